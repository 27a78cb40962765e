package com.ge.med.terra.jfk;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The film composer: puts the images of a JImageSource, in grayscale, on the film being composed
 * for a printer (see UMAIService), in a format of rows x columns. A film is printed when it is
 * full, when the format changes, or at the end of a forced print.
 * <p>
 * Each image put on film fires a "Progress" property change whose new value is the image's number
 * plus one. A failure throws an Exception whose message is one of FILM_FORMAT_ERROR,
 * FILM_RESERVATION_ERROR (the printer can not be reached or refuses the film session) and
 * FILM_USER_CANCEL, or else tells what went wrong.
 */
public class JFilmer {

    private JImageSource source;
    private UMAIService service;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    /** The format asked for; 0 to keep the composer's. */
    private int rows = 0;
    private int cols = 0;
    private boolean seriesPrint = false;
    private boolean forcePrint = false;

    public JFilmer(JImageSource source, String printer) {
        this.source = source;
        this.service = UMAIService.getService(printer);
    }

    public JImageSource getImageSource() {
        return source;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    /**
     * Sets the film format.
     *
     * @exception Exception FILM_FORMAT_ERROR when the printer has no such format
     */
    public void setFormat(int rows, int cols) throws Exception {
        int[][] formats = service().getFormats();
        for (int i = 0; i < formats.length; i++) {
            if (formats[i][0] == rows && formats[i][1] == cols) {
                this.rows = rows;
                this.cols = cols;
                return;
            }
        }
        throw new Exception("FILM_FORMAT_ERROR");
    }

    /**
     * A series print starts on a film of its own: the film composed before it is printed first.
     */
    public void setSeriesPrintRequest(boolean seriesPrint) {
        this.seriesPrint = seriesPrint;
    }

    /**
     * A forced print prints the last film even when it is not full.
     */
    public void setForcePrint(boolean forcePrint) {
        this.forcePrint = forcePrint;
    }

    public void filmImage(int index) throws Exception {
        film(index, 1);
    }

    /**
     * Films an image dropped on the composer, as filmImage does.
     */
    public void filmImageDrop(int index) throws Exception {
        film(index, 1);
    }

    /**
     * Films count images from first on, one by one.
     */
    public void filmSeriesOnebyOne(int first, int count) throws Exception {
        film(first, count);
    }

    /**
     * Returns the service of the printer; FILM_RESERVATION_ERROR when no printer is named.
     */
    private UMAIService service() throws Exception {
        if (service == null) {
            throw new Exception("FILM_RESERVATION_ERROR");
        }
        return service;
    }

    private void film(int first, int count) throws Exception {
        UMAIService service = service();
        service.cancelled = false;
        if (seriesPrint) {
            service.printFilm();
        }
        int[] format = rows > 0 ? new int[] { rows, cols } : service.getFilmFormat();
        for (int i = first; i < first + count; i++) {
            if (service.cancelled) {
                service.dropFilm();
                throw new Exception("FILM_USER_CANCEL");
            }
            service.compose(gray(i), format[0], format[1]);
            changes.firePropertyChange("Progress", new Integer(i), new Integer(i + 1));
        }
        if (forcePrint) {
            service.printFilm();
        }
    }

    /**
     * Renders an image and converts it to 8 bit grayscale (luminance of its RGB).
     */
    private BufferedImage gray(int index) throws Exception {
        Dimension d = source.getImageDimension(index);
        BufferedImage rgb = source.getBufferedImage(index, d.width, d.height, BufferedImage.TYPE_INT_RGB);
        if (rgb == null) {
            throw new Exception("image " + index + " could not be rendered");
        }
        BufferedImage gray = new BufferedImage(d.width, d.height, BufferedImage.TYPE_BYTE_GRAY);
        WritableRaster r = gray.getRaster();
        for (int y = 0; y < d.height; y++) {
            for (int x = 0; x < d.width; x++) {
                int c = rgb.getRGB(x, y);
                r.setSample(x, y, 0, (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff) + 500) / 1000);
            }
        }
        return gray;
    }
}
