package app.survey.host;

/**
 * Tells the host's load listener that the survey was received.
 */
public class WebLoadedRunnable implements Runnable {
    public final SurveyHostRef callback;

    public WebLoadedRunnable(SurveyHostRef callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Requires webLoadListener and surveyData to be set; reset sets surveyData to null.
        callback.host.webLoadListener.onSurveyReceived(callback.host.surveyData.reward);
    }
}
