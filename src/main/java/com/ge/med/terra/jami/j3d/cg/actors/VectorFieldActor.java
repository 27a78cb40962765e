package com.ge.med.terra.jami.j3d.cg.actors;

import com.ge.med.idc.CGPrimitive;
import com.ge.med.terra.jami.j3d.cg.Graphics3D;
import com.ge.med.terra.jami.j3d.cg.T3DBaseActor;

public class VectorFieldActor extends T3DBaseActor implements CGPrimitive{

    private double[] lines = null;
    private int offset = 0;
    private int nlines = 0;
    
    
    /**
     * The lines array is kept by reference. offset is the index of the first double, and each line
     * is two xyz vertices, six doubles.
     */
    public VectorFieldActor(double[] lines, int offset, int nlines) {
        this.lines = lines;
        this.offset = offset;
        this.nlines = nlines;
    }

    @Override
    public void paintGeometry(Graphics3D g) {
        g.draw(this);
    }

    public int getType(){
        return 10001;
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
        // For example, offset 6 and idx 1 read elements 9 to 11.
        int lidx = offset + 3*idx;
        vtx_pt[0] = lines[lidx];
        vtx_pt[1] = lines[lidx+1];
        vtx_pt[2] = lines[lidx+2];
        return vtx_pt;
    }
    /**
     * Get number of vertex points.
     * @return number of points.
     */
    public int getNumVertexPts(){
        // Each line contributes two vertices, its start and its end.
        return 2*nlines;
    }
}
