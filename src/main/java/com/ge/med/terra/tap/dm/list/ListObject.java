package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * This class implements an object that delegates to an underlying object for
 * a listing.
 */
public class ListObject implements DMiObject,
                                   DMTagValueInterface
{
	protected ListSession session;
    protected DMiObject dmo;
    /**
     * This is the list-session key: a two-letter type prefix plus the original ID, for example
     * "ST" + "42" gives "ST42". getOriginalId returns the unprefixed dmo.getID().
     */
    protected String id;
    
    /**
     * Creates a ListObject object.
     * 
     * @param id The unique ID to associate with this object.
     * @param dmo The object to which all work is delegated.
     * @param session The session that owns this object.
     */
	public ListObject(String id, DMiObject dmo, ListSession session) {
        this.id = id;
        this.dmo = dmo;
        this.session = session;
    }

	/**
     * Attaches to the data structures under its control. {@link
     * DMiObject#attach()}
	 */
	public void attach()
	{
        this.dmo.attach();
	}

    /**
     * Deletes this object from the underlying data structure.
     */
    public void delete()
    {
        // This removes the entry from dbData only. session.cache is not touched by this call.
        this.session.dbData.remove(this.id);
    }

	/**
     * Closes this object. {@link DMiObject#detach()}
     */
	public void detach()
	{
        this.dmo.detach();
	}

	/**
     * Gets the composites of this object. {@link
     * DMiObject#getComposites(DMQuery)}
     */
    public DMiComposite[] getComposites(DMQuery q)
	{
        DMiComposite[] dmc = this.dmo.getComposites(q);
        ListComposite[] result = new ListComposite[dmc.length];
        for (int i=0; i<dmc.length; i++) {
        	// The composite ID joins this object's list ID and the original composite ID with '|',
        	// for example "ST42" and "7" give "ST42|7". The ID is later split at the first '|', so
        	// a list ID must not contain '|'.
        	result[i] = new ListComposite(getID() + "|" + dmc[i].getID(), dmc[i], this.session);
        }
        return (result);
    }

    /**
     * Gets the ID that was originally assigned within the session's
     * persistent repository.
     *
     * @return The original ID that was assigned by the underlying
     * repository.
     */
    protected String getOriginalId()
    {
        return (this.dmo.getID());
    }
    
	/**
     * Gets an identifier for this object. {@link DMiObject#getID()}
     */
	public String getID()
	{
		return (this.id);
	}

	/**
     * Gets the images of this object. {@link DMiObject#getImages(DMTag[])}
     */
	public DMiImage[] getImages(DMTag[] list)
	{
		// A null query asks for every composite. The cast holds because getComposites always
		// builds a ListComposite[].
		ListComposite[] dmc = (ListComposite[])this.getComposites(null);
        // The capacity is only a starting size based on the composite count. The list grows as
        // images from each composite are appended.
        ArrayList result = new ArrayList(dmc.length);
        for (int i=0; i<dmc.length; i++) {
            DMiImage[] images = dmc[i].getImages(list);
            for (int j=0; j<images.length; j++)
                result.add(images[j]);
        }
		return ((DMiImage[])result.toArray(new DMiImage[result.size()]));
	}

	/**
     * Gets the object locking state. {@link DMiObject#getLock()}
     */
    public int getLock()
	{
        return (this.dmo.getLock());
	}

	/**
     * Gets the number of composite objects in this object. The
     * criteria, based on the implementer's service type, can filter the
     * selected objects. {@link DMiObject#getNumberOfComposites(DMQuery)}
	 */
    public int getNumberOfComposites(DMQuery q)
	{
        return (this.dmo.getNumberOfComposites(q));
	}

	/**
     * Gets the number of objects of the specified type that are related to this
     * object. Criteria, based on the implementer's service type, can filter the
     * selected objects.
     * {@link DMiObject#getNumberOfRelated(String, DMQuery)}
 	 */
	public int getNumberOfRelated(String ieType,
                                  DMQuery q)
	{
        return (this.dmo.getNumberOfRelated(ieType, q));
    }

	/**
	 * Gets the pixel data of this object based on the tags provided.
	 */
	public BufferedImage[] getPixelData(DMTag[] list)
	{
		// Pixel data comes from dmo directly, not from the wrapped composites that getImages uses.
		return (this.dmo.getPixelData(list));
	}

    /**
     * Gets objects of the specified type that are related to this object.
     * Criteria, based on the implementer's service type, can filter the
     * selected objects. Each object found by the underlying object is wrapped
     * in a ListObject and passed to the receiver's gotOne method. {@link
     * DMiObject#getRelated(String, DMQuery, DMiObjectReceiver)}
     */
    public void getRelated(String type,
                           DMQuery q,
                           DMiObjectReceiver cb)
    {
        // The receiver must be final so that the anonymous receiver below can refer to it.
        final DMiObjectReceiver orgCb = cb;
        DMiObjectReceiver dor = new DMiObjectReceiver()
        {
            public boolean gotOne(DMiObject dmo)
            {
                // Each related object is registered in the session cache with this object's
                // session arguments before it is handed on. The caller's boolean answer is
                // returned unchanged, so the underlying object sees the caller's choice to
                // continue or stop.
                return (orgCb.gotOne(session.createListObject(getID(), dmo)));
            }
        };
        this.dmo.getRelated(type, q, dor);
    }

	/**
     * Gets objects of the specified type that are related to this object.
     * Criteria, based on the implementer's service type, can filter the
     * selected objects. {@link DMiObject#getRelated(String, DMQuery)}
     */
    public DMiObject[] getRelated(String ieType,
                                  DMQuery q)
	{
        // Each related object found adds or replaces a cache entry through createListObject, so
        // this call also grows the session cache.
        DMiObject[] related = this.dmo.getRelated(ieType, q);
        ListObject[] result = new ListObject[related.length];
        for (int i=0; i<related.length; i++)
        	result[i] = this.session.createListObject(getID(), related[i]);
		return (result);
    }

	/**
     * Gets all tags of this object. {@link DMiObject#getTags()}
     */
    public DMTag[] getTags()
	{
		return (this.dmo.getTags());
	}

	/**
     * Gets the type of this object. {@link DMiObject#getType()}
     */
    public String getType()
	{
		return (this.dmo.getType());
	}

	/**
     * Gets the value of a passed tag. {@link DMiObject#getValue(DMTag)}
 	 */
	public Object getValue(DMTag t)
	{
        return (this.dmo.getValue(t));
	}

	/**
     * Gets the values of the passed tags. {@link
     * DMiObject#getValues(DMElement[])}
 	 */
	public void getValues(DMElement[] elements)
	{
        this.dmo.getValues(elements);
	}

	/**
     * Sets the object locking state. {@link DMiObject#setLock(int)}
     */
	public void setLock(int lockType)
	{
        this.dmo.setLock(lockType);
	}

	/**
     * Sets the values of the passed tags. {@link
     * DMiObject#setValues(DMElement[])}
 	 */
	public void setValues(DMElement[] elements)
	{
        this.dmo.setValues(elements);
	}
}
