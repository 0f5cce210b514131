/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: an error. */
package c.f.d.t2;

public class c_2 {
    public final String message;

    public c_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
