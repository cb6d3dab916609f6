/*
 * Robolectric tests of the screens around card creation: Exit, Start, About, Preview, the
 * StartCreating menu, Cards and the two web pages. Each test moves between screens with AppTest's
 * open, clickOpens and follow. Those helpers build the next activity from the intent the previous
 * one started, so a button that starts the wrong class fails the test. One test clears the active
 * network through the ConnectivityManager shadow, which ConnectionDetector then reads as offline,
 * to check that ads and the rate prompt stay away.
 */
package com.zenvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends AppTest {

    @Test
    public void exitOpensStartOnFirstRunOnlyAndOffersItsChoices() {
        // On the first Exit, Start opens by itself and recyclerView_layout gets one child; the
        // second Exit below starts nothing, so the first-run check holds across activity
        // instances.
        Exit exit = open(Exit.class);
        follow(exit, Start.class);
        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.recyclerView_layout)).getChildCount());

        exit = open(Exit.class);
        assertNull(shadowOf(exit).getNextStartedActivity());
        // Back does not finish Exit; only the yes button does, while noo returns to Start.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        clickOpens(exit, R.id.noo, Start.class);
        exit.findViewById(R.id.rateitt).performClick();
        // rateitt starts a view intent whose data is the market details URI for the app's package.
        assertEquals("market://details?id=com.zenvafen", shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void offlineScreensShowNoAdsAndNoRatePrompt() {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what ConnectionDetector.isConnected turns into false.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Offline, Exit's container and both of Cards' ad containers stay empty and Last opens no
        // dialog, whereas online About gets one child in each container.
        assertEquals(0, ((ViewGroup) open(Exit.class).findViewById(R.id.recyclerView_layout)).getChildCount());
        Cards cards = open(Cards.class);
        assertEquals(0, ((ViewGroup) cards.findViewById(R.id.Ad)).getChildCount());
        assertEquals(0, ((ViewGroup) cards.findViewById(R.id.Ad1)).getChildCount());
        open(Last.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutLeadsOnwardAndShowsBanners() {
        About about = clickOpens(open(Start.class), R.id.start, About.class);
        assertEquals(1, ((ViewGroup) about.findViewById(R.id.Ad)).getChildCount());
        assertEquals(1, ((ViewGroup) about.findViewById(R.id.Ad1)).getChildCount());
        clickOpens(about, R.id.next, StartCreating.class);
        clickOpens(about, R.id.back, Start.class);
        clickOpens(about, R.id.previews, Preview.class);
    }

    @Test
    public void previewShowsItsImageAndRefusesSwipesPastIt() {
        Preview preview = open(Preview.class);
        ImageView image = preview.findViewById(R.id.selected_image);
        assertEquals(R.drawable.preview, shadowOf(image.getBackground()).getCreatedFromResId());

        // One swipe in each direction from x=150, released at x=10 and at x=300, must both toast,
        // since Preview has a single image.
        for (float end : new float[] {10, 300}) {
            // Cleared on each pass so the assertion reads this swipe's toast and not the previous
            // one.
            ShadowToast.reset();
            long now = SystemClock.uptimeMillis();
            preview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 100, 0));
            preview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, end, 100, 0));
            assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void startCreatingOpensCardsMyCardsAndPrivacyPolicy() {
        StartCreating menu = open(StartCreating.class);
        clickOpens(menu, R.id.cards, Cards.class);
        clickOpens(menu, R.id.mycards, MyCards.class);
        clickOpens(menu, R.id.privacy, Privacypol.class);
    }

    @Test
    public void cardsOpensEachFormAndGoesBack() {
        Cards cards = clickOpens(open(StartCreating.class), R.id.cards, Cards.class);
        clickOpens(cards, R.id.aadharcard, C_Aadhar.class);
        clickOpens(cards, R.id.pancard, C_PanCard.class);
        clickOpens(cards, R.id.voterID, C_Voter.class);
        clickOpens(cards, R.id.drivinglicen, C_Driving.class);
        clickOpens(cards, R.id.passport, C_Passport.class);
        clickOpens(cards, R.id.movieticket, C_MovieTicket.class);
        clickOpens(cards, R.id.back, StartCreating.class);
        cards.onBackPressed();
        assertOpened(cards, StartCreating.class);
    }

    @Test
    public void webPagesLoadTheirAddresses() {
        Privacypol policy = clickOpens(open(StartCreating.class), R.id.privacy, Privacypol.class);
        WebView web = policy.findViewById(R.id.web);
        assertEquals("https://policy.example/privacy", shadowOf(web).getLastLoadedUrl());
        policy.onBackPressed();
        assertOpened(policy, StartCreating.class);

        WebView more = open(MoreAppss.class).findViewById(R.id.webmore);
        assertTrue(shadowOf(more).getLastLoadedUrl().startsWith("https://play.google.com/store/apps/developer"));
    }
}
