/*
 * A toggle button that arms user-annotation drawing on the selected ROI-capable port. The
 * constructor attaches an AutoControlPanelSeek as ancestor listener, and jbInit sets a localized
 * tooltip and routes clicks to this_actionPerformed. On a click the handler does nothing while a
 * cine capability reports playback. Otherwise it takes an annotation creator, adds a listener that
 * resets button selection once an annotation is created, and installs that creator on the ROI
 * port. selectionChanged enables the button only while an ROICapable is found.
 */
package com.ge.med.terra.xpv.cuiAutoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.autoControls.AutoControlResources;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

public class CuiROIannotation extends JToggleButton implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

    AutoControlPanelSeek panelSeek = null;

    public CuiROIannotation()
    {
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setData(DMObject[] objs)
    {
    }

    public void setProperties(Properties properties)
    {
    }

    public void selectionChanged(JComponent oldPort,
                                 JComponent newPort)
    {
        // The port arguments are not read; the seek object's current lookup decides, and null
        // disables the button.
        ROICapable roiPort = (ROICapable)panelSeek.getCapable(ROICapable.class.getName());
        if (roiPort != null)
        {
            setEnabled(true);
        }
        else
        {
            setEnabled(false);
        }
    }

    public void setScreen(XPscreen screen)
    {
    }

    public void setControlArea(XPcontrolArea ca)
    {
    }

    private void jbInit() throws Exception
    {
        // If the bundle lacks this key, getString throws before the click listener below is added.
        // The constructor catches that and prints it, leaving a button that responds to no clicks.
        this.setToolTipText(res.getString("Draw_User_Annotation_"));


        // Clicks go through this anonymous listener to the package-private handler below.
        this.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                this_actionPerformed(e);
            }
        });
    }

    void this_actionPerformed(ActionEvent e)
    {
        // Each click opens a trace id and logs the start; both the early return and the normal
        // path log the end and pop the id.
        XPutil.getLogger().log(Level.FINEST, "Start <XPwROIAnnot> " +
                               Tid.newTid());

        // Ignore the click while cine is playing
        CineCapable cinePort = (CineCapable)panelSeek.getCapable(CineCapable.class.getName());
        // No cine capability counts as not playing, so the click proceeds; only a present port
        // reporting playback stops it here, before any creator is touched.
        if (cinePort != null && cinePort.getCine())
        {
            XPutil.getLogger().log(Level.FINEST,
                                   "End <XPwROIAnnot> ");
            Tid.popTID();
            return;
        }


        ROICapable rcPort = (ROICapable)panelSeek.getCapable(ROICapable.class.getName());
        if (rcPort != null)
        {
            // A listener is added to whatever creator this call returns, on every click that
            // reaches this point.
            ComponentCreator annot = XpUserAnnotationModel.getComponentCreator(0);

            // change back to 'regular' button once the component has been created
            annot.addComponentCreationListener(new ComponentCreationListener()
            {
                public void componentAddedNotification(ComponentCapable cc)
                {
                }

                public void componentCreationNotification(ComponentCapable cc)
                {
                    // At notification time, a button stored under the "LAST_MODE" client property
                    // is reselected, which hands the mode back to it. With no such property this
                    // button simply deselects itself. The stored value must be an AbstractButton
                    // or the cast fails.
                    Object o = getClientProperty("LAST_MODE");
                    if (o != null)
                    {
                        ((AbstractButton)o).setSelected(true);
                    }
                    else
                    {
                        setSelected(false);
                    }
                }
            });

            rcPort.setComponentCreator(annot);
            rcPort.setComponentCreator(annot);

            // The port is repainted so the newly installed creator takes effect on screen.
            rcPort.repaint();
        }
        XPutil.getLogger().log(Level.FINEST,
                               "End <XPwROIAnnot> ");
        Tid.popTID();
    }
}
