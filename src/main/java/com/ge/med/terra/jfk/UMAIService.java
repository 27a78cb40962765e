package com.ge.med.terra.jfk;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.DimseUtil;
import com.garberex.dicom.network.Request;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.network.NWUtils;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.net.Socket;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The service of a DICOM printer (Basic Grayscale Print Management SCP) and the film being
 * composed for it. A printer is named by the settings (Tap properties or system properties)
 * <pre>
 *   filmer.&lt;name&gt;.aet      its AE title (default: the name)
 *   filmer.&lt;name&gt;.host     its host
 *   filmer.&lt;name&gt;.port     its port
 *   filmer.&lt;name&gt;.formats  the film formats it prints, rows x columns separated by ','
 *                         (default 1x1,2x1,1x2,2x2,3x2,2x3,3x3,4x3,3x4,5x3,3x5,4x4,5x4,4x5)
 * </pre>
 * Each film is printed on an association of its own: film session, film box in the film's
 * format (landscape when it has more columns than rows), one image box per image, print of the
 * film box, delete of the film session.
 */
public class UMAIService {

    /** AE title this side calls the printers with. */
    private static final String CALLING_TITLE = "JFILMER";

    private static final String FORMATS = "1x1,2x1,1x2,2x2,3x2,2x3,3x3,4x3,3x4,5x3,3x5,4x4,5x4,4x5";

    private static Hashtable services = new Hashtable();

    private static UMAIService service = new UMAIService(null);

    private String name;

    /** Set by cancelPrint, read by the filmer before each image. */
    volatile boolean cancelled = false;

    /** The images (TYPE_BYTE_GRAY) of the film being composed, and its format. */
    private Vector film = new Vector();
    private int filmRows = 0;
    private int filmCols = 0;

    /** Bits stored of the image boxes; 8 once the printer refused 12. */
    private int bits = 12;

    private int messageID = 0;

    private static Logger logger = Logger.getLogger(UMAIService.class.getName());

    UMAIService(String name) {
        this.name = name;
    }

    /**
     * Returns the service that answers for any printer by its name.
     */
    public static UMAIService getService() {
        return service;
    }

    /**
     * Returns the service of a printer, or null for no name.
     */
    public static synchronized UMAIService getService(String name) {
        if (name == null) {
            return null;
        }
        UMAIService s = (UMAIService) services.get(name);
        if (s == null) {
            s = new UMAIService(name);
            services.put(name, s);
        }
        return s;
    }

    /**
     * Tells whether a printer accepts an association for Basic Grayscale Print Management.
     *
     * @exception InterruptedException when the calling thread was interrupted
     */
    public boolean isAlive(String printer) throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        UMAIService s = getService(printer);
        if (s == null) {
            return false;
        }
        Socket socket = null;
        try {
            socket = s.connect();
            Association as = s.associate(socket);
            if (as == null) {
                return false;
            }
            as.sendReleaseRequest();
            as.receiveReleaseResponse();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            close(socket);
        }
    }

    /**
     * Returns the printer's name and film formats, "name|RxC_STANDARD\C,R:RxC_STANDARD\C,R...":
     * each format as rows x columns, then '_' and its DICOM image display format.
     */
    public String getPrinterInfo(String printer) {
        int[][] formats = getService(printer).getFormats();
        StringBuffer sb = new StringBuffer(printer).append('|');
        for (int i = 0; i < formats.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(formats[i][0]).append('x').append(formats[i][1]).append('_').append(displayFormat(formats[i][0], formats[i][1]));
        }
        return sb.toString();
    }

    /**
     * Cancels the filming in progress: its images not yet on film are not filmed.
     */
    public void cancelPrint() {
        cancelled = true;
    }

    /**
     * Returns the film formats of the printer, {rows, columns} each.
     */
    int[][] getFormats() {
        StringTokenizer st = new StringTokenizer(Tap.getProperty("filmer." + name + ".formats", FORMATS), ", ");
        int[][] formats = new int[st.countTokens()][];
        for (int i = 0; i < formats.length; i++) {
            String f = st.nextToken();
            int x = f.indexOf('x');
            formats[i] = new int[] { Integer.parseInt(f.substring(0, x)), Integer.parseInt(f.substring(x + 1)) };
        }
        return formats;
    }

    /**
     * Returns the format of the film being composed, or the printer's first format when no film is.
     */
    synchronized int[] getFilmFormat() {
        if (!film.isEmpty()) {
            return new int[] { filmRows, filmCols };
        }
        return getFormats()[0];
    }

    /**
     * Puts an image on the film being composed. A film of another format is printed first; a full
     * film is printed.
     */
    synchronized void compose(BufferedImage image, int rows, int cols) throws Exception {
        if (!film.isEmpty() && (rows != filmRows || cols != filmCols)) {
            printFilm();
        }
        filmRows = rows;
        filmCols = cols;
        film.addElement(image);
        if (film.size() >= rows * cols) {
            printFilm();
        }
    }

    /**
     * Prints the film being composed, full or not; it is dropped whether printing succeeds or not.
     */
    synchronized void printFilm() throws Exception {
        if (film.isEmpty()) {
            return;
        }
        try {
            print();
        } finally {
            film.removeAllElements();
        }
    }

    /**
     * Drops the film being composed.
     */
    synchronized void dropFilm() {
        film.removeAllElements();
    }

    /**
     * Connects to the printer.
     */
    private Socket connect() throws Exception {
        String port = Tap.getProperty("filmer." + name + ".port");
        if (port == null) {
            throw new Exception("no setting filmer." + name + ".port");
        }
        return NWUtils.getNWSocket(Tap.getProperty("filmer." + name + ".host", "localhost"), Integer.parseInt(port.trim()),
                Integer.parseInt(Tap.getProperty("tap.dm.nw.socketTmo", "-1")));
    }

    /**
     * Opens an association with the printer, or returns null when it refuses Basic Grayscale Print
     * Management.
     */
    private Association associate(Socket socket) throws Exception {
        Request request = new Request();
        request.setCalledTitle(Tap.getProperty("filmer." + name + ".aet", name));
        request.setCallingTitle(CALLING_TITLE);
        request.addPresentationContext(4143, new int[] { 8193 });
        return NWUtils.associate(socket, request, 4143);
    }

    private static void close(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prints the film: a film session is reserved (FILM_RESERVATION_ERROR when the printer can not
     * be reached or refuses it), a film box created in the film's format (FILM_FORMAT_ERROR when
     * the printer refuses it), the image boxes set, the film box printed and the session deleted.
     */
    private void print() throws Exception {
        Socket socket = null;
        Association as = null;
        try {
            String session = null;
            try {
                socket = connect();
                as = associate(socket);
                if (as != null) {
                    DicomObject attrs = new DicomObject();
                    attrs.set_ge(0x2000, 0x0010, "1");
                    session = create(as, 4145, attrs, null);
                }
            } catch (Exception e) {
                logger.log(Level.WARNING, "no film session at " + name + ": " + e);
            }
            if (session == null) {
                throw new Exception("FILM_RESERVATION_ERROR");
            }
            DicomObject ref = new DicomObject();
            ref.set_ge(0x0008, 0x1150, "1.2.840.10008.5.1.1.1");
            ref.set_ge(0x0008, 0x1155, session);
            DicomObject attrs = new DicomObject();
            attrs.set_ge(0x2010, 0x0010, displayFormat(filmRows, filmCols));
            attrs.set_ge(0x2010, 0x0040, filmCols > filmRows ? "LANDSCAPE" : "PORTRAIT");
            attrs.set_ge(0x2010, 0x0500, ref);
            DicomObject[] boxes = new DicomObject[1];
            String filmBox = create(as, 4146, attrs, boxes);
            if (filmBox == null) {
                throw new Exception("FILM_FORMAT_ERROR");
            }
            for (int i = 0; i < film.size(); i++) {
                DicomObject box = (DicomObject) boxes[0].get_ge(0x2010, 0x0510, i);
                if (box == null) {
                    throw new Exception("no image box " + (i + 1) + " in the film box of " + name);
                }
                String imageBox = (String) box.get_ge(0x0008, 0x1155);
                int status = setImageBox(as, imageBox, i + 1, (BufferedImage) film.elementAt(i), bits);
                if (failed(status) && bits == 12) {
                    bits = 8;
                    status = setImageBox(as, imageBox, i + 1, (BufferedImage) film.elementAt(i), bits);
                }
                if (failed(status)) {
                    throw new Exception("image box " + (i + 1) + " refused by " + name + ", status " + Integer.toHexString(status));
                }
            }
            int status = exchange(as, DimseUtil.createNActionRequest(nextID(), 4146, filmBox, 1), null, null);
            if (failed(status)) {
                throw new Exception("film box not printed by " + name + ", status " + Integer.toHexString(status));
            }
            exchange(as, DimseUtil.createNDeleteRequest(nextID(), 4145, session), null, null);
            as.sendReleaseRequest();
            as.receiveReleaseResponse();
            as = null;
        } finally {
            // a film left unprinted: its session ends with the association
            if (as != null) {
                try {
                    as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
                } catch (Exception e) {
                }
            }
            close(socket);
        }
    }

    /**
     * Sends an N-CREATE of a SOP class; returns the SOP instance UID the printer gave, or null when
     * it failed. The data set of the answer, if any, goes to answer[0].
     */
    private String create(Association as, int sopClass, DicomObject attrs, DicomObject[] answer) throws Exception {
        DicomObject[] rsp = new DicomObject[2];
        int status = exchange(as, DimseUtil.createNCreateRequest(nextID(), sopClass, 0), attrs, rsp);
        if (answer != null) {
            answer[0] = rsp[1] == null ? new DicomObject() : rsp[1];
        }
        return failed(status) ? null : rsp[0].getS(13);
    }

    /**
     * Sets an image box to an image, its pixels scaled to bits stored (8 or 12).
     */
    private int setImageBox(Association as, String imageBox, int position, BufferedImage image, int bits) throws Exception {
        int w = image.getWidth();
        int h = image.getHeight();
        Raster r = image.getRaster();
        byte[] pixels = new byte[bits == 8 ? w * h : 2 * w * h];
        for (int y = 0, n = 0; y < h; y++) {
            for (int x = 0; x < w; x++, n++) {
                int v = r.getSample(x, y, 0);
                if (bits == 8) {
                    pixels[n] = (byte) v;
                } else {
                    v = (v * 4095 + 127) / 255;
                    pixels[2 * n] = (byte) v;
                    pixels[2 * n + 1] = (byte) (v >> 8);
                }
            }
        }
        DicomObject img = new DicomObject();
        img.set_ge(0x0028, 0x0002, new Integer(1));
        img.set_ge(0x0028, 0x0004, "MONOCHROME2");
        img.set_ge(0x0028, 0x0010, new Integer(h));
        img.set_ge(0x0028, 0x0011, new Integer(w));
        img.set_ge(0x0028, 0x0034, "1\\1");
        img.set_ge(0x0028, 0x0100, new Integer(bits == 8 ? 8 : 16));
        img.set_ge(0x0028, 0x0101, new Integer(bits));
        img.set_ge(0x0028, 0x0102, new Integer(bits - 1));
        img.set_ge(0x0028, 0x0103, new Integer(0));
        img.set_ge(0x7fe0, 0x0010, pixels);
        DicomObject attrs = new DicomObject();
        attrs.set_ge(0x2020, 0x0010, new Integer(position));
        attrs.set_ge(0x2020, 0x0110, img);
        return exchange(as, DimseUtil.createNSetRequest(nextID(), 4147, imageBox), attrs, null);
    }

    /**
     * Sends a request and reads its answer; returns the status. The answer's command and data set
     * go to rsp[0] and rsp[1].
     */
    private int exchange(Association as, DicomObject cmd, DicomObject data, DicomObject[] rsp) throws Exception {
        as.send(4143, cmd, data);
        DicomObject answer = as.receiveCommand();
        DicomObject answerData = answer.getI(8) == 257 ? null : as.receiveData();
        if (rsp != null) {
            rsp[0] = answer;
            rsp[1] = answerData;
        }
        return answer.getI(9);
    }

    /**
     * A status other than success (0) or a warning (0xB...).
     */
    private static boolean failed(int status) {
        return status != 0 && (status & 0xf000) != 0xb000;
    }

    private Integer nextID() {
        messageID = (messageID + 1) & 0xffff;
        return new Integer(messageID);
    }

    /**
     * The DICOM image display format of rows x columns: "STANDARD\columns,rows".
     */
    static String displayFormat(int rows, int cols) {
        return "STANDARD\\" + cols + "," + rows;
    }
}
