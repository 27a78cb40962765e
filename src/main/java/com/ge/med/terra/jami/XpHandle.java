package com.ge.med.terra.jami;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

/**
 * A square mouse handle on a graphic: it sits on a point of the graphic (image coordinates), is
 * drawn and hit in display coordinates, and tells its owner when it is pressed, dragged and
 * released.
 */
public class XpHandle
{
    private static Color handleColor = Color.yellow;

    private XpAnchorable owner;
    private int index;
    private int size;
    private double x = 0.0;
    private double y = 0.0;
    private boolean visible = true;

    private Point2D imgPt = new Point2D.Double();
    private Point2D dispPt = new Point2D.Double();
    private CPoint drag = new CPoint((byte) 0);

    /**
     * @param owner told of the handle's mouse events.
     * @param index the handle's anchor point index on its owner.
     * @param size the side of the handle in display pixels.
     */
    public XpHandle(XpAnchorable owner, int index, int size) {
        this.owner = owner;
        this.index = index;
        this.size = size;
    }

    /**
     * @param c the colour of the handles drawn from now on.
     */
    public static void setHandleColor(Color c) {
        handleColor = c;
    }

    public final int getAnchorPointIndex() {
        return index;
    }

    /**
     * Moves the handle to (x, y), image coordinates.
     */
    public final void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final double getX() {
        return x;
    }

    public final double getY() {
        return y;
    }

    /**
     * A hidden handle is neither drawn nor hit.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    public void paintHandle(XpVisualComponent vc, Graphics2D g) {
        if (!visible) {
            return;
        }
        imgPt.setLocation(x, y);
        vc.transformImageToDisplay(imgPt, dispPt);
        int half = size / 2;
        g.setColor(handleColor);
        g.drawRect((int) Math.round(dispPt.getX()) - half, (int) Math.round(dispPt.getY()) - half, size, size);
    }

    /**
     * @param x display x in vc.
     * @param y display y in vc.
     */
    public boolean contains(XpVisualComponent vc, int x, int y) {
        if (!visible) {
            return false;
        }
        imgPt.setLocation(this.x, this.y);
        vc.transformImageToDisplay(imgPt, dispPt);
        double half = size * 0.5 + 1;
        return Math.abs(x - dispPt.getX()) <= half && Math.abs(y - dispPt.getY()) <= half;
    }

    /**
     * @return true for the button that moves handles (the left one).
     */
    public boolean buttonTrigger(MouseEvent e) {
        return SwingUtilities.isLeftMouseButton(e);
    }

    public void handlePressed(MouseEvent e) {
        owner.anchorPressed(e, this);
    }

    /**
     * Tells the owner where the mouse is, in image coordinates.
     */
    public void handleDragged(MouseEvent e) {
        XpVisualComponent vc = (XpVisualComponent) e.getSource();
        vc.transformDisplayToImage(e.getPoint(), imgPt);
        drag.setLocation(imgPt.getX(), imgPt.getY(), 0);
        owner.anchorDragged(e, drag, this);
    }

    public void handleReleased(MouseEvent e) {
        owner.anchorReleased(e, this);
    }

    public void handleClicked(MouseEvent e) {
    }

    public void handleEntered(MouseEvent e) {
        ((XpVisualComponent) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void handleExited(MouseEvent e) {
        ((XpVisualComponent) e.getSource()).setCursor(null);
    }

    public void handleMove(MouseEvent e) {
    }
}
