/*
 * Collects a name, date of birth, gender, card number and a photo, then hands the four texts to
 * Saveback_aadhar as intent extras. The photo comes from a dialog offering the camera (request
 * 208, written to UPF.jpg in external storage) or the gallery (request 188). onActivityResult
 * routes each result to a loader that resolves a file path, decodes a half-size bitmap into the
 * static photo field and sets photoReady. Create proceeds only when photoReady is 1 and every text
 * field is non-empty. The camera's target URI is kept in the saved state so a recreated instance
 * can still find the file.
 */
package com.zenvafen;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import unnamed.AdHelper;
import unnamed.AdStatus;
import unnamed.BaseActivity;

public class C_Aadhar extends BaseActivity {
    Uri photoUri;
    TextView nameView,dobView,genderView,aadharNoView;
    Button addPhotoButton,createButton;
    /**
     * Static, so it survives recreation of this activity within the process: 1 means a decoded
     * photo is held, 0 means none.
     */
    static int photoReady;
    /**
     * Static, so the last decoded bitmap stays reachable after this activity is gone; create
     * resets the flag but does not clear this.
     */
    static Bitmap photo;
    ImageView photoView;
    AdHelper adHelper = new AdHelper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar);
        if (savedInstanceState != null) {
            // Restores the camera's output URI when the activity was recreated while the camera
            // was in front; without it loadCapturedPhoto would have no file to resolve.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        if(AdStatus.getInstance(this).isEnabled()) {
            ((LinearLayout)findViewById(R.id.Ad)).addView(adHelper.createBannerView(this));
            adHelper.loadFirstAd(this);
            ((LinearLayout)findViewById(R.id.Ad1)).addView(adHelper.createBannerView(this));
            adHelper.loadSecondAd(this);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(C_Aadhar.this,Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        nameView = (TextView) findViewById(R.id.nameet);
        dobView = (TextView) findViewById(R.id.dobet);
        genderView = (TextView) findViewById(R.id.genderet);
        aadharNoView = (TextView) findViewById(R.id.aadharnoet);
        photoView = (ImageView) findViewById(R.id.aadharimg);
        createButton = (Button) findViewById(R.id.createaadhar);
        addPhotoButton = (Button) findViewById(R.id.addphoto);
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Every condition must hold; TextView.length() counts characters, so a field
                // holding only spaces still counts as filled.
                if(photoReady==1 && nameView.length()>0 && dobView.length()>0 && genderView.length()>0 && aadharNoView.length()>0) {
                    // Cleared before leaving, so coming back to this form needs a new photo before
                    // another create passes.
                    photoReady=0;
                    Intent intent = new Intent(C_Aadhar.this, Saveback_aadhar.class);
                    // Values travel as extras under name, fname, dob and ano. The date of birth is
                    // sent under "fname" and the gender under "dob".
                    intent.putExtra("name",nameView.getText().toString());
                    intent.putExtra("fname",dobView.getText().toString());
                    intent.putExtra("dob",genderView.getText().toString());
                    intent.putExtra("ano",aadharNoView.getText().toString());

                    startActivity(intent);
                }
                else {
                    Toast.makeText(C_Aadhar.this,"Please fill all details",Toast.LENGTH_SHORT).show();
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
                Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A fixed name in the external storage root, so each capture overwrites the
                // previous one.
                File file = new File(Environment.getExternalStorageDirectory(),  "UPF.jpg");
                Uri photoUri = Uri.fromFile(file);
                captureImage.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                // Kept in the field because the result path reads photoUri, not the returned
                // intent, to find the picture.
                C_Aadhar.this.photoUri = photoUri;
                startActivityForResult(captureImage, 208);
            }
        });

        dialog.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent galleryImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryImage, 188);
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
        // Camera results count only with RESULT_OK; a cancelled capture leaves the previous photo
        // and flag untouched.
        if(requestCode==208 && resultCode==Activity.RESULT_OK) {
            try {
                loadCapturedPhoto(resultCode, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if(requestCode==188) {
            // Only a missing intent is turned away here; the gallery result code itself is not
            // checked.
            if(data==null)
                return;
            try {
                loadGalleryPhoto(resultCode, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadGalleryPhoto(int resultCode, Intent data) throws IOException {
        // The picked content URI becomes photoUri and is resolved to a file path through the media
        // store.
        photoUri = data.getData();
        String filePath = getFilePath(photoUri);
        BitmapFactory.Options options=new BitmapFactory.Options();
        // Decodes every second pixel in each direction, so a 4000x3000 image loads as 2000x1500, a
        // quarter of the memory.
        options.inSampleSize=2;
        photo = BitmapFactory.decodeFile(filePath,options);
        photoView.setImageBitmap(photo);
        // decodeFile returns null for a file it cannot read or decode, which leaves the flag at 0
        // and blocks create.
        photoReady = photo == null ? 0 : 1;
    }

    public void loadCapturedPhoto(int resultCode, Intent data) throws IOException {
        // Both parameters are unused; the path comes from photoUri, set when the camera was
        // launched or restored from saved state.
        String filePath = getFilePath(photoUri);
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inSampleSize=2;
        photo = BitmapFactory.decodeFile(filePath,options);
        photoView.setImageBitmap(photo);
        photoReady = photo == null ? 0 : 1;
    }

    private String getFilePath(Uri uri) {
        // A null cursor, as for a plain file URI, falls back to the URI's own path; a media-store
        // URI is looked up in its DATA column.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null );
        String filePath;
        if (cursor == null) {
            filePath = uri.getPath();
        }
        else {
            int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // Yields null when the cursor has no row or no DATA column; the cursor is closed in
            // either case.
            filePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
            cursor.close();
        }
        return filePath;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same route as the back button: the default finish, then an existing Cards screen is
        // brought forward with everything above it cleared.
        Intent i=new Intent(C_Aadhar.this,Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}
