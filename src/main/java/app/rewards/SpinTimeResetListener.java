/*
 * Clears the user's daily spin tally when the stored spin day differs from today's day of the
 * month. It deletes both AllWorkTime/SpinTime and AllWorkCount/SpinCount for that user through
 * dbRef. With no stored day, nothing is removed.
 */
package app.rewards;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

public class SpinTimeResetListener implements ValueEventListener {
    public final SpinFragment owner;
    public final DatabaseReference dbRef;

    public SpinTimeResetListener(SpinFragment owner, DatabaseReference dbRef) {
        this.owner = owner;
        this.dbRef = dbRef;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        Calendar calendar = Calendar.getInstance();
        int time1 = calendar.get(Calendar.DAY_OF_MONTH);
        if (dataSnapshot.child("AllWorkTime").child("SpinTime").child(owner.userName).getValue() != null) {
            int checkText = Integer.parseInt(dataSnapshot.child("AllWorkTime").child("SpinTime").child(owner.userName).getValue().toString());
            // Greater and smaller days are handled alike, so any mismatch resets: a stored 28 with
            // today the 3rd clears both entries, while a stored 3 today keeps them. A non-numeric
            // stored day throws NumberFormatException.
            if (time1 > checkText) {
                dbRef.child("AllWorkTime").child("SpinTime").child(owner.userName).removeValue();
                dbRef.child("AllWorkCount").child("SpinCount").child(owner.userName).removeValue();
            } else if (time1 < checkText) {
                dbRef.child("AllWorkTime").child("SpinTime").child(owner.userName).removeValue();
                dbRef.child("AllWorkCount").child("SpinCount").child(owner.userName).removeValue();
            }

        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}
