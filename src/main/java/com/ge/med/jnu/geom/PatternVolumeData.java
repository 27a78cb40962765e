package com.ge.med.jnu.geom;

/**
 * Voxel arrays filled with simple shapes, for testing renderers without image files. The voxels
 * of a dx x dy x dz volume are stored x fastest, then y, then z, starting at volDataOffset; two
 * empty slices of padding lie before and after them.
 */
public abstract class PatternVolumeData
{
    public int volDataOffset;
    public int dx, dy, dz;

    protected PatternVolumeData(int dx, int dy, int dz)
    {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        volDataOffset = 2 * dx * dy;
    }

    /** The length of the voxel array, padding included. */
    protected int getArrayLength()
    {
        return dx * dy * dz + 2 * volDataOffset;
    }

    /**
     * Tells whether the voxel centre (x, y, z) lies inside the shape.
     */
    protected abstract boolean inside(int x, int y, int z);

    public abstract static class Short extends PatternVolumeData
    {
        public short[] volData;

        protected Short(int dx, int dy, int dz)
        {
            super(dx, dy, dz);
            volData = new short[getArrayLength()];
        }

        /** Sets every voxel inside the shape to value. */
        protected void fill(short value)
        {
            int i = volDataOffset;
            for (int z = 0; z < dz; z++)
                for (int y = 0; y < dy; y++)
                    for (int x = 0; x < dx; x++, i++)
                        if (inside(x, y, z))
                            volData[i] = value;
        }
    }

    public abstract static class Byte extends PatternVolumeData
    {
        public byte[] volData;

        protected Byte(int dx, int dy, int dz)
        {
            super(dx, dy, dz);
            volData = new byte[getArrayLength()];
        }
    }

    /**
     * A ball in the middle of the volume, of radius radiusScale times half the smallest
     * dimension; voxels inside hold fillValue, the others 0.
     */
    public static class SphereShort extends Short
    {
        private double radius;

        public SphereShort(int dx, int dy, int dz, double radiusScale, short fillValue)
        {
            super(dx, dy, dz);
            radius = radiusScale * 0.5 * Math.min(dx, Math.min(dy, dz));
            fill(fillValue);
        }

        protected boolean inside(int x, int y, int z)
        {
            double ox = x - (dx - 1) * 0.5;
            double oy = y - (dy - 1) * 0.5;
            double oz = z - (dz - 1) * 0.5;
            return ox * ox + oy * oy + oz * oz <= radius * radius;
        }
    }

    /**
     * A cylinder along z through the middle of the volume, of radius radiusScale times half the
     * smaller of dx and dy; voxels inside hold fillValue, the others 0.
     */
    public static class CylinderShort extends Short
    {
        private double radius;

        public CylinderShort(int dx, int dy, int dz, double radiusScale, short fillValue)
        {
            super(dx, dy, dz);
            radius = radiusScale * 0.5 * Math.min(dx, dy);
            fill(fillValue);
        }

        protected boolean inside(int x, int y, int z)
        {
            double ox = x - (dx - 1) * 0.5;
            double oy = y - (dy - 1) * 0.5;
            return ox * ox + oy * oy <= radius * radius;
        }
    }
}
