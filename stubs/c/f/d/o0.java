/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: a listener to the init manager's result. */
package c.f.d;

public interface o0 {
    void a();
}
