package com.ge.med.terra.jami.j3d.cg.sw;

import static org.junit.Assert.*;

import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix4d;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/** The software wireframe's culling of triangle strips. */
public class SWGraphics3DTest
{
    @Test
    public void everyTriangleOfAFrontFacingStripIsDrawn()
    {
        // only the eye point is asked for: on the side the strip faces
        T3DCapable t3d = (T3DCapable) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { T3DCapable.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        double[] eye = (double[]) args[0];
                        eye[0] = 0;
                        eye[1] = 0;
                        eye[2] = -1000;
                        return eye;
                    }
                });
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        SWGraphics3D g3d = begin(g, t3d);
        // the strip a, b, c, d is the triangles (a, b, c) and (c, b, d), both facing the eye
        g3d.beginDrawSession(10007);
        g3d.vertex(10, 10, 0);
        g3d.vertex(10, 110, 0);
        g3d.vertex(110, 10, 0);
        g3d.vertex(110, 110, 0);
        g3d.endDrawSession();
        g3d.end();
        g.dispose();
        // the left edge belongs to the first triangle, the right edge only to the second
        assertTrue((img.getRGB(10, 60) & 0xff00) != 0);
        assertTrue((img.getRGB(110, 60) & 0xff00) != 0);
    }

    @Test
    public void sixHundredLinesAreDrawn()
    {
        T3DCapable t3d = (T3DCapable) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { T3DCapable.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return args[0];
                    }
                });
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        SWGraphics3D g3d = begin(g, t3d);
        // a vector field of 600 horizontal lines, 100 rows drawn six times
        g3d.beginDrawSession(10001);
        for (int i = 0; i < 600; i++) {
            g3d.vertex(10, 10 + i % 100, 0);
            g3d.vertex(110, 10 + i % 100, 0);
        }
        g3d.endDrawSession();
        g3d.end();
        g.dispose();
        assertTrue((img.getRGB(60, 60) & 0xff00) != 0);
        assertTrue((img.getRGB(60, 5) & 0xff00) == 0);
    }

    /** Software 3D graphics drawing into g through the identity transform, begun. */
    private static SWGraphics3D begin(Graphics2D g, T3DCapable t3d)
    {
        JnMatrix4d identity = new JnMatrix4d();
        identity.setIdentity();
        SWGraphics3D g3d = new SWGraphics3D(g, t3d, identity);
        g3d.begin();
        return g3d;
    }
}
