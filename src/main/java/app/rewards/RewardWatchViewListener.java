/*
 * Loads the user's completed reward-video watches and the global daily watch limit into the
 * fragment as strings, and shows each in its counter text. Missing entries become "0". The
 * progress dialog is dismissed on every outcome, including a failed read, so the page does not
 * stay blocked on loading.
 */
package app.rewards;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class RewardWatchViewListener implements ValueEventListener {
    public final VideoRewardFragment owner;

    public RewardWatchViewListener(VideoRewardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


        if (dataSnapshot.child("AllWorkCount").child("RewardWatchCount").child(owner.userName).getValue() == null) {
            owner.completedCount = "0";
            owner.completeSpinText.setText("0");
        } else {
            owner.completeSpinText.setText(dataSnapshot.child("AllWorkCount").child("RewardWatchCount").child(owner.userName).getValue().toString());
            owner.completedCount = dataSnapshot.child("AllWorkCount").child("RewardWatchCount").child(owner.userName).getValue().toString();
        }
        // The limit branch runs after the count branch, so the dialog closes only after both
        // values are set.
        if (dataSnapshot.child("AllWorkLimitSet").child("DailyRewardWatchLimit").getValue() == null) {

            owner.maxWatchCount = "0";
            owner.progressDialog.dismiss();
            owner.maxSpinText.setText("0");

        } else {
            // The limit is a single setting under AllWorkLimitSet, not stored per user.
            owner.maxWatchCount = dataSnapshot.child("AllWorkLimitSet").child("DailyRewardWatchLimit").getValue().toString();
            owner.progressDialog.dismiss();

            owner.maxSpinText.setText(dataSnapshot.child("AllWorkLimitSet").child("DailyRewardWatchLimit").getValue().toString());
        }


    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // no counts could be read: the page takes them as unset and stops loading
        owner.completedCount = "0";
        owner.maxWatchCount = "0";
        owner.progressDialog.dismiss();
    }
}
