package app.listener;

/**
 * Told when the survey has been opened to the user.
 */
public interface AdListener {
    /**
     * createHost gives this to the host as its openedListener.
     */
    void onSurveyOpened();
}
