/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: its static helpers as the fragment calls them. */
package c.d.b.b.i0;

import android.app.Activity;

import c.f.d.t2.c_2;

public class h {

    /** whether the app is written in Kotlin */
    public static boolean v0() {
        try {
            Class.forName("kotlin.Unit");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** keeps the activity the SDK works in */
    public static void o1(Activity activity) {
        c.f.d.y2.c_2.b().a = activity;
    }

    /** builds an ad unit's error */
    public static c_2 r(String message, String adUnit) {
        return new c_2(adUnit + " - " + message);
    }
}
