/*
 * Holds one overlay session's settings and the values the server returns for it. Register requests
 * read its settings, SendToServerTask reads the token, and the survey id is updated from replies.
 * The info array is read under its own lock.
 */
package app.response;

import android.app.Activity;

import app.layout.Position;

import org.json.JSONArray;

import java.util.Locale;

/**
 * One overlay session: its settings, and the token and survey id the server gives it.
 */
public class SurveyConfig {
    public String apiKey;
    public boolean debug;
    public Position position;
    public int indicatorOffset;
    public boolean showIndicator;
    public boolean allowBackPress;
    /**
     * Version and language have defaults, so the register body has values even if the package
     * lookup fails.
     */
    public String version = "";
    public String language = Locale.getDefault().getLanguage();
    public boolean hardwareAccelerated;
    public String token;
    public String surveyId;
    /**
     * infoLock guards infoArray, so a reader never sees it mid-change by a writer that uses the
     * same lock.
     */
    public final Object infoLock = new Object();
    public JSONArray infoArray;

    public SurveyConfig(Activity activity, String apiKey, boolean debug, Position position, int indicatorOffset, boolean showIndicator, boolean allowBackPress) {
        this.apiKey = apiKey;
        this.debug = debug;
        this.position = position;
        this.indicatorOffset = indicatorOffset;
        this.showIndicator = showIndicator;
        this.allowBackPress = allowBackPress;
        try {
            // If the package lookup throws, the version stays the empty string.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {

        }
    }

    public JSONArray getInfoArray() {
        synchronized (infoLock) {
            return infoArray;
        }
    }
}
