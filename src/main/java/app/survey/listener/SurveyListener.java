package app.survey.listener;

import app.response.SurveyData;

/**
 * Receives the survey parsed from a register reply; null when there is none to show yet.
 */
public interface SurveyListener {
    /**
     * SurveyHostRef hands the data straight to SurveyHost.displaySurvey.
     */
    void onSurveyData(SurveyData data);
}
