package app.survey.host;

import app.survey.listener.EligibilityListener;

/**
 * Tells the activity, an EligibilityListener, that the user is not eligible.
 */
public class NotEligibleUiRunnable implements Runnable {
    public final SurveyHostRef callback;

    public NotEligibleUiRunnable(SurveyHostRef callback) {
        this.callback = callback;
    }

    /**
     * The host's activity has to implement EligibilityListener, or the cast throws when this runs.
     */
    @Override
    public void run() {
        ((EligibilityListener) SurveyHost.getActivity(callback.host)).onUserNotEligible();
    }
}
