package com.ge.med.terra.tap.dm.hyperpesi;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The hyper session and the mains of its package, run as a user would in a working folder that
 * holds their Windows paths as plain relative names.
 */
public class HyperPesiTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A hyper session on a config file of the folder root and the given lines. */
    private DMSession hyper(String lines) throws Exception
    {
        File config = tmp.newFile("hyper.config");
        Files.writeString(config.toPath(), "basedir.1=" + new File(tmp.getRoot(), "root").getPath() + lines);
        return new DMSession("hyper", config.getPath(), null);
    }

    /** Runs a main in a new JVM in the folder; returns what it printed. */
    static String run(File cwd, String property, String main) throws Exception
    {
        String cp = new File(DMSession.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", property, "-cp", cp, main)
            .directory(cwd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** HyperPesiSession's main installs an image and reports it, here and to other processes. */
    @Test
    public void mainInstallsAndReportsTheAddedComposite() throws Exception
    {
        File root = new File(tmp.getRoot(), "c:/dev/images/test");
        final Vector events = new Vector();
        Tap.setProperty("tap.dm.pesi.useEventRouter", "true");
        DMSession here;
        try
        {
            here = new DMSession("pesi", root.getPath(), null);
        }
        finally
        {
            Tap.setProperty("tap.dm.pesi.useEventRouter", "false");
        }
        here.addDMEventListener(DMEvent.COMPOSITE_ADDED, new DMEventListener()
            {
                public void actionPerformed(DMEvent e) { events.add(e); }
            });

        String out = run(tmp.getRoot(), "-Dtap.dm.pesi.useEventRouter=true", "com.ge.med.terra.tap.dm.hyperpesi.HyperPesiSession");
        File[] files = new File(root, "p1/e1/s1").listFiles();
        assertEquals(1, files.length);
        String path = files[0].getAbsolutePath();
        assertTrue(files[0].getName(), files[0].getName().matches("i\\d+\\.CTDC\\.1"));
        assertTrue(out, out.contains("Got event: DMEvent[1,install: " + path + "," + path + "]"));
        assertTrue(out, out.endsWith("done\n"));
        // the install reaches this session; an update event from the same run may come too
        boolean heard = false;
        for (int i = 0; i < events.size(); i++)
            heard |= path.equals(((DMEvent) events.get(i)).getSource());
        assertTrue(events.toString(), heard);
        assertEquals("PHANTOM^PATIENT1", here.getChildren()[0].getValue(0x10, 0x10));
    }

    /** CheckHyperPesi lists the patients of the folder its config names. */
    @Test
    public void checkHyperPesiListsPatients() throws Exception
    {
        DMSession s = new DMSession("pesi", new File(tmp.getRoot(), "c:/dev/images/test").getPath(), null);
        new ImageCreator().install(2, 1, 1, 2, s);
        Files.writeString(new File(tmp.getRoot(), "c:\\dev\\hyperpesi.config").toPath(), "basedir.1=c:/dev/images/test\n");
        String out = run(tmp.getRoot(), "-Djava.awt.headless=true", "com.ge.med.terra.tap.dm.hyperpesi.CheckHyperPesi");
        assertTrue(out, out.startsWith("checking hyper pesi\n"));
        assertTrue(out, out.contains(" >PHANTOM^PATIENT1\n"));
        assertTrue(out, out.contains(" >PHANTOM^PATIENT2\n"));
    }

    /**
     * A session file overrides the bundled config key by key: here the key of a patient becomes
     * its name, and the study loses its image count (class "null").
     */
    @Test
    public void configKeysPlaceFilesAndPickComputedTags() throws Exception
    {
        DMSession s = hyper("\npatient.key=0x0010,0x0010\nstudy.auxtags.1=0x0001|0x0500|null\n");
        ImageCreator c = new ImageCreator();
        c.install(1, 1, 2, 3, s);
        // another ID under the same name is the same patient
        DicomComposite d = c.makeImage(1, 1, "1.2.3", 1, "1.2.3.1", 1, 1);
        d.setValue(0x10, 0x20, "PID9");
        s.install(d.getInputStream(true, "1.2.840.10008.1.2"));
        DMObject[] pats = s.getChildren();
        assertEquals(1, pats.length);
        assertEquals(2, pats[0].getRelated("study").length);
        assertEquals(7, pats[0].getValue(new DMTag(1, 0x500)));
        DMObject[] series = s.getRelated("series");
        assertEquals(3, series.length);
        assertNull(pats[0].getRelated("study")[0].getValue(new DMTag(1, 0x500)));
        int sum = 0;
        for (int i = 0; i < series.length; i++)
            sum += ((Integer) series[i].getValue(new DMTag(1, 0x500))).intValue();
        assertEquals(7, sum);
    }

    /** A key whose tags are out of tag order still finds the patient installed before. */
    @Test
    public void aKeyOutOfTagOrderFindsThePatient() throws Exception
    {
        DMSession s = hyper("\npatient.key=0x0010,0x0020;0x0010,0x0010\n");
        new ImageCreator().install(1, 1, 2, 1, s);
        DMObject[] pats = s.getChildren();
        assertEquals(1, pats.length);
        assertEquals(2, pats[0].getRelated("series").length);
    }

    /** An image whose SOP instance UID was read through getValues is found again by that UID. */
    @Test
    public void aUidReadByGetValuesFindsItsImage() throws Exception
    {
        DMSession s = hyper("\n");
        new ImageCreator().install(1, 1, 1, 1, s);
        HyperPesiSession hs = (HyperPesiSession) s.getPeer();
        DMElement uid = new DMElement(0x08, 0x18);
        hs.getComposites()[0].getValues(new DMElement[] { uid });
        final Vector got = new Vector();
        assertTrue(hs.checkSOPQuery("image", new DMQuery("0x0008,0x0018=" + uid.value), new DMiObjectReceiver()
            {
                public boolean gotOne(DMiObject o) { return got.add(o); }
            }));
        assertEquals(uid.value, ((HyperPesiObject) got.get(0)).getValue(new DMTag(0x08, 0x18)));
    }

    /** The v_headers of a folder come back whole from their stream. */
    @Test
    public void vheadersComeBackFromTheirStream() throws Exception
    {
        File dir = tmp.newFolder("s");
        Files.writeString(new File(dir, "v_headers.index").toPath(), "a 0 4 4 0\n");
        Files.writeString(new File(dir, "v_headers").toPath(), "head");
        VheadersAuxObject copy = new VheadersAuxObject(new VheadersAuxObject(dir).getInputStream());
        assertEquals("a", copy.getFilePath(0));
        assertEquals("head", Files.readString(new File(copy.vHeadersName).toPath()));
    }
}
