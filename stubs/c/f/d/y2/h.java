/* Stand-in for the offerwall SDK (ironSource), part of the offerwall stand-in under c.f: event data helpers. */
package c.f.d.y2;

import org.json.JSONObject;

import java.util.Locale;

public class h {

    /** the common fields of an event */
    public static JSONObject u(boolean demandOnly) {
        JSONObject data = new JSONObject();
        try {
            data.put("language", Locale.getDefault().getLanguage());
            data.put("demandOnly", demandOnly);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /** whether the app uses androidx */
    public static boolean G() {
        try {
            Class.forName("androidx.fragment.app.Fragment");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
