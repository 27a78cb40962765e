/*
 * Reads the raw voxels of one slice of vol from the file and offset that the volume gives for that
 * slice, and turns them into an image. 16 bit voxels become grey shorts in the volume's byte
 * order, 24 bit voxels become RGB, and any other depth becomes 8 bit grey. Subclasses set vol and
 * slice and say how the image may be cached.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Hashtable;

/** A slice of a volume as an image, its pixels read from the slice's file. */
public abstract class ImageWrapBase
{
    protected XjVolume vol;
    protected int slice;

    /** How the viewer may cache the image. */
    public abstract int getImageCacheMode();

    /** The slice's voxels: 8 or 16 bit grey, or RGB. */
    public RenderedImage getImageData()
    {
        int[] dim = vol.getVolumeDimensions(null);
        int bits = vol.getBitsPerVoxel();
        // Bytes in one slice: a 512 x 512 slice of 16 bit voxels needs 512*512*16/8 = 524288.
        int size = dim[0] * dim[1] * bits / 8;
        ByteBuffer b = ByteBuffer.allocate(size);
        try
        {
            RandomAccessFile raf = new RandomAccessFile(vol.getVSlicePath(slice), "r");
            try
            {
                FileChannel ch = raf.getChannel();
                ch.read(b, vol.getVSliceOffset(slice));
            }
            finally
            { raf.close(); }
        }
        catch (IOException ex)
        { throw new RuntimeException(ex); }
        b.flip();
        // The order must be set before asShortBuffer, because the short view takes the buffer's
        // order when it is made.
        b.order(vol.isVolumeLittleEndian() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        if (bits == 16)
        {
            short[] s = new short[dim[0] * dim[1]];
            b.asShortBuffer().get(s);
            return dicomImageGen.build16bitImage(dim[0], dim[1], s, 0, new Hashtable());
        }
        if (bits == 24)
            return dicomImageGen.buildRGBImage(dim[0], dim[1], b.array(), 0, new Hashtable());
        return dicomImageGen.build8bitImage(dim[0], dim[1], b.array(), 0, new Hashtable());
    }
}
