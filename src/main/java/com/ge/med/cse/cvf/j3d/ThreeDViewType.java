/*
 * Configures a viewport for full-body 3D projection. Selecting this view type runs reset, then
 * shows the track ball and installs the mouse controller. reset keeps a FULLBODY MIP, MINIP or
 * AVERAGE style, turns any other style into FULLBODY_MIP and recenters the camera on the volume.
 * Rotation uses a rotate calculator created on first use.
 */
package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.jnu.JnVector3d;

public class ThreeDViewType extends AbstractViewType {
	private String name = "3D";
	private ViewCalculator viewCalculator = null;		
	
	protected void syncPort() {
		if(t3dport==null)
			return;
		// when this view type is selected then just set everything to its base defaults
		reset();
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
		return true;
	}
	public boolean isVolumeLayersAllowed() {
		return false;
	}
	/**
	 * A null port makes this a no-op, including the base reset.
	 */
	public void reset(){
		if(t3dport==null)
			return;
		if(!t3dport.getRenderStyle().equals("FULLBODY_MINIP") &&
		   !t3dport.getRenderStyle().equals("FULLBODY_MIP") &&
		   !t3dport.getRenderStyle().equals("FULLBODY_AVERAGE")){
			t3dport.setRenderStyle("FULLBODY_MIP");
		}
		setCamera();
		super.reset();		
	}	
	public ViewCalculator getViewCalculator() {
		if(viewCalculator==null){
			viewCalculator = new J3DRotateViewCalculator();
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
	 * The look point becomes the bounding-box center, the corner plus half of each edge. For
	 * example, corner (0,0,0) with edges of 100, 200 and 50 along the axes gives (50,100,25). The
	 * eye is placed so that the previous offset between look point and eye is kept, so the view
	 * direction, distance and up vector stay as they were. Without a volume the camera is not
	 * moved.
	 */
	private void setCamera(){
		if(t3dport!=null && t3dport.getVolume()!=null){
	        double[] ulc = new double[3];
	        double[] xside = new double[3];
	        double[] yside = new double[3];
	        double[] zside = new double[3];
	        t3dport.getWorldBounds(ulc, xside, yside, zside);
	       // this moves the camera to the center of the volume
	        JnVector3d viewvctr = new JnVector3d();
			viewvctr.sub(t3dport.getLookPoint(null),t3dport.getEyePoint(null));
	
	        JnVector3d look = new JnVector3d(ulc);
	        JnVector3d eye = new JnVector3d();
	        look.scaleAdd(0.5, xside);
	        look.scaleAdd(0.5, yside);
	        look.scaleAdd(0.5, zside);
	        eye.sub(look,viewvctr);
	        t3dport.setCamera(eye.toArray(), look.toArray(), t3dport.getUp(null));
		}
	}
}
