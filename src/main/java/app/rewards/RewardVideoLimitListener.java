/*
 * Prepares the reward-video page from a snapshot of the database root. It loads the points paid
 * per video into the fragment and, when a new day has begun, clears the user's daily watch tally.
 * The reset deletes both the stored day and the stored count through dbRef, so the next counted
 * watch starts again from one.
 */
package app.rewards;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

public class RewardVideoLimitListener implements ValueEventListener {
    public final VideoRewardFragment owner;
    public final DatabaseReference dbRef;

    public RewardVideoLimitListener(VideoRewardFragment owner, DatabaseReference dbRef) {
        this.owner = owner;
        this.dbRef = dbRef;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (dataSnapshot.child("AllWorkAmountSet").child("RewardVideoAmount").getValue() == null) {
            owner.rewardPoints = 0;
        } else {
            // A non-numeric amount makes Integer.parseInt throw NumberFormatException.
            owner.rewardPoints = Integer.parseInt(dataSnapshot.child("AllWorkAmountSet").child("RewardVideoAmount").getValue().toString());
        }
        Calendar calendar = Calendar.getInstance();
        int time1 = calendar.get(Calendar.DAY_OF_MONTH);
        if (dataSnapshot.child("AllWorkTime").child("RewardWatchTime").child(owner.userName).getValue() != null) {
            int checkText = Integer.parseInt(dataSnapshot.child("AllWorkTime").child("RewardWatchTime").child(owner.userName).getValue().toString());
            // Only the day of the month is compared. With 14 stored and today the 15th, or 31
            // stored and today the 1st, both entries are removed; an equal day keeps them.
            if (time1 > checkText) {
                dbRef.child("AllWorkTime").child("RewardWatchTime").child(owner.userName).removeValue();
                dbRef.child("AllWorkCount").child("RewardWatchCount").child(owner.userName).removeValue();
            } else if (time1 < checkText) {
                dbRef.child("AllWorkTime").child("RewardWatchTime").child(owner.userName).removeValue();
                dbRef.child("AllWorkCount").child("RewardWatchCount").child(owner.userName).removeValue();
            }
        }

    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}
