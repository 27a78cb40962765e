/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.log;

import java.util.Hashtable;

/**
 * Hands out one logger per class.
 */
public class JdtLoggerFactory {

    private Hashtable<String, JdtLogger> loggers = new Hashtable<String, JdtLogger>();

    public synchronized JdtLogger getJdtLogger(Class<?> c) {
        JdtLogger logger = loggers.get(c.getName());
        if (logger == null) {
            logger = new JdtLogger(c.getName());
            loggers.put(c.getName(), logger);
        }
        return logger;
    }
}
