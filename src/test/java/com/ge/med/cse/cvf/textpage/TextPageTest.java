/*
 * Builds a phantom CT series in a DICOMDIR session, shows it in viewport 0 of a screen and builds
 * TextPage objects for that screen. The static show helper registers a data context globally and
 * fills the screen. The static find helper then locates the page's labels, tables and buttons by
 * component name. The tests cover series page values and paging, saving pages back into the
 * repository as secondary captures, choosing a template from a configuration property, and paging
 * through ROIs.
 */
package com.ge.med.cse.cvf.textpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ge.med.cse.apps.cdviewer.MVDataContext;
import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.textpage.TextPageManager.TextPageType;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.jami.XpComponentSave;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.Component;
import java.awt.Container;
import java.awt.geom.Ellipse2D;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The series text page of a series shown on the CVF screen, its repository MediaViewer's (a
 * DICOMDIR folder): the values shown, the pages saved as DICOM secondary captures, and the
 * template chosen by modality and image type.
 */
public class TextPageTest {
    /**
     * The folder is deleted after each test, so each test gets its own repository.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty screen.
     */
    private BaseScreen screen = new BaseScreen();

    /**
     * Makes a DICOMDIR folder of one CT series of n phantom slices MediaViewer's repository and
     * shows the series on the screen; returns the repository.
     */
    public static DMSession show(BaseScreen screen, File dir, int n) throws Exception {
        DMSession db = new DMSession("dicomdir", dir.getPath(), null);
        new ImageCreator().install(1, 1, 1, n, db);
        MVDataContext context = new MVDataContext();
        context.setDMSession(db);
        // The context is stored under a shared application id, so each call replaces the one from
        // an earlier test.
        ContextProvider.putDataContext(DatasetLoaderUtils.APP_ID, context);
        XpMultiImageViewport port = new XpMultiImageViewport();
        port.setImages(XpMedicalDmImage.wrapDMImages(db.getRelated("series")[0].getImages(null)));
        screen.addPort(port, 0);
        screen.setSelectedPortNumber(0);
        // The viewport is rendered offscreen once before any text page is built from the screen.
        new XpComponentSave().renderOffscreen(port, 512, 512, 0);
        return db;
    }

    /**
     * Depth-first, pre-order search by component name; returns the first match, or null if none. A
     * component without a name never matches, because equals(null) is false.
     */
    private static Component find(Container c, String name) {
        for (Component k : c.getComponents()) {
            if (name.equals(k.getName()))
                return k;
            Component f = (k instanceof Container) ? find((Container) k, name) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    @Test
    public void theSeriesPageShowsTheSeriesAndIsSavedAsSecondaryCapturesAFileSessionReads() throws Exception {
        DMSession db = show(screen, tmp.newFolder(), 20);
        // PAGE_WIDTH is set to 550 only while the page is built; the 550 columns asserted below
        // show that the width is fixed at construction, not at save.
        CvPropertiesManager.setProperty("PAGE_WIDTH", "550");
        TextPage page = new TextPage(screen, TextPageType.SERIES);
        CvPropertiesManager.setProperty("PAGE_WIDTH", "512");
        assertEquals("Series: 1", ((JLabel) find(page, "TP_SERIES_NUMBER")).getText());
        assertEquals("Patient ID: PID1", ((JLabel) find(page, "TP_PATIENT_ID")).getText());
        JTable table = (JTable) find(page, "ContentTable");
        // 20 images: 16 rows on the first page, the other 4 on the second
        assertEquals(16, table.getRowCount());
        // The first column of the last row on page one holds the image number 16, padded, hence
        // the trim.
        assertEquals("16", String.valueOf(table.getValueAt(15, 0)).trim());
        assertEquals(2, page.getPageCount());

        page.savePage();
        DMObject saved = null;
        // The saved pages form a new series marked by image type SSAVE; if several matched, the
        // last one would be kept.
        DMObject[] series = db.getRelated("series");
        for (int i = 0; i < series.length; i++) {
            if ("SSAVE".equals(DicomUtils.getImageType(series[i], true)))
                saved = series[i];
        }
        assertNotNull(saved);
        // One saved image for each of the two pages.
        assertEquals(2, saved.getRelated("image").length);
        String file = saved.getRelated("image")[0].getImages(null)[0].getFilePath();
        // The saved file is reopened alone in a file session to show that it is a readable DICOM
        // object on its own.
        DMObject sc = new DMSession("file", file, null).getRelated("image")[0];
        // Checks the secondary capture SOP class and that the patient ID was copied over.
        assertEquals("1.2.840.10008.5.1.4.1.1.7", sc.getValue(0x0008, 0x0016).toString().trim());
        assertEquals("PID1", sc.getValue(0x0010, 0x0020).toString().trim());
        // Pixels are stored as RGB with planar configuration 0, 512 rows and 550 columns.
        assertEquals("RGB", sc.getValue(0x0028, 0x0004).toString().trim());
        assertEquals("0", sc.getValue(0x0028, 0x0006).toString().trim());
        assertEquals("512", sc.getValue(0x0028, 0x0010).toString().trim());
        assertEquals("550", sc.getValue(0x0028, 0x0011).toString().trim());
        String comments = sc.getValue(0x0020, 0x4000).toString().trim();
        // The order of the saved images is not fixed, so the first one may be either page.
        assertEquals(comments, true, comments.equals("Series 1 Text Page 1/2") || comments.equals("Series 1 Text Page 2/2"));
    }

    /**
     * A template named for the modality and image type (CT axial slices are PROSP) is taken over
     * the default one, and its elements of other modalities are left out.
     */
    @Test
    public void theTemplateOfTheModalityAndImageTypeIsTakenWithItsElementsOfThatModality() throws Exception {
        // The template lists only a Patient section and one CT column; its MR elements and
        // anything it does not list must be absent, even an element marked mandatory.
        File xml = tmp.newFile("ct.xml");
        Files.write(xml.toPath(), ("<textpage><header><section name=\"Patient\"/></header><ui name=\"Patient\">"
                + "<element name=\"TP_PATIENT_ID\" tag=\"0x0010,0x0020\" modality=\"CT\"/>"
                + "<element name=\"TP_HOSPITAL\" tag=\"0x0008,0x0080\" modality=\"MR\" mandatory=\"true\"/></ui>"
                + "<ui name=\"Table\"><element name=\"TP_IMAGE_NUMBER\" tag=\"0x0020,0x0013\" modality=\"CT\"/>"
                + "<element name=\"TP_ECHO_TIME\" tag=\"0x0018,0x0081\" modality=\"MR\"/></ui></textpage>")
                .getBytes(StandardCharsets.UTF_8));
        show(screen, tmp.newFolder(), 3);
        // The property key is built from modality, image type and page type; it is read when the
        // page is built.
        CvPropertiesManager.setProperty("CT.PROSP.Series.TextPage.Xmlpath", xml.getPath());
        try {
            TextPage page = new TextPage(screen, TextPageType.SERIES);
            assertNotNull(find(page, "TP_PATIENT_ID"));
            assertNull(find(page, "TP_HOSPITAL"));
            assertNull(find(page, "TP_SERIES_NUMBER"));
            assertEquals(1, ((JTable) find(page, "ContentTable")).getColumnCount());
        } finally {
            // The properties are shared across tests, so the key is removed even if an assertion
            // fails; otherwise later pages would use this template.
            CvPropertiesManager.getProperties().remove("CT.PROSP.Series.TextPage.Xmlpath");
        }
    }

    /**
     * The ROI page of an image with 30 ROIs: the row of that image alone, and the ROIs on pages
     * of 12, 16 and 2 reached with Next.
     */
    @Test
    public void theROIPageShowsTheImageAndPagesThroughItsROIs() throws Exception {
        show(screen, tmp.newFolder(), 3);
        XpMultiImageViewport port = (XpMultiImageViewport) screen.getPort(0);
        port.setPortSelection(0, 1, false);
        // Thirty ellipses, each shifted by one pixel in x, are all added to the selected image.
        for (int i = 0; i < 30; i++)
            port.add(new XpRectangularRoi.Ellipse(new Ellipse2D.Double(10 + i, 10, 20, 20)));
        TextPage page = new TextPage(screen, TextPageType.ROI);
        assertEquals(1, ((JTable) find(page, "ContentTable")).getRowCount());
        // The ROI pages hold 12, then 16, then 2 rows: 12 + 16 + 2 = 30, so two clicks of Next
        // reach the last page.
        assertEquals(12, ((JTable) find(page, "RoiTable")).getRowCount());
        AbstractButton next = (AbstractButton) find(page, "Next");
        assertEquals(true, next.isEnabled());
        next.doClick();
        next.doClick();
        assertEquals(2, ((JTable) find(page, "RoiTable")).getRowCount());
        // Next is disabled once the last ROI page is shown.
        assertEquals(false, next.isEnabled());
    }
}
