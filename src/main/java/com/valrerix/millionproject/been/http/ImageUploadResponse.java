/*
 * Holds the upload reply's single imageurl string, null when the reply omits it.
 */
package com.valrerix.millionproject.been.http;

import com.valrerix.millionproject.http.Response;

/** Url.base64Upload reply: the stored image's URL. */
public class ImageUploadResponse extends Response<ImageUploadResponse.DataBean> {

    public static class DataBean {
        private String imageurl;

        public String getImageurl() { return imageurl; }
    }
}
