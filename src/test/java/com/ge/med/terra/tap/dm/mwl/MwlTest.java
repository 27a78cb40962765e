/*
 * Runs the worklist session against a dcmtk worklist server that Peers.worklist starts with three
 * scheduled steps, two of them for one patient. It checks patients, studies, exams, a filtered
 * composite query, a sequence value and a ping. A second session, opened with named parameters,
 * checks exams and a wildcard name query; once the server is destroyed, opening a session must
 * throw. The last test captures what MwlObject.main prints to standard output.
 */
package com.ge.med.terra.tap.dm.mwl;

import static org.junit.Assert.*;

import com.garberex.dicom.network.Peers;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The worklist session against Debian dcmtk's wlmscpfs.
 */
public class MwlTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A scheduled procedure step of a patient in a study. */
    private static String step(String name, String id, int study, String modality) {
        // Builds the text dump of one worklist entry. The study number sets the accession number,
        // the last part of the study UID, the step ID and the requested procedure ID, so entries
        // with different numbers are different studies.
        return "(0008,0005) CS [ISO_IR 100]\n(0008,0050) SH [ACC" + study + "]\n"
            + "(0010,0010) PN [" + name + "]\n(0010,0020) LO [" + id + "]\n"
            + "(0010,0030) DA [19700101]\n(0010,0040) CS [F]\n"
            + "(0020,000d) UI [1.2.826.0.1.3680043.2.1125.77." + study + "]\n(0032,1060) LO [CT HEAD]\n"
            + "(0040,0100) SQ (Sequence with undefined length)\n  (fffe,e000) na (Item with undefined length)\n"
            + "    (0008,0060) CS [" + modality + "]\n    (0040,0001) AE [SCANNER]\n"
            + "    (0040,0002) DA [20240101]\n    (0040,0003) TM [080000]\n"
            + "    (0040,0006) PN [Dr^Who]\n    (0040,0007) LO [HEAD SCAN]\n    (0040,0009) SH [SPS" + study + "]\n"
            + "  (fffe,e00d) na (ItemDelimitationItem)\n(fffe,e0dd) na (SequenceDelimitationItem)\n"
            + "(0040,1001) SH [RP" + study + "]\n";
    }

    @Test
    public void sessionFindsScheduledProcedures() throws Exception {
        int port = Peers.freePort();
        // Wl^One gets studies 1 and 2, and Wl^Two gets study 3.
        Process wl = Peers.worklist(tmp.newFolder("wl"), "WLAE", port,
            step("Wl^One", "WL1", 1, "CT"), step("Wl^One", "WL1", 2, "MR"), step("Wl^Two", "WL2", 3, "CT"));
        try {
            // Positional parameters after the two names: called AE title, calling AE title, host
            // and port.
            DMSession s = new DMSession(new String[] { "mwl", "mwl", "WLAE", "TAPCLIENT", "127.0.0.1", String.valueOf(port) });
            DMObject[] pats = s.getChildren();
            // The order of getChildren is not relied on; after sorting, the first patient is
            // Wl^One.
            Arrays.sort(pats, DMUtils.patSort);
            assertEquals(2, pats.length);
            assertEquals("Wl^One", pats[0].getValue(0x10, 0x10));
            DMObject[] studies = pats[0].getRelated("study");
            assertEquals(2, studies.length);
            // a study is its own exam; a filtered composite list is not kept for later calls
            assertEquals(studies[0].getID(), studies[0].getRelated("exam")[0].getID());
            // The query matches only the study UID ending in .1, so one of the patient's two
            // composites is returned.
            assertEquals(1, pats[0].getPeer().getComposites(new DMQuery("(0x0020,0x000d) = *.1")).length);
            assertEquals(2, pats[0].getComposites().length);
            assertEquals(3, s.getRelated("study").length);
            // The first item of the step sequence carries the station AE title given in the dump.
            DMSequence sps = (DMSequence) studies[0].getValue(0x40, 0x100);
            assertEquals("SCANNER", sps.getValue(0, new DMTag(0x40, 0x01)));
            assertEquals("true", s.send(DMUtils.MSG_PING_REMOTE_SCP)[0]);
            s.getPeer().close();

            // the named form; a server that is not there
            s = new DMSession(new String[] { "mwl", "mwl", "calledAE=WLAE", "callingAE=TAPCLIENT", "calledHost=127.0.0.1",
                "calledPort=" + port, "TransferParams=ExplicitVRLittleEndian" });
            // There is one exam for each scheduled step, three in all.
            assertEquals(3, s.getRelated("exam").length);
            // an = condition is a matching key of the server's
            DMObject[] two = s.getRelated("study", new DMQuery("(0x0010,0x0010) = Wl^T*"));
            assertEquals(1, two.length);
            assertEquals("WL2", two[0].getValue(0x10, 0x20));
            s.getPeer().close();
        } finally {
            // Destroyed in finally, so a failed assertion does not leave the server running.
            wl.destroy();
        }
        try {
            // No server listens on the port any more, so opening the session throws.
            new DMSession(new String[] { "mwl", "mwl", "WLAE", "TAPCLIENT", "127.0.0.1", String.valueOf(port) });
            fail("no server");
        } catch (RuntimeException e) {
        }
    }

    @Test
    public void mwlObjectMainPrintsAStudy() throws Exception {
        // Standard output is swapped for a buffer and restored in finally, even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(b, true, "UTF-8"));
            MwlObject.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = b.toString("UTF-8");
        // The output starts with the study level and a fixed study UID, followed by the answers
        // about which levels lie below.
        assertTrue(printed, printed.startsWith("STUDY|1.2.3.4.3.23.4.5.2.432.1212.23232"));
        assertTrue(printed, printed.contains("series is below me true"));
        assertTrue(printed, printed.contains("patient is below me false"));
    }
}
