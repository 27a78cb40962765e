/*
 * Prints an XPscreen of two image ports through the default printer into a PDF, converts that PDF
 * to PNG with ghostscript, and checks the picture. The print dialog blocks, so printing runs on
 * its own thread while a Robot presses Enter to confirm it. The newest non-empty PDF written since
 * the test began is taken as the output, and then the dark port area is found and measured.
 */
package com.ge.med.terra.xpv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeTrue;

import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.print.PrintService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Needs a display and CUPS with the cups-pdf printer "PDF" as the default printer, writing to
 * ~/PDF, and ghostscript (skipped without them). .ci/run sets them up.
 */
public class XPprintTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theScreenPrintsToAPdfPageShowingItsPorts() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        PrintService pdf = PrinterJob.getPrinterJob().getPrintService();
        assumeTrue(pdf != null && pdf.getName().equals("PDF"));
        File out = new File(System.getProperty("user.home"), "PDF");
        // PDFs older than one second before this time are ignored, so files from earlier runs in
        // the output folder are not taken.
        long start = System.currentTimeMillis();

        DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
        new ImageCreator().install(1, 1, 2, 4, s);
        DMObject[] series = s.getRelated("series");
        XPscreen screen = new XPscreen();
        screen.setLayout(new XPscreenLayout("1,2"));
        for (int i = 0; i < 2; i++) {
            XpMultiImageViewport port = new XpMultiImageViewport();
            port.setImages(XpMedicalDmImage.wrapDMImages(series[i].getImages(null)));
            screen.addPort(port, i);
        }
        // The screen is printed at 800 by 400, a 2:1 shape that the ratio check below relies on.
        final XPprint xp = new XPprint(screen, 1, 800, 400, false);
        // the print dialog is modal: Enter prints
        Thread dialog = new Thread(() -> xp.print());
        dialog.start();
        Robot r = new Robot();
        // The three-second wait gives the dialog time to appear before Enter is sent; join then
        // waits at most ten seconds for printing to return.
        Thread.sleep(3000);
        r.keyPress(KeyEvent.VK_ENTER);
        r.keyRelease(KeyEvent.VK_ENTER);
        dialog.join(10000);

        File page = null;
        for (int i = 0; i < 60 && page == null; i++) {
            Thread.sleep(1000);
            File[] pdfs = out.listFiles((d, n) -> n.endsWith(".pdf"));
            for (int j = 0; pdfs != null && j < pdfs.length; j++)
                if (pdfs[j].lastModified() >= start - 1000 && pdfs[j].length() > 0)
                    page = pdfs[j];
        }
        assertNotNull("no PDF in " + out, page);
        Thread.sleep(1000);
        File png = new File(tmp.getRoot(), "page.png");
        // At 36 dots per inch the page becomes a small PNG, which keeps the pixel scans below
        // short.
        Process gs = new ProcessBuilder("gs", "-q", "-dNOPAUSE", "-dBATCH", "-sDEVICE=png16m", "-r36",
                "-sOutputFile=" + png.getPath(), page.getPath()).inheritIO().start();
        assertTrue(gs.waitFor(60, TimeUnit.SECONDS));
        BufferedImage im = ImageIO.read(png);
        // the ports' black background, 800 x 400 scaled to the page, holds the phantoms' white discs
        int x0 = im.getWidth(), y0 = im.getHeight(), x1 = -1, y1 = -1;
        for (int y = 0; y < im.getHeight(); y++)
            for (int x = 0; x < im.getWidth(); x++)
                if ((im.getRGB(x, y) & 0xff) < 30) {
                    x0 = Math.min(x0, x); y0 = Math.min(y0, y); x1 = Math.max(x1, x); y1 = Math.max(y1, y);
                }
        assertTrue("no ports printed", x1 > x0 && y1 > y0);
        // The box's width over height must be 2 within 0.1, to match the 800 by 400 print; for
        // example, a 200 by 100 box gives 2.0.
        assertEquals(2.0, (x1 - x0 + 1) / (double) (y1 - y0 + 1), 0.1);
        int white = 0;
        for (int y = y0; y <= y1; y++)
            for (int x = x0; x <= x1; x++)
                if ((im.getRGB(x, y) & 0xff) > 225) white++;
        // More than a fifth of the box must be bright, with blue above 225, which the phantoms'
        // white discs provide.
        assertTrue("white " + white, white > (x1 - x0) * (y1 - y0) / 5);
    }
}
