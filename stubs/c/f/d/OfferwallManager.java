/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: shows the offerwall. The wall itself is a host screen that can't be had here: showing it tells the listener it opened. */
package c.f.d;

import c.f.d.v2.o;

public class OfferwallManager {
    private final OfferwallListeners listeners;
    /** the credits requester; none here */
    public o b;

    public OfferwallManager(OfferwallListeners listeners) {
        this.listeners = listeners;
    }

    public void j(String placementName) {
        listeners.a();
    }
}
