package app.survey.host;

import app.survey.listener.RejectListener;

/**
 * Tells the activity, a RejectListener, that the user rejected the survey.
 */
public class RejectRunnable implements Runnable {
    public final SurveyHostRef callback;

    public RejectRunnable(SurveyHostRef callback) {
        this.callback = callback;
    }

    /**
     * The activity must implement RejectListener and still be alive, or the cast or the call
     * throws.
     */
    @Override
    public void run() {
        ((RejectListener) SurveyHost.getActivity(callback.host)).onUserRejectedSurvey();
    }
}
