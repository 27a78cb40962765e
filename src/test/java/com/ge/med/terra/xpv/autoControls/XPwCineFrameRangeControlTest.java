/*
 * Checks that a pair of frame range controls, one built with true and one with false, write the
 * values picked in their spinners into a stub cine port's start and end offsets. The stub
 * registers itself as port 0 of its own screen and selects it, so the controls reach it only
 * through the screen they are handed. Each control gets the screen twice: once through its panel
 * seek and once directly.
 */
package com.ge.med.terra.xpv.autoControls;

import static org.junit.Assert.assertEquals;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.terra.xpv.base.XPscreen;

import javax.swing.JPanel;

import org.junit.Test;

public class XPwCineFrameRangeControlTest {
    /** A port of 30 frames that plays them all, alone and selected on its screen. */
    static class CinePort extends JPanel implements CineCapable {
        int start = 0, end = 29;
        final XPscreen screen = new XPscreen();

        CinePort() {
            screen.addPort(this, 0);
            screen.setSelectedPortNumber(0);
        }

        /**
         * Answers only names ending in .CineCapable, with itself; any other capability lookup gets
         * null.
         */
        public Capable getCapable(String name) { return name.endsWith(".CineCapable") ? this : null; }
        public boolean isAutoRepaint() { return false; }
        public void setAutoRepaint(boolean b) {}
        public boolean getCine() { return false; }
        public void setCine(boolean on) {}
        public int getCineMode() { return 0; }
        public void setCineMode(int mode) {}
        public int getCineRate() { return 10; }
        public void setCineRate(int rate) {}
        public int getCineSkip() { return 1; }
        public void setCineSkip(int skip) {}
        public int getOffset() { return 0; }
        public void setOffset(int offset) {}
        public int getStartOffset() { return start; }
        public void setStartOffset(int offset) { start = offset; }
        public int getEndOffset() { return end; }
        public void setEndOffset(int offset) { end = offset; }
        public int getMaxFrame() { return 30; }
        public int getNumberShown() { return 30; }
    }

    @Test
    public void theFramesPickedInTheSpinnersBoundTheCine() {
        CinePort port = new CinePort();
        XPwCineFrameRangeControl from = new XPwCineFrameRangeControl(true);
        XPwCineFrameRangeControl to = new XPwCineFrameRangeControl(false);
        from.panelSeek.setScreen(port.screen);
        from.setScreen(port.screen);
        to.panelSeek.setScreen(port.screen);
        to.setScreen(port.screen);
        from.setValue(Integer.valueOf(5));
        to.setValue(Integer.valueOf(12));
        // The spinners count from 1 and the offsets from 0, so picking 5 and 12 gives start 4 and
        // end 11.
        assertEquals(4, port.start);
        assertEquals(11, port.end);
    }
}
