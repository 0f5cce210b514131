package survey.webview;

/**
 * The page the survey web view shows: its address and the SDK version it was loaded for.
 */
public class PageInfo {
    /**
     * Both fields stay null until set; displaySurvey makes a new PageInfo for each survey.
     */
    public String url;
    public String sdkVersion;
}
