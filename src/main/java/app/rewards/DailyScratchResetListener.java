/*
 * One-shot read that clears a user's daily scratch state after the day of month changes.
 * ScratchFragment registers it on the root reference and passes that same reference in for the
 * writes. The day stored under AllWorkTime/ScratchTime/<userName> by ScratchTimeInitListener is
 * compared with the device calendar. On a difference, that entry and the user's
 * AllWorkCount/ScratchCount entry are both removed, so the count starts over.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

// Scratch DailyTaskReset


public class DailyScratchResetListener implements ValueEventListener {

    public final ScratchFragment sf;
    public final DatabaseReference allWorkTime;

    public DailyScratchResetListener(ScratchFragment scratchFragment, DatabaseReference allWorkTime) {
        sf = scratchFragment;
        this.allWorkTime = allWorkTime;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Scratch Work Reset when the day of month changes
        if ((dataSnapshot.child("AllWorkTime").child("ScratchTime").child(sf.userName).getValue() != null)) {
            int databaseScratchTime = Integer.parseInt((dataSnapshot.child("AllWorkTime").child("ScratchTime").child(sf.userName).getValue().toString()));
            // The two tests together mean "not equal": stored "14" with today 15 removes both
            // entries, while stored "15" today keeps them. The parseInt above throws if the stored
            // value is not a plain integer.
            if (currentDay > databaseScratchTime || currentDay < databaseScratchTime) {
                // remove time Database
                allWorkTime.child("AllWorkTime").child("ScratchTime").child(sf.userName).removeValue();
                // remove Scratch count Database
                allWorkTime.child("AllWorkCount").child("ScratchCount").child(sf.userName).removeValue();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
