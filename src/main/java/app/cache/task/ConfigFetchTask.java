/*
 * Supplies the session's device token. The token is read from private shared preferences if
 * present; otherwise a random UUID is generated and stored, so later sessions get the same value.
 * AsyncTask runs the lookup off the main thread and hands the result to the listener on the main
 * thread.
 */
package app.cache.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.listener.ServerListener;
import app.response.ConfigResponse;

import java.util.UUID;

/**
 * Gives the session its device token: made once, then kept for this install.
 */
public class ConfigFetchTask extends AsyncTask<Void, Void, ConfigResponse> {
    public final SharedPreferences preferences;
    public final ServerListener listener;

    public ConfigFetchTask(Activity activity, ServerListener listener, boolean debug) {
        // This is the same preferences file in which OverlayUtils keeps its integer counters.
        this.preferences = activity.getSharedPreferences("pollfish_pref", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    @Override
    public ConfigResponse doInBackground(Void... params) {
        String token = preferences.getString("pollfish_pref_token", null);
        // A stored token is reused, and newToken is false so the listener knows it is not new.
        if (token != null) {
            return new ConfigResponse(token, false);
        }
        token = UUID.randomUUID().toString();
        // commit writes synchronously, which is fine here on the background thread. The token is
        // stored before it is returned.
        preferences.edit().putString("pollfish_pref_token", token).commit();
        return new ConfigResponse(token, true);
    }

    @Override
    public void onPostExecute(ConfigResponse result) {
        listener.onServerResponse(result);
    }
}
