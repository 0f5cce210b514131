/*
 * Handles submission of a friend's referral code. After local checks, it confirms in Firebase that
 * UserDetails/<code>/ReferCode exists, then reads the whole UserDetails node once and credits both
 * the friend and the current user. The friend's TotalReferral grows by one, and both Amount values
 * grow by loginActivity.referPoints, which must already hold a numeric string. The progress bar
 * and disabled submit button form a busy state that each failure path undoes. On success the form
 * is replaced by the success layout, and a one-second timer opens the home screen.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cyroBex.E_CashMoney.HomeActivity;
import com.cyroBex.E_CashMoney.LoginActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ReferCodeClickListener implements View.OnClickListener {
    /**
     * The activity supplies referPoints plus the context used for preferences, toasts and
     * navigation.
     */
    public final LoginActivity loginActivity;
    public final EditText referCodeInput;
    public final ProgressBar progressBar;
    public final Button submitButton;
    public final LinearLayout successLayout;
    public final LinearLayout formLayout;

    public ReferCodeClickListener(final LoginActivity loginActivity,
                                  final EditText referCodeInput,
                                  final ProgressBar progressBar,
                                  final Button submitButton,
                                  final LinearLayout successLayout,
                                  final LinearLayout formLayout) {
        this.loginActivity = loginActivity;
        this.referCodeInput = referCodeInput;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.successLayout = successLayout;
        this.formLayout = formLayout;
    }

    @Override
    public void onClick(View view) {
        // An empty code is rejected before any network work, and the busy state has not started
        // yet, so there is nothing to restore.
        if (referCodeInput.getText().toString().isEmpty()) {
            referCodeInput.setError("Please input refer code");
            referCodeInput.requestFocus();
            return;
        }
        SharedPreferences preferences = loginActivity.getSharedPreferences("SaveUserName", Context.MODE_PRIVATE);
        // The current user's saved name serves as their own referral code. If no name was saved,
        // the default text is what gets compared and later used as a key.
        String savedName = preferences.getString("UserName", "value not find");
        if (referCodeInput.getText().toString().equals(savedName)) {
            referCodeInput.setError("Please use your friend refer code");
            referCodeInput.requestFocus();
            return;
        }
        // The busy state starts here. Each branch below either restores it or leaves the screen
        // through the timer.
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        // The typed code is used directly as a child key under UserDetails. A non-null ReferCode
        // value there is the only check that the code belongs to a user.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("UserDetails").
                child(referCodeInput.getText().toString()).child("ReferCode");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // No value means no such user. The error is shown and the busy state is undone so
                // the user can type another code.
                if (!(snapshot.getValue() != null)) {
                    referCodeInput.setError("Please use valid refer code");
                    referCodeInput.requestFocus();
                    progressBar.setVisibility(View.GONE);
                    submitButton.setEnabled(true);
                } else {
                    // The second read fetches the entire UserDetails node, so the friend's record
                    // and the current user's record come from one snapshot.
                    DatabaseReference reference2 = FirebaseDatabase.getInstance().getReference("UserDetails");
                    reference2.addListenerForSingleValueEvent(new ValueEventListener()  {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot referSnapshot) {
                            // TotalReferral is created as the text "1" when absent, and is written
                            // back as a number once it exists. Parsing via toString() accepts both
                            // forms, e.g. a stored "4" becomes 5.
                            if (!(referSnapshot.child(referCodeInput.getText().toString()).child("TotalReferral").getValue() != null)) {
                                reference2.child(referCodeInput.getText().toString()).
                                        child("TotalReferral").setValue("1");
                            } else {
                                DatabaseReference updateReferral = reference2.child(referCodeInput.getText().toString()).
                                        child("TotalReferral");
                                int total = Integer.parseInt(referSnapshot.child(referCodeInput.getText().toString()).child("TotalReferral").getValue().toString());
                                updateReferral.setValue(total + Integer.parseInt("1"));
                            }

                            // The friend's Amount starts at referPoints, or referPoints is added
                            // to it. For example, Amount 30 with referPoints "10" is written as
                            // 40.
                            if (!(referSnapshot.child(referCodeInput.getText().toString()).child("Amount").getValue() != null)) {
                                reference2.child(referCodeInput.getText().toString()).
                                        child("Amount").setValue(loginActivity.referPoints);
                            } else {
                                DatabaseReference updateReferral = reference2.child(referCodeInput.getText().toString()).
                                        child("Amount");
                                int total = Integer.parseInt(referSnapshot.child(referCodeInput.getText().toString()).child("Amount").getValue().toString());
                                updateReferral.setValue(total + Integer.parseInt(loginActivity.referPoints));
                            }

                            // The current user, keyed by savedName, receives the same referPoints
                            // as the friend, using the same create-or-add rule.
                            if (!(referSnapshot.child(savedName).child("Amount").getValue() != null)) {
                                reference2.child(savedName).
                                        child("Amount").setValue(loginActivity.referPoints);
                            } else {
                                DatabaseReference referPoint = reference2.child(savedName).
                                        child("Amount");
                                int amount = Integer.parseInt(referSnapshot.child(savedName).child("Amount").getValue().toString());
                                referPoint.setValue(amount + Integer.parseInt(loginActivity.referPoints));
                                progressBar.setVisibility(View.GONE);
                            }
                            // The toast and the success layout appear as soon as the writes are
                            // issued, without waiting for them to complete.
                            Toast.makeText(loginActivity.getApplicationContext(), "Point successfully added your wallet", Toast.LENGTH_LONG).show();

                            successLayout.setVisibility(View.VISIBLE);
                            formLayout.setVisibility(View.GONE);

                            final CountDownTimer mCountDownTimer;
                            // The one-second delay (1000 ms, ticks unused) keeps the success
                            // layout visible before the home screen replaces the login activity
                            // and finishes it.
                            mCountDownTimer = new CountDownTimer(1000, 100) {
                                @Override
                                public void onTick(long i) {

                                }

                                @Override
                                public void onFinish() {
                                    loginActivity.startActivity(new Intent(loginActivity, HomeActivity.class));
                                    loginActivity.finish();
                                }
                            };
                            mCountDownTimer.start();
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            // A cancelled read of UserDetails only undoes the busy state; no
                            // counters or amounts are written.
                            progressBar.setVisibility(View.GONE);
                            submitButton.setEnabled(true);
                        }
                    });
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // The same recovery applies when the first lookup of the code is cancelled.
                progressBar.setVisibility(View.GONE);
                submitButton.setEnabled(true);
            }
        });

    }

}
