/*
 * Shows the user's point balance and lets them request a payout of 5000, 10000, 15000 or 20000
 * points through one of three payment tabs. onCreateView binds the views, reads the saved user
 * name from SharedPreferences, and attaches a long-lived value listener to the database root,
 * which onDestroyView detaches again. Tab clicks restyle the tabs and rewrite the four payout
 * labels. A card click checks the displayed balance and asks for an account number in a dialog. It
 * then reads the database root once and, if the user has no pending request, writes a request
 * record and a reduced amount before opening HomeActivity. The two static helpers show the success
 * dialog and a no-connection notice.
 */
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
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.cyroBex.E_CashMoney.HomeActivity;
import com.cyroBex.E_CashMoney.R;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

/**
 * Fields are public and are set in onCreateView; the anonymous click listeners and the static
 * helpers all reach them through this one fragment instance.
 */
public class RedeemFragment extends Fragment {
    /**
     * Every card handler parses this text with Integer.parseInt, so it must hold only an integer
     * when a card is tapped; any other text makes the parse throw NumberFormatException.
     */
    public TextView balanceText;

    /**
     * Four payout cards, each bound to one fixed point cost in its own click handler: 5000, 10000,
     * 15000 and 20000 in that order.
     */
    public CardView card5, card10, card15, card20;
    /**
     * Backgrounds of the three payment tabs; a tab click paints its own background green and the
     * other two white, so after any tab click exactly one tab looks selected.
     */
    public LinearLayout bkashBackground, bitcoinBackground, rocketBackground;
    public TextView bkashText, bitcoinText, rocketText;
    public ImageView methodIcon1, methodIcon2, methodIcon3, methodIcon4;
    /**
     * methodText1 to methodText4 label the four cards in order; a label's current text is both the
     * dialog message and the value saved under "Way", so the tab clicked last decides what gets
     * recorded.
     */
    public TextView methodText1, methodText2, methodText3, methodText4, totalRupeeText, totalDollarText;
    /**
     * Hint for the account-number EditText in every payout dialog; onCreateView replaces this
     * initial value before any click listener exists, so the dialogs only ever show the
     * replacement.
     */
    public String paymentHint = "Enter PAYTM No";

    /**
     * Database key under which this user's request and balance live; if the preference is absent
     * the fallback "value not find" is used, and every read and write then goes under that literal
     * key.
     */
    public String userName;
    /**
     * Kept in a field so onDestroyView can pass the very same instance to removeEventListener; a
     * newly built listener would not match and nothing would be removed.
     */
    public WalletBalanceListener balanceListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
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

        // Only warns; it returns nothing, so setup continues whether or not a network is active.
        checkConnection(this);

        // The file name and key here must match wherever the name is saved, or the fallback value
        // below is used.
        SharedPreferences userNamePref = getActivity().getSharedPreferences("SaveUserName", Context.MODE_PRIVATE);
        userName = userNamePref.getString("UserName", "value not find");

        // Register the listener on the root database reference
        Query query = FirebaseDatabase.getInstance().getReference();
        // The listener receives this fragment and, being added with addValueEventListener on the
        // root, fires for changes anywhere in the tree until onDestroyView removes it.
        balanceListener = new WalletBalanceListener(this);
        query.addValueEventListener(balanceListener);

        // Assigned before the listeners below are created, so every dialog built later reads this
        // hint rather than the field initializer.
        paymentHint = "Enter Paypal No";
        // The tab handlers only restyle the tabs and relabel the cards; they change neither
        // paymentHint nor any point cost, so switching tabs alters just the text shown and the
        // text saved as "Way".
        bkashBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected style is a green background with white text; the two unselected
                // tabs get the inverse, a white background with green text.
                bitcoinBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                bkashBackground.setBackgroundColor(getResources().getColor(R.color.greencolour));
                rocketBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                bitcoinText.setTextColor(getResources().getColor(R.color.greencolour));
                bkashText.setTextColor(getResources().getColor(R.color.whidcolour));
                rocketText.setTextColor(getResources().getColor(R.color.greencolour));

                // All four icons get the same drawable, so the cards differ only in their labels.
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
                // Same pattern as the first tab, with this tab as the selected one.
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

                // These labels are upper-case while the first tab's are mixed case, so the "Way"
                // string stored for the same amount differs depending on which of these two tabs
                // was clicked.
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

                // This tab alone switches the four icons to a different drawable.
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

        // Flow shared by all four cards: compare the displayed balance with the cost, prompt for
        // an account number, then check the database for a pending request before writing. With
        // 12000 shown, this card and the 10000 card open the dialog, while the 15000 and 20000
        // cards show "Not enough balance".
        card5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cost in points; the same number is compared with the on-screen balance and later
                // subtracted from the stored Amount.
                int requiredPoints = 5000;
                // Compares against the displayed text, not the database; the stored Amount is read
                // only after the user confirms, and the subtraction uses that stored value, not
                // this one.
                if (Integer.parseInt(balanceText.getText().toString()) >= requiredPoints) {
                    // A fresh EditText per tap, captured by the positive-button listener, so each
                    // dialog reads only its own input.
                    final EditText input = new EditText(getContext());
                    input.setHint(paymentHint);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // The card's current label becomes the dialog message, so it reflects
                    // whichever tab was clicked last.
                    builder.setMessage(methodText1.getText().toString());
                    builder.setView(input);
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the exact empty string is rejected; input made of spaces passes
                            // this test and is stored as the payment method.
                            if (input.getText().toString().equals("")) {
                                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.RED);
                                snackbar.show();
                            } else {
                                // Shows the warning when offline but does not prevent the read
                                // below from being registered.
                                checkConnection(RedeemFragment.this);
                                DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
                                // One single-value read of the whole root yields a snapshot
                                // holding both the pending request and the stored Amount, so the
                                // check and the subtraction below see data from the same moment.
                                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        // Only one pending withdrawal per user is allowed
                                        if (snapshot.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").getValue() == null) {

                                            // Date parts come from the device clock at the moment
                                            // the snapshot arrives, not when the card was tapped.
                                            Calendar calendar = Calendar.getInstance();
                                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                                            // Calendar.MONTH is zero-based, so January gives 0 and
                                            // the +1 stores it as 1.
                                            int month = calendar.get(Calendar.MONTH) + 1;
                                            int year = calendar.get(Calendar.YEAR);

                                            // The Method node doubles as the pending flag tested
                                            // above; once written, every later tap by this user
                                            // takes the "Failed!" branch until that node is
                                            // cleared. These five calls are independent writes
                                            // rather than one multi-path update.
                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").setValue(input.getText().toString());
                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Way").setValue(methodText1.getText().toString());
                                            // Stored as day|month|year without zero padding, so
                                            // day 5 of month 3 is written as "5|3|" followed by
                                            // the year.
                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Date").setValue((day + "|" + month + "|" + year));
                                            // New Amount is the stored Amount minus
                                            // requiredPoints, so 12000 stored and this 5000 card
                                            // writes 7000. The Amount node must exist and hold an
                                            // integer, since getValue() returns null for an absent
                                            // node and toString on it would throw.
                                            reference.child("UserDetails").child(userName).child("Amount").setValue((Integer.parseInt(snapshot.child("UserDetails").child(userName).child("Amount").getValue().toString()) - requiredPoints));
                                            // The same date string as the request is also kept on
                                            // the user's details.
                                            reference.child("UserDetails").child(userName).child("LastWithdrawDate").setValue((day + "|" + month + "|" + year));

                                            // Here the success dialog is built before HomeActivity
                                            // is started; the other three cards start the activity
                                            // first.
                                            showWithdrawSuccess(RedeemFragment.this);
                                            startActivity(new Intent(getContext(), HomeActivity.class));
                                        } else {
                                            // Reached when a Method value already exists for this
                                            // user; nothing is written and the balance stays as it
                                            // was.
                                            final AlertDialog.Builder alarloadBuilder = new AlertDialog.Builder(getContext());
                                            alarloadBuilder.setTitle("Failed!");
                                            alarloadBuilder.setMessage("The withdrawals you have made before will be completed first and then you will be able to withdraw again!");
                                            // The Ok button needs no action, because AlertDialog
                                            // closes itself after a button click.
                                            DialogInterface.OnClickListener oknListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            };
                                            alarloadBuilder.setPositiveButton("Ok", oknListener);
                                            alarloadBuilder.create().show();
                                        }
                                    }

                                    // A cancelled read is ignored, so the user sees no message and
                                    // nothing is written.
                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {

                                    }
                                });
                            }
                        }
                    };
                    // "SURE" runs the check-and-write listener above; the dialog closes on the
                    // click regardless of the outcome.
                    builder.setPositiveButton("SURE", okListener);
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    // "EDIT" only closes the dialog without writing; the typed text is lost, since
                    // its EditText belongs to that dialog alone.
                    builder.setNegativeButton("EDIT", noListener);
                    builder.create().show();
                } else {
                    // Shown when the displayed balance is below the cost; no dialog opens and the
                    // database is not touched.
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });

        // Same flow as the 5000 card, differing in the cost, the label read (methodText2) and the
        // order of the final two calls.
        card10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10000 points; the test is >=, so a displayed balance of exactly 10000 is enough.
                int requiredPoints = 10000;
                if (Integer.parseInt(balanceText.getText().toString()) >= requiredPoints) {
                    final EditText input = new EditText(getContext());
                    input.setHint(paymentHint);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(methodText2.getText().toString());
                    builder.setView(input);
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (input.getText().toString().equals("")) {
                                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.RED);
                                snackbar.show();
                            } else {
                                checkConnection(RedeemFragment.this);
                                DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
                                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        // Same pending-request test on the Method node as the
                                        // other cards.
                                        if (snapshot.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").getValue() == null) {
                                            Calendar calendar = Calendar.getInstance();
                                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                                            int month = calendar.get(Calendar.MONTH) + 1;
                                            int year = calendar.get(Calendar.YEAR);

                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").setValue(input.getText().toString());
                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Way").setValue(methodText2.getText().toString());
                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Date").setValue((day + "|" + month + "|" + year));
                                            // Example: 25000 stored minus this card's 10000 writes
                                            // 15000 back to Amount.
                                            reference.child("UserDetails").child(userName).child("Amount").setValue((Integer.parseInt(snapshot.child("UserDetails").child(userName).child("Amount").getValue().toString()) - requiredPoints));
                                            reference.child("UserDetails").child(userName).child("LastWithdrawDate").setValue((day + "|" + month + "|" + year));
                                            // HomeActivity is started before the success dialog is
                                            // built, the reverse of the 5000 card's order.
                                            startActivity(new Intent(getContext(), HomeActivity.class));
                                            showWithdrawSuccess(RedeemFragment.this);
                                        } else {
                                            final AlertDialog.Builder alarloadBuilder = new AlertDialog.Builder(getContext());
                                            alarloadBuilder.setTitle("Failed!");
                                            alarloadBuilder.setMessage("The withdrawals you have made before will be completed first and then you will be able to withdraw again!");
                                            DialogInterface.OnClickListener oknListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            };
                                            alarloadBuilder.setPositiveButton("Ok", oknListener);
                                            alarloadBuilder.create().show();
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {

                                    }
                                });
                            }
                        }
                    };
                    builder.setPositiveButton("SURE", okListener);
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    builder.setNegativeButton("EDIT", noListener);
                    builder.create().show();
                } else {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });

        // Same flow with a cost of 15000 and methodText3 as the label.
        card15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 15000 points; a displayed balance of 14999 fails the test and shows the snackbar
                // instead.
                int requiredPoints = 15000;
                if (Integer.parseInt(balanceText.getText().toString()) >= requiredPoints) {

                    final EditText input = new EditText(getContext());
                    input.setHint(paymentHint);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(methodText3.getText().toString());
                    builder.setView(input);
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (input.getText().toString().equals("")) {
                                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.RED);
                                snackbar.show();
                            } else {
                                checkConnection(RedeemFragment.this);
                                DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
                                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        // Same pending-request test on the Method node as the
                                        // other cards.
                                        if (snapshot.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").getValue() == null) {
                                            Calendar calendar = Calendar.getInstance();
                                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                                            int month = calendar.get(Calendar.MONTH) + 1;
                                            int year = calendar.get(Calendar.YEAR);

                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").setValue(input.getText().toString());
                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Way").setValue(methodText3.getText().toString());
                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Date").setValue((day + "|" + month + "|" + year));
                                            // Example: 15000 stored minus 15000 writes 0 to
                                            // Amount.
                                            reference.child("UserDetails").child(userName).child("Amount").setValue((Integer.parseInt(snapshot.child("UserDetails").child(userName).child("Amount").getValue().toString()) - requiredPoints));
                                            reference.child("UserDetails").child(userName).child("LastWithdrawDate").setValue((day + "|" + month + "|" + year));
                                            startActivity(new Intent(getContext(), HomeActivity.class));

                                            showWithdrawSuccess(RedeemFragment.this);
                                        } else {
                                            final AlertDialog.Builder alarloadBuilder = new AlertDialog.Builder(getContext());
                                            alarloadBuilder.setTitle("Failed!");
                                            alarloadBuilder.setMessage("The withdrawals you have made before will be completed first and then you will be able to withdraw again!");
                                            DialogInterface.OnClickListener oknListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            };
                                            alarloadBuilder.setPositiveButton("Ok", oknListener);
                                            alarloadBuilder.create().show();
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {

                                    }
                                });
                            }
                        }
                    };
                    builder.setPositiveButton("SURE", okListener);
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    builder.setNegativeButton("EDIT", noListener);
                    builder.create().show();
                } else {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });

        // Same flow with a cost of 20000 and methodText4 as the label, the largest payout.
        card20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 20000 points, the highest threshold among the four cards.
                int requiredPoints = 20000;
                if (Integer.parseInt(balanceText.getText().toString()) >= requiredPoints) {
                    final EditText input = new EditText(getContext());
                    input.setHint(paymentHint);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(methodText4.getText().toString());
                    builder.setView(input);
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (input.getText().toString().equals("")) {
                                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.RED);
                                snackbar.show();
                            } else {
                                checkConnection(RedeemFragment.this);
                                DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
                                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        // Same pending-request test on the Method node as the
                                        // other cards.
                                        if (snapshot.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").getValue() == null) {
                                            Calendar calendar = Calendar.getInstance();
                                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                                            int month = calendar.get(Calendar.MONTH) + 1;
                                            int year = calendar.get(Calendar.YEAR);

                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").setValue(input.getText().toString());
                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Way").setValue(methodText4.getText().toString());
                                            reference.child("WithdrawRequest").child("Withdraw").child(userName).child("Date").setValue((day + "|" + month + "|" + year));
                                            // The subtraction is plain int arithmetic; 20000
                                            // stored becomes 0, and 30000 stored becomes 10000.
                                            reference.child("UserDetails").child(userName).child("Amount").setValue((Integer.parseInt(snapshot.child("UserDetails").child(userName).child("Amount").getValue().toString()) - requiredPoints));
                                            reference.child("UserDetails").child(userName).child("LastWithdrawDate").setValue((day + "|" + month + "|" + year));
                                            startActivity(new Intent(getContext(), HomeActivity.class));
                                            showWithdrawSuccess(RedeemFragment.this);
                                        } else {
                                            final AlertDialog.Builder alarloadBuilder = new AlertDialog.Builder(getContext());
                                            alarloadBuilder.setTitle("Failed!");
                                            alarloadBuilder.setMessage("The withdrawals you have made before will be completed first and then you will be able to withdraw again!");
                                            DialogInterface.OnClickListener oknListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            };
                                            alarloadBuilder.setPositiveButton("Ok", oknListener);
                                            alarloadBuilder.create().show();
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {

                                    }
                                });
                            }
                        }
                    };
                    builder.setPositiveButton("SURE", okListener);
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    builder.setNegativeButton("EDIT", noListener);
                    builder.create().show();
                } else {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the same instance from the same root reference it was added to; without this it
        // would keep receiving root updates after the views are gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(balanceListener);
    }


    /**
     * Builds the "Withdraw Success" dialog from the given fragment's context, so the fragment must
     * still be attached when the database callback calls this. Its Ok button uses a
     * DismissClickListener built from that same fragment.
     */
    public static void showWithdrawSuccess(RedeemFragment redeemFragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(redeemFragment.getContext());
        builder.setTitle("Withdraw Success");
        DialogInterface.OnClickListener okListener = new DismissClickListener(redeemFragment);
        builder.setPositiveButton("Ok", okListener);
        builder.create().show();
    }

    /**
     * Queries the active network through ConnectivityManager. The Wi-Fi and mobile branches take
     * no action, so only a missing active network has an effect: a "No connection" ProgressDialog.
     * Nothing is returned, so callers cannot tell which case happened.
     */
    public static void checkConnection(RedeemFragment fragment) {
        // getActivity() supplies the system service here; the dialog below uses getContext().
        ConnectivityManager connectivityManager = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no default network is active, which is the only
        // case that shows the dialog.
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to mobile
            }
        } else {
            // Not connected
            ProgressDialog noInternetDialog = new ProgressDialog(fragment.getContext());
            // The dialog gets only a title, an icon and a message, with no buttons added, and no
            // reference to it is kept after show().
            noInternetDialog.setTitle("No connection");
            noInternetDialog.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
            noInternetDialog.setMessage("Please turn on your internet or wifi connection");
            noInternetDialog.show();
        }
    }
}
