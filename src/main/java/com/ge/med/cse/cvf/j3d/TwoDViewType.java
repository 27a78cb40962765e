/*
 * Configures a viewport for plain 2D slice display of a volume, paged with a Z paging calculator.
 * syncPort moves the shared listener from the previous port and volume to the current ones and
 * sets up active annotation for the port's dataset. It then calls reset to apply the render style,
 * clip and camera. The listener follows volume changes on the port and, for dynamic volumes, added
 * images, moving the calculator's frame index to each new image.
 */
package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.idc.VolumeDatasetCapable;
import com.ge.med.cse.cvf.screenbuilder.helper.Helper;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.ActiveAnnotationCapable;
import com.ge.med.idc.XjDynamicVolume;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class TwoDViewType extends AbstractViewType {
	protected static final String ACTIVEANNOTATION_SUFFIX = "ActiveAnnotation";
	protected static final String ITEM_SUFFIX = ".items";
	protected static final String HELPER_SUFFIX = "helper";

	private String name =  "2D";
	private ViewCalculator viewCalculator = null;		
	/**
	 * Port and volume the listener is currently attached to, kept so the next syncPort can detach
	 * it before attaching elsewhere.
	 */
	private T3DViewport prevPort = null;
	private XjDynamicVolume prevVol = null;
	/**
	 * Dataset name used to build annotation property keys; it stays Unknown until a port's
	 * VolumeDatasetCapable reports one.
	 */
	private String dataset = "Unknown";

	protected void syncPort() {
		// Detaching comes first so the listener is not left on a port or volume from an earlier
		// selection; this also runs when the new port is null.
		if(prevPort!=null){
			prevPort.removePropertyChangeListener("VOLUME_PROPERTY", pcl);
			prevPort = null;
		}
		if(prevVol!=null){
			prevVol.removePropertyChangeListener(pcl);
			prevVol = null;
		}
		if(t3dport==null)
			return;
		
		prevPort = t3dport;
		
		// Dataset lookup, annotation setup and the image listener happen only for an
		// XjDynamicVolume. The VOLUME_PROPERTY listener below is added for any volume.
		if(prevPort.getVolume() instanceof XjDynamicVolume){
	        VolumeDatasetCapable vcap = (VolumeDatasetCapable)t3dport.getCapable(VolumeDatasetCapable.class.getName());
	    	if(vcap!=null)
	    		dataset = vcap.getDataset();
	    	
	    	//activate only the ActiveAnnotation listeners that are specific to this view for this volume
	    	reconfigActiveAnnotation();	

	    	prevVol = (XjDynamicVolume)prevPort.getVolume();
	    	prevVol.addPropertyChangeListener("IMAGE_ADDED", pcl);
	    }
		prevPort.addPropertyChangeListener("VOLUME_PROPERTY", pcl);		
		// when this view type is selected then just set everything to its base defaults
		//setRenderStyle - handled in reset
		hideTrackBall();
		reset();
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
		return false;
	}
	public void reset(){
		if(t3dport==null)
			return;
		// REFORMAT and REFORMAT.TC are kept; any other style becomes REFORMAT.TC.
		if(!t3dport.getRenderStyle().equals("REFORMAT") &&
		   !t3dport.getRenderStyle().equals("REFORMAT.TC")){
			t3dport.setRenderStyle("REFORMAT.TC");
		}
        t3dport.setViewClip(new double[] { 0.0, 0.0 });
		setCamera();
		super.reset();		
	}
	public ViewCalculator getViewCalculator() {
		if(viewCalculator==null){
			viewCalculator = new J3DZPagingViewCalculator();
		}
		return viewCalculator;
	}
	public String[] getSubViewTypes() {
		return null;
	}
	public ViewTypeCapable.ViewTypeActor getViewType(String viewTypeName) {
		return null;
	}
	private void setCamera(){
		if(t3dport!=null && t3dport.getVolume()!=null){
	        double[] ulc = new double[3];
	        double[] xside = new double[3];
	        double[] yside = new double[3];
	        double[] zside = new double[3];
	        t3dport.getWorldBounds(ulc, xside, yside, zside);
	        // Position the viewpoint camera by using the volume's bounding box.
	        // The camera sits one unit off the center of the x/y face, along the
	        // normal of that face, looking at its center.
	        JnVector3d look, eye;
	        look = new JnVector3d(ulc);
	        look.scaleAdd(0.5, xside);
	        look.scaleAdd(0.5, yside);

	        eye = new JnVector3d();
	        eye.add(look, JnVector3d.cross(xside, yside).normalize());	
	        JnVector3d.scale(yside, -1);
			t3dport.setCamera(eye.toArray(), look.toArray(), yside);
		}
	}

	
	/**
	 * Clears the port's annotation listeners, then configures one helper. For dataset CT, the
	 * helper class comes from CT.ActiveAnnotation.helper, falling back to ActiveAnnotation.helper,
	 * and its items from CT.ActiveAnnotation.items. If neither helper property is set, the port is
	 * left with no annotation listeners from this call. A port that is not ActiveAnnotationCapable
	 * is skipped.
	 */
	protected void reconfigActiveAnnotation() {
		if(!(t3dport instanceof ActiveAnnotationCapable))
			return;
		ActiveAnnotationCapable aacap = (ActiveAnnotationCapable)t3dport;
		aacap.clearActiveAnnotationListeners();
		
		//       <dataset>.ActiveAnnotation
		String aaprop = dataset+"."+ACTIVEANNOTATION_SUFFIX;
		
		//       <dataset>.ActiveAnnotation.helper
		String aahelperprop = aaprop+"."+HELPER_SUFFIX;
		//       ActiveAnnotation.helper - the default value
		String aadefhelperprop = ACTIVEANNOTATION_SUFFIX+"."+HELPER_SUFFIX;
		
		//if override helper not set up use default helper
		String aahelper = CvPropertiesManager.getProperty(aahelperprop, CvPropertiesManager.getProperty(aadefhelperprop));
		Helper aah = null;
		try {
			aah = (Helper)createNewInstance(aahelper);
			if(aah!=null)
				aah.config(t3dport, aaprop+ITEM_SUFFIX, CvPropertiesManager.getProperties());
		} catch (ClassNotFoundException e) {
			// Loading or configuration errors are only printed, so syncPort still goes on to reset
			// the view.
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Loads the class through the system class loader without initializing it first, then calls
	 * its no-argument constructor. A null name returns null, which reconfigActiveAnnotation skips.
	 */
	protected Object createNewInstance(String classname) throws ClassNotFoundException, InstantiationException, IllegalAccessException{
		Object newobj = null;
		if(classname!=null){
			@SuppressWarnings("unchecked")
			Class cl = Class.forName(classname, false, ClassLoader.getSystemClassLoader());
			newobj = cl.newInstance();
		}	
		return newobj;
	}
	
	/**
	 * IMAGE_ADDED carries the new image's index as an Integer, which becomes the calculator's
	 * frame index, so index 12 pages to frame 12. A VOLUME_PROPERTY change to a dynamic volume
	 * moves the image listener from the old volume to the new one and rebuilds annotation for its
	 * dataset.
	 */
	private PropertyChangeListener pcl = new PropertyChangeListener(){
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals("IMAGE_ADDED")){
			int newindex = (Integer) evt.getNewValue();
			viewCalculator.setFrameIndex(newindex);
		} else if(evt.getPropertyName().equals("VOLUME_PROPERTY") && prevPort.getVolume() instanceof XjDynamicVolume){
			if(prevVol!=null){
				prevVol.removePropertyChangeListener(pcl);
				prevVol = null;
		    }
			if(t3dport==null)
				return;
	        VolumeDatasetCapable vcap = (VolumeDatasetCapable)t3dport.getCapable(VolumeDatasetCapable.class.getName());
	    	if(vcap!=null)
	    		dataset = vcap.getDataset();
			reconfigActiveAnnotation();		    	
	    	//listen to the images of this port's volume
	    	prevVol = (XjDynamicVolume)prevPort.getVolume();
	    	prevVol.addPropertyChangeListener("IMAGE_ADDED", pcl);
		}
	}};

	
}
