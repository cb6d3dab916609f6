/*
 * Loads a fixed privacy-policy page into a WebView, and on back returns to StartCreating, reusing
 * an existing instance.
 */
package com.zenvafen;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import unnamed.BaseActivity;

public class Privacypol extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacypol);

        WebView webView = (WebView) findViewById(R.id.web);
        webView.loadUrl("https://policy.example/privacy");

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, StartCreating.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) );

    }
}
