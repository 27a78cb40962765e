package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * View Calculator abstract base class.
 * Keeps the frame positions in sync with the camera of a 3D view.
 * Extending class is required to provide concrete implementation of methods:
 * <u>
 * <li>
 * {@link #getViewIndex(double[], double[], double[])}
 * <li>
 * {@link #getView(int, double[], double[], double[])}
 * <li>
 * {@link #updateContent()}
 * </u>
 */
public abstract class ViewCalculator implements FramePositioningCapable {

	/** event change support */
	protected final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	/** current position */
	protected int curpos = 0;

	/** number of views */
	protected int numViews = 0;

	/** position of the first look point in this view calculator */
	protected JnVector3d firstLookPt = new JnVector3d();

	/** current look point */
    protected double[] currentLookPt = new double[3];

    /** current eye point */
    protected double[] currentEyePt = new double[3];

    /** current up vector */
    protected double[] currentUp = new double[3];

    /** upper left corner in RAS */
    protected double[] ulc = new double[3];

    /** x side */
    protected double[] xside = new double[3];

    /** y side */
    protected double[] yside = new double[3];

    /** z side */
    protected double[] zside = new double[3];

    /** volume dimensions in voxels */
    protected int[] vdims = new int[3];

    /** x direction vector */
    protected double[] xdir = new double[3];

    /** y direction vector */
    protected double[] ydir = new double[3];

    /** z direction vector */
    protected double[] zdir = new double[3];

    /** indicates whether volume has been loaded */
    protected boolean volumeLoaded = false;

    /** volume geometry */
    protected XjVolumeGeometry volumeGeom = null;

    /** 3D viewport */
    protected T3DCapable t3dCapable = null;

    /** not thread safe lock */
    protected boolean isUpdating = false;

    /** RAS to voxel */
    protected JnMatrix4d ras2vox = new JnMatrix4d();

    /** voxel to RAS */
    protected JnMatrix4d vox2ras = new JnMatrix4d();

	/**
	 * Constructs a new view calculator instance;
	 *
	 */
	public ViewCalculator() {
		// nothing to do here
	}

	/**
	 * Constructs a new view calculator instance with given 3D view.
	 *
	 * @param t3dcap 3D viewport
	 */
	public ViewCalculator(T3DCapable t3dcap) {
		setT3DCapable(t3dcap);
	}

	/**
	 * Constructs a new view calculator instance with given 3D view and volume geometry.
	 *
	 * @param t3dcap 3D viewport
	 * @param vol volume geometry to synchronize to
	 */
	public ViewCalculator(T3DCapable t3dcap, XjVolumeGeometry vol) {
		setT3DCapable(t3dcap);
		setVolume(vol);
	}

	/**
	 * 3D view change listener to keep this view calculator in sync with 3D view.
	 */
	private PropertyChangeListener updateListener  = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            // The flag is true only while setFrameIndex moves the camera, so camera events raised
            // by that move do not make this class recompute its own state.
            if (!isUpdating) {
            	updateContent();
            }
        }
    };

	/**
	 * Updates the {@link T3DCapable}
	 * @param capable 3D viewport
	 */
    public void setT3DCapable(T3DCapable capable) {
        // Detach from the previous viewport first so it no longer triggers updateContent on this
        // instance.
        if (t3dCapable != null) {
        	t3dCapable.removePropertyChangeListener("camera", updateListener);
        	t3dCapable.removePropertyChangeListener("eyePoint", updateListener);
        	t3dCapable.removePropertyChangeListener("lookPoint", updateListener);
        }
        t3dCapable = capable;
        if (t3dCapable != null) {
        	// World bounds are re-read for every new viewport. updateContent runs last so
        	// subclasses see the new bounds and the attached listeners.
        	t3dCapable.getWorldBounds(ulc, xside, yside, zside);
        	t3dCapable.addPropertyChangeListener("camera", updateListener);
        	t3dCapable.addPropertyChangeListener("eyePoint", updateListener);
        	t3dCapable.addPropertyChangeListener("lookPoint", updateListener);
        	updateContent();
        }
    }

    /**
     * Update volume geometry instance.
     * @param vol new volume geometry instance
     */
    public void setVolume(XjVolumeGeometry vol) {
        // Setting the same loaded geometry again does nothing. A null or different geometry first
        // clears all state, including the world bounds, which are re-read below only when a
        // viewport is set.
        if (volumeLoaded && volumeGeom == vol) {
        	return;
        }
        reset();
        volumeGeom = vol;
        // With a null geometry the calculator stays not ready and updateContent is not called.
        if (vol == null) {
        	return;
        }
        vol.getVolumeDimensions(vdims);
        vol.getXDirectionRAS(xdir);
        vol.getYDirectionRAS(ydir);
        vol.getZDirectionRAS(zdir);
        if (t3dCapable != null) {
        	t3dCapable.getWorldBounds(ulc, xside, yside, zside);
        }
        XjVolumeUtils.calculateVoxelRASTransform(vol, vox2ras, ras2vox);
        // volumeLoaded is set only after both transforms are computed. updateContent runs after
        // it, so subclasses see the volume as loaded.
        volumeLoaded = true;
		updateContent();
    }

    /**
     * Returns true if this view calculator is properly initialized.
     * @return true if this view calculator is properly initialized
     */
    public boolean isReady() {
        // Both a viewport and a loaded volume are needed. setFrameIndex calls the viewport
        // directly.
        return (t3dCapable != null && volumeLoaded);
    }

    /**
     * Resets internal state field.
     */
    protected void reset() {
    	// Identity transforms and zeroed arrays mark the unloaded state. numViews 0 makes
    	// setFrameIndex reject every index.
    	ras2vox.setIdentity();
    	vox2ras.setIdentity();
        volumeLoaded = false;
        volumeGeom = null;
        curpos = 0;
        numViews = 0;
        currentLookPt[0] = currentLookPt[1] = currentLookPt[2] = 0.0;
        currentEyePt[0] = currentEyePt[1] = currentEyePt[2] = 0.0;
        currentUp[0] = currentUp[1] = currentUp[2] = 0.0;
        vdims[0] = vdims[1] = vdims[2] = 0;
        xdir[0] = xdir[1] = xdir[2] = 0.0;
        ydir[0] = ydir[1] = ydir[2] = 0.0;
        zdir[0] = zdir[1] = zdir[2] = 0.0;
        ulc[0] = ulc[1] = ulc[2] = 0.0;
        xside[0] = xside[1] = xside[2] = 0.0;
        yside[0] = yside[1] = yside[2] = 0.0;
        zside[0] = zside[1] = zside[2] = 0.0;
    }

    /**
     * Updates this view calculator after changes in the 3D view camera settings have been detected.
     */
    protected abstract void updateContent();

    /**
     * Reads the camera of the 3D view into the current eye point, look point and up vector.
     * @return false if this view calculator is not ready; then nothing is read
     */
    protected boolean readCamera() {
        if (!isReady()) {
            return false;
        }
        t3dCapable.getEyePoint(currentEyePt);
        t3dCapable.getLookPoint(currentLookPt);
        t3dCapable.getUp(currentUp);
        return true;
    }

    /**
     * Sets the number of views and the current position, and tells the listeners when either changed.
     * @param views number of views
     * @param pos current position
     */
    protected void setViews(int views, int pos) {
        if (views != numViews || pos != curpos) {
            numViews = views;
            curpos = pos;
            fireFrameIndexPropertyChange(-1, curpos);
        }
    }

    /**
     * Returns the eyePt, lookPt, upDir for the given view index.
     * @param index frame index in the range from 0 to numFrames-1
     * @param eyePt out param to contain eye point for current frame
     * @param lookPt out param to contain look point for current frame
     * @param up out param to contain up vector for current frame
     */
    public abstract void getView(int index, double[] eyePt, double[] lookPt, double[] up);

    /**
     * Returns the view index given eyePt, lookPt and upDir camera pars.
     * @param eyePt eye point of the view
     * @param lookPt look point of the view
     * @param up up vector of the view
     * @return the index of the matching view
     */
    public abstract int getViewIndex(double[] eyePt, double[] lookPt, double[] up);

    /**
     * Utility to find the default slice plane spacing scheme based on the supplied vector.
     * This method can be used to retrieve the local desired x, y or z view spacing
     * (i.e., starting point vector, stepping vector, etc).
     *
     * @param rasVector the vector pointing in the slice plane normal direction
     * @return the default slice-plane spacing corresponding to the specified direction
     */
    protected double getDefaultSpacing(double[] rasVector) {
    	// Returns the length of the volume direction vector for the axis along which the given
    	// vector's largest component lies. When x and y tie and both exceed z, x wins; when z ties
    	// for largest, z wins. For example, (0.7, 0.7, 0.1) gives the x length and (0.5, 0.2, 0.5)
    	// gives the z length.
    	double spc = 0.0;
        double xlen = JnVector3d.length(xdir);
        double ylen = JnVector3d.length(ydir);
        double zlen = JnVector3d.length(zdir);
        double xcomp = Math.abs(rasVector[0]);
        double ycomp = Math.abs(rasVector[1]);
        double zcomp = Math.abs(rasVector[2]);
        if (xcomp >= ycomp && xcomp > zcomp) {
            spc = xlen;
        }
        else if (ycomp >= xcomp && ycomp > zcomp) {
            spc = ylen;
        }
        else {
            spc = zlen;
        }
        return spc;
    }

    /**
     * Scratch point reused by every isInVolume call, so calls must not overlap.
     */
    private JnVector3d pt = new JnVector3d();
    
    /**
     * Returns true if the specified point in RAS is inside the volume.
     * @param rasPoint RAS coordinates to check
     * @return true if point is within image volume
     */
    protected final boolean isInVolume(double[] rasPoint) {
        if (!volumeLoaded) {
            return false;
        }

        // Dimensions are read from the geometry on each call, not from vdims.
        int[] volDims = volumeGeom.getVolumeDimensions(null);

        pt.set(rasPoint);
        ras2vox.transform(pt);

        // The bounds test below runs on the rounded voxel coordinate. A point therefore counts as
        // inside according to the voxel it rounds to, not its exact position.
        J3DGeomUtils.roundPoint(pt);

        // Valid voxel indices run from 0 to dims-1 on each axis.
        if (pt.x >= 0.0 && pt.x < volDims[0] &&
            pt.y >= 0.0 && pt.y < volDims[1] &&
            pt.z >= 0.0 && pt.z < volDims[2]) {
            return true;
        }
        return false;
    }
    
	/* (non-Javadoc)
	 * @see com.ge.med.idc.FramePositioningCapable#getNumFrames()
	 */
	public int getNumFrames() {
		return numViews;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.idc.FramePositioningCapable#setFrameIndex(int)
	 */
	public void setFrameIndex(int index) {
		// Out-of-range indices are ignored. With numViews 0, every index is out of range.
		if (index < 0 || index >= numViews) {
			return;
        }

        // Selecting the current frame again neither moves the camera nor fires an event.
        if (index == curpos) {
            return;
        }
        
        // Set before setCamera so the camera listener skips updateContent for this change.
        isUpdating = true;

        getView(index, currentEyePt, currentLookPt, currentUp);
        // curpos changes before the camera moves, so anything reading getFrameIndex during the
        // move sees the new index.
        curpos = index;
        t3dCapable.setCamera(currentEyePt, currentLookPt, currentUp);
        // An old value of -1 never equals a valid index. PropertyChangeSupport drops events whose
        // old and new values are equal, so this one is always delivered.
        fireFrameIndexPropertyChange(-1, curpos);

        isUpdating = false;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.idc.FramePositioningCapable#getFrameIndex()
	 */
	public int getFrameIndex() {
		return curpos;
	}

	/**
	 *  Removes property change listener.
	 *  @param l listener to be removed
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
	}

	/**
	 *  Adds property change listener.
	 *  @param l listener to be added
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
	}

	/**
	 * Adds property change listener.
	 *  @param prop property name
	 *  @param l property change listener to be added
	 */
	public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
		pcs.addPropertyChangeListener(prop, l);
    }

	/**
	 * Removes property change listener.
	 *  @param s property name
	 *  @param l listener to be removed
	 */
	public void removePropertyChangeListener(String s, PropertyChangeListener l) {
		pcs.removePropertyChangeListener(s, l);
    }

	/* (non-Javadoc)
	 * @see com.ge.med.idc.FramePositioningCapable#repaint()
	 */
	public void repaint() {
		if (t3dCapable != null) {
			t3dCapable.repaint();
		}
	}

	/**
	 * Not implemented, returns false.
	 *
	 */
	public boolean isAutoRepaint() {
		return false;
	}

	/**
	 * Not implemented, not in use.
	 *
	 */
	public void setAutoRepaint(boolean autoRepaint) {
	}

	/* (non-Javadoc)
	 * @see com.ge.med.idc.Capable#getCapable(java.lang.String)
	 */
	public Capable getCapable(String capableIFName) {
		// Only the FramePositioningCapable interface is offered. Any other name returns null.
		if (FramePositioningCapable.class.getName().equals(capableIFName)) {
			return this;
		}
		else {
			return null;
		}
	}

	/**
	 * Notifies listeners of a frame index change.
	 * @param oldIndex previous frame index
	 * @param newIndex new frame index
	 */
	protected void fireFrameIndexPropertyChange(int oldIndex, int newIndex) {
        pcs.firePropertyChange("FrameIndex", oldIndex, newIndex);
    }	
}
