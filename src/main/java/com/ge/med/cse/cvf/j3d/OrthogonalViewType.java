/*
 * Configures fixed-plane slice views: one class serves axial, sagittal and coronal planes, and
 * three nested subclasses differ only in the plane name they pass in. The constructor turns a
 * plane name or a single orientation letter into the stored name and orientation letter. syncPort
 * and reset apply that letter to the viewport together with the render style and a zero view clip.
 * syncPort hides the track ball, and paging uses a paging calculator created on first use.
 */
package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;

public class OrthogonalViewType extends AbstractViewType {

	public static class AxialViewType extends OrthogonalViewType {
		public AxialViewType(){
			super("AXIAL");
		}
	}
	public static class SagittalViewType extends OrthogonalViewType {
		public SagittalViewType(){
			super("SAGITTAL");
		}
	}
	public static class CoronalViewType extends OrthogonalViewType {
		public CoronalViewType(){
			super("CORONAL");
		}
	}
	private String name =  "AXIAL";
	/**
	 * Field initializers run before the constructor body, so every instance starts as AXIAL with
	 * orientation I; the constructor replaces both only for strings it recognises.
	 */
	private String viewOrien = getViewOrientation(name);
	private ViewCalculator viewCalculator = null;		
	public OrthogonalViewType(){
	}
	/**
	 * AXIAL gives orientation I, CORONAL gives A and SAGITTAL gives L. A single letter keeps
	 * itself and chooses the plane, so R gives SAGITTAL with R and S gives AXIAL with S. Any other
	 * string, such as X, leaves the AXIAL defaults. The name must not be null.
	 */
	public OrthogonalViewType(String name){
		if(name.equals("AXIAL") || name.equals("SAGITTAL") || name.equals("CORONAL")){
			this.name = name;
			viewOrien = getViewOrientation(name);
		} else{
			if(name.equals("A") || name.equals("P")){
				this.name = "CORONAL";
				viewOrien = name;
			} else if(name.equals("R") || name.equals("L")){
				this.name = "SAGITTAL";
				viewOrien = name;
			} else if(name.equals("S") || name.equals("I")){
				this.name = "AXIAL";
				viewOrien = name;
			} else {
				// defaults to Axial
			}
		}
	}
	protected void syncPort() {
		if(t3dport==null)
			return;
		// when this view type is selected then just set everything to its base defaults
		hideTrackBall();
		// More than one layer forces REFORMAT; otherwise a major-axis MIP, MINIP or AVERAGE style
		// is kept and anything else becomes MAJOR_AXIS_MIP.
		if(t3dport.getVolume()!=null && t3dport.getT3DComponent().getNumVolumeLayers()>1){
			t3dport.setRenderStyle("REFORMAT");
		}  else {
			if(!t3dport.getRenderStyle().equals("MAJOR_AXIS_MIP") &&
					   !t3dport.getRenderStyle().equals("MAJOR_AXIS_MINIP") &&
					   !t3dport.getRenderStyle().equals("MAJOR_AXIS_AVERAGE")){
				t3dport.setRenderStyle("MAJOR_AXIS_MIP");
			}
		}
		t3dport.setViewClip(new double[] { 0.0, 0.0 }); 
		// Selection passes the current cursor location into the orientation, while reset passes
		// null.
		setViewOrientation(t3dport, viewOrien, getCursorLocation());
	    t3dport.setMouseController(mouseController);
	}	
	 public String getName(){
		 return name;
	 }
	public boolean isObliqueControllable(){
		return false;
	}
	public boolean is3DViewType(){
		return false;
	}
	public boolean isVolumeLayersAllowed(){
		return true;
	}
	public void reset() {
		if(t3dport==null)
			return;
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
		setViewOrientation(t3dport, viewOrien, null);
		super.reset();		
	}
	public ViewCalculator getViewCalculator() {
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
	
	/**
	 * Maps a plane name to its default orientation letter; any other string, including a letter,
	 * is returned unchanged.
	 */
	private static String getViewOrientation(String viewType){
		if("AXIAL".equals(viewType)){
			return "I";
		}else if("CORONAL".equals(viewType)){
			return "A";
		}else if("SAGITTAL".equals(viewType)){
			return "L";
		}else
			return viewType;
	}

}
