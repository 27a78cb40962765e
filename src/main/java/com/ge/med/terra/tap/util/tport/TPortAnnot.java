package com.ge.med.terra.tap.util.tport;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * The text a TPort draws over its image: the patient name (image property "16,16") at the top
 * left and the frame number (property "0,1") at the bottom left.
 */
public class TPortAnnot
{
    private static TPortAnnot def = new TPortAnnot();
    private static Font font = new Font("SansSerif", Font.PLAIN, 11);

    public static TPortAnnot getDefault()
    { return def; }

    public void draw(BufferedImage img, Graphics g, int width, int height)
    {
        Object name = img.getProperty("16,16");
        Object frame = img.getProperty("0,1");
        if (name instanceof String)
            annotDraw(g, 4, 14, (String) name);
        if (frame instanceof Integer)
            annotDraw(g, 4, height - 4, "Im: " + frame);
    }

    /** Text in white on a black shadow, baseline at (x,y). */
    public static void annotDraw(Graphics g, int x, int y, String text)
    {
        g.setFont(font);
        g.setColor(Color.black);
        g.drawString(text, x + 1, y + 1);
        g.setColor(Color.white);
        g.drawString(text, x, y);
    }
}
