/*
 * Collects passport details in seven text fields plus a photo. On save, it copies the text into
 * public static strings and opens Saveback_passport. The photo comes either from the camera, which
 * writes to a fixed file named by photoUri, or from a gallery pick. onActivityResult routes
 * request code 208 or 188 to a handler that turns the Uri into a file path, decodes it at half
 * size and sets photoLoaded. Save goes ahead only once photoLoaded is 1 and every field has text.
 */
package com.zenvafen;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import unnamed.BaseActivity;

public class C_Passport extends BaseActivity {
ImageView photoView;
Button saveButton, addPhotoButton;
/**
 * These views are static, so they always point at the layout of the instance created most
 * recently.
 */
static EditText nameField,priceField,standardField,numberField,
        seatField, dateField,timeField;
/**
 * Written only by a successful save; until then they hold null or the values from the previous
 * save, shared by every instance.
 */
public static String name,price,standard,number,seat,date,time;
/**
 * The last decoded photo, replaced on each camera or gallery result, including by null when
 * decoding fails.
 */
static Bitmap photoBitmap;
/**
 * For a capture this is the output file chosen before the camera starts; after a gallery pick it
 * is the picked Uri.
 */
Uri photoUri;
/**
 * Set to 1 once a camera or gallery image has been decoded, and save refuses to continue while it
 * is 0. A successful save sets it back to 0.
 */
static int photoLoaded=0;


@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_passport);
    // onCameraResult reads photoUri rather than the result Intent, so a recreated instance needs
    // it restored before that result arrives.
    if (savedInstanceState != null) {
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    nameField = (EditText) findViewById(R.id.thname);
    priceField = (EditText) findViewById(R.id.thprice);
    standardField = (EditText) findViewById(R.id.thstandard);
    numberField = (EditText) findViewById(R.id.thnumber);
    seatField= (EditText) findViewById(R.id.thseat);
    dateField = (EditText) findViewById(R.id.thdatee);
    timeField = (EditText) findViewById(R.id.thtime);
    photoView = (ImageView) findViewById(R.id.drivingimg);
    addPhotoButton = (Button) findViewById(R.id.addphoto);
    saveButton = (Button) findViewById(R.id.save);


    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // CLEAR_TOP with SINGLE_TOP brings back an existing Cards and closes everything above
            // it, this screen included, instead of stacking a new Cards.
            startActivity(new Intent(C_Passport.this, Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

        }
    });

    addPhotoButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPhotoDialog();
        }
    });

    saveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {



            // length() counts characters, so a field holding only spaces still passes; all seven
            // fields and a decoded photo are required.
            if(photoLoaded==1&&nameField.length()>0&&priceField.length()>0&& standardField.length()>0&& numberField.length()>0&& seatField.length()>0&&

                    dateField.length()>0&& timeField.length()>0) {

                // Cleared before leaving, so the next passport needs a photo of its own.
                photoLoaded=0;
                name = nameField.getText().toString();
                price = priceField.getText().toString();
                standard = standardField.getText().toString();
                number = numberField.getText().toString();
                seat = seatField.getText().toString();
                date = dateField.getText().toString();
                time = timeField.getText().toString();
                startActivity(new Intent(C_Passport.this, Saveback_passport.class));





            }

            else
            {
                // A missing photo and an empty field both get this same message.
                Toast.makeText(C_Passport.this,"Please fill all details",Toast.LENGTH_SHORT).show();
            }



        }
    });

}



/**
 * Each dialog button dismisses the dialog before starting its picker, so the dialog is gone when
 * the result comes back.
 */
public void showPhotoDialog()
{
    final Dialog dialog= new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.custom);
    dialog.show();
    dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            Intent i= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Every capture targets the same file in the external storage root, so a new photo
            // overwrites the last one.
            Uri uri= Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "UPF.jpg"));
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            photoUri=uri;
            // Request code 208 marks a camera result in onActivityResult; 188 marks a gallery
            // pick.
            startActivityForResult(i, 208);

        }
    });

    dialog.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, 188);

        }
    });




}


// The camera may outlive this instance, so the file it writes to is kept across a recreation
@Override
protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("photoUri", photoUri);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A camera result is handled only on RESULT_OK, so a cancelled capture leaves the previous
    // photo state in place; the gallery branch checks only for a non-null Intent.
    if(requestCode==208&&resultCode==RESULT_OK)
    {
        try {
            onCameraResult(resultCode,data);
        } catch (IOException e) {
            // Failures are only logged, and photoLoaded keeps whatever value it had.
            e.printStackTrace();
        }

    }
    else if(requestCode==188&&data!=null) {
        try {
            onGalleryResult(resultCode,data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



}




private void onGalleryResult(int resultCode, Intent data) throws IOException {

    photoUri = data.getData();

    String path = getFilePath(photoUri);

    BitmapFactory.Options options= new BitmapFactory.Options();
    // A sample size of 2 keeps every other pixel in each direction, so a 4000x3000 photo decodes
    // as 2000x1500, a quarter of the memory.
    options.inSampleSize = 2;
    // decodeFile gives null for a null path or an unreadable file; the view is then cleared and
    // photoLoaded drops to 0, which blocks save.
    photoBitmap = BitmapFactory.decodeFile(path, options);
    photoView.setImageBitmap(photoBitmap);
    photoLoaded = photoBitmap == null ? 0 : 1;
}
public void onCameraResult(int resultCode, Intent data) throws IOException {
    // The parameters go unused; photoUri is the file Uri set in showPhotoDialog, so getFilePath
    // falls back to that Uri's own path.
    String path = getFilePath(photoUri);
    BitmapFactory.Options options= new BitmapFactory.Options();
    options.inSampleSize = 2;
    photoBitmap = BitmapFactory.decodeFile(path, options);
    photoView.setImageBitmap(photoBitmap);
    photoLoaded = photoBitmap == null ? 0 : 1;
}


// Resolves a content Uri to its file path; Uris without a provider fall back to their own path
private String getFilePath(Uri location)
{
    String result;
    Cursor cursor= getContentResolver().query(location,  null, null, null, null);
    if(cursor==null)
    {
        result=location.getPath();
    }
    else
    {
        int i=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // Only the first row is read; a missing DATA column (index -1) or an empty cursor yields
        // null, which later makes the decode fail.
        result = cursor.moveToFirst() && i >= 0 ? cursor.getString(i) : null;
        cursor.close();
    }
    return result;
}
}
