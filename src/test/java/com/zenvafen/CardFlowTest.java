/*
 * Robolectric tests that walk each card type from its form to the saved image. A form is filled
 * with each field's id name and given a photo, plus a signature for PAN and driving licence.
 * Create or Save then opens the card screen, whose text views must echo those names. saveAndCheck
 * saves through SavebackActivity and checks both JPEGs and Last. Other tests cover forms refusing
 * incomplete input, photos from the gallery or after recreation, a failing save, and Last's
 * sharing and rate prompt. Forms hand data to cards through static fields, so the order of steps
 * inside a test matters.
 */
package com.zenvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CardFlowTest extends AppTest {

    /** Asserts that each card view (first of a pair) shows what was typed into its form field (second). */
    static void assertShows(Activity card, int... viewAndField) {
        // Steps by two: index i is a card view and i + 1 the field fill typed into, e.g. the pair
        // (R.id.nname, R.id.nameet) expects nname to read nameet.
        for (int i = 0; i < viewAndField.length; i += 2) {
            assertEquals(card.getResources().getResourceEntryName(viewAndField[i + 1]),
                    ((TextView) card.findViewById(viewAndField[i])).getText().toString());
        }
    }

    /** Saves the card: both JPEGs are written, and Last shows the saved card. */
    static void saveAndCheck(Activity card) {
        // Taken before Save so its width can be compared with what Last shows, which is the
        // snapshot saveCard made of this same view.
        View cardView = card.findViewById(R.id.aadhar);
        Last last = clickOpens(card, R.id.save, Last.class);
        // A non-empty root file proves the first write succeeded; the folder must then hold
        // exactly one file, named as saveCard names it.
        assertTrue(external("Fake ID Card Maker.jpg").length() > 0);
        String[] saved = external("Fake ID Card Maker").list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].matches("Image\\d+\\.jpg"));
        // Equal widths show Last loaded the root file that saveCard wrote from this card.
        assertEquals(cardView.getWidth(), shown(last, R.id.imageTakened).getWidth());
    }

    /** Signs on the pad with one stroke and hands its result back to the form. */
    static void sign(Activity form) {
        form.findViewById(R.id.dbuttsignu).performClick();
        // The same request intent is opened as the pad and later paired with the pad's result, as
        // the system pairs a result with its request.
        Intent request = shadowOf(form).getNextStartedActivity();
        SignatureActivity pad = open(SignatureActivity.class, request);
        View view = pad.findViewById(R.id.pad);
        long now = SystemClock.uptimeMillis();
        // A down at (10,10) and a move to (100,60) draw one line whose midpoint (55,35) must be
        // black, while (55,5) lies off the line and shows white.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 60, 0));
        pad.findViewById(R.id.save).performClick();
        assertTrue(pad.isFinishing());
        assertEquals(Color.BLACK, SignatureActivity.savedBitmap.getPixel(55, 35));
        assertEquals(Color.WHITE, SignatureActivity.savedBitmap.getPixel(55, 5));
        // Hands the pad's result code 2 and its null data intent to the form's result handling.
        shadowOf(form).receiveResult(request, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }

    @Test
    public void aadharCard() throws IOException {
        C_Aadhar form = clickOpens(open(Cards.class), R.id.aadharcard, C_Aadhar.class);
        fill(form, R.id.nameet, R.id.dobet, R.id.genderet, R.id.aadharnoet);
        takePhoto(form, R.id.addphoto);
        Saveback_aadhar card = clickOpens(form, R.id.createaadhar, Saveback_aadhar.class);
        assertShows(card, R.id.nname, R.id.nameet, R.id.dob, R.id.dobet, R.id.gender, R.id.genderet,
                R.id.aadharno, R.id.aadharnoet);
        // The 200x100 camera photo shows 100 wide, so the form keeps the photo at half size.
        assertEquals(100, shown(card, R.id.imgg).getWidth());
        saveAndCheck(card);
    }

    @Test
    public void panCard() throws IOException {
        C_PanCard form = clickOpens(open(Cards.class), R.id.pancard, C_PanCard.class);
        fill(form, R.id.nameet, R.id.fnameet, R.id.daddress, R.id.issueet);
        takePhoto(form, R.id.addphoto);
        sign(form);
        // assertSame proves the form shows the very object in savedBitmap, not a copy; the card
        // below must show the same object.
        assertSame(SignatureActivity.savedBitmap, shown(form, R.id.dsignu));
        Saveback_pancard card = clickOpens(form, R.id.create, Saveback_pancard.class);
        assertShows(card, R.id.dname, R.id.nameet, R.id.dfname, R.id.fnameet, R.id.dob, R.id.daddress,
                R.id.issued, R.id.issueet);
        assertEquals(100, shown(card, R.id.imgg).getWidth());
        assertSame(SignatureActivity.savedBitmap, shown(card, R.id.signu));
        saveAndCheck(card);
        // After saving, the back key still leads to Cards from the card screen.
        card.onBackPressed();
        assertOpened(card, Cards.class);
    }

    @Test
    public void voterCard() throws IOException {
        C_Voter form = clickOpens(open(Cards.class), R.id.voterID, C_Voter.class);
        fill(form, R.id.votname, R.id.votfname, R.id.vid, R.id.votdate, R.id.votsex, R.id.votage);
        takePhoto(form, R.id.votimg);
        Saveback_voter card = clickOpens(form, R.id.create, Saveback_voter.class);
        assertShows(card, R.id.dname, R.id.votname, R.id.dfname, R.id.votfname, R.id.number, R.id.vid,
                R.id.dob, R.id.votdate, R.id.gender, R.id.votsex, R.id.age, R.id.votage);
        assertEquals(100, shown(card, R.id.imgg).getWidth());
        // backek starts Cards without finishing the card, so Save still works on this screen
        // afterwards.
        clickOpens(card, R.id.backek, Cards.class);
        saveAndCheck(card);
    }

    @Test
    public void drivingLicence() throws IOException {
        C_Driving form = clickOpens(open(Cards.class), R.id.drivinglicen, C_Driving.class);
        fill(form, R.id.nameet, R.id.fnameet, R.id.daddress, R.id.issueet, R.id.drivingnoet);
        takePhoto(form, R.id.addphoto);
        sign(form);
        Saveback_driving card = clickOpens(form, R.id.create, Saveback_driving.class);
        assertShows(card, R.id.dname, R.id.nameet, R.id.dfname, R.id.fnameet, R.id.address, R.id.daddress,
                R.id.issued, R.id.issueet, R.id.number, R.id.drivingnoet);
        assertEquals(100, shown(card, R.id.imgg).getWidth());
        assertSame(SignatureActivity.savedBitmap, shown(card, R.id.signu));
        saveAndCheck(card);
    }

    @Test
    public void passport() throws IOException {
        C_Passport form = clickOpens(open(Cards.class), R.id.passport, C_Passport.class);
        fill(form, R.id.thname, R.id.thprice, R.id.thstandard, R.id.thnumber, R.id.thseat, R.id.thdatee, R.id.thtime);
        takePhoto(form, R.id.addphoto);
        Saveback_passport card = clickOpens(form, R.id.save, Saveback_passport.class);
        assertShows(card, R.id.tname, R.id.thname, R.id.tprice, R.id.thprice, R.id.tstandard, R.id.thstandard,
                R.id.tno, R.id.thnumber, R.id.tseat, R.id.thseat, R.id.tdate, R.id.thdatee, R.id.ttime, R.id.thtime);
        assertEquals(100, shown(card, R.id.imgg).getWidth());
        saveAndCheck(card);

        // A fresh, fully filled C_Passport without a new photo is refused, so the photo from the
        // first form does not carry over to the next.
        C_Passport next = open(C_Passport.class);
        fill(next, R.id.thname, R.id.thprice, R.id.thstandard, R.id.thnumber, R.id.thseat, R.id.thdatee, R.id.thtime);
        assertRefused(next, R.id.save);
    }

    @Test
    public void movieTicket() {
        // The movie ticket form takes no photo, so only typed fields reach the card.
        C_MovieTicket form = clickOpens(open(Cards.class), R.id.movieticket, C_MovieTicket.class);
        fill(form, R.id.thname, R.id.thprice, R.id.thstandard, R.id.thnumber, R.id.thseat, R.id.thdatee, R.id.thtime);
        Saveback_movie card = clickOpens(form, R.id.save, Saveback_movie.class);
        assertShows(card, R.id.tname, R.id.thname, R.id.tprice, R.id.thprice, R.id.tstandard, R.id.thstandard,
                R.id.tno, R.id.thnumber, R.id.tseat, R.id.thseat, R.id.tdate, R.id.thdatee, R.id.tdatee, R.id.thdatee,
                R.id.ttime, R.id.thtime);
        saveAndCheck(card);
    }

    static void assertRefused(Activity form, int create) {
        // Cleared so a toast left by an earlier step cannot satisfy the assertion.
        ShadowToast.reset();
        form.findViewById(create).performClick();
        assertEquals("Please fill all details", ShadowToast.getTextOfLatestToast());
        // A refusal must start nothing; the next started intent stays null.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void formsRefuseCreateWhileSomethingIsMissing() throws IOException {
        // Zeroed so this form begins with no photo recorded, since the flag is static and shared
        // by every C_Aadhar.
        C_Aadhar.photoReady = 0;
        C_Aadhar aadhar = open(C_Aadhar.class);
        fill(aadhar, R.id.nameet, R.id.dobet, R.id.genderet, R.id.aadharnoet);
        assertRefused(aadhar, R.id.createaadhar);
        takePhoto(aadhar, R.id.addphoto);
        ((TextView) aadhar.findViewById(R.id.genderet)).setText("");
        assertRefused(aadhar, R.id.createaadhar);

        C_PanCard.signatureReady = 0;
        C_PanCard pan = open(C_PanCard.class);
        fill(pan, R.id.nameet, R.id.fnameet, R.id.daddress, R.id.issueet);
        takePhoto(pan, R.id.addphoto);
        // The PAN form has every field and a photo but no signature yet, and is refused.
        assertRefused(pan, R.id.create);
        sign(pan);
        // A gallery answer whose query returns no row replaces the photo with nothing, so even
        // after signing the form refuses again.
        MediaProvider.picked = null;
        pan.findViewById(R.id.addphoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        shadowOf(pan).receiveResult(shadowOf(pan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertRefused(pan, R.id.create);

        C_Passport.photoLoaded = 0;
        C_Passport passport = open(C_Passport.class);
        fill(passport, R.id.thname, R.id.thprice, R.id.thstandard, R.id.thnumber, R.id.thseat, R.id.thdatee, R.id.thtime);
        // All passport fields are filled but photoLoaded is zero, so Save is refused.
        assertRefused(passport, R.id.save);

        C_MovieTicket movie = open(C_MovieTicket.class);
        // Every movie field but thtime is filled, and that one gap is enough for refusal.
        fill(movie, R.id.thname, R.id.thprice, R.id.thstandard, R.id.thnumber, R.id.thseat, R.id.thdatee);
        assertRefused(movie, R.id.save);
    }

    /** Each form with a photo: its class, its add-photo button and its image view. */
    static final Object[][] PHOTO_FORMS = {
            {C_Aadhar.class, R.id.addphoto, R.id.aadharimg}, {C_PanCard.class, R.id.addphoto, R.id.drivingimg},
            {C_Voter.class, R.id.votimg, R.id.voterimg}, {C_Driving.class, R.id.addphoto, R.id.drivingimg},
            {C_Passport.class, R.id.addphoto, R.id.drivingimg}};

    @Test
    public void photoComesFromTheGalleryAtHalfSizeAndOnlyFromAnAnswer() throws IOException {
        File picked = external("picked.jpg");
        // A 120x80 source, which each form should show 60 wide at half size.
        writeJpeg(picked, 120, 80, Color.RED);
        Intent answer = new Intent().setData(Uri.parse("content://media/external/images/media/7"));

        for (Object[] row : PHOTO_FORMS) {
            MediaProvider.picked = picked.getPath();
            Activity form = open(((Class<?>) row[0]).asSubclass(Activity.class));
            form.findViewById((Integer) row[1]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.camera).performClick();
            Intent camera = shadowOf(form).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // A cancelled camera result leaves the image view with no drawable.
            shadowOf(form).receiveResult(camera, Activity.RESULT_CANCELED, null);
            assertNull(((ImageView) form.findViewById((Integer) row[2])).getDrawable());

            form.findViewById((Integer) row[1]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
            Intent gallery = shadowOf(form).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, gallery.getAction());
            // An OK result without data is ignored just like a cancel; only the answer carrying a
            // content URI loads the picture.
            shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, null);
            assertNull(((ImageView) form.findViewById((Integer) row[2])).getDrawable());
            shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, answer);
            assertEquals(60, shown(form, (Integer) row[2]).getWidth());

            // With the provider returning no row, the same answer leaves the image view holding no
            // bitmap, which shown reports as null.
            MediaProvider.picked = null;
            shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, answer);
            assertNull(shown(form, (Integer) row[2]));
        }
    }

    @Test
    public void cameraPhotoArrivesWhenTheFormWasRecreatedMeanwhile() throws IOException {
        for (Object[] row : PHOTO_FORMS) {
            ActivityController<? extends Activity> form =
                    Robolectric.buildActivity(((Class<?>) row[0]).asSubclass(Activity.class)).setup();
            form.get().findViewById((Integer) row[1]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
            Intent camera = shadowOf(form.get()).getNextStartedActivity();
            writeJpeg(external("UPF.jpg"), 200, 100, Color.BLUE);
            // The form is destroyed and rebuilt before the result arrives, so the new instance
            // must load UPF.jpg without the old instance's fields; 200 wide shows as 100.
            form.recreate();
            shadowOf(form.get()).receiveResult(camera, Activity.RESULT_OK, null);
            assertEquals(100, shown(form.get(), (Integer) row[2]).getWidth());
        }
    }

    @Test
    public void cardIsNotTakenForSavedWhenStorageFails() {
        // A directory at the root file's path makes the FileOutputStream in store throw, so
        // saveCard fails on its first write.
        external("Fake ID Card Maker.jpg").mkdir();
        for (Class<? extends Activity> screen : List.of(Saveback_aadhar.class, Saveback_driving.class,
                Saveback_movie.class, Saveback_voter.class)) {
            Activity card = open(screen);
            card.findViewById(R.id.save).performClick();
            assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(card).getNextStartedActivity());
        }
    }

    @Test
    public void lastShowsTheCardSharesItAndLeads() throws IOException {
        // With no root JPEG written in this test, share toasts Image Not Found and starts nothing.
        Last empty = open(Last.class);
        empty.findViewById(R.id.shareimg).performClick();
        assertEquals("Image Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        writeJpeg(external("Fake ID Card Maker.jpg"), 300, 200, Color.BLUE);
        Last last = open(Last.class);
        // Dismisses the rate prompt that Last opens, so the remaining clicks reach Last's own
        // views.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals(300, shown(last, R.id.imageTakened).getWidth());

        last.findViewById(R.id.shareimg).performClick();
        // Sharing first writes temp.jpg at the storage root, then wraps an intent carrying its
        // file URI in a chooser.
        assertTrue(external("temp.jpg").length() > 0);
        Intent chooser = shadowOf(last).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file:///sdcard/temp.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zenvafen"));

        clickOpens(last, R.id.sharee, Cards.class);
        clickOpens(last, R.id.like, MoreAppss.class);
        clickOpens(last, R.id.backk, StartCreating.class);
        // The back key, like backk, leads to StartCreating.
        last.onBackPressed();
        assertOpened(last, StartCreating.class);
    }

    @Test
    public void ratePromptComesBackUntilRated() {
        Last last = open(Last.class);
        // Declining with no closes the dialog and records nothing, so the next Last shows the
        // prompt again.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(last).getNextStartedActivity());

        last = open(Last.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.yes).performClick();
        assertEquals("market://details?id=com.zenvafen", shadowOf(last).getNextStartedActivity().getDataString());
        // Pressing yes stores RATEME as false in the default shared preferences, and the prompt is
        // not shown again after that.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(last).getBoolean("RATEME", true));

        // Cleared so a null latest dialog proves the third Last opened none.
        ShadowDialog.reset();
        open(Last.class);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
