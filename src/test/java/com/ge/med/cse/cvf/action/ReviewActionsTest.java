/*
 * Runs review actions against a five-image phantom port shown 2 x 2 on a new screen. Each test
 * checks the port's window, colour map, inversion or frame index, or the user message an action
 * logs. Every action goes through run, which binds it to the screen, hands it parameters and fires
 * it. Messages are caught by a handler that is attached to the action logger before each test and
 * detached after it, so the tests read them from a list in the order they were logged.
 */
package com.ge.med.cse.cvf.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.BaseScreenTest;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpMultiImageViewport;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.Action;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The review actions on the CVF screen showing a port of five CT phantom images in 2 x 2, given
 * their parameters as the command line and the menus give them: window presets, colour maps,
 * inversion, paging and the messages of wrong parameters.
 */
public class ReviewActionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BaseScreen screen = new BaseScreen();
    private XpMultiImageViewport port;
    private List<String> messages = new ArrayList<String>();
    private Logger logger = Logger.getLogger(BaseAction.class.getName());
    /**
     * Keeps only records at the user-message level, so other logging by the actions does not shift
     * the indexes the tests read with messages.get(0).
     */
    private Handler handler = new Handler() {
        public void publish(LogRecord r) {
            if (r.getLevel() == UserMessageLevel.USER_MSG)
                messages.add(r.getMessage());
        }
        public void flush() {
        }
        public void close() {
        }
    };

    @Before
    public void setUp() throws Exception {
        port = BaseScreenTest.show(screen, tmp.newFolder(), 5);
        // Loggers are shared by name for the whole run, so the handler must be removed in
        // tearDown. Otherwise each test would add another handler and every message would be
        // recorded once per earlier test.
        logger.addHandler(handler);
    }

    @After
    public void tearDown() {
        logger.removeHandler(handler);
    }

    /**
     * Binds, parameterises and fires the action on the test's screen, in that order; when no
     * parameters are given, the action receives null rather than an empty array.
     */
    private void run(BaseAction action, String... params) {
        action.setCapable(screen);
        action.setParams(params.length == 0 ? null : params);
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "test"));
    }

    /**
     * Expected messages come from the application's resource bundle, so the assertions follow its
     * wording rather than fixed strings.
     */
    private static String text(String key) {
        return CvUtils.getResourceBundle().getString(key);
    }

    @Test
    public void aWindowPresetOfTheModalityWindowsTheImage() {
        // CT preset 2 of the display preferences: Lung, width 1500, level -600
        run(new XpWindowPresetAction(), "2");
        // A width of 1500 around level -600 spans -600 - 750 = -1350 to -600 + 750 = 150.
        assertEquals(-1350, port.getWinMin(), 1e-6);
        assertEquals(150, port.getWinMax(), 1e-6);
        // Preset 9 is rejected: the window keeps the lower bound from preset 2, and the first user
        // message is the invalid-parameter text.
        run(new XpWindowPresetAction(), "9");
        assertEquals(-1350, port.getWinMin(), 1e-6);
        assertEquals(text("INV_PARAM"), messages.get(0));
    }

    @Test
    public void theHotColourMapIsReadFromItsFileAndShown() {
        run(new XpColorMapAction(), "hot");
        int[] map = port.getColorMap();
        assertEquals(256, map.length);
        // Entry 0 is black. For entry 100 the mask 0xFF00FF keeps only red and blue, so the check
        // holds wherever that entry lies between red and yellow; the 0xFFFFFF masks drop the top
        // byte.
        assertEquals(0x000000, map[0] & 0xFFFFFF);
        // hot goes through red and yellow to white: red in the high byte, as the image renderer reads it
        assertEquals(0xFF0000, map[100] & 0xFF00FF);
        assertEquals(0xFFFFFF, map[255] & 0xFFFFFF);
        // Gray is shown without a map, so the port's map goes back to null.
        run(new XpColorMapAction(), "gray");
        assertEquals(null, port.getColorMap());
    }

    @Test
    public void anUppercaseColourMapNameGivesTheMapAndNameOfItsFile() {
        XpColorMapAction hot = new XpColorMapAction();
        // The name is matched whatever its case, yet the action's display name comes from the
        // lowercase key hot_NAME.
        run(hot, "HOT");
        assertEquals(0xFF0000, port.getColorMap()[100] & 0xFF00FF);
        assertEquals(text("hot_NAME"), hot.getValue(Action.NAME));
    }

    @Test
    public void inverseGrayInvertsTheImage() {
        run(new XpColorMapAction(), "inverse", "gray");
        // inverse followed by gray inverts the video and sets no colour map.
        assertTrue(port.isVideoInverted());
        assertEquals(null, port.getColorMap());
    }

    @Test
    public void grayAfterInverseGrayShowsTheImageUninverted() {
        run(new XpColorMapAction(), "inverse", "gray");
        // A plain gray afterwards clears the inversion as well as the map.
        run(new XpColorMapAction(), "gray");
        assertFalse(port.isVideoInverted());
    }

    @Test
    public void wrongParametersGiveTheirMessages() {
        // inverse followed by hot is rejected with the invalid-parameter text.
        run(new XpColorMapAction(), "inverse", "hot");
        assertEquals(text("INV_PARAM"), messages.get(0));
        // The list is cleared between cases so that each check reads index 0.
        messages.clear();
        // Three parameters exceed what the colour map action takes, which gives a different
        // message from an invalid value.
        run(new XpColorMapAction(), "a", "b", "c");
        assertEquals(text("TOO_MANY_PARAM"), messages.get(0));
        messages.clear();
        // The pan, propagate-all and tick-mark actions each log the invalid-parameter text for a
        // count or value they do not accept.
        run(new XpPanAction(), "1", "2", "3");
        assertEquals(text("INV_PARAM"), messages.get(0));
        messages.clear();
        run(new XpPropagateAllAction(), "x");
        assertEquals(text("INV_PARAM"), messages.get(0));
        messages.clear();
        run(new XpTickMarkAction(), "sideways");
        assertEquals(text("INV_PARAM"), messages.get(0));
    }

    @Test
    public void pagingMovesAPageAndStopsAtTheEnds() {
        // 2 x 2 images a page, 5 images
        run(new XpPageDownAction());
        // Five images at four a page: from image 0, page down shows image 4 on the last page, so a
        // second page down stays there. Page up returns to 0 and then stops at the first page.
        assertEquals(4, port.getFrameIndex());
        run(new XpPageDownAction());
        assertEquals(4, port.getFrameIndex());
        run(new XpPageUpAction());
        assertEquals(0, port.getFrameIndex());
        run(new XpPageUpAction());
        assertEquals(0, port.getFrameIndex());
    }
}
