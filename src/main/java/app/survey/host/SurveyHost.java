/*
 * Builds a layout that lies over an activity's content and shows one survey at a time. The
 * constructor makes an invisible panel and, when the config asks for it, an invisible square
 * indicator placed by the config's position. displaySurvey fills the panel with a new web view and
 * a loading spinner. The host then moves between nothing shown, indicator shown (a tap reaches
 * showPanel through openPanel) and panel open. closePanel returns to the indicator or to nothing,
 * or calls reset for a finished survey, which drops the data, empties the panel, starts a cache
 * cleanup and detaches the host.
 */
package app.survey.host;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.cache.task.CacheCleanupTask;
import app.layout.IndicatorState;
import app.listener.AdListener;
import app.listener.CountListener;
import app.listener.ResponseListener;
import app.overlay.FadeEndListener;
import app.overlay.HideAnimationListener;
import app.overlay.SetClickListenerTask;
import app.response.SurveyConfig;
import app.response.SurveyData;
import app.survey.listener.CloseListener;
import app.survey.listener.CompletedListener;
import app.survey.listener.EligibilityListener;
import app.survey.listener.LoadListener;
import app.survey.listener.NoSurveyListener;
import app.survey.listener.RejectListener;
import survey.webview.PageInfo;
import survey.webview.SurveyChromeClient;
import survey.webview.SurveyWebView;

import java.lang.ref.WeakReference;

/**
 * The overlay of one session, laid over the activity's content: a panel that shows the survey
 * page, and an indicator that opens it when the session shows one.
 */
public class SurveyHost extends RelativeLayout {
    /** the server the page's requests go to */
    public static String hostUrl;
    /** the stage the page's requests are sent with */
    public static int stage;
    /** the reference id the page's requests are sent with */
    public static String deviceId;
    /** load the page's work through the activity rather than the application */
    public static boolean useLegacy = false;

    /**
     * Held weakly so the host does not keep the activity reachable; getActivity returns null once
     * the activity is collected, and reset checks for that.
     */
    public final WeakReference<Activity> activityRef;
    public SurveyConfig config;
    public SurveyData surveyData;
    public ResponseListener responseListener;
    public CountListener countListener;
    /** the timeout of the page's requests */
    public int sessionTimeout;
    /**
     * Cleared by SurveyHostRef.close just before it posts the close to the main thread.
     */
    public boolean awaitingJs;
    public boolean disabled;
    public boolean keepOpen;
    public boolean webLoaded;
    /**
     * When true, displaySurvey loads the page but shows neither the panel nor the indicator.
     */
    public boolean shouldHide;
    public LoadListener webLoadListener;
    public CloseListener closeListener;
    public CompletedListener rewardListener;
    public AdListener openedListener;
    public NoSurveyListener noSurveyListener;
    public EligibilityListener eligibilityListener;
    public RejectListener rejectListener;
    /**
     * Starts at NOTHING_SHOWN; showIndicator, showPanel, closePanel and reset are the only methods
     * here that change it.
     */
    public IndicatorState state = IndicatorState.NOTHING_SHOWN;
    public final FrameLayout panel;
    public final ProgressBar loadingView;
    /**
     * Null when the config has showIndicator off; displaySurvey and closePanel then skip the
     * indicator path, and hideIndicator checks for null.
     */
    public View indicator;
    public SurveyWebView webView;
    /**
     * One click handler shared by the fade-in end listener and SetClickListenerTask, so a tap on
     * the indicator opens the panel.
     */
    public final View.OnClickListener openPanel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPanel();
        }
    };

    public SurveyHost(Activity activity, SurveyConfig config) {
        super(activity);
        this.activityRef = new WeakReference<>(activity);
        this.config = config;
        setTag("pollfish_prior_overlay");
        panel = new FrameLayout(activity);
        // Invisible until showPanel; added first so the indicator, added later, draws above it.
        panel.setVisibility(INVISIBLE);
        addView(panel);
        // One spinner per host; each displaySurvey takes it out with removeAllViews and adds it
        // again.
        loadingView = new ProgressBar(activity);
        if (config.showIndicator) {
            indicator = new View(activity);
            indicator.setBackgroundColor(Color.rgb(0xE4, 0x40, 0x44));
            indicator.setVisibility(INVISIBLE);
            // 48 dp in pixels: at density 2.0 the side is 96 px, and the cast drops any fraction.
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(size, size);
            // String.valueOf turns a null position into "null", which matches no prefix or suffix
            // and so places the indicator centred vertically on the right.
            String position = String.valueOf(config.position);
            // A TOP or BOTTOM prefix aligns to that edge, anything else centres vertically; a
            // value such as BOTTOM_LEFT goes to the bottom.
            params.addRule(position.startsWith("TOP") ? ALIGN_PARENT_TOP : position.startsWith("BOTTOM") ? ALIGN_PARENT_BOTTOM : CENTER_VERTICAL);
            // Only a LEFT ending aligns left; every other value aligns right.
            params.addRule(position.endsWith("LEFT") ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
            params.setMargins(0, config.indicatorOffset, 0, config.indicatorOffset);
            addView(indicator, params);
        }
    }

    public static Activity getActivity(SurveyHost host) {
        return host.activityRef.get();
    }

    public void setShouldHide(boolean hide) {
        shouldHide = hide;
    }

    /**
     * Loads the survey's page in the panel and tells the opened listener. The panel shows at once
     * with a loading view, unless the session hides it or shows an indicator instead.
     */
    public void displaySurvey(SurveyData data) {
        surveyData = data;
        webLoaded = false;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Integer pixels as a percentage of the screen: 1080 x 1920 at 80 and 60 percent gives 864
        // x 1152.
        LayoutParams params = new LayoutParams(metrics.widthPixels * data.widthPercentage / 100, metrics.heightPixels * data.heightPercentage / 100);
        params.addRule(CENTER_IN_PARENT);
        panel.setLayoutParams(params);
        // Removes the previous web view and the spinner, so repeated calls do not stack views.
        panel.removeAllViews();
        webView = new SurveyWebView(getActivity(this), new SurveyHostRef(this));
        webView.pageInfo = new PageInfo();
        webView.setWebChromeClient(new SurveyChromeClient(panel, loadingView));
        webView.addJavascriptInterface(webView.new JsBridge(), "Native");
        panel.addView(webView);
        // Added after the web view so the spinner draws centred on top of it until onPageLoaded
        // hides it.
        panel.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        webView.setLoadingViewBackground(data.backgroundColor);
        loadingView.setVisibility(VISIBLE);
        webView.loadContent(data.content, "34");
        data.loadedContent = data.content;
        // When hidden, the survey stays loaded out of sight; since surveyData is now set, a later
        // showPanel can still reveal it.
        if (!shouldHide) {
            if (indicator != null) {
                showIndicator();
            } else {
                showPanel();
            }
        }
        // The opened listener is told even when shouldHide keeps the survey out of sight.
        if (openedListener != null) {
            openedListener.onSurveyOpened();
        }
    }

    /**
     * The page has loaded: it replaces the loading view.
     */
    public void onPageLoaded() {
        loadingView.setVisibility(GONE);
    }

    public void showPanel() {
        // With no survey data there is nothing to show, so a tap before any displaySurvey or after
        // reset does nothing.
        if (surveyData == null) {
            return;
        }
        state = IndicatorState.PANEL_OPEN;
        panel.clearAnimation();
        panel.setVisibility(VISIBLE);
        // The host paints the chrome client's loading colour behind the panel, and being clickable
        // makes it take the touches meant for the activity beneath.
        setBackgroundColor(webView.chromeClient.loadingColor);
        setClickable(true);
        hideIndicator();
    }

    public void showIndicator() {
        // The indicator must not be null here; displaySurvey only calls this when one was created.
        state = IndicatorState.INDICATOR_SHOWN;
        indicator.setVisibility(VISIBLE);
        fade(indicator, 0f, 1f, new FadeEndListener(true, indicator, openPanel));
    }

    public void hideIndicator() {
        // Only a visible indicator fades, so calling this with none or a hidden one does nothing.
        if (indicator != null && indicator.getVisibility() == VISIBLE) {
            fade(indicator, 1f, 0f, new HideAnimationListener(indicator));
        }
    }

    public static void fade(View view, float from, float to, Animation.AnimationListener listener) {
        Animation fade = new AlphaAnimation(from, to);
        fade.setDuration(300);
        fade.setAnimationListener(listener);
        view.startAnimation(fade);
    }

    /**
     * Closes the panel. A finished survey ends the session; otherwise its indicator stays to open
     * it again.
     */
    public void closePanel() {
        // The host drops its background and stops taking touches at once, so the activity is
        // usable while the panel fades.
        fade(panel, 1f, 0f, new FadeEndListener(false, panel, null));
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
        // Both close listeners are told before any reset, while surveyData is still set.
        if (webView != null) {
            webView.closeListener.close();
        }
        if (closeListener != null) {
            closeListener.close();
        }
        // A finished survey resets the host; an unfinished one with an indicator shows it again
        // and sets its click handler on a later main-thread pass; otherwise nothing shows, but the
        // data stays, so showPanel can reopen it.
        if (surveyData != null && surveyData.finished) {
            reset();
        } else if (indicator != null && surveyData != null) {
            state = IndicatorState.INDICATOR_SHOWN;
            indicator.setVisibility(VISIBLE);
            post(new SetClickListenerTask(indicator, openPanel));
        } else {
            state = IndicatorState.NOTHING_SHOWN;
        }
    }

    /**
     * Ends the session: the survey's page goes, the cache folder pollfish_cache is cleared and
     * the host leaves the screen.
     */
    public void reset() {
        // surveyData is cleared first, so showPanel can no longer reopen the emptied panel.
        state = IndicatorState.NOTHING_SHOWN;
        surveyData = null;
        panel.removeAllViews();
        Activity activity = getActivity(this);
        if (activity != null) {
            // Runs only while the activity is reachable, because the cache path comes from it.
            new CacheCleanupTask(activity, null, null, false, activity.getCacheDir().getAbsolutePath() + "/pollfish_cache", false).execute();
        }
        // Detaching takes the overlay off screen; a host whose parent is not a ViewGroup stays
        // where it is.
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
