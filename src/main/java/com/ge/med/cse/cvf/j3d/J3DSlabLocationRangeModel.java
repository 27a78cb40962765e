package com.ge.med.cse.cvf.j3d;

import com.ge.med.terra.jami.j3d.SlabLocationRangeModel;

/**
 * The range model of a slab location: an int value for the scroll bar, a double value for the
 * exact location, the slab thickness and the marker positions shown beside the bar.
 */
public interface J3DSlabLocationRangeModel extends SlabLocationRangeModel {

	public double getThickness();

	public void setThickness(double v);

	public double getMaxThickness();

	public void setMaxThickness(double mm);

	public boolean isThicknessControlEnabled();

	public void setThicknessControlEnabled(boolean enabled);

	public double getDoubleValue();

	public void setDoubleValue(double val);

	public double[] getMarkerIndices();

	public void setMarkerIndices(double[] indices);
}
