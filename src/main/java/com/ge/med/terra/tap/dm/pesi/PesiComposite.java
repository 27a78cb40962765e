/*
 * Reads DICOM tag values from one file through the shared parser and keeps the results in a
 * per-instance cache keyed by DMTag. getValue and getValues check the cache first, parse only the
 * missing tags, wrap sequence values as fileSequence, and record the SOP Instance UID in the
 * owning session's SOPcache. The parser is pointed at this file with setFile before each read and
 * released with clearFile in a finally block. PesiObject calls clearCache after rewriting the
 * file, so later reads parse the new contents.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;
import com.ge.med.terra.tap.dm.sessionFile.fileSequence;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PesiComposite extends PesiCompositeBase
	implements DMiComposite, DMTagValueInterface
	{
	protected File path;
	private PesiSession session = null;
	/**
	 * Maps DMTag to the parsed tagValue; entries stay until clearCache or removeTagFromCache is
	 * called.
	 */
	private HashMap elemCache = new HashMap();

	public PesiComposite(File path, PesiSession ses)
		{
		this.path = path;
		this.session = ses;
		}
	/**
	 * Without a session, no SOP Instance UID is recorded in a SOPcache.
	 */
	public PesiComposite(File path)
		{
		this.path = path;
		session = null;
		}
	public Object getValue(DMTag tag)
		{
		if (elemCache.containsKey(tag))
			return ((tagValue) elemCache.get(tag)).value;

		try
			{
			try
				{
				parser.setFile(getFilePath());
				tagValue tv = new tagValue(tag.getGroup(), tag.getElement());
				parser.fill(new tagValue[] {tv});
				if (tv.vrep == vr.SQ)
					tv.value = new fileSequence(tv);
				// Only tags with a group below 0xC8 (200) are cached: group 0x0008 is kept, group
				// 0x0100 is parsed again on every call.
				if (tag.getGroup() < 0xC8)
					elemCache.put(new DMTag(tag.getGroup(), tag.getElement()), tv);
				Object output = tv.value;
				// (0x0008,0x0018) is the DICOM SOP Instance UID; its hash maps to the file path
				// relative to the root, so with root /data and file /data/p1/s1/i1 the entry is
				// "p1/s1/i1".
				if (session != null && output != null && tag.getGroup() == 0x0008 && tag.getElement() == 0x0018)
					{
					session.SOPcache.put(new Integer(output.hashCode()), 
						getFilePath().substring(session.rootDir.getAbsolutePath().length()+1)); 
					}
				return output;
				}
			catch (Exception ex)
				{
				throw new DMException("Error parsing: " + getFilePath(), ex);
				}
			}
		finally
			{
			parser.clearFile();
			}
		}
	/**
	 * Fills the caller's elements in place: cached tags are copied at once and the rest come from
	 * one parse of the file.
	 */
	public void getValues(DMElement[] elements)
		{
		int size = elements.length;
		boolean[] isFilled = new boolean[size];
		ArrayList tagsToFill = new ArrayList();

		for(int i = 0; i < elements.length; i++)
			{
			DMTag tag = new DMTag(elements[i].group, elements[i].element);
			if(elemCache.containsKey(tag))
				{
				tagValue tv = (tagValue)elemCache.get(tag);
				tagValue.copyFillData(tv, elements[i]);
				isFilled[i] = true;
				}
			else
				{
				isFilled[i] = false;
				tagsToFill.add(elements[i]);
				}
			}
		if(!tagsToFill.isEmpty())
			{
			try
				{
				parser.setFile(getFilePath());
				DMElement[] tgs = (DMElement[]) tagsToFill.toArray(
					new DMElement[tagsToFill.size()]);
				// The missing tags are sorted before fill, and equal tags end up next to each
				// other, so the oldg/olde check caches each tag once.
				Arrays.sort(tgs);
				parser.fill(tgs);
				int oldg = -1;
				int olde = -1;
				for(int i = 0; i < tgs.length; i++)
					{
					if (tgs[i].vrep == vr.SQ)
						tgs[i].value = new fileSequence(tgs[i]);
					if(oldg != tgs[i].group || olde != tgs[i].element)
						{
						DMTag tag = new DMTag(tgs[i].group, tgs[i].element);
						elemCache.put(tag, new tagValue(tgs[i]));
						}
					oldg = tgs[i].group;
					olde = tgs[i].element;
					}
				}
			catch(FileNotFoundException ex)
				{
				throw new DMException("Error parsing: " + getFilePath(), ex);
				}
			finally
				{
				parser.clearFile();
				}
			}
		// Only the first element holding a SOP Instance UID value is recorded, after which the
		// method returns; here the full absolute path is stored.
		if (session != null)
			{
			for (int i = 0; i < elements.length; i++)
				{
				DMElement ele = elements[i];
				if(ele.group == 0x0008 && ele.element == 0x0018&&ele.value!=null)
					{
					session.SOPcache.put(new Integer(ele.value.hashCode()), getFilePath());
					return;
					}
				}
			}
		}
	public void setValues(DMElement[] elements)
		{
		throw new java.lang.UnsupportedOperationException("Method setValues() not yet implemented.");
		}
  public String getType()
    {
    return "composite";
    }

	public DMTag[] getTags()
	{
	try 
		{
		// A failure to open the file is wrapped as a DMException; clearFile runs only after
		// getTags has been attempted.
		parser.setFile(getFilePath());
		}
	catch (Exception ex)
		{
		throw new DMException("Error parsing: " + getFilePath(), ex);
		}
	tagValue[] tv;
	try
		{
		tv = parser.getTags();
		}
	finally
		{
		parser.clearFile();
		}
	DMTag[] dt =  new DMTag [tv.length];
	for (int i=0; i<tv.length; i++)
		dt[i] = new DMTag(tv[i].group, tv[i].element, tv[i].vrString());
	return dt;
	}
	
	public void delete()
		{
		path.delete();
		}
	
	public String getID()
		{
		return path.getAbsolutePath();
		}
	
	public InputStream getInputStream()
		{
		try
			{
			return new FileInputStream(path);
			}
		catch(IOException ex)
			{
			throw new DMException("Error getting input stream: " + getFilePath(), ex);
			}
		}

	public DMiImage[] getImages(DMTag[] tags)
		{
		fileImageManager.getInstance().setPause(true);
		try
			{
			return fileImage.getImages(this, tags);
			}
		finally
			{
			fileImageManager.getInstance().setPause(false);
			}
		}

	/**
	 * Returns the first image that fileImage builds for the requested frame.
	 */
	public DMiImage getImage(DMTag[] tags, int frame)
		{
		fileImageManager.getInstance().setPause(true);
		DMiImage[] imgs;
		try
			{
			imgs = fileImage.getImages(this, tags, frame);
			}
		finally
			{
			fileImageManager.getInstance().setPause(false);
			}
		return imgs[0];
		}
	@Override
	public String getFilePath() { return path.getAbsolutePath(); }	
	
	/**
	 * Package-level hooks that PesiObject uses to drop stale values after it rewrites the file.
	 */
	void clearCache() { elemCache.clear(); }
	void removeTagFromCache(DMTag tag) { elemCache.remove(tag); }

	public void printCacheForDebugging()
	{
	Exception e = new RuntimeException();
	StackTraceElement[] ste = e.getStackTrace();
	// Index 2 of the stack trace is the caller of the method that called this one.
	System.out.println(ste[2]);
	Set keys = elemCache.keySet();
	Iterator it = keys.iterator();
	System.out.println("=========================");
	System.out.println("this.hashCode= " + this.hashCode());
	while(it.hasNext())
	{
		System.out.println(elemCache.get(it.next()));
	}
	System.out.println("=========================");
	}
	}
