/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the internal log. */
package c.f.d.t2;

import android.util.Log;

public enum b_2 {
    INTERNAL;

    public void j(String message) {
        Log.d("OfferwallSdk", name() + " " + message);
    }
}
