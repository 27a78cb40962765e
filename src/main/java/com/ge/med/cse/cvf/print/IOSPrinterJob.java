/*
 * Adapts both the java.awt PrinterJob and the javax.print DocPrintJob contracts to a JFilmer,
 * which films images onto the printer named by the owning IOSPrintService. A request arrives
 * through print(Doc, attrs), which on a background thread copies the request attributes into
 * per-job flags and then calls print(). print() wraps the Printable or Pageable in a JImageSource
 * that renders each page into a BufferedImage, and filmPort hands that source to the filmer.
 * Filmer progress is passed on to attribute listeners as PrintProgress, and failures to job
 * listeners as PrintJobEvents, while a static flag shared by all instances blocks new requests
 * during a multi-page series.
 */
package com.ge.med.cse.cvf.print;

import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.idc.DicomPrintable;
import com.ge.med.terra.jfk.JFilmer;
import com.ge.med.terra.jfk.JImageSource;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeEvent;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

/**
 * IOSPrinterJob which enables a client to submit a print job for rendering
 * at IOS Printer. A single implementation supports both pageable
 * and printable print requests.
 *
 * @see javax.print.PrintService
 */
public class IOSPrinterJob extends PrinterJob implements DocPrintJob {

    /**
     * Owning service; supplies the printer name for the filmer and receives cancel().
     */
    IOSPrintService service = null;
    int numCopies = 1;
    String jobName = "default";
    Pageable document = null;
    Printable painter = null;

    PageFormat format = null;
    /**
     * Request attributes of the latest print(Doc, ...) call; getAttributes() reads from them, so
     * they stay null until that call.
     */
    PrintRequestAttributeSet attributes = null;
    /**
     * Film layout, applied only when both rows and cols are positive; kept across jobs unless a
     * new PrintRowColFormat arrives.
     */
    int rows = 0;
    int cols = 0;
    /**
     * Per-request flags set by setAttributeValues and cleared by filmPort after each filming,
     * whether it succeeds or throws.
     */
    boolean seriesPrintRequest = false;
    boolean forcePrintRequest = false;
    boolean dnd = false;
    boolean mid = false;

    boolean isalive = false;
    /**
     * Shared by every instance: set by print() when a pageable with more than one page starts,
     * cleared when progress reaches the image count or filming throws. While it is set, new
     * requests return without filming or notifying anyone.
     */
    static volatile boolean seriesPrintInProgress = false;

    /**
     * Image size reported to the filmer; the MID size is used when the request carried MIDPrint.
     */
    static Dimension imageSize = new Dimension(512, 512);
    static Dimension imageSizeMID = new Dimension(1024, 1024);
    /**
     * Listeners are matched by identity on removal; duplicates are kept and each copy is notified.
     */
    Vector printjobAttirbuteListVect = new Vector();
    Vector printjobListVect = new Vector();
    Logger logger = Logger.getLogger(getClass().getName());

    public IOSPrinterJob(IOSPrintService servc) {
        service = servc;
    }

    @Override
    public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
        printjobAttirbuteListVect.add(listener);
    }

    @Override
    public void addPrintJobListener(PrintJobListener listener) {
        printjobListVect.add(listener);
    }

    @Override
    public PrintJobAttributeSet getAttributes() {
        // Builds a fresh job attribute set holding only the custom categories present in the
        // stored request attributes; it is empty before any print request.
        HashPrintJobAttributeSet attrset = new HashPrintJobAttributeSet();
        if (attributes == null) {
            return attrset;
        }
        if (attributes.containsKey(PrintRowColFormat.class)) {
            attrset.add(attributes.get(PrintRowColFormat.class));
        }
        if (attributes.containsKey(SeriesPrint.class)) {
            attrset.add(attributes.get(SeriesPrint.class));
        }
        if (attributes.containsKey(ForcePrint.class)) {
            attrset.add(attributes.get(ForcePrint.class));
        }
        if (attributes.containsKey(DndPrint.class)) {
            attrset.add(attributes.get(DndPrint.class));
        }
        if (attributes.containsKey(PrintProgress.class)) {
            attrset.add(attributes.get(PrintProgress.class));
        }
        if (attributes.containsKey(MIDPrint.class)) {
            attrset.add(attributes.get(MIDPrint.class));
        }

        return attrset;
    }

    @Override
    public void print(final Doc doc, PrintRequestAttributeSet attr)
            throws PrintException {
        // Stored before the in-progress check, so a rejected request still replaces the attributes
        // that getAttributes() reports.
        attributes = attr;
        final PrintRequestAttributeSet reqAttr = attr;
        // Unsynchronized fast path; print() checks again under the class lock. A request rejected
        // here returns normally, with no exception and no listener event.
        if (seriesPrintInProgress) {
            return;
        }

        // Filming runs on a daemon thread so this call returns at once; exceptions escaping the
        // thread are only printed, so failures inside filmPort reach callers through job
        // listeners.
        Thread thr = new Thread() {

            @Override
            public void run() {
                try {
                    if (reqAttr != null) {
                        setAttributeValues(reqAttr);
                    }
                    // The flavor is tried first, by identity with the service-formatted constants
                    // or by MIME type against the service's own flavors, then the data's runtime
                    // type; data that is neither Printable nor Pageable is dropped silently.
                    if (doc.getDocFlavor() == DocFlavor.SERVICE_FORMATTED.PAGEABLE
                            || doc.getDocFlavor().getMimeType().equals(IOSPrintService.IOS_PAGEABLE.getMimeType())) {
                        setPageable((Pageable) doc.getPrintData());
                    } else if (doc.getDocFlavor() == DocFlavor.SERVICE_FORMATTED.PRINTABLE
                            || doc.getDocFlavor().getMimeType().equals(IOSPrintService.IOS_PRINTABLE.getMimeType())) {
                        setPrintable((Printable) doc.getPrintData());
                    } else if (doc.getPrintData() instanceof Printable) {
                        setPrintable((Printable) doc.getPrintData());
                    } else if (doc.getPrintData() instanceof Pageable) {
                        setPageable((Pageable) doc.getPrintData());
                    } else {
                        return;
                    }
                    print();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thr.setDaemon(true);
        thr.setName("PrintThread");
        thr.start();
    }

    @Override
    public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
        int i;
        // Finds the first entry identical to the listener; if none matches, i ends equal to the
        // size and nothing is removed.
        for (i = 0; i < printjobAttirbuteListVect.size(); i++) {
            PrintJobAttributeListener listener1 = (PrintJobAttributeListener) printjobAttirbuteListVect.get(i);
            if (listener == listener1) {
                break;
            }
        }
        if (i < printjobAttirbuteListVect.size()) {
            printjobAttirbuteListVect.remove(i);
        }
    }

    @Override
    public void removePrintJobListener(PrintJobListener listener) {
        int i;
        // Same identity search as above; only the first match is removed.
        for (i = 0; i < printjobListVect.size(); i++) {
            PrintJobListener listener1 = (PrintJobListener) printjobListVect.get(i);
            if (listener == listener1) {
                break;
            }
        }
        if (i < printjobListVect.size()) {
            printjobListVect.remove(i);
        }
    }

    /**
     * Returns the printer service associated with this job.
     * @return the printer service
     */
    @Override
    public PrintService getPrintService() {
        return service;
    }

    @Override
    public void cancel() {
        service.cancel();
    }

    /**
     * The page setup methods return the given format unchanged and printDialog shows nothing, so
     * this job imposes no page geometry of its own.
     */
    @Override
    public PageFormat defaultPage(PageFormat page) {
        return page;
    }

    @Override
    public int getCopies() {
        return numCopies;
    }

    @Override
    public String getJobName() {
        return jobName;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public PageFormat pageDialog(PageFormat page) throws HeadlessException {
        return page;
    }

    @Override
    public void print() throws PrinterException {
        // Check and set happen under one class-wide lock, so two threads cannot both start a
        // series. Only a pageable with more than one page sets the flag; a Printable or a one-page
        // pageable leaves it false.
        synchronized (IOSPrinterJob.class) {
            if (seriesPrintInProgress) {
                return;
            }

            seriesPrintInProgress = (document != null && document.getNumberOfPages() > 1);
        }

        // A Printable takes precedence over a Pageable when both have been set.
        if (painter != null) {
            JImageSource imgsrc = new JImageSource() {

                @Override
                public BufferedImage getBufferedImage(int index, final int width,
                        final int height, int type) {
                    // Paper and imageable area match the requested pixel size with no margins, so
                    // the painter draws one unit per pixel across the whole image. A
                    // PrinterException yields null, which getSSaveImage passes on as a null
                    // stream.
                    BufferedImage bi = new BufferedImage(width, height, type);

                    Paper pp = new Paper();
                    pp.setSize(width, height);
                    pp.setImageableArea(0, 0, width, height);

                    PageFormat pf = new PageFormat();
                    pf.setPaper(pp);
                    try {
                        // The filmer's image index goes straight through as the page index.
                        painter.print(bi.getGraphics(), pf, index);
                    } catch (PrinterException ex) {
                        return null;
                    }

                    return bi;
                }

                @Override
                public String getESI(int index) {
                    if (painter instanceof DicomPrintablePort) {
                        return ((DicomPrintablePort) painter).getESIString();
                    }
                    return null;
                }

                @Override
                public Dimension getImageDimension(int index) {
                    // 512x512 normally, 1024x1024 when the request carried MIDPrint.
                    return mid ? imageSizeMID : imageSize;
                }

                @Override
                public int getNumberOfImages() {
                    // A Printable is always filmed as one image, so filmPort takes the
                    // single-image path.
                    return 1;
                }

                @Override
                public InputStream getSSaveImage(int index, final int width, final int height) {
                    String imageName = imagePath(index);
                    // Rendered as 3-byte BGR; when the painter exposes an original image path, the
                    // stream is built with that name, otherwise from the pixels alone.
                    BufferedImage bufferedImg = getBufferedImage(index, width, height, BufferedImage.TYPE_3BYTE_BGR);
                    if (bufferedImg == null) {
                        return null;
                    }
                    if (imageName != null) {
                        return IOSPrintUtil.getSsaveStream(imageName, bufferedImg);
                    } else {
                        return IOSPrintUtil.getSS(bufferedImg);
                    }
                }

                @Override
                public String imagePath(int index) {
                    if (painter instanceof DicomPrintablePort) {
                        return ((DicomPrintablePort) painter).getOriginalImagePath();

                    }
                    return null;
                }
            };

            filmPort(imgsrc);
        } else {
            // Neither a Printable nor a Pageable is set: nothing is filmed, and the series flag,
            // which only a pageable can set, remains false.
            if (document == null) {
                return;
            }

            JImageSource imgSrc = new JImageSource() {

                @Override
                public BufferedImage getBufferedImage(int id, int width, int height, int type) {
                    BufferedImage bi = new BufferedImage(width, height, type);

                    Paper pp = new Paper();
                    pp.setSize(width, height);
                    pp.setImageableArea(0, 0, width, height);

                    PageFormat pf = new PageFormat();
                    pf.setPaper(pp);

                    try {
                        // Each page's own Printable is asked for page 0, because getPrintable(id)
                        // has already selected the page.
                        document.getPrintable(id).print(bi.getGraphics(),
                                pf, 0);
                    } catch (PrinterException ex) {
                        ex.printStackTrace();
                        return null;
                    }
                    return bi;
                }

                @Override
                public int getNumberOfImages() {
                    // The page count decides in filmPort between filming a series one by one (more
                    // than one page) and filming a single image.
                    return document.getNumberOfPages();
                }

                @Override
                public String getESI(int id) {
                    // The ESI string and the image path come only from pages that are
                    // DicomPrintable; other pages give null.
                    Printable pt = document.getPrintable(id);
                    if (pt instanceof DicomPrintable)
                    {
                        return ((DicomPrintable) pt).getESIString();
                    }
                    return null;
                }

                @Override
                public Dimension getImageDimension(int id) {
                    return mid ? imageSizeMID : imageSize;
                }

                @Override
                public String imagePath(int id) {
                    Printable pt = document.getPrintable(id);
                    if (pt instanceof DicomPrintable)
                    {
                        return ((DicomPrintable) pt).getOriginalImagePath();

                    }
                    return null;
                }

                @Override
                public InputStream getSSaveImage(int index, final int width, final int height) {
                    String imageName = imagePath(index);
                    BufferedImage bufferedImg = getBufferedImage(index, width, height, BufferedImage.TYPE_3BYTE_BGR);
                    if (bufferedImg == null) {
                        return null;
                    }
                    if (imageName != null) {
                        return IOSPrintUtil.getSsaveStream(imageName, bufferedImg);
                    } else {
                        return IOSPrintUtil.getSS(bufferedImg);
                    }
                }
            };

            filmPort(imgSrc);
        }
    }

    private void filmPort(JImageSource imgSrc) {
        // The filmer's target is the value of the service's PrinterName attribute.
        String fcname = ((PrinterName) service.getAttribute(PrinterName.class)).getValue();
        JFilmer film = new JFilmer(imgSrc, fcname);
        // Filmer property changes are forwarded so that progress reaches attribute listeners and
        // can end a series.
        PropertyChangeListener pl = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent e) {
                fireEvent(e);
            }
        };
        film.addPropertyChangeListener(pl);

        try {
            if (rows > 0 && cols > 0) {
                film.setFormat(rows, cols);
            }
            if (seriesPrintRequest) {
                film.setSeriesPrintRequest(true);
            }
            if (forcePrintRequest) {
                film.setForcePrint(true);
            }

            // Example: a 5-page pageable calls filmSeriesOnebyOne(0, 5); a Printable or a one-page
            // pageable films image 0, through filmImageDrop when the DndPrint attribute was
            // present.
            if (imgSrc.getNumberOfImages() > 1) {
                film.filmSeriesOnebyOne(0, imgSrc.getNumberOfImages());
            } else {
                if (dnd) {
                    film.filmImageDrop(0);
                } else {
                    film.filmImage(0);
                }
            }

            // Flags are cleared after a successful run, but seriesPrintInProgress stays set until
            // fireEvent sees progress reach the image count; rows and cols are not cleared.
            seriesPrintRequest = false;
            forcePrintRequest = false;
            dnd = false;
            mid = false;

        } catch (Exception ex) {
            // Failure clears every flag, including the shared series flag, so the next request is
            // accepted.
            seriesPrintRequest = false;
            seriesPrintInProgress = false;
            forcePrintRequest = false;
            dnd = false;
            mid = false;
            logger.log(Level.INFO, ex.getLocalizedMessage());
            // map the filmer's error messages to event codes for the listeners
            for (int i = 0; i < printjobListVect.size(); i++) {
                PrintJobListener listener = (PrintJobListener) printjobListVect.get(i);
                // A null or unrecognized message falls back to the standard JOB_FAILED type.
                if (ex.getLocalizedMessage() == null) {
                    listener.printJobFailed(new PrintJobEvent(this, PrintJobEvent.JOB_FAILED));
                } else if (ex.getLocalizedMessage().equals("FILM_FORMAT_ERROR")) {
                    listener.printJobFailed(new PrintJobEvent(this, 201));
                } else if (ex.getLocalizedMessage().equals("FILM_COMPOSER_FULL_ERROR")) {
                    listener.printJobFailed(new PrintJobEvent(this, 202));
                } else if (ex.getLocalizedMessage().equals("FILM_RESERVATION_ERROR")) {
                    listener.printJobFailed(new PrintJobEvent(this, 203));
                } else if (ex.getLocalizedMessage().equals("SAVE_FC_STATE_ERROR")) {
                    listener.printJobFailed(new PrintJobEvent(this, 204));
                } else if (ex.getLocalizedMessage().equals("RESTORE_FC_STATE ERROR")) {
                    listener.printJobFailed(new PrintJobEvent(this, 205));
                } else if (ex.getLocalizedMessage().equals("FORCE_PRINT_ERROR")) {
                    listener.printJobFailed(new PrintJobEvent(this, 206));
                } else if (ex.getLocalizedMessage().equals("FILM_USER_CANCEL")) {
                    listener.printJobFailed(new PrintJobEvent(this, 207));
                } else {
                    listener.printJobFailed(new PrintJobEvent(this, PrintJobEvent.JOB_FAILED));

                }
            }
        }
    }

    private void fireEvent(PropertyChangeEvent e) {
        JFilmer filmer = (JFilmer) e.getSource();

        // Only "Progress" changes are handled; the new value must be an Integer of at least 1,
        // because PrintProgress rejects lower values.
        int numOfImages = filmer.getImageSource().getNumberOfImages();
        if (e.getPropertyName().equals("Progress")) {
            PrintProgress pg = new PrintProgress((Integer) e.getNewValue());
            for (int i = 0; i < printjobAttirbuteListVect.size(); i++) {
                PrintJobAttributeListener al = (PrintJobAttributeListener) printjobAttirbuteListVect.get(i);
                // Each listener gets its own attribute set holding the same PrintProgress.
                HashPrintJobAttributeSet set = new HashPrintJobAttributeSet();
                set.add(pg);
                al.attributeUpdate(new PrintJobAttributeEvent(this, set));
            }

            // Example: in a 5-page series, progress 5 clears the shared flag and new requests are
            // accepted again; a single image reaches this at progress 1, where the flag was never
            // set.
            if (pg.getValue() == numOfImages) {
                seriesPrintInProgress = false;
            }
        }
    }

    @Override
    public boolean printDialog() throws HeadlessException {
        return false;
    }

    @Override
    public void setCopies(int copies) {
        numCopies = copies;
    }

    @Override
    public void setJobName(String jobName) {
    }

    @Override
    public void setPageable(Pageable document) throws NullPointerException {
        this.document = document;
    }

    @Override
    public void setPrintable(Printable painter) {
        this.painter = painter;
    }

    @Override
    public void setPrintable(Printable painter, PageFormat format) {
        this.painter = painter;
        this.format = format;
    }

    @Override
    public PageFormat validatePage(PageFormat page) {
        return page;
    }

    private void setAttributeValues(PrintRequestAttributeSet attributes) {
        PrintRowColFormat row = (PrintRowColFormat) attributes.get(PrintRowColFormat.class);
        // Without PrintRowColFormat, rows and cols keep the values of the previous request.
        if (row != null) {
            Integer[] rowcol = row.getValue();
            rows = rowcol[0];
            cols = rowcol[1];
        }

        // The series, dnd and mid flags follow the presence of their attribute on every request.
        SeriesPrint seriesRequest = (SeriesPrint) attributes.get(SeriesPrint.class);
        if (seriesRequest != null) {
            seriesPrintRequest = true;
        } else {
            seriesPrintRequest = false;
        }
        ForcePrint forcePrint = (ForcePrint) attributes.get(ForcePrint.class);
        // Force print is only raised here; filmPort clears it after each run.
        if (forcePrint != null) {
            forcePrintRequest = true;
        }

        DndPrint dndRequest = (DndPrint) attributes.get(DndPrint.class);
        if (dndRequest != null) {
            dnd = true;
        } else {
            dnd = false;
        }

        MIDPrint midRequest = (MIDPrint) attributes.get(MIDPrint.class);
        if (midRequest != null) {
            mid = true;
        } else {
            mid = false;
        }

    }
}
