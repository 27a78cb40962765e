/*
 * Represents one DICOM file on DICOMDIR media as a composite whose attributes are read lazily by a
 * parser and whose images come from the shared file image helpers. Reads go through a single
 * static parser, so each instance points it at its own file and clears it around every read.
 * Parsed values are kept in elemCache, keyed by group and element, so repeated lookups skip the
 * file. Writes are refused, and image failures are logged and turned into empty arrays.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;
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
import java.util.logging.Level;

public class DicomdirComposite implements DMiComposite {
    private File path;
    private Dicomdir dicomdir;
    private static dicomParser parser = new dicomParser();

    /**
     * Cache of parsed values; getValue fills it only for groups below 0xc8, while getValues stores
     * every group it parses.
     */
    protected HashMap<DMTag, tagValue> elemCache = new HashMap<>();

    public DicomdirComposite(File path, Dicomdir dicomdir) {
        this.path = path;
        this.dicomdir = dicomdir;
    }

    public String getID() {
        // The absolute path keeps the ID the same whichever relative form the path was given in.
        return path.getAbsolutePath();
    }

    public String getType() {
        return "composite";
    }

    public String getFilePath() {
        return path.toString();
    }

    public InputStream getInputStream() {
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            throw new DMException(e);
        }
    }

    public Object getValue(DMTag tag) {
        if (elemCache.containsKey(tag)) {
            return elemCache.get(tag).value;
        }

        // A miss parses just this one tag, and a sequence value is replaced by a fileSequence
        // built from the parsed element; a missing file yields null here, whereas getValues
        // throws.
        try{
            parser.setFile(getFilePath());        
            tagValue tv = new tagValue(tag.getGroup(), tag.getElement());
            parser.fill(new tagValue[]{tv});
            if(tv.vrep == vr.SQ) {
                tv.value = new fileSequence(tv);
            } 
            // Only low groups are cached, e.g. (0x0010,0x0010) is stored while (0x7FE0,0x0010) is
            // read from the file each time; the key keeps only group and element.
            if(tag.getGroup() < 0xc8) {
                elemCache.put(new DMTag(tag.getGroup(), tag.getElement()), tv);
            }
            return tv.value;        
        }catch(FileNotFoundException ex) {
            return null;
        } finally {
            parser.clearFile();
        }
    }

    public void getValues(DMElement[] elements) {
        int size = elements.length;
        boolean[] isFilled = new boolean[size];
        ArrayList<DMElement> tagsToFill = new ArrayList<>();

        // Cache hits are copied straight into the caller's elements, and misses are collected for
        // a single parse.
        for(int i = 0; i < elements.length; i++) {
            DMTag tag = new DMTag(elements[i].group, elements[i].element);
            if(elemCache.containsKey(tag)) {
                tagValue tv = elemCache.get(tag);
                tagValue.copyFillData(tv, elements[i]);
                isFilled[i] = true;
            } else {
                isFilled[i] = false;
                tagsToFill.add(elements[i]);
            }
        }
        if (!tagsToFill.isEmpty()) {
            try {
                parser.setFile(getFilePath());
                // The array holds the caller's own element objects, so fill writes its results
                // back into the argument.
                DMElement[] tgs =tagsToFill.toArray(
                        new DMElement[tagsToFill.size()]);
                Arrays.sort(tgs);
                parser.fill(tgs);

                // After sorting, repeated tags sit side by side, and tracking the previous group
                // and element caches only the first of a run, e.g. two requests for
                // (0x0008,0x0020) give one cache entry.
                int oldg = -1, olde = -1;
                for(int i = 0; i < tgs.length; i++) {
                    if (tgs[i].vrep == vr.SQ) {
                        tgs[i].value = new fileSequence(tgs[i]);
                    }
                    if (oldg != tgs[i].group || olde != tgs[i].element) {
                        DMTag tag = new DMTag(tgs[i].group, tgs[i].element);
                        elemCache.put(tag, new tagValue(tgs[i]));
                    }
                    oldg = tgs[i].group;
                    olde = tgs[i].element;
                }
            }catch (FileNotFoundException ex) {
                throw new DMException(ex);
            } finally {
                parser.clearFile();
            }
        }
    } 

    public void setValues(DMElement[] elements) {
        // Read-only media is reported first; on writable media the call is still rejected as
        // unsupported.
        if (dicomdir.isReadOnly()) {
            throw new RuntimeException("Can't update: READ-ONLY MEDIA");
        }
        throw new UnsupportedOperationException("Method setValues() is not supported.");
    }

    public DMTag[] getTags() {
        try{
            parser.setFile(getFilePath());        
        }catch(Exception ex) {
            throw new DMException(ex);
        }
        // Each parsed tag becomes a DMTag carrying its group, element and VR string.
        tagValue[] tv = parser.getTags();
        parser.clearFile();
        DMTag[] dt = new DMTag[tv.length];
        for(int i = 0; i < tv.length; i++) {
            dt[i] = new DMTag(tv[i].group, tv[i].element, tv[i].vrString());
        }
        return dt;
    }

    public void delete() {
        path.delete();
    }

    public BufferedImage[] getPixelData(DMTag[] tags) {
        BufferedImage[] pixelData;
        // Never returns null: a null result and any logged exception both give an empty array.
        try {
            pixelData = dicomImageGen.getImages(getFilePath(), tags);
            if( null == pixelData ) 
                pixelData = new BufferedImage[0];
        }catch(Exception ex){
            Tap.log.log( Level.WARNING, this + ": Unable to get pixel data: ", ex );
            pixelData = new BufferedImage[0];
        }
        return pixelData;
    }

    public DMiImage[] getImages(DMTag[] tags) {
        try {
            // The image manager is paused while images are built, and resumed in the finally block
            // even when building fails.
            fileImageManager.getInstance().setPause(true);
            DMiImage[] imgs = fileImage.getImages(this, tags);

            if (null != imgs)
                return imgs;
            else
                return new DMiImage[0];
        }catch(Exception ex){
            Tap.log.log(Level.WARNING, this + ": Unable to get images: ", ex);
            return new DMiImage[0];
        } finally {
            fileImageManager.getInstance().setPause(false);
        }
    }
    
    @Override
    public String toString() {
        String description = "[type=" + this.getType() 
                + ", path=" + this.getFilePath() + "]";
        return description;
    }
}
