/*
 * Login screen that lets the user pick a Google account to sign in (request code 1) or sign up
 * (request code 2), then checks the UserDetails node of the Firebase Realtime Database. Sign-in
 * succeeds only when the entry for the user name has a GmailId. It then stamps version and
 * last-login date, saves the name in SharedPreferences "SaveUserName" and opens HomeActivity.
 * Sign-up is handed to AccountExistenceListener, which later calls showReferCodeDialog. A
 * persistent root listener is added in onCreate and removed in onDestroy. The public fields are
 * shared with the listener classes.
 */
package com.cyroBex.E_CashMoney;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.AccountPicker;

import app.rewards.LoginButtonListener;
import app.rewards.ReferCodeClickListener;
import app.rewards.ReferAmountListener;

import com.google.android.material.snackbar.Snackbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class LoginActivity extends AppCompatActivity {

    public Button signInButton, signUpButton;
    /**
     * Set from Settings.Secure.ANDROID_ID in onCreate; the sign-up listeners use it as the device
     * key.
     */
    public String androidId;
    /**
     * Inserted twice into the refer-code prompt text by showReferCodeDialog.
     */
    public String referPoints;
    /**
     * Each is created in its button's click handler before the account picker starts.
     * onActivityResult and the sign-up listeners dismiss them, so they must exist by then.
     */
    public ProgressDialog signUpDialog,signInDialog;
    /**
     * Kept so onDestroy can remove the same instance that referAmount registered.
     */
    public ReferAmountListener referAmountListener;

 private void referAmount(){
    // The database root, despite the variable name; the listener stays registered until onDestroy
    // removes it.
    Query globalWorkLimitRef = FirebaseDatabase.getInstance().getReference();
    referAmountListener = new ReferAmountListener(this);
    // keeps listening for value changes until the activity is destroyed
    globalWorkLimitRef.addValueEventListener(referAmountListener);

}

        /**
         * Static so WorkLimitListener can open it after writing a new account. It builds a
         * non-cancelable dialog from a custom layout. Skip goes to LoginButtonListener, and submit
         * goes to ReferCodeClickListener, which gets the progress and result views it needs to
         * switch.
         */
        public static void  showReferCodeDialog(LoginActivity loginActivity){
            AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
            EditText editText=new EditText(loginActivity);
            LayoutInflater inflater = loginActivity.getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.refercodesubmit_custom_dialouge, null);
            builder.setView(dialogLayout);
            builder.setCancelable(false);
            // The views are looked up after show, which works because they come from dialogLayout,
            // inflated before the dialog was built.
            builder.create().show();
            EditText customReferCodeEditText=dialogLayout.findViewById(R.id.RefercodeSubmitEditTextId);
            Button button =dialogLayout.findViewById(R.id.ReferCodeSubmitButtonId);
            Button skipButton =dialogLayout.findViewById(R.id.ReferCodeSkipButtonId);
            ProgressBar progressBar=dialogLayout.findViewById(R.id.ReferProgressId);
            LinearLayout referSuccess=dialogLayout.findViewById(R.id.ReferSuccessId);
            LinearLayout referMainId=dialogLayout.findViewById(R.id.ReferMainID);
            TextView referDescription=dialogLayout.findViewById(R.id.RefferDescriptionId);
            // With referPoints "10", the text reads "...you win 10 point and your friend win 10
            // point".
            referDescription.setText("Type your friend refer code and you win "+loginActivity.referPoints+" point and your friend win "+loginActivity.referPoints+" point");
            skipButton.setOnClickListener(new LoginButtonListener(loginActivity));

            button.setOnClickListener(new ReferCodeClickListener( loginActivity, customReferCodeEditText, progressBar, button, referSuccess, referMainId));
     }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
     // In the case of a successful login request, the resultCode will be Activity.RESULT_OK
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the sign-in picker started by signInButton.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ConnectivityManager myConnManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo myNetworkInfo = myConnManager.getActiveNetworkInfo();
            // The network check only shows a warning dialog; the database read below runs either
            // way, and that warning is not dismissed here.
            if (myNetworkInfo != null) {
                int selectedNetworkType = myNetworkInfo.getType();

            } else {

                ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
                dialog.setTitle("No connection");
                dialog.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
                dialog.setMessage("Please turn on your internet or wifi connection");
                dialog.show();
            }

            // "authAccount" is the account-name extra the account picker returns.
            String gmailAccount=data.getStringExtra("authAccount");
            String userName= gmailAccount.toString().replace("@gmail.com","");
            DatabaseReference userDetails = FirebaseDatabase.getInstance().getReference("UserDetails");
            userDetails.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    // Dismissed on failure so the non-cancelable spinner does not block the
                    // screen.
                    signInDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "no net", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    // A GmailId under the user's entry is the only test for an existing account.
                    if (snapshot.child(userName).child("GmailId").getValue()!=null) {
                        userDetails.child(userName).child("CurrentAppVersion").setValue("1.1.1");
                        Calendar calendar = Calendar.getInstance();
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH counts from 0, so 1 is added. Day 5 of the third month
                        // gives "5|3|" followed by the year.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int year = calendar.get(Calendar.YEAR);
                         String date= day+"|"+month+"|"+year;
                        userDetails.child(userName).child("LastLogin").setValue(date);
                        signInDialog.dismiss();
                       Toast.makeText(LoginActivity.this, "Login success", Toast.LENGTH_SHORT).show();
                        SharedPreferences savePreferences =getSharedPreferences("SaveUserName",MODE_PRIVATE);
                        SharedPreferences.Editor editor=savePreferences.edit();
                        editor.putString("UserName",userName);
                        // commit writes synchronously, so MainActivity finds "UserName" on the
                        // next launch and logs in automatically.
                        editor.commit();
                        startActivity(new Intent(LoginActivity.this,HomeActivity.class));
                        // Finishing removes the login screen, so Back from HomeActivity does not
                        // return here.
                        finish();

                    } else {
                        signInDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Don`t have account", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(Color.RED);
                        snackbar.show();
                    }

                }
            });


        }else if (requestCode == 1 ) {
        // The sign-in picker was cancelled or failed, so only the spinner is closed.
        signInDialog.dismiss();

    }

        //sign up work in here
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            // The sign-up path repeats the same warning-only network check.
            ConnectivityManager myConnManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo myNetworkInfo = myConnManager.getActiveNetworkInfo();
            if (myNetworkInfo != null) {
                int selectedNetworkType = myNetworkInfo.getType();

            } else {
                ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
                dialog.setTitle("No connection");
                dialog.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
                dialog.setMessage("Please turn on your internet or wifi connection");
                dialog.show();
            }

            String gmailAccount=data.getStringExtra("authAccount");
            String userName= gmailAccount.toString().replace("@gmail.com","");
            DatabaseReference userDetails = FirebaseDatabase.getInstance().getReference("UserDetails");
            // The same reference and account details are passed on, so the later writes land under
            // this UserDetails node.
            userDetails.addListenerForSingleValueEvent(new AccountExistenceListener(LoginActivity.this,userName,userDetails,gmailAccount));
        }else if (requestCode == 2 ) {
            // The sign-up picker was cancelled or failed.
            signUpDialog.dismiss();
        }



    }








    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //taking user android id for authentication double login
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Started before any click, so referPoints can be filled in before the refer dialog needs
        // it.
        referAmount();

        signInButton=findViewById(R.id.SignInbutton);
        signUpButton=findViewById(R.id.SignUpbutton);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new non-cancelable dialog is made on each click, so the user cannot dismiss it
                // while the picker is open.
                signInDialog =new ProgressDialog(LoginActivity.this);
                signInDialog.setCancelable(false);
                signInDialog.show();
                // Set after show so the custom spinner layout replaces the dialog's default
                // content.
                signInDialog.setContentView(R.layout.progress_duialouger);
                signInDialog.getWindow().setBackgroundDrawable(null);

                List<String> accountTypes = Arrays.asList("com.google");
                // Arrays.asList never returns null, so this always makes a mutable copy.
                ArrayList<String> accountTypeList = (accountTypes != null) ? new ArrayList<String>(accountTypes) : null;

                Intent intent;
                // The picker lists Google accounts only; its result reaches onActivityResult with
                // request code 1.
                intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(accountTypeList).build());
                startActivityForResult(intent, 1);

            }
        });


        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signUpDialog =new ProgressDialog(LoginActivity.this);
                signUpDialog.setCancelable(false);
                signUpDialog.show();
                signUpDialog.setContentView(R.layout.progress_duialouger);
                signUpDialog.getWindow().setBackgroundDrawable(null);

                List<String> accountTypes = Arrays.asList("com.google");
                ArrayList<String> accountTypeList = (accountTypes != null) ? new ArrayList<String>(accountTypes) : null;

               Intent intent;
              intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(accountTypeList).build());
                // Request code 2 sends the result to the sign-up branch of onActivityResult.
                startActivityForResult(intent, 2);

            }
        });



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener from the root path it was added on, so it stops firing after the
        // activity is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(referAmountListener);
    }
}
