/*
 * Collects voter card details in six text fields plus a photo. On create, it copies the text into
 * static strings and opens Saveback_voter. The photo comes from the camera, written to a fixed
 * file kept in photoUri across recreation, or from a gallery pick. onActivityResult sends request
 * code 208 or 188 to a handler that resolves the Uri to a path, decodes at half size and records
 * success in photoLoaded. Both the back button and system back return to an existing Cards screen.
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

public class C_Voter extends BaseActivity {




Button photoButton, createButton;
EditText nameField, fatherNameField, voterIdField, dateField,
        sexField, ageField;
ImageView photoView;
/**
 * Set only when create succeeds; static, so one set of values is shared by every instance until
 * the next save.
 */
static String name,fatherName,voterId,date,sex,age;
/**
 * Holds the latest decode, or null if the last camera or gallery result failed to decode.
 */
static Bitmap photoBitmap;
Uri photoUri;
/**
 * 1 after a photo decodes and 0 after a failed decode or a successful create, so each new card
 * needs its own photo.
 */
static int photoLoaded=0;


@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_voter);
    if (savedInstanceState != null) {
        // The camera can finish after this activity is recreated, and onCameraResult decodes from
        // photoUri, so the Uri is restored first.
        photoUri = savedInstanceState.getParcelable("photoUri");
    }


    nameField = (EditText) findViewById(R.id.votname);
    fatherNameField = (EditText) findViewById(R.id.votfname);
    voterIdField = (EditText) findViewById(R.id.vid);
    dateField = (EditText) findViewById(R.id.votdate);
    sexField = (EditText) findViewById(R.id.votsex);
    ageField = (EditText) findViewById(R.id.votage);
    photoView = (ImageView) findViewById(R.id.voterimg);
    photoButton = (Button) findViewById(R.id.votimg);
    createButton = (Button) findViewById(R.id.create);


    photoButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPhotoDialog();

        }
    });

    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two flags reuse a Cards already on the stack and finish this screen along with
            // anything above it.
            startActivity(new Intent(C_Voter.this, Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

        }
    });

    createButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Every field must hold at least one character, whitespace included, and a photo must
            // have decoded.
            if (photoLoaded == 1 && nameField.length() > 0 && voterIdField.length() > 0 && fatherNameField.length() > 0 && dateField.length() > 0 &&

                    sexField.length() > 0 && ageField.length() > 0) {

                // Cleared before leaving, so returning here requires choosing a photo again.
                photoLoaded = 0;

                name = nameField.getText().toString();
                voterId = voterIdField.getText().toString();
                fatherName = fatherNameField.getText().toString();
                date = dateField.getText().toString();
                sex = sexField.getText().toString();
                age = ageField.getText().toString();
                startActivity(new Intent(C_Voter.this, Saveback_voter.class));

            } else {
                Toast.makeText(C_Voter.this, "Please fill all details", Toast.LENGTH_SHORT).show();
            }



        }
    });
}



public void showPhotoDialog() {
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.custom);
    dialog.show();
    dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The same file name is used for every capture, so each shot replaces the previous
            // file.
            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "UPF.jpg"));
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Stored before launching, because the result handler reads the image location from
            // this field, not from the returned Intent.
            photoUri = uri;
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
    // A cancelled capture is ignored; a gallery result is processed whenever an Intent comes back,
    // whatever the result code.
    if (requestCode == 208 && resultCode == RESULT_OK) {
        try {
            onCameraResult(resultCode, data);
        } catch (IOException e) {
            // An exception is only logged; the photo state stays unchanged.
            e.printStackTrace();
        }

    } else if (requestCode == 188 && data != null) {
        try {
            onGalleryResult(resultCode, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}


private void onGalleryResult(int resultCode, Intent data) throws IOException {

    photoUri = data.getData();

    String path = getFilePath(photoUri);

    BitmapFactory.Options options = new BitmapFactory.Options();
    // Halves each dimension: a 3000x2000 image decodes as 1500x1000.
    options.inSampleSize = 2;
    photoBitmap = BitmapFactory.decodeFile(path, options);
    photoView.setImageBitmap(photoBitmap);
    // A null bitmap, from a null path or an undecodable file, clears the view and resets
    // photoLoaded to 0.
    photoLoaded = photoBitmap == null ? 0 : 1;


}

public void onCameraResult(int resultCode, Intent data) throws IOException {

    // resultCode and data are not used; photoUri is the file Uri, so getFilePath returns its path
    // directly.
    String path = getFilePath(photoUri);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 2;
    photoBitmap = BitmapFactory.decodeFile(path, options);
    photoView.setImageBitmap(photoBitmap);
    photoLoaded = photoBitmap == null ? 0 : 1;


}


// Resolves a content Uri to its file path; Uris without a provider fall back to their own path
private String getFilePath(Uri location) {
    String result;
    Cursor cursor = getContentResolver().query(location, null, null, null, null);
    if (cursor == null) {
        result = location.getPath();
    } else {
        int i = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // If the DATA column is absent or there are no rows, the path is null and the decode that
        // follows yields no bitmap.
        result = cursor.moveToFirst() && i >= 0 ? cursor.getString(i) : null;
        cursor.close();
    }
    return result;
}


@Override
public void onBackPressed() {
    // super finishes this screen; the intent then brings an existing Cards forward rather than
    // starting another.
    super.onBackPressed();
    startActivity(new Intent(C_Voter.this, Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
}
}
