/*
 * Wraps one page-finished callback. getInstance only calls the constructor. Returning false from
 * shouldOverrideUrlLoading lets the WebView itself load every clicked link, and onPageFinished
 * forwards to the listener after the default handling.
 */
package com.dravevel.view.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links in the web view and tells when a page has finished loading.
 */
public class MyWebViewClient extends WebViewClient {

    public interface OnWebviewPageFinished {
        void onFinished();
    }

    private final OnWebviewPageFinished listener;

    public MyWebViewClient(OnWebviewPageFinished listener) {
        this.listener = listener;
    }

    public static MyWebViewClient getInstance(OnWebviewPageFinished listener) {
        return new MyWebViewClient(listener);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // False lets the WebView load the link in place instead of handing it to another app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs for every finished page, including pages reached by links.
        listener.onFinished();
    }
}
