/*
 * Entry screen that inflates activity_start and sends its start button to About with a plain
 * intent, leaving Start beneath About on the back stack.
 */
package com.zenvafen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.BaseActivity;

/**
 * Home screen, whose one button opens About.
 */
public class Start extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start.this, About.class));
            }
        });
    }
}
