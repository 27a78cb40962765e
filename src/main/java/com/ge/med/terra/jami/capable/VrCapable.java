package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.j3d.vr.RayTracer;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrPreset;

/**
 * Volume rendering by ray casting: its preset, colour table and ray tracer, and the voxel
 * under a pixel. The segmentation grid limits what is rendered.
 */
public interface VrCapable extends SegmentationCapable
{
    public void setPreset(VrPreset preset);
    public void setColorLut(VrColorLut colorLut);
    public void setRayTracer(RayTracer rt);
    public double[] getVolumeCoords(int x, int y, double[] volCoords);
}
