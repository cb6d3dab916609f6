/*
 * Collects name, father's name, address, issue and licence-number fields plus a photo and a drawn
 * signature, then passes the five texts to Saveback_driving as extras. The photo arrives from the
 * camera (request 208) or the gallery (request 188) and is decoded at half size into the static
 * photo. The signature comes back from SignatureActivity with result code 2 and is read from that
 * class's static savedBitmap. Create requires every field non-empty, photoReady equal to 1 and
 * signatureReady equal to 2, and then resets both flags to 0.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import unnamed.BaseActivity;

public class C_Driving extends BaseActivity {
    EditText nameField, fatherNameField, addressField, issueField, licenseNoField;
    /**
     * Static readiness flags that persist across instances until create clears them: photoReady is
     * 1 after a successful decode, signatureReady is 2 after SignatureActivity returns result code
     * 2.
     */
    static int photoReady,signatureReady;
    ImageView photoView,signatureView;
    Button addPhotoButton,createButton,signButton;

    Uri photoUri;
    static Bitmap photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving);
        if (savedInstanceState != null) {
            // Restores the camera's target URI after a recreation, since the captured-photo loader
            // reads only this field.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        nameField = (EditText) findViewById(R.id.nameet);
        fatherNameField = (EditText) findViewById(R.id.fnameet);
        addressField = (EditText) findViewById(R.id.daddress);
        issueField = (EditText) findViewById(R.id.issueet);
        licenseNoField = (EditText) findViewById(R.id.drivingnoet);
        photoView = (ImageView) findViewById(R.id.drivingimg);
        signatureView = (ImageView) findViewById(R.id.dsignu);
        signButton = (Button) findViewById(R.id.dbuttsignu);
        createButton = (Button) findViewById(R.id.create);
        addPhotoButton = (Button) findViewById(R.id.addphoto);
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(C_Driving.this,SignatureActivity.class);
                // Request code 2 is sent, but onActivityResult recognises the signature by result
                // code 2, not by this request code.
                startActivityForResult(i,2);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to an existing Cards screen with CLEAR_TOP and SINGLE_TOP; this class
                // has no back-key override, so the system back key just finishes it.
                Intent i=new Intent(C_Driving.this,Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
          createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // All seven conditions must hold; any empty field, missing photo or missing
                // signature shows the toast and keeps the form open.
                if(nameField.length()>0 && fatherNameField.length()>0 && addressField.length()>0 && issueField.length()>0 && licenseNoField.length()>0 && photoReady==1 && signatureReady==2) {
                    photoReady=0;
                    signatureReady=0;
                    Intent intent=new Intent(C_Driving.this,Saveback_driving.class);
                    intent.putExtra("name", nameField.getText().toString());
                    intent.putExtra("fname", fatherNameField.getText().toString());
                    // Extras keys don't match the fields: the address goes under dob, the issue
                    // field under ano and the licence number under dno.
                    intent.putExtra("dob", addressField.getText().toString());
                    intent.putExtra("ano", issueField.getText().toString());
                    intent.putExtra("dno", licenseNoField.getText().toString());
                    startActivity(intent);
                }
                else {
                    Toast.makeText(C_Driving.this,"Please fill all details",Toast.LENGTH_SHORT).show();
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
                // Fixed file in the external storage root, overwritten by each capture.
                File file = new File(Environment.getExternalStorageDirectory(),  "UPF.jpg");
                Uri photoUri = Uri.fromFile(file);
                captureImage.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                // Saved to the field so the result handler and onSaveInstanceState can reach the
                // file the camera writes.
                C_Driving.this.photoUri = photoUri;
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
        // Only a successful capture is loaded; a cancel keeps any earlier photo and flag.
        if(requestCode==208 && resultCode==Activity.RESULT_OK) {
            try {
                loadCapturedPhoto(resultCode, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if(requestCode==188 && data!=null) {
            try {
                loadGalleryPhoto(resultCode, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // SignatureActivity reports a finished signature with result code 2
        if(resultCode == 2)
        {
            signatureReady=2;
            // The bitmap is taken from SignatureActivity's static field, not from the returned
            // intent, so it shows whatever that field last held.
            signatureView.setImageBitmap(SignatureActivity.savedBitmap);
        }
    }

    private void loadGalleryPhoto(int resultCode, Intent data) throws IOException {
        photoUri = data.getData();
        String filePath = getFilePath(photoUri);
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inSampleSize=2;
        photo = BitmapFactory.decodeFile(filePath,options);
        photoView.setImageBitmap(photo);
        // A null decode leaves photoReady at 0, so create keeps refusing.
        photoReady = photo == null ? 0 : 1;
    }

    public void loadCapturedPhoto(int resultCode, Intent data) throws IOException {
        // The parameters are unused; the file comes from photoUri set before the camera launched.
        String filePath = getFilePath(photoUri);
        BitmapFactory.Options options=new BitmapFactory.Options();
        // Halves each dimension, so a 3264x2448 photo decodes to 1632x1224.
        options.inSampleSize=2;
        photo = BitmapFactory.decodeFile(filePath,options);
        photoView.setImageBitmap(photo);
        photoReady = photo == null ? 0 : 1;
    }

    private String getFilePath(Uri uri) {
        // A null cursor, as for the camera's file URI, falls back to the URI path; otherwise the
        // DATA column of the first row is used.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null );
        String filePath;
        if (cursor == null) {
            filePath = uri.getPath();
        }
        else {
            int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // Null when there is no row or no DATA column; decodeFile then yields no bitmap and
            // photoReady stays 0.
            filePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
            cursor.close();
        }
        return filePath;
    }
}
