/*
 * Voter card screen that inflates a_voter through setCardLayout and then copies C_Voter's six
 * static strings and its photoBitmap into the views. These are read only once, in onCreate.
 */
package com.zenvafen;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Voter card filled from what C_Voter left in its static fields.
 */
public class Saveback_voter extends SavebackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCardLayout(R.layout.a_voter);

        showText(R.id.dname, C_Voter.name);
        showText(R.id.dfname, C_Voter.fatherName);
        showText(R.id.number, C_Voter.voterId);
        showText(R.id.dob, C_Voter.date);
        showText(R.id.gender, C_Voter.sex);
        showText(R.id.age, C_Voter.age);
        ((ImageView) findViewById(R.id.imgg)).setImageBitmap(C_Voter.photoBitmap);
    }
}
