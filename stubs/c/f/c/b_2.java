/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: an event. */
package c.f.c;

import org.json.JSONObject;

public class b_2 {
    public final int id;
    public final JSONObject data;

    public b_2(int id, JSONObject data) {
        this.id = id;
        this.data = data;
    }
}
