package com.ge.med.terra.jami;

import java.awt.event.MouseEvent;

/**
 * The owner of XpHandles: told when one of its handles is pressed, dragged or released.
 */
public interface XpAnchorable
{
    /**
     * @param source the XpHandle pressed.
     */
    public void anchorPressed(MouseEvent e, Object source);

    /**
     * @param drag the mouse position in image coordinates.
     * @param source the XpHandle dragged.
     */
    public void anchorDragged(MouseEvent e, CPoint drag, Object source);

    public void anchorReleased(MouseEvent e, Object source);
}
