package app.response;

/**
 * Plain holder for one server reply. The fields are public and mutable, and only the constructor
 * sets them.
 */
public class ServerResponse {
	/**
	 * The response status code
	 */
	public int statusCode;
	/**
	 * The response body (JSON)
	 */
	public String body;
	/**
	 * The response URL
	 */
	public String url;
	/**
	 * The request tag
	 */
	public String type;
	/**
	 * If the request is to be cleared from the queue once answered
	 */
	public boolean intrusion = false;
	/**
	 * If the response was successful
	 */
	public boolean success;

	/**
	 * The id of the survey (if any)
	 */
	public String surveyId;

	/**
	 * The token of the survey (if any)
	 */
	public String token;

	/**
	 * If in error
	 */
	public boolean error = false;

	/**
	 * Constructor
	 * @param statusCode
	 * 			status code of the response
	 * @param body
	 * 			body of the response
	 * @param url
	 * 			url of the response
	 * @param cached
	 * 			not stored
	 * @param type
	 * 			request tag
	 * @param intrusion
	 * 			if the request is to be cleared from the queue
	 * @param success
	 * 			if request was successful
	 */
	public ServerResponse(int statusCode, String body, String url, boolean cached, String type, boolean intrusion, boolean success, String surveyId, String token, boolean error) {
		// The cached argument is accepted but never stored, so it has no effect on the object.
		super();
		this.statusCode = statusCode;
		this.body = body;
		this.url = url;
		this.type = type;
		this.intrusion = intrusion;
		this.success = success;

		this.surveyId = surveyId;
		this.token = token;

		this.error = error;
	}
}
