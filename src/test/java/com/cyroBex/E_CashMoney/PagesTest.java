/*
 * Checks the smaller home pages (refer, history, setting and offerwall) and the ad screen. Each
 * page is opened for user alice, with database values written before it opens. Assertions read the
 * pages' views, the clipboard, started intents, toasts and alert dialogs, and the main looper runs
 * first so that database reads and posted work have completed.
 */
package com.cyroBex.E_CashMoney;

import static com.cyroBex.E_CashMoney.TestSupport.db;
import static com.cyroBex.E_CashMoney.TestSupport.home;
import static com.cyroBex.E_CashMoney.TestSupport.idle;
import static com.cyroBex.E_CashMoney.TestSupport.idleFor;
import static com.cyroBex.E_CashMoney.TestSupport.nextStarted;
import static com.cyroBex.E_CashMoney.TestSupport.open;
import static com.cyroBex.E_CashMoney.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.rewards.ReferFragment;
import app.rewards.SpinFragment;
import c.f.d.v2.p;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void referPageShowsAndSharesTheCode() {
        // The refer amount is set before home opens; the page shows it as "50 POINT" and shows the
        // user name as the code.
        db("AllWorkAmountSet/ReferAmount").setValue("50");
        HomeActivity home = home("alice");
        ReferFragment refer = open(home, home.bottomNavigation.findViewById(R.id.WhatsappPage), ReferFragment.class);
        assertEquals("alice", refer.referCodeText.getText().toString());
        assertEquals("50 POINT", refer.referPointText.getText().toString());
        assertEquals("0", refer.totalReferText.getText().toString());
        // A user with no referral count sees "0", and that "0" is also written back to the
        // database.
        assertEquals("0", value("UserDetails/alice/TotalReferral"));

        refer.copyCodeButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("alice", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share and WhatsApp each start a chooser that wraps a text intent, and the loop reads
        // them back in click order; both texts must carry the user's code.
        refer.shareButton.performClick();
        refer.whatsappButton.performClick();
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("My Code=alice"));
        }
    }

    @Test
    public void historyShowsTheWithdrawalRequestOrNone() {
        HomeActivity home = home("alice");
        historyFragment history = open(home, home.bottomNavigation.findViewById(R.id.HistoryPage), historyFragment.class);
        // When no request is stored under the user, the page shows the fallback text.
        assertEquals("No withdraw request yet", history.historyText.getText().toString());

        db("WithdrawRequest/Withdraw/alice/Way").setValue("5$ Paypal Payout");
        db("WithdrawRequest/Withdraw/alice/Method").setValue("01712345678");
        db("WithdrawRequest/Withdraw/alice/Date").setValue("12|11|2026");
        // The page is opened again after the three fields are written, and it joins them as Way,
        // Method and Date on separate lines.
        history = open(home, home.bottomNavigation.findViewById(R.id.HistoryPage), historyFragment.class);
        assertEquals("Way: 5$ Paypal Payout\nMethod: 01712345678\nDate: 12|11|2026", history.historyText.getText().toString());
    }

    @Test
    public void settingShowsTheUser() {
        db("UserDetails/alice/GmailId").setValue("alice@gmail.com");
        HomeActivity home = home("alice");
        settingFragment setting = open(home, home.bottomNavigation.findViewById(R.id.setting), settingFragment.class);
        assertEquals("Name: alice", setting.userNameText.getText().toString());
        assertEquals("Gmail: alice@gmail.com", setting.gmailText.getText().toString());
    }

    @Test
    public void offerwallStartsAndItsListenerAnswers() {
        HomeActivity home = home("alice");
        open(home, home.offerPageButton, offerWallFragment.class);
        idle();
        // Opening the page starts the offerwall and announces it with a toast once the looper
        // runs.
        assertEquals("Start OfferWall!", ShadowToast.getTextOfLatestToast());

        // The listener registered by the page is fetched and called directly. Each call below must
        // produce the message asserted after it, and OK on the last alert restarts HomeActivity.
        p listener = c.f.d.w0.k().g_3.c_4;
        assertTrue(listener.b(5, 20, false));
        assertEquals("5", ShadowToast.getTextOfLatestToast());
        listener.f(new c.f.d.t2.c_2("no fill"));
        assertEquals("OfferWall Not Available. Please try again later", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        listener.g();
        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have canceled the OfferWall automatically. Please try again", shadowOf(closed).getMessage());
        closed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void anOfferwallPageLeftHearsNoMoreFromTheSdk() {
        HomeActivity home = home("alice");
        open(home, home.offerPageButton, offerWallFragment.class);
        // The offerwall page is left for the spin page before the library reports a failure, and
        // the assertion checks that nothing is left registered afterwards.
        open(home, home.spinPageButton, SpinFragment.class);
        c.f.d.w0.k().g_3.f(new c.f.d.t2.c_2("no fill"));
        idle();
        assertNull(c.f.d.w0.k().g_3.c_4);
    }

    @Test
    public void adScreenCountsDownThenOpensHome() {
        // The ad screen is started as if returning from the spin page, which is named in the
        // ActivityName extra.
        AdViewActivity ad = Robolectric.buildActivity(AdViewActivity.class,
                new Intent().putExtra("ActivityName", "SpinActivity")).setup().get();
        assertEquals("Ad", ad.bannerAd.getText().toString());
        // After 2.5 s the countdown reads 4 and the interstitial has loaded; 5 s later the screen
        // has opened home and no longer reports a loaded ad.
        idleFor(2500);
        assertEquals("4", ((TextView) ad.findViewById(R.id.AddViewPageTextId)).getText().toString());
        assertTrue(ad.interstitialAd.isLoaded());
        idleFor(5000);
        assertEquals(HomeActivity.class.getName(), nextStarted(ad));
        assertFalse(ad.interstitialAd.isLoaded());
    }
}
