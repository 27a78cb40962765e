package com.ge.med.terra.jami.j3d;

import java.awt.Point;
import java.util.List;

/**
 * Decides where the caret of a polygon being drawn goes for a mouse position. This one puts it
 * under the mouse; a subclass may move it, e.g. onto a grid or onto the polygon's points.
 */
public class CaretDriver
{
    /**
     * @param mousePoint the mouse position in the view
     * @param points     the points of the polygon so far
     * @return the caret position.
     */
    public Point getCaretPoint(Point mousePoint, List points)
    {
        return new Point(mousePoint);
    }
}
