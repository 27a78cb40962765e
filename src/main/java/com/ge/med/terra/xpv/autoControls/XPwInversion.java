/*
 * Inverts colors by reversing an int color map, either on the selected port or, when the seek
 * reports "all" mode, on every ColorMapCapable port of the screen. A reversal copies the entries
 * so that position i gets entry length-1-i. A port with no map gets the XPutil "gray" table in
 * reversed order. In all-ports mode, ports whose "colorMap" client property is "g1", "g2" or "g3"
 * are skipped. setScreen must supply the screen before an all-ports click, because that branch
 * enumerates screen.getAllPorts(). The button is enabled on selection only when a ColorMapCapable
 * port is present.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.ColorMapCapable;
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

import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwInversion
    extends JButton
    implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    /**
     * Set only by setScreen and read only on the all-ports branch.
     */
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;


    public XPwInversion()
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

    private void jbInit() throws Exception
    {
        this.setToolTipText(res.getString("Invert_Color_"));
        this.setText(res.getString("Inversion"));
        this.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                this_actionPerformed(e);
            }
        });
    }

    public void setData(DMObject[] objs)
    {
    }


    void this_actionPerformed(ActionEvent e)
    {
        XPutil.getLogger().log(Level.FINEST, "Start <XPwInversion>  " + Tid.newTid());

        // Even in all-ports mode the click does nothing unless the selected port is
        // ColorMapCapable.
        ColorMapCapable CMCapable = (ColorMapCapable) panelSeek.getCapable(
            "com.ge.med.idc.ColorMapCapable");
        if (CMCapable == null)
        {

            XPutil.getLogger().log(Level.FINEST, "End <XPwInversion>");
            Tid.popTID();
            return;
        }

        // Inversion is done by reversing the color map
        if (panelSeek.isAll())
        {
            JComponent[] ports = screen.getAllPorts();
            for (int j = 0; j < ports.length; j++)
            {
                if (ports[j] instanceof ColorMapCapable)
                {
                    // The "colorMap" client property holds a map name, and null means no name is
                    // recorded for the port.
                    String smap = (String) ports[j].getClientProperty(
                        "colorMap");
                    if (smap != null)
                    {
                        // These three named maps are left as they are, and every other named map
                        // is reversed.
                        if ( ( smap.equals("g1")) || (smap.equals("g2")) ||
                            (smap.equals("g3")))
                        {
                            continue;
                        }
                        int[] cmap = ( (ColorMapCapable) ports[j]).
                            getColorMap();
                        // A port that has a name but returns a null map is left unchanged on this
                        // branch.
                        if (cmap != null)
                        {
                            // Example: {a,b,c,d} becomes {d,c,b,a}, and reversing again restores
                            // the original, so repeated clicks toggle the inversion.
                            int[] rev = new int[cmap.length];
                            for (int index = 0; index < rev.length; index++)
                            {
                                rev[index] = cmap[cmap.length - (index + 1)];
                            }
                            ( (ColorMapCapable) ports[j]).setColorMap(rev);
                        }
                    }
                    else
                    {
                        // A port without a colorMap property gets the reversed gray table,
                        // whatever map it currently shows.
                        int[] grayColor = XPutil.getColorTable("gray");
                        int[] rev = new int[grayColor.length];
                        for (int n = 0; n < rev.length; n++)
                        {
                            rev[n] = grayColor[grayColor.length - (n + 1)];
                        }
                        ( (ColorMapCapable) ports[j]).setColorMap(rev);
                    }
                }
            }
        }
        else
        {
            // On the single-port branch, the selected port's own map is reversed, or the reversed
            // gray table is installed when the port has no map.
            int[] cmap = CMCapable.getColorMap();
            if (cmap != null)
            {
                int[] rev = new int[cmap.length];
                for (int i = 0; i < rev.length; i++)
                {
                    rev[i] = cmap[cmap.length - (i + 1)];
                }
                CMCapable.setColorMap(rev);
            } else
            {
                int[] grayColor = XPutil.getColorTable("gray");
                int[] rev = new int[grayColor.length];
                for(int j=0;j<rev.length;j++)
                {
                    rev[j] = grayColor[grayColor.length -(j+1)];
                }

                CMCapable.setColorMap(rev);
            }
        }

        XPutil.getLogger().log(Level.FINEST, "End <XPwInversion>");
        Tid.popTID();
    }

    public void setProperties(Properties properties)
    {
    }


    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {
        ColorMapCapable CMPort = (ColorMapCapable) panelSeek.getCapable(
            "com.ge.med.idc.ColorMapCapable");
        if (CMPort != null)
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
        // Stores the screen whose ports the all-ports branch walks.
        this.screen = screen;
    }

    public void setControlArea(XPcontrolArea ca)
    {
            }


}
