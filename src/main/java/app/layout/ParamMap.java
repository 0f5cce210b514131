package app.layout;

import java.util.HashMap;

/**
 * String key/value parameters
 */
public class ParamMap extends HashMap<String, String> {
}
