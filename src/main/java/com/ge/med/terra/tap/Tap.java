package com.ge.med.terra.tap;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Settings and logging of the TAP layer. A setting made with setProperty wins over a system
 * property of the same name, which wins over the caller's default.
 */
public class Tap
{
    /** The logger of the TAP classes. */
    public static Logger log = Logger.getLogger("com.ge.med.terra.tap");

    /** Levels compared against logLevel before building a message. */
    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_SEVERE = 1;
    public static final int LEVEL_WARNING = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_FINE = 4;

    /** The current level, from the tap.logLevel setting (default: warnings). */
    public static int logLevel = Integer.parseInt(System.getProperty("tap.logLevel", "" + LEVEL_WARNING));

    private static Properties props = new Properties();

    static
    {
        Level[] levels = { Level.OFF, Level.SEVERE, Level.WARNING, Level.INFO, Level.FINE };
        log.setLevel(levels[Math.max(0, Math.min(logLevel, levels.length - 1))]);
    }

    private Tap() {}

    public static String getProperty(String key)
    { return getProperty(key, null); }

    public static String getProperty(String key, String def)
    {
        String value = props.getProperty(key);
        return (value != null) ? value : System.getProperty(key, def);
    }

    public static void setProperty(String key, String value)
    { props.setProperty(key, value); }

    /** A copy of the settings made with setProperty. */
    public static Properties getProperties()
    { return (Properties) props.clone(); }
}
