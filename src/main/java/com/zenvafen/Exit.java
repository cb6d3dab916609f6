/*
 * An exit prompt screen showing a native ad when connected. The yes button closes the screen, the
 * no button opens Start and another button launches rating. System back is disabled, so the user
 * leaves only through these buttons.
 */
package com.zenvafen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.AdHelper;
import unnamed.BaseActivity;
import unnamed.ConnectionDetector;
import unnamed.NativeAdLoader;

public class Exit extends BaseActivity {
AdHelper adHelper=new AdHelper();

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exit);

    if(ConnectionDetector.getInstance(Exit.this).isConnected()){

        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        nativeAdLoader.load(Exit.this,"ENJ");
        ((LinearLayout)findViewById(R.id.recyclerView_layout)).addView(nativeAdLoader.getAdView(Exit.this));
    }




    // While the "startone" flag is set, Start opens at once and the flag is cleared, so this jump
    // happens once per setting of the flag.
    if(adHelper.getFlag(Exit.this,"startone")) {
        startActivity(new Intent(getApplicationContext(), Start.class));
        adHelper.setFlag(Exit.this,"startone", false);


    }

    findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only finishes this activity; any other activities still on the stack stay open.
            finish();
        }
    });
    findViewById(R.id.rateitt).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            adHelper.rateApp(Exit.this);

        }
    });

    findViewById(R.id.noo).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(Exit.this,Start.class));
        }
    });
}
/**
 * Left empty so the back key does nothing on this screen.
 */
@Override
public void onBackPressed() {
}
}
