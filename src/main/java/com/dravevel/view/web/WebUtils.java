/*
 * setWebInfo enables JavaScript and DOM storage, skips the cache so each load fetches the page
 * fresh, and starts loading. The DataInfo calls pass the web view on to RequestData together with
 * the query, and RequestData fetches the figures for it.
 */
package com.dravevel.view.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dravevel.net.RequestData;

/**
 * Loads the statistics pages and hands them their data through their JavaScript.
 */
public class WebUtils {

    public static void setWebInfo(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // loadUrl only starts the load, and the page finishes later, as MyWebViewClient reports.
        webView.loadUrl(url);
    }

    /**
     * The data of the statistics pages (Consts.STATISTICS_HTML_URL, Consts.EVENT_HTML_URL), each
     * for a day (yyyy-MM-dd) or a month (yyyy-MM).
     */
    public static class DataInfo {

        /** Task completion of one person, or of everyone for an empty personId. */
        public static void getTaskCompleteInfo(String personId, String time, WebView webView) {
            // An empty personId asks for everyone's completion.
            RequestData.getTaskCompleteInfo(personId, time, webView);
        }

        public static void getEventCount(String time, WebView webView) {
            RequestData.getEventCount(time, webView);
        }
    }
}
