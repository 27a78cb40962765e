package com.ge.med.terra.xpv.ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class XPcaTemplateTest {
    @Test
    public void versionOptionExitsAtOnce() throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                XPcaTemplate.class.getName(), "-v").inheritIO().start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    @Test
    public void withoutAFactoryThePanelListsNoTemplates() {
        XPcaTemplate t = new XPcaTemplate();
        assertEquals("Templates", t.getTitle());
        assertEquals("Run", t.run.getText());
        assertEquals(0, t.jTable1.getRowCount());
    }
}
