/*
 * Reads tag values, tag lists and pixel images from one DICOM file on disk that belongs to a
 * database image row, and wraps failures in DMException. getValue and getValues check a per-object
 * tag cache first and send only the missing tags through the shared parser. Each call binds that
 * parser to this file and unbinds it in a finally block. Sequence values are wrapped as
 * fileSequence objects before they are cached. getImages hands out one SqlImage per frame, and
 * each reads back through this object; writing and deleting are not supported.
 */
package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileSequence;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

// implements sql database version of com.ge.med.terra.tap.dm.peer.DMiComposite
public class SqlComposite implements DMiComposite, DMTagValueInterface {

	/**
	 * One parser is shared by every instance; each reading method points it at this file with
	 * setFile, reads, and calls clearFile in a finally block so the next call starts unbound.
	 */
	protected static dicomParser parser = new dicomParser();

	protected SqlSession session;
	protected File file;
	protected String id;
	protected int numberOfFrames;
	
    /**
     * Keyed by group and element only; filled by getValue and getValues and never cleared, so a
     * value read once is served from memory for the life of this object.
     */
    private HashMap<DMTag,tagValue> elemCache = new HashMap(); // tag cache
	
	public SqlComposite(SqlSession session, String path, String id, int numberOfFrames) {
		this.session = session;
		// The relative path from the database row is resolved under the session's image directory.
		this.file = new File(session.imageDir + File.separator + path);		
		this.id = id;
		this.numberOfFrames = numberOfFrames;
	}

    public Object getValue(DMTag tag) {
        if (elemCache.containsKey(tag)) {
        	return elemCache.get(tag).value;
        }
    	try {
			parser.setFile(getFilePath());
	        tagValue tv = new tagValue(tag.getGroup(), tag.getElement());
	        parser.fill(new tagValue[] {tv});
	        // For sequence elements the parsed value is replaced by a fileSequence built from the
	        // filled tagValue.
	        if( tv.vrep == vr.SQ ) {
	            tv.value = new fileSequence(tv);
	        }
	        
	        // Only groups below decimal 200 are cached; for example group 0x0028 (40) is kept,
	        // while group 0x7FE0 is read from the file again on every call.
	        if( tag.getGroup() < 200)
	            elemCache.put(new DMTag(tag.getGroup(), tag.getElement()), tv);
	        return tv.value;
    	} catch (Exception ex) { 
    		throw new DMException(ex); 
    	} finally {			
			parser.clearFile();
		}
    }

    public void getValues(DMElement[] elements) {
        int size = elements.length;
        boolean[] isFilled = new boolean[size];
        ArrayList<DMElement> tagsToFill = new ArrayList();
        for (int i = 0; i < elements.length; i++) {
            DMTag tag = new DMTag(elements[i].group, elements[i].element);
            if (elemCache.containsKey(tag)) {
            	tagValue tv = elemCache.get(tag);
            	tagValue.copyFillData(tv, elements[i]);
                isFilled[i] = true;
            } else {
                isFilled[i] = false;
                tagsToFill.add(elements[i]);
            }
        }
        
        if( !tagsToFill.isEmpty() ) {
        	try {
				parser.setFile(getFilePath());
	    		DMElement[] tgs = tagsToFill.toArray(new DMElement[tagsToFill.size()]);
	    		// Sorting orders the missing tags before one parser pass fills them all, and it
	    		// places any duplicate tags next to each other.
	    		Arrays.sort(tgs);
	        	parser.fill(tgs);

	            int oldg = -1;
	            int olde = -1;
	        	for( int i=0; i<tgs.length; i++ ) {
	                if( tgs[i].vrep == vr.SQ ) {
	                	tgs[i].value = new fileSequence(tgs[i]);
	                }
	                    
	                // Only the first of consecutive equal group/element pairs is cached, so a tag
	                // asked for twice in one call is stored once; unlike getValue, no group limit
	                // applies here.
	                if( oldg != tgs[i].group || olde != tgs[i].element ) {
	                    DMTag tag = new DMTag(tgs[i].group, tgs[i].element);
	                    elemCache.put(tag, new tagValue(tgs[i]));
	                } 
	                oldg = tgs[i].group;
	                olde = tgs[i].element;
	        	}
        	} catch (FileNotFoundException ex) { 
        		throw new DMException(ex); 
        	} finally {			
				parser.clearFile();
			}
        }
    }
    
    public void setValues(DMElement[] elements) {
        throw new UnsupportedOperationException("SqlObject:setValues() is not supported");
    }

	public String getType() {
		return "composite";
	}
	
	public DMTag[] getTags() {
		try {
			parser.setFile(getFilePath());
		} catch( Exception ex ) { 
			throw new DMException(ex);
		}
		
		tagValue[] tv;
		try {
			tv = parser.getTags();
		} finally {
			parser.clearFile();
		}

		// Each returned tag carries the VR string the parser reported for it.
		DMTag[] tag = new DMTag[tv.length];
		
		for( int i=0; i<tv.length; i++ )
			tag[i] = new DMTag(tv[i].group, tv[i].element, tv[i].vrString());
			
		return tag;				
	}
	
	// not implemented for sql database, but present for interface compatibility
	public void delete() {
		throw new UnsupportedOperationException("SqlComposite:delete() is not supported");
	}

	public BufferedImage[] getPixelData( DMTag[] tags ) {
		try { 
			parser.setFile(getFilePath());
		} catch( FileNotFoundException ex ) { 
			throw new DMException(ex);
		}

		try {
			// The parser stays bound to the file while the images are generated and is cleared
			// afterwards even if generation throws.
			return dicomImageGen.getImages(parser, tags);
		} finally {
			parser.clearFile();
		}
	}
		
	public String getID() {
		return id;
	}

	public InputStream getInputStream() {
		try {
			// Each call opens a new stream on the whole file, and the caller is responsible for
			// closing it.
			return new FileInputStream(file);
		} catch( IOException e ) {
			throw new DMException(e);
		}
	}
	
	// creates lightweight SqlImage objects for all the frames in this file
	public DMiImage[] getImages(DMTag[] tags) {
		// One handle per frame, indexed from 0; no frame is read until a handle needs it, and
		// numberOfFrames of 0 yields an empty array.
		SqlImage[] dmi = new SqlImage[numberOfFrames];
		for( int i=0; i<dmi.length; i++ ) {
			dmi[i] = new SqlImage(this, i);
		}	
		return dmi;
	}
	
	public String getFilePath() {	return file.getAbsolutePath(); }	
}
