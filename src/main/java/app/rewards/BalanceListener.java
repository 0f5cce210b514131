/*
 * Shows the user's balance on the home screen. It reads UserDetails, then the user's name, then
 * Amount from the snapshot, and writes it into the points text, replaying the activity's animation
 * on every change. The snapshot must be of the database root.
 */
package app.rewards;

import androidx.annotation.NonNull;

import com.cyroBex.E_CashMoney.HomeActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class BalanceListener implements ValueEventListener {

    public final HomeActivity activity;

    public BalanceListener(HomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {

        // A missing Amount shows "0" rather than leaving the previous text in place.
        if (snapshot.child("UserDetails").child(activity.userName).child("Amount").getValue() == null) {
            activity.mainPointsText.setText("0");
            activity.mainPointsText.startAnimation(activity.animation);
        } else {

            activity.mainPointsText.setText(snapshot.child("UserDetails").child(activity.userName).child("Amount").getValue().toString());
            activity.mainPointsText.startAnimation(activity.animation);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
