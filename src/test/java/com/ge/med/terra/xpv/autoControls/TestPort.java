/*
 * A Swing panel that registers itself as port 0 of its own XPscreen and selects that port. It
 * reports five frames, and getCapable answers with the panel itself for frame-positioning and
 * colour-map capability names. Changing the frame fires a FrameIndex property change with the old
 * and new index, while the colour map is only stored.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.Capable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.xpv.base.XPscreen;

import javax.swing.JPanel;

/** A port of 5 frames that keeps a colour map, alone and selected on its screen. */
class TestPort extends JPanel implements FramePositioningCapable, ColorMapCapable {
    int index;
    int[] map;
    /**
     * The screen is created when the field is initialised, before the constructor body runs, so
     * addPort has a screen to work on.
     */
    final XPscreen screen = new XPscreen();

    TestPort() {
        screen.addPort(this, 0);
        screen.setSelectedPortNumber(0);
    }

    public Capable getCapable(String name) {
        // Only the suffix is compared, so these capability names match whatever package prefix
        // they carry; every other name gets null.
        return name.endsWith(".FramePositioningCapable") || name.endsWith(".ColorMapCapable") ? this : null;
    }
    public boolean isAutoRepaint() { return false; }
    public void setAutoRepaint(boolean b) {}
    public int getNumFrames() { return 5; }
    public int getFrameIndex() { return index; }
    /**
     * The old index is kept before the assignment; firePropertyChange sends no event when the old
     * and new ints are equal.
     */
    public void setFrameIndex(int i) { int old = index; index = i; firePropertyChange("FrameIndex", old, i); }
    public int[] getColorMap() { return map; }
    public void setColorMap(int[] m) { map = m; }
}
