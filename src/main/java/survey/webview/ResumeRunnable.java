package survey.webview;

/**
 * Tells a resumed survey page that it has the focus again.
 */
public class ResumeRunnable implements Runnable {
    public final SurveyWebView webView;

    public ResumeRunnable(SurveyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        // A javascript: URL runs in the loaded page rather than navigating away from it.
        webView.loadUrl("javascript:Pollfish.mobile.interface.webViewFocus(true)");
    }
}
