/*
 * Loads the given URL in the host's web view through reloadUrl when the runnable runs.
 */
package app.survey.host;

/**
 * Loads a website in the panel.
 */
public class OpenWebRunnable implements Runnable {
    public final SurveyHostRef callback;
    public final String url;

    public OpenWebRunnable(SurveyHostRef callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        callback.host.webView.reloadUrl(url);
    }
}
