/*
 * Installs a BasicSliderUI subclass whose thumb is a filled box with the slider's value written in
 * it, keeping the track, ticks and labels of the basic UI.
 */
package com.ge.med.terra.xpv.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * A slider whose thumb shows the value.
 */
public class NumberedThumbSlider extends JSlider
{
    public NumberedThumbSlider()
    {
        super();
    }

    /**
     * Keeps the numbered thumb whatever look and feel is installed.
     */
    public void updateUI()
    {
        setUI(new NumberedThumbUI(this));
        // Refreshes the UIs of the label table components, as JSlider.updateUI does.
        updateLabelUIs();
    }

    static class NumberedThumbUI extends BasicSliderUI
    {
        NumberedThumbUI(JSlider slider)
        {
            super(slider);
        }

        /**
         * Wide enough for three digits.
         */
        protected Dimension getThumbSize()
        {
            return new Dimension(26, 18);
        }

        public void paintThumb(Graphics g)
        {
            Rectangle r = thumbRect;
            g.setColor(slider.isEnabled() ? slider.getForeground() : Color.gray);
            g.fillRect(r.x, r.y, r.width - 1, r.height - 1);
            // The background serves as both the outline and the text colour, so the digits stand
            // out from the filled thumb.
            g.setColor(slider.getBackground() != null ? slider.getBackground() : Color.white);
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
            String text = Integer.toString(slider.getValue());
            FontMetrics fm = g.getFontMetrics();
            // Centres the text: half the spare width on the left, with the baseline at (height +
            // ascent - descent) / 2, e.g. height 18, ascent 12, descent 3 puts it 13 pixels below
            // the thumb top.
            g.drawString(text, r.x + (r.width - fm.stringWidth(text)) / 2,
                         r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
        }
    }
}
