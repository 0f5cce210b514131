package app.survey.listener;

/**
 * Told when the user is not eligible for the survey.
 */
public interface EligibilityListener {
    /**
     * Held by SurveyHost as eligibilityListener; called without any survey data.
     */
    void onUserNotEligible();
}
