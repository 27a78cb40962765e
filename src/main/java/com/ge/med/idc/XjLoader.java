package com.ge.med.idc;

/**
 * Loads what the imaging library needs before its first viewport is made.
 */
public class XjLoader
{
    /**
     * The renderers are pure Java, so there is no native library to load; safe to call more than
     * once.
     */
    public static void initialize()
    {
    }
}
