package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpViewport;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Hashtable;

/**
 * The pages of a series to film: one page per image of a viewport (a copy made for printing) from
 * one image to another at an interval. Each page is made when it is asked for, as a
 * DicomPrintablePort of the image with the film annotation, large font keys and, when the
 * reference images are on, the reference image.
 */
public class DicomPageablePort implements Pageable {

    private XpViewport port;
    private int from;
    private int to;
    private int inc;
    private boolean referenceOn = false;
    private int[] largeFontKeys = null;
    private String filmAnnotLevel = null;
    private int filmCustomMask = 0;

    /** The pages made and not released, by page index. */
    private Hashtable printables = new Hashtable();

    /**
     * @param port the viewport copy; it is disposed with this pageable
     * @param from the index of the first image
     * @param to the index of the last image
     * @param inc the interval of the images, at least 1
     */
    public DicomPageablePort(XpViewport port, int from, int to, int inc) {
        this.port = port;
        this.from = from;
        this.to = to;
        this.inc = Math.max(1, inc);
    }

    /**
     * @param on true when the pages carry the reference image of the viewport.
     */
    public void setReferenceOn(boolean on) {
        referenceOn = on;
    }

    public void setLargeFontKeys(int[] keys) {
        largeFontKeys = keys;
    }

    public void setFilmAnnotationSetting(String level, int customMask) {
        filmAnnotLevel = level;
        filmCustomMask = customMask;
    }

    /**
     * From 3 to 10 at an interval of 2 gives 4 pages (3, 5, 7, 9).
     */
    public int getNumberOfPages() {
        return (to < from) ? 0 : (to - from) / inc + 1;
    }

    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        if (pageIndex < 0 || pageIndex >= getNumberOfPages()) {
            throw new IndexOutOfBoundsException("page " + pageIndex);
        }
        return new PageFormat();
    }

    public synchronized Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
        if (pageIndex < 0 || pageIndex >= getNumberOfPages()) {
            throw new IndexOutOfBoundsException("page " + pageIndex);
        }
        DicomPrintablePort page = (DicomPrintablePort) printables.get(new Integer(pageIndex));
        if (page == null) {
            int index = from + pageIndex * inc;
            XpViewport vp;
            if (referenceOn) {
                ((FramePositioningCapable) port).setFrameIndex(index);
                vp = (XpViewport) XpReferenceImageApp.cloneWithRefPort(port, 0);
                vp.putClientProperty("reference_viewport", "true");
            } else {
                vp = DicomPrintablePort.cloneViewport(port, index);
            }
            vp.setAnnotationGenerator(port.getAnnotationGenerator().getClass(), null);
            page = new DicomPrintablePort(vp);
            page.setFilmAnnotationItems(filmAnnotLevel, filmCustomMask);
            if (largeFontKeys != null) {
                page.setLargeFontAnnotation(largeFontKeys);
            }
            printables.put(new Integer(pageIndex), page);
        }
        return page;
    }

    /**
     * Releases the page once it is filmed.
     */
    public synchronized void disposePrintable(int pageIndex) {
        DicomPrintablePort page = (DicomPrintablePort) printables.remove(new Integer(pageIndex));
        if (page != null) {
            page.dispose();
        }
    }

    /**
     * Releases the pages and the viewport copy.
     */
    public synchronized void dispose() {
        Object[] pages = printables.values().toArray();
        for (int i = 0; i < pages.length; i++) {
            ((DicomPrintablePort) pages[i]).dispose();
        }
        printables.clear();
        if (port != null) {
            if (referenceOn) {
                XpReferenceImageApp.removeReferenceImage(port, false);
            }
            port.dispose();
            port = null;
        }
    }
}
