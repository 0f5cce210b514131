/*
 * Reports a finished survey's reward to the host's activity. That activity must implement
 * CompletedListener, or the cast throws ClassCastException.
 */
package app.survey.host;

import app.response.SurveyReward;
import app.survey.listener.CompletedListener;

/**
 * Tells the activity, a CompletedListener, that the survey was completed.
 */
public class CompletedUiRunnable implements Runnable {
    public final SurveyHostRef callback;
    /**
     * The reward is captured when the runnable is built, so it is fixed before the runnable runs.
     */
    public final SurveyReward reward;

    public CompletedUiRunnable(SurveyHostRef callback, SurveyReward reward) {
        this.callback = callback;
        this.reward = reward;
    }

    @Override
    public void run() {
        ((CompletedListener) SurveyHost.getActivity(callback.host)).onSurveyCompleted(reward);
    }
}
