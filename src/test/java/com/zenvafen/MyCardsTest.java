/*
 * Robolectric tests for the saved-cards screen, driven through the app's own screens. saveCards
 * writes JPEGs into the app's external folder, and each test opens MyCards, taps a row of the
 * RecyclerView that list returns, and follows the started intent into MyCards_opened. One test
 * keeps MyCards in an ActivityController so it can pause it, delete the opened card, and then
 * restart it to check that the list has reloaded. The last test saves a file that cannot be
 * decoded and checks that sharing it fails with a toast.
 */
package com.zenvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class MyCardsTest extends AppTest {

    /** Saves cards of widths 100, 110, 120 … in the app's folder, as the card screens do. */
    static void saveCards(int count) throws IOException {
        File folder = external("Fake ID Card Maker");
        folder.mkdir();
        for (int i = 0; i < count; i++) {
            // Each card has a different width: with count 3 they are 100, 110 and 120 pixels, all
            // 60 high. This lets a test tell which file a screen shows by its width alone.
            writeJpeg(new File(folder, "Image" + i + ".jpg"), 100 + 10 * i, 60, Color.rgb(40 * i, 90, 200));
        }
    }

    static RecyclerView list(MyCards cards) {
        return cards.findViewById(R.id.recycler_view);
    }

    @Test
    public void myCardsListsEverySavedCardAndGoesBack() throws IOException {
        StartCreating menu = open(StartCreating.class);
        // With nothing saved yet, the folder is empty and the list shows no rows.
        assertEquals(0, list(clickOpens(menu, R.id.mycards, MyCards.class)).getAdapter().getItemCount());

        saveCards(3);
        MyCards cards = clickOpens(menu, R.id.mycards, MyCards.class);
        assertEquals(3, list(cards).getAdapter().getItemCount());
        // The child count shows that all three rows were laid out, so getChildAt can be tapped.
        assertEquals(3, list(cards).getChildCount());
        clickOpens(cards, R.id.back, StartCreating.class);
        cards.onBackPressed();
        assertOpened(cards, StartCreating.class);
    }

    @Test
    public void tappingTheSecondCardOpensThatCard() throws IOException {
        saveCards(3);
        MyCards cards = clickOpens(open(StartCreating.class), R.id.mycards, MyCards.class);
        list(cards).getChildAt(1).performClick();
        MyCards_opened opened = follow(cards, MyCards_opened.class);
        // Row 1 maps to imagePaths[1], so the image shown must be 110 pixels wide.
        assertEquals(BitmapFactory.decodeFile(MyCards.imagePaths[1]).getWidth(),
                shown(opened, R.id.image).getWidth());
    }

    @Test
    public void openedCardSharesDeletesAndLeads() throws IOException {
        saveCards(2);
        StartCreating menu = open(StartCreating.class);
        menu.findViewById(R.id.mycards).performClick();
        // The controller is kept so that MyCards can later be restarted and its list reread from
        // disk.
        ActivityController<MyCards> cards =
                Robolectric.buildActivity(MyCards.class, assertOpened(menu, MyCards.class)).setup();
        // Runs the work posted to the main looper so that the rows exist before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        list(cards.get()).getChildAt(1).performClick();
        MyCards_opened opened = follow(cards.get(), MyCards_opened.class);
        cards.pause().stop();

        opened.findViewById(R.id.shareimg).performClick();
        assertTrue(external("Fake ID Card Maker.jpg").length() > 0);
        // The started intent wraps the share intent, which is read from EXTRA_INTENT.
        Intent share = shadowOf(opened).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file:///sdcard/Fake ID Card Maker.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zenvafen"));

        clickOpens(opened, R.id.home, Start.class);
        opened.onBackPressed();
        assertOpened(opened, MyCards.class);

        // The path is taken before the delete, so the check below is on the card that was opened.
        File deleted = new File(MyCards.imagePaths[1]);
        opened.findViewById(R.id.delete).performClick();
        assertFalse(deleted.exists());
        assertOpened(opened, MyCards.class);
        // Two cards were saved and one was deleted, so one row should remain after the restart.
        cards.restart().resume();
        assertEquals(1, list(cards.get()).getAdapter().getItemCount());
    }

    @Test
    public void aCardThatCannotBeReadIsNotShared() throws IOException {
        File folder = external("Fake ID Card Maker");
        folder.mkdir();
        // Three bytes are not a valid JPEG, so decoding this file fails.
        Files.write(new File(folder, "Image0.jpg").toPath(), new byte[] {1, 2, 3});
        MyCards cards = open(MyCards.class);
        list(cards).getChildAt(0).performClick();
        MyCards_opened opened = follow(cards, MyCards_opened.class);
        opened.findViewById(R.id.shareimg).performClick();
        assertEquals("Image Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(opened).getNextStartedActivity());
    }
}
