/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the SDK object that the fragment drives. */
package c.f.d;

import android.app.Activity;

import c.f.d.t2.d;
import c.f.d.t2.e;
import c.f.d.u2.ServerConfig;
import c.f.d.y2.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class w0 implements o0 {
    private static final w0 SDK = new w0();

    /** set until the first init */
    public final AtomicBoolean r = new AtomicBoolean(true);
    /** requested units */
    public final List<s0> x = new ArrayList<>();
    /** units to init */
    public final List<s0> y = new ArrayList<>();
    /** banner requested */
    public boolean D;
    public final e f = e.c();
    public Activity w;
    public String l_2;
    /** the init event is still to send */
    public boolean z = true;
    /** session depth */
    public int A;
    /** the interstitial init listener; none here */
    public o0 c_4;
    /** the user id; none here */
    public String m;
    public final OfferwallListeners g_3 = new OfferwallListeners();
    public final OfferwallManager d_3 = new OfferwallManager(g_3);
    public final ServerConfig k = new ServerConfig();
    public final SessionState e_3 = new SessionState();
    private boolean offerwallReady;

    public static w0 k() {
        return SDK;
    }

    public void w(Activity activity) {
        c_2.b().a = activity;
    }

    /** validates the app key: any non-empty key passes */
    public c.f.d.p2.b_2 D(String appKey) {
        c.f.d.p2.b_2 result = new c.f.d.p2.b_2();
        if (appKey == null || appKey.isEmpty()) {
            result.a = false;
            result.b = new c.f.d.t2.c_2("Init Fail - appKey is missing");
        }
        return result;
    }

    /** init was called before: the requested units hear their state again */
    public void d(boolean demandOnly, s0... units) {
        f.a(d.a_2.API, "init() already called", 1);
        for (s0 unit : units) {
            if (unit == s0.OFFERWALL && offerwallReady) {
                g_3.d(true);
            }
        }
    }

    /** whether the offerwall unit finished its init */
    public boolean u() {
        return offerwallReady;
    }

    /** the init manager completed */
    @Override
    public void a() {
        if (x.contains(s0.OFFERWALL)) {
            offerwallReady = true;
            g_3.d(true);
        }
    }

    /** whether the app is in the foreground */
    public static class SessionState {
        public Boolean k = Boolean.TRUE;
    }
}
