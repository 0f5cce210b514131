/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the init manager. With no server to ask, init completes on the main looper and tells its listeners. */
package c.f.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class f1 {
    private static final f1 MANAGER = new f1();
    public final List<o0> o = new ArrayList<>();
    public b_2 state = b_2.NOT_INIT;

    public static f1 c() {
        return MANAGER;
    }

    public void d(Activity activity, String appKey, String userId) {
        state = b_2.INIT_IN_PROGRESS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                state = b_2.INITIATED;
                for (o0 listener : o) {
                    listener.a();
                }
            }
        });
    }

    public void e(b_2 newState) {
        state = newState;
    }

    public enum b_2 {
        NOT_INIT,
        INIT_IN_PROGRESS,
        INITIATED,
        INIT_FAILED
    }
}
