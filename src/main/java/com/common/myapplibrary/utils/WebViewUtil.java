/*
 * Wraps one WebView. The constructor installs a client that routes clicked links to an optional
 * listener, and setData shows an HTML fragment inside a fixed page shell.
 */
package com.common.myapplibrary.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an HTML fragment in a WebView, images fitted to its width.
 */
public class WebViewUtil {
    private final WebView webView;

    private WebViewUtil(WebView webView, final WebViewCallBackLisener lisener) {
        this.webView = webView;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (lisener != null) lisener.callBack(url);
                // Returning true stops the WebView from loading the link and leaves it to the
                // listener; with no listener, false lets the WebView open the link itself.
                return lisener != null;
            }
        });
    }

    public static WebViewUtil getInstance(WebView webView, WebViewCallBackLisener lisener) {
        return new WebViewUtil(webView, lisener);
    }

    public void setData(String html) {
        // The viewport meta sets the page width to the device width, and the style caps images at
        // that width with height auto to keep their proportions; null html gives an empty body.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    public interface WebViewCallBackLisener {
        void callBack(String url);
    }
}
