/*
 * Shows one saved image, chosen by the "POS" index into MyCards.imagePaths, and offers share,
 * delete and home actions. onCreate decodes the file once into bitmap. The share handler reuses
 * that bitmap, re-encoding it as JPEG into one fixed-name file on external storage and offering it
 * with a text body through a chooser. Delete removes the file at the same index and navigates to
 * MyCards with clear-top and single-top flags; when an existing MyCards instance is brought back
 * this way, its onRestart listing drops the removed file.
 */
package com.zenvafen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdHelper;
import unnamed.BaseActivity;

public class MyCards_opened extends BaseActivity {

    /**
     * Decoded once in onCreate; null when the file is missing or unreadable, and the share handler
     * checks for that.
     */
    Bitmap bitmap;
    int position;
    ImageView imageView;
    Button shareButton,deleteButton,homeButton;

    AdHelper adHelper = new AdHelper();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypotos_opened);

        ((LinearLayout) findViewById(R.id.Ad)).addView(adHelper.createBannerView(this));

        adHelper.showFullScreenAd(this);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, and is used as a direct index into the static
        // path array.
        position = intent.getIntExtra("POS", 0);
        imageView = (ImageView) findViewById(R.id.image);
        bitmap = BitmapFactory.decodeFile(MyCards.imagePaths[position]);
        // When decoding fails, the launcher icon is set as the background instead of an image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundResource(R.mipmap.ic_launcher);

        }


        shareButton = (Button) findViewById(R.id.shareimg);
        deleteButton = (Button) findViewById(R.id.delete);
        homeButton = (Button) findViewById(R.id.home);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sharing needs the decoded bitmap, so without it nothing is written and no intent
                // is sent.
                if (bitmap == null) {
                    Toast.makeText(MyCards_opened.this, "Image Not Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100, and the whole JPEG is held in memory before being written out.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // The same file name is used for every share, so each share overwrites the
                // previous one. createNewFile returns false when the file exists, and
                // FileOutputStream truncates it anyway.
                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "Fake ID Card Maker" + ".jpg");

                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MyCards_opened.this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                    // If the write fails, the method returns before any share intent is built.
                    return;
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/" + "Fake ID Card Maker" + ".jpg"));

                // The text body is the app label followed by a store page link built from the
                // package name.
                String shareBody =  "Fake ID Card Maker\n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                try {
                    // With no app able to handle the intent, the exception is ignored and nothing
                    // visible happens.
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (ActivityNotFoundException ex) {
                }
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCards_opened.this.getApplicationContext(), Start.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same index as the displayed image. The boolean result of delete is not
                // checked, so navigation happens either way.
                String fileToDelete = MyCards.imagePaths[position];
                File fdelete = new File(fileToDelete);
                fdelete.delete();

                startActivity(new Intent(MyCards_opened.this.getApplicationContext(), MyCards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this screen, MyCards is brought back in place so its onRestart can
        // list the folder again.
        startActivity(new Intent(this, MyCards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) );

    }

}
