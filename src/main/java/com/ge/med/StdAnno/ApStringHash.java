package com.ge.med.StdAnno;

import java.util.Hashtable;

/**
 * A lookup table of annotation text. Label tables are keyed by locale code
 * ("en_US"), code tables by a number written as a decimal string ("16").
 * A key with no entry gives the empty string, so a style can test the
 * result with isBlank.
 */
public class ApStringHash extends Hashtable {

    public void putValue(String key, String value) {
        put(key, value);
    }

    public String getValue(String key) {
        String value = (String) get(key);
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Looks up a numeric code under its decimal string.
     */
    public String getValue(int key) {
        return getValue(String.valueOf(key));
    }
}
