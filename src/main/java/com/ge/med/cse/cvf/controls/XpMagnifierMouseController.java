/*
 * Shows a magnifier over a single-image port while the left button is held. setTarget builds one
 * magnifier on the port's image view, and the press adds it and forwards the event to it. Drags
 * are forwarded to its motion listener, and the release removes it and repaints the port. vp and
 * magVc are set only by setTarget with an XpSingularPort, so that must happen before mouse events
 * arrive.
 */
package com.ge.med.cse.cvf.controls;

import com.ge.med.terra.jami.XpMagnifierVc;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.xpv.mouseController.Xp2DViewerMouseController;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Responds to mouse events to Magnify a Port area
 *
 */
public class XpMagnifierMouseController extends Xp2DViewerMouseController
{

    /**
     * Stays null if setTarget never got an XpSingularPort, yet every mouse handler dereferences
     * it.
     */
    private XpSingularPort vp = null;
    private XpMagnifierVc magVc = null;

    public XpMagnifierMouseController()
    {
        super();
    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.mouseController.Xp2DViewerMouseController#setTarget(javax.swing.JComponent)
     */
    @Override
    public void setTarget( JComponent jc )
    {
        if( jc instanceof XpSingularPort )
        {
            vp = (XpSingularPort)jc;
            XpMedicalImage2DVc image2DVc = vp.getMedicalImageVc();
            // One magnifier is built per target and reused on each press.
            magVc = new XpMagnifierVc( image2DVc, 100.0, 100.0 );
        }
    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.mouseController.Xp2DViewerMouseController#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed( MouseEvent me )
    {
        if( me.getButton() == MouseEvent.BUTTON1 )
        {
            // Presses outside the port's width and height are ignored; the edges themselves are
            // still accepted.
            if( ( me.getX() > vp.getWidth() ) || ( me.getX() < 0 ) || ( me.getY() > vp.getHeight() )
                || ( me.getY() < 0 ) )
            {
                return;
            }
            // Index 0 puts the magnifier first in child order, which Swing paints on top; validate
            // lays it out before it receives the press.
            vp.getMedicalImageVc().add( magVc, 0 );
            vp.getMedicalImageVc().validate();
            // The press is handed to the first mouse listener registered on the magnifier, which
            // drives its own positioning.
            magVc.getMouseListeners()[0].mousePressed( me );
        }
        return;
    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.mouseController.Xp2DViewerMouseController#mouseDragged(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseDragged( MouseEvent me )
    {
        // Ignore coordinates out of range
        if( ( me.getX() > vp.getWidth() ) || ( me.getX() < 0 ) || ( me.getY() > vp.getHeight() )
            || ( me.getY() < 0 ) )
        {
            // Unlike press and release, drags are not filtered by button, only by position.
            return;
        }
        // Event apply to Viewport
        magVc.getMouseMotionListeners()[0].mouseDragged( me );
        return;
    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.mouseController.Xp2DViewerMouseController#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased( MouseEvent me )
    {
        if( me.getButton() == MouseEvent.BUTTON1 )
        {
            // The magnifier is removed before the release is forwarded; invalidate, validate and
            // repaint then redraw the area it covered.
            vp.getMedicalImageVc().remove( magVc );
            magVc.getMouseListeners()[0].mouseReleased( me );
            vp.invalidate();
            vp.validate();
            vp.repaint();
        }
        return;
    }

}
