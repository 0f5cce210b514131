package app.survey.host;

/**
 * After a completed survey, closes the panel unless the survey is kept open.
 */
public class CompletedPostRunnable implements Runnable {
    public final SurveyHostRef callback;

    public CompletedPostRunnable(SurveyHostRef callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Closes only when survey data exists and is marked finished; otherwise the panel stays
        // open.
        if (callback.host.surveyData != null && callback.host.surveyData.finished) {
            callback.host.closePanel();
        }
    }
}
