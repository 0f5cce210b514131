package app.rewards;

import androidx.annotation.NonNull;

import com.cyroBex.E_CashMoney.LoginActivity;

public class ReferAmountListener implements c.d.c.h.s {
    public final LoginActivity loginActivity;

    public ReferAmountListener(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void b(@NonNull c.d.c.h.a_2 snapshot) {
        if (snapshot.a("AllWorkAmountSet").a("ReferAmount").b() != null) {
            loginActivity.referPoints = snapshot.a("AllWorkAmountSet").a("ReferAmount").b().toString();
        } else {
            loginActivity.referPoints = "0";
        }
    }

    @Override
    public void a(@NonNull c.d.c.h.b_2 error) {

    }
}
