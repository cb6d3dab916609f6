/*
 * Inflates activity_start_creating and wires three buttons, each starting one screen with a plain
 * intent. The cards button opens Cards, mycards opens MyCards, and privacy opens Privacypol. No
 * flags are added, so this menu stays on the back stack under the screen it opens.
 */
package com.zenvafen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.BaseActivity;

/**
 * Main menu: creating a card, the saved cards and the privacy policy.
 */
public class StartCreating extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_creating);

        findViewById(R.id.cards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards and Privacypol come back here through their own back handling, as the
                // tests check.
                startActivity(new Intent(StartCreating.this, Cards.class));
            }
        });

        findViewById(R.id.mycards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartCreating.this, MyCards.class));
            }
        });

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartCreating.this, Privacypol.class));
            }
        });
    }
}
