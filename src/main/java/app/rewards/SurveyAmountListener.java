/*
 * Reads the points paid per completed survey from AllWorkAmountSet/SurveyAmount at the database
 * root into the fragment's points field, using 0 when unset. Until this read returns, points keeps
 * the int default of 0.
 */
package app.rewards;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class SurveyAmountListener implements ValueEventListener {
    public final SurveyFragment fragment;

    public SurveyAmountListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (dataSnapshot.child("AllWorkAmountSet").child("SurveyAmount").getValue() == null) {
            fragment. points = 0;
        } else {
            fragment.   points = Integer.parseInt(dataSnapshot.child("AllWorkAmountSet").child("SurveyAmount").getValue().toString());
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}
