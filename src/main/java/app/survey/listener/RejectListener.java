package app.survey.listener;

/**
 * Told when the user rejects the survey.
 */
public interface RejectListener {
    /**
     * Both the activity and SurveyHost.rejectListener may implement this; separate runnables call
     * each.
     */
    void onUserRejectedSurvey();
}
