/*
 * Builds ExamInfoTextPage pages and reads their editor pane. The first page comes from a phantom
 * image of a temporary file session and is checked for its heading, its names and a table row. The
 * second is an empty page whose pane is resized to test page counting.
 */
package com.ge.med.terra.xpv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExamInfoTextPageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void thePageShowsTheValuesOfTheObject() throws Exception {
        DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
        new ImageCreator().install(1, 1, 1, 1, s);
        DMObject image = s.getRelated("series")[0].getRelated("image")[0];
        String page = new ExamInfoTextPage(image, "Image").jEditorPane1.getText();
        assertTrue(page, page.contains("Image information"));
        assertTrue(page, page.contains("PHANTOM^PATIENT1"));
        assertTrue(page, page.contains("Phantom series 1"));
        // The (?s) flag lets .* cross line breaks, so the label cell and its 2.5 value cell may
        // sit on separate lines of the HTML.
        assertTrue(page, page.matches("(?s).*Slice Thickness\\s*</td>\\s*<td>\\s*2.5.*"));
        // no flip angle in a CT image
        assertFalse(page, page.contains("Flip Angle"));
    }

    /** A pane 1000 high takes two pages of the default format, 648 high. */
    @Test
    public void aLongPageIsCountedAsItPrints() {
        ExamInfoTextPage p = new ExamInfoTextPage();
        p.jEditorPane1.setSize(400, 1000);
        assertEquals(2, p.getNumberOfPages());
    }
}
