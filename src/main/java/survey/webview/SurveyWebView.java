/*
 * Hosts a survey web page and connects it to a SurveyHost in both directions. Page script calls
 * the JsBridge methods, which read or update host state reached through the listener cast to
 * SurveyHostRef, then run host runnables, listener callbacks or SendToServerTask uploads. In the
 * other direction, key, touch-focus, window-focus and input-method events become javascript: URLs
 * that call loseFocus or webViewFocus on the page's mobile interface object. Content arrives
 * through loadContent, which loads in-memory HTML under a file base URL, or through reloadUrl,
 * which blanks the view and loads the target one second later. The close listener sets
 * host.awaitingJs, and most bridge calls clear it again.
 */
package survey.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import app.cache.task.AbstractCacheTask;
import app.cache.task.QueueDeleteTask;
import app.cache.task.SendToServerTask;
import app.layout.Position;
import app.overlay.TaskRunner;
import app.response.ServerResponse;
import app.response.SurveyData;
import app.response.SurveyReward;
import app.survey.host.CloseRunnable;
import app.survey.host.CompletedPostRunnable;
import app.survey.host.CompletedUiRunnable;
import app.survey.host.HideMediationRunnable;
import app.survey.host.LegacyPageLoadedRunnable;
import app.survey.host.LoadedUiRunnable;
import app.survey.host.NotEligibleDoneRunnable;
import app.survey.host.NotEligibleRunnable;
import app.survey.host.NotEligibleUiRunnable;
import app.survey.host.OpenWebRunnable;
import app.survey.host.PageLoadedRunnable;
import app.survey.host.RejectRunnable;
import app.survey.host.RejectUiRunnable;
import app.survey.host.RewardUiRunnable;
import app.survey.host.SurveyHost;
import app.survey.host.SurveyHostRef;
import app.survey.host.WebLoadedRunnable;
import app.survey.listener.CloseListener;
import app.survey.listener.CompletedListener;
import app.survey.listener.EligibilityListener;
import app.survey.listener.LoadListener;
import app.survey.listener.NoSurveyListener;
import app.survey.listener.RejectListener;
import app.survey.listener.SurveyListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SurveyWebView extends WebView {
    /**
     * Receives the URL from reloadUrl and the version string from loadContent; both writes are
     * skipped while it is null.
     */
    public PageInfo pageInfo;
    /**
     * Set only by the setWebChromeClient override. The Back-key handler and notifyVideoEnd use it
     * to leave a fullscreen custom view.
     */
    public SurveyChromeClient chromeClient;
    /**
     * The HTML last given to loadContent or setWebviewContent; the constructor starts it empty.
     */
    public String webviewContent;
    /**
     * Written by the page through textFieldFocus and textFieldUnFocus, and read by
     * dispatchKeyEventPreIme to decide whether Back only blurs the page's field.
     */
    public boolean textFieldFocused = false;
    /**
     * Becomes true once onAttachedToWindow sees a hardware layer take effect; nothing in this
     * class sets it back to false.
     */
    public boolean hardwareAccelerated = false;
    public String currentUrl = "";

    /**
     * Held weakly so the view does not keep the context alive; getCurrentActivityCtx returns null
     * once it has been collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * Must be a SurveyHostRef: the Back-key handler and nearly every bridge method cast it, and a
     * ClassCastException is thrown where the cast is outside a try.
     */
    public SurveyListener callback;
    public CloseListener closeListener;

    /**
     * Resets in two steps. First it posts a task that whitens the background, clears history and
     * cache and loads about:blank. Then, 1000 ms later, it loads the requested URL. Both tasks go
     * through this view's queue, so the blank page is always requested before the target.
     */
    public void reloadUrl(final String url) {
        // Updated at once on the caller's thread, before either posted task runs.
        currentUrl = url;
        post(new Runnable() {
            @Override
            public void run() {

                SurveyWebView.this.setBackgroundColor(Color.WHITE);
                SurveyWebView.this.clearHistory();
                SurveyWebView.this.clearCache(true);
                SurveyWebView.this.invalidate();

                // setLayerType can be missing on older platforms, so NoSuchMethodError is caught
                // with other exceptions and the reset still reaches about:blank.
                try
                {
                    SurveyWebView.this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                catch (NoSuchMethodError |Exception e)
                {
                }

                SurveyWebView.this.loadUrl("about:blank");

            }
        });

        if (this.pageInfo != null)
            this.pageInfo.url = url;
        // The target load is delayed a fixed 1000 ms rather than chained to the blank page
        // finishing.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                SurveyWebView.this.loadUrl(url);
            }
        }, 1000);
    }

    public void loadContent(String html, String sdkVer) {

        this.webviewContent = html;
        String urlPrefix = "file:///";
        String url = urlPrefix + this.tempHtmlPath;

        // Resumes the view first so that a paused view's timers and rendering run for the new
        // content.
        this.resumeWebView();

        if (this.pageInfo != null)
            this.pageInfo.sdkVersion = sdkVer;

        this.loadDataWithBaseURL(url, this.webviewContent, "text/html", "utf-8", null);
        // Made transparent after the load is issued; reloadUrl and openWebsiteInWebview turn it
        // white instead.
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public String tempHtmlPath;

    public SurveyWebView(Context ctx, SurveyListener listener)
    {
        super(ctx);
        // Must be assigned before the next line, which reaches the cache directory through
        // getCurrentActivityCtx.
        contextRef = new WeakReference<>(ctx);
        this.tempHtmlPath = getCurrentActivityCtx().getApplicationContext().getCacheDir().getAbsolutePath() + "/pollfish_cache/webviewcontent_temp.html";
        this.webviewContent = "";

        this.callback = listener;
        // Marks the host as waiting for the page. Later bridge calls clear awaitingJs again.
        closeListener = new CloseListener() {
            @Override
            public void close() {
                if (SurveyWebView.this.callback != null)
                    ((SurveyHostRef) SurveyWebView.this.callback).host.awaitingJs = true;
            }
        };

        // Enables cookies and third-party cookies for this view. Missing methods on older
        // platforms are swallowed so the rest of setup continues.
        try {
            if (!CookieManager.getInstance().acceptCookie())
                CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        } catch ( NoSuchMethodError | Exception e3) {
        }
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        final WebSettings settings = this.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Allow media playback without a user gesture
        try {
            // Lets the page start media without a tap; the call is guarded because older platforms
            // lack it.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        catch (NoSuchMethodError |Exception e) {
        }
        try
        {
            // The view starts on a software layer. onAttachedToWindow also ends on software, while
            // reloadUrl and openWebsiteInWebview switch it to hardware.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        catch (NoSuchMethodError |Exception e)
        {
        }
        try {
            // setRenderPriority may be absent or rejected, so failures are ignored.
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        catch (NoSuchMethodError |Exception e) {
        }
        // JavaScript must stay on for the bridge and for every javascript: URL this class loads.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        // DOM storage lets the page keep local data across loads.
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        try {
            // Script in a file-scheme page, such as one loaded under loadContent's file base URL,
            // gets no access to content from other origins. NoClassDefFoundError is also caught
            // here.
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        catch (NoSuchMethodError | Exception | NoClassDefFoundError noSuchMethodError) {
        }
        try {
            // File-scheme script may not read other file URLs, even though setAllowFileAccess
            // below lets the view itself load files.
            settings.setAllowFileAccessFromFileURLs(false);
        }
        catch (NoSuchMethodError | Exception | NoClassDefFoundError noSuchMethodError2) {
        }
        settings.setAppCachePath(getCurrentActivityCtx().getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);

        // Wide viewport with overview mode scales the page to fit the view width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        try {
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        catch (NoSuchMethodError |Exception e2) {
        }

        // Consuming every long press, together with the two lines after the listener, stops the
        // selection menu and haptic feedback.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Disable longpress on webview, consuming the event.
                return true;
            }
        });
        setLongClickable(false);
        setHapticFeedbackEnabled(false);
        // The view must be focusable to get key events for the listener below; onTouchEvent also
        // requests focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
        currentUrl = "";

        // Translates hardware keys. On key-down, Back hides a fullscreen video if one is showing;
        // otherwise it closes the host and blurs the page. Enter only blurs the page. Other
        // key-down codes are not handled. Events whose action equals 3 or 6 also blur the page and
        // are consumed.
        this.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN: {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            SurveyChromeClient client = SurveyWebView.this.chromeClient;
                            // The posted task checks customViewShowing again because the video may
                            // already have closed by the time it runs on the main looper.
                            if (client != null && client.customViewShowing) {
                                // Leave the fullscreen video view first
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (SurveyWebView.this.chromeClient != null) {
                                                SurveyChromeClient current = SurveyWebView.this.chromeClient;
                                                if (current.customViewShowing)
                                                    current.onHideCustomView();
                                            }
                                        }
                                        catch (Exception e) {
                                        }
                                    }
                                });
                            } else {
                                ((SurveyHostRef) SurveyWebView.this.callback).close();
                                // The blur goes through post so the script runs after the close
                                // call has returned.
                                SurveyWebView.this.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SurveyWebView.this.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                                    }
                                });
                            }
                            // Back key-down is always consumed, whichever branch ran.
                            return true;
                        }
                        if (keyCode != KeyEvent.KEYCODE_ENTER)
                            return false;
                        SurveyWebView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                SurveyWebView.this.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                            }
                        });
                        return true;
                    }
                    case 3:
                    case 6: {
                        SurveyWebView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                SurveyWebView.this.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                            }
                        });
                        return true;
                    }
                }
                // Back key-up is consumed as well so neither half of the press reaches other
                // handlers; any other key-up returns false.
                return event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK;

            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs before the input method sees the key. While the page reports a focused text field, Back
     * only blurs that field and is consumed, so it reaches neither the keyboard nor onKey. For
     * example, the first Back blurs the field and clears the flag, and the second Back passes to
     * super and on to onKey, which closes the host.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN: {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER: {
                        // Handled in onKey
                        return super.dispatchKeyEventPreIme(event);
                    }
                    case KeyEvent.KEYCODE_BACK: {
                        if (this.textFieldFocused) {
                            SurveyWebView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    SurveyWebView.this.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                                }
                            });
                            // Cleared here directly, so a second Back passes through even if the
                            // page never calls textFieldUnFocus.
                            this.textFieldFocused = false;
                            // Consume the back button press while a text field has focus
                            return true;
                    }
                        else return super.dispatchKeyEventPreIme(event);
                    }
                    case KeyEvent.KEYCODE_DEL:
                    default:
                    return super.dispatchKeyEventPreIme(event);
                }
            }
            case KeyEvent.ACTION_MULTIPLE: {
                return super.dispatchKeyEventPreIme(event);
            }
            default: {
                return super.dispatchKeyEventPreIme(event);
            }
        }
    }

    /**
     * Probes for hardware acceleration by requesting a hardware layer and checking that both the
     * view and the layer report it. On success it records the flag here and in the host config and
     * clears awaitingJs. The view is then set back to a software layer whatever the probe found,
     * so the flag records capability, not the current layer.
     */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        try
        {
            // Probe for a hardware layer, then fall back to a software layer
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if (this.isHardwareAccelerated() &&
                    this.getLayerType() == View.LAYER_TYPE_HARDWARE)
            {
                this.hardwareAccelerated = true;
                if (SurveyWebView.this.callback != null) {
                    SurveyHost host = ((SurveyHostRef) SurveyWebView.this.callback).host;
                    host.awaitingJs = false;
                    if (host.config != null)
                        host.config.hardwareAccelerated = true;
                }
            }
            // Reached after a successful or failed probe; only an exception thrown earlier skips
            // it.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        catch (NoSuchMethodError |Exception e)
        {
        }
    }

    /**
     * Tells the page it has lost focus once the view leaves its window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
            this.post(new Runnable() {
                @Override
                public void run() {
                    SurveyWebView.this.loadUrl("javascript:Pollfish.mobile.interface.webViewFocus(false)");
                }
            });
    }

    /**
     * Mirrors window focus into the page through webViewFocus(true) or webViewFocus(false). The
     * script is posted, and super runs last.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        SurveyWebView.this.loadUrl("javascript:Pollfish.mobile.interface.webViewFocus(false)");
                    }
                });
        }
        else {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        SurveyWebView.this.loadUrl("javascript:Pollfish.mobile.interface.webViewFocus(true)");
                    }
                });
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Wraps the platform connection so that keyboard actions and completions blur the page; a null
     * connection stays null.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection originalConnection = super.onCreateInputConnection(outAttrs);
        if (originalConnection != null) {
            // Wrap the original connection with our custom implementation
            return new FocusInputConnection(originalConnection);
        }
        return null;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reports to the input method framework that the view itself is not a text editor.
        return false;
    }

    /**
     * Passes false as the mutable flag, so the wrapped target can only be set through this
     * constructor.
     */
    public class FocusInputConnection extends InputConnectionWrapper {

        public FocusInputConnection(InputConnection target) {
            super(target, false);
        }

        @Override
        public boolean performEditorAction(int editorAction) {
            SurveyWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    SurveyWebView.this.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                }
            });
            return true;
        }

        @Override
        public boolean commitCompletion(CompletionInfo text) {
            SurveyWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    SurveyWebView.this.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
                }
            });
            return true;
        }
    }

    /**
     * Super handles the touch first and its result is returned unchanged. Asking for focus on both
     * down and up keeps the view able to receive the Back and Enter handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!this.hasFocus()) {
                    this.requestFocus();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!this.hasFocus()) {
                    this.requestFocus();
                }
                break;
            }
        }
        return result;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        // A client of any other type is still installed, but the chromeClient field keeps its
        // previous value.
        if (client instanceof SurveyChromeClient)
            this.chromeClient = (SurveyChromeClient) client;
        super.setWebChromeClient(client);
    }

    /**
     * Color.parseColor accepts forms like "#FF0000" or "#80FF0000". An unparsable string throws at
     * the first parse, so loadingColor keeps its old value while the view itself turns white.
     * Nothing happens while the client or its loading view is null.
     */
    public void setLoadingViewBackground(String color) {
        if (this.chromeClient != null && chromeClient.loadingView != null) {
            try {
                chromeClient.loadingColor = Color.parseColor(color);
                this.chromeClient.loadingView.setBackgroundColor(Color.parseColor(color));
            }
            catch (Exception e) {
                this.chromeClient.loadingView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Returns null when the reference was never set or the context has been collected.
     */
    private Context getCurrentActivityCtx() {
        if (contextRef != null)
            return contextRef.get();
        return null;
    }

    /**
     * Posts a ResumeRunnable, then resumes this view and the WebView timers at once. resumeTimers
     * affects every WebView in the process, and any exception is swallowed.
     */
    public void resumeWebView() {
        try {
            this.post(new ResumeRunnable(this));
            this.onResume();
            this.resumeTimers();
        }
        catch (Exception e) {

        }
    }

    public String getWebviewContent() {
        return this.webviewContent;
    }

    public void setWebviewContent(String webviewContent) {
        this.webviewContent = webviewContent;
    }

    public void setHasCompleted(boolean b) {
    }

    public void setOpened(boolean b) {
    }

    public void setCurrentUrl(String s) {
        currentUrl = s;
    }

    /**
     * Static accessor that lets the inner bridge class reach the private context getter.
     */
    public static Context contextOf(SurveyWebView view) {
        return view.getCurrentActivityCtx();
    }

    public class JsBridge {

        @JavascriptInterface
        public void textFieldFocus() {
            SurveyWebView.this.textFieldFocused = true;
        }

        @JavascriptInterface
        public void textFieldUnFocus() {

            // Clears the flag and also hides the soft keyboard for this view's window, using flags
            // 0.
            SurveyWebView.this.textFieldFocused = false;
            if (contextOf(SurveyWebView.this) != null) {
                InputMethodManager imm = (InputMethodManager) contextOf(SurveyWebView.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SurveyWebView.this.getWindowToken(), 0);
            }
        }

        /**
         * Builds the reply JSON by joining strings, and every value is quoted as a string.
         * position is "1" for TOP_RIGHT, BOTTOM_RIGHT or MIDDLE_RIGHT and "0" for any other
         * position; sdk_ver is the literal 34. For example, a right-side host whose user accepted
         * gives "position" : "1" and "hasaccepted" : "true". Without a config the reply is "{}".
         */
        @JavascriptInterface
        public String getDeviceInfo() {
            SurveyHost host = ((SurveyHostRef)SurveyWebView.this.callback).host;
            host.awaitingJs = false;
            int position = 0;
            boolean hasAccepted = false;
            if (host.config != null) {
                if (host.config.position == Position.TOP_RIGHT ||
                        host.config.position == Position.BOTTOM_RIGHT ||
                        host.config.position == Position.MIDDLE_RIGHT)
                    position = 1;
                if (host.surveyData != null)
                    hasAccepted = host.surveyData.hasAccepted;
                return "{\"version\": \"" + host.config.version + "\", \"language\": \"" + host.config.language + "\", \"host\": \"" + SurveyHost.hostUrl + "\", \"position\" : \"" + position + "\", \"sdk_ver\" : \"" + 34 + "\", \"hasaccepted\" : \"" + hasAccepted + "\"}";
            } else {
                return "{}";
            }
        }

        @JavascriptInterface
        public String getFromServer() {
            // Returns the stored server payload as-is, or "{}" when there is no survey data.
            SurveyHost host = ((SurveyHostRef)SurveyWebView.this.callback).host;
            host.awaitingJs = false;
            SurveyData sd = host.surveyData;
            if (sd != null) {
                return sd.fromServer;
            } else return "{}";
        }

        /**
         * Delegates to SurveyHostRef.close and, unlike most bridge calls, leaves awaitingJs alone.
         */
        @JavascriptInterface
        public void close() {
                    ((SurveyHostRef)SurveyWebView.this.callback).close();
        }

        /**
         * Marks the survey finished, ignoring a missing surveyData, and schedules a CloseRunnable
         * with no delay on the application context. Without an activity the close is never
         * scheduled.
         */
        @JavascriptInterface
        public void closeAndNoShow() {
            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            SurveyHost host = callback.host;

            host.awaitingJs = false;
            try {
                host.surveyData.finished = true;
            }
            catch (Exception e) {
            }
            CloseRunnable closeRunnable = new CloseRunnable(callback);
            if (SurveyHost.getActivity(host) != null)
                TaskRunner.schedule(SurveyHost.getActivity(host).getApplicationContext(), closeRunnable, 0);
        }
        @JavascriptInterface
        public void openWebsite(String url) {
            SurveyHost host = ((SurveyHostRef)SurveyWebView.this.callback).host;
            host.awaitingJs = false;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            try {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                SurveyHost.getActivity(host).startActivity(intent);
            }
            catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void openWeb() {
        }

        @JavascriptInterface
        public void openWebsiteInWebview(String url) {

            // Applies the same blank-page reset as reloadUrl, but does not load the URL itself;
            // the URL goes to OpenWebRunnable instead.
            SurveyWebView.this.post(new Runnable() {
                @Override
                public void run() {

                    SurveyWebView.this.setBackgroundColor(Color.WHITE);
                    SurveyWebView.this.clearHistory();
                    SurveyWebView.this.clearCache(true);
                    SurveyWebView.this.invalidate();

                    try
                    {
                        SurveyWebView.this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                    catch (NoSuchMethodError |Exception e)
                    {
                    }

                    SurveyWebView.this.loadUrl("about:blank");
                }
            });

            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            SurveyHost host = callback.host;
            host.awaitingJs = false;
            OpenWebRunnable openWeb = new OpenWebRunnable(callback, url);
            if (SurveyHost.getActivity(host) != null)
                TaskRunner.schedule(SurveyHost.getActivity(host).getApplicationContext(), openWeb, 0);
        }

        @JavascriptInterface
        public void hideMediationViews() {
            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            SurveyHost host = callback.host;
            host.awaitingJs = false;

            // Runs through the host's own post queue rather than TaskRunner or runOnUiThread.
            host.post(new HideMediationRunnable(callback));
        }

        @JavascriptInterface
        public void showToastMsg(String msg) {
            if (contextOf(SurveyWebView.this) != null)
                Toast.makeText(contextOf(SurveyWebView.this), msg, Toast.LENGTH_LONG).show();
        }

        /**
         * An activity that implements NoSurveyListener takes priority over host.noSurveyListener.
         * With neither present the call returns without notifying anyone.
         */
        @JavascriptInterface
        public void noSurveyFound() {
            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            SurveyHost host = callback.host;
            host.awaitingJs = false;
            try {
                NoSurveyListener listener = null;
                if (SurveyHost.getActivity(host) != null && SurveyHost.getActivity(callback.host) instanceof NoSurveyListener)
                    listener = (NoSurveyListener) SurveyHost.getActivity(callback.host);
                else if (callback.host.noSurveyListener != null)
                    listener = callback.host.noSurveyListener;
                else return;
                listener.onNoSurvey();
            }
            catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void sendToServer(String targetUrl, String dataLog, String surveyLoadSuccessful) {
            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            SurveyHost host = callback.host;
            host.awaitingJs = false;
            try {
                // dataLog must parse as JSON. A parse failure abandons the whole upload silently.
                JSONObject json = new JSONObject(dataLog);
                String postDisplayNotification = null;
                boolean surveyLoadSuccess = false;
                String surveyCustomTaskId = null;
                try {
                    // Boolean.valueOf gives true only for "true" in any letter case. "yes", "1"
                    // and null all leave it false.
                    if (surveyLoadSuccessful != null)
                        surveyLoadSuccess = Boolean.valueOf(surveyLoadSuccessful);
                }
                catch (Exception e) {
                    surveyLoadSuccess = false;
                }
                // Nothing is sent while the host is disabled. The target URL is the host URL with
                // targetUrl appended directly, and the custom task id and notification are always
                // null here.
                if (!host.disabled)
                    new SendToServerTask(host.config, SurveyHost.hostUrl + targetUrl, SurveyHost.stage, SurveyHost.deviceId, json, host.responseListener, SurveyHost.getActivity(host), surveyLoadSuccess, surveyCustomTaskId, null, postDisplayNotification, null, host.sessionTimeout).executeTask();
            }
            catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void sentDataOfUserConsentToServerNew(String path, String isoConsent, String gdprConsent) {
            SurveyHostRef callback = (SurveyHostRef) SurveyWebView.this.callback;
            SurveyHost host = callback.host;
            host.awaitingJs = false;
            // Because && binds tighter than ||, the send happens when either value is non-empty.
            // Each value is passed on only if it is longer than one character. For example,
            // isoConsent "1" with a null gdprConsent still sends, but with both consent slots
            // null.
            if (isoConsent != null && isoConsent.length() >= 1 || gdprConsent != null && gdprConsent.length() >= 1) {
                if (!host.disabled) {
                    AbstractCacheTask<Void, ServerResponse, ServerResponse> task = new SendToServerTask(host.config, SurveyHost.hostUrl + path, SurveyHost.stage, SurveyHost.deviceId, null, host.responseListener, SurveyHost.getActivity(host), false, null, null, isoConsent != null && isoConsent.length() > 1 ? isoConsent : null, gdprConsent != null && gdprConsent.length() > 1 ? gdprConsent : null, host.sessionTimeout);
                    task.executeTask();
                }
            }
        }

        @JavascriptInterface
        public void sentDataOfUserConsentToServer(String path, String dataLog) {
            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            SurveyHost host = callback.host;
            host.awaitingJs = false;
            if (dataLog != null && dataLog.length() >= 1) {
                if (!host.disabled) {
                    // dataLog goes into the same argument slot that the newer method uses for
                    // isoConsent, and the JSON body is null.
                    AbstractCacheTask<Void, ServerResponse, ServerResponse> task = new SendToServerTask(host.config, SurveyHost.hostUrl + path, SurveyHost.stage, SurveyHost.deviceId, null, host.responseListener, SurveyHost.getActivity(host), false, null, null, dataLog, null, host.sessionTimeout);
                    task.executeTask();
                }
            }
        }

        /**
         * Builds a SurveyReward, then notifies a listener, marks the survey finished and posts
         * CompletedPostRunnable. A null reward gives a null SurveyReward.
         */
        @JavascriptInterface
        public void setSurveyCompleted(String reward) {
            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            SurveyHost host = callback.host;
            host.awaitingJs = false;

            SurveyReward sr = null;
            try {
                if (reward != null) {
                    JSONObject json = null;
                    int price = 0;
                    int loi = -1;
                    int ir = -1;
                    String suc = null;
                    String rn = null;
                    int rv = -1;
                    // If the string is not JSON, json stays null and each read below throws and is
                    // caught. The reward then keeps every default: price 0, loi, ir and reward
                    // value -1, and null strings.
                    try {
                        json = new JSONObject(reward);
                    }
                    catch (Exception e3) {

                    }
                    // Each field is read in its own try so that one missing or mistyped key does
                    // not lose the others.
                    try {
                        price = json.getInt("survey_price");
                    }
                    catch (Exception e) {
                    }
                    try {
                        loi = json.getInt("survey_loi");
                    }
                    catch (Exception e2) {
                    }
                    try {
                        ir = json.getInt("survey_ir");
                    }
                    catch (Exception e2) {
                    }
                    try {
                        suc = json.getString("survey_class");
                    }
                    catch (Exception e2) {
                    }
                    try {
                        rn = json.getString("reward_name");
                    }
                    catch (Exception e2) {
                    }
                    try {
                        rv = json.getInt("reward_value");
                    }
                    catch (Exception e2) {
                    }

                    sr = new SurveyReward(price, ir, loi, suc, rn, rv);
                }
            }
            catch (Exception e5) {
                return;
            }
            try {
                // An activity that implements CompletedListener takes priority over
                // host.rewardListener; each choice runs on the activity's UI thread.
                if (SurveyHost.getActivity(host) != null && SurveyHost.getActivity(host) instanceof CompletedListener)
                    SurveyHost.getActivity(host).runOnUiThread(new CompletedUiRunnable(callback, sr));
                else if (host.rewardListener != null && SurveyHost.getActivity(host) != null)
                    SurveyHost.getActivity(host).runOnUiThread(new RewardUiRunnable(callback, sr));

                // With keepOpen set the survey is not marked finished. The try covers the whole
                // sequence, so any exception silently skips the steps after it.
                if (!host.keepOpen)
                    host.surveyData.finished = true;
                host.post(new CompletedPostRunnable(callback));
            }
            catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void userNotEligible() {
            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            SurveyHost host = callback.host;
            host.awaitingJs = false;
            try {
                // Uses the same priority as completion: the activity as EligibilityListener first,
                // then host.eligibilityListener.
                if (SurveyHost.getActivity(host) != null && SurveyHost.getActivity(callback.host) instanceof EligibilityListener)
                    SurveyHost.getActivity(callback.host).runOnUiThread(new NotEligibleUiRunnable(callback));
                else if (callback.host.eligibilityListener != null && SurveyHost.getActivity(host) != null)
                    SurveyHost.getActivity(host).runOnUiThread(new NotEligibleRunnable(callback));

                if (!callback.host.keepOpen)
                    callback.host.surveyData.finished = true;
                // Posted even when no listener was notified, and after the finished flag is set.
                callback.host.post(new NotEligibleDoneRunnable(callback));
            }
            catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void clearCacheQueue() {
            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            callback.host.awaitingJs = false;
            // Receives the host's activity even when that is null.
            new QueueDeleteTask(SurveyHost.getActivity(callback.host)).execute();
        }

        @JavascriptInterface
        public void userRejectedSurvey() {
            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            SurveyHost host = callback.host;
            host.awaitingJs = false;
            try {
                // The activity as RejectListener wins over host.rejectListener. Unlike completion,
                // nothing is marked finished and nothing is posted to the host.
                if (SurveyHost.getActivity(host) != null && SurveyHost.getActivity(host) instanceof RejectListener)
                    SurveyHost.getActivity(host).runOnUiThread(new RejectRunnable(callback));
                else if (host.rejectListener != null && SurveyHost.getActivity(host) != null)
                    SurveyHost.getActivity(host).runOnUiThread(new RejectUiRunnable(callback));
            }
            catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void webViewLoaded() {
            SurveyHostRef callback = (SurveyHostRef)SurveyWebView.this.callback;
            SurveyHost host = callback.host;
            host.awaitingJs = false;

            // Set before any listener runs, whether or not survey data has loaded.
            host.webLoaded = true;

            try {
                // Load listeners are notified only once surveyData.loadedContent is present; an
                // activity implementing LoadListener is checked first.
                if (SurveyHost.getActivity(host) != null && host.surveyData.loadedContent != null && SurveyHost.getActivity(host) instanceof LoadListener)
                    SurveyHost.getActivity(callback.host).runOnUiThread(new LoadedUiRunnable(callback));
                else if (host.webLoadListener != null && host.surveyData != null && host.surveyData.loadedContent != null && SurveyHost.getActivity(host) != null)
                    SurveyHost.getActivity(host).runOnUiThread(new WebLoadedRunnable(callback));
            }
            catch (Exception e) {

            }

            try {
                Runnable r;
                Context ctx = null;
                // The non-legacy path schedules with the application context, the legacy path with
                // the activity itself. Either path returns early when there is no activity.
                if (!SurveyHost.useLegacy) {
                    r = new PageLoadedRunnable(callback);
                    if (SurveyHost.getActivity(host) == null)
                        return;
                    ctx = SurveyHost.getActivity(host).getApplicationContext();
                } else {
                    r = new LegacyPageLoadedRunnable(callback);
                    if (SurveyHost.getActivity(host) == null)
                        return;
                    ctx = SurveyHost.getActivity(host);
                }
                TaskRunner.schedule(ctx, r, 0);
            }
            catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void notifyVideoEnd() {
            // Exit the fullscreen video view on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    try {
                        if (SurveyWebView.this.chromeClient != null)
                            SurveyWebView.this.chromeClient.onHideCustomView();
                    }
                    catch (Exception e) {
                    }
                }
            });
        }
    }
}
