package com.ge.med.terra.jami;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.T3DCapable;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

/**
 * This class creates a component such as ROIs, annotations using mouse interaction
 */
public abstract class XpComponentCreator implements ComponentCreator, MouseListener, MouseMotionListener
{
	
	private Set creationListeners = new HashSet();

	/**
	 * Listeners are copied here before being called, and len is taken before the calls, so a
	 * listener may add or remove listeners while being notified.
	 */
	private List notify = new ArrayList();
	private Map componentCapables = new HashMap();//key: interested ViewPort, value: controlled component
	
	/**
	 * Both points are reused on every call, so getImgPt always returns the same img_pt object and
	 * callers must copy it before the next call.
	 */
	private CPoint disp_pt = new CPoint(( byte ) 1);
	private CPoint img_pt = new CPoint(( byte ) 0);
	
	private boolean perpetual=false; //if true creator will be still alive and can be used more than once
	
	/**
	 * Adds new ComponentCapable to control
	 * @param rc
	 * @param listenTo - Viewport
	 */
	public void addViewport(JComponent rc,JComponent listenTo)
	{
		// Mouse listeners are added and recorded for every viewport, but only a ComponentCapable rc is
		// stored as the value. For any other rc, getComponentCapable returns null.
		listenTo.addMouseListener(this);
		listenTo.addMouseMotionListener(this);
		
		if(rc instanceof ComponentCapable)
			componentCapables.put(listenTo, rc);
		else if(!componentCapables.containsKey(listenTo))
			componentCapables.put(listenTo, null);
	}
	
	/**
	 * Removes ComponentCapable from control, so that it shouldn't affect control any more
	 * @param rc
	 * @param listenTo - Viewport
	 */
	public void removeViewport(JComponent rc,JComponent listenTo)
	{
		listenTo.removeMouseListener(this);
		listenTo.removeMouseMotionListener(this);
		
		componentCapables.remove(listenTo);
	}
	
	/**
	 *	returns ComponentCapable registered for the given Viewport
	 * @param listeningSource
	 */
	protected final ComponentCapable getComponentCapable(Object listeningSource)
	{
		return (ComponentCapable)componentCapables.get(listeningSource);
	}
	
	protected CPoint getImgPt (XpVisualComponent vc, int x, int y)
	{
		// T3DCapable components take x and y unchanged with z set to 0. Other components transform
		// the display point into image space.
		if(vc instanceof T3DCapable)
		{
			img_pt.x = x;
			img_pt.y = y;
			img_pt.z = 0;
		}
		else
		{
			disp_pt.setPoint(x,y,0,( byte ) 1 );
			vc.transform(disp_pt, img_pt, ( byte ) 0);
		}
		
		return img_pt;
	}
	
	/**
	 * Only viewports recorded in componentCapables are detached, and their map entries stay.
	 */
	protected void removeFromAll()
	{
		Iterator i=componentCapables.keySet().iterator();
		while(i.hasNext())
		{
			JComponent l=(JComponent)i.next();
			l.removeMouseListener(this);
			l.removeMouseMotionListener(this);
		}
	}
	
	/**
	 * @param rcl
	 */
	public void addComponentCreationListener(ComponentCreationListener rcl) 
	{
		creationListeners.add(rcl);
	}

	/**
	 * @param rcl
	 */
	public void removeComponentCreationListener(ComponentCreationListener rcl) 
	{
		creationListeners.remove(rcl);
	}

	protected void notifyCreationListeners(ComponentCapable ivc) 
	{
		for( Iterator i = creationListeners.iterator(); i.hasNext(); )
		{
			Object o = i.next();
			notify.add(o);
		}
		
		int len=creationListeners.size();
		for( int i = 0; i < len; i++ )
		{
			ComponentCreationListener rcl=(ComponentCreationListener)notify.get(i);
			rcl.componentCreationNotification(ivc);
		}
		
		notify.clear();
	}

	protected void notifyAdditionListeners(ComponentCapable cc) 
	{
		// do the Component Capable
		for( Iterator i = creationListeners.iterator(); i.hasNext(); )
		{
			Object o = i.next();
			notify.add(o);
		}
		
		int len=creationListeners.size();
		for( int i = 0; i < len; i++ )
		{
			ComponentCreationListener rcl=
					(ComponentCreationListener)notify.get(i);
			rcl.componentAddedNotification(cc);
		}
		
		notify.clear();
	}
	
	public void mouseClicked(MouseEvent me)
	{
	}

	public void mouseReleased(MouseEvent me)
	{
	}

	public void mouseEntered(MouseEvent me)
	{
	}

	public void mouseExited(MouseEvent me)
	{
	}

	public void mousePressed(MouseEvent me)
	{
	}

	public void mouseDragged(MouseEvent me)
	{
	}

	public void mouseMoved(MouseEvent me)
	{
	}

	public final void shutdown(ComponentCapable cc)
	{
		// Listeners are notified before the creator stops receiving mouse input.
		notifyCreationListeners(cc);
		removeFromAll();
	}

	public final boolean isPerpetual()
	{
		return perpetual;
	}

	public final void setPerpetual(boolean perpetual)
	{
		this.perpetual = perpetual;
	}
}
