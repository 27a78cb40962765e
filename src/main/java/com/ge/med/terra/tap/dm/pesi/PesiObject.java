/*
 * Presents a directory tree as patient, study, series and image objects, where the level number is
 * the distance above an image file. Tag reads go through a representative PesiComposite found by
 * getRepCompExists, except group 1 tags computed by AuxTag entries and cached per session in
 * auxCache. getRelated compares this level with the requested one: it walks up parent directories,
 * returns this object, or descends through directories that pass the session's ffilter. setValues
 * rewrites every composite under the object into temporary files, swaps them in one by one, and
 * then clears the composite caches.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectExt1;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

// Something to consider for the future: how about registering for
// inputsource changes when we read in the data?  HACK FIXME
public class PesiObject extends PesiObjectBase
	implements DMiObjectExt1, DMTagValueInterface
	{
	File path;
	/**
	 * Index into levels: 0 image, 1 series, 2 study, 3 patient; it also counts how many directory
	 * levels lie above an image file.
	 */
	protected int level;
	protected PesiComposite repComposite = null;
	protected PesiSession session = null;
	
	public static final int TYPE_IMAGE   = 0;
	public static final int TYPE_SERIES  = 1;
	public static final int TYPE_STUDY   = 2;
	public static final int TYPE_PATIENT = 3;
	
	/**
	 * Computes the number of composites under the object; (0x1,0x500) and (0x1,0x600) both map to
	 * it.
	 */
	static AuxTag imgCount = new AuxTag() 
		{
		public Object getValue(PesiObject obj) 
			{
			return new Integer(obj.getNumberOfComposites(null));
			}
		};
	static HashMap auxTagCalc = new HashMap();
	public static final String[] levels;
	static 
		{
		auxTagCalc.put(new DMTag(0x1, 0x500), imgCount);
		auxTagCalc.put(new DMTag(0x1, 0x600), imgCount);
		levels = new String[] {"image", "series", "study", "patient"};
		}
	
	
	
	public PesiObject(String type, File path, PesiSession ses)
		{
		if (type != null && path != null)
			{
			level = getLevelNumber(type);
			this.path = path;
			session = ses;
			}
		else
			throw new DMException("Illegal arguments to PesiObject Constructor");
		}
		
	/**
	 * Rebuilds the representative composite when none is held or its file has gone: at image level
	 * the object's own file is the composite, and above it the session picks one under the
	 * directory.
	 */
	private PesiComposite getRepCompExists()
		{
		if(null == repComposite || !repComposite.path.exists())
			{
			if(TYPE_IMAGE == level)
				repComposite = session.makeNewPesiComposite(path);
			else
				{
				repComposite = session.findAComposite(path);
				if (repComposite == null)
					throw new DMException("No composites found under: " + path.getAbsolutePath());
				}
			}
		return repComposite;
		}

  public String getType()
    {
    return levels[level];
    }
	
	public Object getValue(DMTag t)
		{
		// Group 1 tags that are not computed fall through to the composite below.
		if (t.getGroup() == 1 && auxTagCalc.containsKey(t)) 
			{
			// auxCache maps each tag to a per-path map, so results are shared by every object in
			// the session with the same path until something removes them.
			if (!session.auxCache.containsKey(t))
				session.auxCache.put(t, new HashMap());
			HashMap map = (HashMap) session.auxCache.get(t);
			if (map.containsKey(path))
				return map.get(path);
			AuxTag at = (AuxTag) auxTagCalc.get(t);
			Object o = at.getValue(this);
			map.put(path, o);
			return o;
			}
		PesiComposite pc = getRepCompExists();
		return pc.getValue(t);
		}
	
	/**
	 * The composite fills every element first; then each group 1 element is overwritten by
	 * getValue, which computes the tag or asks the composite again.
	 */
	public void getValues(DMElement[] elements)
		{
		getRepCompExists().getValues(elements);
		for (int i=0; i<elements.length; i++) 
			{
			if (elements[i].group == 1)
				elements[i].value = getValue(new DMTag(1,elements[i].element));
			}
		}
	
 /**
  set the value of several tags by rewriting every composite under this object.
  */
	public void setValues(DMElement[] tags)
	{

	try
		{
		setValuesWork(tags);
		}
	catch(Exception e)
		{
		throw new DMException("Update failed ... someone else may be updating ="+e.getLocalizedMessage());
		}
	// Only the cached representative composite is cleared here, because setValuesWork has already
	// cleared each rewritten composite.
	if (null != repComposite)
		clearTags(repComposite, tags);
	if(session.useER)
		session.er.sendEvent("DMEvent.GENERAL_EVENT","update "+this.getID());

	}
	
	static private void clearTags(PesiComposite composite, DMElement[] elements)
		{
		composite.clearCache();
		}
	
	private void setValuesWork(DMElement[] elements) throws IOException
		{
		// Temporary and moved-aside files go into an "update" directory beside the session root.
		File modifiedDir = new File(session.rootDir.getParentFile(),"update");
		modifiedDir.mkdir();
		// The cast works because getComposites builds a PesiComposite array in both of its
		// branches.
		PesiComposite[] comps = (PesiComposite[]) getComposites(null);
		String[] source = new String[comps.length];
		File[] tmps = new File[comps.length];
		for(int i=0; i<comps.length; i++)
			{
			source[i]=comps[i].getFilePath();
			// All temporary names are reserved before any file is rewritten, so a failure here
			// leaves every original untouched.
			tmps[i]=File.createTempFile("UPDATE",".DCM",modifiedDir);
			}
		for(int i=0; i<comps.length; i++)
			{
			// A failure for one composite ends the update before any original is replaced.
			try
				{
				DicomComposite data = new DicomComposite();
				InputStream fis = comps[i].getInputStream();
				try
					{
					data.read(fis);
					}
				finally
					{
					fis.close();
					}
				data.setValues(elements);
 				File f = tmps[i];
				FileOutputStream fos = new FileOutputStream(f);
				try
					{
					data.write(fos, true);
					}
				finally
					{
					fos.close();
					}
				}
			catch(Exception e)
				{
				throw new IOException("unable to update \""+source[i]+"\"", e);
				}
			}
		// For each file: the original is moved aside, the new file is moved into place, and the
		// moved-aside original is deleted. If the move-in fails, the original is moved back.
		for(int i=0; i<comps.length; i++)
			{
			File orig = new File(source[i]);
			// createTempFile followed by delete reserves an unused name for the moved-aside
			// original.
			File f = File.createTempFile("DELETE",".DCM",modifiedDir);
			f.delete();
			boolean ret = orig.renameTo(f);
			if(!ret)
				{
				throw new java.lang.RuntimeException("unable to rename \""+source[i]+"\" to \""+f+"\"");
				}
			ret = tmps[i].renameTo(new File(source[i]));
			if(!ret)
				{
				f.renameTo(orig);
				throw new IOException("unable to rename \""+tmps[i]+"\" to \""+source[i]+"\" ");
				}
			else
				{
				ret = f.delete();
				if(!ret)
					System.err.println("unable to delete \""+f+"\" someone might still have file open");
				}
			clearTags(comps[i],elements);
			}
		}
	
	@Override
	public DMiComposite[] getComposites(DMQuery q)
		{
		// At image level a matching query returns the single file; otherwise the tree below path
		// is searched and composites the query rejects are removed.
		if(TYPE_IMAGE == level && (null==q || q.valid(getRepCompExists())))
			return new PesiComposite[]{getRepCompExists()};
		ArrayList list = new ArrayList();
		session.recursivelyFindComposites(path, list);
		if (q!=null)
			{
			for (int i=0; i<list.size(); i++)
				{
				if (!q.valid((PesiComposite)list.get(i)))
					{
					list.remove(i);
					// Removing an entry shifts the next one into index i, so i is stepped back so
					// that entry is not skipped.
					i--;
					}
				}
			}
		return (PesiComposite[]) list.toArray(new PesiComposite[list.size()]);
		}
		
  /**
    locking is not supported.
  */
	public void setLock(int lockType)
		{
		throw new java.lang.UnsupportedOperationException("Method getLock() not yet implemented.");
		}
	public int getLock()
		{
		throw new java.lang.UnsupportedOperationException("Method getLock() not yet implemented.");

		}
	
	public int getNumberOfComposites(DMQuery q)
	{
	return countFiles(path);
	}

	/**
	 * A plain file counts as 1; a directory sums the files below it that pass ffilter, and a null
	 * listing counts as 0.
	 */
	public int countFiles(File f)
		{
			if(f.isDirectory())
				{
				File[] all = f.listFiles(session.ffilter);
				int sum = 0;
				for (int i = 0; all != null && i < all.length; i++)
					{
					if(all[i].isDirectory())
						sum += countFiles(all[i]);
					else
						sum ++;
					}
				return sum;
				}
			return 1;
		}

 /**
  return an array of other objects related to this object.
  */
	public DMiObject[] getRelated(String ieType, DMQuery q)
		{
		final ArrayList list = new ArrayList();
		// Accepts every object and never stops the search early.
		DMiObjectReceiver rcvr = new DMiObjectReceiver()
			{
			public boolean gotOne(DMiObject ob)
				{
				list.add(ob);
				return true;
				}
			};
		getRelated(ieType, q, rcvr);
		return (DMiObject[]) list.toArray(new DMiObject[0]);
		}
	
	private static int getLevelNumber(String levelString)
	{
	for (int i=0; i<levels.length; i++)
		if (levels[i].equalsIgnoreCase(levelString))
			return i;
	return -1;
	}
	
	/**
	 * Reports image files whose names start with "i"; a false return from the receiver ends the
	 * scan of the current directory.
	 */
	protected void recursivelyFindImages(File root, DMQuery q, DMiObjectReceiver cb)
	{
	File[] children = root.listFiles();
	for (int i=0; children != null && i<children.length; i++)
	{
		if (children[i].isDirectory())
		recursivelyFindImages(children[i], q, cb);
		else if (children[i].getName().startsWith("i"))
		{
		PesiObject obj = makePesiObject("image", children[i], this.session);
		if (q == null || q.valid(obj))
			{
			boolean b = cb.gotOne(obj);
			if (!b)
				return;
			}
		}
	}
	}
	
	public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb)
		{
		// ieType should not be null here.
		if(session.checkSOPQuery(ieType, q, cb))
			return;
		
		// Example: a series (1) asked for study gives delta -1, and one getParentFile step yields
		// the study directory; asked for image it gives delta 1, and buildListAtN descends one
		// directory level.
		int delta = getLevelNumber(getType()) - getLevelNumber(ieType);
		if (0 == delta)
			{
			if (q == null || q.valid(this))
				cb.gotOne(this);
			}
		else if (delta < 0)
			{
			// When walking up, the query is tested against this object, not against the ancestor
			// that is returned.
			if (q != null && !q.valid(this))
				return;

			File f = path;
			for (int i=0; i<-delta; i++)
				f = f.getParentFile();
			cb.gotOne(makePesiObject(ieType, f, session));	
			}
		else
			{ buildListAtN(path, ieType, q, cb, delta); }
		}

	private void buildListAtN(File f, String ieType, DMQuery q, DMiObjectReceiver cb, int n)
	{
	if (0 == n)
		{
		PesiObject po = makePesiObject(ieType, f, this.session);
		if (q == null || q.valid(po))
			cb.gotOne(po);
		}
	else
		{
		// Files reached before depth 0 cannot be descended into, so they are skipped.
		if (f.isFile())
			return;

		File[] list = f.listFiles(session.ffilter);
		for (int i=0; list != null && i<list.length; i++)
			{ buildListAtN(list[i], ieType, q, cb, n-1); }
		}
	}
	
	public int getNumberOfRelated(String ieType, DMQuery q)
		{
		return getRelated(ieType, q).length;
		}

	public void delete()
		{
		File f = path.getParentFile();
		SimpleUtilities.deleteFilesRecursively(path);
		// Empty parent directories are removed before OBJECT_CHANGED is fired with the deleted
		// path.
		cleanup(f);
		session.fireEvent(new DMEvent(DMEvent.OBJECT_CHANGED, path.getAbsolutePath()));
		
		}
	
	// removes empty parent directories up to the session root
	private void cleanup(File f)
		{
		// Stops at the session root or at the first directory that still has entries.
		for (; !f.equals(session.rootDir) && f.list().length <= 0; f=f.getParentFile())
			f.delete();
		}
	
	public DMTag[] getTags()
	{
	return getRepCompExists().getTags();
	}
	
	public void attach()
		{
		}
	
	public void detach()
		{
		}

	public String getID()
	{
	return path.getAbsolutePath();
	}

	public DMiImage[] getImages(DMTag[] tags)
	{
	// The image manager is paused while images are built and always resumed; composites that yield
	// no images are skipped.
	fileImageManager.getInstance().setPause(true);
	ArrayList al;
	try
	{
	DMiComposite[] comp = getComposites(null);
	al = new ArrayList(comp.length);
	for (int i=0; i<comp.length; i++)
		{
		DMiImage[] imgs = fileImage.getImages(comp[i], tags);
		if(imgs==null)
			continue;
		for (int k=0; k<imgs.length; k++)
			{
			al.add(imgs[k]);
			}
		}
	}
	finally
	{
	fileImageManager.getInstance().setPause(false);
	}
	return (DMiImage[]) al.toArray(new DMiImage[al.size()]);
	}
	
	protected PesiObject makePesiObject(String type, File path, PesiSession session)
	{
	return new PesiObject(type, path, session);
	}

	public DMAuxObject getAuxObject(String type, Properties info)
		{
		// Only "vheader" is supported, and only where VheadersAuxObject accepts this level and
		// path; any other type gives null.
		if("vheader".equals(type))
			{
			if(VheadersAuxObject.viable(level,path))
				{
				try
					{
					return new VheadersAuxObject(path);
					}
				catch(FileNotFoundException e)
					{
					throw new DMException(e);
					}
				}
			}
		return null;
		}

	public Object send(String[] str)
		{
		return null;
		}
		
//////////////////// Private Classes and Interfaces ////////////////////
	
	interface AuxTag 
		{ Object getValue(PesiObject obj);	}

	}
