package app.listener;

import app.response.CacheEntry;

/**
 * Counts the pending cache requests of a session and receives the entries to cache.
 */
public interface CountListener {
    void onSurveyEnd();

    /**
     * Raised by the asset count before any entry reaches onRetrieved.
     */
    void incrementCount(int val);

    void onRetrieved(CacheEntry e);
}
