package app.response;

/**
 * One key/value pair that a survey reply asks to cache.
 */
public class CacheEntry {
    /**
     * CacheSaveTask names the file by the last path segment of this key.
     */
    public String key;
    public String value;

    public CacheEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
