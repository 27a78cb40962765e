/*
 * Parses text page templates with TextPageXMLParser and checks what TextPage relies on. The first
 * test walks every shipped template: the header sections plus the Table block, each element's
 * label as a resource key, its modality, and its tag or formatter class. The second test writes a
 * small template to a file and checks how the parser handles defaults, nested groups, modality
 * lists and empty or absent blocks, and that each call returns new objects.
 */
package com.ge.med.cse.cvf.textpage;

import static org.junit.Assert.*;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.tap.dm.DMTag;

import java.io.File;
import java.io.FileWriter;
import java.util.ResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The text page templates as TextPage reads them. */
public class TextPageXMLParserTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void shippedTemplatesGiveLabelledHeaderSectionsAndColumnsForEachPageType() throws Exception
    {
        ResourceBundle bundle = CvUtils.getResourceBundle();
        String[] types = { "Exam", "Series", "ROI" };
        for (int t = 0; t < types.length; t++)
        {
            // The shipped template path for each page type comes from the
            // Default.<type>.TextPage.Xmlpath property.
            TextPageXMLParser parser = new TextPageXMLParser(
                CvPropertiesManager.getProperty("Default." + types[t] + ".TextPage.Xmlpath"));
            String[] header = parser.getHeaderContent();
            assertTrue(types[t], header.length > 0);
            // The blocks checked are every header section plus the Table block, and each must have
            // at least one element.
            String[] blocks = new String[header.length + 1];
            System.arraycopy(header, 0, blocks, 0, header.length);
            blocks[header.length] = "Table";
            for (int b = 0; b < blocks.length; b++)
            {
                UiElement[] elements = parser.getUiElementDetails("ui", blocks[b]);
                assertTrue(types[t] + " " + blocks[b], elements.length > 0);
                for (int i = 0; i < elements.length; i++)
                {
                    // the labels and column headers are resource bundle keys
                    assertNotNull(bundle.getString(elements[i].getName()));
                    assertNotNull(elements[i].getModality());
                    // An element needs either a tag to read or a formatter; the parser gives the
                    // string "null", not a null reference, when there is no formatter.
                    assertTrue(elements[i].getName(),
                        !elements[i].getFormatter().equals("null") || elements[i].getTag() != null);
                    if (!elements[i].getFormatter().equals("null"))
                        assertTrue(Formatter.class.isAssignableFrom(Class.forName(elements[i].getFormatter())));
                }
            }
        }
        // the ROI table has the ten values ROITableModel gives by column, for every modality
        UiElement[] roi = new TextPageXMLParser(CvPropertiesManager.getProperty("Default.ROI.TextPage.Xmlpath"))
            .getUiElementDetails("ui", "ROITable");
        // ROI table elements sit in a ui block named ROITable, which the header does not list.
        assertEquals(10, roi.length);
        for (int i = 0; i < roi.length; i++)
            assertTrue(roi[i].isSupportedModality("MR"));
    }

    @Test
    public void elementsReadWithDefaultsGroupsAndModalitiesAndAreNewOnEveryCall() throws Exception
    {
        File xml = new File(tmp.getRoot(), "page.xml");
        FileWriter w = new FileWriter(xml);
        w.write("<textpage><header><section name=\"A\"/><section name=\"B\"/></header>\n"
            + "<ui name=\"A\">\n"
            + "  <element name=\"TP_KVP\" tag=\"0x0018,0x0060\" modality=\"CT, mr\" mandatory=\"true\"/>\n"
            + "  <element name=\"TP_SCAN\" modality=\"CT\">\n"
            + "    <element name=\"TP_TILT\" formatter=\"com.ge.med.cse.cvf.formatter.TiltFormatter\" modality=\"CT\"/>\n"
            + "  </element>\n"
            + "  <element name=\"TP_OTHER\"/>\n"
            + "</ui><ui name=\"B\"/></textpage>");
        // The writer is closed before parsing so that the file is complete.
        w.close();
        // a path that is no class path resource is read as a file
        TextPageXMLParser parser = new TextPageXMLParser(xml.getPath());

        assertArrayEquals(new String[] { "A", "B" }, parser.getHeaderContent());
        UiElement[] a = parser.getUiElementDetails("ui", "A");
        // Only top-level elements are returned: TP_TILT, nested in TP_SCAN, does not add to the
        // three.
        assertEquals(3, a.length);

        // The tag text "0x0018,0x0060" is parsed as hex group and element.
        assertEquals(new DMTag(0x18, 0x60), a[0].getTag());
        assertEquals("null", a[0].getFormatter());
        assertEquals("true", a[0].strIsMandatory);
        // The modality list "CT, mr" matches MR, so entries are split on the comma and compared
        // without regard to case or the space.
        assertTrue(a[0].isSupportedModality("MR"));
        assertFalse(a[0].isSupportedModality("PT"));
        assertEquals(0, a[0].getUiElements().size());

        // a group: its elements are shown on its line; it has no value and is not mandatory
        assertNull(a[1].getTag());
        assertEquals("false", a[1].strIsMandatory);
        assertEquals(1, a[1].getUiElements().size());
        UiElement tilt = a[1].getUiElements().get(0);
        assertEquals("com.ge.med.cse.cvf.formatter.TiltFormatter", tilt.getFormatter());

        // no modality: TextPage shows it for none
        assertNull(a[2].getModality());
        assertFalse(a[2].isSupportedModality("CT"));

        // An empty ui block and a block the file does not have both give an empty array.
        assertEquals(0, parser.getUiElementDetails("ui", "B").length);
        assertEquals(0, parser.getUiElementDetails("ui", "Table").length);

        // TextPage replaces the names of its columns by their texts in place
        a[0].strName = "kVp";
        // The name changed on the earlier result does not show here, so each call builds new
        // elements.
        assertEquals("TP_KVP", parser.getUiElementDetails("ui", "A")[0].getName());
    }
}
