/*
 * Countdown that, when it ends, shows the scratch win dialog and records the scratch.
 * ScratchRevealListener creates it with 5000 ms and a 1000 ms tick, and each tick does nothing.
 * onFinish raises the user's AllWorkCount/ScratchCount by one straight away. It also shows a
 * non-cancelable dialog whose "Add Point" button adds the fragment's wonPoints to
 * UserDetails/<userName>/Amount and then opens AdViewActivity. All data comes through
 * revealListener.sf, so the fragment must still be attached when the timer ends.
 */
package app.rewards;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cyroBex.E_CashMoney.AdViewActivity;
import com.cyroBex.E_CashMoney.R;

public class ScratchWinTimer extends CountDownTimer {
    public final ScratchRevealListener revealListener;

    /**
     * Both durations are passed straight to CountDownTimer in milliseconds; ScratchRevealListener
     * uses a five-second total with one-second ticks.
     */
    public ScratchWinTimer(ScratchRevealListener scratchRevealListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        revealListener = scratchRevealListener;
    }
    @Override
    public void onTick(long millisUntilFinished) {
    }
    @Override
    public void onFinish() {
        ImageView winnerImage = new ImageView(revealListener.sf.getContext());
        winnerImage.setImageResource(R.drawable.ic_winner_dialouge);
        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(revealListener.sf.getContext());
        alertDialog1.setTitle( "Congratulations!");
        alertDialog1.setView(winnerImage);
        alertDialog1.setMessage("You won "+revealListener.sf.wonPoints+" Point");
        alertDialog1.setCancelable(false);
        // Points are added only when the button is pressed. Because the dialog is non-cancelable,
        // that button is the only way out of it.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // user win amout add code main
                DatabaseReference reference = FirebaseDatabase.getInstance().getReference("UserDetails");
                // Reads the UserDetails subtree once at click time, then writes the new Amount
                // back.
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // add scratch won amount
                        if (dataSnapshot.child(revealListener.sf.userName).child("Amount").getValue() == null) {
                            // A user with no Amount starts at the won points, for example 14.
                            reference.child(revealListener.sf.userName).child("Amount").setValue(revealListener.sf.wonPoints);

                            // add interstial add
                            Intent intent = new Intent(revealListener.sf.getContext(), AdViewActivity.class);
                            intent.putExtra("ActivityName","ScratchActivity");
                            revealListener.sf.startActivity(intent);
                            // Slide transition for the ad screen, applied right after
                            // startActivity.
                            revealListener.sf.getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                        } else {
                            int mWonAmmount = Integer.parseInt(dataSnapshot.child(revealListener.sf.userName).child("Amount").getValue().toString());
                            // Example: a stored Amount of 150 plus 14 won points writes 164.
                            // parseInt throws if the stored value is not an integer.
                            int mNewWonAmmount = mWonAmmount + revealListener.sf.wonPoints;
                            reference.child(revealListener.sf.userName).child("Amount").setValue(mNewWonAmmount);

                            // add interstial add
                            Intent intent = new Intent(revealListener.sf.getContext(), AdViewActivity.class);
                            intent.putExtra("ActivityName","ScratchActivity");
                            revealListener.sf.startActivity(intent);
                            revealListener.sf.getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        };
        alertDialog1.setPositiveButton("Add Point",dialogClickListener);
        alertDialog1.show();

        //ScratchCardCompleted ScratchCount add working code start

        // scratch completed count for the user's private name
        DatabaseReference mScratchAllCompliteRef = FirebaseDatabase.getInstance().getReference();
        // Runs when the timer finishes, before and whatever the button press, so the count grows
        // even if no points are added yet. ScratchCountListener then sees the change and updates
        // the limit text.
        mScratchAllCompliteRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.child("AllWorkCount").child("ScratchCount").child(revealListener.sf.userName).getValue() == null) {
                    // The first scratch is stored as the string "1", and later ones as integers.
                    // ScratchCountListener reads both through toString.
                    mScratchAllCompliteRef.child("AllWorkCount").child("ScratchCount").child(revealListener.sf.userName).setValue("1");
                } else {
                    DatabaseReference mCountRef = mScratchAllCompliteRef.child("AllWorkCount").child("ScratchCount").child(revealListener.sf.userName);
                    int pastScratch = Integer.parseInt(dataSnapshot.child("AllWorkCount").child("ScratchCount").child(revealListener.sf.userName).getValue().toString());
                    int currentScratch = Integer.parseInt("1");
                    // Example: a stored count of 3 becomes 4.
                    int totalScratch = pastScratch + currentScratch;
                    mCountRef.setValue(totalScratch);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        //ScratchCardCompleted ScratchCount add working code end
    }
}
