/*
 * Wraps a peer object, attaching it when constructed and detaching it in finalize, and passes
 * reads, writes, relationship traversal, locking and deletion on to that peer. Peer results such
 * as sequences, composites, images and related objects come back wrapped in DM-side types, and
 * every new wrapper carries this object's session. Equality and hash code both come from the
 * peer's ID. getAuxObject first asks the peer through the extension interface, and otherwise falls
 * back to an inner icon object that renders an icon from a related image.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectExt1;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** An object in the DM layer of hierarchy.
 * @stereotype data
 */
public class DMObject extends DMObjectBase implements DMTagValueInterface
{

    private DMSession session;

    /**
     * The peer is attached at once and detached in finalize, so each wrapper pairs one attach with
     * one detach on its peer.
     */
    public DMObject(DMiObject peer, DMSession session)
    { this.peer = peer; peer.attach(); this.session = session; }

    public String getType()
    { return peer.getType(); }

    public Object getValue(int group, int element)
    { return getValue(new DMTag(group, element)); }

    public Object getValue(int group, int element, String privateCID)
    { return getValue(new DMTag(privateCID, group, element)); }

    /**
     * Peer sequence values are wrapped in DMSequence so callers never handle the peer sequence
     * type; every other value is returned as the peer gave it.
     */
    public Object getValue(DMTag tag)
    {
        if(DMSession.TAP_TRACE_FLAG)
            Tap.log.finest("getValue(" + tag + ")");
        Object value = peer.getValue(tag);
        if (value instanceof DMiSequence)
            return new DMSequence((DMiSequence) value);
        return value;
    }

    public Object getValue(String tag)
    { return Util.getValue(this, tag); }

    /**
     * Works in place: the peer fills each element's value, then any sequence value in the array is
     * replaced by a DMSequence wrapper.
     */
    public void getValues(DMElement[] elements)
    {
        if(DMSession.TAP_TRACE_FLAG)
            Tap.log.finest("getValues(elements)");
        peer.getValues(elements);
        for (int i=0; i < elements.length; i++)
            if (elements[i].value instanceof DMiSequence)
            {
                DMiSequence sequence = (DMiSequence) elements[i].value;
                elements[i].value = new DMSequence(sequence);
            }
    }

    public DMComposite[] getComposites()
    {
        if(DMSession.TAP_TRACE_FLAG)
            Tap.log.finest("getComposites()");
        DMiComposite[] peerComposites = peer.getComposites(null);
        // be sure we have a non-null DMComposite array!
        int len = (null == peerComposites) ? 0 : peerComposites.length;
        DMComposite[] composites = new DMComposite[len];
        for (int i=0; i<composites.length; i++)
            composites[i] = new DMComposite(peerComposites[i], session);
        return composites;
    }

    // relationship traverser methods

    public DMObject[] getRelated(String ieType)
    { return getRelated(ieType, null); }

    public DMObject[] getRelated(String ieType, DMQuery q)
    {
        if(DMSession.TAP_TRACE_FLAG)
            Tap.log.finest("getRelated(" + ieType + "," + q + ")");
        DMiObject[] peerObjects = peer.getRelated(ieType, q);
        // Unlike getComposites and getImages, there is no null guard here, so a null array from
        // the peer throws NullPointerException.
        DMObject[] objects = new DMObject[peerObjects.length];
        for (int i=0; i<objects.length; i++)
            objects[i] = new DMObject(peerObjects[i], session);
        return objects;
    }

    /**
     * Each peer object is wrapped with this session before it reaches cb, and cb's boolean answer
     * is handed back to the peer unchanged.
     */
    public void getRelated(String ieType, DMQuery q, final DMObjectReceiver cb)
    {
        peer.getRelated(ieType, q, new DMiObjectReceiver()
            {
                public boolean gotOne(DMiObject o)
                { return cb.gotOne(new DMObject(o, session)); }
            }
        );
    }

    public int getNumberOfRelated(String ieType)
    { return peer.getNumberOfRelated(ieType, null); }

    public DMiObject getPeer()
    {return peer;}

    public void delete()
    {
        if(DMSession.TAP_TRACE_FLAG)
            Tap.log.fine("delete()");
        peer.delete();
    }

    /**
     * Detaches the peer that the constructor attached.
     */
    protected void finalize() throws Throwable
    {
        peer.detach();
        super.finalize();
    }

    /**
     * Two wrappers around peers with the same ID are equal and hash alike; when tracing is on,
     * each call also logs through getID.
     */
    public int hashCode()
    { return getID().hashCode(); }

    public boolean equals(Object obj)
    {
        if(obj instanceof DMObject)
        {
            return getID().equals(((DMObject)obj).getID());
        }
        else
        {
            return false;
        }
    }

    public void setValues(DMElement[] elements)
    {
        if(DMSession.TAP_TRACE_FLAG)
            Tap.log.finest("setValues(elements)");
        peer.setValues(elements);
    }

    public String getID()
    {
        if(DMSession.TAP_TRACE_FLAG)
            Tap.log.finest("getID()");
        return peer.getID();
    }

    public DMImage[] getImages(DMTag[] tags)
    {
        if(DMSession.TAP_TRACE_FLAG)
            Tap.log.finest("getImages(tags)");
        DMiImage[] peerImages = peer.getImages(tags);
        // be sure we have a non-null DMImage array!
        int len = (null == peerImages) ? 0 : peerImages.length;
        DMImage[] img = new DMImage[len];
        for (int i=0; i<img.length; i++)
            img[i] = new DMImage(peerImages[i], session);
        return img;
    }

    public DMSession getSession()
    { return session; }

    /**
     * Maps the type, ignoring case, to a level and reads one tag for that level; for example type
     * "Series" gives level 3, reads (32, 17) and returns "Se: " plus the value, or "Se: Empty"
     * when it is null.
     */
    public String toString()
    {
        int level = 0;
        if (getType().equalsIgnoreCase("patient"))
            level = 1;
        else if (getType().equalsIgnoreCase("study"))
            level = 2;
        else if (getType().equalsIgnoreCase("series"))
            level = 3;
        else if (getType().equalsIgnoreCase("image"))
            level = 4;

        switch (level)
        {
            case 1:
                Object pname = getValue(16, 16);
                return ("" + (pname!=null?pname:"Empty"));
            case 2:
                Object v = getValue(32, 16);
                return ("Ex: " + (v!=null?v:"Empty"));
            case 3:
                Object snum = getValue(32, 17);
                return ("Se: " + (snum!=null?snum:"Empty"));
            case 4:
                Object inum = getValue(32, 19);
                return ("Im: " + (inum!=null?inum:"Empty"));
            default:
                return ("DMObject with unknown level");
        }
    }

    /**
     * Values for setLock and getLock; setLock passes its argument straight to the peer without
     * checking the range.
     */
    public static final int LOCK_NONE  = 0;
    public static final int LOCK_SOME  = 1;
    public static final int LOCK_ALL   = 2;

    /** Change the object's lock status. */
    public void setLock(int lockType)
    { peer.setLock(lockType); }

    /** What is the locking status of the object? */
    public int getLock()
    { return peer.getLock(); }

    /**
     * Never returns null: if the peer lacks the extension interface or returns null, an
     * IconAuxObject built from the same type and info is used instead.
     */
    public DMAuxObject getAuxObject(String type, Properties info)
    {
        DMAuxObject aux = null;
        if (peer instanceof DMiObjectExt1)
            aux = ((DMiObjectExt1)peer).getAuxObject(type, info);
        if (null==aux)
            aux = new IconAuxObject(type, info);
        return aux;
    }

    /**
     * Returns null when the peer does not implement the extension interface.
     */
    public Object send(String[] params)
    {
        Object obj = null;
        if (peer instanceof DMiObjectExt1)
            obj = ((DMiObjectExt1)peer).send(params);
        return obj;
    }

    /**
     * Builds a fresh icon on every getObject call and caches nothing; getFileName and
     * getInputStream each re-render it.
     */
    protected class IconAuxObject extends IconAuxObjectBase implements DMAuxObject
    {
        String type;
        Properties info;
        IconConverter ic = new IconConverter();
        public IconAuxObject(String type, Properties info)
        {
            super(type, info);
            this.type = type;
            this.info = info;
        }

        public Class getConverterClass()
        { return IconConverter.class; }

        /**
         * Each call creates a new temporary JPEG named with type as its prefix, and marks it for
         * deletion when the JVM exits; an IOException from creating it is rethrown as DMException.
         */
        public String getFileName()
        {
            File f;
            try
            { f = File.createTempFile(type, ".jpg"); }
            catch (IOException e)
            { throw new DMException(e); }
            ic.writeFileFromObject(getObject(), f.getAbsolutePath());
            f.deleteOnExit();
            return f.getAbsolutePath();
        }

        public InputStream getInputStream()
        { return ic.getStreamFromObject(getObject()); }

        public Object getObject()
        {
            // Splitting on runs of non-digits turns "icon64x48" into ["", "64", "48"], giving a 64
            // by 48 icon; a type that starts with a digit, such as "64x48", yields only two parts,
            // so parts[2] throws.
            String[] parts = type.split("\\D+");
            return computeIconImage(Integer.parseInt(parts[1]),
                Integer.parseInt(parts[2]), info);
        }

        public Properties getProperties()
        { return info; }

        public String getType()
        { return type; }

        /**
         * Saving is not supported; every call throws.
         */
        public void putFile(String path)
        { throw new UnsupportedOperationException("Save Unsupported"); }
    }
}
