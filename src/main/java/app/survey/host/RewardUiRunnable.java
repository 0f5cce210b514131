package app.survey.host;

import app.response.SurveyReward;

/**
 * Tells the host's completed listener that the survey was completed.
 */
public class RewardUiRunnable implements Runnable {
    public final SurveyHostRef callback;
    public final SurveyReward reward;

    public RewardUiRunnable(SurveyHostRef callback, SurveyReward reward) {
        this.callback = callback;
        this.reward = reward;
    }

    @Override
    public void run() {
        // Requires the host's rewardListener to be set; the reward given at construction is passed
        // on as is.
        callback.host.rewardListener.onSurveyCompleted(reward);
    }
}
