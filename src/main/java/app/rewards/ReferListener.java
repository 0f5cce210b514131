package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.cyroBex.E_CashMoney.HomeActivity;

public class ReferListener implements c.d.c.h.s {

    public final HomeActivity activity;

    public ReferListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(@NonNull c.d.c.h.a_2 dataSnapshot) {

        if (dataSnapshot.a("UserDetails").a("sampleuser").a("refer").b() == null)
        {
            SharedPreferences sharedPreference = activity.getSharedPreferences("userrefer",
                    Context.MODE_PRIVATE);
            if (sharedPreference.contains("refer")) {

                sharedPreference.edit().remove("refer").commit();
            }
        } else {

            String refer = dataSnapshot.a("UserDetails").a("sampleuser").a("refer").b().toString();
            SharedPreferences sharedPreference = activity.getSharedPreferences("userrefer",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor myEdit = sharedPreference.edit();
            myEdit.putString("refer", refer);
            myEdit.commit();
        }
    }

    @Override
    public void a(@NonNull c.d.c.h.b_2 error) {

    }
}
