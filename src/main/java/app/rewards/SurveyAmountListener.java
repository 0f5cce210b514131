package app.rewards;

import androidx.annotation.NonNull;

public class SurveyAmountListener implements c.d.c.h.s {
    public final SurveyFragment fragment;

    public SurveyAmountListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(@NonNull c.d.c.h.a_2 dataSnapshot) {
        if (dataSnapshot.a("AllWorkAmountSet").a("SurveyAmount").b() == null) {
            fragment. points = 0;
        } else {
            fragment.   points = Integer.parseInt(dataSnapshot.a("AllWorkAmountSet").a("SurveyAmount").b().toString());
        }
    }

    @Override
    public void a(@NonNull c.d.c.h.b_2 databaseError) {
    }
}
