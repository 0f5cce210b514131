/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the offerwall credits requester. */
package c.f.d.v2;

public interface o {
    void getOfferwallCredits();
}
