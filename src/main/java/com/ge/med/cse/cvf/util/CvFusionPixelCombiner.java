package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.idc.AlphaBlender;
import com.ge.med.terra.jami.SimpleAlphaCombiner;

/**
 * The pixel combiner of a fused view: blends the colours of the base layer and the fused layer by
 * the alpha set (0.5 at start), e.g. the hot-mapped PET over the grey CT. The view is refreshed by
 * whoever sets the alpha.
 */
public class CvFusionPixelCombiner extends SimpleAlphaCombiner implements AlphaBlender {

	public CvFusionPixelCombiner() {
		super(null);
		setColor(true);
	}
}
