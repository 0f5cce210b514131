package app.survey.host;

/**
 * Tells the host's reject listener that the user rejected the survey.
 */
public class RejectUiRunnable implements Runnable {
    public final SurveyHostRef callback;

    public RejectUiRunnable(SurveyHostRef callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Requires the host's rejectListener to be set before this runs.
        callback.host.rejectListener.onUserRejectedSurvey();
    }
}
