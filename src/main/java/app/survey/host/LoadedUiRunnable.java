package app.survey.host;

import app.survey.listener.LoadListener;

/**
 * Tells the activity, a LoadListener, that the survey was received.
 */
public class LoadedUiRunnable implements Runnable {
    public final SurveyHostRef callback;

    public LoadedUiRunnable(SurveyHostRef callback) {
        this.callback = callback;
    }

    /**
     * Needs the activity to be a LoadListener and surveyData to be set, or this throws.
     */
    @Override
    public void run() {
        ((LoadListener) SurveyHost.getActivity(callback.host)).onSurveyReceived(callback.host.surveyData.reward);
    }
}
