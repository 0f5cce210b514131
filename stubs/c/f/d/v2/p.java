/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: the offerwall listener. */
package c.f.d.v2;

import c.f.d.t2.c_2;

public interface p {
    /** credited */
    boolean b(int credits, int totalCredits, boolean totalCreditsFlag);

    /** available */
    void d(boolean available);

    /** opened */
    void a();

    /** show failed */
    void f(c_2 error);

    /** closed */
    void g();

    /** getting the credits failed */
    void c(c_2 error);
}
