/*
 * Adds one to the user's reward-video watch count under AllWorkCount/RewardWatchCount, reading the
 * current value from the snapshot and writing the new value through dbRef.
 */
package app.rewards;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class RewardWatchCountListener implements ValueEventListener {

    public final VideoRewardFragment owner;
    public final DatabaseReference dbRef;

    public RewardWatchCountListener(VideoRewardFragment owner, DatabaseReference dbRef) {
        this.owner = owner;
        this.dbRef = dbRef;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

        if (dataSnapshot.child("AllWorkCount").child("RewardWatchCount").child(owner.userName).getValue() == null) {
            // With no count yet, the first watch is stored as the string 1.
            String completedCount = "1";
            dbRef.child("AllWorkCount").child("RewardWatchCount").child(owner.userName).setValue(completedCount);
        } else {
            int completedWatchCount = Integer.parseInt(dataSnapshot.child("AllWorkCount").child("RewardWatchCount").child(owner.userName).getValue().toString());

            // The stored value is read back through toString and parseInt, so a string or a number
            // both work; a stored 3 becomes 4.
            dbRef.child("AllWorkCount").child("RewardWatchCount").child(owner.userName).setValue(completedWatchCount + Integer.parseInt("1"));

        }

    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}
