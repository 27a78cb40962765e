/*
 * Runs commands typed into TclShell against a BaseScreen whose action map holds four viewer
 * actions, and watches their effects through a property-change listener on the screen and a log
 * handler on BaseAction's logger. The handler keeps only USER_MSG records, so a wrong parameter
 * shows up as the INV_PARAM resource string. The shell is given its screen before any execute
 * call.
 */
package com.ge.med.cse.cvf.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.action.XpMinMaxPortAction;
import com.ge.med.cse.cvf.action.XpPanAction;
import com.ge.med.cse.cvf.action.XpPropagateAllAction;
import com.ge.med.cse.cvf.action.XpShowHideGraphics;
import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.Action;

import org.junit.Assume;
import org.junit.Test;

/**
 * Review commands typed into the command line: the actions of the screen's action map, as XPVApp
 * puts the configured keyboard actions there. Needs a display (the command line is a frame).
 */
public class TclShellReviewTest {

    @Test
    public void aCommandRunsItsActionAndAWrongParameterIsTold() {
        // Assume skips the test on a headless JVM rather than failing it.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        BaseScreen screen = new BaseScreen();
        Action[] actions = { new XpPropagateAllAction(), new XpPanAction(), new XpShowHideGraphics(), new XpMinMaxPortAction() };
        // Each action is keyed by its NAME value.
        for (int i = 0; i < actions.length; i++)
            screen.getActionMap().put(actions[i].getValue(Action.NAME), actions[i]);
        final List<Object> modes = new ArrayList<Object>();
        // The listener is bound to this exact property name, and a different spelling would leave
        // modes empty so that modes.get(0) throws.
        screen.addPropertyChangeListener("ira_propagtion_mode", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                modes.add(evt.getNewValue());
            }
        });
        final List<String> messages = new ArrayList<String>();
        Handler handler = new Handler() {
            public void publish(LogRecord r) {
                // Only user-message records are kept, so messages.get(0) is the first message
                // meant for the user.
                if (r.getLevel() == UserMessageLevel.USER_MSG)
                    messages.add(r.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        // Logger.getLogger returns the same shared logger for this name, so the handler must be
        // removed in finally or it would keep collecting records in later tests.
        Logger logger = Logger.getLogger(BaseAction.class.getName());
        logger.addHandler(handler);
        TclShell shell = new TclShell();
        try {
            shell.setScreen(screen);
            assertTrue(shell.execute("propall"));
            assertEquals("PROPAGATION_MODE_ALL", modes.get(0));
            // execute still returns true for a known command given a wrong parameter, and the
            // error reaches the user as a log message instead.
            assertTrue(shell.execute("pan 1 2 3"));
            assertEquals(CvUtils.getResourceBundle().getString("INV_PARAM"), messages.get(0));
            // ctrl G's action is a command too
            assertTrue(shell.execute("shg"));
            // as is the min/max port action of the image menu
            assertTrue(shell.execute("minmax"));
        } finally {
            // Cleanup runs even when an assertion fails, and the shell's frame is disposed.
            logger.removeHandler(handler);
            shell.dispose();
        }
    }
}
