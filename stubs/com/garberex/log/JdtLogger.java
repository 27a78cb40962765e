/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of the toolkit, writing to java.util.logging.
 */
public class JdtLogger {

    private Logger logger;

    JdtLogger(String name) {
        logger = Logger.getLogger(name);
    }

    public void debug(String message) {
        logger.log(Level.FINE, message);
    }

    public void warn(String message) {
        logger.log(Level.WARNING, message);
    }

    public void error(String message) {
        logger.log(Level.SEVERE, message);
    }

    public void fatal(String message) {
        logger.log(Level.SEVERE, "FATAL: " + message);
    }
}
