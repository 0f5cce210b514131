package app.rewards;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cyroBex.E_CashMoney.AdViewActivity;
import com.cyroBex.E_CashMoney.R;

public class RewardPointClickListener implements DialogInterface.OnClickListener {
    public final VideoRewardFragment fragment;

    public RewardPointClickListener(final VideoRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        c.d.c.h.e userRef = c.d.c.h.h.b().d("UserDetails");
        userRef.b(new c.d.c.h.s() {
            @Override
            public void b(@NonNull c.d.c.h.a_2 snapshot) {
                if (!(snapshot.a(fragment.userName).a("Amount").b() != null)) {
                    userRef.d(fragment.userName).
                            d("Amount").g(fragment.rewardPoints);
                    Intent intent = new Intent(fragment.getContext(), AdViewActivity.class);
                    intent.putExtra("ActivityName", "RewardWatchActivity");
                    fragment.startActivity(intent);
                    fragment.getActivity().finish();
                    fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    c.d.c.h.e referPoint = userRef.d(fragment.userName).
                            d("Amount");
                    int amount = Integer.parseInt(snapshot.a(fragment.userName).a("Amount").b().toString());
                    referPoint.g(amount + fragment.rewardPoints);
                    Intent intent = new Intent(fragment.getContext(), AdViewActivity.class);
                    intent.putExtra("ActivityName", "RewardWatchActivity");
                    fragment.startActivity(intent);
                    fragment.getActivity().finish();
                    fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

            @Override
            public void a(@NonNull c.d.c.h.b_2 error) {

            }
        });
    }
}
