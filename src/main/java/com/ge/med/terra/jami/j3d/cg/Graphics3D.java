package com.ge.med.terra.jami.j3d.cg;

import com.ge.med.idc.CGPrimitive;
import com.ge.med.idc.Geometry3D;

public interface Graphics3D
{
    /**
     * Start a drawing session.
     * If there is a drawing session already in effect, then this call ends the previous session.
     * @param cgPrimitiveId          valid CGPrimitive value represented as an int
     */
    void beginDrawSession(int cgPrimitiveId);

    /**
     * Vertices are interpreted according to the primitive passed to the most recent
     * beginDrawSession.
     */
    void vertex(double x, double y, double z);

    void vertex(double[] xyz, int idx);

    void vertex(float[] xyz, int idx);

    /**
     * End this drawing session.
     */
    void endDrawSession();

    void draw(CGPrimitive cgPrim);

    /**
     * Draw the geometry object.
     */
    void draw(Geometry3D geom);

    /**
     * The returned int is the id that draw(int, Render3DAttribute[]) takes.
     */
    int loadGeometry(Geometry3D geom, Render3DAttribute[] attr);

    void draw(int geomId, Render3DAttribute[] attr);
}
