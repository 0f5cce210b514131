package app.listener;

import app.response.ConfigResponse;

/**
 * Receives the session configuration.
 */
public interface ServerListener {
    /**
     * Called on the main thread once the device token is read or made.
     */
    void onServerResponse(ConfigResponse res);
}
