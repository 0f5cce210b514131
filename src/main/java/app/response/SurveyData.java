package app.response;

import org.json.JSONObject;

/**
 * A survey from a register reply: its page and how the panel shows it.
 */
public class SurveyData {
    /** the reply as it came from the server */
    public String fromServer;
    /** the survey page (HTML) */
    public String content;
    /** the page once it is loaded in the panel */
    public String loadedContent;
    public String surveyId;
    public int widthPercentage;
    public int heightPercentage;
    public String backgroundColor;
    public boolean hasAccepted;
    public boolean finished;
    public SurveyReward reward;

    public SurveyData(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        fromServer = body;
        // content is required: a reply without it throws, and handleSurveyResponse then passes
        // null on.
        content = json.getString("content");
        surveyId = json.optString("s_id");
        // Width and height default to 100 percent and the background to white.
        widthPercentage = json.optInt("width_percentage", 100);
        heightPercentage = json.optInt("height_percentage", 100);
        backgroundColor = json.optString("background_color", "#FFFFFF");
        hasAccepted = json.optBoolean("has_accepted_terms");
        // Missing ir, loi and reward value read as -1, a missing price as 0, missing strings as
        // null.
        reward = new SurveyReward(json.optInt("survey_price"), json.optInt("survey_ir", -1), json.optInt("survey_loi", -1),
                json.optString("survey_class", null), json.optString("reward_name", null), json.optInt("reward_value", -1));
    }
}
