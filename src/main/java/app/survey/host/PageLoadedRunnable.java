package app.survey.host;

/**
 * Shows the page once it has loaded.
 */
public class PageLoadedRunnable implements Runnable {
    public final SurveyHostRef callback;

    public PageLoadedRunnable(SurveyHostRef callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // onPageLoaded changes a view, so run this on the main thread.
        callback.host.onPageLoaded();
    }
}
