package com.ge.med.cse.apps.cdviewer;

import static org.junit.Assert.*;

import com.ge.med.cse.apps.cdviewer.datasetloader.MVPortLoader;
import com.ge.med.cse.cvf.screenbuilder.ScreenLoader;
import com.ge.med.cse.cvf.util.CvPropertiesManager;

import java.awt.Component;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

/** Screens are built from their configured ports and switched by name through the context. */
public class MVApplicationContextTest
{
    @Test
    public void screensAreBuiltFromTheirPortsAndShownByName()
    {
        Properties p = CvPropertiesManager.getProperties();
        String[] keys = { "screen.compare.ports", "left.PortClass", "right.PortClass", "screen.single.ports",
            "main.PortClass", "screen.broken.ports" };
        String[] values = { "left,right", "javax.swing.JLabel", " javax.swing.JButton ", "main", "javax.swing.JLabel",
            "nothing" };
        for (int i = 0; i < keys.length; i++)
            p.setProperty(keys[i], values[i]);
        try
        {
            MVApplicationContext ctx = new MVApplicationContext();
            assertNull(ctx.getCurrentScreen());
            ScreenLoader loader = new ScreenLoader(new MVPortLoader());
            ctx.setScreenloader(loader);

            ctx.setCurrentScreen("compare");
            assertEquals("compare", ctx.getCurrentScreen());
            Component compare = loader.getVScreen().getComponent(0);
            Component[] ports = ((java.awt.Container) compare).getComponents();
            assertEquals(2, ports.length);
            assertTrue(ports[0] instanceof JLabel);
            assertTrue(ports[1] instanceof JButton);

            ctx.setCurrentScreen("single");
            assertEquals("single", ctx.getCurrentScreen());
            assertFalse(compare.isVisible());
            ctx.setCurrentScreen("broken");
            assertEquals("single", ctx.getCurrentScreen());
            ctx.setCurrentScreen("compare");
            assertSame(compare, loader.getVScreen().getComponent(0));
            assertTrue(compare.isVisible());
            assertEquals(2, loader.getVScreen().getComponentCount());
        }
        finally
        {
            for (int i = 0; i < keys.length; i++)
                p.remove(keys[i]);
        }
    }
}
