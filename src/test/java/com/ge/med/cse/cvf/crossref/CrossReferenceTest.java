/*
 * Writes eleven phantom slices in three series, loads them into a DMSession registered as the
 * application's data context, and shows the first two series on a BaseScreen that
 * XPCrossRefLinesManager is pointed at. The tests then put and remove cross reference lines, check
 * how image numbers are chosen by range, step and ends, and post a reference image on the axial
 * port. setUp registers the context and the screen before any manager call, and each port is
 * rendered offscreen once when built.
 */
package com.ge.med.cse.cvf.crossref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.apps.cdviewer.MVDataContext;
import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.jami.XpComponentSave;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.awt.Component;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cross reference lines and reference images on the CVF screen: an axial series of five slices
 * beside a sagittal one, and a coronal localizer in the same exam of MediaViewer's repository.
 */
public class CrossReferenceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh screen.
     */
    private BaseScreen screen = new BaseScreen();
    private XpMultiImageViewport axial;
    private XpMultiImageViewport sagittal;
    /**
     * Series numbers read in setUp: the tests pass axialNumber to the manager and compare
     * localizerNumber with the series of the posted reference frame.
     */
    private int axialNumber;
    private int localizerNumber;

    /** Slices of the orientation given, the first at pos, stepping by step along x or y. */
    private static Phantoms.Edit plane(final String orientation, final String type, final boolean alongX) {
        return new Phantoms.Edit() {
            public void edit(DicomComposite slice, int im) {
                // Slice im sits at -10 + 5 * (im - 1), which gives -10, -5, 0, 5 and 10 for five
                // slices.
                double p = -10 + 5 * (im - 1);
                slice.setValue(0x0020, 0x0037, orientation);
                // The varying coordinate goes first when alongX is set and second otherwise, and
                // the other two stay fixed.
                slice.setValue(0x0020, 0x0032, alongX ? p + "\\-44.8\\44.8" : "-44.8\\" + p + "\\44.8");
                // Only the localizer gets an image type, and null leaves the phantom's own value.
                if (type != null)
                    slice.setValue(0x0008, 0x0008, type);
            }
        };
    }

    private static XpMultiImageViewport port(DMObject series) {
        XpMultiImageViewport port = new XpMultiImageViewport();
        port.setImages(XpMedicalDmImage.wrapDMImages(series.getImages(null)));
        // The port is rendered offscreen at 512 by 512 before use, so the tests need no visible
        // window.
        new XpComponentSave().renderOffscreen(port, 512, 512, 0);
        return port;
    }

    @Before
    public void setUp() throws Exception {
        File[] a = Phantoms.write(tmp.newFolder(), 5, null);
        File[] s = Phantoms.write(tmp.newFolder(), 5, plane("0\\1\\0\\0\\0\\-1", null, true));
        File[] l = Phantoms.write(tmp.newFolder(), 1, plane("1\\0\\0\\0\\0\\-1", "ORIGINAL\\PRIMARY\\LOCALIZER", false));
        // The files are gathered in axial, sagittal, localizer order into one session.
        File[] all = new File[11];
        System.arraycopy(a, 0, all, 0, 5);
        System.arraycopy(s, 0, all, 5, 5);
        System.arraycopy(l, 0, all, 10, 1);
        DMSession db = Phantoms.open(all);
        MVDataContext context = new MVDataContext();
        context.setDMSession(db);
        // The context is registered under DatasetLoaderUtils.APP_ID, so code that looks up the
        // application's data context finds this session.
        ContextProvider.putDataContext(DatasetLoaderUtils.APP_ID, context);
        DMObject[] series = db.getRelated("series");
        // The series are sorted by series number so that indices 0, 1 and 2 can be taken as the
        // axial, sagittal and localizer series.
        Arrays.sort(series, new Comparator<DMObject>() {
            public int compare(DMObject x, DMObject y) {
                return number(x) - number(y);
            }
        });
        axialNumber = number(series[0]);
        localizerNumber = number(series[2]);
        // The layout gives room for the two ports added next at positions 0 and 1, and the
        // localizer series gets no port.
        screen.setLayout(new XPscreenLayout("1,2"));
        axial = port(series[0]);
        sagittal = port(series[1]);
        screen.addPort(axial, 0);
        screen.addPort(sagittal, 1);
        XPCrossRefLinesManager.setScreen(screen);
    }

    private static int number(DMObject series) {
        // trim allows padded string values before parsing.
        return Integer.parseInt(series.getValue(0x0020, 0x0011).toString().trim());
    }

    /** The cross reference lines the manager put on each image of the port: their slices. */
    private static int[] lines(XpMultiImageViewport port) {
        // Keeps one count per scene, summing the slices of every XpSliceCollectionRoi on it and
        // ignoring other ROIs.
        int[] n = new int[port.getNumScenes()];
        for (int i = 0; i < n.length; i++) {
            for (Object ra : port.getScene(i).getRois()) {
                if (ra instanceof XpSliceCollectionRoi)
                    n[i] += ((XpSliceCollectionRoi) ra).getNumberOfSlices();
            }
        }
        return n;
    }

    @Test
    public void theLineOfImage2OfSeries1GoesOnTheImagesOfTheOtherSeries() {
        // The arguments are the series number, then the first image, last image and step, then
        // append. Image 2 alone gives one line on each of the five sagittal images and none on its
        // own series.
        assertTrue(XPCrossRefLinesManager.putCrossReferenceLines(axialNumber, 2, 2, 1, false));
        assertEquals("[1, 1, 1, 1, 1]", Arrays.toString(lines(sagittal)));
        assertEquals("[0, 0, 0, 0, 0]", Arrays.toString(lines(axial)));
        new XpComponentSave().renderOffscreen(sagittal, 512, 512, 0);
        // appended: the first and the last image as well
        assertTrue(XPCrossRefLinesManager.putCrossReferenceLines(axialNumber, -1, -1, -1, true));
        // The one line kept plus the two appended for the first and last images gives 3 on each
        // image.
        assertEquals("[3, 3, 3, 3, 3]", Arrays.toString(lines(sagittal)));
        // Removal clears every line the manager put.
        assertTrue(XPCrossRefLinesManager.removeCrossReferenceLines());
        assertEquals("[0, 0, 0, 0, 0]", Arrays.toString(lines(sagittal)));
    }

    /** Image numbers chosen: a range, every second one, the ends, an open end. */
    @Test
    public void imagesAreChosenByNumberRangeStepAndEnds() {
        XpMedicalImage[] images = axial.getImages();
        // A step of 1 from 2 to 4 takes each number in the range.
        assertEquals("[2, 3, 4]", numbers(XPCrossRefLinesManager.choose(images, 2, 4, 1)));
        // -1 for both ends spans the whole series, here 1 to 5, and a step of 2 takes 1, 3 and 5.
        assertEquals("[1, 3, 5]", numbers(XPCrossRefLinesManager.choose(images, -1, -1, 2)));
        // A step of -1 takes only the two ends, here 2 and the last image, 5.
        assertEquals("[2, 5]", numbers(XPCrossRefLinesManager.choose(images, 2, -1, -1)));
        // A range past the five images chooses nothing, and putting lines for it returns false.
        assertEquals("[]", numbers(XPCrossRefLinesManager.choose(images, 7, 9, 1)));
        assertFalse(XPCrossRefLinesManager.putCrossReferenceLines(axialNumber, 7, 9, 1, false));
    }

    private static String numbers(XpMedicalImage[] images) {
        int[] n = new int[images.length];
        // number reads the given tag of the image as an int: 0x0013 here, and 0x0011 in the
        // localizer check.
        for (int i = 0; i < n.length; i++)
            n[i] = XPCrossRefLinesManager.number(images[i], 0x0013);
        return Arrays.toString(n);
    }

    @Test
    public void theLocalizerIsPostedOnTheImageAndTakenOff() {
        // Posting on the axial port picks the localizer of the same exam, and the checks below
        // find it both on port 0 and for the whole port.
        XpReferenceImageApp.postReferenceImage(axial, false);
        assertTrue(XpReferenceImageApp.isRefPortOn(axial, 0));
        assertTrue(XpReferenceImageApp.isRefPortAllOn(axial));
        XpReferenceImageViewport ref = null;
        // The reference viewport is the first child of an XpReferenceVpContentPane among frame 0's
        // image components; if none is there, ref stays null and the next assertion throws.
        for (Component c : axial.getPort(0).getMedicalImageVc().getComponents()) {
            if (c instanceof XpReferenceVpContentPane)
                ref = (XpReferenceImageViewport) ((XpReferenceVpContentPane) c).getComponent(0);
        }
        // The series number of the reference frame must be the localizer's.
        assertEquals(localizerNumber, XPCrossRefLinesManager.number((XpMedicalImage) ref.getFrame(), 0x0011));
        XpReferenceImageApp.removeReferenceImage(axial, false);
        assertFalse(XpReferenceImageApp.isRefPortOn(axial));
    }
}
