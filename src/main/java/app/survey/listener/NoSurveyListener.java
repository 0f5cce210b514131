package app.survey.listener;

/**
 * Told when no survey is available.
 */
public interface NoSurveyListener {
    /**
     * Held by SurveyHost as noSurveyListener; it gets no details of the request.
     */
    void onNoSurvey();
}
