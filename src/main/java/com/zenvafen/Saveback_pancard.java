package com.zenvafen;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * PAN card filled from what C_PanCard left in its static fields, with the pad's signature.
 */
public class Saveback_pancard extends SavebackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCardLayout(R.layout.a_pancard);

        showText(R.id.dname, C_PanCard.savedName);
        showText(R.id.dfname, C_PanCard.savedFatherName);
        showText(R.id.dob, C_PanCard.savedDob);
        showText(R.id.issued, C_PanCard.savedIssueDate);
        ((ImageView) findViewById(R.id.imgg)).setImageBitmap(C_PanCard.photo);
        ((ImageView) findViewById(R.id.signu)).setImageBitmap(SignatureActivity.savedBitmap);
    }
}
