/*
 * Frees the DICOM print data of one Doc when its job ends and logs the outcome. Each of the
 * completed, canceled and failed callbacks disposes the Doc's print data, detaches this listener
 * from the job and drops the Doc, so a second end event finds no Doc. Failure events become a
 * localized message, either a generic text for JOB_FAILED or one looked up through
 * XpFilmErrorLookup for custom codes.
 */
package com.ge.med.cse.cvf.print;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPageablePort;
import com.ge.med.cse.cvf.util.DicomPrintablePort;

import java.awt.print.Book;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

public class XpPrintJobListener implements PrintJobListener {

    private Doc printDoc = null;
    private Logger logger = Logger.getLogger(XpPrintJobListener.class.getName());

    public XpPrintJobListener(Doc doc) {
        this.printDoc = doc;
    }

    @Override
    public void printDataTransferCompleted(PrintJobEvent pje) {
        logger.log(Level.FINE, "{0} Print Data Transfer Completed");
    }

    @Override
    public void printJobCanceled(PrintJobEvent pje) {
        logger.log(Level.FINE, "Printjob canceled");
        // A Doc whose data cannot be read leaves data null, and nothing is disposed.
        if (printDoc != null) {
            Object data = null;
            try {
                data = printDoc.getPrintData();
            } catch (IOException ex) {
            }
            // Only a port or a pageable port is disposed here; the pages of a Book are handled
            // only by disposePrintData on failure.
            if (data instanceof DicomPrintablePort) {
                ((DicomPrintablePort) data).dispose();
            } else if (data instanceof DicomPageablePort) {
                ((DicomPageablePort) data).dispose();
            }
        }
        // The job is taken from the event, so this listener detaches from whichever job reports
        // the end.
        pje.getPrintJob().removePrintJobListener(this);
        printDoc = null;
    }

    @Override
    public void printJobCompleted(PrintJobEvent pje) {
        logger.log(Level.FINE, "job is completed");
        if (printDoc != null) {
            Object data = null;
            try {
                data = printDoc.getPrintData();
            } catch (IOException ex) {
            }
            if (data instanceof DicomPrintablePort) {
                ((DicomPrintablePort) data).dispose();
            } else if (data instanceof DicomPageablePort) {
                ((DicomPageablePort) data).dispose();
            }
        }
        pje.getPrintJob().removePrintJobListener(this);
        printDoc = null;
    }

    @Override
    public void printJobFailed(PrintJobEvent pje) {
        String error = null;
        // Example: JOB_FAILED uses the FILM_JOB_FAILED text; code 201 is looked up in
        // XpFilmErrorLookup; a code with no mapping returns UNKNOWN_FILM_ERROR and is replaced by
        // the FILM_ERROR text.
        if (pje.getPrintEventType() == PrintJobEvent.JOB_FAILED) {
            error = CvUtils.getResourceBundle().getString("FILM_JOB_FAILED");
        } else {
            error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
        }
        if (error.equals("UNKNOWN_FILM_ERROR")) {
            error = CvUtils.getResourceBundle().getString("FILM_ERROR");
        }

        logger.log(Level.INFO, "Printjob failed with code : " + pje.getPrintEventType() + ", " + error);
        if (printDoc != null) {
            Object data = null;
            try {
                data = printDoc.getPrintData();
            } catch (IOException ex) {
            }
            disposePrintData(data);
        }
        pje.getPrintJob().removePrintJobListener(this);
        printDoc = null;
    }

    /**
     * Disposes the DICOM ports of a failed film's print data: a port, a pageable port, or the
     * printable ports of a Book's pages.
     */
    public static void disposePrintData(Object data) {
        if (data instanceof DicomPrintablePort) {
            ((DicomPrintablePort) data).dispose();
        } else if (data instanceof DicomPageablePort) {
            ((DicomPageablePort) data).dispose();
        } else if (data instanceof Book) {
            Book pages = (Book) data;
            // Only pages that are DicomPrintablePort are disposed; other pages and other data
            // types are left alone, and null data does nothing.
            for (int i = 0; i < pages.getNumberOfPages(); i++) {
                if (pages.getPrintable(i) instanceof DicomPrintablePort) {
                    ((DicomPrintablePort) pages.getPrintable(i)).dispose();
                }
            }
        }
    }

    @Override
    public void printJobNoMoreEvents(PrintJobEvent pje) {
        logger.log(Level.FINE, "{0} Print Job No More Events");
    }

    @Override
    public void printJobRequiresAttention(PrintJobEvent pje) {
        logger.log(Level.FINE, "{0} Print Job Requires Attention");
    }
}
