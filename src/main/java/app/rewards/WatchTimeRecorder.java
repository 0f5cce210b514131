package app.rewards;

import androidx.annotation.NonNull;

import java.util.Calendar;

public class WatchTimeRecorder implements c.d.c.h.s {
    public final VideoRewardFragment fragment;
    public final c.d.c.h.e userRef;

    public WatchTimeRecorder(final VideoRewardFragment videoRewardFragment,
                             final c.d.c.h.e databaseReference) {
        this.fragment = videoRewardFragment;
        this.userRef = databaseReference;
    }

    @Override
    public void b(@NonNull c.d.c.h.a_2 snapshot) {
        Calendar timerNow = Calendar.getInstance();
        int timer = timerNow.get(Calendar.DAY_OF_MONTH);
        if (!(snapshot.a("AllWorkTime").a("RewardWatchTime").a(fragment.userName).b() != null)) {
            userRef.d("AllWorkTime").d("RewardWatchTime").d(fragment.userName).g(String.valueOf(timer));
        }
    }

    @Override
    public void a(@NonNull c.d.c.h.b_2 error) {

    }
}
