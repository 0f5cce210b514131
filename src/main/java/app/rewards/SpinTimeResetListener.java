package app.rewards;

import androidx.annotation.NonNull;

import java.util.Calendar;

public class SpinTimeResetListener implements c.d.c.h.s {
    public final SpinFragment owner;
    public final c.d.c.h.e dbRef;

    public SpinTimeResetListener(SpinFragment owner, c.d.c.h.e dbRef) {
        this.owner = owner;
        this.dbRef = dbRef;
    }

    @Override
    public void b(@NonNull c.d.c.h.a_2 dataSnapshot) {
        Calendar calendar = Calendar.getInstance();
        int time1 = calendar.get(Calendar.DAY_OF_MONTH);
        if (dataSnapshot.a("AllWorkTime").a("SpinTime").a(owner.userName).b() != null) {
            int checkText = Integer.parseInt(dataSnapshot.a("AllWorkTime").a("SpinTime").a(owner.userName).b().toString());
            if (time1 > checkText) {
                dbRef.d("AllWorkTime").d("SpinTime").d(owner.userName).f();
                dbRef.d("AllWorkCount").d("SpinCount").d(owner.userName).f();
            } else if (time1 < checkText) {
                dbRef.d("AllWorkTime").d("SpinTime").d(owner.userName).f();
                dbRef.d("AllWorkCount").d("SpinCount").d(owner.userName).f();
            }

        }
    }

    @Override
    public void a(@NonNull c.d.c.h.b_2 databaseError) {
    }
}
