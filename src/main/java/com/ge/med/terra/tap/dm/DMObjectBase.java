/*
 * Holds the shared peer and the pixel-data access used by DM objects, and also renders icons. A
 * subclass sets the peer and supplies getRelated with a callback. IconAuxObjectBase's
 * computeIconImage calls that getRelated on the enclosing object to get one related object, then
 * has an XPort draw that object's first image into a new RGB image of the requested size.
 * IconConverter moves BufferedImages to and from JPEG bytes, streams or files through ImageIO, and
 * rethrows IOExceptions as DMException.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.util.tport.XPort;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;

import javax.imageio.ImageIO;

/** Common code for DM objects.
 */
public abstract class DMObjectBase
{
    /**
     * Set by the subclass; the pixel-data methods call it directly, so it must be set before they
     * run.
     */
    protected DMiObject peer;

    public BufferedImage[] getPixelData()
    {
        if(DMSession.TAP_TRACE_FLAG)
            Tap.log.finest("getPixelData()");
        // A null tag array is passed to the peer unchanged.
        return peer.getPixelData(null);
    }

    public BufferedImage[] getPixelData(DMTag[] tags)
    {
        if(DMSession.TAP_TRACE_FLAG)
            Tap.log.finest("getPixelData(tags)");
        return peer.getPixelData(tags);
    }

    public abstract void getRelated(String ieType, DMQuery q, 
        final DMObjectReceiver cb);

    /** Converter for icon data.
     */
    protected static class IconConverter implements DMAuxObject.Converter
    {
        public Object getObjectFromStream(InputStream stream)
        {
            // ImageIO.read returns null when no registered reader recognises the stream.
            try
            { return ImageIO.read(stream); }
            catch (IOException e)
            { throw new DMException(e); }
        }

        public InputStream getStreamFromObject(Object obj)
        {
            // The whole JPEG is encoded in memory before the stream is returned; obj must be a
            // BufferedImage or the cast throws ClassCastException.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try
            { ImageIO.write((BufferedImage) obj, "jpeg", bos); }
            catch (IOException e)
            { throw new DMException(e); }
            return new ByteArrayInputStream(bos.toByteArray());
        }

        public void writeFileFromObject(Object obj, String path)
        {
            try
            { ImageIO.write((BufferedImage)obj, "jpeg", new File(path)); }
            catch (IOException e)
            { throw new DMException(e); }
        }

        public void writeFileFromStream(InputStream stream, String path)
        {
            Object o = getObjectFromStream(stream);
            writeFileFromObject(o, path);
        }
    }

    /**
     * Not static, so computeIconImage can call getRelated on the enclosing DM object.
     */
    protected class IconAuxObjectBase
    {
        XPort port = new XPort();
        public IconAuxObjectBase(String type, Properties info)
        { port.setAnnot(null); }

        /**
         * Any failure, such as no related object arriving (dmo[0] stays null) or an empty image
         * array, is logged as a warning, and the still-black new image is returned instead of an
         * exception.
         */
        protected BufferedImage computeIconImage(int dimx, int dimy, Properties prop)
        {
            BufferedImage icon = new BufferedImage(dimx, dimy, BufferedImage.TYPE_INT_RGB); 
            try
            {
                // get a DMImage...
                final DMObject[] dmo = new DMObject[1];
                // The receiver stores the delivered object in a one-element final array, because
                // an anonymous class can only read final locals, and answers false.
                DMObjectBase.this.getRelated("image", null, new DMObjectReceiver()
                    {
                        public boolean gotOne(DMObject o)
                        { dmo[0] = o; return false; }
                    }
                );  // will effectively return the first related image
                // The port is sized before the images are set and painted, so the drawing fills
                // dimx by dimy.
                port.setSize(dimx, dimy);
                DMImage[] dmi = dmo[0].getImages(null);
                port.setImages(new DMImage[] {dmi[0]});
                port.paint(icon.createGraphics());
            }
             catch (Exception ex)
            {
                Tap.log.log(Level.WARNING, "Caught exception in computeIconImage: ", ex);
            }
            return icon;
        }
    }
}
