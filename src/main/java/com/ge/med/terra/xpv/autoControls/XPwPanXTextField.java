/*
 * A text field that shows and edits the horizontal pan of the selected viewport. Pressing Enter
 * parses the text as a double and applies it through setPanX. Invalid text is logged and replaced
 * by the port's current value. The field refreshes on selection change and, once setScreen has
 * registered its listener, on the screen's "pan" and "data_changed" events, with currentPanX
 * holding the last value the field exchanged with the port. getPanX returns the port's pan, or
 * null when no port is selected.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class XPwPanXTextField
    extends JTextField
    implements CapableListener
{
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    /**
     * The last pan value read from or written to the port, which updatePanSetting compares against
     * the port's current value.
     */
    double   currentPanX;
    /**
     * Pattern "00" gives at least two integer digits and no fraction, using half-even rounding:
     * 3.6 shows "04", -7.2 shows "-07" and 123.4 shows "123".
     */
    DecimalFormat panFormat   = new DecimalFormat("00");

    public XPwPanXTextField()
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

    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {
        PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable(
            "com.ge.med.idc.PanZoomCapable");
        if (pzPort == null)
        {
            // With no pan/zoom port the text is left as it is.
            return;
        }
        this.setText(panFormat.format(pzPort.getPanX()));
        currentPanX = pzPort.getPanX();
    }

    public void setScreen(XPscreen screen)
    {
        this.screen = screen;
        // Every call adds the listener again, and screen must be non-null here.
        screen.addPropertyChangeListener(viewPortListener);
    }
    private PropertyChangeListener viewPortListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Both "pan" and "data_changed" events lead to the same refresh.
            if (evt.getPropertyName() == "pan")
            {
                updatePanSetting();
            }else
                   if(evt.getPropertyName() == "data_changed")
                   {
                      updatePanSetting();
                   }
        }
    };

   private void updatePanSetting()
   {
      	PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable(
            "com.ge.med.idc.PanZoomCapable");
         if (pzPort == null)
         {
            return;
         }

         // The text is rewritten only when XPutil.compareCallBack accepts the stored and current
         // values, and currentPanX is not updated here.
         if(XPutil.compareCallBack(currentPanX,pzPort.getPanX()))
         {
            this.setText(panFormat.format(pzPort.getPanX()));
         }
    }

   public void setControlArea(XPcontrolArea ca)
    {
    }

    private void jbInit() throws Exception
    {
        this.setFont(new Font("Dialog", Font.PLAIN, 12));
        this.setMinimumSize(new Dimension(30, 23));
        this.setPreferredSize(new Dimension(30, 30));
        this.setToolTipText("X-Coordinate Value");
        this.setMargin(new Insets(1, 1, 1, 1));
        // Shows "0" until the first selection or pan event supplies a value.
        this.setText("0");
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
        XPutil.getLogger().log(Level.FINEST, "Start <XPwPanXTextField> " + Tid.newTid());

        PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable(
            "com.ge.med.idc.PanZoomCapable");
        if (pzPort == null)
        {
            XPutil.getLogger().log(Level.FINEST, "End <XPwPanXTextField>");
            Tid.popTID();
            return;
        }

        try
        {
            // parseDouble trims surrounding whitespace and accepts forms such as "12", "-3.5" or
            // "1e2"; empty or other text throws NumberFormatException, which is handled below.
            pzPort.setPanX(Double.parseDouble(this.getText()));
            // The value is read back from the port rather than kept from the parsed number, so
            // currentPanX matches what the port actually holds.
            currentPanX = pzPort.getPanX();
        }
        catch (NumberFormatException ex)
        {
            XPutil.getLogger().log(Level.WARNING, "", ex);
            // The rejected text is replaced by the port's current pan, so the field goes back to a
            // valid number.
            this.setText(panFormat.format(pzPort.getPanX()));
            currentPanX = pzPort.getPanX();
        }
        XPutil.getLogger().log(Level.FINEST, "End <XPwPanXTextField>");
        Tid.popTID();
    }

    public Double getPanX()
    {
        PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable(
            "com.ge.med.idc.PanZoomCapable");
        if (pzPort == null)
        {
            return null;
        }
        // Boxed so that callers can tell no port (null) from a pan of zero.
        return new Double(pzPort.getPanX());
    }

}
