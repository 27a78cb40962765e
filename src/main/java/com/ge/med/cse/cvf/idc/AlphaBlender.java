package com.ge.med.cse.cvf.idc;

/**
 * Blends two fused images by a weight.
 */
public interface AlphaBlender
{
	/**
	 * Sets the weight of the base image, from 0 (only the fused layer) to 1 (only the base).
	 */
	public void setAlpha(double alpha);
}
