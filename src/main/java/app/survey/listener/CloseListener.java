package app.survey.listener;

/**
 * Told when the survey panel closes.
 */
public interface CloseListener {
    /**
     * closePanel calls this after the panel's fade starts, whether or not the survey finished.
     */
    void close();
}
