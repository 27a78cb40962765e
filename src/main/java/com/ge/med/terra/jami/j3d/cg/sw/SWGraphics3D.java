/*
 * Renders 3D primitives with plain Java 2D. Each vertex is mapped into display coordinates by an
 * affine matrix, stored in a shared GeometryCache, and its index is appended to a small
 * per-instance VertexCache window. The window's size decides when a point, line or triangle is
 * complete. Points and lines are drawn at once, while triangles that face the eye and exceed a
 * minimum screen area are queued and outlined only when end() flushes the cache. The call order is
 * begin(), then draw sessions, then end().
 */
package com.ge.med.terra.jami.j3d.cg.sw;

import com.ge.med.idc.CGPrimitive;
import com.ge.med.idc.Geometry3D;
import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.j3d.cg.Render3DAttribute;
import com.ge.med.terra.jami.j3d.cg.T3DBaseGraphics3D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

public class SWGraphics3D extends T3DBaseGraphics3D
{  
  /**
   * Holds transformed vertices and queued triangle records for one frame: vertex n occupies
   * vertices[3n..3n+2], and each record in primitives is a type word followed by vertex indices.
   * Capacity is fixed at CACHE_SIZE (2,097,152) vertices and four times that many primitive ints.
   */
  private static class GeometryCache
  {
    private static final int CACHE_SIZE = 2 * 1024 * 1024; 

    public double[]  vertices   = new double[3 * CACHE_SIZE];
    public int[]     primitives = new int   [4 * CACHE_SIZE];
    public int[]     renderlist = new int   [    CACHE_SIZE];

    public int numPrimitives = 0;
    public int numVertex     = 0;
    public int primitiveIdx  = 0;

    /**
     * The z range covers vertices added since the last reset; starting at the infinities makes the
     * first vertex set both bounds.
     */
    public double minZ = Double.POSITIVE_INFINITY;
    public double maxZ = Double.NEGATIVE_INFINITY;

    private Line2D.Double line = new Line2D.Double();
    
    public void reset()
    {
      numVertex     = 0;
      numPrimitives = 0;
      primitiveIdx  = 0;
      minZ          = Double.POSITIVE_INFINITY;
      maxZ          = Double.NEGATIVE_INFINITY;
    }

    /**
     * Returns the vertex index, not its array offset: the third vertex after a reset returns 2 and
     * fills vertices[6..8].
     */
    public int addVertex(double x, double y, double z)
    {
      int idx = 3 * numVertex;
      vertices[ idx    ] = x;
      vertices[ idx + 1] = y;
      vertices[ idx + 2] = z;

      int retVtxPos = numVertex;
      numVertex++;

      if (z > maxZ)
        maxZ = z;

      if (z < minZ)
        minZ = z;

      return retVtxPos;
    }

    public int addVertex(double[] vtx)
    {
      return addVertex(vtx[0],vtx[1],vtx[2]);
    }

    /**
     * Copies length indices after the type word; for a triangle a record takes four ints, so two
     * queued triangles leave primitiveIdx at 8.
     */
    public void addPrimitive(int primitiveType, int[] pinfo, int offset, int length)
    {
      primitives[primitiveIdx++] = primitiveType;

      System.arraycopy(pinfo, offset, primitives, primitiveIdx, length);
      primitiveIdx += length;
      
      renderlist[numPrimitives] = numPrimitives;
      numPrimitives++;
    }

    /**
     * Uses only x and y and reuses one Line2D for all three edges, so z has no effect on drawing.
     */
    public void drawTriangle(Graphics2D graphics, int p1, int p2, int p3)
    {
      int idx1 = 3 * p1;
      int idx2 = 3 * p2;
      int idx3 = 3 * p3;

      line.setLine( vertices[ idx1     ],
                    vertices[ idx1 + 1 ],
                    vertices[ idx2     ],
                    vertices[ idx2 + 1 ]);
      graphics.draw(line);

      line.setLine( vertices[ idx2     ],
                    vertices[ idx2 + 1 ],
                    vertices[ idx3     ],
                    vertices[ idx3 + 1 ]);
      graphics.draw(line);

      line.setLine( vertices[ idx3     ],
                    vertices[ idx3 + 1 ],
                    vertices[ idx1     ],
                    vertices[ idx1 + 1 ]);
      graphics.draw(line);
    }

    public boolean isTriangleVisible(int p1, int p2, int p3, double[] projEye)
    {
      return isFrontFacing(p1, p2, p3, projEye) && isMinSize(p1, p2, p3);
    }

    /**
     * Walks the records in insertion order. Here addPrimitive is only called for types 10003 and
     * 10007, each with three indices, so idx advances four ints per record.
     */
    public void flushIt(Graphics2D graphics)
    {
      int    idx          = 0;
      int    type         = 0;

      int    p1           = 0;
      int    p2           = 0;
      int    p3           = 0;

      while (idx < primitiveIdx)
      {
        type = primitives[idx++];

        switch (type)
        {
          case 10003:
          case 10007:
               p1 = primitives[idx++];
               p2 = primitives[idx++];
               p3 = primitives[idx++];
               drawTriangle(graphics, p1, p2, p3);
               break;
          default:
               System.err.println(">> What is this!!! " + type);
        }
      }
    } 

    private double[] v1   = new double[3];
    private double[] v2   = new double[3];
    private double[] N    = new double[3];

    /**
     * The normal is the cross product of the edges from p0 to p1 and from p0 to p2. Only a
     * negative dot with eye rejects the triangle, so a zero result, as for a degenerate triangle,
     * still passes; the vertex order decides which side is front.
     */
    private boolean isFrontFacing(int p0, int p1, int p2, double[] eye)
    {
      int idx0 = 3 * p0;
      int idx1 = 3 * p1;
      int idx2 = 3 * p2;

      v1[0] = vertices[idx1    ] - vertices[idx0    ];
      v1[1] = vertices[idx1 + 1] - vertices[idx0 + 1];
      v1[2] = vertices[idx1 + 2] - vertices[idx0 + 2];

      v2[0] = vertices[idx2    ] - vertices[idx0    ];
      v2[1] = vertices[idx2 + 1] - vertices[idx0 + 1];
      v2[2] = vertices[idx2 + 2] - vertices[idx0 + 2];

      JnVector3d.cross(v1,v2,N);
      if (JnVector3d.dot(N,eye) < 0)
        return false;

      return true;
    }

    /**
     * For (0,0), (2,0), (0,2) the area is 2, below 2.1, so that triangle is dropped even when it
     * faces the eye.
     */
    private boolean isMinSize(int p0, int p1, int p2)
    {
      double THRESH = 2.1; // Area in pixels
      if (area2D_Triangle(p0, p1, p2) > THRESH)
        return true;

      return false;
    }
    
    /**
     * Returns the 2D cross product of the edges from P0 to P1 and from P0 to P2, which is twice
     * the signed area and whose sign gives the winding. For (0,0), (2,0), (0,2) it is 2*2 - 0*0 =
     * 4.
     */
    private double isLeft(int P0, int P1, int P2)
    { 
      int idx0 = 3 * P0;
      int idx1 = 3 * P1;
      int idx2 = 3 * P2;

      return ( (vertices[idx1    ] - vertices[idx0    ]) * (vertices[idx2 + 1] - vertices[idx0 + 1])
             - (vertices[idx2    ] - vertices[idx0    ]) * (vertices[idx1 + 1] - vertices[idx0 + 1]));
    }      

    private double area2D_Triangle(int V0, int V1, int V2)
    {
      return Math.abs(isLeft(V0, V1, V2) / 2.0); 
    }
  }

  /**
   * Holds the indices into GeometryCache of the primitive being assembled in the current draw
   * session, not the coordinates themselves.
   */
  private static class VertexCache
  {
    public int[] vertex    = new int[1024];
    public int nVertices   = 0;

    public void add(int vtxPos)
    {
      vertex[nVertices++] = vtxPos;
    }

    /**
     * Drops the oldest entry by moving the rest down one slot. Callers shift only right after an
     * add, so the window is never empty here.
     */
    public void shift()
    {
      for (int i=1; i < nVertices; i++)
        vertex[i-1] = vertex[i];
      nVertices--;
    }

    public void reset()
    {
      nVertices = 0;
    }
  }

  /**
   * Static, so all SWGraphics3D instances share one cache. begin() clears it, and the frame's
   * triangles live in it until end() flushes them.
   */
  private static GeometryCache gcache = new GeometryCache();

  private Graphics2D     graphics     = null;
  private JnMatrix4d     world2display = null;
  private T3DCapable     t3d           = null;
  private VertexCache    vcache        = new VertexCache();

  private double[]       curr_pt      = new double[3];

  private Line2D.Double line     = new Line2D.Double();
  private Polygon       quad     = new Polygon( new int[5], new int[5], 5);
  private Ellipse2D     point    = new Ellipse2D.Double();

  private double[] projEye = new double[3];

  /**
   * The eye point is transformed once here, so back-face tests use it in display space. The
   * initial colour is green with alpha 64 of 255.
   */
  public SWGraphics3D(Graphics2D g, T3DCapable t3d, JnMatrix4d world2display )
  {
    this.graphics = g;
    this.world2display = world2display;
    this.t3d = t3d;

    t3d.getEyePoint(projEye);
    transform(projEye);

    Color c = new Color(0,255,0,64);
    graphics.setColor(c);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  }

  /**
   * Applies the top three rows of the matrix in place, with no perspective divide. x, y and z go
   * into locals first because each output reads all three inputs.
   */
  private void transform(double[] pt)
  {
    double x = world2display.m00 * pt[0] + world2display.m01 * pt[1] + world2display.m02 * pt[2] + world2display.m03;
    double y = world2display.m10 * pt[0] + world2display.m11 * pt[1] + world2display.m12 * pt[2] + world2display.m13;
    double z = world2display.m20 * pt[0] + world2display.m21 * pt[1] + world2display.m22 * pt[2] + world2display.m23;

    pt[0] = x;
    pt[1] = y;
    pt[2] = z;
  }

  @Override
  public void beginDrawSession(int cgPrimitiveId)
  {
    super.beginDrawSession(cgPrimitiveId);
    vcache.reset();
    // Each strip starts with its first triangle tested in window order.
    stripTriangle = 0;
  }

  @Override
  public void endDrawSession()
  {
    super.endDrawSession();
    // Clearing the window keeps leftover vertices of an unfinished primitive out of the next
    // session.
    vcache.reset();
  }

  public void vertex(double x, double y, double z)
  {
    // A negative session type means no session is open.
    int sessionType = this.getDrawSessionType();

    if (sessionType >= 0)
      addVertex(sessionType, x, y, z);
    else
      throw new RuntimeException("Invalid call not inside a draw session.");
  }

  public void vertex(double[] vtx, int offset)
  {
    vertex(vtx[offset],vtx[offset+1],vtx[offset+2]);
  }

  public void vertex(float[] vtx, int offset)
  {
    vertex(vtx[offset],vtx[offset+1],vtx[offset+2]);
  }
  
  public void begin()
  {
    gcache.reset();
  }

  /**
   * Points and lines are already on screen, so the triangle outlines land on top of them. The next
   * begin() clears the cache.
   */
  public void end()
  {
    System.err.println("Numculled = " + nculled + "  Numdrawn=" + numDrawn + "  GCache: NumPrim=" + gcache.numPrimitives + " NumVtx=" + gcache.numVertex);
    nculled = 0;
    numDrawn = 0;

    gcache.flushIt(graphics);
  }

  private int nculled  = 0;
  /** The number of triangles of the current strip so far. */
  private int stripTriangle = 0;
  private int numDrawn = 0;

  /**
   * After the vertex is transformed and cached, the switch decides whether the window now forms a
   * complete primitive.
   */
  private void addVertex(int type, double x, double y, double z)
  {
    curr_pt[0] = x;
    curr_pt[1] = y;
    curr_pt[2] = z;

    transform(curr_pt);

    int vtxPos = gcache.addVertex(curr_pt);

    vcache.add(vtxPos);

    switch(type)
    {
      // Each vertex becomes a filled 4 by 4 circle centred on it and is shifted out at once, so
      // the window stays empty.
      case 10000:
           double RAD = 2.0;
           double _x = curr_pt[0] - RAD;
           double _y = curr_pt[1] - RAD;

           point.setFrame(_x, _y, 4.0, 4.0);
           graphics.fill(point);

           vcache.shift();
           break;

      case 10001:
           // Each pair of vertices is drawn at once as a line, then the window is emptied.
           if (vcache.nVertices == 2)
           {
             int idx1 = 3 * vcache.vertex[0];
             int idx2 = 3 * vcache.vertex[1];
             line.setLine(gcache.vertices[idx1], gcache.vertices[idx1 + 1],
                          gcache.vertices[idx2], gcache.vertices[idx2 + 1]);
             graphics.draw(line);
             vcache.reset();
           }
           break;

      case 10003:
           // Every three vertices form one independent triangle, and the window is emptied whether
           // or not it was queued.
           if (vcache.nVertices == 3)
           {
             if (gcache.isTriangleVisible(vcache.vertex[0], vcache.vertex[1], vcache.vertex[2], projEye) )
             {
               gcache.addPrimitive(type, vcache.vertex, 0, vcache.nVertices);
               numDrawn++;
             }
             vcache.reset();
           }
           break;

      case 10007:
           // Shifting keeps the last two vertices. For a, b, c, d this tests (a,b,c), then
           // (c,b,d): every second triangle of a strip is turned, so its first two swap.
           if (vcache.nVertices == 3)
           {
             // Only the visibility test uses the swapped order; the queued record keeps window
             // order, which is all an outline needs.
             int first = (stripTriangle & 1) == 0 ? 0 : 1;
             stripTriangle++;
             if (gcache.isTriangleVisible(vcache.vertex[first], vcache.vertex[1 - first], vcache.vertex[2], projEye) )
             {
               gcache.addPrimitive(type, vcache.vertex, 0, vcache.nVertices);
               numDrawn++;
             }
             else
               nculled++;

             vcache.shift();
           }
           break;

      case 10004:
           if (vcache.nVertices == 4)
           {
             vcache.reset();
           }
           break;

      case 10009:
           if (vcache.nVertices == 4)
           {
           }
           break;

      // Once a second vertex arrives the oldest is dropped, leaving only the latest.
      case 10005:
      case 10006:
           if (vcache.nVertices == 2)
             vcache.shift();
           break;

    }
  }

  /**
   * Opens one draw session per primitive. Setting opaque green here also sets the colour of the
   * later triangle flush.
   */
  public void draw(CGPrimitive cg)
  {
    graphics.setColor(Color.green);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    int type  = cg.getType();
    int npts  = cg.getNumVertexPts();

    double[] vtx = new double[3];

    beginDrawSession(type);
    for (int i=0; i < npts; i++)
    {
      cg.getVertex(i, vtx);
      vertex(vtx,0);
    }
    endDrawSession();
  }

  public void draw(Geometry3D geom)
  {
    geom.reset();
    while (true)
    {
      CGPrimitive primitive = geom.next();

      if (primitive == null)
        break;

      draw(primitive);
    }
  }

  @Override
  public int loadGeometry(Geometry3D geom, Render3DAttribute[] attributes)
  {
    return -1;
  }

  @Override
  public void draw(int geometryId, Render3DAttribute[] attributes)
  {
  }
}
