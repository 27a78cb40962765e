package com.ge.med.terra.jami;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * A lens over an image: while the mouse is pressed and dragged, the image (with what is drawn over
 * it) around the mouse is shown twice as large in a box of the given size.
 */
public class XpMagnifierVc extends XpVisualComponent
{
    private static final double MAGNIFICATION = 2.0;

    private XpMedicalImage2DVc mivc;
    private double lensWidth;
    private double lensHeight;
    private int cx = 0;
    private int cy = 0;
    private boolean active = false;

    /**
     * @param mivc the image magnified; the lens is laid over it.
     * @param lensWidth the width of the lens, display pixels.
     * @param lensHeight its height.
     */
    public XpMagnifierVc(XpMedicalImage2DVc mivc, double lensWidth, double lensHeight) {
        super("XpMagnifierVc");
        this.mivc = mivc;
        this.lensWidth = lensWidth;
        this.lensHeight = lensHeight;
        MouseInputAdapter ml = new MouseInputAdapter() {
            public void mousePressed(MouseEvent e) {
                moveTo(e);
            }

            public void mouseDragged(MouseEvent e) {
                moveTo(e);
            }

            public void mouseReleased(MouseEvent e) {
                active = false;
                repaint();
            }
        };
        addMouseListener(ml);
        addMouseMotionListener(ml);
    }

    private void moveTo(MouseEvent e) {
        cx = e.getX();
        cy = e.getY();
        active = true;
        repaint();
    }

    /**
     * The lens takes no mouse events of its own; they come through its listeners.
     */
    public boolean contains(int x, int y) {
        return false;
    }

    public void paintComponent(Graphics g) {
        if (!active) {
            return;
        }
        int x = (int) (cx - lensWidth * 0.5);
        int y = (int) (cy - lensHeight * 0.5);
        int w = (int) lensWidth;
        int h = (int) lensHeight;
        Graphics2D g2 = (Graphics2D) g.create();
        Shape clip = new java.awt.Rectangle(x, y, w, h);
        g2.clip(clip);
        g2.translate(cx, cy);
        g2.scale(MAGNIFICATION, MAGNIFICATION);
        g2.translate(-cx, -cy);
        mivc.getImageVc().paint(g2);
        g2.dispose();
        g.setColor(Color.white);
        g.drawRect(x, y, w - 1, h - 1);
    }
}
