/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the device status, read once on the UI thread. */
package c.f.d;

import android.content.Context;

public class g {
    public static final g b = new g();
    public Context appContext;

    public void a(Context context) {
        appContext = context;
    }
}
