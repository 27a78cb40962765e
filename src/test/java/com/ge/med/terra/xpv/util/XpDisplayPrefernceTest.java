/*
 * Writes two window/level pairs as the mr presets and reads them back, both all at once and by the
 * name Sharp, which must match the second pair. Finally, it writes the fixed pairs 600/300 and
 * 300/150 back.
 */
package com.ge.med.terra.xpv.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** The window/level presets of the display preferences (prefs.properties). */
public class XpDisplayPrefernceTest
{
    @Test
    public void thePresetsReadTogetherShowThePairsUpdated()
    {
        XpDisplayPrefernce prefs = new XpDisplayPrefernce();
        prefs.updateWLPresets("mr", new double[][] { { 700, 350 }, { 250, 125 } });
        try
        {
            assertArrayEquals(new double[] { 250, 125 }, prefs.getWLPresets("mr")[1], 0);
            assertArrayEquals(prefs.getWLPreset("mr", "Sharp"), prefs.getWLPresets("mr")[1], 0);
        }
        finally
        {
            prefs.updateWLPresets("mr", new double[][] { { 600, 300 }, { 300, 150 } });
        }
    }
}
