/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the event manager; no events leave this machine, they are kept. */
package c.f.d.q2;

import c.f.c.b_2;

import java.util.ArrayList;
import java.util.List;

public class g {
    private static final g MANAGER = new g();
    public final List<b_2> events = new ArrayList<>();

    public static g A() {
        return MANAGER;
    }

    public void k(b_2 event) {
        events.add(event);
    }
}
