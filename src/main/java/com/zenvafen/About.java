/*
 * Shows an about screen with three buttons: next opens StartCreating, back opens Start and
 * previews opens Preview. When AdStatus reports ads enabled, two banner views from adHelper go
 * into the Ad and Ad1 containers, each followed by its own load call; a full-screen ad is prepared
 * in onCreate and shown from the next button.
 */
package com.zenvafen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.AdHelper;
import unnamed.AdStatus;
import unnamed.BaseActivity;

public class About extends BaseActivity {
    AdHelper adHelper = new AdHelper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView and outside the AdStatus check, so it runs even when the
        // banners are skipped.
        adHelper.prepareFullScreenAd(this);
        setContentView(R.layout.activity_about);
        if(AdStatus.getInstance(this).isEnabled()) {
            ((LinearLayout)findViewById(R.id.Ad)).addView(adHelper.createBannerView(this));
            adHelper.loadFirstAd(this);
            ((LinearLayout)findViewById(R.id.Ad1)).addView(adHelper.createBannerView(this));
            adHelper.loadSecondAd(this);
        }
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(About.this,StartCreating.class);
                startActivity(intent);
                // Runs after startActivity, so StartCreating is already being launched when the
                // full-screen ad is requested.
                adHelper.showFullScreenAd(About.this);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(About.this,Start.class);
                // Starts Start without clearing flags, unlike the back key below, so a new Start
                // is stacked on top of this screen.
                startActivity(intent);

            }
        });

        findViewById(R.id.previews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(About.this,Preview.class);
                startActivity(i);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super finishes this screen first; the intent then reuses an existing Start with
        // CLEAR_TOP and SINGLE_TOP, finishing anything above it instead of stacking another copy.
        super.onBackPressed();
        Intent intent=new Intent(this,Start.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
