package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderStyleCapable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the state of a 3D view out as a stream and sets it again from one: the camera (eye point,
 * look point, up vector, view height), the view clip and, for a view with render styles, its
 * style. The stream holds java.util.Properties text, one key a value:
 * <pre>
 * eyePoint=x,y,z   lookPoint=x,y,z   up=x,y,z   viewHeight=h   viewClip=near,far   renderStyle=NAME
 * </pre>
 */
public class T3DSerializer
{
    private T3DCapable t3d;

    public T3DSerializer(T3DCapable t3d)
    {
        this.t3d = t3d;
    }

    public InputStream getT3DState()
    {
        Properties p = new Properties();
        p.setProperty("eyePoint", format(t3d.getEyePoint(null)));
        p.setProperty("lookPoint", format(t3d.getLookPoint(null)));
        p.setProperty("up", format(t3d.getUp(null)));
        p.setProperty("viewHeight", "" + t3d.getViewHeight());
        p.setProperty("viewClip", format(t3d.getViewClip(null)));
        if (t3d instanceof T3DRenderStyleCapable) {
            String style = ((T3DRenderStyleCapable) t3d).getRenderStyle();
            if (style != null)
                p.setProperty("renderStyle", style);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            p.store(out, "T3D state");
        } catch (IOException e) {
            // a byte array stream does not fail
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Applies the values the stream holds; a value it lacks is left as it is.
     */
    public void setT3DState(InputStream t3dStateStream)
    {
        Properties p = new Properties();
        try {
            p.load(t3dStateStream);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read the T3D state: " + e);
        }
        String style = p.getProperty("renderStyle");
        if (style != null && t3d instanceof T3DRenderStyleCapable)
            ((T3DRenderStyleCapable) t3d).setRenderStyle(style);
        double[] eye = parse(p.getProperty("eyePoint"));
        double[] look = parse(p.getProperty("lookPoint"));
        double[] up = parse(p.getProperty("up"));
        if (eye != null && look != null && up != null)
            t3d.setCamera(eye, look, up);
        String height = p.getProperty("viewHeight");
        if (height != null)
            t3d.setViewHeight(Double.parseDouble(height));
        double[] clip = parse(p.getProperty("viewClip"));
        if (clip != null)
            t3d.setViewClip(clip);
    }

    private static String format(double[] v)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.length; i++) {
            if (i > 0)
                sb.append(',');
            sb.append(v[i]);
        }
        return sb.toString();
    }

    private static double[] parse(String s)
    {
        if (s == null)
            return null;
        String[] toks = s.split(",");
        double[] v = new double[toks.length];
        for (int i = 0; i < toks.length; i++) {
            v[i] = Double.parseDouble(toks[i].trim());
        }
        return v;
    }
}
