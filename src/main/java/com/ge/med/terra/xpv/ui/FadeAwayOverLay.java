package com.ge.med.terra.xpv.ui;

import com.ge.med.terra.xpv.onport.XPopPanel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Holds a port (the base) and the on-port controls shown over its edges. The base fills the
 * overlay; a control at "West" or "East" takes its preferred width and the full height, one at
 * "North" or "South" its preferred height and the full width. The controls come up while the mouse
 * moves over the base, or over any component in it (a port's views take its mouse events), and
 * fade away after.
 */
public class FadeAwayOverLay extends JPanel
{
    JComponent base_ = null;
    Vector controls_ = new Vector();
    Hashtable places_ = new Hashtable();

    static {
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
                public void eventDispatched(AWTEvent e) {
                    if (e.getID() == MouseEvent.MOUSE_ENTERED || e.getID() == MouseEvent.MOUSE_MOVED) {
                        Component c = ((MouseEvent)e).getComponent();
                        FadeAwayOverLay f = (FadeAwayOverLay)SwingUtilities.getAncestorOfClass(FadeAwayOverLay.class, c);
                        if (f != null && f.base_ != null && SwingUtilities.isDescendingFrom(c, f.base_)) {
                            f.fireControls();
                        }
                    }
                }
            }, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public FadeAwayOverLay()
    {
        setOpaque(false);
        setLayout(new OverLayLayout());
    }

    /**
     * Children overlap, so painting must not assume otherwise.
     */
    public boolean isOptimizedDrawingEnabled()
    {
        return false;
    }

    public void addBase(JComponent base)
    {
        if (base_ != null) {
            remove(base_);
        }
        base_ = base;
        // The last child is painted first, so the base lies under the controls.
        add(base);
    }

    /**
     * @param where "West", "East", "North" or "South"
     */
    public void addOnPortCtl(XPopPanel ctl, String where)
    {
        controls_.add(ctl);
        places_.put(ctl, where);
        add(ctl, 0);
        revalidate();
    }

    public Component[] getOnPortComponents()
    {
        return (Component[])controls_.toArray(new Component[controls_.size()]);
    }

    void fireControls()
    {
        for (int i = 0; i < controls_.size(); i++) {
            ((XPopPanel)controls_.get(i)).fire();
        }
    }

    class OverLayLayout implements LayoutManager
    {
        public void addLayoutComponent(String name, Component comp) {}

        public void removeLayoutComponent(Component comp) {}

        public Dimension preferredLayoutSize(Container parent)
        {
            return (base_ == null) ? new Dimension(0, 0) : base_.getPreferredSize();
        }

        public Dimension minimumLayoutSize(Container parent)
        {
            return (base_ == null) ? new Dimension(0, 0) : base_.getMinimumSize();
        }

        public void layoutContainer(Container parent)
        {
            int w = parent.getWidth();
            int h = parent.getHeight();
            if (base_ != null) {
                base_.setBounds(0, 0, w, h);
            }
            for (int i = 0; i < controls_.size(); i++) {
                Component c = (Component)controls_.get(i);
                String where = (String)places_.get(c);
                Dimension d = c.getPreferredSize();
                if ("West".equals(where)) {
                    c.setBounds(0, 0, Math.min(d.width, w), h);
                } else if ("East".equals(where)) {
                    c.setBounds(Math.max(0, w - d.width), 0, Math.min(d.width, w), h);
                } else if ("North".equals(where)) {
                    c.setBounds(0, 0, w, Math.min(d.height, h));
                } else {
                    c.setBounds(0, Math.max(0, h - d.height), w, Math.min(d.height, h));
                }
            }
        }
    }
}
