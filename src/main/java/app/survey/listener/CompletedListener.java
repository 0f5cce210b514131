package app.survey.listener;

import app.response.SurveyReward;

/**
 * Told when the user completes a survey, with its reward.
 */
public interface CompletedListener {
    /**
     * RewardUiRunnable calls this with the reward it was built with.
     */
    void onSurveyCompleted(SurveyReward surveyReward);
}
