package app.rewards;

import androidx.annotation.NonNull;

public class RewardWatchViewListener implements c.d.c.h.s {
    public final VideoRewardFragment owner;

    public RewardWatchViewListener(VideoRewardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void b(@NonNull c.d.c.h.a_2 dataSnapshot) {


        if (dataSnapshot.a("AllWorkCount").a("RewardWatchCount").a(owner.userName).b() == null) {
            owner.completedCount = "0";
            owner.completeSpinText.setText("0");
        } else {
            owner.completeSpinText.setText(dataSnapshot.a("AllWorkCount").a("RewardWatchCount").a(owner.userName).b().toString());
            owner.completedCount = dataSnapshot.a("AllWorkCount").a("RewardWatchCount").a(owner.userName).b().toString();
        }
        if (dataSnapshot.a("AllWorkLimitSet").a("DailyRewardWatchLimit").b() == null) {

            owner.maxWatchCount = "0";
            owner.progressDialog.dismiss();
            owner.maxSpinText.setText("0");

        } else {
            owner.maxWatchCount = dataSnapshot.a("AllWorkLimitSet").a("DailyRewardWatchLimit").b().toString();
            owner.progressDialog.dismiss();

            owner.maxSpinText.setText(dataSnapshot.a("AllWorkLimitSet").a("DailyRewardWatchLimit").b().toString());
        }


    }

    @Override
    public void a(@NonNull c.d.c.h.b_2 error) {

    }
}
