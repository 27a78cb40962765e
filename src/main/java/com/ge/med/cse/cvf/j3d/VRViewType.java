/*
 * Configures a viewport for volume rendering. Selecting this view type runs reset, then shows the
 * track ball and installs the mouse controller. reset always sets the VOLUME render style,
 * recenters the camera on the volume and runs the base reset. Rotation goes through a rotate
 * calculator created on first use.
 */
package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.jnu.JnVector3d;

public class VRViewType extends AbstractViewType {
	private String name = "VR";
	private ViewCalculator viewCalculator = null;		

	protected void syncPort() {
		if(t3dport==null)
			return;
		// when this view type is selected then just set everything to its base defaults
		//   - config handled by reset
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
	public boolean isVolumeLayersAllowed(){
		return false;
	}
	public void reset(){
		if(t3dport==null)
			return;
		// Unlike the other view types, any existing style is replaced here.
		t3dport.setRenderStyle("VOLUME");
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
	 * The look point moves to the bounding-box center, the corner plus half of each edge. The eye
	 * keeps the previous offset between look point and eye, and the up vector is reused, so only
	 * the camera position changes. Nothing happens without a volume.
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
