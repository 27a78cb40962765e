/*
 * Builds two linked spinner models for the first and last frame of a range. Stepping either one is
 * refused once it would pass the other's current value, so the arrows keep start at or below end.
 * Each getter reconfigures and returns the same model object, using the frame count of the given
 * source.
 */
package com.ge.med.cse.cvf.model;

import com.ge.med.idc.FramePositioningCapable;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Spinner number model for min and max range bounding the number of frame.
 */
public class XpRangeModel {

	JSpinner startRange = null;
	JSpinner endRange = null;

	MinRangeModel minModel = new MinRangeModel();
	MaxRangeModel maxModel = new MaxRangeModel();

	private class MinRangeModel extends SpinnerNumberModel {
		
		/**
		 * Only maximum reaches the superclass, so the superclass lower bound stays unset.
		 */
		int minimum;
		int maximum;

		public MinRangeModel() {
			this.setValue(new Integer(1));
		}
		
		public void setMinMax(int min, int max) {
			minimum = min;
			maximum = max;
			super.setMaximum(maximum);
		}

		@Override
		public Object getNextValue() {
			Object next = super.getNextValue();

			if (next == null) {
				return null;
			}

			int nxt = Integer.parseInt(next.toString());

			// Get the value from the upper range.
			int valFromUperRamge = Integer.parseInt(maxModel.getValue()
					.toString());

			// Example: with end at 5, start at 5 and step 1, next is 6, which is above 5, so null
			// is returned and the arrow does nothing.
			if ((nxt <= maxModel.maximum) && (nxt <= valFromUperRamge)) {

				return super.getNextValue();
			} else {
				return null;
			}
		}

		@Override
		public Object getPreviousValue() {
			
			Object prev = super.getPreviousValue();
			if (prev == null) {
				return null;
			}
			
			int previous = Integer.parseInt(prev.toString());
			// With no lower bound in the superclass, stepping down from 1 gives 0, which is
			// refused here.
			if (previous < 1) {

				return null;
			} else {
				return super.getPreviousValue();
			}
		}
	}
	
	private class MaxRangeModel extends SpinnerNumberModel {

		int minimum;
		int maximum;

		MaxRangeModel() {
			
			this.setValue(new Integer(1));
		}
		
		public void setMinMax(int min, int max) {
			
			minimum = min;
			maximum = max;
			super.setMaximum(max);
		}

		@Override
		public Object getPreviousValue() {
			
			Object pre = super.getPreviousValue();
			if (pre == null) {
				return pre;
			}
			int previous = Integer.parseInt(pre.toString());

			// Get the value from the lower range.
			int valFromlowerRamge = Integer.parseInt(minModel.getValue()
					.toString());

			// Example: with start at 3 and end at 3, previous is 2, which is below 3, so end
			// cannot step under start.
			if ((previous >= minimum) && (previous >= valFromlowerRamge)) {
				return super.getPreviousValue();
			} else {
				return null;
			}
		}
	}

	public SpinnerNumberModel getMinRangeSpinnerModel(FramePositioningCapable frCap) {
		
		minModel.setMinMax(1, frCap.getNumFrames() );
		minModel.setValue(new Integer(1));		
		return minModel;
	}
	
	public SpinnerNumberModel getMaxRangeSpinnerModel(FramePositioningCapable frCap) {
		
		maxModel.setMinMax(1, frCap.getNumFrames());
		// End starts at the last frame, so a new range covers all frames.
		maxModel.setValue(new Integer(frCap.getNumFrames() ));
		
		return maxModel;
	}
}
