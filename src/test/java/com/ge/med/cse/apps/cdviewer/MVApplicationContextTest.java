/*
 * Checks that MVApplicationContext, given a ScreenLoader with an MVPortLoader over an XPscreen,
 * builds a screen's ports from the shared CvPropertiesManager properties and records that screen
 * as current. The key screen.<name>.ports lists a screen's port names and <port>.PortClass gives
 * each port's component class. The test writes these keys first and removes them in finally, so
 * later tests see the properties as they were.
 */
package com.ge.med.cse.apps.cdviewer;

import static org.junit.Assert.*;

import com.ge.med.cse.apps.cdviewer.datasetloader.MVPortLoader;
import com.ge.med.cse.cvf.screenbuilder.ScreenLoader;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * Screens are built from their configured ports and shown by name in the CoreViewer screen through
 * the context.
 */
public class MVApplicationContextTest
{
    @Test
    public void screensAreBuiltFromTheirPortsAndShownByName()
    {
        Properties p = CvPropertiesManager.getProperties();
        String[] keys = { "screen.compare.ports", "left.PortClass", "right.PortClass", "screen.single.ports",
            "main.PortClass", "screen.broken.ports" };
        // The padded JButton value checks that class names are trimmed, since port 1 of compare
        // must still be a JButton. The broken screen lists a port named nothing that has no
        // PortClass key.
        String[] values = { "left,right", "javax.swing.JLabel", " javax.swing.JButton ", "main", "javax.swing.JLabel",
            "nothing" };
        for (int i = 0; i < keys.length; i++)
            p.setProperty(keys[i], values[i]);
        try
        {
            MVApplicationContext ctx = new MVApplicationContext();
            assertNull(ctx.getCurrentScreen());
            XPscreen screen = new XPscreen();
            ctx.setScreenloader(new ScreenLoader(new MVPortLoader(), screen));

            ctx.setCurrentScreen("compare");
            assertEquals("compare", ctx.getCurrentScreen());
            assertTrue(screen.getPort(0) instanceof JLabel);
            assertEquals("left", screen.getPort(0).getName());
            assertTrue(screen.getPort(1) instanceof JButton);
            JLabel left = (JLabel) screen.getPort(0);

            ctx.setCurrentScreen("single");
            assertEquals("single", ctx.getCurrentScreen());
            assertEquals("main", screen.getPort(0).getName());
            // A screen whose port cannot be built leaves the current screen name and its port 0 as
            // they were.
            ctx.setCurrentScreen("broken");
            assertEquals("single", ctx.getCurrentScreen());
            assertEquals("main", screen.getPort(0).getName());
            ctx.setCurrentScreen("compare");
            // Returning to compare gives back the same JLabel instance, so the ports built the
            // first time are reused.
            assertSame(left, screen.getPort(0));
        }
        finally
        {
            for (int i = 0; i < keys.length; i++)
                p.remove(keys[i]);
        }
    }
}
