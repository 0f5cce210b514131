/*
 * Robolectric tests of the spin, scratch-card and video pages, using the database helpers in
 * TestSupport. Each test seeds limits, counts or a balance, opens a page for the test user, acts
 * on it and checks the dialog, the written counters and the ad activity that follows. The limit
 * tests also check that a stored time from another day is deleted on the next open and the count
 * starts again at zero. Other tests cover no network, a cancelled count read and a page destroyed
 * before its ad arrives.
 */
package com.cyroBex.E_CashMoney;

import static com.cyroBex.E_CashMoney.TestSupport.db;
import static com.cyroBex.E_CashMoney.TestSupport.dialogText;
import static com.cyroBex.E_CashMoney.TestSupport.drawFor;
import static com.cyroBex.E_CashMoney.TestSupport.home;
import static com.cyroBex.E_CashMoney.TestSupport.idle;
import static com.cyroBex.E_CashMoney.TestSupport.idleFor;
import static com.cyroBex.E_CashMoney.TestSupport.latestDialog;
import static com.cyroBex.E_CashMoney.TestSupport.open;
import static com.cyroBex.E_CashMoney.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.google.firebase.database.DatabaseError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.rewards.ScratchFragment;
import app.rewards.SpinFragment;
import app.rewards.VideoRewardFragment;

@RunWith(RobolectricTestRunner.class)
public class EarnPagesTest {
    /**
     * Day of month, in the form the pages store in the time entries.
     */
    private static final String TODAY = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    /**
     * Never equal to TODAY: d % 28 + 1 is d + 1 below 28 and d − 27 from 28 on, so day 28 gives 1
     * and day 5 gives 6.
     */
    private static final String OTHER_DAY = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1);

    /**
     * Every caller seeds the test user's Amount at 100, so after OK the balance must be 100 plus
     * the points shown.
     */
    private static void assertWinDialogAddsPoints(HomeActivity home, int points, String activityName) {
        Dialog dialog = latestDialog();
        assertEquals("Congratulations!", dialogText(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("You won " + points + " Point", dialogText(dialog, android.R.id.message));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the database write and the activity start from the OK click finish before they are
        // checked.
        idle();
        assertEquals(String.valueOf(100 + points), value("UserDetails/alice/Amount"));
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(AdViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(activityName, ad.getStringExtra("ActivityName"));
    }

    /**
     * Reaching the limit must show the dialog and also write today's day under the given time
     * path.
     */
    private static void assertSoSad(String countPath) {
        assertEquals("So Sad!", dialogText(latestDialog(), androidx.appcompat.R.id.alertTitle));
        assertEquals(TODAY, value(countPath));
    }

    @Test
    public void spinGivesThePointsOfTheSectorUnderThePointer() {
        db("AllWorkLimitSet/DailySpinLimit").setValue("5");
        db("UserDetails/alice/Amount").setValue(100);
        HomeActivity home = home("alice");
        SpinFragment spin = open(home, home.spinPageButton, SpinFragment.class);
        assertEquals("5", spin.maxSpinText.getText().toString());
        spin.spinButton.performClick();
        // The spin runs for 10 s of frames, so it has stopped before its rotation is read.
        drawFor(home, 10000);
        // Each 36 degrees is one step up from 10: a rotation of 1000 rests at 280 degrees, sector
        // 7, which gives 17 points.
        int points = 10 + (spin.rotation % 360) / 36;
        assertEquals("You`ve won " + points + " P", spin.spinText.getText().toString());
        assertEquals("1", value("AllWorkCount/SpinCount/alice"));
        assertWinDialogAddsPoints(home, points, "SpinActivity");
    }

    @Test
    public void spinKeepsTheDailyLimit() {
        db("AllWorkLimitSet/DailySpinLimit").setValue("3");
        // The count equals the limit, so the first press must be refused.
        db("AllWorkCount/SpinCount/alice").setValue("3");
        HomeActivity home = home("alice");
        open(home, home.spinPageButton, SpinFragment.class).spinButton.performClick();
        idle();
        assertSoSad("AllWorkTime/SpinTime/alice");

        // Moves the stored time to another day; reopening must delete it and show a fresh count of
        // 0.
        db("AllWorkTime/SpinTime/alice").setValue(OTHER_DAY);
        SpinFragment spin = open(home, home.spinPageButton, SpinFragment.class);
        assertNull(value("AllWorkTime/SpinTime/alice"));
        assertEquals("0", spin.completeSpinText.getText().toString());
    }

    @Test
    public void spinWithoutNetworkSaysNoConnection() {
        db("AllWorkLimitSet/DailySpinLimit").setValue("3");
        HomeActivity home = home("alice");
        SpinFragment spin = open(home, home.spinPageButton, SpinFragment.class);
        // No active network from here on; the click must stop at the dialog without starting the
        // wheel animation.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        spin.spinButton.performClick();
        assertEquals("No connection", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertNull(spin.spinImage.getAnimation());
    }

    private static void scratch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One single-pointer event with no meta state, whose down time and event time are the same
        // instant.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void scratchingRevealsTheWinAndAddPointAddsIt() {
        db("AllWorkLimitSet/DailyScratchLimit").setValue("5");
        db("UserDetails/alice/Amount").setValue(100);
        HomeActivity home = home("alice");
        ScratchFragment page = open(home, home.scratchPageButton, ScratchFragment.class);
        ScratchView card = page.scratchView;
        // Ten full-width strokes, each a tenth of the height below the last, scratch the whole
        // card.
        for (float y = 0; y < card.getHeight(); y += card.getHeight() / 10f) {
            scratch(card, MotionEvent.ACTION_DOWN, 0, y);
            scratch(card, MotionEvent.ACTION_MOVE, card.getWidth(), y);
            scratch(card, MotionEvent.ACTION_UP, card.getWidth(), y);
        }
        // 8.5 s of idle lets the reveal's delayed steps run before the count and the dialog are
        // checked.
        idleFor(8500);
        assertEquals("1", value("AllWorkCount/ScratchCount/alice"));
        assertWinDialogAddsPoints(home, page.wonPoints, "ScratchActivity");
    }

    @Test
    public void scratchKeepsTheDailyLimit() {
        db("AllWorkLimitSet/DailyScratchLimit").setValue("2");
        db("AllWorkCount/ScratchCount/alice").setValue("2");
        HomeActivity home = home("alice");
        ScratchFragment page = open(home, home.scratchPageButton, ScratchFragment.class);
        assertEquals("Left Scratch Card : 2/2", page.scratchLimitText.getText().toString());
        // Counting dialogs before the touch shows that the short scratch opens exactly one.
        int shown = ShadowDialog.getShownDialogs().size();
        scratch(page.scratchView, MotionEvent.ACTION_DOWN, 1, 1);
        scratch(page.scratchView, MotionEvent.ACTION_MOVE, 20, 1);
        scratch(page.scratchView, MotionEvent.ACTION_UP, 40, 1);
        idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertSoSad("AllWorkTime/ScratchTime/alice");

        db("AllWorkTime/ScratchTime/alice").setValue(OTHER_DAY);
        page = open(home, home.scratchPageButton, ScratchFragment.class);
        assertNull(value("AllWorkTime/ScratchTime/alice"));
        assertEquals("Left Scratch Card : 0/2", page.scratchLimitText.getText().toString());
    }

    @Test
    public void scratchWithoutNetworkSaysNoConnectionOnceATouch() {
        db("AllWorkLimitSet/DailyScratchLimit").setValue("5");
        HomeActivity home = home("alice");
        ScratchFragment page = open(home, home.scratchPageButton, ScratchFragment.class);
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int shown = ShadowDialog.getShownDialogs().size();
        scratch(page.scratchView, MotionEvent.ACTION_DOWN, 0, 1);
        // Nine moves within one touch; the dialog count below must still rise by only one.
        for (int x = 10; x < 100; x += 10) {
            scratch(page.scratchView, MotionEvent.ACTION_MOVE, x, 1);
        }
        scratch(page.scratchView, MotionEvent.ACTION_UP, 100, 1);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("No connection", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // No ad or other activity starts without a network.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** opens a card's page before any database answer arrives */
    private static Fragment opening(HomeActivity home, View card) {
        card.performClick();
        // Runs the pending transaction without idling the looper, so the page exists but no
        // database answer has reached it yet.
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
    }

    @Test
    public void aDeniedCountReadStopsTheLoadingAndTakesTheCountsAsUnset() {
        HomeActivity home = home("alice");
        SpinFragment spin = (SpinFragment) opening(home, home.spinPageButton);
        // Calling onCancelled directly plays a denied read; the loading dialog must close and the
        // spin must then be refused.
        spin.countListener.onCancelled(new DatabaseError());
        assertFalse(spin.loadingDialog.isShowing());
        spin.spinButton.performClick();
        assertEquals("So Sad!", dialogText(latestDialog(), androidx.appcompat.R.id.alertTitle));

        // The same check for the scratch and video pages, each with its own listener and loading
        // dialog.
        ScratchFragment scratch = (ScratchFragment) opening(home, home.scratchPageButton);
        scratch.countListener.onCancelled(new DatabaseError());
        assertFalse(scratch.loadingDialog.isShowing());
        scratch(scratch.scratchView, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals("So Sad!", dialogText(latestDialog(), androidx.appcompat.R.id.alertTitle));

        VideoRewardFragment video = (VideoRewardFragment) opening(home, home.watchPageButton);
        video.liveDataListener.onCancelled(new DatabaseError());
        assertFalse(video.progressDialog.isShowing());
        video.adLoadButton.performClick();
        assertEquals("So Sad!", dialogText(latestDialog(), androidx.appcompat.R.id.alertTitle));
    }

    @Test
    public void aVideoPageLeftBeforeItsAdLoadsShowsNoAd() {
        db("AllWorkLimitSet/DailyRewardWatchLimit").setValue("5");
        TestSupport.saveUser("alice");
        ActivityController<HomeActivity> left = Robolectric.buildActivity(HomeActivity.class).setup();
        open(left.get(), left.get().watchPageButton, VideoRewardFragment.class).adLoadButton.performClick();
        // The activity is destroyed before the looper runs, so no watch count may be written when
        // the ad's answer comes.
        left.destroy();
        idle();
        assertNull(value("AllWorkCount/RewardWatchCount/alice"));
    }

    @Test
    public void watchedVideoGivesTheRewardVideoAmount() {
        db("AllWorkLimitSet/DailyRewardWatchLimit").setValue("5");
        // The video pays the fixed amount set here, so the balance must go from 100 to 125.
        db("AllWorkAmountSet/RewardVideoAmount").setValue("25");
        db("UserDetails/alice/Amount").setValue(100);
        HomeActivity home = home("alice");
        VideoRewardFragment page = open(home, home.watchPageButton, VideoRewardFragment.class);
        page.adLoadButton.performClick();
        idle();
        assertEquals("1", value("AllWorkCount/RewardWatchCount/alice"));
        assertWinDialogAddsPoints(home, 25, "RewardWatchActivity");
    }

    @Test
    public void videoKeepsTheDailyLimit() {
        db("AllWorkLimitSet/DailyRewardWatchLimit").setValue("2");
        db("AllWorkCount/RewardWatchCount/alice").setValue("2");
        HomeActivity home = home("alice");
        open(home, home.watchPageButton, VideoRewardFragment.class).adLoadButton.performClick();
        idle();
        assertSoSad("AllWorkTime/RewardWatchTime/alice");

        // The same day-change reset as in the spin and scratch tests.
        db("AllWorkTime/RewardWatchTime/alice").setValue(OTHER_DAY);
        VideoRewardFragment page = open(home, home.watchPageButton, VideoRewardFragment.class);
        assertNull(value("AllWorkTime/RewardWatchTime/alice"));
        assertEquals("0", page.completeSpinText.getText().toString());
    }
}
