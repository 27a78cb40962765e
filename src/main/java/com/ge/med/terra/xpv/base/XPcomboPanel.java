package com.ge.med.terra.xpv.base;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * A selector above the panel it has chosen. Panels are kept by class name, the name the
 * selector's buttons carry; only the chosen one is shown.
 */
public class XPcomboPanel extends JPanel implements ActionListener
{
    protected XpSelector selector_ = null;
    CardLayout cards_ = new CardLayout();
    JPanel panelArea_ = new JPanel(cards_);
    Hashtable panels_ = new Hashtable();
    XPcaPanel shown_ = null;
    static final String NO_PANEL = "";

    public XPcomboPanel()
    {
        setLayout(new BorderLayout());
        panelArea_.setOpaque(false);
        panelArea_.add(new JPanel(), NO_PANEL);
        add(panelArea_, BorderLayout.CENTER);
    }

    /**
     * Puts the selector above the panels and listens to it; panels added before get no button.
     */
    protected void setSelector(XpSelector selector)
    {
        if (selector_ != null) {
            selector_.removeActionListener(this);
            remove(selector_);
        }
        selector_ = selector;
        selector_.addActionListener(this);
        add(selector_, BorderLayout.NORTH);
        revalidate();
    }

    /**
     * Adds a panel and its button in the selector.
     *
     * @param name the button text when there is no icon
     * @param icon the button icon, or null
     * @param desc the button tool tip
     */
    public void addPanel(String name, XPcaPanel panel, Icon icon, String desc)
    {
        String key = panel.getClass().getName();
        Object old = panels_.get(key);
        if (old != null) {
            panelArea_.remove((Component)old);
        }
        panels_.put(key, panel);
        panelArea_.add(panel, key);
        if (selector_ != null) {
            selector_.addElement(panel, name, icon, desc);
        }
        revalidate();
    }

    /**
     * Shows the panel whose class name the event's source carries, or none. The panel that is
     * hidden is stopped before the one shown is started.
     */
    public void actionPerformed(ActionEvent e)
    {
        String name = (e.getSource() instanceof Component) ? ((Component)e.getSource()).getName() : null;
        XPcaPanel next = (name == null) ? null : (XPcaPanel)panels_.get(name);
        if (next == shown_) {
            return;
        }
        if (shown_ != null) {
            shown_.panelStop();
        }
        shown_ = next;
        cards_.show(panelArea_, (next == null) ? NO_PANEL : name);
        if (next != null) {
            next.panelStart();
        }
        revalidate();
        repaint();
    }
}
