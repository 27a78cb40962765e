package com.ge.med.idc;

/**
 * A 3D view: its camera (eye point, look point, up vector, view height) and view clip, in RAS.
 */
public interface T3DCapable extends Capable
{
    public void setCamera(double[] eyePoint, double[] lookPoint, double[] up);

    /**
     * @param eye_pt filled if not null.
     * @return the eye point.
     */
    public double[] getEyePoint(double[] eye_pt);

    public double[] getLookPoint(double[] look_pt);

    public double[] getUp(double[] up_v);

    public double getViewHeight();

    public void setViewHeight(double height);

    public double[] getViewClip(double[] view_clip);

    public void setViewClip(double[] clipOffsets);

    /**
     * The box of the volume: its corner and its three sides.
     */
    public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside);
}
