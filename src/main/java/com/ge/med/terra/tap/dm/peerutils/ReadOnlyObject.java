package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

/**
 * Wraps a DMiObject and forwards reads to it, while setValues always throws. Objects reached
 * through getRelated, in both array and callback form, are wrapped again, so navigating from a
 * read-only object yields read-only objects.
 */
public class ReadOnlyObject
	extends ReadOnlyObjectBase
	implements DMiObject, DMTagValueInterface
{
public ReadOnlyObject(DMiObject object)
	{
	this.object = object;
	}
	/**
	 returns the type of this object, eg. study, series, image.
	 */
	public String getType()
		{
		return object.getType();
		}

	/**
	 get the value of a tag
	 */
	public Object getValue(DMTag t)
		{
		return object.getValue(t);
		}
	/**
	 get several tag values at a time
	 */
	public void getValues(DMElement[] tags)
		{
		object.getValues(tags);
		}
	/**
	 always fails, since this object is read-only.
	 */
	public void setValues(DMElement[] tags)
	{
	throw new DMException("read-only object");
	}
	/**
	 returns an array of the DMiComposites contained within this object
	 */
	public DMiComposite[] getComposites(DMQuery q)
		{
		return object.getComposites(q);
		}
	/**
	 returns the number of composites this object contains.
	 */
	public int getNumberOfComposites(DMQuery q)
		{
		return object.getNumberOfComposites(q);
		}
	/**
	 return an array of other objects related to this object, each wrapped read-only.
	 */
	public DMiObject[] getRelated(String ieType, DMQuery q)
		{
		DMiObject[] inner = object.getRelated(ieType, q);
		// Without this wrapping, callers could reach a writable object through navigation.
		return wrap(inner);
		}
	public void getRelated(String type, DMQuery q, DMiObjectReceiver cb)
	{
	// The receiver wrapper applies the same read-only wrapping to each result as it is delivered.
	object.getRelated(type,q, new ReadOnlyObjectReceiver(cb));
	}
	/**
	 returns the number of related objects
	 */
	public int getNumberOfRelated(String ieType, DMQuery q)
		{
		return object.getNumberOfRelated(ieType, q);
		}

	/**
	  locking is not supported.
	*/
	public void setLock(int lockType)
	{
	throw new java.lang.UnsupportedOperationException("UnsupportedOperation:setLock()");
	}
	public int getLock()
	{
	throw new java.lang.UnsupportedOperationException("UnsupportedOperation:getLock()");
	}

	/**
	 always fails, since this object is read-only.
	 */
	public void delete()
	{
	throw new DMException("read-only object");
	}

	/**
	*  Returns the tags of the wrapped object.
	*/
	public DMTag[] getTags()
		{
		return object.getTags();
		}

	public void attach()
	{
	object.attach();
	}
	public void detach()
	{
	object.detach();
	}

	public String getID()
		{
		return object.getID();
		}
	public DMiImage[] getImages(DMTag[] tags)
		{
		return object.getImages(tags);
		}

	/**
	 * Null input gives null, so the wrapped object's own null result passes through. Each element
	 * gets its own wrapper, and a null element is wrapped rather than skipped.
	 */
	public static DMiObject[] wrap(DMiObject[] inner)
		{
		if(inner==null)
			return null;
		DMiObject[] wrap = new DMiObject[inner.length];
		for(int i=0; i<inner.length; i++)
			wrap[i] = new ReadOnlyObject(inner[i]);
		return wrap;
		}
}
