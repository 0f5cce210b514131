/*
 * Keeps ScratchFragment's scratchCount and dailyLimit strings in step with the database and shows
 * them as "Left Scratch Card : count/limit". It is a lasting listener on the root, so it runs
 * again on any database change. Each run, and the error path, dismisses the fragment's loading
 * dialog, which is what ends the loading screen. The touch check in ScratchFragment compares these
 * two strings.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

// Scratch Count and ScratchLimit data

public class ScratchCountListener implements ValueEventListener {

    public final ScratchFragment sf;

    public ScratchCountListener(ScratchFragment scratchFragment){
        sf = scratchFragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A user with no count yet is treated as "0" scratches used, for example right after
        // DailyScratchResetListener removed it.
        if (dataSnapshot.child("AllWorkCount").child("ScratchCount").child(sf.userName).getValue() == null) {
            sf.scratchCount = "0";
        } else {
            sf.scratchCount = dataSnapshot.child("AllWorkCount").child("ScratchCount").child(sf.userName).getValue().toString();
        }

        // Example: count "3" and limit "10" give the text "Left Scratch Card : 3/10". A missing
        // limit becomes "0", which makes any count reach the limit.
        if (dataSnapshot.child("AllWorkLimitSet").child("DailyScratchLimit").getValue() == null) {
            sf.dailyLimit = "0";
            // stop loading time
            sf.loadingDialog.dismiss();
        } else {
            sf.dailyLimit = dataSnapshot.child("AllWorkLimitSet").child("DailyScratchLimit").getValue().toString();
            // stop loading time
            sf.loadingDialog.dismiss();
        }

        //ScratchLimit text set
        sf.scratchLimitText.setText("Left Scratch Card : "+sf.scratchCount+"/"+sf.dailyLimit);
    }

    // error
    @Override
    public void onCancelled(DatabaseError databaseError) {
        // no counts could be read: the page takes them as unset and stops loading
        sf.scratchCount = "0";
        // With both values at "0", the next touch in ScratchFragment finds 0 >= 0 and shows the
        // limit dialog instead of allowing a scratch.
        sf.dailyLimit = "0";
        sf.loadingDialog.dismiss();
    }
}
