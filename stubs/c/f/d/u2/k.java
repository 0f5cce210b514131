/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: a placement. */
package c.f.d.u2;

public class k {
    /** the placement name */
    public final String b;

    public k(String name) {
        b = name;
    }
}
