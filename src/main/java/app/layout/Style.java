package app.layout;

/**
 * Each constant carries a fixed int value that matches its declaration order, from 0 to 3.
 */
public enum Style {
    /**
     * A concise layout of the survey panel without unnecessary content
     */
    BASIC(0),
    /**
     * A more descriptive layout of the survey panel
     */
    PLAYFUL(1),
    /**
     * A more randomly colored and decorated layout of the survey panel
     */
    RANDOM(2),
    /**
     * A third party creative
     */
    THIRD_PARTY(3);

    /**
     * Numeric code for the style. Keep it stable if constants are reordered or added.
     */
    public final int value;
    Style(int value) {
        this.value = value;
    }
}
