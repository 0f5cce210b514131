/*
 * Exercises LoginActivity's sign-in and sign-up flows against the database, with a fixed device id
 * and refer amount set before each screen opens. Both buttons go through a host account picker
 * whose result the pick helper feeds back. The activity then looks up or creates the user named by
 * the part of the address before the at sign, saves that name, and opens home or a refer code
 * dialog. Tests read written values back with value and check snackbars, dialogs and the next
 * started activity.
 */
package com.cyroBex.E_CashMoney;

import static com.cyroBex.E_CashMoney.TestSupport.db;
import static com.cyroBex.E_CashMoney.TestSupport.dialogText;
import static com.cyroBex.E_CashMoney.TestSupport.idle;
import static com.cyroBex.E_CashMoney.TestSupport.idleFor;
import static com.cyroBex.E_CashMoney.TestSupport.latestDialog;
import static com.cyroBex.E_CashMoney.TestSupport.nextStarted;
import static com.cyroBex.E_CashMoney.TestSupport.snackbarText;
import static com.cyroBex.E_CashMoney.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        // Sign-up stores this secure id both as the user's DeviceId and as a key under
        // AllDeviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The refer bonus is 50, which the valid code test expects both users to receive.
        db("AllWorkAmountSet/ReferAmount").setValue("50");
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    /** clicks a button and hands back the account picked in the host's account picker */
    private void pick(Button button, String account) {
        button.performClick();
        // The click must have started a chooser for a result, so a missing or different picker
        // fails at this assertion.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", picker.getAction());
        // A null account means the user backed out and is returned as RESULT_CANCELED; otherwise
        // the name travels in the "authAccount" extra. The idle that follows lets the resulting
        // database reads finish.
        shadowOf(login).receiveResult(picker, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra("authAccount", account));
        idle();
    }

    private String savedUser() {
        return login.getSharedPreferences("SaveUserName", Context.MODE_PRIVATE).getString("UserName", null);
    }

    @Test
    public void signInWithKnownAccountOpensHome() {
        // The account is found through its GmailId field, so bob exists only through this one
        // value.
        db("UserDetails/bob/GmailId").setValue("bob@gmail.com");
        pick(login.signInButton, "bob@gmail.com");
        // A successful sign-in stamps the app version and the last login time on the user before
        // saving the name and opening home.
        assertEquals("1.1.1", value("UserDetails/bob/CurrentAppVersion"));
        assertNotNull(value("UserDetails/bob/LastLogin"));
        assertEquals("bob", savedUser());
        assertEquals(HomeActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void signInWithUnknownAccountSaysSo() {
        pick(login.signInButton, "nobody@gmail.com");
        // An address that matches no user also leaves the saved name unset.
        assertEquals("Don`t have account", snackbarText(login));
        assertNull(savedUser());
    }

    @Test
    public void cancelledPickClosesTheProgressDialog() {
        // Backing out of the picker must dismiss the progress dialog that the click showed.
        pick(login.signInButton, null);
        assertFalse(login.signInDialog.isShowing());
    }

    @Test
    public void signUpCreatesTheUserAndAsksForAReferCode() {
        pick(login.signUpButton, "carol@gmail.com");
        assertEquals("carol@gmail.com", value("UserDetails/carol/GmailId"));
        assertEquals("device-1", value("UserDetails/carol/DeviceId"));
        assertEquals("device-1", value("UserDetails/AllDeviceId/device-1"));
        assertEquals("carol", value("UserDetails/carol/ReferCode"));
        assertEquals("1.1.1", value("UserDetails/carol/CurrentAppVersion"));
        assertNotNull(value("UserDetails/carol/AccountCreateDate"));
        assertEquals("carol", savedUser());
        assertNotNull(latestDialog().findViewById(R.id.ReferMainID));
    }

    @Test
    public void signUpOpenedByTheAdminCreatesTheUser() {
        // "Yes" lets sign-up proceed exactly as when the limit is unset.
        db("AllWorkLimitSet/NewAccountCreate").setValue("Yes");
        pick(login.signUpButton, "carol@gmail.com");
        assertEquals("carol@gmail.com", value("UserDetails/carol/GmailId"));
        assertNotNull(latestDialog().findViewById(R.id.ReferMainID));
    }

    @Test
    public void signUpClosedByTheAdminShowsFailed() {
        // "No" shows a Failed! alert and writes no user at all.
        db("AllWorkLimitSet/NewAccountCreate").setValue("No");
        pick(login.signUpButton, "carol@gmail.com");
        assertEquals("Failed!", dialogText(latestDialog(), androidx.appcompat.R.id.alertTitle));
        assertNull(value("UserDetails/carol"));
    }

    @Test
    public void signUpFromAKnownDeviceSaysAlreadyHaveAccount() {
        // A device id already listed under AllDeviceId blocks a second account before anything is
        // written.
        db("UserDetails/AllDeviceId/device-1").setValue("device-1");
        pick(login.signUpButton, "carol@gmail.com");
        assertEquals("Already Have Account", snackbarText(login));
        assertNull(value("UserDetails/carol"));
    }

    @Test
    public void referCodeDialogRefusesEmptyOwnAndUnknownCodes() {
        pick(login.signUpButton, "carol@gmail.com");
        Dialog dialog = latestDialog();
        EditText code = dialog.findViewById(R.id.RefercodeSubmitEditTextId);
        Button submit = dialog.findViewById(R.id.ReferCodeSubmitButtonId);
        // Three codes are refused in order: an empty field, the user's own code "carol", and a
        // code that no user holds. Only the last needs a database lookup, hence the idle before
        // its error is checked.
        submit.performClick();
        assertEquals("Please input refer code", code.getError().toString());
        code.setText("carol");
        submit.performClick();
        assertEquals("Please use your friend refer code", code.getError().toString());
        code.setText("stranger");
        submit.performClick();
        idle();
        assertEquals("Please use valid refer code", code.getError().toString());
    }

    @Test
    public void validReferCodeCreditsBothAndOpensHome() {
        // dave holds refer code "dave" and 100 points. After carol enters it, dave's referral
        // count becomes 1 and his points 100 + 50 = 150, while carol starts with the 50 bonus.
        db("UserDetails/dave/ReferCode").setValue("dave");
        db("UserDetails/dave/Amount").setValue(100);
        pick(login.signUpButton, "carol@gmail.com");
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.RefercodeSubmitEditTextId)).setText("dave");
        dialog.findViewById(R.id.ReferCodeSubmitButtonId).performClick();
        idle();
        assertEquals("1", value("UserDetails/dave/TotalReferral"));
        assertEquals("150", value("UserDetails/dave/Amount"));
        assertEquals("50", value("UserDetails/carol/Amount"));
        // Home opens only after a delay, so the clock runs 1100 ms before the started activity is
        // checked.
        idleFor(1100);
        assertEquals(HomeActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void skippingTheReferCodeOpensHome() {
        pick(login.signUpButton, "carol@gmail.com");
        // Skipping opens home at once, without the delay that follows a valid code.
        latestDialog().findViewById(R.id.ReferCodeSkipButtonId).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(login));
    }
}
