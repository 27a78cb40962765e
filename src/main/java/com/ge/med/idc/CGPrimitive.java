package com.ge.med.idc;

/**
 * A graphics primitive: a list of 3D vertices and the type telling how they join. The types are
 * 10000 points, 10001 lines (vertex pairs), 10003 triangles (vertex triples), 10004 quads, 10005
 * and 10006 line strips, 10007 a triangle strip and 10009 a quad strip.
 */
public interface CGPrimitive
{
    public int getType();

    public int getNumVertexPts();

    /**
     * @param idx    the vertex index, 0 to getNumVertexPts() - 1
     * @param vtx_pt filled with x, y, z, or a new array when it is null
     * @return the vertex.
     */
    public double[] getVertex(int idx, double[] vtx_pt);
}
