package com.ge.med.terra.xpv.template;

import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The window of the debug template: the series of the data in a list, and a button that shows the
 * chosen series in the selected port of the screen.
 */
public class DebugTemplateUI extends JFrame
{
    JList seriesList_ = new JList();
    JButton show_ = new JButton("Show");
    Vector series_ = new Vector();
    XPscreen screen_ = null;

    public DebugTemplateUI()
    {
        super("Debug Template");
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(seriesList_), BorderLayout.CENTER);
        getContentPane().add(show_, BorderLayout.SOUTH);
        show_.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showSeries();
                }
            });
        setSize(300, 400);
    }

    /**
     * Lists the series of the data (objects above the series level).
     */
    public void load(DMObject[] data)
    {
        series_.clear();
        for (int i = 0; data != null && i < data.length; i++) {
            DMObject[] ser = data[i].getRelated("series");
            for (int j = 0; j < ser.length; j++) {
                series_.add(ser[j]);
            }
        }
        seriesList_.setListData(series_);
    }

    public void setScreen(XPscreen screen)
    {
        screen_ = screen;
    }

    /**
     * Puts the images of the chosen series in a new port at the selected place of the screen.
     */
    void showSeries()
    {
        DMObject s = (DMObject)seriesList_.getSelectedValue();
        if (s == null || screen_ == null) {
            return;
        }
        XpMultiImageViewport port = new XpMultiImageViewport();
        port.setImages(XpMedicalDmImage.wrapDMImages(s.getImages(null)));
        screen_.addPort(port, Math.max(0, screen_.getSelectedPortNumber()));
    }
}
