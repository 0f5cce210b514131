package app.survey.listener;

import app.response.SurveyReward;

/**
 * Told when a survey has been received and its page has loaded.
 */
public interface LoadListener {
    /**
     * WebLoadedRunnable passes the current survey's reward, so surveyData must still be set.
     */
    void onSurveyReceived(SurveyReward surveyReward);
}
