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

import com.anupkumarpanwar.scratchview.ScratchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.rewards.ScratchFragment;
import app.rewards.SpinFragment;
import app.rewards.VideoRewardFragment;

@RunWith(RobolectricTestRunner.class)
public class EarnPagesTest {
    private static final String TODAY = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    private static final String OTHER_DAY = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1);

    private static void assertWinDialogAddsPoints(HomeActivity home, int points, String activityName) {
        Dialog dialog = latestDialog();
        assertEquals("Congratulations!", dialogText(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("You won " + points + " Point", dialogText(dialog, android.R.id.message));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(String.valueOf(100 + points), value("UserDetails/alice/Amount"));
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(AdViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(activityName, ad.getStringExtra("ActivityName"));
    }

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
        drawFor(home, 10000);
        int points = 10 + (spin.rotation % 360) / 36;
        assertEquals("You`ve won " + points + " P", spin.spinText.getText().toString());
        assertEquals("1", value("AllWorkCount/SpinCount/alice"));
        assertWinDialogAddsPoints(home, points, "SpinActivity");
    }

    @Test
    public void spinKeepsTheDailyLimit() {
        db("AllWorkLimitSet/DailySpinLimit").setValue("3");
        db("AllWorkCount/SpinCount/alice").setValue("3");
        HomeActivity home = home("alice");
        open(home, home.spinPageButton, SpinFragment.class).spinButton.performClick();
        idle();
        assertSoSad("AllWorkTime/SpinTime/alice");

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
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        spin.spinButton.performClick();
        assertEquals("No connection", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertNull(spin.spinImage.getAnimation());
    }

    private static void scratch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void scratchingRevealsTheWinAndAddPointAddsIt() {
        db("AllWorkLimitSet/DailyScratchLimit").setValue("5");
        db("UserDetails/alice/Amount").setValue(100);
        HomeActivity home = home("alice");
        ScratchFragment page = open(home, home.scratchPageButton, ScratchFragment.class);
        ScratchView card = page.scratchView;
        for (float y = 0; y < card.getHeight(); y += card.getHeight() / 10f) {
            scratch(card, MotionEvent.ACTION_DOWN, 0, y);
            scratch(card, MotionEvent.ACTION_MOVE, card.getWidth(), y);
            scratch(card, MotionEvent.ACTION_UP, card.getWidth(), y);
        }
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
        scratch(page.scratchView, MotionEvent.ACTION_DOWN, 1, 1);
        idle();
        assertSoSad("AllWorkTime/ScratchTime/alice");

        db("AllWorkTime/ScratchTime/alice").setValue(OTHER_DAY);
        page = open(home, home.scratchPageButton, ScratchFragment.class);
        assertNull(value("AllWorkTime/ScratchTime/alice"));
        assertEquals("Left Scratch Card : 0/2", page.scratchLimitText.getText().toString());
    }

    @Test
    public void watchedVideoGivesTheRewardVideoAmount() {
        db("AllWorkLimitSet/DailyRewardWatchLimit").setValue("5");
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

        db("AllWorkTime/RewardWatchTime/alice").setValue(OTHER_DAY);
        VideoRewardFragment page = open(home, home.watchPageButton, VideoRewardFragment.class);
        assertNull(value("AllWorkTime/RewardWatchTime/alice"));
        assertEquals("0", page.completeSpinText.getText().toString());
    }
}
