package com.ge.med.terra.jami;

import java.util.logging.Logger;

/**
 * The log of the JAMI classes, a java.util.logging logger named "com.ge.med.terra.jami".
 */
public class XpLog
{
    private static Logger log = Logger.getLogger("com.ge.med.terra.jami");

    private XpLog()
    {
    }

    public static Logger logger()
    {
        return log;
    }

    public static void config(String msg)
    {
        log.config(msg);
    }

    public static void fine(String msg)
    {
        log.fine(msg);
    }

    public static void warning(String msg)
    {
        log.warning(msg);
    }
}
