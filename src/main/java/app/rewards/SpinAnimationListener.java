/*
 * When the wheel animation ends, this works out the points from the fragment's rotation and shows
 * the result. A dialog lets the user add the points to their Amount in the Firebase Realtime
 * Database and then opens AdViewActivity. Separately, it raises the user's spin counter right
 * away, without waiting for the dialog.
 */
package app.rewards;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cyroBex.E_CashMoney.AdViewActivity;
import com.cyroBex.E_CashMoney.R;

/** Handles the spin result once the wheel stops. */

public class SpinAnimationListener implements Animation.AnimationListener {
    public final SpinFragment sf;

    public SpinAnimationListener(SpinFragment spinFragment) {
        sf = spinFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // ten 36 degree sectors worth 10 to 19 points; the one under the pointer wins
        final int wonPoints = 10 + (sf.rotation % 360) / 36;
        // Worked example: a rotation of 1000 gives 1000 % 360 = 280, and 280 / 36 = 7, so the user
        // wins 17 points.
        sf.spinText.setText("You`ve won " + wonPoints + " P");

        ImageView winnerImage = new ImageView(sf.getContext());
        winnerImage.setImageResource(R.drawable.ic_winner_dialouge);
        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(sf.getContext());
        alertDialog1.setTitle("Congratulations!");
        alertDialog1.setView(winnerImage);
        alertDialog1.setMessage("You won " + wonPoints + " Point");
        // Because the dialog is not cancelable, only tapping Add Point closes it. Points are saved
        // only through that button.
        alertDialog1.setCancelable(false);
        alertDialog1.setPositiveButton("Add Point", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // user win amount add
                DatabaseReference reference = FirebaseDatabase.getInstance().getReference("UserDetails");
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The value is read once and written back with the win added. A missing
                        // Amount starts at the points won.
                        Object amount = dataSnapshot.child(sf.userName).child("Amount").getValue();
                        // Parsing the value's string form handles both a stored number and a
                        // stored string.
                        reference.child(sf.userName).child("Amount").setValue(amount == null ? wonPoints : Integer.parseInt(amount.toString()) + wonPoints);

                        // add interstial add
                        Intent intent = new Intent(sf.getContext(), AdViewActivity.class);
                        // The extra tells AdViewActivity which screen launched it.
                        intent.putExtra("ActivityName", "SpinActivity");
                        sf.startActivity(intent);
                        // The slide transition applies to the activity that was just started.
                        sf.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }
        });
        alertDialog1.show();

        // spin completed count for the user's private name
        DatabaseReference countRef = FirebaseDatabase.getInstance().getReference();
        // This is a one-time read from the database root, used to reach the per-user spin counter.
        countRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object count = dataSnapshot.child("AllWorkCount").child("SpinCount").child(sf.userName).getValue();
                // The first spin stores the string "1" and later spins store integers. Parsing
                // through toString reads either form.
                countRef.child("AllWorkCount").child("SpinCount").child(sf.userName).setValue(count == null ? "1" : Integer.parseInt(count.toString()) + 1);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
