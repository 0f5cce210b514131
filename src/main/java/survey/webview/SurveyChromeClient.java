/*
 * Adds the page's fullscreen views to the given container at full size and removes them when the
 * page leaves fullscreen, keeping the web view's callback until then. loadingColor, white unless
 * changed, is what SurveyHost paints behind an open panel.
 */
package survey.webview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows the survey page's fullscreen (video) views over the panel, and holds the panel's loading
 * view.
 */
public class SurveyChromeClient extends WebChromeClient {
    public final ViewGroup container;
    public View loadingView;
    public int loadingColor = Color.WHITE;
    public View customView;
    public CustomViewCallback customViewCallback;
    /**
     * True from onShowCustomView until onHideCustomView.
     */
    public boolean customViewShowing;

    public SurveyChromeClient(ViewGroup container, View loadingView) {
        this.container = container;
        this.loadingView = loadingView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        customViewCallback = callback;
        customViewShowing = true;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        // Each reference is cleared after use, so a second hide removes nothing and does not call
        // the callback again.
        if (customView != null) {
            container.removeView(customView);
            customView = null;
        }
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        customViewShowing = false;
    }
}
