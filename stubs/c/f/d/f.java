/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: reads the device status on the UI thread. */
package c.f.d;

import android.content.Context;

public class f implements Runnable {
    private final g status;
    private final Context context;

    public f(g status, Context context) {
        this.status = status;
        this.context = context;
    }

    @Override
    public void run() {
        status.a(context);
    }
}
