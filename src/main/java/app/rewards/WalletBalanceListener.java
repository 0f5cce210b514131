/*
 * Fills RedeemFragment's balance, dollar and rupee texts from UserDetails/<userName>/Amount. A
 * missing amount shows zero in all three texts, and otherwise the points are converted at a fixed
 * rate. It reads rf.userName and rf's text views, so those must be set before the listener fires.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/********* This class for wallet Balance data Update *********/

public class WalletBalanceListener implements ValueEventListener {

    public final RedeemFragment rf;
    public WalletBalanceListener(RedeemFragment redeemFragment) {
        rf = redeemFragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // initial text value
        if (dataSnapshot.child("UserDetails").child(rf.userName).child("Amount").getValue() == null) {
            rf.balanceText.setText("0");
            rf.totalDollarText.setText("$ 0");
            rf.totalRupeeText.setText("\u20b9 0");
        } else {
            rf.balanceText.setText(dataSnapshot.child("UserDetails").child(rf.userName).child("Amount").getValue().toString());

            //convertion DataCode start 1 coin = 1/1000 dollar
            String pointString = dataSnapshot.child("UserDetails").child(rf.userName).child("Amount").getValue().toString();
            int pointNumber = Integer.parseInt(pointString.toString());
            // Example: 2500 points give 2.5, shown as "$ 2.50 ", and 2.5 × 73.52 = 183.8 is shown
            // as "₹ 183.80 ". parseInt throws if Amount is not an integer.
            double dollarConvertion = pointNumber * .001;
            double rupeeConvertin = dollarConvertion * 73.52;
            rf.totalRupeeText.setText("₹ " + String.format("%.2f", rupeeConvertin) + " ");
            rf.totalDollarText.setText("$ " + String.format("%.2f", dollarConvertion) + " ");
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
