package app.survey.host;

/**
 * Hides the views shown beside the panel.
 */
public class HideMediationRunnable implements Runnable {
    public final SurveyHostRef callback;

    public HideMediationRunnable(SurveyHostRef callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only the indicator is hidden; the panel itself is left as it is.
        callback.host.hideIndicator();
    }
}
