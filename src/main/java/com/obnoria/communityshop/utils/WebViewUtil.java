package com.obnoria.communityshop.utils;

import android.webkit.WebView;

/**
 * The app's way into the library's WebViewUtil: a page remembers its listener, then shows HTML.
 */
public class WebViewUtil {

    public static void initView(WebView webView, WebViewCallBackLisener lisener) {
        webView.setTag(lisener);
    }

    public static void InitData(WebView webView, String html) {
        com.common.myapplibrary.utils.WebViewUtil.getInstance(webView, (WebViewCallBackLisener) webView.getTag()).setData(html);
    }

    public interface WebViewCallBackLisener extends com.common.myapplibrary.utils.WebViewUtil.WebViewCallBackLisener {
    }
}
