package com.ge.med.terra.jami.j3d.cg;

import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.XpVisualComponent;

import java.util.ArrayList;
import java.util.List;

public abstract class T3DActorDrawable extends XpVisualComponent
{
    private final static double ZERO = 1e-11;
    
    private List<T3DActor> actors = new ArrayList<T3DActor>();
    private double[] lookpt = new double[3];
    private double[] eyept = new double[3];
    private double[] up = new double[3];
    private double[] ulhc = new double[3];
    private double[] xside = new double[3];
    private double[] yside = new double[3];
    private double[] zside = new double[3];    
    private double[] viewClip = new double[2];
    
    public T3DActorDrawable()
    {
        // Non-opaque, so Swing paints whatever lies beneath wherever this component leaves pixels
        // unpainted.
        setOpaque(false);
    }

    public void addActor(T3DActor actor)
    {
        // Duplicates (by equals) are ignored, so an actor is painted at most once per pass.
        if (actors.contains(actor) == false) { actors.add(actor); }
    }

    public boolean removeActor(T3DActor actor)
    {
        return actors.remove(actor);
    }

    public void clearActors()
    {
        actors.clear();
    }

    /**
     * This returns the live list, not a copy. Changes made through it affect what is painted.
     */
    protected List<T3DActor> getActors()
    {
        return actors;
    }

    /**
     * Cross product only works for vectors of size 3
     * @param v1    vec3
     * @param v2    vec3
     * @param result result=v1*v2: vec3
     */
    private static void cross(double[] v1, double[] v2, double[] result)
    {
        // result must not be the same array as v1 or v2, because its components are written before
        // all inputs are read.
        result[0] = v1[1] * v2[2] - v1[2] * v2[1];
        result[1] = v1[2] * v2[0] - v1[0] * v2[2];
        result[2] = v1[0] * v2[1] - v1[1] * v2[0];
    }

    /**
     * Emulates gluLookAt call, populates the provided Matrix4d
     */                  
    private static void gluLookAt(double eyex, double eyey, double eyez, double centerx, double centery,
            double centerz, double upx, double upy, double upz, JnMatrix4d m)
    {
        double[] forward = new double[3];
        double[] side = new double[3];
        double[] up = new double[3];

        // compute the direction vector
        forward[0] = centerx - eyex;
        forward[1] = centery - eyey;
        forward[2] = centerz - eyez;

        // up vector
        up[0] = upx;
        up[1] = upy;
        up[2] = upz;
        
        JnVector3d.normalize(forward);

        cross(forward, up, side);
        JnVector3d.normalize(side);

        // Recomputing up from side and forward makes the three axes mutually perpendicular, even
        // when the given up is not perpendicular to the view direction.
        cross(side, forward, up);
        
        m.setIdentity();
        // The translation uses the look point, not the eye point.
        m.translate(-centerx, -centery, -centerz);
        
        JnMatrix4d rot = new JnMatrix4d();
        rot.setIdentity();
        rot.m00 = side[0];
        rot.m10 = side[1];
        rot.m20 = side[2];
        
        rot.m01 = up[0];
        rot.m11 = up[1];
        rot.m21 = up[2];
        
        rot.m02 = -forward[0];
        rot.m12 = -forward[1];
        rot.m22 = -forward[2];
        
        m.mul(rot);
    }

    /**
     * Synchornize this component with the t3d provided.
     * In this implementation, we only sync up the viewing transformation and not the camera.
     */
    protected void syncWithT3D(T3DCapable t3d, JnMatrix4d modelView)
    {
        // The member arrays are reused, so each call overwrites the values from the previous sync.
        t3d.getLookPoint(lookpt);
        t3d.getEyePoint(eyept);
        t3d.getUp(up);

        gluLookAt(eyept[0], eyept[1], eyept[2], lookpt[0], lookpt[1], lookpt[2], up[0], up[1], up[2], modelView);
        
        t3d.getViewClip(viewClip);
        t3d.getWorldBounds(ulhc, xside, yside, zside);
    }

    /**
     * Sets up a orthographic projection matrix.
     */
    private static void glOrtho(double left, double right, double bottom, double top, double near, double far, JnMatrix4d projection)
    {        
        // Quick derivation:
        /*
         * x' = 2.0*(x-left)/(right-left) - 1.0
         * x' = 2.0*x/(right-left) - (2.0*left)/(right-left) - 1.0
         * x' = 2.0*x/(right-left) - (2.0*left)/(right-left) - (right+left)/(right-left)
         * x' = x * (2.0/(right-left)) - (right+left)/(right-left)
         *
         * => multiplication scale factor:  2.0/(right-left)
         * => addition scale factor:        -(right+left)/(right-left)
         */

        projection.setIdentity();
        
        final double L = left, R = right, B = bottom, T = top, N = near, F = far;
        final double RL = R - L, TB = T - B, FN = F - N;
        // With the symmetric bounds passed by syncWithCamera, TX and TY are 0.
        final double TX = -(R + L) / RL, TY = (T + B) / TB, TZ = -(F + N) / FN;
        
        // Example: RL 400, TB 200 and FN 1000 give m00 0.005, m11 0.01 and m22 -0.002.
        projection.m00 = 2.0/RL; projection.m11 = 2.0/TB; projection.m22 = -2.0/FN;
        projection.m03 = TX;     projection.m13 = TY;     projection.m23 = TZ;
    }

    /**
     * Sets up an orthographic projection matching the view height of the t3d
     * and the aspect ratio of the given width and height.
     */
    protected void syncWithCamera(T3DCapable t3d, int width, int height, JnMatrix4d projection)
    {
        double viewHeight = t3d.getViewHeight();
        // The aspect ratio is computed in double. A zero height gives an infinite width, or NaN
        // when the width is also 0. Example: viewHeight 100 at 400x200 pixels gives viewWidth 200.
        double viewWidth = viewHeight * ((double)width/height);
        
        t3d.getLookPoint(null);
        
        glOrtho(-viewWidth*0.5, viewWidth*0.5, -viewHeight*0.5, viewHeight*0.5, -500, 500, projection);
    }
    
    /**
     * Transform a double vec4 point in homegeneous coordinates by the given matrix and
     * map its x and y from (-1:1) to (0:1).
     * 
     * @param tx    transformation matrix.
     * @param pt    point, transformed in place.
     */    
    protected void getScreenPoint(JnMatrix4d tx, double[] pt)
    {
        getWidth();
        getHeight();
        
        final int X = 0, Y = 1;
        
        tx.transform(pt);
        
        // Maps -1 to 0 and 1 to 1. There is no divide by pt[3]. The orthographic matrix from
        // glOrtho leaves w unchanged.
        pt[X] = (pt[X]+1.0)/2.0;        // MAP from homogeneous coords (-1:1)
        pt[Y] = (pt[Y]+1.0)/2.0;
    }
            
    protected void paintActors(Graphics3D g3d)
    {
        // Actors paint in insertion order, and invisible ones are skipped.
        for (int i=0; i<actors.size(); i++)
        {
            if (actors.get(i).isVisible() == true)
            {
                actors.get(i).paintGeometry(g3d);
            }
        }
    }
    
    
}
