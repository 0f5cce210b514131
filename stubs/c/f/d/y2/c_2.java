/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the current activity and the lifecycle listeners. */
package c.f.d.y2;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {
    private static final c_2 PROVIDER = new c_2();
    public Activity a;
    public Map<String, a_2> b = new LinkedHashMap<>();

    public static c_2 b() {
        return PROVIDER;
    }

    /** the application context of the current activity */
    public Context a() {
        return a == null ? null : a.getApplicationContext();
    }

    public interface a_2 {
        void onPause(Activity activity);

        void onResume(Activity activity);
    }
}
