/*
 * Listens for a database snapshot for the SpinFragment's user. If no value exists under
 * AllWorkTime/SpinTime/userName, it writes today's day of the month there as a string. An entry
 * that is already present is left unchanged.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

public class SpinTimeRecorder implements ValueEventListener
{
    public final SpinFragment page;
    public final DatabaseReference database;

    public SpinTimeRecorder(SpinFragment spinFragment, DatabaseReference database1) {
        page=spinFragment;
        database=database1;

    }

    @Override
    public void onCancelled(DatabaseError error) {

    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Calendar calendar = Calendar.getInstance();
        // Day of the month, 1 to 31, from the device's default calendar; on the 9th the stored
        // value is "9".
        int DateOfMonth = calendar.get(Calendar.DATE);
        if(snapshot.child("AllWorkTime").child("SpinTime").child(page.userName).getValue() == null)
        {
            database.child("AllWorkTime").child("SpinTime").child(page.userName).setValue(String.valueOf(DateOfMonth));
        }
    }


}
