package app.listener;

import app.response.ServerResponse;

import org.json.JSONArray;

/**
 * Receives the server's replies, on the main thread.
 */
public interface ResponseListener {
    /**
     * Called just before onResponse when the reply body is a JSON array.
     */
    void onArrayReceived(JSONArray res);

    void onResponse(ServerResponse res);
}
