package app.survey.host;

/**
 * Shows the page once it has loaded.
 */
public class LoadedRunnableA implements Runnable {
    public final SurveyHostRef callback;

    public LoadedRunnableA(SurveyHostRef callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.host.onPageLoaded();
    }
}
