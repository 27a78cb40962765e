/*
 * Configures a viewport for oblique reformat viewing. syncPort and reset both set a reformat or
 * major-axis render style, a zero view clip and the initial A orientation. syncPort also shows the
 * track ball and installs the mouse controller. Paging goes through a paging calculator that is
 * created on first use.
 */
package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;

public class ObliqueViewType extends AbstractViewType {
	private String name = "OBLIQUE";
	private String initialOrientation = "A";
	private ViewCalculator viewCalculator = null;		

	protected void syncPort() {
		if(t3dport==null)
			return;
		// when this view type is selected then just set everything to its base defaults
		if(t3dport.getVolume()!=null && t3dport.getT3DComponent().getNumVolumeLayers()>1){
			// A present volume with more than one layer forces REFORMAT.
			t3dport.setRenderStyle("REFORMAT");
		} else {
			// Otherwise an existing MAJOR_AXIS_MIP, MINIP or AVERAGE style is kept, and any other
			// style, such as VOLUME, becomes MAJOR_AXIS_MIP.
			if(!t3dport.getRenderStyle().equals("MAJOR_AXIS_MIP") &&
			   !t3dport.getRenderStyle().equals("MAJOR_AXIS_MINIP") &&
			   !t3dport.getRenderStyle().equals("MAJOR_AXIS_AVERAGE")){
				t3dport.setRenderStyle("MAJOR_AXIS_MIP");
			}
		}
		t3dport.setViewClip(new double[] { 0.0, 0.0 }); 	
		setViewOrientation(t3dport, initialOrientation, null);
		showTrackBall();
		t3dport.setMouseController(mouseController);
	}	
	 public String getName(){
		 return name;
	 }
	public boolean isObliqueControllable(){
		return true;
	}
	public boolean is3DViewType(){
		return false;
	}
	public boolean isVolumeLayersAllowed(){
		return true;
	}
	/**
	 * Repeats the render style, clip and orientation steps of syncPort, then runs the base reset;
	 * the track ball and mouse controller are left as they are.
	 */
	public void reset(){
		// state reset
		if(t3dport.getVolume()!=null && t3dport.getT3DComponent().getNumVolumeLayers()>1){
			t3dport.setRenderStyle("REFORMAT");
		} else {
			if(!t3dport.getRenderStyle().equals("MAJOR_AXIS_MIP") &&
			   !t3dport.getRenderStyle().equals("MAJOR_AXIS_MINIP") &&
			   !t3dport.getRenderStyle().equals("MAJOR_AXIS_AVERAGE")){
				t3dport.setRenderStyle("MAJOR_AXIS_MIP");
			}
		}
		t3dport.setViewClip(new double[] { 0.0, 0.0 }); 
		setViewOrientation(t3dport, initialOrientation, null);
		super.reset();		
	}
	public ViewCalculator getViewCalculator() {
		// Created on the first call and reused by later calls on the same instance.
		if(viewCalculator==null){
			viewCalculator = new J3DDefaultPagingViewCalculator();
		}
		return viewCalculator;
	}
	public String[] getSubViewTypes() {
		return null;
	}
	public ViewTypeCapable.ViewTypeActor getViewType(String viewTypeName) {
		return null;
	}
}
