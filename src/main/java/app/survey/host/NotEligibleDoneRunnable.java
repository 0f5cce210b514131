package app.survey.host;

/**
 * After the user is found not eligible, closes the panel unless the survey is kept open.
 */
public class NotEligibleDoneRunnable extends CompletedPostRunnable {

    /**
     * Behaves as CompletedPostRunnable: the panel closes only for a finished survey.
     */
    public NotEligibleDoneRunnable(SurveyHostRef callback) {
        super(callback);
    }
}
