package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.image.BufferedImage;
import java.io.InputStream;

/**
 * This class implements a composite that saves and restores its attributes for
 * a listing.
 */
public class ListComposite implements DMiComposite 
{
    /**
     * The underlying composite. Every call except delete, getID and getImages passes straight
     * through to it.
     */
    DMiComposite dmc;
    /**
     * Has the form "<objectListId>|<originalCompositeId>", as built by ListObject.getComposites.
     * ListSession.createListComposite splits it at the first '|'.
     */
    String id;
    ListSession session;
    
    /**
     * Creates a ListComposite object.
     * 
     * @param id The unique ID to associate with this composite.
     * @param dmc The composite object to which all work is delegated.
     * @param session The session that owns this composite.
     */
	public ListComposite(String id, 
                         DMiComposite dmc,
                         ListSession session)
	{
        this.id = id;
        this.dmc = dmc;
        this.session = session;
	}

    /**
     * Deletes this composite from the underlying data structure.
     */
    public void delete()
    {
        // The owning object's list ID is the text before the first '|', so this removes the whole
        // object's entry, not only this composite. If the ID has no '|', indexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        this.session.dbData.remove(this.id.substring(0, this.id.indexOf('|')));
    }

	/**
     * Gets the file path of the composite. {@link DMiComposite#getFilePath()}
     */
	public String getFilePath()
	{
		return (this.dmc.getFilePath());
	}

	/**
     * Gets the ID of the composite. {@link DMiComposite#getID()}
     */
    public String getID()
	{
        return (this.id);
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
        // This is the part of id after the '|'. createListComposite matches on this value.
        return (this.dmc.getID());
    }
    
	/**
     * Gets all images of the composite. {@link DMiComposite#getImages(DMTag[])}
     */
	public DMiImage[] getImages(DMTag[] list)
	{
		DMiImage[] dmi = this.dmc.getImages(list);
        // Each image is wrapped so that its getComposite returns this wrapper rather than the
        // underlying composite.
        ListImage[] result = new ListImage[dmi.length];
        for (int i=0; i<dmi.length; i++)
            result[i] = new ListImage(this, dmi[i]);
        return (result);
	}

	/**
     * Gets a stream to the composite data. {@link DMiComposite#getInputStream()}
	 */
	public InputStream getInputStream()
	{
		return (this.dmc.getInputStream());
	}

	/**
     * Gets the pixel data of the composite. {@link
     * DMiComposite#getPixelData(DMTag[])}
	 */
	public BufferedImage[] getPixelData(DMTag[] list)
	{
		return (this.dmc.getPixelData(list));
	}

	/**
     * Gets all tags of the composite. {@link DMiComposite#getTags()}
     */
    public DMTag[] getTags()
	{
        return (this.dmc.getTags());
	}

	/**
     * Gets the type of this composite. {@link DMiComposite#getType()}
     */
    public String getType()
	{
		return (this.dmc.getType());
	}

	/**
     * Gets the value of a tag. {@link DMiComposite#getValue(DMTag)}
     */
    public Object getValue(DMTag t)
	{
        return (this.dmc.getValue(t));
    }

	/**
     * Gets the values of the passed tags. {@link
     * DMiComposite#getValues(DMElement[])}
	 */
    public void getValues(DMElement[] elements)
	{
        this.dmc.getValues(elements);
    }

	/**
     * Sets the values of the passed tags. {@link
     * DMiComposite#setValues(DMElement[])}
	 */
	public void setValues(DMElement[] elements)
	{
    }
}
