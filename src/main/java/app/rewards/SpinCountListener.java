/*
 * Loads the spin page's counters. It copies the user's spin count and the global daily spin limit
 * into SpinFragment as strings, and shows each in its text with the pop animation. A missing value
 * becomes "0". A cancelled read also sets both to "0" and dismisses the loading dialog, so loading
 * ends on every outcome.
 */
package app.rewards;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class SpinCountListener implements ValueEventListener {
    public final SpinFragment owner;

    public SpinCountListener(SpinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (dataSnapshot.child("AllWorkCount").child("SpinCount").child(owner.userName).getValue() == null) {


            owner.spinCount = "0";
            owner.completeSpinText.setText("0");
            owner.completeSpinText.startAnimation(owner.popAnimation);
        } else {
            owner.spinCount = dataSnapshot.child("AllWorkCount").child("SpinCount").child(owner.userName).getValue().toString();
            owner.completeSpinText.startAnimation(owner.popAnimation);
            owner.completeSpinText.setText(dataSnapshot.child("AllWorkCount").child("SpinCount").child(owner.userName).getValue().toString());


        }
        // The dialog is dismissed only in this second step, so both values are set before it
        // closes.
        if (dataSnapshot.child("AllWorkLimitSet").child("DailySpinLimit").getValue() == null) {

            owner.dailyLimit = "0";
            owner.maxSpinText.setText("0");
            owner.maxSpinText.startAnimation(owner.popAnimation);
            owner.loadingDialog.dismiss();

        } else {
            // dailyLimit is one value for all users, while spinCount is looked up per user name.
            owner.dailyLimit = dataSnapshot.child("AllWorkLimitSet").child("DailySpinLimit").getValue().toString();
            owner.maxSpinText.startAnimation(owner.popAnimation);
            owner.maxSpinText.setText(dataSnapshot.child("AllWorkLimitSet").child("DailySpinLimit").getValue().toString());
            owner.loadingDialog.dismiss();

        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // no counts could be read: the page takes them as unset and stops loading
        owner.spinCount = "0";
        owner.dailyLimit = "0";
        owner.loadingDialog.dismiss();
    }
}
