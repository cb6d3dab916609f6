/*
 * Collects seven ticket fields (name, price, standard, number, seat, date and time). Once all of
 * them are non-empty, it copies their text into public static strings and opens Saveback_movie. No
 * extras are attached to that intent, so the static strings are the only hand-off this class
 * makes. The back button returns to an existing Cards screen.
 */
package com.zenvafen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.BaseActivity;

public class C_MovieTicket extends  BaseActivity {
    /**
     * Static, so these views outlive this activity instance; each onCreate rebinds them to the
     * newly inflated layout.
     */
    static EditText nameField, priceField, standardField,numberField, seatField, dateField, timeField;
    Button saveButton;
    /**
     * Public and static, overwritten on each successful save and keeping their values after this
     * screen is gone.
     */
    public static String savedName,savedPrice,savedStandard,savedNumber,savedSeat,savedDate,savedTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movietick);
        nameField = (EditText) findViewById(R.id.thname);
        priceField = (EditText) findViewById(R.id.thprice);
        standardField = (EditText) findViewById(R.id.thstandard);
        numberField = (EditText) findViewById(R.id.thnumber);
        seatField = (EditText) findViewById(R.id.thseat);
        dateField = (EditText) findViewById(R.id.thdatee);
        timeField = (EditText) findViewById(R.id.thtime);
        saveButton = (Button) findViewById(R.id.save);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(C_MovieTicket.this,Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // length() counts characters, so whitespace-only input passes; if any field is
                 // empty only a toast is shown and nothing is copied.
                 if(nameField.length()>0 && priceField.length()>0 && standardField.length()>0 && numberField.length()>0 && seatField.length()>0 && dateField.length()>0 && timeField.length()>0){
                 savedName=nameField.getText().toString();
                 savedPrice=priceField.getText().toString();
                 savedStandard=standardField.getText().toString();
                 savedNumber=numberField.getText().toString();
                 savedSeat=seatField.getText().toString();
                 savedDate = dateField.getText().toString();
                 savedTime=timeField.getText().toString();
                 Intent i=new Intent(C_MovieTicket.this,Saveback_movie.class);
                 startActivity(i);
                 }
                else
                 {
                     Toast.makeText(C_MovieTicket.this,"Please fill all details",Toast.LENGTH_SHORT).show();
                 }
            }
        });
    }
}
