/*
 * Handles the win dialog's Add Point button. It reads UserDetails once and credits
 * fragment.rewardPoints to UserDetails/<userName>/Amount. It then opens AdViewActivity with
 * ActivityName set to "RewardWatchActivity" and finishes the host activity with a slide
 * transition. Both branches navigate the same way and differ only in whether Amount is created or
 * added to. A cancelled read does nothing, so no points are credited and the page stays open.
 */
package app.rewards;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cyroBex.E_CashMoney.AdViewActivity;
import com.cyroBex.E_CashMoney.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class RewardPointClickListener implements DialogInterface.OnClickListener {
    public final VideoRewardFragment fragment;

    public RewardPointClickListener(final VideoRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("UserDetails");
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When Amount is absent, it is created from rewardPoints as a number, e.g. 15.
                if (!(snapshot.child(fragment.userName).child("Amount").getValue() != null)) {
                    userRef.child(fragment.userName).
                            child("Amount").setValue(fragment.rewardPoints);
                    Intent intent = new Intent(fragment.getContext(), AdViewActivity.class);
                    intent.putExtra("ActivityName", "RewardWatchActivity");
                    fragment.startActivity(intent);
                    fragment.getActivity().finish();
                    // overridePendingTransition is called right after startActivity and finish so
                    // that it applies to this switch of screens.
                    fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    DatabaseReference referPoint = userRef.child(fragment.userName).
                            child("Amount");
                    // An existing Amount is parsed from its text form, so values stored as text by
                    // the referral flow also work. For example, "30" plus 15 is written as 45.
                    int amount = Integer.parseInt(snapshot.child(fragment.userName).child("Amount").getValue().toString());
                    referPoint.setValue(amount + fragment.rewardPoints);
                    Intent intent = new Intent(fragment.getContext(), AdViewActivity.class);
                    intent.putExtra("ActivityName", "RewardWatchActivity");
                    fragment.startActivity(intent);
                    fragment.getActivity().finish();
                    fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
