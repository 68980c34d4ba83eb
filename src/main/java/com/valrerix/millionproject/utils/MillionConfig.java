package com.valrerix.millionproject.utils;

/**
 * App constants.
 */
public class MillionConfig {
    /**
     * Customer service WeChat id
     */
    public static String WX_customer = "million_kefu";
}
