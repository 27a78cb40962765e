package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.JVolume;

import java.util.Arrays;
import java.util.Vector;

/**
 * What volume rendering needs of one volume beside its voxels: the preset and the colour table
 * made from it, and the segmentation grid of one bit a voxel (voxel index i =
 * (z * dy + y) * dx + x in bit i & 7 of byte i >> 3; (dx * dy * dz) >> 3 bytes). Cleared, the
 * grid holds every voxel; rendering with the VOI shows only the voxels it holds.
 */
public class VrContext implements Cloneable
{
    public JVolume.LinearVolume vol = null;
    public VrPreset preset = null;
    /** the control points of the preset in use, null until one is set */
    public double[][] presetCurves = null;
    private VrColorLut colorLut = null;
    private byte[] bingrid = null;
    private Vector taskMonitors = new Vector();

    public VrContext(JVolume.LinearVolume vol)
    {
        this.vol = vol;
        bingrid = new byte[(vol.dx * vol.dy * vol.dz) >> 3];
        resetBingrid();
    }

    /**
     * A copy with its own segmentation grid, sharing the volume, preset and colour table.
     */
    public Object clone()
    {
        try
        {
            VrContext c = (VrContext) super.clone();
            c.bingrid = bingrid.clone();
            c.taskMonitors = new Vector();
            return c;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new InternalError(ex.toString());
        }
    }

    /**
     * Uses the preset: its colours of modality values become a colour table of the volume's
     * stored values (through its rescale slope and intercept).
     */
    public void setPreset(VrPreset preset)
    {
        this.preset = preset;
        presetCurves = preset.points;
        boolean isByte = (vol instanceof JVolume.LinearByte);
        int offset = isByte ? 0 : Short.MIN_VALUE;
        int[] argb = new int[isByte ? 256 : 65536];
        for (int i = 0; i < argb.length; i++)
            argb[i] = preset.getColor((offset + i) * vol.rescaleSlope + vol.rescaleIntercept);
        colorLut = new VrColorLut(offset, argb);
    }

    /** Uses a colour table of stored values directly. */
    public void setColorLut(VrColorLut colorLut)
    {
        this.colorLut = colorLut;
    }

    public VrColorLut getColorLut()
    {
        return colorLut;
    }

    /**
     * Sets up rendering without a preset, for maximum intensity projections: a grey ramp,
     * transparent to opaque, across the volume's window.
     */
    public void initMip()
    {
        VrPreset mip = new VrPreset();
        mip.name = "MIP";
        mip.modality = vol.modality;
        double lo = vol.initWL - vol.initWW * 0.5;
        double hi = vol.initWL + vol.initWW * 0.5;
        mip.points = new double[][] { { lo, 0, 0, 0, 0 }, { Math.max(hi, lo + 1), 255, 255, 255, 1 } };
        setPreset(mip);
    }

    /**
     * Told that the given slices have new voxels. Rays read the voxels as they are and the
     * colour table covers every stored value, so nothing needs redoing.
     */
    public void refreshVrContext(int[] slices, int n)
    {
    }

    /**
     * Told that the voxels have changed; as refreshVrContext, nothing needs redoing.
     */
    public void reset()
    {
    }

    // ------------------------------------------------------------------ segmentation grid

    public byte[] getBingrid()
    {
        return bingrid;
    }

    /** The grid shown as the segmentation: the same grid. */
    public byte[] getSegBingrid()
    {
        return bingrid;
    }

    /** Sets every voxel. */
    public void resetBingrid()
    {
        Arrays.fill(bingrid, (byte) 0xff);
    }

    /**
     * Keeps the voxels set in both grids.
     *
     * @return false, changing nothing, when bgrid is not as long as the grid
     */
    public boolean bingridAnd(byte[] bgrid)
    {
        if (bgrid.length != bingrid.length)
            return false;
        for (int i = 0; i < bingrid.length; i++)
            bingrid[i] &= bgrid[i];
        return true;
    }

    /** Adds the voxels set in bgrid; false, changing nothing, for a grid of another length. */
    public boolean bingridOr(byte[] bgrid)
    {
        if (bgrid.length != bingrid.length)
            return false;
        for (int i = 0; i < bingrid.length; i++)
            bingrid[i] |= bgrid[i];
        return true;
    }

    /** Inverts the grid. */
    public boolean bingridNot()
    {
        for (int i = 0; i < bingrid.length; i++)
            bingrid[i] = (byte) ~bingrid[i];
        return true;
    }

    /**
     * True when voxel index i is set; voxels past the whole bytes of the grid always are.
     */
    public final boolean isSet(int i)
    {
        int b = i >> 3;
        return b >= bingrid.length || ((bingrid[b] >> (i & 7)) & 1) != 0;
    }

    // ------------------------------------------------------------------ task monitors

    public void addTaskMonitor(TaskMonitor tm)
    {
        taskMonitors.addElement(tm);
    }

    public void removeTaskMonitor(TaskMonitor tm)
    {
        taskMonitors.removeElement(tm);
    }
}
