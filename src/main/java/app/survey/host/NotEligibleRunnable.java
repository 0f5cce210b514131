package app.survey.host;

/**
 * Tells the host's eligibility listener that the user is not eligible.
 */
public class NotEligibleRunnable implements Runnable {
    public final SurveyHostRef callback;

    public NotEligibleRunnable(SurveyHostRef callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The host's eligibilityListener must be set; createHost assigns it from its argument.
        callback.host.eligibilityListener.onUserNotEligible();
    }
}
