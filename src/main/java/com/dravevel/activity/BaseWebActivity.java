/*
 * Shows a page given in the "htmlUrl" intent extra in a WebView with JavaScript on and caching
 * off, and exposes a DataInfo object to that page as "dataInfo". isOwnPage limits loading to URLs
 * whose host matches Config.HTML_URL's. The start URL is checked before loadUrl, and the
 * WebViewClient cancels navigation to any other host. Scripts on the page can read the login
 * user's id and vcode and ask the activity to go back.
 */
package com.dravevel.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravevel.android.Config;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.SPUtil;

public class BaseWebActivity extends BaseFragmentActivity {

    @BindView(R.id.webView)
    WebView webView;
    private WebSettings webSettings;
    private String htmlUrl = "";
    private WebViewClient webViewClient;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the base class's bind finds webView; initData
        // must run before initWebView, which reads htmlUrl.
        setContentView(R.layout.activity_digital_scenic);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initData();
        initWebView();
    }

    public void initData() {
        htmlUrl = getIntent().getStringExtra("htmlUrl");
    }

    public void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        DataInfo dataInfo = new DataInfo();
        webView.addJavascriptInterface(dataInfo, "dataInfo");
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels navigation: a link on Config.HTML_URL's host returns
                // false and loads in place, while a link to any other host returns true and the
                // WebView stays on the current page.
                return !isOwnPage(url);
            }
        };
        webView.setWebViewClient(webViewClient);
        // A missing start URL, or one on a foreign host, leaves the WebView blank.
        if (!EmptyUtils.isEmpty(htmlUrl) && isOwnPage(htmlUrl)) {
            webView.loadUrl(htmlUrl);
        }

    }

    /** Only the app's own pages (Config.HTML_URL's host) are loaded, since they get the dataInfo bridge. */
    private static boolean isOwnPage(String url) {
        // A URL with no host parses to a null host, which never equals Config.HTML_URL's host, so
        // it counts as foreign.
        return Uri.parse(Config.HTML_URL).getHost().equals(Uri.parse(url).getHost());
    }

    public class DataInfo {
        @JavascriptInterface
        public String getUserId() {
            String personId = SmartApplication.getInstance().getLoginUser().getUserId();
            String vcode = SPUtil.getString("VOCODES");
            String ipAdd = "http://api.example/api/";
            LogUtils.e("---------------->"+personId+","+vcode+","+ipAdd);
            // The page gets one comma-joined string "userId,vcode,base address" and must split it;
            // personId and vcode above only feed the log line.
            return SmartApplication.getInstance().getLoginUser().getUserId()+","+SmartApplication.getInstance().getLoginUser().getVcode()+","+ipAdd;
        }

        @JavascriptInterface
        public void back() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // JavascriptInterface methods are called off the UI thread, so the back action
                    // is posted to it.
                    BaseWebActivity.this.onBackPressed();
                }
            });
        }


    }
}
