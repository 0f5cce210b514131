/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the offerwall's placements, of which it holds one, the default. */
package c.f.d.u2;

public class OfferwallConfig {
    private final k defaultPlacement = new k("DefaultOfferWall");

    public k c(String name) {
        return defaultPlacement.b.equals(name) ? defaultPlacement : null;
    }

    public k b() {
        return defaultPlacement;
    }
}
