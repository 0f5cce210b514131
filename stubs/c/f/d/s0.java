/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the ad units. */
package c.f.d;

public enum s0 {
    REWARDED_VIDEO("rewardedVideo"),
    INTERSTITIAL("interstitial"),
    OFFERWALL("offerWall"),
    BANNER("banner");

    /** the unit's name in events */
    public final String c;

    s0(String name) {
        c = name;
    }
}
