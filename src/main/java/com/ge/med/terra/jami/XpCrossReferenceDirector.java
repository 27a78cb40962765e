package com.ge.med.terra.jami;

import com.ge.med.idc.FramePositioningCapable;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws cross-reference lines for 2 ViewPorts.
 * The first viewport displays reference slices and posts them in the second one,
 * which is assigned for posting of reference slices.
 */
public class XpCrossReferenceDirector implements XpViewportDirector, PropertyChangeListener, Serializable
{

	private XpViewport firstViewport = null;
	private XpViewport secondViewport = null;
	
	private Color selectedlineColor = Color.red;
	private Color  unSelectedlineColor = Color.cyan;
	private String lineStyle = "DOTTED";
	
	private Integer newIndex = new Integer(0);
	private int index = 0;
	
	private List rlList=new ArrayList();
	
	private XpVisualComponent ivc_target;
	
	private boolean isFirst = true;
	static int whichXpSceneVc=0;
	static final String REF_KEY="Cross Reference Slices";
	
	public XpCrossReferenceDirector(){}
	
	public XpCrossReferenceDirector(XpViewport vp1,XpViewport vp2)
	{
		this();
		
		connectViewport(vp1);
		connectViewport(vp2);
		firstViewport=vp1;
		secondViewport=vp2;
	}
	
	/** 
	 * Is called when slider changes
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		// The new value must be an Integer frame index, and firstViewport must be connected.
		newIndex = (Integer) e.getNewValue();
		index = newIndex.intValue();
		
		if(firstViewport instanceof FramePositioningCapable)
		{
			FramePositioningCapable fpc = (FramePositioningCapable)firstViewport;
			fpc.setFrameIndex(index);
		}
		firstViewport.repaint();
	}
	/** 
	 * Is called to paint slices on all stacks
	 */	
	public final void paintallSlices()
	{
		for(int i=0;i< rlList.size();i++)
		{
			XpSliceCollection refLines = (XpSliceCollection) rlList.get(i);
			refLines.setSelectedlineColor(selectedlineColor);
			refLines.setlineStyle(lineStyle);
			refLines.setUnSelectedlineColor(unSelectedlineColor);
			refLines.repaint();
		}			
	}
		
	public void connectViewport(XpViewport viewport)
	{
		// Fills the first slot, then the second; other viewports are ignored while both are set.
		if(firstViewport == null)
			firstViewport = viewport;
		else if(secondViewport== null)
		{
			secondViewport = viewport;
		}
	}

	public void disconnectViewport(XpViewport vp)
	{
		// A viewport held in both slots is cleared from both.
		if(vp == firstViewport)
			firstViewport = null;
		if(vp == secondViewport)
			secondViewport = null;
	}
	/**
	 * Disconnects viewports, and removes all reference lines
	 */	
	public void disconnectAllViewports()
	{
		// Slices are removed before disconnecting. rlList keeps the emptied collections, so
		// paintallSlices still repaints them.
		removeAllSlices();
		disconnectViewport(firstViewport);
		disconnectViewport(secondViewport);
	}
	/**
	 * Removes all reference lines
	 */		
	public void removeAllSlices()
	{
		for(int i=0;i< rlList.size();i++)
		{
			XpSliceCollection refLines=(XpSliceCollection) rlList.get(i);
			refLines.removeAllSlices();
		}
	}
	/**
	 * Posts the slices of the first viewport as reference lines on every
	 * image of the second viewport.
	 * 
	 * @return true if at least one collection was posted
	 */
	public boolean  postCrossReference()
	{
		// Needs both viewports connected. Each call adds a new collection per image of the second
		// viewport to rlList. Collections without slices are kept and registered but not added to
		// the image.
		Iterator isel = secondViewport.getVcIterator(XpImage2DVc.class);
		int			posted = 0;
		while (isel.hasNext())
		{
			ivc_target = ((XpImage2DVc) isel.next());
			if (ivc_target != null)
			{
					// Populating Slice collection
					XpSliceCollection refLines=new XpSliceCollection();
					// The director listens to its own collections, so their changes reach
					// propertyChange.
					refLines.addPropertyChangeListener(this);
					refLines.setName(REF_KEY);
					rlList.add(refLines);
					// add slice collection to be removed by frame change
					firstViewport.addPropertyChangeListener(refLines);
				
					XpMedicalImage[] images = firstViewport.getImages();
					for (int i = 0; i < images.length; i++)
					{
						refLines.addSlice(new XpSlice(images[i]));
					}
		
					// add lines
					if (refLines.getNumberOfSlices() > 0)
					{
						ivc_target.add(refLines);
						// Invalidate and validate lay the image out again after the child is
						// added.
						ivc_target.invalidate();
						ivc_target.validate();
						posted++;
					}
				}
		}
		return (posted > 0 );
	}

	/**
	 * Sets color and style of line for reference lines
	 */	
	public void setlineStyle(String style)  	{  this.lineStyle = style;  	}
	/**
	 * The setters only store values; posted lines take them on the next paintallSlices.
	 */
	public void setSelectedlineColor(Color c) 
	{ 
		this.selectedlineColor = c;
		
	}
	public void setUnSelectedlineColor(Color c) {  this.unSelectedlineColor = c; }
}
