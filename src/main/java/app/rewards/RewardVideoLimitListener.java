package app.rewards;

import androidx.annotation.NonNull;

import java.util.Calendar;

public class RewardVideoLimitListener implements c.d.c.h.s {
    public final VideoRewardFragment owner;
    public final c.d.c.h.e dbRef;

    public RewardVideoLimitListener(VideoRewardFragment owner, c.d.c.h.e dbRef) {
        this.owner = owner;
        this.dbRef = dbRef;
    }

    @Override
    public void b(@NonNull c.d.c.h.a_2 dataSnapshot) {
        if (dataSnapshot.a("AllWorkAmountSet").a("RewardVideoAmount").b() == null) {
            owner.rewardPoints = 0;
        } else {
            owner.rewardPoints = Integer.parseInt(dataSnapshot.a("AllWorkAmountSet").a("RewardVideoAmount").b().toString());
        }
        Calendar calendar = Calendar.getInstance();
        int time1 = calendar.get(Calendar.DAY_OF_MONTH);
        if (dataSnapshot.a("AllWorkTime").a("RewardWatchTime").a(owner.userName).b() != null) {
            int checkText = Integer.parseInt(dataSnapshot.a("AllWorkTime").a("RewardWatchTime").a(owner.userName).b().toString());
            if (time1 > checkText) {
                dbRef.d("AllWorkTime").d("RewardWatchTime").d(owner.userName).f();
                dbRef.d("AllWorkCount").d("RewardWatchCount").d(owner.userName).f();
            } else if (time1 < checkText) {
                dbRef.d("AllWorkTime").d("RewardWatchTime").d(owner.userName).f();
                dbRef.d("AllWorkCount").d("RewardWatchCount").d(owner.userName).f();
            }
        }

    }

    @Override
    public void a(@NonNull c.d.c.h.b_2 databaseError) {

    }
}
