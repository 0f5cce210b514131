/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the logger. */
package c.f.d.t2;

import android.util.Log;

public class e {
    private static final e LOGGER = new e();

    public static e c() {
        return LOGGER;
    }

    public void a(d.a_2 tag, String message, int level) {
        Log.println(level >= 3 ? Log.ERROR : Log.INFO, "OfferwallSdk", tag + " " + message);
    }

    public void b(d.a_2 tag, String message, Throwable error) {
        Log.e("OfferwallSdk", tag + " " + message, error);
    }
}
