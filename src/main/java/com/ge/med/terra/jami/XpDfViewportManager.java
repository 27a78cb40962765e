package com.ge.med.terra.jami;

/**
 * Assembles DF viewport for graphics displays.
 */
public class XpDfViewportManager implements XpViewportManager
{

	public XpDfViewportManager()
	{
		super();
	}
	
	/**
	 * Create any viewport child components here. Called when a XpFrameVisualizer is created.
	 */
	public void createViewportCB(XpFrameVisualizer fv)
	{
		// Every new frame visualizer gets a tick-mark ruler on its image component.
		fv.getMedicalImageVc().getImageVc().add(new XpTickMarkRuler(0,5,5,10,30));
	}
		

}
