package com.ge.med.terra.jfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberex.dicom.network.Peers;
import com.ge.med.terra.tap.Tap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The film composer against dcmtk's print SCP dcmprscp, started on a free loopback port: what it
 * stores (Stored Print and Hardcopy Grayscale Image objects) is read back with dcmdump.
 */
public class JFilmerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The "Progress" values fired. */
    private Vector progress = new Vector();

    /**
     * Starts dcmprscp as the printer of AE title name on a free port, with the display formats
     * ("1,1\2,2": columns,rows) and 12 bit support given; its database is dir/db. The printer's
     * settings are made.
     */
    private Process printer(File dir, String name, String displayFormats, boolean twelveBit) throws Exception {
        int port = Peers.freePort();
        new File(dir, "db").mkdirs();
        String cfg = "[[GENERAL]]\n[DATABASE]\nDirectory = " + new File(dir, "db") + "\n"
                + "[PRINT]\nDirectory = " + dir + "\n"
                + "[[COMMUNICATION]]\n[" + name + "]\nAetitle = " + name + "\nHostname = localhost\n"
                + "Port = " + port + "\nType = LOCALPRINTER\nDisplayFormat = " + displayFormats + "\n"
                + "FilmSizeID = 8INX10IN\nMagnificationType = REPLICATE\nMediumType = PAPER\n"
                + "MinDensity = 20\nMaxDensity = 320\nMaxPDU = 32768\nSupports12Bit = " + twelveBit + "\n";
        File cfgFile = new File(dir, "dcmpstat.cfg");
        Files.write(cfgFile.toPath(), cfg.getBytes(StandardCharsets.ISO_8859_1));
        Tap.setProperty("filmer." + name + ".host", "127.0.0.1");
        Tap.setProperty("filmer." + name + ".port", String.valueOf(port));
        return Peers.start(dir, port, "dcmprscp", "-c", cfgFile.getPath(), "-p", name);
    }

    /**
     * Synthetic images of 64 x 32: the upper half in the colours given, the lower half white.
     */
    private static JImageSource source(final Color[] colors) {
        return new JImageSource() {
            public BufferedImage getBufferedImage(int index, int width, int height, int type) {
                BufferedImage bi = new BufferedImage(width, height, type);
                Graphics g = bi.getGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, width, height);
                g.setColor(colors[index]);
                g.fillRect(0, 0, width, height / 2);
                return bi;
            }

            public String getESI(int index) {
                return null;
            }

            public Dimension getImageDimension(int index) {
                return new Dimension(64, 32);
            }

            public int getNumberOfImages() {
                return colors.length;
            }

            public InputStream getSSaveImage(int index, int width, int height) {
                return null;
            }

            public String imagePath(int index) {
                return null;
            }
        };
    }

    private JFilmer filmer(JImageSource source, String name) {
        JFilmer filmer = new JFilmer(source, name);
        filmer.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                progress.add(e.getPropertyName() + "=" + e.getNewValue());
            }
        });
        return filmer;
    }

    /** The files of a kind (SP_ stored print, HG_ hardcopy image) the printer stored. */
    private static File[] stored(File dir, final String prefix) {
        File[] files = new File(dir, "db").listFiles((d, n) -> n.startsWith(prefix));
        return files == null ? new File[0] : files;
    }

    /** The values of an element in a dump of a file, in their order. */
    private static Vector values(File f, String tag) throws Exception {
        String dump = Peers.run(true, "dcmdump", "+L", "+P", tag, f.getPath());
        Matcher m = Pattern.compile("\\(" + tag + "\\) \\w\\w \\[?([^\\]#]*?)\\]? +#").matcher(dump);
        Vector v = new Vector();
        while (m.find()) {
            v.add(m.group(1));
        }
        return v;
    }

    /** The display format and orientation of each film the printer stored, sorted. */
    private static String films(File dir) throws Exception {
        File[] films = stored(dir, "SP_");
        Vector v = new Vector();
        for (int i = 0; i < films.length; i++) {
            v.add(values(films[i], "2010,0010").get(0) + " " + values(films[i], "2010,0040").get(0));
        }
        Collections.sort(v);
        return v.toString();
    }

    /**
     * One image on the default film (1x1), in colour, goes to a printer of 12 bits as the
     * luminance in 12 bits. A film of one row and two columns goes landscape (the printer derives
     * landscape formats from its portrait ones); a 2x2 film it has no display format for is
     * refused.
     */
    @Test
    public void filmsOneImage() throws Exception {
        File dir = tmp.newFolder("printer");
        Process p = printer(dir, "FILM1", "1,1\\1,2", true);
        try {
            assertTrue(UMAIService.getService().isAlive("FILM1"));
            filmer(source(new Color[] { Color.RED }), "FILM1").filmImage(0);
            assertEquals("[Progress=1]", progress.toString());
            assertEquals("[STANDARD\\1,1 PORTRAIT]", films(dir));
            File[] images = stored(dir, "HG_");
            assertEquals(1, images.length);
            assertEquals("[32]", values(images[0], "0028,0010").toString());
            assertEquals("[64]", values(images[0], "0028,0011").toString());
            assertEquals("[12]", values(images[0], "0028,0101").toString());
            String[] pixels = ((String) values(images[0], "7fe0,0010").get(0)).split("\\\\");
            assertEquals(64 * 32, pixels.length);
            // red is 76 of 255 in luminance, 1220 of 4095
            assertEquals(1220, Integer.parseInt(pixels[0], 16));
            assertEquals(4095, Integer.parseInt(pixels[pixels.length - 1], 16));

            JFilmer filmer = filmer(source(new Color[] { Color.RED }), "FILM1");
            filmer.setFormat(1, 2);
            filmer.setForcePrint(true);
            filmer.filmImage(0);
            assertEquals("[STANDARD\\1,1 PORTRAIT, STANDARD\\2,1 LANDSCAPE]", films(dir));

            filmer = filmer(source(new Color[] { Color.RED }), "FILM1");
            filmer.setFormat(2, 2);
            filmer.setForcePrint(true);
            try {
                filmer.filmImage(0);
                fail("2x2 printed");
            } catch (Exception e) {
                assertEquals("FILM_FORMAT_ERROR", e.getMessage());
            }
            assertEquals("[STANDARD\\1,1 PORTRAIT, STANDARD\\2,1 LANDSCAPE]", films(dir));
        } finally {
            p.destroy();
        }
    }

    /**
     * A 2x2 page of four images goes, one image a box in order, on one film to a printer that
     * takes 8 bits only: three filmed as a series wait in the composer, the fourth, filmed with no
     * format of its own, fills their film.
     */
    @Test
    public void filmsA2x2Page() throws Exception {
        File dir = tmp.newFolder("printer");
        Process p = printer(dir, "FILM4", "1,1\\2,2", false);
        try {
            int[] grays = { 40, 90, 140, 190 };
            Color[] colors = new Color[grays.length];
            for (int i = 0; i < grays.length; i++) {
                colors[i] = new Color(grays[i], grays[i], grays[i]);
            }
            JFilmer filmer = filmer(source(colors), "FILM4");
            filmer.setFormat(2, 2);
            filmer.setSeriesPrintRequest(true);
            filmer.filmSeriesOnebyOne(0, 3);
            assertEquals(0, stored(dir, "SP_").length);
            filmer(source(colors), "FILM4").filmImage(3);
            assertEquals("[Progress=1, Progress=2, Progress=3, Progress=4]", progress.toString());

            assertEquals("[STANDARD\\2,2 PORTRAIT]", films(dir));
            File[] films = stored(dir, "SP_");
            assertEquals("[1, 2, 3, 4]", values(films[0], "2020,0010").toString());
            Vector boxes = values(films[0], "0008,1155");
            File[] images = stored(dir, "HG_");
            assertEquals(4, images.length);
            for (int i = 0; i < images.length; i++) {
                int position = boxes.indexOf(values(images[i], "0008,0018").get(0));
                assertEquals("[8]", values(images[i], "0028,0101").toString());
                // two 8 bit pixels a word
                String pixel = ((String) values(images[i], "7fe0,0010").get(0)).substring(0, 4);
                assertEquals(grays[position] * 257, Integer.parseInt(pixel, 16));
            }
        } finally {
            p.destroy();
        }
    }

    /**
     * The errors IOSPrinterJob turns into film error codes: no printer listening, a format the
     * printer has not, a cancel while filming.
     */
    @Test
    public void errorsAsThePrintJobReadsThem() throws Exception {
        Tap.setProperty("filmer.NOFILM.port", String.valueOf(Peers.freePort()));
        assertFalse(UMAIService.getService().isAlive("NOFILM"));
        try {
            filmer(source(new Color[] { Color.GRAY }), "NOFILM").filmImage(0);
            fail("filmed without a printer");
        } catch (Exception e) {
            assertEquals("FILM_RESERVATION_ERROR", e.getMessage());
        }

        Tap.setProperty("filmer.NOFILM.formats", "1x1,2x2");
        try {
            filmer(source(new Color[] { Color.GRAY }), "NOFILM").setFormat(3, 3);
            fail("3x3 taken");
        } catch (Exception e) {
            assertEquals("FILM_FORMAT_ERROR", e.getMessage());
        }

        // cancelled while the second of three images is rendered, on a 2x2 film not yet full
        progress.clear();
        final JImageSource images = source(new Color[] { Color.GRAY, Color.GRAY, Color.GRAY });
        JFilmer filmer = filmer(new JImageSource() {
            public BufferedImage getBufferedImage(int index, int width, int height, int type) {
                if (index == 1) {
                    UMAIService.getService("NOFILM").cancelPrint();
                }
                return images.getBufferedImage(index, width, height, type);
            }

            public String getESI(int index) {
                return null;
            }

            public Dimension getImageDimension(int index) {
                return images.getImageDimension(index);
            }

            public int getNumberOfImages() {
                return 3;
            }

            public InputStream getSSaveImage(int index, int width, int height) {
                return null;
            }

            public String imagePath(int index) {
                return null;
            }
        }, "NOFILM");
        filmer.setFormat(2, 2);
        try {
            filmer.filmSeriesOnebyOne(0, 3);
            fail("not cancelled");
        } catch (Exception e) {
            assertEquals("FILM_USER_CANCEL", e.getMessage());
        }
        assertEquals("[Progress=1, Progress=2]", progress.toString());
        // the cancelled film is dropped: nothing is left to print
        UMAIService.getService("NOFILM").printFilm();
    }

    /**
     * The printer info the film panel lists the formats from: the name, then each format as rows x
     * columns and its DICOM display format (columns,rows).
     */
    @Test
    public void printerInfo() throws Exception {
        Tap.setProperty("filmer.INFO.formats", "1x1, 2x3");
        assertEquals("INFO|1x1_STANDARD\\1,1:2x3_STANDARD\\3,2", UMAIService.getService("INFO").getPrinterInfo("INFO"));
    }
}
