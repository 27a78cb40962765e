package com.ge.med.terra.jami;

import com.ge.med.jnu.JnVector3d;

/**
 * A point tagged with the coordinate system it is expressed in: 0 image (pixels), 1 display,
 * 2 RAS (patient, mm), 3 normalized display, 4 LPS.
 */
public class CPoint extends JnVector3d implements Cloneable
{
    /** coordinate system of this point */
    public byte csystem;

    public CPoint()
    {
    }

    public CPoint(byte csystem)
    {
        this.csystem = csystem;
    }

    public CPoint(double x, double y, double z, byte csystem)
    {
        super(x, y, z);
        this.csystem = csystem;
    }

    public CPoint(double[] v, byte csystem)
    {
        super(v);
        this.csystem = csystem;
    }

    /**
     * Moves the point; its coordinate system stays.
     */
    public final void setLocation(double x, double y, double z)
    {
        set(x, y, z);
    }

    /**
     * Copies the coordinates and the coordinate system of p.
     */
    public final void setPoint(CPoint p)
    {
        set(p.x, p.y, p.z);
        csystem = p.csystem;
    }

    public final void setPoint(double x, double y, double z, byte csystem)
    {
        set(x, y, z);
        this.csystem = csystem;
    }

    public Object clone()
    {
        return new CPoint(x, y, z, csystem);
    }

    public String toString()
    {
        return "CPoint[" + x + ", " + y + ", " + z + " cs=" + csystem + "]";
    }
}
