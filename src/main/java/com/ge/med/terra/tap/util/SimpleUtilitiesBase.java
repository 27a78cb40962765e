package com.ge.med.terra.tap.util;

import javax.swing.SwingUtilities;

/** Helpers that need nothing beyond the JDK. */
public class SimpleUtilitiesBase
{
    /** Runs r on the Swing event thread, after the events already queued. */
    public static void invokeLater(Runnable r)
    { SwingUtilities.invokeLater(r); }
}
