package com.ge.med.terra.jami.j3d.cg.actors;

import com.ge.med.idc.CGPrimitive;
import com.ge.med.terra.jami.j3d.cg.Graphics3D;
import com.ge.med.terra.jami.j3d.cg.T3DBaseActor;

public class Rect3DActor extends T3DBaseActor implements CGPrimitive{

    /**
     * Note, there are no normals specified here, so icky shading occurs.
     */
    private double[][] pts = new double[8][3];
    /**
     * vtx holds 10 xyz vertices: the 8 corners, then corners 0 and 1 again. Each pair differs only
     * in y and steps around the x-z rectangle, so the repeat returns to the start.
     */
    private double[] vtx = new double[30];

    /**
     * 
     * @param corner1 3-array
     * @param corner2 3-array
     */
    public Rect3DActor(double[] corner1, double[] corner2) {
        // corner1 and corner2 must each hold at least three elements. pts is filled in an order
        // where each consecutive pair shares x and z.
        setPt(0, corner1[0], corner1[1], corner1[2]);
        setPt(1, corner1[0], corner2[1], corner1[2]);
        setPt(2, corner2[0], corner1[1], corner1[2]);
        setPt(3, corner2[0], corner2[1], corner1[2]);
        setPt(4, corner2[0], corner1[1], corner2[2]);
        setPt(5, corner2[0], corner2[1], corner2[2]);
        setPt(6, corner1[0], corner1[1], corner2[2]);
        setPt(7, corner1[0], corner2[1], corner2[2]);

        for (int i = 0; i < 8; i++) {
            set(vtx, i, pts[i]);
        }
        set(vtx, 8, pts[0]);
        set(vtx, 9, pts[1]);
    }

    private static void set(double[] vtx, int idx, double[] pt) {
        vtx[idx*3] = pt[0];
        vtx[idx*3+1] = pt[1];
        vtx[idx*3+2] = pt[2];
    }

    private void setPt(int idx, double x, double y, double z) {
        pts[idx][0] = x;
        pts[idx][1] = y;
        pts[idx][2] = z;
    }

    @Override
    public void paintGeometry(Graphics3D g) {
        g.draw(this);
    }

    public int getType(){
        return 10009;
    }

    /**
     * Get vertex point.
     * @param idx vertex idx.
     * @param vtx_pt return array.
     * @return vtx 3 element array.
     */
    public double[] getVertex(int idx, double[] vtx_pt){
        if (vtx_pt == null)
            vtx_pt = new double[3];
        // Valid indices are 0 to 9; a larger index throws ArrayIndexOutOfBoundsException.
        int lidx = 3*idx;
        vtx_pt[0] = vtx[lidx];
        vtx_pt[1] = vtx[lidx+1];
        vtx_pt[2] = vtx[lidx+2];
        return vtx_pt;
    }
    /**
     * Get number of vertex points.
     * @return number of points.
     */
    public int getNumVertexPts(){
        // This matches the 10 vertices written into vtx by the constructor.
        return 10;
    }
}
