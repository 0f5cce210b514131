/*
 * Mirrors the user's refer value from the database into the private preferences file userrefer
 * under the key refer, so it can be read later without a database query. The snapshot must be of
 * the database root, since the lookup starts at UserDetails. When the value is absent the stored
 * key is removed; otherwise it is overwritten with the value's string form.
 */
package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.cyroBex.E_CashMoney.HomeActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ReferListener implements ValueEventListener {

    public final HomeActivity activity;

    public ReferListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

        if (dataSnapshot.child("UserDetails").child(activity.userName).child("refer").getValue() == null)
        {
            SharedPreferences sharedPreference = activity.getSharedPreferences("userrefer",
                    Context.MODE_PRIVATE);
            if (sharedPreference.contains("refer")) {

                sharedPreference.edit().remove("refer").commit();
            }
        } else {

            String refer = dataSnapshot.child("UserDetails").child(activity.userName).child("refer").getValue().toString();
            SharedPreferences sharedPreference = activity.getSharedPreferences("userrefer",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor myEdit = sharedPreference.edit();
            myEdit.putString("refer", refer);
            // commit writes synchronously, so the value is saved before the callback returns.
            myEdit.commit();
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
