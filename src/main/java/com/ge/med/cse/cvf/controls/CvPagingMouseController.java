/*
 * Pages a viewport through its frames while the mouse is dragged. setTarget finds the nearest
 * enclosing FramePositioningCapable container, and mousePressed records the start point. Each drag
 * event then moves the frame index by one, wrapping at both ends, and paging pauses while cine
 * runs.
 */
package com.ge.med.cse.cvf.controls;

import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.mouseController.Xp2DViewerMouseController;

import java.awt.Point;

/**
 * Mouse controller that pages through frames while the mouse is dragged.
 */
public class CvPagingMouseController
	extends Xp2DViewerMouseController
{
	private FramePositioningCapable vp;
	private Point startPoint = null;
	private Point prevPoint = null;
	private boolean mPressed = false;
	private double dyPrev = 0;
	
	/**
	 * Set from the "reference_viewport" client property; once true it is never reset.
	 */
	boolean refViewportOn = false;
	
	public CvPagingMouseController()
	{
	}
		
	public void setTarget(javax.swing.JComponent comp)
	{
		if (comp != null) {
			// check property to see if this is a referenced imaged viewport call
    			Object o = comp.getClientProperty("reference_viewport");
    			if (o != null) {
   				if ("true".equals(o))
    				    refViewportOn = true;
    			}
		}
		
		java.awt.Container c = comp;
		// Walks up the parents; if no capable ancestor is found, vp keeps its previous value.
		while (!(c instanceof FramePositioningCapable)) {
			if (c == null) {
				return;
			}
			c = c.getParent();
		}
		this.vp = (FramePositioningCapable)c;
	}
	
    private void page(double dy)
    {
        int size = vp.getNumFrames();
        // Only the sign of the change since the last drag matters, so each drag event moves
        // exactly one frame; no change counts as forward.
        if ( (dy - dyPrev) < 0)
         {   
    		   // With 10 frames, index 0 steps back to 9, and index 9 steps forward to 0.
    		   vp.setFrameIndex((vp.getFrameIndex()-1 + size)%size);    		   
    	  }else{    		   	
    		   vp.setFrameIndex((vp.getFrameIndex()+1)%size);    		   	
    	  }    		   
        dyPrev = dy;
    
    }
    
    @Override
    public void mousePressed(java.awt.event.MouseEvent me)
    {
        mPressed = true;
        prevPoint=startPoint = me.getPoint();
        dyPrev=0;
            
    }
        
    @Override
    public void mouseDragged(java.awt.event.MouseEvent me)
    {
        if(mPressed && startPoint != null && vp!= null){
        	    // For a reference viewport, the frame-positioning capability comes from
        	    // XpReferenceImageApp, and vp keeps it for later drags.
        	    if(refViewportOn && vp instanceof XpViewport){
        	      Capable cpb = XpReferenceImageApp.getCapable((XpViewport)vp,FramePositioningCapable.class.getName());               
        	      if(cpb!=null){         
        		  vp = (FramePositioningCapable)cpb;            
        	      }   
        	    }
        	    // do not page while cine is running
        	    if ((vp instanceof CineCapable) && (((CineCapable)vp).getCine())) { 
				return;
			  } 
            Point p = me.getPoint();
            double dy = p.getY() - startPoint.getY();
            page(dy);
            prevPoint = p;
        }
    }
}
