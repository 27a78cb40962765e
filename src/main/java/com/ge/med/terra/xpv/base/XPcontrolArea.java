package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Constructor;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.AncestorListener;

/**
 * The control area: a selector above the panel chosen in it. The panels are built from the class
 * names listed in the "ControlAreas" property (found through the thread's context class loader,
 * so a plugin jar's panels are found too); the selector is the class named by "Selector"
 * (default XpSelector), made with a constructor taking the panels when it has one.
 * <P>
 * The control area hands the properties, the screen and itself on to its panels and to every
 * CapableListener below it (in the panels and in the selector), and the screen to every
 * PlasmaControl.
 */
public class XPcontrolArea extends XPcomboPanel
{
    XPscreen screen_ = null;
    Properties properties_ = null;
    ScreenHeader header_ = null;
    Vector panels_ = new Vector();
    boolean built_ = false;

    public XPcontrolArea()
    {
        super();
    }

    /**
     * Builds the selector and the panels on the first call; every call hands the properties on.
     * A panel class that cannot be made is logged and left out; a selector that cannot be made is
     * replaced by a plain one.
     */
    public void setProperties(Properties properties)
    {
        properties_ = properties;
        if (!built_) {
            String list = properties.getProperty("ControlAreas", "");
            StringTokenizer st = new StringTokenizer(list, ", ");
            Vector made = new Vector();
            while (st.hasMoreTokens()) {
                String name = st.nextToken();
                try {
                    made.add((XPcaPanel)Class.forName(name, true, Thread.currentThread().getContextClassLoader()).newInstance());
                } catch (Exception ex) {
                    XPutil.getLogger().log(Level.WARNING, "could not make control area panel " + name, ex);
                }
            }
            XPcaPanel[] panels = (XPcaPanel[])made.toArray(new XPcaPanel[made.size()]);
            setSelector(makeSelector(properties.getProperty("Selector", XpSelector.class.getName()), panels));
            selector_.setProperties(properties);
            handOn(selector_, false);
            built_ = true;
            for (int i = 0; i < panels.length; i++) {
                addPanel(panels[i].getTitle(), panels[i], panels[i].getIcon(), panels[i].getPanelDescription());
            }
        } else {
            selector_.setProperties(properties);
            for (int i = 0; i < panels_.size(); i++) {
                ((XPcaPanel)panels_.get(i)).setProperties(properties);
            }
            handOn(this, false);
        }
    }

    private XpSelector makeSelector(String name, XPcaPanel[] panels)
    {
        try {
            Class c = Class.forName(name);
            try {
                Constructor k = c.getConstructor(new Class[] { XPcaPanel[].class });
                return (XpSelector)k.newInstance(new Object[] { panels });
            } catch (NoSuchMethodException ex) {
                return (XpSelector)c.newInstance();
            }
        } catch (Exception ex) {
            XPutil.getLogger().log(Level.WARNING, "could not make selector " + name, ex);
            return new XpSelector();
        }
    }

    /**
     * Adds a panel; one added once the control area is built is given the properties first, and
     * the screen when there is one.
     */
    public void addPanel(String name, XPcaPanel panel, Icon icon, String desc)
    {
        if (built_) {
            panel.setProperties(properties_);
            handOn(panel, false);
        }
        super.addPanel(name, panel, icon, desc);
        panels_.remove(panel);
        panels_.add(panel);
        if (screen_ != null) {
            panel.setScreen(screen_);
            handOn(panel, true);
        }
    }

    /**
     * The screen goes to the selector and the panels, then to every control below the control
     * area: a CapableListener gets the control area and the screen, a PlasmaControl the screen.
     */
    public void setScreen(XPscreen screen)
    {
        screen_ = screen;
        if (selector_ != null) {
            selector_.setScreen(screen);
        }
        for (int i = 0; i < panels_.size(); i++) {
            ((XPcaPanel)panels_.get(i)).setScreen(screen);
        }
        handOn(this, true);
    }

    public XPscreen getScreen()
    {
        return screen_;
    }

    /**
     * Walks every component below c. Without the screen it hands the properties to each
     * CapableListener; with it, the control area and the screen, and then tells the control's
     * AutoControlPanelSeek which screen to follow.
     */
    private void handOn(Container c, boolean screen)
    {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (screen) {
                if (child instanceof CapableListener) {
                    ((CapableListener)child).setControlArea(this);
                    ((CapableListener)child).setScreen(screen_);
                }
                if (child instanceof PlasmaControl) {
                    ((PlasmaControl)child).setCapable(screen_);
                }
                if (child instanceof JComponent) {
                    AncestorListener[] al = ((JComponent)child).getAncestorListeners();
                    for (int j = 0; j < al.length; j++) {
                        if (al[j] instanceof AutoControlPanelSeek) {
                            ((AutoControlPanelSeek)al[j]).setScreen(screen_);
                        }
                    }
                }
            } else if (child instanceof CapableListener) {
                ((CapableListener)child).setProperties(properties_);
            }
            if (child instanceof Container) {
                handOn((Container)child, screen);
            }
        }
    }

    public XpSelector getSelector()
    {
        return selector_;
    }

    /**
     * The header of the display area, which is given the selected data too.
     */
    public void setHeader(ScreenHeader header)
    {
        header_ = header;
    }

    /**
     * The data selected in the application goes to every panel and to the header.
     */
    public void setData(DMObject[] data)
    {
        for (int i = 0; i < panels_.size(); i++) {
            ((XPcaPanel)panels_.get(i)).setData(data);
        }
        if (header_ != null) {
            header_.setData(data);
        }
    }
}
