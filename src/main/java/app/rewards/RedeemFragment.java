package app.rewards;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import c.d.c.h.a_2;
import c.d.c.h.b_2;
import c.d.c.h.e;
import c.d.c.h.h;
import c.d.c.h.m;
import c.d.c.h.s;
import c.d.c.h.w.s0;

import com.google.android.material.snackbar.Snackbar;
import com.cyroBex.E_CashMoney.HomeActivity;
import com.cyroBex.E_CashMoney.R;

import java.util.Calendar;

public class RedeemFragment extends Fragment {
    public TextView balanceText;

    public CardView card5, card10, card15, card20;
    public LinearLayout bkashBackground, bitcoinBackground, rocketBackground;
    public TextView bkashText, bitcoinText, rocketText;
    public ImageView methodIcon1, methodIcon2, methodIcon3, methodIcon4;
    public TextView methodText1, methodText2, methodText3, methodText4, totalRupeeText, totalDollarText;
    public String paymentHint = "Enter PAYTM No";

    public String userName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem, container, false);

        balanceText = view.findViewById(R.id.WithdrawhPageMainPoint);
        bitcoinText = view.findViewById(R.id.bitcointext);
        bkashText = view.findViewById(R.id.bkashtext);
        rocketText = view.findViewById(R.id.rockettext);
        totalRupeeText = view.findViewById(R.id.TotalRupee);
        totalDollarText = view.findViewById(R.id.TotalDollar);
        bitcoinBackground = view.findViewById(R.id.bitcoinbackground);
        bkashBackground = view.findViewById(R.id.bkashbackground);
        rocketBackground = view.findViewById(R.id.rocketbackground);
        methodIcon1 = view.findViewById(R.id.MethodIcon1);
        methodIcon2 = view.findViewById(R.id.MethodIcon2);
        methodIcon3 = view.findViewById(R.id.MethodIcon3);
        methodIcon4 = view.findViewById(R.id.MethodIcon4);
        methodText1 = view.findViewById(R.id.Methodtext1);
        methodText2 = view.findViewById(R.id.Methodtext2);
        methodText3 = view.findViewById(R.id.Methodtext3);
        methodText4 = view.findViewById(R.id.Methodtext4);

        card5 = view.findViewById(R.id.dollarCardButtonId5);
        card10 = view.findViewById(R.id.dollarCardButtonId10);
        card15 = view.findViewById(R.id.dollarCardButtonId15);
        card20 = view.findViewById(R.id.dollarCardButtonId20);

        checkConnection(this);

        SharedPreferences userNamePref = getActivity().getSharedPreferences("SaveUserName", Context.MODE_PRIVATE);
        userName = userNamePref.getString("UserName", "value not find");

        // Register the listener on the root database reference
        m query = h.b().c();
        WalletBalanceListener listener = new WalletBalanceListener(this);
        query.a(new s0(query.a, listener, query.c()));

        paymentHint = "Enter Paypal No";
        bkashBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitcoinBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                bkashBackground.setBackgroundColor(getResources().getColor(R.color.greencolour));
                rocketBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                bitcoinText.setTextColor(getResources().getColor(R.color.greencolour));
                bkashText.setTextColor(getResources().getColor(R.color.whidcolour));
                rocketText.setTextColor(getResources().getColor(R.color.greencolour));

                methodIcon1.setImageResource(R.drawable.ic_bitcoin);
                methodIcon2.setImageResource(R.drawable.ic_bitcoin);
                methodIcon3.setImageResource(R.drawable.ic_bitcoin);
                methodIcon4.setImageResource(R.drawable.ic_bitcoin);

                methodText1.setText("5$ Paypal Payout");
                methodText2.setText("10$ Paypal Payout");
                methodText3.setText("15$ Paypal Payout");
                methodText4.setText("20$ Paypal Payout");
            }
        });
        bitcoinBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitcoinBackground.setBackgroundColor(getResources().getColor(R.color.greencolour));
                bkashBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                rocketBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                bitcoinText.setTextColor(getResources().getColor(R.color.whidcolour));
                bkashText.setTextColor(getResources().getColor(R.color.greencolour));
                rocketText.setTextColor(getResources().getColor(R.color.greencolour));

                methodIcon1.setImageResource(R.drawable.ic_bitcoin);
                methodIcon2.setImageResource(R.drawable.ic_bitcoin);
                methodIcon3.setImageResource(R.drawable.ic_bitcoin);
                methodIcon4.setImageResource(R.drawable.ic_bitcoin);

                methodText1.setText("5$ PAYPAL Payout");
                methodText2.setText("10$ PAYPAL Payout");
                methodText3.setText("15$ PAYPAL Payout");
                methodText4.setText("20$ PAYPAL Payout");
            }
        });
        rocketBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitcoinBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                bkashBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                rocketBackground.setBackgroundColor(getResources().getColor(R.color.greencolour));
                bitcoinText.setTextColor(getResources().getColor(R.color.greencolour));
                bkashText.setTextColor(getResources().getColor(R.color.greencolour));
                rocketText.setTextColor(getResources().getColor(R.color.whidcolour));

                methodIcon1.setImageResource(R.drawable.rocket);
                methodIcon2.setImageResource(R.drawable.rocket);
                methodIcon3.setImageResource(R.drawable.rocket);
                methodIcon4.setImageResource(R.drawable.rocket);

                methodText1.setText("5$ Payoneer Payout");
                methodText2.setText("10$ Payoneer Payout");
                methodText3.setText("15$ Payoneer Payout");
                methodText4.setText("20$ Payoneer Payout");
            }
        });

        card5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int A = 5000;
                if (Integer.parseInt(balanceText.getText().toString()) >= Integer.parseInt((String.valueOf(A)))) {
                    final EditText input = new EditText(getContext());
                    input.setHint(paymentHint);
                    b.b.k.g.a_2 builder = new b.b.k.g.a_2(getContext());
                    builder.a.h = methodText1.getText().toString();
                    builder.a.t = input;
                    builder.a.s = 0;
                    builder.a.u = false;
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (input.getText().toString().equals("")) {
                                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                snackbar.i(Color.RED);
                                snackbar.j();
                            } else {
                                checkConnection(RedeemFragment.this);
                                e reference = h.b().c();
                                reference.b(new s() {
                                    @Override
                                    public void b(@NonNull a_2 snapshot) {
                                        // Only one pending withdrawal per user is allowed
                                        if (snapshot.a("WithdrawRequest").a("Withdraw").a(userName).a("Method").b() == null) {

                                            Calendar calendar = Calendar.getInstance();
                                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                                            int month = calendar.get(Calendar.MONTH);
                                            int year = calendar.get(Calendar.YEAR);

                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Method").g(input.getText().toString());
                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Way").g(methodText1.getText().toString());
                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Date").g((day + "|" + month + "|" + year));
                                            reference.d("UserDetails").d(userName).d("Amount").g((Integer.parseInt(snapshot.a("UserDetails").a(userName).a("Amount").b().toString()) - Integer.parseInt((String.valueOf("5000")))));
                                            reference.d("UserDetails").d(userName).d("LastWithdrawDate").g((day + "|" + month + "|" + year));

                                            showWithdrawSuccess(RedeemFragment.this);
                                            startActivity(new Intent(getContext(), HomeActivity.class));
                                        } else {
                                            final b.b.k.g.a_2 alarloadBuilder = new b.b.k.g.a_2(getContext());
                                            alarloadBuilder.a.f = "Failed!";
                                            alarloadBuilder.a.h = "The withdrawals you have made before will be completed first and then you will be able to withdraw again!";
                                            DialogInterface.OnClickListener oknListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            };
                                            alarloadBuilder.a.i = "Ok";
                                            alarloadBuilder.a.j = oknListener;
                                            alarloadBuilder.a().show();
                                        }
                                    }

                                    @Override
                                    public void a(@NonNull b_2 error) {

                                    }
                                });
                            }
                        }
                    };
                    builder.a.i = "SURE";
                    builder.a.j = okListener;
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    builder.a.k = "EDIT";
                    builder.a.l = noListener;
                    builder.a().show();
                } else {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.i(Color.RED);
                    snackbar.j();
                }
            }
        });

        card10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int A = 10000;
                if (Integer.parseInt(balanceText.getText().toString()) >= Integer.parseInt((String.valueOf(A)))) {
                    final EditText input = new EditText(getContext());
                    input.setHint(paymentHint);
                    b.b.k.g.a_2 builder = new b.b.k.g.a_2(getContext());
                    builder.a.h = methodText2.getText().toString();
                    builder.a.t = input;
                    builder.a.s = 0;
                    builder.a.u = false;
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (input.getText().toString().equals("")) {
                                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                snackbar.i(Color.RED);
                                snackbar.j();
                            } else {
                                checkConnection(RedeemFragment.this);
                                e reference = h.b().c();
                                reference.b(new s() {
                                    @Override
                                    public void b(@NonNull a_2 snapshot) {
                                        if (snapshot.a("WithdrawRequest").a("Withdraw").a(userName).a("Method").b() == null) {
                                            Calendar calendar = Calendar.getInstance();
                                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                                            int month = calendar.get(Calendar.MONTH);
                                            int year = calendar.get(Calendar.YEAR);

                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Method").g(input.getText().toString());
                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Way").g(methodText2.getText().toString());
                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Date").g((day + "|" + month + "|" + year));
                                            reference.d("UserDetails").d(userName).d("Amount").g((Integer.parseInt(snapshot.a("UserDetails").a(userName).a("Amount").b().toString()) - Integer.parseInt((String.valueOf("10000")))));
                                            reference.d("UserDetails").d(userName).d("LastWithdrawDate").g((day + "|" + month + "|" + year));
                                            startActivity(new Intent(getContext(), HomeActivity.class));
                                            showWithdrawSuccess(RedeemFragment.this);
                                        } else {
                                            final b.b.k.g.a_2 alarloadBuilder = new b.b.k.g.a_2(getContext());
                                            alarloadBuilder.a.f = "Failed!";
                                            alarloadBuilder.a.h = "The withdrawals you have made before will be completed first and then you will be able to withdraw again!";
                                            DialogInterface.OnClickListener oknListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            };
                                            alarloadBuilder.a.i = "Ok";
                                            alarloadBuilder.a.j = oknListener;
                                            alarloadBuilder.a().show();
                                        }
                                    }

                                    @Override
                                    public void a(@NonNull b_2 error) {

                                    }
                                });
                            }
                        }
                    };
                    builder.a.i = "SURE";
                    builder.a.j = okListener;
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    builder.a.k = "EDIT";
                    builder.a.l = noListener;
                    builder.a().show();
                } else {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.i(Color.RED);
                    snackbar.j();
                }
            }
        });

        card15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int A = 15000;
                if (Integer.parseInt(balanceText.getText().toString()) >= Integer.parseInt((String.valueOf(A)))) {

                    final EditText input = new EditText(getContext());
                    input.setHint(paymentHint);
                    b.b.k.g.a_2 builder = new b.b.k.g.a_2(getContext());
                    builder.a.h = methodText3.getText().toString();
                    builder.a.t = input;
                    builder.a.s = 0;
                    builder.a.u = false;
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (input.getText().toString().equals("")) {
                                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                snackbar.i(Color.RED);
                                snackbar.j();
                            } else {
                                checkConnection(RedeemFragment.this);
                                e reference = h.b().c();
                                reference.b(new s() {
                                    @Override
                                    public void b(@NonNull a_2 snapshot) {
                                        if (snapshot.a("WithdrawRequest").a("Withdraw").a(userName).a("Method").b() == null) {
                                            Calendar calendar = Calendar.getInstance();
                                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                                            int month = calendar.get(Calendar.MONTH);
                                            int year = calendar.get(Calendar.YEAR);

                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Method").g(input.getText().toString());
                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Way").g(methodText3.getText().toString());
                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Date").g((day + "|" + month + "|" + year));
                                            reference.d("UserDetails").d(userName).d("Amount").g((Integer.parseInt(snapshot.a("UserDetails").a(userName).a("Amount").b().toString()) - Integer.parseInt((String.valueOf("15000")))));
                                            reference.d("UserDetails").d(userName).d("LastWithdrawDate").g((day + "|" + month + "|" + year));
                                            startActivity(new Intent(getContext(), HomeActivity.class));

                                            showWithdrawSuccess(RedeemFragment.this);
                                        } else {
                                            final b.b.k.g.a_2 alarloadBuilder = new b.b.k.g.a_2(getContext());
                                            alarloadBuilder.a.f = "Failed!";
                                            alarloadBuilder.a.h = "The withdrawals you have made before will be completed first and then you will be able to withdraw again!";
                                            DialogInterface.OnClickListener oknListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            };
                                            alarloadBuilder.a.i = "Ok";
                                            alarloadBuilder.a.j = oknListener;
                                            alarloadBuilder.a().show();
                                        }
                                    }

                                    @Override
                                    public void a(@NonNull b_2 error) {

                                    }
                                });
                            }
                        }
                    };
                    builder.a.i = "SURE";
                    builder.a.j = okListener;
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    builder.a.k = "EDIT";
                    builder.a.l = noListener;
                    builder.a().show();
                } else {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.i(Color.RED);
                    snackbar.j();
                }
            }
        });

        card20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int A = 20000;
                if (Integer.parseInt(balanceText.getText().toString()) >= Integer.parseInt((String.valueOf(A)))) {
                    final EditText input = new EditText(getContext());
                    input.setHint(paymentHint);
                    b.b.k.g.a_2 builder = new b.b.k.g.a_2(getContext());
                    builder.a.h = methodText4.getText().toString();
                    builder.a.t = input;
                    builder.a.s = 0;
                    builder.a.u = false;
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (input.getText().toString().equals("")) {
                                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                snackbar.i(Color.RED);
                                snackbar.j();
                            } else {
                                checkConnection(RedeemFragment.this);
                                e reference = h.b().c();
                                reference.b(new s() {
                                    @Override
                                    public void b(@NonNull a_2 snapshot) {
                                        if (snapshot.a("WithdrawRequest").a("Withdraw").a(userName).a("Method").b() == null) {
                                            Calendar calendar = Calendar.getInstance();
                                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                                            int month = calendar.get(Calendar.MONTH);
                                            int year = calendar.get(Calendar.YEAR);

                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Method").g(input.getText().toString());
                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Way").g(methodText4.getText().toString());
                                            reference.d("WithdrawRequest").d("Withdraw").d(userName).d("Date").g((day + "|" + month + "|" + year));
                                            reference.d("UserDetails").d(userName).d("Amount").g((Integer.parseInt(snapshot.a("UserDetails").a(userName).a("Amount").b().toString()) - Integer.parseInt((String.valueOf("20000")))));
                                            reference.d("UserDetails").d(userName).d("LastWithdrawDate").g((day + "|" + month + "|" + year));
                                            startActivity(new Intent(getContext(), HomeActivity.class));
                                            showWithdrawSuccess(RedeemFragment.this);
                                        } else {
                                            final b.b.k.g.a_2 alarloadBuilder = new b.b.k.g.a_2(getContext());
                                            alarloadBuilder.a.f = "Failed!";
                                            alarloadBuilder.a.h = "The withdrawals you have made before will be completed first and then you will be able to withdraw again!";
                                            DialogInterface.OnClickListener oknListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            };
                                            alarloadBuilder.a.i = "Ok";
                                            alarloadBuilder.a.j = oknListener;
                                            alarloadBuilder.a().show();
                                        }
                                    }

                                    @Override
                                    public void a(@NonNull b_2 error) {

                                    }
                                });
                            }
                        }
                    };
                    builder.a.i = "SURE";
                    builder.a.j = okListener;
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    builder.a.k = "EDIT";
                    builder.a.l = noListener;
                    builder.a().show();
                } else {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.i(Color.RED);
                    snackbar.j();
                }
            }
        });

        return view;
    }


    public static void showWithdrawSuccess(RedeemFragment redeemFragment) {
        b.b.k.g.a_2 builder = new b.b.k.g.a_2(redeemFragment.getContext());
        builder.a.f = "Withdraw Success";
        DialogInterface.OnClickListener okListener = new DismissClickListener(redeemFragment);
        builder.a.i = "Ok";
        builder.a.j = okListener;
        builder.a().show();
    }

    public static void checkConnection(RedeemFragment fragment) {
        ConnectivityManager connectivityManager = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to mobile
            }
        } else {
            // Not connected
            ProgressDialog noInternetDialog = new ProgressDialog(fragment.getContext());
            noInternetDialog.setTitle("No connection");
            noInternetDialog.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
            noInternetDialog.setMessage("Please turn on your internet or wifi connection");
            noInternetDialog.show();
        }
    }
}
