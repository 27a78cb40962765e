/*
 * Tests XPcaTemplate, the panel that lists the templates a factory finds and applies the chosen
 * one to a screen. The first test writes one template file into a temporary folder, hands the
 * panel a phantom study and runs the second row of its table. The others check that the -v command
 * line option ends the process with status 0, and that a panel with no factory lists nothing.
 */
package com.ge.med.terra.xpv.ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.xpv.base.XPdisplayArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.template.BasicTemplateFactory;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XPcaTemplateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A template naming its scans by series description, on two ports, the second of one tile. */
    @Test
    public void aTemplateFileFillsTheScreenWithThePortsOfTheChosenScan() throws Exception {
        DMSession s = new DMSession("file", tmp.newFolder("ct").getPath(), null);
        new ImageCreator().install(1, 1, 2, 4, s);
        File dir = tmp.newFolder("templates");
        try (FileWriter w = new FileWriter(new File(dir, "phantom.properties"))) {
            // The template is named Phantom, keys scans by its uniqueTag, lays the screen out 1,2,
            // loads one more tag and gives port 2 a 1x1 frame organization.
            w.write("name=Phantom\nuniqueTag=(0x0008,0x103e)\nlayout=1,2\nTAGS_TO_LOAD=(0x0020,0x0013)\nport2.frameorg=1x1\n");
        }
        Properties p = new Properties();
        // The factory class is given by name and reads its templates from TemplateDir.
        p.setProperty("TemplateFactory", BasicTemplateFactory.class.getName());
        p.setProperty("TemplateDir", dir.getPath());
        XPdisplayArea da = new XPdisplayArea();
        XPscreen screen = da.getScreen();
        XPcaTemplate t = new XPcaTemplate();
        t.setProperties(p);
        t.setScreen(screen);
        t.setData(s.getRelated("study"));
        // One template file yields two rows.
        assertEquals(2, t.jTable1.getRowCount());
        // the second row: both scans come from the one template
        Object scan = t.jTable1.getValueAt(1, 0);
        // Column 0 of this row holds the scan name that the first port's image is checked against
        // at the end.
        t.jTable1.setRowSelectionInterval(1, 1);
        // Run applies the selected row to the screen.
        t.run.doClick();

        assertEquals("1,2", screen.getScreenLayout().getLayoutString());
        for (int i = 0; i < 2; i++) {
            XpMultiImageViewport port = (XpMultiImageViewport) screen.getPort(i);
            assertEquals(4, port.getNumFrames());
            // Screen port 0 keeps 2 rows, while screen port 1 has 1, set by port2.frameorg, so the
            // template counts its ports from 1.
            assertEquals(i == 0 ? 2 : 1, port.getRows());
        }
        com.ge.med.terra.tap.dm.DMImage shown = ((com.ge.med.terra.jami.platform.dm.XpMedicalDmImage)
            ((XpMultiImageViewport) screen.getPort(0)).getFrame(0)).getDMImage();
        // The first frame of the first port carries the chosen scan's value for the template's
        // unique tag, trimmed of padding.
        assertEquals(scan, String.valueOf(shown.getValue(0x0008, 0x103e)).trim());
    }

    @Test
    public void versionOptionExitsAtOnce() throws Exception {
        // Starts a separate JVM with this run's java and class path and no display, so the exit
        // status of the -v run can be read.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                XPcaTemplate.class.getName(), "-v").inheritIO().start();
        // waitFor returns false if the process is still running after 60 seconds.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    @Test
    public void withoutAFactoryThePanelListsNoTemplates() {
        XPcaTemplate t = new XPcaTemplate();
        // The title and the button text are set even though no factory property was given.
        assertEquals("Templates", t.getTitle());
        assertEquals("Run", t.run.getText());
        assertEquals(0, t.jTable1.getRowCount());
    }
}
