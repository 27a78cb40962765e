package com.ge.med.cse.cvf.idc;

import com.ge.med.cse.cvf.j3d.ViewCalculator;
import com.ge.med.idc.Capable;

/**
 * A 3D view shown as one of several view types (axial, sagittal, coronal, oblique, 2D, 3D, VR),
 * each acted by a {@link ViewTypeActor}. A change of the view type is told as "viewType".
 */
public interface ViewTypeCapable extends Capable
{
	/**
	 * Returns the name of the view type shown now.
	 */
	public String getViewType();

	/**
	 * Returns the actor of the view type of that name, or null if the view has none.
	 */
	public ViewTypeActor getViewType(String viewTypeName);

	/**
	 * Sets up a view for one view type: its render style, camera, field of view and mouse.
	 */
	public interface ViewTypeActor
	{
		public String getName();

		/** True if the view may be turned freely (trackball). */
		public boolean isObliqueControllable();

		/** True for the projections of the whole volume (3D, VR). */
		public boolean is3DViewType();

		/** True if volumes may be fused in layers on the view. */
		public boolean isVolumeLayersAllowed();

		/** True if the view follows the linked 3D cursor. */
		public boolean isViewLinkable();

		/** Sets the view back to the defaults of the view type. */
		public void reset();

		/** The frames (slices or angles) the view pages through. */
		public ViewCalculator getViewCalculator();

		public String[] getSubViewTypes();

		public ViewTypeActor getViewType(String viewTypeName);
	}
}
