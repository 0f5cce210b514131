/*
 * Stand-in for the push-notification SDK (OneSignal) as MainActivity calls it: init keeps what it
 * is given; there is no push service here and nothing goes to the network.
 */
package c.g;

import android.content.Context;

public class f2 {
    /** the builder of the current init; never null */
    public static g L = new g();

    public static Context appContext;
    public static String googleProjectNumber;
    public static String appId;

    public static g I(Context context) {
        g builder = new g();
        builder.a = context;
        return builder;
    }

    /** init: keeps the context, project number and app id */
    public static void v(Context context, String projectNumber, String oneSignalAppId, Object openedHandler, Object receivedHandler) {
        appContext = context.getApplicationContext();
        googleProjectNumber = projectNumber;
        appId = oneSignalAppId;
    }

    /** the init builder */
    public static class g {
        public Context a;
        /** notification opened handler */
        public Object b;
        /** notification received handler */
        public Object c_4;
        /** unsubscribe when notifications are disabled */
        public boolean g;
        /** whether the in-focus display option was set */
        public boolean i;
        /** in-focus display option */
        public s j = s.Notification;
    }

    /** how a notification shows while the app is in focus */
    public enum s {
        Notification
    }
}
