package com.ge.med.terra.tap.util;

import java.util.Map;
import java.util.Properties;

/** The process environment. */
public class Shell
{
    private Shell() {}

    /** The environment variables as Properties. */
    public static Properties getenv()
    {
        Properties p = new Properties();
        Map env = System.getenv();
        p.putAll(env);
        return p;
    }
}
