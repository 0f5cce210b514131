/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: a validation result. */
package c.f.d.p2;

import c.f.d.t2.c_2;

public class b_2 {
    /** valid */
    public boolean a = true;
    /** the reason when not valid */
    public c_2 b;
}
