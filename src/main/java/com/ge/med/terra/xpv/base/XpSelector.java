package com.ge.med.terra.xpv.base;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The row of buttons that chooses the panel the control area shows. Each panel gets a toggle
 * button named by the panel's class name; a click tells the listeners (the control area) with
 * the button as source, and "ShowNoPanel" from the selector itself means no panel.
 * <P>
 * A plain selector holds one application; subclasses lay out several.
 */
public class XpSelector extends JPanel
{
    private Vector listeners_ = new Vector();
    private ButtonGroup group_ = new ButtonGroup();
    private Vector buttons_ = new Vector();

    public XpSelector()
    {
        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
    }

    /**
     * A plain selector takes no settings.
     */
    public void setProperties(Properties prop)
    {
    }

    /**
     * A plain selector does not act on the screen.
     */
    public void setScreen(XPscreen screen)
    {
    }

    /**
     * Adds the button of a panel: its icon, else its name, with the description as tool tip.
     */
    public void addElement(XPcaPanel pan, String name, Icon icon, String desc)
    {
        AbstractButton b = (icon != null) ? new JToggleButton(icon) : new JToggleButton(name);
        b.setName(pan.getClass().getName());
        b.setToolTipText(desc != null ? desc : name);
        b.setFocusable(false);
        b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireActionListener(e);
                }
            });
        group_.add(b);
        buttons_.add(b);
        add(b);
        revalidate();
    }

    public void addActionListener(ActionListener l)
    {
        listeners_.add(l);
    }

    public void removeActionListener(ActionListener l)
    {
        listeners_.remove(l);
    }

    protected void fireActionListener(ActionEvent e)
    {
        Vector v = (Vector)listeners_.clone();
        for (int i = 0; i < v.size(); i++) {
            ((ActionListener)v.get(i)).actionPerformed(e);
        }
    }

    /**
     * Selects the panel of that class name as if its button were clicked; a name with no button,
     * null included, clears the selection and shows no panel.
     */
    public void setSelectedItem(String componentName)
    {
        for (int i = 0; i < buttons_.size(); i++) {
            AbstractButton b = (AbstractButton)buttons_.get(i);
            if (b.getName().equals(componentName)) {
                b.doClick();
                return;
            }
        }
        group_.clearSelection();
        fireActionListener(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ShowNoPanel"));
    }

    /**
     * A plain selector has one application, which is always selected.
     */
    public void setSelectedApplication(String appName)
    {
    }
}
