package app.survey.host;

/**
 * Shows the page once it has loaded, run through the activity.
 */
public class LoadedRunnableB extends LoadedRunnableA {

    public LoadedRunnableB(SurveyHostRef callback) {
        super(callback);
    }
}
