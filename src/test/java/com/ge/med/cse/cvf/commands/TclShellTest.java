/*
 * Checks that TclShell finds a typed command both in the screen's action map and among the actions
 * of buttons in the control area, matching the SHORT_COMMAND value whatever its case. The Command
 * stub records the parameters, capable and run count the shell hands it, so each assertion reads
 * back what execute passed in.
 */
package com.ge.med.cse.cvf.commands;

import static org.junit.Assert.*;

import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import org.junit.Assume;
import org.junit.Test;

/**
 * The command line (needs a display: it is a frame) runs the keyboard actions of the screen and
 * the actions of the control area's buttons by their short command.
 */
public class TclShellTest
{
    /** An action as the viewer's are: a short command, its syntax, parameters and a capable. */
    static class Command extends AbstractAction implements CommandControl, PlasmaControl
    {
        /**
         * Starts non-null so that a later null proves the shell set it for a command typed without
         * parameters.
         */
        String[] params = { "unset" };
        Capable capable = null;
        /**
         * Counts actionPerformed calls, which shows that unknown or blank input ran nothing.
         */
        int runs = 0;

        Command(String cmd, String syntax)
        {
            putValue("SHORT_COMMAND", cmd);
            putValue("COMMAND_SYNTAX", syntax);
        }

        public void setParams(String[] params)
        {
            this.params = params;
        }

        public void setCapable(Capable capable)
        {
            this.capable = capable;
        }

        public void actionPerformed(ActionEvent e)
        {
            runs++;
        }
    }

    @Test
    public void runsTheActionOfTheShortCommandWithItsParametersOnTheScreen()
    {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        XPscreen screen = new XPscreen();
        XPcontrolArea ctrl = new XPcontrolArea();
        Command pan = new Command("pan", "pan dx dy");
        screen.getActionMap().put("Pan", pan);
        Command zoom = new Command("zoom", "zoom factor");
        ctrl.add(new JButton(zoom));

        TclShell shell = new TclShell();
        shell.setScreen(screen);
        shell.setControlArea(ctrl);

        // Upper case and the doubled space still match "pan", and the rest splits into exactly two
        // parameters.
        assertTrue(shell.execute("PAN  10 -20"));
        assertArrayEquals(new String[] { "10", "-20" }, pan.params);
        // The shell hands its screen to the action as the capable.
        assertSame(screen, pan.capable);
        assertEquals(1, pan.runs);

        assertTrue(shell.execute("zoom"));
        // A command typed without arguments gets null parameters, not an empty array.
        assertNull(zoom.params);
        assertEquals(1, zoom.runs);

        // Unknown and blank input return false and leave both run counts unchanged.
        assertFalse(shell.execute("spin 90"));
        assertFalse(shell.execute("   "));
        assertEquals(1, pan.runs);
        assertEquals(1, zoom.runs);
        shell.dispose();
    }
}
