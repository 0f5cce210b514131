/*
 * Checks the wallet page: the balance and its currency conversion, method selection, and the
 * withdraw flow of card5. The user's points are written before home is built, so the page reads
 * them on opening. The withdraw helper fills the number field in the card's dialog and confirms
 * it, and tests then read the database, snackbars and dialogs.
 */
package com.cyroBex.E_CashMoney;

import static com.cyroBex.E_CashMoney.TestSupport.db;
import static com.cyroBex.E_CashMoney.TestSupport.dialogText;
import static com.cyroBex.E_CashMoney.TestSupport.home;
import static com.cyroBex.E_CashMoney.TestSupport.idle;
import static com.cyroBex.E_CashMoney.TestSupport.idleFor;
import static com.cyroBex.E_CashMoney.TestSupport.latestDialog;
import static com.cyroBex.E_CashMoney.TestSupport.nextStarted;
import static com.cyroBex.E_CashMoney.TestSupport.open;
import static com.cyroBex.E_CashMoney.TestSupport.snackbarText;
import static com.cyroBex.E_CashMoney.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.rewards.RedeemFragment;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private HomeActivity home;

    private RedeemFragment wallet(int points) {
        // The amount is written before home exists, because the page takes the balance when it
        // opens.
        db("UserDetails/alice/Amount").setValue(points);
        home = home("alice");
        return open(home, home.bottomNavigation.findViewById(R.id.WalletPage), RedeemFragment.class);
    }

    /** fills the payment number in the card's dialog and presses SURE */
    private void withdraw(RedeemFragment wallet, String number) {
        wallet.card5.performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void showsTheBalanceAndTheChosenMethod() {
        // 6000 points show as "$ 6.00 " and "₹ 441.12 ", each with a trailing space.
        RedeemFragment wallet = wallet(6000);
        assertEquals("6000", wallet.balanceText.getText().toString());
        assertEquals("$ 6.00 ", wallet.totalDollarText.getText().toString());
        assertEquals("\u20b9 441.12 ", wallet.totalRupeeText.getText().toString());
        // Tapping a method background picks its payout and colours it green, while another
        // method's background turns white.
        wallet.rocketBackground.performClick();
        assertEquals("5$ Payoneer Payout", wallet.methodText1.getText().toString());
        assertEquals(home.getColor(R.color.greencolour), ((ColorDrawable) wallet.rocketBackground.getBackground()).getColor());
        assertEquals(home.getColor(R.color.whidcolour), ((ColorDrawable) wallet.bkashBackground.getBackground()).getColor());
    }

    @Test
    public void aCardNeedsItsPoints() {
        // card5 refuses 4999 points, one short of the 5000 it costs (12000 drops to 7000 in the
        // last test), and says so in a snackbar.
        RedeemFragment wallet = wallet(4999);
        wallet.card5.performClick();
        idleFor(300);
        assertEquals("Not enough balance", snackbarText(home));
    }

    @Test
    public void anEmptyPaymentNumberIsRefused() {
        RedeemFragment wallet = wallet(6000);
        // An empty number gives a snackbar and writes no request.
        withdraw(wallet, "");
        idleFor(300);
        assertEquals("Faild!  Please fill payment method", snackbarText(home));
        assertNull(value("WithdrawRequest/Withdraw/alice"));
    }

    @Test
    public void aWithdrawalIsWrittenOnceWhilePending() {
        // With no method tapped, the way is "5$ Paypal Payout". The first withdrawal writes the
        // request, leaves 12000 − 5000 = 7000, shows success and restarts home.
        RedeemFragment wallet = wallet(12000);
        withdraw(wallet, "01712345678");
        assertEquals("01712345678", value("WithdrawRequest/Withdraw/alice/Method"));
        assertEquals("5$ Paypal Payout", value("WithdrawRequest/Withdraw/alice/Way"));
        assertNotNull(value("WithdrawRequest/Withdraw/alice/Date"));
        assertEquals("7000", value("UserDetails/alice/Amount"));
        assertEquals("Withdraw Success", dialogText(latestDialog(), androidx.appcompat.R.id.alertTitle));
        assertEquals(HomeActivity.class.getName(), nextStarted(home));

        // A second withdrawal while the request is still stored fails and leaves the balance at
        // 7000.
        withdraw(wallet, "01712345678");
        assertEquals("Failed!", dialogText(latestDialog(), androidx.appcompat.R.id.alertTitle));
        assertEquals("7000", value("UserDetails/alice/Amount"));
    }
}
