package app.rewards;

import androidx.annotation.NonNull;

public class RewardWatchCountListener implements c.d.c.h.s {

    public final VideoRewardFragment owner;
    public final c.d.c.h.e dbRef;

    public RewardWatchCountListener(VideoRewardFragment owner, c.d.c.h.e dbRef) {
        this.owner = owner;
        this.dbRef = dbRef;
    }

    @Override
    public void b(@NonNull c.d.c.h.a_2 dataSnapshot) {

        if (dataSnapshot.a("AllWorkCount").a("RewardWatchCount").a(owner.userName).b() == null) {
            String completedCount = "1";
            dbRef.d("AllWorkCount").d("RewardWatchCount").d(owner.userName).g(completedCount);
        } else {
            int completeSpinCount = Integer.parseInt(dataSnapshot.a("AllWorkCount").a("RewardWatchCount").a(owner.userName).b().toString());

            dbRef.d("AllWorkCount").d("RewardWatchCount").d(owner.userName).g(completeSpinCount + Integer.parseInt("1"));

        }

    }

    @Override
    public void a(@NonNull c.d.c.h.b_2 databaseError) {

    }
}
