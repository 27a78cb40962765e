/*
 * Checks two ways the screen's contents leave the application. An export action writes the screen
 * to an image file chosen in a file chooser. A save action stores a range of images, as displayed,
 * as a new series in the data session. The export test shows the screen in a real frame and
 * answers the chooser from a Swing timer, so it is skipped when no display is present. Both tests
 * load phantom images onto a new screen through TextPageTest.show.
 */
package com.ge.med.cse.cvf.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.textpage.TextPageTest;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The screen exported as a PNG file, and images saved as they are shown into MediaViewer's
 * repository.
 */
public class SaveAndExportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BaseScreen screen = new BaseScreen();

    /** Needs a display: the file is chosen in a file chooser, answered here. */
    @Test
    public void theScreenIsExportedAsThePNGFileChosen() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TextPageTest.show(screen, tmp.newFolder(), 3);
        final File png = new File(tmp.getRoot(), "screen.png");
        final JFrame frame = new JFrame();
        final JButton button = new JButton("Export");
        // The button serves only as the source of the action event; the screen takes the frame's
        // centre.
        frame.getContentPane().add(screen);
        frame.getContentPane().add(button, "South");
        frame.setSize(600, 600);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.setVisible(true);
            }
        });
        // Polls every half second, on the event thread, for a showing dialog and answers it once.
        // It assumes the chooser is the dialog's first content component.
        Timer answer = new Timer(500, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JFileChooser chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                        // the type PNG chosen and a name typed without its extension
                        for (FileFilter type : chooser.getChoosableFileFilters())
                            if ("PNG".equals(type.getDescription()))
                                chooser.setFileFilter(type);
                        // The name is given without an extension, yet the file read below is
                        // screen.png, so the test expects the export to add the extension of the
                        // chosen type.
                        chooser.setSelectedFile(new File(tmp.getRoot(), "screen"));
                        chooser.approveSelection();
                        ((Timer) e.getSource()).stop();
                    }
                }
            }
        });
        // The timer is started before the export so that it is already polling when the action
        // opens its chooser.
        answer.start();
        final XpExportScreenAction export = new XpExportScreenAction();
        export.setCapable(screen);
        // The action runs on the event thread, and the file is read only after invokeAndWait has
        // returned.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                export.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "export"));
            }
        });
        frame.dispose();
        BufferedImage image = ImageIO.read(png);
        assertNotNull(image);
        // The PNG must have the screen's own pixel size, not the frame's 600 x 600.
        assertEquals(screen.getWidth(), image.getWidth());
        assertEquals(screen.getHeight(), image.getHeight());
    }

    @Test
    public void aRangeOfImagesIsSavedAsShownInASeriesOfTheDescriptionGiven() throws Exception {
        DMSession db = TextPageTest.show(screen, tmp.newFolder(), 4);
        XpSaveStateAction save = new XpSaveStateAction();
        save.setCapable(screen);
        save.setMode(3);
        // The range 2 to 3 yields the two images checked below, so both ends are included.
        save.setImageRange(2, 3);
        save.setSeriesDescription("SAVED");
        save.actionPerformed(null);
        DMObject saved = null;
        // The saved series is found by the element whose value matches the description set above.
        // String.valueOf turns a missing value into the text null, so series without one are
        // skipped rather than failing.
        for (DMObject s : db.getRelated("series")) {
            if ("SAVED".equals(String.valueOf(s.getValue(0x0008, 0x103E)).trim()))
                saved = s;
        }
        assertNotNull(saved);
        DMObject[] images = saved.getRelated("image");
        assertEquals(2, images.length);
        // Each saved image must be marked as a derived screen save.
        assertEquals("DERIVED\\SECONDARY\\SCREEN SAVE", String.valueOf(images[0].getValue(0x0008, 0x0008)).trim());
        assertEquals("128", String.valueOf(images[0].getValue(0x0028, 0x0011)).trim());
    }
}
