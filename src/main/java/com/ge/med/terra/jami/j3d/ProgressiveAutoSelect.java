package com.ge.med.terra.jami.j3d;

import com.ge.med.jnu.JnVector3i;

/**
 * Region growing from a seed voxel into a bit mask, in steps that another thread can pick up
 * while the growing goes on. The region holds the seed and every voxel reached from it through
 * face neighbours (6-connectivity) whose values lie within TOLERANCE of the seed's value. Each
 * step adds one layer: the neighbours of the voxels the step before added.
 * <p>
 * The mask has one bit a voxel, voxel index z * dx * dy + y * dx + x, bit i & 7 of byte i >> 3,
 * (dx * dy * dz) >> 3 bytes, the layout SegmentationCapable takes. execute runs on the caller's
 * thread until the region is complete or requestStop is called; hasNewSegmentation and
 * retrieveSegmentation may be called meanwhile from another thread, synchronized on this object.
 */
public class ProgressiveAutoSelect
{
    /** The largest difference from the seed's value a voxel of the region may have. */
    static final int TOLERANCE = 100;

    static final byte[] MASK = new byte[] {1, 2, 4, 8, 16, 32, 64, (byte) 0x80};

    private short[] volume;
    private int offset;
    private int dx, dy, dz;

    private byte[] segmentation = null;
    private boolean newSegmentation = false;
    private volatile boolean stopRequested = false;
    private final Object runLock = new Object();

    public ProgressiveAutoSelect()
    {
    }

    /**
     * @param volume the voxels, x fastest, then y, then z
     * @param offset the index of voxel (0, 0, 0) in volume
     * @param dims   the volume size {dx, dy, dz}
     */
    public synchronized void setData(short[] volume, int offset, int[] dims)
    {
        this.volume = volume;
        this.offset = offset;
        dx = dims[0];
        dy = dims[1];
        dz = dims[2];
    }

    /**
     * Grows the region of the seed into a new mask, one step at a time, until it is complete or
     * requestStop is called. A run started while another is going waits for that one to end.
     */
    public void execute(JnVector3i seed)
    {
        synchronized (runLock) {
            stopRequested = false;
            int plane;
            int[] front;
            int nfront;
            int lo, hi;
            synchronized (this) {
                plane = dx * dy;
                segmentation = new byte[(plane * dz) >> 3];
                newSegmentation = false;
                int s = seed.z * plane + seed.y * dx + seed.x;
                int v = volume[offset + s];
                lo = v - TOLERANCE;
                hi = v + TOLERANCE;
                front = new int[64];
                front[0] = s;
                nfront = 1;
                set(s);
                newSegmentation = true;
            }
            int[] next = new int[64];
            while (nfront > 0 && !stopRequested) {
                int nnext = 0;
                synchronized (this) {
                    for (int i = 0; i < nfront; i++) {
                        int p = front[i];
                        int x = p % dx;
                        int y = (p / dx) % dy;
                        int z = p / plane;
                        if (next.length < nnext + 6) {
                            int[] n = new int[2 * next.length];
                            System.arraycopy(next, 0, n, 0, nnext);
                            next = n;
                        }
                        if (x > 0 && grow(p - 1, lo, hi)) next[nnext++] = p - 1;
                        if (x < dx - 1 && grow(p + 1, lo, hi)) next[nnext++] = p + 1;
                        if (y > 0 && grow(p - dx, lo, hi)) next[nnext++] = p - dx;
                        if (y < dy - 1 && grow(p + dx, lo, hi)) next[nnext++] = p + dx;
                        if (z > 0 && grow(p - plane, lo, hi)) next[nnext++] = p - plane;
                        if (z < dz - 1 && grow(p + plane, lo, hi)) next[nnext++] = p + plane;
                    }
                    if (nnext > 0)
                        newSegmentation = true;
                }
                int[] t = front;
                front = next;
                next = t;
                nfront = nnext;
            }
        }
    }

    /**
     * Adds voxel p to the region if it is not in it yet and its value is within [lo, hi].
     * Voxels past the last whole byte of the mask are left out.
     */
    private boolean grow(int p, int lo, int hi)
    {
        if ((p >> 3) >= segmentation.length || (segmentation[p >> 3] & MASK[p & 7]) != 0)
            return false;
        int v = volume[offset + p];
        if (v < lo || v > hi)
            return false;
        set(p);
        return true;
    }

    private void set(int p)
    {
        if ((p >> 3) < segmentation.length)
            segmentation[p >> 3] |= MASK[p & 7];
    }

    /** Asks a running execute to end after its current step. */
    public void requestStop()
    {
        stopRequested = true;
    }

    /** Tells whether the region has grown since it was last retrieved. */
    public synchronized boolean hasNewSegmentation()
    {
        return newSegmentation;
    }

    /**
     * @return a copy of the mask of the region grown so far, or null before the first run.
     */
    public synchronized byte[] retrieveSegmentation()
    {
        newSegmentation = false;
        return segmentation == null ? null : segmentation.clone();
    }
}
