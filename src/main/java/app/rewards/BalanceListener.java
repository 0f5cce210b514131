package app.rewards;

import androidx.annotation.NonNull;

import com.cyroBex.E_CashMoney.HomeActivity;

public class BalanceListener implements c.d.c.h.s {

    public final HomeActivity activity;

    public BalanceListener(HomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void b(@NonNull c.d.c.h.a_2 snapshot) {

        if (snapshot.a("UserDetails").a(activity.userName).a("Amount").b() == null) {
            activity.mainPointsText.setText("0");
            activity.mainPointsText.startAnimation(activity.animation);
        } else {

            activity.mainPointsText.setText(snapshot.a("UserDetails").a(activity.userName).a("Amount").b().toString());
            activity.mainPointsText.startAnimation(activity.animation);
        }
    }

    @Override
    public void a(@NonNull c.d.c.h.b_2 error) {

    }
}
