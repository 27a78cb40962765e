package com.ge.med.StdAnno;

import java.util.Hashtable;

/**
 * A lookup table from a string key to an integer code.
 */
public class ApIntHash extends Hashtable {

    public void putValue(String key, Integer value) {
        put(key, value);
    }
}
