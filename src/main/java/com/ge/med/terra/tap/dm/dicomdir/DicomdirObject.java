/*
 * Presents one DICOMDIR directory record, found by its level name and offset, as a data-model
 * object that can be queried, navigated and deleted. Tag reads go to a representative composite,
 * built on first use from the record's referenced file, or from the first composite below the
 * record when it has none, and its cache is seeded with the record's own tag values. Navigation
 * looks records up through the shared Dicomdir and wraps each match in a fresh DicomdirObject,
 * filtered by an optional DMQuery. Deletion rewrites sibling or child links in the DICOMDIR before
 * removing files, and it can cascade up to the parent record.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
  * Represents a File-set DICOMDIR object
  */

public class DicomdirObject implements DMiObject, DMTagValueInterface
{
	/**
	 * Position of the record in the DICOMDIR; it is used with level for every record lookup and is
	 * also the string ID returned by getID.
	 */
	private long     offset = -1;
	private String   level ;
	private DicomdirComposite repComposite = null;
	private Dicomdir dicomdir = null;

	public DicomdirObject(String deLevel, Dicomdir dicomdir , long offset)   {
		if (deLevel == null)
			 throw new DMException ("Directory Entity Level cannot be null.");
		// The level is stored trimmed and upper-cased, so "study " becomes "STUDY". A null level
		// is refused above, before this call could throw a NullPointerException.
		level = deLevel.trim().toUpperCase(Locale.ENGLISH);
		this.dicomdir = dicomdir;
		this .offset = offset;
 	}

	public String getID() {
		return Long.toString(offset);
	}

	public String getType()   {
		return level;
	}

	public Object  getValue(DMTag t)   {
	  return getRepComposite().getValue(t);
	}

	public void  getValues(DMElement[] elements)   {
		getRepComposite().getValues(elements);
    }

	public void	setValues ( DMElement[] elements)  {
		// The read-only check comes first, so read-only media gives a RuntimeException about the
		// media rather than the unsupported-operation error.
		if( dicomdir.isReadOnly() ){
		throw new RuntimeException("Can't update: READ-ONLY Media");
		}
		throw new UnsupportedOperationException("Method setValues() is unsupported.");
 	}

	public DMiComposite[]	getComposites ( DMQuery q)   {
		DirectoryRecord thisDR = dicomdir.getDirectoryRecord(level , offset);
		DirectoryRecord[] drs = dicomdir.getAllCompositeDirectoryRecords(thisDR);
		List<DicomdirComposite> compList = new ArrayList<DicomdirComposite>(drs.length);

		for(int i = 0; i < drs.length; i++) {
			// The temporary DicomdirObject exists only so the query can test the record. The
			// composite that is returned is built from the record's referenced file path.
			DicomdirObject obj = new DicomdirObject(drs[i].level , dicomdir ,  drs[i].myOffset);
			if(q == null || q.valid( obj)) {
				compList.add(new DicomdirComposite(new File(drs[i].getRefFileIDPath()),dicomdir));
			}
		}
		// The first matching composite replaces the cached representative. getNumberOfComposites
		// calls this method, so it also changes which composite answers getValue and getTags.
		if( compList.size() > 0)  repComposite = compList.get(0);
		return compList.toArray(new DMiComposite[compList.size()]);
    }

	public int getNumberOfComposites ( DMQuery q)   {
	  return getComposites(q).length;
    }

	public DicomdirComposite	getRepComposite ( )   {
		// A cached composite is reused only while its file is still on disk; otherwise it is
		// rebuilt below.
		if(null != repComposite){
                    File fl = new File(repComposite.getFilePath());
                    if (fl.exists())
			return repComposite;
		}
		DirectoryRecord thisDR = dicomdir.getDirectoryRecord(level , offset);
		String compositePath = thisDR.getRefFileIDPath();
        if (null != compositePath){
            repComposite = new DicomdirComposite(new File(compositePath),dicomdir);
        }
        else {
                // With no referenced file of its own, the record borrows the first composite
                // record beneath it. At least one must exist, or indexing [0] throws.
                thisDR = dicomdir.getAllCompositeDirectoryRecords(thisDR)[0];
                repComposite = new DicomdirComposite(new File(thisDR.getRefFileIDPath()),dicomdir);
        }
		// In the borrowed case thisDR is now the descendant record, so its tags are the ones
		// cached. Group 0x0004 holds the DICOMDIR directory-structure elements, so those are
		// skipped and only record attributes reach elemCache. The cache is seeded only when a
		// composite is rebuilt, not when a cached one is reused.
		Set<tagValue> tvs = thisDR.tvs;
		for(tagValue tv: tvs){
			if(tv.group != (short) 0x0004)
			repComposite.elemCache.put(new DMTag(tv.group, tv.element), tv);
		}
		return repComposite;
	}

	public DMTag[] getTags()  {
		return getRepComposite().getTags();
	}

	public BufferedImage[] getPixelData( DMTag[] tags)	 {
		DMiComposite[] comp = getComposites(null);
		List<BufferedImage> list = new ArrayList<BufferedImage>(comp.length);
		for(int i = 0; i< comp.length; i++) {
			BufferedImage[] imgs = comp[i].getPixelData(tags);
			for( int k = 0; k < imgs.length; k++) {
				list.add(imgs[k]);
			}
		}
		return list.toArray(new BufferedImage[list.size()]);
 	 }

	public DMiImage[] getImages(DMTag[] tags) {
		// The pause is set again after each composite's getImages call, so it holds through the
		// whole loop. The finally block releases it even if a composite throws.
		fileImageManager.getInstance().setPause(true);
		List al;
		try {
		DMiComposite[] comp = getComposites(null);
		al = new ArrayList(comp.length);
		for(int i = 0; i< comp.length; i++) {
			DMiImage[] imgs = comp[i].getImages(tags);
			fileImageManager.getInstance().setPause(true);
			for( int k = 0; k < imgs.length; k++) {
				al.add(imgs[k]);
			}
		}
		} finally {
			fileImageManager.getInstance().setPause(false);
		}
		return (DMiImage[]) al.toArray(new DMiImage[al.size()]);
	}

	public DMiObject[]	getRelated ( String deLevel,  DMQuery q)   {
		final List<DMiObject> list = new ArrayList<DMiObject>();
		DMiObjectReceiver rcvr = new DMiObjectReceiver() {
			public boolean gotOne(DMiObject ob) {
				list.add(ob);
				return true;
			}
		};
		getRelated(deLevel, q, rcvr);
		return list.toArray(new DMiObject[list.size()]);
    }

	public void  getRelated ( String deLevel , DMQuery q,  DMiObjectReceiver cb)   {
		// Levels are compared by their DirectoryEntityLevel index, where a larger index means
		// deeper. For example, an IMAGE object asked for "STUDY" takes the ancestor branch and
		// yields at most one object. A STUDY object asked for "IMAGE" yields every IMAGE record
		// beneath it. Asking for its own level yields this object. A receiver that returns false
		// stops the walk.
		int myLevel = DirectoryEntityLevel.getIndex(level);
		String deLevelName = deLevel.trim().toUpperCase(Locale.ENGLISH);
		int queryLevel = DirectoryEntityLevel.getIndex(deLevelName);
		if(myLevel == queryLevel) {
			if(q == null || q.valid(this)) {
				if( !cb.gotOne(this)) return;
			}
		}
		else if(queryLevel > myLevel) {
			DirectoryRecord dr = dicomdir.getDirectoryRecord(level , offset);
			DirectoryRecord[] drs = dicomdir.getChildDirectoryRecords(dr , deLevelName);
			for(int i = 0; i < drs.length; i++) {
				DicomdirObject obj = new DicomdirObject(deLevelName, dicomdir , drs[i].myOffset);
				if(q == null || q.valid(obj)) {
					if( !cb.gotOne(obj)) return;
				}
			}
		}
		else {
			DirectoryRecord dr = dicomdir.getDirectoryRecord(level, offset);
			DirectoryRecord parentDR = dicomdir.getParentDirectoryRecord(dr, deLevelName);
			// No ancestor at the requested level means nothing is reported.
			if(null == parentDR) return;
			DicomdirObject obj = new DicomdirObject(deLevelName, dicomdir, parentDR.myOffset);
			if(q == null || q.valid(obj)) {
				if( !cb.gotOne(obj)) return;
			}
		}
	 }

	public int getNumberOfRelated(String deLevel, DMQuery q)	 {
		return getRelated( deLevel,  q).length;
	 }

	/**
	 * Deletes the underlying object from this media. Deletion of an object that contains sub-objects can result in deletion of all
	 * the SO/DE in the hierarchy.
	 *
	 */
	public void delete() {
	 	if( dicomdir.isReadOnly() ){
		throw new RuntimeException("Can't Delete: READ-ONLY Media");
		}
		DirectoryRecord dr = dicomdir.getDirectoryRecord(level, offset);
		// PATIENT records are removed as a whole by deletePatient, with no relinking here.
		if("PATIENT".equalsIgnoreCase(dr.level)) {
			dicomdir.deletePatient(dr);
			return;
		}
		DirectoryRecord parentDR = getParentDirectoryRecord(dr);
		// When the record has a following sibling, its predecessor is pointed past it. If no
		// predecessor points at this offset, the record heads the list, so the parent's firstChild
		// moves to the next sibling. If there is no parent, nothing is changed.
		if (dr.nextSibling > 0) {
			if (parentDR != null) {
				DirectoryRecord[] childDRs = dicomdir.getChildDirectoryRecords(parentDR);
				int i = 0;
				boolean found = false;
				for (; i < childDRs.length; i++) {
					if (childDRs[i].nextSibling == offset) {
						found = true;
						break;
					}
				}
				if (found) {
					childDRs[i].nextSibling = dr.nextSibling;
					childDRs[i].writeNextSiblingToDICOMDIR();
					dicomdir.deletePhysicalFiles(dr);
					return;
				}
				else {
					//if the record is a root record of a level
					//Set parentDR first child to point to the next sibling
					if (parentDR.firstChild == dr.myOffset) {
						parentDR.firstChild = dr.nextSibling;
						parentDR.writeChildToDICOMDIR();
					}
					dicomdir.deletePhysicalFiles(dr);
					return;
				}
			}
		}
		else {
			// When the record is last in its list, the first child that is either this record or
			// links to it gets its next-sibling link cleared before the files go.
			if (parentDR != null) {
				DirectoryRecord[] childDRs = dicomdir.getChildDirectoryRecords(parentDR);
				int i = 0;
				boolean found = false;
				for (; i < childDRs.length; i++) {
					if (childDRs[i].myOffset == offset || childDRs[i].nextSibling == offset) {
						found = true;
						break;
					}
				}
				if (found) {
					childDRs[i].nextSibling = 0;
					childDRs[i].writeNextSiblingToDICOMDIR();
					dicomdir.deletePhysicalFiles(dr);
				}
				// delete the parent as well when this record was its only child
				if(childDRs.length == 1) {
					new DicomdirObject(parentDR.level, dicomdir, parentDR.myOffset).delete();
				}
				return;
			}
		}
	}

	private DirectoryRecord getParentDirectoryRecord(DirectoryRecord child) {
		DirectoryRecord parent = null;
		// Maps each level to the level expected above it. An unrecognised level returns null,
		// which makes delete change nothing.
		if ("PATIENT".equalsIgnoreCase(child.level)){
			return null;
		}
		else if("STUDY".equalsIgnoreCase(child.level)) {
			parent = dicomdir.getParentDirectoryRecord(child, "PATIENT") ;
		}
		else if("SERIES".equalsIgnoreCase(child.level)) {
			parent = dicomdir.getParentDirectoryRecord(child, "STUDY");
		}
		else if("IMAGE".equalsIgnoreCase(child.level)) {
			parent = dicomdir.getParentDirectoryRecord(child, "SERIES");
		}
		return parent;
	}

	public void attach ( )   { }

	public void	detach ( )   { }

	public void setLock ( int lockType)   {
		throw new UnsupportedOperationException("Method setLock() not yet implemented.");
    }


	public int getLock ( )  {
		throw new UnsupportedOperationException("Method getLock() not yet implemented.");
    }

	public String toString(){
		String str = "[id="+getID()+", type="+getType()+"]" ;
		return str;
	}

}
