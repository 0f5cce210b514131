/*
 * Drives HomeActivity under Robolectric for a signed-in user and checks what the screen shows and
 * where its buttons lead. Each test builds a fresh home through the shared helpers, which save the
 * user name before the activity is created. Tests then write database values and run the main
 * looper so listeners deliver before the assertions. Pages are opened by clicking a card or a
 * bottom navigation item and are read back from the fragment container, while activity starts are
 * taken from the shadow's queue of started intents.
 */
package com.cyroBex.E_CashMoney;

import static com.cyroBex.E_CashMoney.TestSupport.db;
import static com.cyroBex.E_CashMoney.TestSupport.drawFor;
import static com.cyroBex.E_CashMoney.TestSupport.home;
import static com.cyroBex.E_CashMoney.TestSupport.idle;
import static com.cyroBex.E_CashMoney.TestSupport.idleFor;
import static com.cyroBex.E_CashMoney.TestSupport.nextStarted;
import static com.cyroBex.E_CashMoney.TestSupport.open;
import static com.cyroBex.E_CashMoney.TestSupport.snackbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.rewards.RedeemFragment;
import app.rewards.ReferFragment;
import app.rewards.ScratchFragment;
import app.rewards.SpinFragment;
import app.rewards.SurveyFragment;
import app.rewards.VideoRewardFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void showsTheLiveBalance() {
        // With no Amount stored the balance reads "0"; after 120 is written and the looper runs,
        // the same text view must show it without the screen being reopened.
        HomeActivity home = home("alice");
        assertEquals("0", home.mainPointsText.getText().toString());
        db("UserDetails/alice/Amount").setValue(120);
        idle();
        assertEquals("120", home.mainPointsText.getText().toString());
    }

    @Test
    public void keepsTheSignedInUsersReferFlag() {
        // The flag is written before home is built, and home copies it into the "userrefer"
        // preferences.
        db("UserDetails/alice/refer").setValue("YesAll");
        HomeActivity home = home("alice");
        assertEquals("YesAll", home.getSharedPreferences("userrefer", Context.MODE_PRIVATE).getString("refer", null));
        // Once the flag is gone, a second home must remove the stored key rather than keep
        // "YesAll". The first activity's preferences are read because both activities share the
        // one application file.
        db("UserDetails/alice/refer").removeValue();
        home("alice");
        assertFalse(home.getSharedPreferences("userrefer", Context.MODE_PRIVATE).contains("refer"));
    }

    @Test
    public void leftPagesAndAClosedHomeHearNoMoreOfTheDatabase() {
        // Six pages are opened in turn, so every page except History is left behind when the next
        // one replaces it in the container.
        HomeActivity home = home("alice");
        SpinFragment spin = open(home, home.spinPageButton, SpinFragment.class);
        ScratchFragment scratch = open(home, home.scratchPageButton, ScratchFragment.class);
        VideoRewardFragment video = open(home, home.watchPageButton, VideoRewardFragment.class);
        ReferFragment refer = open(home, home.bottomNavigation.findViewById(R.id.WhatsappPage), ReferFragment.class);
        RedeemFragment wallet = open(home, home.bottomNavigation.findViewById(R.id.WalletPage), RedeemFragment.class);
        open(home, home.bottomNavigation.findViewById(R.id.HistoryPage), historyFragment.class);
        // A second home for the same saved user is built and then destroyed, so it is closed
        // before any of the writes below.
        ActivityController<HomeActivity> closed = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        closed.destroy();

        // Each write changes a value that one of the left screens showed; 70 differs from the
        // starting 0, so a listener still attached would change a text.
        db("AllWorkCount/SpinCount/alice").setValue("1");
        db("AllWorkCount/ScratchCount/alice").setValue("1");
        db("AllWorkCount/RewardWatchCount/alice").setValue("1");
        db("AllWorkAmountSet/ReferAmount").setValue("50");
        db("UserDetails/alice/Amount").setValue(70);
        idle();
        assertEquals("0", spin.spinCount);
        assertEquals("0", scratch.scratchCount);
        assertEquals("0", video.completedCount);
        assertEquals("0 Point", refer.referPointText.getText().toString());
        assertEquals("0", wallet.balanceText.getText().toString());
        assertEquals("0", closed.get().mainPointsText.getText().toString());
        // Only the live home may react, which also shows that the writes did arrive.
        assertEquals("70", home.mainPointsText.getText().toString());
    }

    @Test
    public void drawerButtonOpensTheDrawer() {
        HomeActivity home = home("alice");
        // The drawer slides in through an animation, so drawFor advances the clock and draws
        // frames for 500 ms before the open state is checked.
        home.drawerToggle.performClick();
        drawFor(home, 500);
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void cardsOpenTheirPages() {
        HomeActivity home = home("alice");
        assertTrue(open(home, home.spinPageButton, SpinFragment.class) != null);
        // Opening a card page hides the layout that holds the cards.
        assertEquals(View.GONE, home.homeLayout.getVisibility());
        assertTrue(open(home, home.watchPageButton, VideoRewardFragment.class) != null);
        assertTrue(open(home, home.scratchPageButton, ScratchFragment.class) != null);
        assertTrue(open(home, home.surveyPageButton, SurveyFragment.class) != null);
        assertTrue(open(home, home.offerPageButton, offerWallFragment.class) != null);
    }

    @Test
    public void bottomNavigationOpensItsPages() {
        HomeActivity home = home("alice");
        assertTrue(open(home, home.bottomNavigation.findViewById(R.id.WhatsappPage), ReferFragment.class) != null);
        assertTrue(open(home, home.bottomNavigation.findViewById(R.id.WalletPage), RedeemFragment.class) != null);
        assertTrue(open(home, home.bottomNavigation.findViewById(R.id.HistoryPage), historyFragment.class) != null);
        assertTrue(open(home, home.bottomNavigation.findViewById(R.id.setting), settingFragment.class) != null);
        // The Home item swaps no fragment: it starts a new HomeActivity and finishes this one.
        home.bottomNavigation.findViewById(R.id.HomePage).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksToExitAndYesCloses() {
        HomeActivity home = home("alice");
        // The first back press only asks, showing a snackbar while the activity stays alive, and
        // idleFor gives the snackbar time to appear. Pressing the snackbar's action is what
        // finishes home.
        home.onBackPressed();
        idleFor(300);
        assertEquals("Are you sure you want to exit?", snackbarText(home));
        assertFalse(home.isFinishing());
        home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnACardPageReopensHome() {
        HomeActivity home = home("alice");
        open(home, home.spinPageButton, SpinFragment.class);
        // On a card page, back does not ask to exit; it restarts HomeActivity and finishes the
        // current one.
        home.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted(home));
        assertTrue(home.isFinishing());
    }
}
