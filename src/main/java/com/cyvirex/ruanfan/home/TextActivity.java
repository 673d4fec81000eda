/*
 * Shows a page in a WebView, using the intent's "url" extra as the address and its "data" extra as
 * a string resource id for the title, which falls back to R.string.service.
 */
package com.cyvirex.ruanfan.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;

public class TextActivity extends BaseActivity {

    private WebView wv_user_agreement;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_text);
        url = getIntent().getStringExtra("url");
        assignViews();
    }

    private void assignViews() {
        initTitleBar(getResources().getString(getIntent().getIntExtra("data", R.string.service)));
        wv_user_agreement = (WebView) findViewById(R.id.wv_user_agreement);
        wv_user_agreement.loadUrl(url);
    }
}
