/*
 * Stand-in for the push-notification SDK (OneSignal) as MainActivity calls it: init keeps what it
 * is given; there is no push service here and nothing goes to the network.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** the builder of the current init; never null */
    public static Builder mInitBuilder = new Builder();

    public static Context appContext;
    public static String googleProjectNumber;
    public static String appId;

    public static Builder startInit(Context context) {
        Builder builder = new Builder();
        builder.mContext = context;
        return builder;
    }

    /** init: keeps the context, project number and app id */
    public static void init(Context context, String projectNumber, String oneSignalAppId, Object openedHandler, Object receivedHandler) {
        // The two handlers are ignored in this stub, unlike OneSignal, which calls them when
        // notifications arrive or are opened.
        appContext = context.getApplicationContext();
        googleProjectNumber = projectNumber;
        appId = oneSignalAppId;
    }

    /** the init builder */
    public static class Builder {
        public Context mContext;
        public Object mNotificationOpenedHandler;
        public Object mNotificationReceivedHandler;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;
        /** whether the in-focus display option was set */
        public boolean mDisplayOptionCarryOver;
        public OSInFocusDisplayOption mDisplayOption = OSInFocusDisplayOption.Notification;
    }

    /** how a notification shows while the app is in focus */
    public enum OSInFocusDisplayOption {
        Notification
    }
}
