/*
 * Passport card screen that hands a_passport to setCardLayout and copies C_Passport's static
 * fields into the text views and its photoBitmap into imgg. The values are read once in onCreate,
 * so they are whatever C_Passport held when this screen was created.
 */
package com.zenvafen;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Passport card filled from what C_Passport left in its static fields.
 */
public class Saveback_passport extends SavebackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCardLayout(R.layout.a_passport);

        showText(R.id.tname, C_Passport.name);
        showText(R.id.tprice, C_Passport.price);
        showText(R.id.tstandard, C_Passport.standard);
        showText(R.id.tno, C_Passport.number);
        showText(R.id.tseat, C_Passport.seat);
        showText(R.id.tdate, C_Passport.date);
        showText(R.id.ttime, C_Passport.time);
        ((ImageView) findViewById(R.id.imgg)).setImageBitmap(C_Passport.photoBitmap);
    }
}
