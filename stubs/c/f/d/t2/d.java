/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: log tags. */
package c.f.d.t2;

public class d {
    public enum a_2 {
        API
    }
}
