/*
 * Shared card screen behind the three card subclasses: each subclass's onCreate calls
 * setCardLayout with its layout and then fills views through showText. setCardLayout wires Save to
 * saveCard, which snapshots the RelativeLayout with id aadhar into one bitmap and writes it twice
 * through store. Each write goes to a JPEG file and is then registered with MediaStore. If either
 * write fails, the user stays on this screen and sees a toast; if both succeed, Last opens.
 */
package com.zenvafen;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.BaseActivity;

/**
 * Card screen of Saveback_pancard, Saveback_passport and Saveback_voter. Save stores the card as
 * Saveback_aadhar does and opens Last, or says it is not saved; back and the back key open Cards.
 */
public abstract class SavebackActivity extends BaseActivity {

    /**
     * Set only by setCardLayout, so every layout passed in must contain a RelativeLayout with id
     * aadhar; saveCard dereferences it.
     */
    RelativeLayout cardLayout;

    /**
     * Must run before showText and any findViewById, because views exist only once setContentView
     * has inflated the layout.
     */
    void setCardLayout(int layout) {
        setContentView(layout);
        cardLayout = (RelativeLayout) findViewById(R.id.aadhar);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveCard()) {
                    startActivity(new Intent(SavebackActivity.this, Last.class));
                } else {
                    Toast.makeText(SavebackActivity.this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.backek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP reuses an existing Cards instance and drops the
                // screens above it, instead of stacking a new Cards.
                startActivity(new Intent(SavebackActivity.this, Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    /**
     * Casts the found view to TextView, so id must name a TextView in the current layout.
     */
    void showText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    // Renders the card layout into a bitmap and stores it twice: as the fixed file at the external
    // storage root, which Last shows, and under a new name in the app's folder, which My Cards lists
    private boolean saveCard() {
        // The cache is on only while the bitmap is copied; createBitmap makes a separate bitmap,
        // so turning the cache off does not affect cardBitmap.
        cardLayout.setDrawingCacheEnabled(true);
        Bitmap cardBitmap = Bitmap.createBitmap(cardLayout.getDrawingCache());
        cardLayout.setDrawingCacheEnabled(false);

        File root = Environment.getExternalStorageDirectory();
        // The root file is written first, and a failure there returns false before the folder is
        // touched; the Save handler turns false into the Image Not Saved toast.
        if (!store(cardBitmap, new File(root, "Fake ID Card Maker" + ".jpg"))) {
            return false;
        }

        File folder = new File(root, "Fake ID Card Maker");
        if (!folder.exists()) {
            // The result of mkdir is not checked; if the folder cannot be made, the next store
            // fails and saveCard returns false.
            folder.mkdir();
        }
        // The name comes from the current time, e.g. Image12345.jpg, so each save adds a new file
        // beside earlier ones.
        File file = new File(folder, "Image" + System.currentTimeMillis() + ".jpg");
        if (!store(cardBitmap, file)) {
            return false;
        }
        Toast.makeText(getApplicationContext(), "Image saved in" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        return true;
    }

    private boolean store(Bitmap bitmap, File file) {
        try {
            OutputStream fout = new FileOutputStream(file);
            // JPEG at quality 90; the stream is flushed and closed before the file's path and time
            // are handed to MediaStore.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            fout.close();

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            // lastModified is read after close, so it is the time of this write.
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen first, then Cards is brought forward with
        // the same flags the back button uses.
        super.onBackPressed();
        startActivity(new Intent(this, Cards.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
