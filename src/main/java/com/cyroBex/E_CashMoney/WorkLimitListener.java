/*
 * Second step of sign-up, reading AllWorkLimitSet/NewAccountCreate from the database root. A
 * missing value or "Yes" creates the account under UserDetails and registers the device under
 * AllDeviceId. The user name is then saved locally, the sign-up spinner is closed and the
 * refer-code dialog opens. "No" closes the spinner and shows a Failed alert. All state comes
 * through the AccountExistenceListener fields.
 */
package com.cyroBex.E_CashMoney;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

public class WorkLimitListener implements ValueEventListener{

        /**
         * Gives access to loginActivity, userName, userDetailsRef and gmailAccount from the
         * existence check.
         */
        public final AccountExistenceListener accountExistenceListener;
        public WorkLimitListener(AccountExistenceListener accountExistenceListener) {
              this.accountExistenceListener=accountExistenceListener;
        }



    @Override
    public void onCancelled(DatabaseError error) {

    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // No switch value in the database is treated as sign-up open.
        if (snapshot.child("AllWorkLimitSet").child("NewAccountCreate").getValue()==null){
            accountExistenceListener.userDetailsRef.child(accountExistenceListener.userName).child("GmailId").setValue(accountExistenceListener.gmailAccount);
            // DeviceId ties this account to the device's androidId.
            accountExistenceListener.userDetailsRef.child(accountExistenceListener.userName).child("DeviceId").setValue(accountExistenceListener.loginActivity.androidId);
            // Adding the device under AllDeviceId makes AccountExistenceListener refuse any later
            // sign-up from this device.
            accountExistenceListener.userDetailsRef.child("AllDeviceId").child(accountExistenceListener.loginActivity.androidId).setValue(accountExistenceListener.loginActivity.androidId);
            // The refer code is the user name key itself.
            accountExistenceListener.userDetailsRef.child(accountExistenceListener.userName).child("ReferCode").setValue(accountExistenceListener.userName);
            accountExistenceListener.userDetailsRef.child(accountExistenceListener.userName).child("CurrentAppVersion").setValue("1.1.1");
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            // Same "day|month|year" format as LastLogin, with the month moved from 0-based to
            // 1-based.
            String date= day+"|"+month+"|"+year;
            accountExistenceListener.userDetailsRef.child(accountExistenceListener.userName).child("AccountCreateDate").setValue(date);
            SharedPreferences savePreferences =accountExistenceListener.loginActivity.getSharedPreferences("SaveUserName",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=savePreferences.edit();
            editor.putString("UserName",accountExistenceListener.userName);
            // Saving the name makes MainActivity log in automatically on the next launch.
            editor.commit();
            accountExistenceListener.loginActivity.signUpDialog.dismiss();
            // Opened after the spinner is dismissed, so the refer dialog is not hidden behind it.
            LoginActivity.showReferCodeDialog(accountExistenceListener.loginActivity);



        }else if (snapshot.child("AllWorkLimitSet").child("NewAccountCreate").getValue().equals("Yes")){

            // Same writes as the missing-value branch when the switch is "Yes"; the comparison is
            // case-sensitive and expects a String value.
            accountExistenceListener.userDetailsRef.child(accountExistenceListener.userName).child("GmailId").setValue(accountExistenceListener.gmailAccount);
            accountExistenceListener.userDetailsRef.child(accountExistenceListener.userName).child("DeviceId").setValue(accountExistenceListener.loginActivity.androidId);
            accountExistenceListener.userDetailsRef.child("AllDeviceId").child(accountExistenceListener.loginActivity.androidId).setValue(accountExistenceListener.loginActivity.androidId);
            accountExistenceListener.userDetailsRef.child(accountExistenceListener.userName).child("ReferCode").setValue(accountExistenceListener.userName);
            accountExistenceListener.userDetailsRef.child(accountExistenceListener.userName).child("CurrentAppVersion").setValue("1.1.1");
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            String date= day+"|"+month+"|"+year;
            accountExistenceListener.userDetailsRef.child(accountExistenceListener.userName).child("AccountCreateDate").setValue(date);
            SharedPreferences savePreferences =accountExistenceListener.loginActivity.getSharedPreferences("SaveUserName",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=savePreferences.edit();
            editor.putString("UserName",accountExistenceListener.userName);
            editor.commit();
            accountExistenceListener.loginActivity.signUpDialog.dismiss();
            LoginActivity.showReferCodeDialog(accountExistenceListener.loginActivity);


        }else if (snapshot.child("AllWorkLimitSet").child("NewAccountCreate").getValue().equals("No")){
            // "No" closes sign-up without writing anything. A value other than "Yes" or "No"
            // matches no branch, and nothing happens.
            accountExistenceListener.loginActivity.signUpDialog.dismiss();
            AlertDialog.Builder alert = new AlertDialog.Builder(accountExistenceListener.loginActivity);
            alert.setTitle("Failed!");
            alert.setMessage(" The option to create a new account is temporarily closed." +
                    "You will be informed of all the information through the notice." +
                    "So do not uninstall the app");
            // The OK button's listener has no action of its own, so the alert just closes.
            alert.setPositiveButton("Ok", new FailedDialogListener(WorkLimitListener.this));
            alert.create().show();

        }
    }
}
