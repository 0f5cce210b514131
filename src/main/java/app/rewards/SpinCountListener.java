package app.rewards;

import androidx.annotation.NonNull;

public class SpinCountListener implements c.d.c.h.s {
    public final SpinFragment owner;

    public SpinCountListener(SpinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void b(@NonNull c.d.c.h.a_2 dataSnapshot) {
        if (dataSnapshot.a("AllWorkCount").a("SpinCount").a(owner.userName).b() == null) {


            owner.spinCount = "0";
            owner.completeSpinText.setText("0");
            owner.completeSpinText.startAnimation(owner.popAnimation);
        } else {
            owner.spinCount = dataSnapshot.a("AllWorkCount").a("SpinCount").a(owner.userName).b().toString();
            owner.completeSpinText.startAnimation(owner.popAnimation);
            owner.completeSpinText.setText(dataSnapshot.a("AllWorkCount").a("SpinCount").a(owner.userName).b().toString());


        }
        if (dataSnapshot.a("AllWorkLimitSet").a("DailySpinLimit").b() == null) {

            owner.dailyLimit = "0";
            owner.maxSpinText.setText("0");
            owner.maxSpinText.startAnimation(owner.popAnimation);
            owner.loadingDialog.dismiss();

        } else {
            owner.dailyLimit = dataSnapshot.a("AllWorkLimitSet").a("DailySpinLimit").b().toString();
            owner.maxSpinText.startAnimation(owner.popAnimation);
            owner.maxSpinText.setText(dataSnapshot.a("AllWorkLimitSet").a("DailySpinLimit").b().toString());
            owner.loadingDialog.dismiss();

        }
    }

    @Override
    public void a(@NonNull c.d.c.h.b_2 databaseError) {
    }
}
