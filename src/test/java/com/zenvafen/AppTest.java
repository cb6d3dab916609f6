/*
 * Base for the app's Robolectric tests. Before each test it marks external storage mounted and
 * registers MediaProvider under the media authority, so MediaStore inserts and the forms' gallery
 * queries reach it. The static helpers chain together: open builds an activity, sets it up and
 * drains the main looper. assertOpened takes the next intent a screen started, follow opens that
 * intent's screen, and clickOpens clicks a button before follow. Native graphics mode gives real
 * bitmaps, so the widths and pixels of photos, signatures and saved cards can be asserted.
 */
package com.zenvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Moves through the app as the system would: each screen is created from the intent that started it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @Before
    public void setUpDevice() {
        // A mounted state is needed for the app to treat Environment.getExternalStorageDirectory
        // as writable during save and share.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Without a provider under MediaStore.AUTHORITY, the app's ContentResolver calls to media
        // URIs have nothing to answer them.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
    }

    /**
     * The system's media provider: it answers a query for the image picked in the gallery with its
     * file path in the DATA column, or with no row while none is picked, and takes scans and inserts
     * of files.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so tests set it without holding the provider instance; a path yields one row, and
         * null yields an empty cursor.
         */
        static String picked;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Returns an empty Bundle for any method, so calls through the resolver's call succeed
            // without doing anything.
            return new Bundle();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the DATA column is offered, whatever projection, selection or URI is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
            if (picked != null) {
                cursor.addRow(new Object[] {picked});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts are accepted and dropped; the null return gives the caller no row URI, and
            // store ignores the return anyway.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the lifecycle through resume and makes the window visible, so views exist and
        // any dialog shown at start is already up.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Work the screen posted to the main thread during setup runs now, before the test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Asserts that the last screen started from {@code from} is {@code screen}, and opens it. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Opening the screen with the intent that was started gives it the same extras and data
        // the app put in.
        return open(screen, assertOpened(from, screen));
    }

    static Intent assertOpened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen is asserted
        // once and a later call sees the next one or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T clickOpens(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        return follow(from, screen);
    }

    static Bitmap shown(Activity screen, int imageView) {
        // Returns null when the view holds a BitmapDrawable without a bitmap, which the gallery
        // test checks for.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(imageView)).getDrawable()).getBitmap();
    }

    /** Types each field's own id name into it. */
    static void fill(Activity form, int... fields) {
        // Each EditText gets its own resource entry name, e.g. field R.id.nameet gets the text
        // nameet, so assertShows can match a card view against its source field.
        for (int field : fields) {
            ((EditText) form.findViewById(field)).setText(form.getResources().getResourceEntryName(field));
        }
    }

    static File external(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /**
     * A single-colour JPEG of the given size; the tests use only its dimensions once the app
     * decodes it.
     */
    static void writeJpeg(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Takes a 200x100 photo through the form's dialog: the camera app writes UPF.jpg and answers OK. */
    static void takePhoto(Activity form, int addPhotoButton) throws IOException {
        form.findViewById(addPhotoButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        // Written after the camera intent starts and before the OK result, with no data intent, so
        // the form must load the fixed UPF.jpg file itself.
        writeJpeg(external("UPF.jpg"), 200, 100, 0xFF3366CC);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
