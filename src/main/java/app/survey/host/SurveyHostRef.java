package app.survey.host;

import app.response.SurveyData;
import app.survey.listener.SurveyListener;

/**
 * The host as its survey page's web view reaches it.
 */
public class SurveyHostRef implements SurveyListener {
    public final SurveyHost host;

    /**
     * Holds the host strongly; the survey page's web view reaches the host through this.
     */
    public SurveyHostRef(SurveyHost host) {
        this.host = host;
    }

    @Override
    public void onSurveyData(SurveyData data) {
        host.displaySurvey(data);
    }

    /**
     * Closes the panel, on the main thread.
     */
    public void close() {
        // Cleared before posting, so it is already false when the close runs on the main thread.
        host.awaitingJs = false;
        host.post(new CloseRunnable(this));
    }
}
