package com.ge.med.terra.jami.capable;

import com.ge.med.idc.Capable;
import com.ge.med.jnu.geom.ParametricCurve3D;

/** Reformats the volume along a curve given in RAS. */
public interface CurvedReformatCapable extends Capable
{
    public void setCurve(ParametricCurve3D curve);
    public ParametricCurve3D getCurve();
}
