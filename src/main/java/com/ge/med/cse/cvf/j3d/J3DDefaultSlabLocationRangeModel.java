package com.ge.med.cse.cvf.j3d;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Default implementation of {@link J3DSlabLocationRangeModel}.
 */
public class J3DDefaultSlabLocationRangeModel extends DefaultBoundedRangeModel
		implements J3DSlabLocationRangeModel {

	private static int instanceCnt = 0;
	@SuppressWarnings("unused")
	private int instanceNum = instanceCnt++;

 

	/** The thickness delta and the double value. */
	private double thickDelta = 0, doubleVal = -1;

	/** The indices. */
	private double[] indices = null;

	/** The max thickness. */
	private double maxThickness = 0;

	/** The thickness change enabled. */
	private boolean thicknessChangeEnabled = true;

	 
	/* (non-Javadoc)
	 * @see com.ge.med.cse.cvf.j3d.J3DSlabLocationRangeModel#getThickness()
	 */
	public double getThickness() {
		return thickDelta;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.cse.cvf.j3d.J3DSlabLocationRangeModel#setThickness(double)
	 */
	public void setThickness(double v) {
		// Fires only on change. NaN never equals itself, so setting NaN fires every time.
		double oldDelta = thickDelta;
		thickDelta = v;
		if (oldDelta != thickDelta)
			this.fireStateChanged();
	}

	/* (non-Javadoc)
	 * @see com.ge.med.cse.cvf.j3d.J3DSlabLocationRangeModel#getDoubleValue()
	 */
	public double getDoubleValue() {
		return doubleVal;
	}

	/**
	 * Gets the max thickness.
	 * 
	 * @return the max thickness
	 */
	public double getMaxThickness() {
		return maxThickness;
	}

	/**
	 * Sets the max thickness.
	 * 
	 * @param mm
	 *            the new max thickness
	 */
	public void setMaxThickness(double mm) {
		double oldVal = maxThickness;
		maxThickness = mm;
		if (oldVal != maxThickness)
			this.fireStateChanged();
	}

	/**
	 * Sets the thickness control enabled.
	 * 
	 * @param enabled
	 *            the new thickness control enabled
	 */
	public void setThicknessControlEnabled(boolean enabled) {
		boolean oldVal = thicknessChangeEnabled;
		thicknessChangeEnabled = enabled;
		if (oldVal != thicknessChangeEnabled)
			this.fireStateChanged();
	}

	/**
	 * Checks if is thickness control enabled.
	 * 
	 * @return true, if is thickness control enabled
	 */
	public boolean isThicknessControlEnabled() {
		return thicknessChangeEnabled;
	}

	boolean isSource = false;

	/**
	 * Sets the double value.
	 * 
	 * @param val
	 *            the new double value
	 */
	public void setDoubleValue(double val) {
		
		// doubleVal keeps the fractional location while the int value is its truncation toward
		// zero, e.g. 3.7 gives value 3 and -0.5 gives 0.
		doubleVal = val;
		int currVal = this.getValue();
		
			// When the int part is unchanged, super would fire nothing, so the else fires here and
			// listeners still see the fractional move.
			if ((int) val != currVal) {
				// isSource stops the setValue and setRangeProperties overrides from replacing
				// doubleVal with the int. super.setValue goes through setRangeProperties, so both
				// overrides check it.
				isSource = true;
				this.setValue((int)val);
				isSource = false;
			}
			else this.fireStateChanged();
	}

	/* (non-Javadoc)
	 * @see javax.swing.DefaultBoundedRangeModel#setValue(int)
	 */
	public void setValue(int val) {
		// A plain int update drops any fractional part.
		if(!isSource)doubleVal = val;
		// super clamps the int value to the range, but doubleVal keeps the unclamped number.
		super.setValue(val);
	}

 
	 
	/* (non-Javadoc)
	 * @see javax.swing.DefaultBoundedRangeModel#setRangeProperties(int, int, int, int, boolean)
	 */
	public void setRangeProperties(int newValue, int newExtent, int newMin,
			int newMax, boolean adjusting) {
		if(!isSource)doubleVal = newValue;
		super.setRangeProperties(newValue, newExtent, newMin,newMax, adjusting);
	}

	/* (non-Javadoc)
	 * @see com.ge.med.cse.cvf.j3d.J3DSlabLocationRangeModel#getMarkerIndices()
	 */
	public double[] getMarkerIndices() {
		return indices;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.cse.cvf.j3d.J3DSlabLocationRangeModel#setMarkerIndices(double[])
	 */
	public void setMarkerIndices(double[] indices) {
		double[] oldVal = this.indices;
		// The array is stored as given. Changing it in place and setting it again fires nothing,
		// since old and new are the same array.
		this.indices = indices;
		// check if any difference
		if (oldVal == null && this.indices != null)
			this.fireStateChanged();
		else if (oldVal != null && this.indices == null)
			this.fireStateChanged();
		else if (this.indices == null)
			return;
		else if (oldVal.length != this.indices.length)
			this.fireStateChanged();
		else {
			// Same length: fires once, at the first differing element.
			for (int i = 0, len = this.indices.length; i < len; i++) {
				if (oldVal[i] != this.indices[i]) {
					this.fireStateChanged();
					return;
				}
			}
		}
	}

 
}
