package app.rewards;

import java.util.Calendar;

import c.d.c.h.a_2;
import c.d.c.h.b_2;
import c.d.c.h.e;
import c.d.c.h.s;

public class SpinTimeRecorder implements s
{
    public final SpinFragment page;
    public final e database;

    public SpinTimeRecorder(SpinFragment spinFragment, e database1) {
        page=spinFragment;
        database=database1;

    }

    @Override
    public void a(b_2 error) {

    }

    @Override
    public void b(a_2 snapshot) {
        Calendar calendar = Calendar.getInstance();
        // The day of the month is in the range 1 to 31.
        int DateOfMonth = calendar.get(Calendar.DATE);
        // The day is written only when this user has no SpinTime entry yet, so an existing value
        // is never overwritten. For example, a first spin on the 9th stores "9".
        if(snapshot.a("AllWorkTime").a("SpinTime").a(page.userName).b() == null)
        {
            database.d("AllWorkTime").d("SpinTime").d(page.userName).g(String.valueOf(DateOfMonth));
        }
    }


}
