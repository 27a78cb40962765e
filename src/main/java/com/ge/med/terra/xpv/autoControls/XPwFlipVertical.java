/*
 * Flips the image in the selected viewport vertically when clicked. An AutoControlPanelSeek
 * follows the button's ancestor events and looks up the capabilities of the selected port.
 * selectionChanged enables the button only when a PanZoomCapable port is present. A click calls
 * flipVertical on that port unless cine playback is running. Each click logs a start line tagged
 * with a new Tid, and every exit path logs the end and pops that Tid.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwFlipVertical
    extends JButton
    implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    AutoControlPanelSeek panelSeek = null;


    public XPwFlipVertical()
    {
        // The seek is created and registered as an ancestor listener first, because every
        // getCapable lookup below goes through it.
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        this.setIcon(new ImageIcon(XPwFlipVertical.class.
                                   getResource("/com/ge/med/terra/xpv/icons/icofliphorizontal1.gif")));
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            // Initialization errors are only printed, so the button can be left with no tooltip
            // and no click handler.
            e.printStackTrace();
        }
    }

    public void setData(DMObject[] objs)
    {
    }


    public void setControlArea(XPcontrolArea ca)
    {
    }


    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {
        // The lookup uses the interface name as a string and yields null when the selected port
        // does not offer it, which disables the button.
        PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable(
            "com.ge.med.idc.PanZoomCapable");
        if (pzPort != null)
        {
            this.setEnabled(true);
        }
        else
        {
            this.setEnabled(false);
        }

    }

    public void setScreen(XPscreen screen)
    {
    }

    private void jbInit() throws Exception
    {
        this.setToolTipText(res.getString("Flip_Vertically_"));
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
        XPutil.getLogger().log(Level.FINEST, "Start <XPwFlipVertical>  " + Tid.newTid());
        // A running cine loop blocks the flip, and the method returns early after closing the log
        // span.
        CineCapable cine = (CineCapable) panelSeek.getCapable(
            "com.ge.med.idc.CineCapable");
        if (cine != null)
        {
            if (cine.getCine())
            {
                XPutil.getLogger().log(Level.FINEST, "End <XPwFlipVertical>");
                Tid.popTID();
                return;
            }
        }

        PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable(
            "com.ge.med.idc.PanZoomCapable");
        // With no pan/zoom port selected the click is ignored, but the Tid pushed above is still
        // popped.
        if (pzPort == null)
        {
            XPutil.getLogger().log(Level.FINEST, "End <XPwFlipVertical>");
            Tid.popTID();
            return;
        }

        pzPort.flipVertical();

        XPutil.getLogger().log(Level.FINEST, "End <XPwFlipVertical>");
        Tid.popTID();
    }

    public void setProperties(Properties properties)
    {
    }

        }
