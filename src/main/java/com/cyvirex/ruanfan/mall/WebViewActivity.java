/*
 * Shows either a web page or HTML text from the "data" extra, under a title chosen by the "flag"
 * extra.
 */
package com.cyvirex.ruanfan.mall;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;

/**
 * 网页：data是网址时打开网址，否则把它当作图文显示；flag 1VR定制 2VR场景 3楼盘 4通知
 */
public class WebViewActivity extends BaseActivity {

    private static final String[] TITLES = {"", "VR定制", "VR场景", "楼盘", "通知"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_webview);
        int flag = getIntent().getIntExtra("flag", 0);
        // Flags outside 1 to 4 give an empty title; for example, flag 3 gives "楼盘".
        initTitleBar(flag > 0 && flag < TITLES.length ? TITLES[flag] : "");
        String data = getIntent().getStringExtra("data");
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links load in this view instead of being handed to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        if (data != null && data.trim().matches("(?i)^https?://.*")) {
            webview.loadUrl(data.trim());
        } else {
            // Null data shows an empty page.
            webview.loadDataWithBaseURL(null, data == null ? "" : data, "text/html", "utf-8", null);
        }
    }
}
