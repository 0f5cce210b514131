/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the configuration (the ad units' settings). */
package c.f.d.u2;

public class ServerConfig {
    public AdUnits c_4 = new AdUnits();

    public static class AdUnits {
        public OfferwallConfig c = new OfferwallConfig();
    }
}
