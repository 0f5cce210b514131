package app.holder;

import android.app.Activity;

import app.survey.host.SurveyHost;

import java.lang.ref.WeakReference;

/**
 * Holds the registered overlay view and the activity it runs in, weakly.
 */
public class OverlayHolder {
    /**
     * Weak references, so holding the view or activity here never keeps them from being collected.
     */
    public static WeakReference<SurveyHost> viewRef;
    public static WeakReference<Activity> activityRef;

    public static SurveyHost getView() {
        // Null when nothing is registered or the view has been collected.
        return viewRef != null ? viewRef.get() : null;
    }
}
