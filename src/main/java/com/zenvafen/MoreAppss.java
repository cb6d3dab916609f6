/*
 * Loads a fixed store page of the developer's apps into this screen's WebView; no WebViewClient is
 * set, so link clicks get WebView's default handling.
 */
package com.zenvafen;

import android.os.Bundle;
import android.webkit.WebView;

import unnamed.BaseActivity;

public class MoreAppss extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_appss);

        WebView webView= (WebView)findViewById(R.id.webmore);

        webView.loadUrl("https://play.google.com/store/apps/developer?id=Sample+Developer");

    }

}
