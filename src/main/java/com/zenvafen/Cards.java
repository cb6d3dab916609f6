/*
 * Shows the card-type menu, where each button opens the matching card screen. When a connection is
 * available, it also fills two banner slots with ads. The on-screen back button and system back
 * both finish this menu and return to an existing StartCreating.
 */
package com.zenvafen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.AdHelper;
import unnamed.BaseActivity;
import unnamed.ConnectionDetector;

public class Cards extends BaseActivity {
AdHelper adHelper = new AdHelper();




@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_menu);


    // Without a connection neither banner view is added, so both ad containers stay empty.
    if(ConnectionDetector.getInstance(Cards.this).isConnected()){


        ((LinearLayout)findViewById(R.id.Ad)).addView(adHelper.createBannerView(Cards.this));
        // The first banner goes into the Ad container and the second into Ad1, each added to the
        // layout before its load call.
        adHelper.loadFirstAd(Cards.this);

        ((LinearLayout)findViewById(R.id.Ad1)).addView(adHelper.createBannerView(Cards.this));
        adHelper.loadSecondAd(Cards.this);
    }


    findViewById(R.id.movieticket).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            startActivity(new Intent(Cards.this, C_MovieTicket.class));
        }
    });

    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routed through onBackPressed so the on-screen button and the system back key behave
            // the same.
            onBackPressed();
        }
    });

    findViewById(R.id.aadharcard).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(Cards.this, C_Aadhar.class));

        }
    });

    findViewById(R.id.pancard).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(Cards.this, C_PanCard.class));

        }
    });

    findViewById(R.id.voterID).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(Cards.this, C_Voter.class));

        }
    });

    findViewById(R.id.drivinglicen).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(Cards.this, C_Driving.class));

        }
    });

    findViewById(R.id.passport).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(Cards.this, C_Passport.class));

        }
    });




}

@Override
public void onBackPressed() {
    // super finishes this menu; CLEAR_TOP with SINGLE_TOP then reuses a StartCreating already on
    // the stack.
    super.onBackPressed();
    startActivity(new Intent(Cards.this, StartCreating.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
}
}
