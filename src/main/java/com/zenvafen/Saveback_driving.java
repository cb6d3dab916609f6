/*
 * Fills a card layout from intent extras, the static C_Driving.photo and
 * SignatureActivity.savedBitmap. On save it renders the layout to one bitmap and writes it as JPEG
 * twice: to a fixed-name file at the storage root, then to a timestamped file in the folder
 * MyCards lists. Each write also registers the file with MediaStore. Last opens only if both
 * writes succeed; otherwise a toast reports failure. The back button and back press both return to
 * Cards.
 */
package com.zenvafen;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.BaseActivity;

public class Saveback_driving extends BaseActivity {

    /**
     * Static and overwritten by each write. After a full save it names the timestamped folder
     * file; after a failed root write it still names the root file, because the gallery write
     * never runs.
     */
    public static File savedFile;
    TextView nameView, fatherNameView, addressView,issuedView,numberView;
    ImageView photoView,signatureView,authoritySignView,bigPhotoView;
    Button saveButton,backButton;
    RelativeLayout cardLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_driving);

        numberView = (TextView) findViewById(R.id.number);
        nameView = (TextView) findViewById(R.id.dname);
        fatherNameView = (TextView) findViewById(R.id.dfname);
        addressView = (TextView) findViewById(R.id.address);
        issuedView = (TextView) findViewById(R.id.issued);

        photoView = (ImageView) findViewById(R.id.imgg);
        saveButton = (Button) findViewById(R.id.save);
        cardLayout = (RelativeLayout) findViewById(R.id.aadhar);
        // Shows the same photo as photoView; both read C_Driving.photo below.
        bigPhotoView = (ImageView) findViewById(R.id.aadharbigpo);

        signatureView = (ImageView) findViewById(R.id.signu);
        // Found here but never given a bitmap in this class, so it shows whatever the layout
        // defines.
        authoritySignView = (ImageView) findViewById(R.id.signautho);
        backButton = (Button) findViewById(R.id.backek);


        // Each text comes from an intent extra; a missing key gives null, shown as empty text. The
        // keys must match what the sending screen puts, for example the address view reads "dob".
        nameView.setText(getIntent().getStringExtra("name"));
        fatherNameView.setText(getIntent().getStringExtra("fname"));
        addressView.setText(getIntent().getStringExtra("dob"));

        issuedView.setText(getIntent().getStringExtra("ano"));
        numberView.setText(getIntent().getStringExtra("dno"));

        photoView.setImageBitmap(C_Driving.photo);
        // The signature bitmap is read from a static field of SignatureActivity; when it is null
        // the view stays empty.
        signatureView.setImageBitmap(SignatureActivity.savedBitmap);
        bigPhotoView.setImageBitmap(C_Driving.photo);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveCard()) {
                    startActivity(new Intent(Saveback_driving.this,Last.class));
                } else {
                    Toast.makeText(Saveback_driving.this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Saveback_driving.this, Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });
    }


    // Renders the card layout into a bitmap and stores it twice
    private boolean saveCard(){
        // The drawing cache is enabled only long enough to render the card as laid out on screen.
        cardLayout.setDrawingCacheEnabled(true);
        Bitmap cardBitmap = Bitmap.createBitmap(cardLayout.getDrawingCache());
        cardLayout.setDrawingCacheEnabled(false);

        // The root copy is written first; && skips the gallery copy if it fails, so the result is
        // true only when both writes succeed.
        return saveToRootStorage(cardBitmap) && saveToGallery(cardBitmap);

    }

    private boolean saveToGallery(Bitmap cardBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File file = new File(root+"/Fake ID Card Maker");

        if (!file.exists()) {
            file.mkdir();
        }
        // The current time in milliseconds gives each save its own file name, so saves accumulate
        // in the folder.
        String imageFileName = "Image" + System.currentTimeMillis() + ".jpg";

        savedFile = new File(file, imageFileName);
        try {
            OutputStream fout = new FileOutputStream(savedFile);
            // JPEG quality 90, written straight to the file stream.
            cardBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            fout.close();
            // The toast names the full path of the timestamped file just written.
            Toast.makeText(getApplicationContext(),
                    "Image saved in" + savedFile.getAbsolutePath(),
                    Toast.LENGTH_SHORT).show();

            // Adds a MediaStore row holding the path and modification time so the image appears in
            // gallery apps, then notifies observers of the file URI.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, savedFile.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, savedFile.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + savedFile.getPath()),
                    null);
            return true;


        } catch (Exception e) {
            // Any exception on the way, including from the MediaStore insert after the file is
            // written, returns false.
            return false;
        }
    }

    private boolean saveToRootStorage(Bitmap cardBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        // The storage root; created only if it does not exist.
        File file = new File(root + "/");

        if (!file.exists()) {
            file.mkdir();
        }
        // A fixed file name, so each save overwrites the last root copy.
        savedFile = new File(file, "Fake ID Card Maker" + ".jpg");
        try {
            OutputStream fout = new FileOutputStream(savedFile);
            cardBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);

            fout.flush();
            fout.close();
            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.DATA, savedFile.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, savedFile.lastModified());

            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + savedFile.getPath()),
                    null);
            return true;

        } catch (Exception e) {
            return false;
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this screen, Cards is brought to the top with clear-top and
        // single-top flags.
        startActivity(new Intent(this, Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

    }

}
