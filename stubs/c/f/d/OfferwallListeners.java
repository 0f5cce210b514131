/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: hands the offerwall events to the app's listener on the main looper. */
package c.f.d;

import android.os.Handler;
import android.os.Looper;

import c.f.d.t2.c_2;
import c.f.d.v2.p;

public class OfferwallListeners {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** the app's offerwall listener */
    public p c_4;

    /** rewarded video availability: this app sets no rewarded video listener */
    public void u(boolean available) {
    }

    /** offerwall availability, with the reason when it is not available */
    public void e(final boolean available, c_2 error) {
        d(available);
    }

    public void d(final boolean available) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (c_4 != null) {
                    c_4.d(available);
                }
            }
        });
    }

    /** opened */
    public void a() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (c_4 != null) {
                    c_4.a();
                }
            }
        });
    }

    /** show failed */
    public void f(final c_2 error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (c_4 != null) {
                    c_4.f(error);
                }
            }
        });
    }
}
