package app.response;

/**
 * The session configuration: the device token, and whether it was made for this session.
 */
public class ConfigResponse {
    public String token;
    /**
     * The constructor leaves this unset, so it stays null unless assigned.
     */
    public String surveyId;
    public boolean newToken;

    public ConfigResponse(String token, boolean newToken) {
        this.token = token;
        this.newToken = newToken;
    }
}
