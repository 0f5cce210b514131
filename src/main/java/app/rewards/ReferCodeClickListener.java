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

public class ReferCodeClickListener implements View.OnClickListener {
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
        if (referCodeInput.getText().toString().isEmpty()) {
            referCodeInput.setError("Please input refer code");
            referCodeInput.requestFocus();
            return;
        }
        SharedPreferences preferences = loginActivity.getSharedPreferences("SaveUserName", Context.MODE_PRIVATE);
        String savedName = preferences.getString("UserName", "value not find");
        if (referCodeInput.getText().toString().equals(savedName)) {
            referCodeInput.setError("Please use your friend refer code");
            referCodeInput.requestFocus();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        c.d.c.h.e reference = c.d.c.h.h.b().d("UserDetails").
                d(referCodeInput.getText().toString()).d("ReferCode");
        reference.b(new c.d.c.h.s() {
            @Override
            public void b(@NonNull c.d.c.h.a_2 snapshot) {
                if (!(snapshot.b() != null)) {
                    referCodeInput.setError("Please use valid refer code");
                    referCodeInput.requestFocus();
                    progressBar.setVisibility(View.GONE);
                    submitButton.setEnabled(true);
                } else {
                    c.d.c.h.e reference2 = c.d.c.h.h.b().d("UserDetails");
                    reference2.b(new c.d.c.h.s()  {
                        @Override
                        public void b(@NonNull c.d.c.h.a_2 referSnapshot) {
                            if (!(referSnapshot.a(referCodeInput.getText().toString()).a("TotalReferral").b() != null)) {
                                reference2.d(referCodeInput.getText().toString()).
                                        d("TotalReferral").g("1");
                            } else {
                                c.d.c.h.e updateReferral = reference2.d(referCodeInput.getText().toString()).
                                        d("TotalReferral");
                                int total = Integer.parseInt(referSnapshot.a(referCodeInput.getText().toString()).a("TotalReferral").b().toString());
                                updateReferral.g(total + Integer.parseInt("1"));
                            }

                            if (!(referSnapshot.a(referCodeInput.getText().toString()).a("Amount").b() != null)) {
                                reference2.d(referCodeInput.getText().toString()).
                                        d("Amount").g(loginActivity.referPoints);
                            } else {
                                c.d.c.h.e updateReferral = reference2.d(referCodeInput.getText().toString()).
                                        d("Amount");
                                int total = Integer.parseInt(referSnapshot.a(referCodeInput.getText().toString()).a("Amount").b().toString());
                                updateReferral.g(total + Integer.parseInt(loginActivity.referPoints));
                            }

                            if (!(referSnapshot.a(savedName).a("Amount").b() != null)) {
                                reference2.d(savedName).
                                        d("Amount").g(loginActivity.referPoints);
                            } else {
                                c.d.c.h.e referPoint = reference2.d(savedName).
                                        d("Amount");
                                int amount = Integer.parseInt(referSnapshot.a(savedName).a("Amount").b().toString());
                                referPoint.g(amount + Integer.parseInt(loginActivity.referPoints));
                                progressBar.setVisibility(View.GONE);
                            }
                            Toast.makeText(loginActivity.getApplicationContext(), "Point successfully added your wallet", Toast.LENGTH_LONG).show();

                            successLayout.setVisibility(View.VISIBLE);
                            formLayout.setVisibility(View.GONE);

                            final CountDownTimer mCountDownTimer;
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
                        public void a(@NonNull c.d.c.h.b_2 error) {

                        }
                    });
                }

            }

            @Override
            public void a(@NonNull c.d.c.h.b_2 error) {

            }
        });

    }

}
