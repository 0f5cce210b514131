/*
 * Posted to close the host's panel through the SurveyHostRef it was given.
 */
package app.survey.host;

/**
 * Closes the panel.
 */
public class CloseRunnable implements Runnable {
    public final SurveyHostRef callback;

    public CloseRunnable(SurveyHostRef callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.host.closePanel();
    }
}
