package com.valrerix.millionproject.utils;

/**
 * Wraps an article body for a WebView: mobile viewport, images no wider than the screen.
 */
public class RichTextUtils {
    public static String getHtmlData(String bodyHTML) {
        // The body is inserted as is. height:auto keeps the aspect ratio when max-width shrinks an
        // image, and user-scalable=no locks zoom.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;} body{word-wrap:break-word;}</style></head><body>"
                + bodyHTML + "</body></html>";
    }
}
