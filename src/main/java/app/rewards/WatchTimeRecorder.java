/*
 * Called when the daily watch limit is reached. On a single read of the database root, it stores
 * today's day of month as text under AllWorkTime/RewardWatchTime/<userName>, but only if no value
 * is there yet. An existing entry is never overwritten, and a cancelled read does nothing.
 */
package app.rewards;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

public class WatchTimeRecorder implements ValueEventListener {
    public final VideoRewardFragment fragment;
    public final DatabaseReference userRef;

    public WatchTimeRecorder(final VideoRewardFragment videoRewardFragment,
                             final DatabaseReference databaseReference) {
        this.fragment = videoRewardFragment;
        this.userRef = databaseReference;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        Calendar timerNow = Calendar.getInstance();
        // DAY_OF_MONTH uses the device's default time zone, e.g. 14 on the 14th; the month and
        // year are not stored.
        int timer = timerNow.get(Calendar.DAY_OF_MONTH);
        if (!(snapshot.child("AllWorkTime").child("RewardWatchTime").child(fragment.userName).getValue() != null)) {
            userRef.child("AllWorkTime").child("RewardWatchTime").child(fragment.userName).setValue(String.valueOf(timer));
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
