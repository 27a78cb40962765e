/*
 * An on-port slider that sets the blend weight of an AlphaBlender and redraws the enclosing view.
 * Moving the slider turns its position into a fraction, passes it to the blender, then refreshes
 * and repaints the nearest XpImage2DVc ancestor, or a T3DViewport ancestor when no 2D view
 * encloses it. Image changes only record the slice size and update the UI.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.idc.AlphaBlender;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpImageListener;
import com.ge.med.terra.jami.XpOnPortLayoutManager;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * On-port alpha slider
 */
public class OnportAlphaSliderVc extends XpVisualComponent implements XpImageListener,
        ChangeListener {
    // UI components...
    protected JSlider slider = new JSlider(); // alpha slider.

    /**
     * Slice size taken from the last non-null image; a null image leaves both values unchanged.
     */
    protected int width;
    protected int height; // slice w/h


    private AlphaBlender pixelcombiner;


    /**
     * Creates an OnportAlphaSliderVc.
     */
    public OnportAlphaSliderVc(AlphaBlender pixelCombiner) {
        pixelcombiner = pixelCombiner;

        setLayout(new XpOnPortLayoutManager());

        // this panel.
        configureSliderModel();
        slider.addChangeListener(this);
        slider.setName("onPortFusionSlipder");
        setSliderPosition();
    }


    ///////////////////////////////////////////////////////////////////////////
    // Interface overrides...
    public final void setImage(XpImage img) {
        if (img != null) {
            width = img.getSlice().width;
            height = img.getSlice().height;

            updateUI();
        }
    }


    // change listener
    public final void stateChanged(ChangeEvent e) {
        int val = slider.getValue();
        // The slider keeps the default JSlider range of 0 to 100, so a value of 25 gives an alpha
        // of 0.25 and the end labelled PET gives 1.0.
        double dval = ((double) val / slider.getMaximum());
        pixelcombiner.setAlpha(dval);

        // traverse for XpImage2DVc.
        Component c = findParentByClass(this, XpImage2DVc.class);
        // The 2D view is preferred, and the 3D viewport is searched only when there is no 2D
        // ancestor. With neither, nothing is redrawn.
        if (c != null) {
            ((XpImage2DVc) c).refreshImage();

            // force repainting
            ((XpImage2DVc) c).repaint();
        } else {
            // try this for 3D.
            c = findParentByClass(this, T3DViewport.class);
            if (c != null) {
                ((T3DViewport) c).refreshContents();
                ((T3DViewport) c).repaint();
            }
        }
    }


    public final void imageChanged(Object src, XpImage img) {
        setImage(img);
    }


    // protected
    protected void configureSliderModel() {
        // set ui parent
        slider.setOpaque(false);

        // set labels
        Hashtable labelTable = new Hashtable();

        JLabel pet = new JLabel("CT");
        JLabel ct = new JLabel("PET");

        pet.setForeground(Color.CYAN);
        ct.setForeground(Color.CYAN);

        // The labels sit at the two ends of the default range, with CT shown at 0 and PET at 100.
        labelTable.put(new Integer(0), pet);
        labelTable.put(new Integer(100), ct);
        slider.setLabelTable(labelTable);
        slider.setPaintLabels(true);
    }


    // sets initial slider position
    protected void setSliderPosition() {
        slider.setOrientation(SwingConstants.HORIZONTAL);
        add(slider, BorderLayout.NORTH);
    }
}
