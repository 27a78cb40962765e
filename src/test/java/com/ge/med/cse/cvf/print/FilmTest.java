/*
 * Each test starts dcmprscp on a free local port with a config that names the CVFILM printer and
 * its two display formats, points the Tap filmer properties at the same port, and shows a series
 * on a BaseScreen. Films go out through the F1 and F2 actions, the film panel, the series text
 * page or a javax.print job on the default print service. The test then polls the printer's
 * database folder for stored print files and reads each one's display format and image box count
 * with dcmdump. The printer is killed after each test, and one test kills it early to see the user
 * message.
 */
package com.ge.med.cse.cvf.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garberex.dicom.network.Peers;
import com.ge.med.cse.cvf.action.XpF1FilmAction;
import com.ge.med.cse.cvf.action.XpF2FilmAction;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.BaseScreenTest;
import com.ge.med.cse.cvf.cpanels.XpFilmPanel;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.textpage.TextPage;
import com.ge.med.cse.cvf.textpage.TextPageManager.TextPageType;
import com.ge.med.cse.cvf.textpage.TextPageTest;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPageablePort;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.tap.Tap;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.event.PrintJobAdapter;
import javax.print.event.PrintJobAttributeEvent;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Filming from the CVF screen through the IOS print service to dcmtk's print SCP dcmprscp on a free
 * loopback port (the printer FILMER_NAME=CVFILM of the settings); what it stores is read back with
 * dcmdump. Also the job's format and progress rules.
 */
public class FilmTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File dir;
    private Process printer;
    /**
     * The screen that the actions and the panel film from; port is its image viewport, returned by
     * BaseScreenTest.show.
     */
    private BaseScreen screen = new BaseScreen();
    private XpMultiImageViewport port;

    static {
        // Set in a static block so the values are in place before any test makes an action or a
        // print service.
        System.setProperty("FILMER_NAME", "CVFILM");
        CvPropertiesManager.setProperty("XpF1FilmAction.byMouseFocus", "false");
    }

    @Before
    public void setUp() throws Exception {
        dir = tmp.newFolder("printer");
        // One free port shared by the printer's config and the Tap filmer properties, so both ends
        // agree.
        int p = Peers.freePort();
        new File(dir, "db").mkdirs();
        // DisplayFormat 1,1\\2,2 gives the printer the same two formats as filmer.CVFILM.formats;
        // a 3x3 request matches neither.
        String cfg = "[[GENERAL]]\n[DATABASE]\nDirectory = " + new File(dir, "db") + "\n[[COMMUNICATION]]\n[CVFILM]\n"
                + "Aetitle = CVFILM\nHostname = localhost\nPort = " + p + "\nType = LOCALPRINTER\n"
                + "DisplayFormat = 1,1\\2,2\nSupports12Bit = true\n";
        File cfgFile = new File(dir, "film.cfg");
        Files.write(cfgFile.toPath(), cfg.getBytes(StandardCharsets.ISO_8859_1));
        Tap.setProperty("filmer.CVFILM.host", "127.0.0.1");
        Tap.setProperty("filmer.CVFILM.port", String.valueOf(p));
        Tap.setProperty("filmer.CVFILM.formats", "1x1,2x2");
        printer = Peers.start(dir, p, "dcmprscp", "-c", cfgFile.getPath(), "-p", "CVFILM");
        port = BaseScreenTest.show(screen, tmp.newFolder(), 5);
    }

    @After
    public void tearDown() {
        // The SCP is killed so the next test can start its own on a new port.
        printer.destroy();
    }

    /** The stored prints of the printer, waiting up to 20 s for n of them. */
    private File[] films(int n) throws Exception {
        File[] films = new File[0];
        // Checks every 100 ms, up to 200 times, until at least n files starting with SP_ exist.
        for (int i = 0; i < 200 && films.length < n; i++) {
            Thread.sleep(100);
            films = new File(dir, "db").listFiles((d, name) -> name.startsWith("SP_"));
        }
        // A short extra wait and a fresh listing, so a test expecting exactly n also sees any
        // extra print still being written.
        Thread.sleep(300);
        return new File(dir, "db").listFiles((d, name) -> name.startsWith("SP_"));
    }

    /** The display format and the number of image boxes of a stored print. */
    private static String film(File sp) throws Exception {
        // +P prints only the tags asked for, here the display format and each image box position.
        String dump = Peers.run(true, "dcmdump", "+P", "2010,0010", "+P", "2020,0010", sp.getPath());
        // The format is the first bracketed value in the dump, for example STANDARD\\2,2.
        String format = dump.substring(dump.indexOf('[') + 1, dump.indexOf(']'));
        // A split with limit -1 yields one more piece than matches, so four ImageBoxPosition lines
        // give 5 pieces and a count of 4.
        return format + " " + (dump.split("ImageBoxPosition", -1).length - 1);
    }

    /**
     * Depth-first search by component name; the special name combo matches the first JComboBox
     * found instead.
     */
    private static Component find(Container c, String name) {
        for (Component k : c.getComponents()) {
            if (name.equals(k.getName()) || (name.equals("combo") && k instanceof JComboBox))
                return k;
            Component f = (k instanceof Container) ? find((Container) k, name) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    @Test
    public void f1FilmsTheSelectedImage() throws Exception {
        port.setPortSelection(1, 1, false);
        XpF1FilmAction f1 = new XpF1FilmAction();
        f1.setCapable(screen);
        f1.actionPerformed(null);
        File[] films = films(1);
        assertEquals(1, films.length);
        assertEquals("STANDARD\\1,1 1", film(films[0]));
        // HG_ files are the images the printer stored, and the first one's dumped value must
        // contain US 512.
        File[] images = new File(dir, "db").listFiles((d, name) -> name.startsWith("HG_"));
        String rows = Peers.run(true, "dcmdump", "+P", "0028,0010", images[0].getPath());
        assertTrue(rows, rows.contains("US 512"));
    }

    @Test
    public void f2FilmsThePageInTheViewportsFormat() throws Exception {
        XpF2FilmAction f2 = new XpF2FilmAction();
        f2.setCapable(screen);
        f2.actionPerformed(null);
        File[] films = films(1);
        assertEquals(1, films.length);
        // The viewport's 2x2 layout becomes a 2,2 format filled with four boxes.
        assertEquals("STANDARD\\2,2 4", film(films[0]));
    }

    @Test
    public void theFilmPanelFilmsARangeOfTheSeriesInTheFormatChosen() throws Exception {
        XpFilmPanel panel = new XpFilmPanel();
        panel.setScreen(screen);
        panel.panelStart();
        ((JComboBox) find(panel, "combo")).setSelectedItem("2x2");
        ((AbstractButton) find(panel, "FilmRange")).doClick();
        ((JSpinner) find(panel, "FilmFrom")).setValue(2);
        ((JSpinner) find(panel, "FilmTo")).setValue(5);
        ((AbstractButton) find(panel, "FilmSeries")).doClick();
        // The range 2 to 5 is four images, which exactly fill one 2x2 print.
        File[] films = films(1);
        assertEquals(1, films.length);
        assertEquals("STANDARD\\2,2 4", film(films[0]));
    }

    @Test
    public void theSeriesTextPageFilmsItself() throws Exception {
        BaseScreen pageScreen = new BaseScreen();
        TextPageTest.show(pageScreen, tmp.newFolder(), 3);
        TextPage page = new TextPage(pageScreen, TextPageType.SERIES);
        ((AbstractButton) find(page, "Film")).doClick();
        File[] films = films(1);
        assertEquals(1, films.length);
        assertEquals("STANDARD\\1,1 1", film(films[0]));
    }

    @Test
    public void withNoPrinterListeningTheFilmMessageShows() throws Exception {
        // waitFor makes sure the SCP has exited before the action tries to reach it.
        printer.destroy();
        printer.waitFor();
        final List<String> messages = new ArrayList<String>();
        Logger logger = Logger.getLogger(XpF1FilmAction.class.getName());
        Handler h = new Handler() {
            public void publish(LogRecord r) {
                // Only USER_MSG records are kept, so other logging from the action does not count.
                if (r.getLevel() == UserMessageLevel.USER_MSG)
                    messages.add(r.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        logger.addHandler(h);
        try {
            // With no SCP running, the service reports no PrinterStatus attribute.
            assertNull(CvUtils.getDefaultPrintService().getAttribute(PrinterStatus.class));
            XpF1FilmAction f1 = new XpF1FilmAction();
            f1.setCapable(screen);
            f1.actionPerformed(null);
        } finally {
            logger.removeHandler(h);
        }
        // Exactly one message is expected: the FC_NOT_RUN text of the resource bundle.
        assertEquals(Arrays.asList(CvUtils.getResourceBundle().getString("FC_NOT_RUN")), messages);
    }

    /** A page of the job's own: white. */
    private static class Page implements Printable {
        public int print(Graphics g, PageFormat pf, int index) {
            // Fills the imageable area and reports a page for any index it is asked for.
            g.fillRect(0, 0, (int) pf.getImageableWidth(), (int) pf.getImageableHeight());
            return PAGE_EXISTS;
        }
    }

    /**
     * The job's rules: rows and columns reach the composer only when both are set, a format the
     * printer lacks fails the job with code 201 and the film composer's text, and each image filmed
     * of a series is told as its progress.
     */
    @Test
    public void aJobFilmsInItsFormatAndTellsItsProgressOrTheFormatError() throws Exception {
        PrintService service = CvUtils.getDefaultPrintService();
        final List<Object> events = new ArrayList<Object>();
        PrintJobAdapter failures = new PrintJobAdapter() {
            public void printJobFailed(PrintJobEvent e) {
                events.add(e.getPrintEventType() + " " + XpFilmErrorLookup.getErrorString(e.getPrintEventType()));
            }
        };

        DocPrintJob job = service.createPrintJob();
        HashPrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        // Only the column count is set, so no row-column format reaches the composer and the print
        // comes out as 1,1.
        aset.add(new PrintRowColFormat(0, 2));
        job.print(new SimpleDoc(new Page(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, null), aset);
        assertEquals("STANDARD\\1,1 1", film(films(1)[0]));

        job = service.createPrintJob();
        // failures is attached to this job only, so the first job adds nothing to events.
        job.addPrintJobListener(failures);
        aset = new HashPrintRequestAttributeSet();
        // 3x3 is not among the printer's formats.
        aset.add(new PrintRowColFormat(3, 3));
        job.print(new SimpleDoc(new Page(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, null), aset);
        // Waits up to 10 s for the failure event to arrive.
        for (int i = 0; i < 100 && events.isEmpty(); i++)
            Thread.sleep(100);
        assertEquals("[201 " + CvUtils.getResourceBundle().getString("FILM_FORMAT_ERROR") + "]", events.toString());

        job = service.createPrintJob();
        job.addPrintJobAttributeListener(new PrintJobAttributeListener() {
            public void attributeUpdate(PrintJobAttributeEvent e) {
                PrintJobAttributeSet set = e.getAttributes();
                events.add(set.get(PrintProgress.class).toString());
            }
        }, null);
        // Pages images 1 to 4 of the viewport's series; the last argument is passed as given.
        DicomPageablePort series = new DicomPageablePort(port, 1, 4, 1);
        aset = new HashPrintRequestAttributeSet();
        aset.add(new PrintRowColFormat(2, 2));
        // Marks the job as a series print, so each image filmed is reported as progress.
        aset.add(new SeriesPrint("SeriesPrint", null));
        job.print(new SimpleDoc(series, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null), aset);
        // Two prints are stored by now: the 1x1 print from the first job and the 2x2 print of four
        // images; the failed job stored none.
        assertEquals(2, films(2).length);
        // events holds the earlier failure followed by progress 1 to 4, one entry per image.
        assertEquals("[201 " + CvUtils.getResourceBundle().getString("FILM_FORMAT_ERROR") + ", 1, 2, 3, 4]", events.toString());
    }
}
