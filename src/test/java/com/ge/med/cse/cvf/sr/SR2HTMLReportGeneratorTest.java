/*
 * Builds a comprehensive SR as a text dump, converts it to DICOM with dump2dcm, renders its series
 * to an HTML page and checks the page and its clean-up. The helpers item and code only build dump
 * text, and the test concatenates it into one nested document tree. It then reads the page back as
 * UTF-8 and looks for fragments: containers become headings, and leaf items become bold name and
 * value pairs in document order.
 */
package com.ge.med.cse.cvf.sr;

import static org.junit.Assert.*;

import com.garberex.dicom.network.Peers;
import com.ge.med.terra.tap.dm.DMSession;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A structured report written by dcmtk's dump2dcm, opened from the tree as an HTML page. */
public class SR2HTMLReportGeneratorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Dump lines of a content item: value type, concept name and the lines of its value. */
    private static String item(String type, String name, String value)
    {
        // Opens a CONTAINS item whose concept name has only a code meaning, appends the caller's
        // value lines, then closes the item; nested children go inside value as their own content
        // sequence.
        return "(fffe,e000) -\n(0040,a010) CS [CONTAINS]\n(0040,a040) CS [" + type + "]\n"
            + "(0040,a043) SQ\n(fffe,e000) -\n(0008,0104) LO [" + name + "]\n(fffe,e00d) -\n(fffe,e0dd) -\n"
            + value + "(fffe,e00d) -\n";
    }

    private static String code(int element, String meaning)
    {
        // Emits a one-item code sequence whose code value and meaning are both meaning; the tag
        // element is printed as hex, so 0xa043 gives (0040,a043).
        return "(0040," + Integer.toHexString(element) + ") SQ\n(fffe,e000) -\n(0008,0100) SH [" + meaning
            + "]\n(0008,0104) LO [" + meaning + "]\n(fffe,e00d) -\n(fffe,e0dd) -\n";
    }

    @Test
    public void reportShowsContainersAsHeadingsAndItemsWithTheirValuesThenItsFolderIsCleared() throws Exception
    {
        String dump = "(0008,0016) UI =ComprehensiveSRStorage\n(0008,0018) UI [1.2.826.0.1.3680043.2.1125.9.1]\n"
            + "(0008,0020) DA [20240105]\n(0008,0060) CS [SR]\n(0010,0010) PN [PHANTOM^PATIENT1]\n"
            + "(0010,0020) LO [P1]\n(0020,000d) UI [1.2.826.0.1.3680043.2.1125.9.2]\n"
            + "(0020,000e) UI [1.2.826.0.1.3680043.2.1125.9.3]\n(0020,0011) IS [9]\n(0040,a040) CS [CONTAINER]\n"
            + code(0xa043, "Imaging Report") + "(0040,a730) SQ\n"
            + item("CONTAINER", "Findings", "(0040,a730) SQ\n"
                + item("TEXT", "Finding", "(0040,a160) UT [No mass < 1 cm]\n")
                + item("NUM", "Diameter", "(0040,a300) SQ\n(fffe,e000) -\n" + code(0x08ea, "mm")
                    + "(0040,a30a) DS [12.5]\n(fffe,e00d) -\n(fffe,e0dd) -\n")
                + item("CODE", "Laterality", code(0xa168, "Right"))
                + "(fffe,e0dd) -\n")
            + item("PNAME", "Observer", "(0040,a123) PN [Doe^Jane]\n")
            + item("DATE", "Observation Date", "(0040,a121) DA [20240106]\n")
            + "(fffe,e0dd) -\n";
        // The writer is closed before conversion so that dump2dcm reads the whole dump.
        File txt = tmp.newFile("sr.txt");
        FileWriter w = new FileWriter(txt);
        w.write(dump);
        w.close();
        File dcm = new File(tmp.getRoot(), "sr.dcm");
        Peers.run(true, "dump2dcm", txt.getPath(), dcm.getPath());

        // the tree's node of an SR series with one document holds the series
        DMSession session = new DMSession("file", dcm.getPath(), null);
        // The folder does not exist yet; the generator is given it to write into, and the final
        // assertion checks that clearing removes it entirely.
        File dir = new File(tmp.getRoot(), "MediaViewerSR");
        File page = SR2HTMLReportGenerator.generateHTMLReport(session.getRelated("series")[0], dir);
        String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);

        assertTrue(html, html.contains("<title>Imaging Report</title>"));
        assertTrue(html, html.contains("<h1>Imaging Report</h1>"));
        // The PN value with a caret comes out as family name, comma, given name; the Observer item
        // below checks the same rule.
        assertTrue(html, html.contains("PHANTOM, PATIENT1"));
        assertTrue(html, html.contains("<h2>Findings</h2>"));
        // The less-than sign in the UT value must be escaped as an HTML entity.
        assertTrue(html, html.contains("<b>Finding:</b> No mass &lt; 1 cm"));
        // A NUM item shows its numeric value followed by the units code meaning.
        assertTrue(html, html.contains("<b>Diameter:</b> 12.5 mm"));
        assertTrue(html, html.contains("<b>Laterality:</b> Right"));
        assertTrue(html, html.contains("<b>Observer:</b> Doe, Jane"));
        // Laterality is the last item inside the Findings container and Observer the next sibling
        // of that container, so document order survives leaving a nested level.
        assertTrue(html, html.indexOf("<b>Laterality:</b>") < html.indexOf("<b>Observer:</b>"));
        // The DA value is reformatted to month abbreviation, two-digit day and year.
        assertTrue(html, html.contains("<b>Observation Date:</b> Jan 06 2024"));

        SR2HTMLReportGenerator.clearSRTempFiles(dir);
        assertFalse(dir.exists());
    }
}
