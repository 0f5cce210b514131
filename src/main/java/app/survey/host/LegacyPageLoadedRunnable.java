package app.survey.host;

/**
 * Shows the page once it has loaded, run through the activity.
 */
public class LegacyPageLoadedRunnable extends PageLoadedRunnable {

    /**
     * Adds nothing to PageLoadedRunnable and runs with the same reference.
     */
    public LegacyPageLoadedRunnable(SurveyHostRef callback) {
        super(callback);
    }
}
