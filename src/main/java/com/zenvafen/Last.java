/*
 * Shows the finished card image, read from a fixed file in the external storage root. It offers
 * sharing, a return to the card menu or to StartCreating, and a page of more apps. A banner ad is
 * always added, and a rate prompt appears while connected and the RATEME flag is set. Sharing
 * re-encodes the loaded bitmap into temp.jpg and passes it to a chooser.
 */
package com.zenvafen;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdHelper;
import unnamed.BaseActivity;
import unnamed.ConnectionDetector;

public class Last extends BaseActivity {

    ImageView cardImageView;
    private Bitmap cardBitmap;
    private File cardFile;
    LinearLayout shareButton,cardsButton,likeButton,backButton;
    Dialog dialog;
    SharedPreferences prefs;
    AdHelper adHelper=new AdHelper();
    boolean rateMe=true;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read from the default preferences; the decision to show the rate prompt uses adHelper's
        // RATEME flag instead.
        rateMe = prefs.getBoolean("RATEME", true);

        ((LinearLayout)findViewById(R.id.Ad)).addView(adHelper.createBannerView(Last.this));
        adHelper.loadFirstAd(Last.this);
        if (ConnectionDetector.getInstance(Last.this).isConnected()) {
            // The prompt returns on each visit while connected, until yes clears the flag; no only
            // dismisses it.
            if (adHelper.getFlag(Last.this, "RATEME")) {
                showRateDialog();
            }
        }
        shareButton = (LinearLayout) findViewById(R.id.shareimg);
        cardsButton = (LinearLayout) findViewById(R.id.sharee);
        likeButton = (LinearLayout) findViewById(R.id.like);
        cardImageView = (ImageView) findViewById(R.id.imageTakened);
        backButton=(LinearLayout)findViewById(R.id.backk);



        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two flags reuse a MoreAppss already on the stack and close whatever lies
                // above it.
                startActivity(new Intent(Last.this, MoreAppss.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));




            }
        });




        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adHelper.showFullScreenAd(Last.this);
                // The full-screen ad is requested before leaving, and an existing StartCreating is
                // reused if one is on the stack.
                startActivity(new Intent(getApplicationContext(), StartCreating.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });


        cardFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Fake ID Card Maker.jpg");
        // decodeFile gives null when the file is absent or unreadable; the share button checks for
        // that null.
        cardBitmap = BitmapFactory.decodeFile(cardFile.getAbsolutePath());

        try {
            cardImageView.setImageBitmap(cardBitmap);
        } catch(Exception e){
            Toast.makeText(Last.this,"Image Not Found",Toast.LENGTH_SHORT).show();
        }

        cardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Last.this,Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardBitmap == null) {
                    Toast.makeText(Last.this,"Image Not Found",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Re-encodes the bitmap as JPEG at the highest quality setting into memory before
                // writing it out.
                cardBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File f = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "temp.jpg");
                try {
                    // createNewFile only reports whether the file already existed;
                    // FileOutputStream truncates an existing temp.jpg either way, so each share
                    // replaces it.
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Last.this,"Image Not Saved",Toast.LENGTH_SHORT).show();
                    // If the write fails, the share is abandoned rather than sent without an
                    // image.
                    return;
                }
                share.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("file:///sdcard/temp.jpg"));
                // The text is a fixed title plus a store listing address built from this app's
                // package name.
                share.putExtra(Intent.EXTRA_TEXT, "Fake ID Card Maker" + "\n\n " + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                try {
                    // The chooser asks for a share target; an ActivityNotFoundException is caught
                    // and reported with a toast.
                    startActivity(Intent.createChooser(share, "Share via"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    public void showRateDialog(){


        // Uses a full-screen theme with no title bar, so the dialog covers the whole screen.
        dialog = new Dialog(Last.this, android.R.style.Theme_NoTitleBar_Fullscreen);


        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the layout's own drawing shows over the
        // fullscreen theme.
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.the_dialog);

        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets RATEME to false after launching rating, so the prompt stops appearing.
                adHelper.rateApp(Last.this);
                adHelper.setFlag(Last.this,"RATEME",false);
                dialog.dismiss();

            }
        });


        // Back and outside taps cannot close the prompt; only its two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();


    }

	@Override
	public void onBackPressed() {
		// super finishes this screen; the intent then returns to an existing StartCreating and
		// clears anything above it.
		super.onBackPressed();
		startActivity(new Intent(Last.this, StartCreating.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}
}
