package com.ge.med.cse.cvf.util;

import com.ge.med.terra.jami.filter.XpImageOp;

/**
 * A digital subtraction (DSA) operation: each frame has the mask of its MaskItem subtracted
 * before it is displayed.
 */
public abstract class DSAImageOp implements XpImageOp {

	private CvDSAImageUtils.MaskItem mask;

	public DSAImageOp(CvDSAImageUtils.MaskItem mask) {
		this.mask = mask;
	}

	public CvDSAImageUtils.MaskItem getMaskItem() {
		return mask;
	}
}
