/*
 * Keeps a scroll bar in step with a viewer component's frame position and slab thickness, in both
 * directions. After listenTo or setCapable has stored the component in capable, frame count and
 * index become the model's range and location, and the view clip width becomes the thickness, with
 * a maximum taken from the world bounds and the look and eye points. Changes to the model are
 * pushed back through rangeModelChanged as a frame index and a view clip centred on zero. The
 * thickness, marker and fractional-value methods act only when the model is a
 * J3DSlabLocationRangeModel; with any other model they do nothing or return 0.0, false or null.
 */
package com.ge.med.cse.cvf.j3d.ui;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.j3d.J3DSlabLocationRangeModel;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.OnPortControl;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A JScrollBar that shows slab location and thickness.
 * 
 */
public class J3DThickScrollBar extends JScrollBar implements PlasmaControl, OnPortControl {

	
	/**
	 * The component whose capabilities are read and written; only setCapable assigns it. It stays
	 * null until a component offering both frame positioning and T3D support is given.
	 */
	private Capable capable = null;
	
    public J3DThickScrollBar() {
        super();
        // The custom UI is installed in the constructor, so every instance draws the thickness
        // with it.
        setUI(new J3DThickScrollBarUI());
        setName("J3DThickScrollBar");
    }
    
    /**
     * With a plain model the thickness reads as 0.0, and rangeModelChanged then treats it as a
     * thin slab, which gives a view clip of {0, 0}.
     */
    public double getThickness() {
		BoundedRangeModel model = this.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel)) {
			return 0.0 ;
		}
		return ((J3DSlabLocationRangeModel)model).getThickness();
	}
	
	/**
	 * Like the other setters here, this is a silent no-op unless the model is a
	 * J3DSlabLocationRangeModel.
	 */
	public void setThickness(double v) {
		BoundedRangeModel model = this.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel)) {
			return;
		}
		((J3DSlabLocationRangeModel)model).setThickness(v);
	}
	

	public void setMaxThickness(double max) {
		BoundedRangeModel model = this.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel)) {
			return;
		}
		((J3DSlabLocationRangeModel)model).setMaxThickness(max);
	}

	public double getMaxThickness() {
		BoundedRangeModel model = this.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel)) {
			return 0.0;
		}
		return ((J3DSlabLocationRangeModel)model).getMaxThickness();
	}

	public boolean isThicknessControlEnabled() {
		BoundedRangeModel model = this.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel)) {
			return false;
		}
		return ((J3DSlabLocationRangeModel)model).isThicknessControlEnabled();
	}

	public void setThicknessControlEnabled(boolean enabled) {
		BoundedRangeModel model = this.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel)) {
			return;
		}
		((J3DSlabLocationRangeModel)model).setThicknessControlEnabled(enabled);
	}

	
	/**
	 * Returns null, not an empty array, when the model is not a J3DSlabLocationRangeModel.
	 */
	public double[] getMarkerIndices() {
		BoundedRangeModel model = this.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel)) {
			return null;
		}
		return ((J3DSlabLocationRangeModel)model).getMarkerIndices();
	}

	public void setMarkerIndices(double[] indices) {
		BoundedRangeModel model = this.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel)) {
			return;
		}
		((J3DSlabLocationRangeModel)model).setMarkerIndices(indices);
	}
	
	/**
	 * Sets a fractional location that the int setValue cannot hold; rangeModelChanged reads it
	 * back through getDoubleValue.
	 */
	public void setDoubleValue(double val) {
		BoundedRangeModel model = this.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel)) {
			return;
		}
		((J3DSlabLocationRangeModel)model).setDoubleValue(val);		
	}
	
	@Override
	public void setValue(int v) {
		super.setValue(v);
	}
	
	
	/**
	 * Centralized place to listen and perform init chores should anything change that is listened to.
	 */
    @Override
	public void listenTo(Component c) {
		// A component that is not Capable is ignored, and the current capable and its listeners
		// stay as they are.
		if (c instanceof Capable) {
			setCapable((Capable)c);
		}
	}

	
	// Listeners
	private PropertyChangeListener viewtypeChangeListner = new PropertyChangeListener() {
		// The view type only affects whether the bar is enabled, so it needs no range reload.
		public void propertyChange(PropertyChangeEvent evt) {
			setUIEnableState();
		}	
	};
	
	private PropertyChangeListener volumeChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			// Reloads are skipped while the bar's value is adjusting, for example during a thumb
			// drag, so values read from the capable do not overwrite the value being dragged.
			if (!J3DThickScrollBar.this.getValueIsAdjusting()) {
				J3DThickScrollBar.this.setRangeLocation();
				J3DThickScrollBar.this.setRangeThickness();
			}
		}	
	};
		

	private PropertyChangeListener framePositionChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if (!J3DThickScrollBar.this.getValueIsAdjusting()) {
				J3DThickScrollBar.this.setRangeLocation();
				J3DThickScrollBar.this.setRangeThickness();
			}
		}	
	};
	
	
	/**
	 * A view clip change affects only the thickness, so the location is not reloaded.
	 */
	private PropertyChangeListener thicknessChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if (!J3DThickScrollBar.this.getValueIsAdjusting()) {
				J3DThickScrollBar.this.setRangeThickness();
			}
		}	
	};
	
	public void setCapable(Capable cap) {
		// A component lacking either capability is ignored outright, and the previous capable
		// keeps its listeners.
		if (cap.getCapable(FramePositioningCapable.class.getName()) != null 
		                && cap.getCapable(T3DCapable.class.getName()) != null ) {
			// The four listeners are taken off the old capable first, so it stops driving this
			// bar. This also avoids adding them twice when the same capable is set again.
			if (capable != null) {
	            capable.removePropertyChangeListener("FrameIndex", framePositionChangeListener );
	            capable.removePropertyChangeListener("viewClip", thicknessChangeListener);

	            capable.removePropertyChangeListener("VOLUME_PROPERTY", volumeChangeListener );
	            capable.removePropertyChangeListener("viewType", viewtypeChangeListner);
			}
            capable = cap;
            
            capable.addPropertyChangeListener("FrameIndex", framePositionChangeListener);
            capable.addPropertyChangeListener("viewClip", thicknessChangeListener);
            capable.addPropertyChangeListener("VOLUME_PROPERTY", volumeChangeListener);
            capable.addPropertyChangeListener("viewType", viewtypeChangeListner);
            
            // Location is loaded before thickness, the same order the frame and volume listeners
            // use, and then the enabled state is set from the view type.
            setRangeLocation();
            setRangeThickness();
            this.setUIEnableState();
        }									
	}

	/**
	 * A view type of exactly "3D" disables the bar and any other type enables it. Without a
	 * ViewTypeCapable, the enabled state is left unchanged.
	 */
	private void setUIEnableState() {
		if (capable != null) {
			ViewTypeCapable vtCap = (ViewTypeCapable)capable.getCapable(ViewTypeCapable.class.getName());

			if (vtCap != null) {
				if ("3D".equals(vtCap.getViewType())) {
					this.setEnabled(false);
				} else {
					this.setEnabled(true);
				}		
			}
		}
	}

	private void setRangeThickness() {

		T3DCapable t3dCapable = (T3DCapable)capable.getCapable(T3DCapable.class.getName());
		XjVolumeCapable volCap = (XjVolumeCapable)capable.getCapable(XjVolumeCapable.class.getName());

		if (t3dCapable != null) {
			// The view clip is read as a near and far pair, and its width becomes the thickness;
			// for example, {-2.5, 2.5} gives 5.0.
			double[] viewClip = new double[2];
			t3dCapable.getViewClip(viewClip);

			// now set the scrollbar data
			BoundedRangeModel model = this.getModel();
			if (model instanceof J3DSlabLocationRangeModel) {
				// The corner point and three side vectors of the world bounds are filled in, then
				// combined with the look and eye points to give the largest slice thickness
				// allowed.
				double[] ulc = new double[3];
				double[] xside = new double[3];
				double[] yside = new double[3];
				double[] zside = new double[3];
				(t3dCapable).getWorldBounds(ulc, xside, yside, zside);
				// The thickness is loaded first, so the change the maximum fires pushes it back as is.
				((J3DSlabLocationRangeModel)model).setThickness(viewClip[1] - viewClip[0]);
				((J3DSlabLocationRangeModel)model).setMaxThickness(J3DGeomUtils.getMaxSliceThickness(
						ulc, xside, yside, zside, t3dCapable.getLookPoint(null), t3dCapable.getEyePoint(null)));
			}
		}
	}
	
	private void setRangeLocation() {
		FramePositioningCapable framePositioningCapable = (FramePositioningCapable)capable.getCapable(FramePositioningCapable.class.getName());
		if (framePositioningCapable != null) {
			// The value becomes the frame index, with extent 1 and range 0 to numFrames. For 120
			// frames at index 40, the value is 40 and, under the BoundedRangeModel contract, the
			// highest reachable value is 119.
			int numFrames = framePositioningCapable.getNumFrames(); // frame length
			int currentFrame = framePositioningCapable.getFrameIndex(); // frame no
			BoundedRangeModel model = this.getModel();
			if (model instanceof J3DSlabLocationRangeModel) {
					// The location is loaded from the capable, so it is not pushed back before the
					// thickness has been read.
					model.removeChangeListener(rangeModelListener);
					// The finally block re-adds the listener even if setRangeProperties throws, so
					// later user changes still reach the capable.
					try {
						((J3DSlabLocationRangeModel)model).setRangeProperties(currentFrame, 1,
								0, numFrames, model.getValueIsAdjusting());
					} finally {
						model.addChangeListener(rangeModelListener);
					}
			}
		}
	}
	
	
	/**
	 * Listen to the model
	 */
	@Override
	public void setModel(BoundedRangeModel newModel) {
		// rangeModelListener is added to every model passed here, so model changes other than
		// location reloads from the capable are pushed back to the capable through rangeModelChanged.
		super.setModel(newModel);
		getModel().addChangeListener( rangeModelListener );
	}
	

	/**
	 * This updates the capable dataSource.
	 */
    private ChangeListener rangeModelListener = new ChangeListener() {
       // Every change event from the current model, including thickness changes, goes through
       // rangeModelChanged.
       public void stateChanged(ChangeEvent e) {	   
    	   rangeModelChanged();
       }
    };
    
 
    /**
     * Turns the model state back into capable calls: the location offset from the minimum becomes
     * the frame index, and the thickness becomes a symmetric view clip.
     */
    private void rangeModelChanged() {
    	
    	double redFrameIndex;
    	BoundedRangeModel model = this.getModel();
		if (model instanceof J3DSlabLocationRangeModel) {
			// With a value of 40.7 and a minimum of 0, redFrameIndex is 40.7. A model that is not
			// a J3DSlabLocationRangeModel always maps to frame 0.
			redFrameIndex = ((J3DSlabLocationRangeModel)model).getDoubleValue() -  ((J3DSlabLocationRangeModel)model).getMinimum() ;
    	}
		else {
			redFrameIndex=0;
		}
		
    	System.out.println("<<<<<<<<<<<<<<<<<<<< NEW FRAME INDEX = " + redFrameIndex) ;
    	
    	
    	double red_thickness = this.getThickness();
    	System.out.println("<<<<<<<<<<<<<<<<<<<< Thickness = " + red_thickness) ;
		
		
        FramePositioningCapable framePositioningCapable = (FramePositioningCapable)capable.getCapable(FramePositioningCapable.class.getName());

        if (framePositioningCapable != null) {
        	// The comparison uses the double, so a fractional value such as 40.7 always calls
        	// setFrameIndex, and it does so with the truncated index 40.
        	if (framePositioningCapable.getFrameIndex() != redFrameIndex) {
        		framePositioningCapable.setFrameIndex((int)redFrameIndex);
        	}
        }
        
        T3DCapable t3dCapable ;
        double[] viewClip = new double[2];
        double[] newClip = new double[2];
        t3dCapable = (T3DCapable)capable.getCapable(T3DCapable.class.getName());
        if (t3dCapable != null) {
        	t3dCapable.getViewClip(viewClip);
            // A thickness of 6 gives newClip {-3, 3}.
            newClip[0] = -red_thickness / 2;
            newClip[1] = red_thickness / 2;
            // The clip is written only when the thickness differs by more than 0.01 from the
            // summed absolute clip ends. A current clip of {-3, 3} with thickness 6 changes
            // nothing and skips the repaint.
            if (Math.abs(red_thickness - (Math.abs(viewClip[0]) + Math.abs(viewClip[1]))) > 0.01) {
            	// A thickness of 1.0 or less collapses the clip to {0, 0}, and the render style is
            	// left alone.
            	if (red_thickness <= 1.0) {
            		t3dCapable.setViewClip(new double[] { 0.0, 0.0 });
            	} else {
            		t3dCapable.setViewClip(newClip);

                    // A thicker slab in any of the three REFORMAT styles is switched to
                    // MAJOR_AXIS_MIP. Other styles are kept.
                    if (t3dCapable instanceof T3DRenderStyleCapable) {
                        if (("REFORMAT".equals(((T3DRenderStyleCapable) t3dCapable).getRenderStyle()))
                                        || ("REFORMAT.TC".equals(((T3DRenderStyleCapable) t3dCapable)
                                                        .getRenderStyle()))
                                        || ("REFORMAT.NN".equals(((T3DRenderStyleCapable) t3dCapable)
                                                        .getRenderStyle()))) {
                            ((T3DRenderStyleCapable) t3dCapable)
                                            .setRenderStyle("MAJOR_AXIS_MIP");
                        }
                    }
            	}
            	// The repaint happens only when the clip was actually rewritten, whichever branch
            	// ran.
            	t3dCapable.repaint();
            }
        }
    }


}
