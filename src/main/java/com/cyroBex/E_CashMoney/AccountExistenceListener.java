/*
 * Checks during sign-up whether the chosen Google account or this device already has an account,
 * using one read of the UserDetails node. If nothing matches, it starts a one-time read of the
 * database root with a WorkLimitListener. That listener uses these public fields to write the new
 * record. If there is a match, the sign-up spinner is closed and a snackbar says the account
 * exists.
 */
package com.cyroBex.E_CashMoney;

import android.graphics.Color;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class AccountExistenceListener  implements ValueEventListener {

    public final LoginActivity loginActivity;
    public final String userName;
    public final DatabaseReference userDetailsRef;
    public final String gmailAccount;

    public AccountExistenceListener(LoginActivity loginActivity, String userName, DatabaseReference userDetails, String gmailAccount) {
        this.loginActivity=loginActivity;
        this.userName=userName;
        this.userDetailsRef=userDetails;
        this.gmailAccount=gmailAccount;
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // All three must be absent to continue. AllDeviceId sits beside the user entries inside
        // UserDetails, so a device that already signed up under another account is also refused.
        if (snapshot.child(userName).child("GmailId").getValue()==null  && snapshot.child(userName).child("DeviceId").getValue()==null  && snapshot.child("AllDeviceId").child(loginActivity.androidId).getValue()==null) {
            // The root is read because WorkLimitListener needs AllWorkLimitSet, which lies outside
            // UserDetails.
            FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new WorkLimitListener(AccountExistenceListener.this));
        } else {
            loginActivity.signUpDialog.dismiss();
            Snackbar snackbar = Snackbar.make(loginActivity.findViewById(android.R.id.content),"Already Have Account", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
        }
    }


}
