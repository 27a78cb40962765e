package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.MultipassAlgorithm;

/**
 * Maps rendering parameters to the MultipassAlgorithm that
 * should be used, for a given rendering style.
 */
public interface MultipassMap {

    /**
     * Gets the appropriate MultipassAlgorithm for the given parameters.
     *
     * @return the multipass algorithm for the given parameters
     */
    MultipassAlgorithm getMultipassAlgorithm(int nObjects, int nSamples, double zoomFactor);


    /**
     * Gets the array of supported MultipassAlgorithms.
     *
     * @return an array of supported MultipassAlgorithms
     */
    MultipassAlgorithm[] getSupportedMultipassAlgorithms();


    /**
     * Sets how rendering is to occur.
     *
     * @param renderStyle the rendering style to use
     */
    void setRenderStyle(String renderStyle);


   /**
    * Gets the style of rendering to be performed.
    *
    * @return the rendering style to use
    */
    String getRenderStyle();

}
