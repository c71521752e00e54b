/*
 * App-wide constants: the service and image base URLs, overridable through the system properties
 * app.baseUrl and app.imageBaseUrl, the preference key for the login token, a network error
 * message, and one shared mutable activity list.
 */
package com.obnoria.communityshop;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Contents {
    //base_url
    public static final String APP_BASE_URL = System.getProperty("app.baseUrl", "http://203.0.113.10:8080/areaShop/");
    //base_imageurl
    public static final String APP_IMAGE_BASE_URL = System.getProperty("app.imageBaseUrl", "https://images.example/");
    //user_token_key
    public static final String USER_TOKEN_KEY = "token";
    //请求失败时的提示
    public static final String NETWORK_ERROR = "网络异常，请稍后重试";

    public static List<Activity> tempActivity = new ArrayList<>();
}
