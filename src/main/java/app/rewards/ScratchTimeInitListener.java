/*
 * One-shot read that records the day of month on which the user hit the daily scratch limit. It
 * writes the day only when no day is stored yet, so repeated limit touches on one day keep the
 * first value. DailyScratchResetListener later compares this stored day with the calendar to
 * decide when to clear the count.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

// record scratch time

public class ScratchTimeInitListener implements ValueEventListener {

    public final ScratchFragment sf;
    public final DatabaseReference allWorkTime;

    public ScratchTimeInitListener(ScratchFragment scratchFragment, DatabaseReference allWorkTime) {
        sf = scratchFragment;
        this.allWorkTime = allWorkTime;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Calendar calendar = Calendar.getInstance();
        // Example: hitting the limit on the 14th stores the string "14".
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // initial set Scratch time
        if ((dataSnapshot.child("AllWorkTime").child("ScratchTime").child(sf.userName).getValue() == null)) {
            // store today's day of month as scratch time
            allWorkTime.child("AllWorkTime").child("ScratchTime").child(sf.userName).setValue(String.valueOf(currentDay));
        }
    }

    // error
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
