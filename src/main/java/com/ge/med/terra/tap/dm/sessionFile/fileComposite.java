/*
 * Answers tag queries for one file path by parsing the file with dicomParser whenever a value is
 * not already cached. getValue looks in the cache first and otherwise reads that single element
 * through getValues. getValues fills the requested elements in one parse, turns sequences into
 * fileSequence and caches the other filled values. setValues rewrites the whole file through
 * DicomComposite and then empties both caches, so later reads parse the new contents. Frames come
 * from fileImage and decoded pixels from dicomImageGen. delete removes the file first and then has
 * the session drop the composite.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.jdbCIOD;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

/**
 * One DICOM file of a file session. Values are read from the file when asked and kept, except
 * sequences and the pixel data.
 */
public class fileComposite implements DMiComposite, DMTagValueInterface
{
    public String fileName;
    fileSession session;
    /**
     * Maps a DMTag to the value already read from the file; setValues empties it.
     */
    private HashMap cache = new HashMap();
    /**
     * Key-tag lists for each level, stored under the level name in lower case.
     */
    private HashMap uniqueValues = new HashMap();

    public fileComposite(fileSession session, String fileName)
    {
        this.session = session;
        this.fileName = fileName;
    }

    public String getFileName()
    { return fileName; }

    /** The file as a file: URL. */
    public String getUrl()
    { return new File(fileName).toURI().toString(); }

    public String getFilePath()
    { return fileName; }

    public String getType()
    { return "composite"; }

    /**
     * The value of (0008,0018). fileSession uses it as the composite's key and does not add a file
     * that has no such value.
     */
    public String getID()
    { return (String) getValue(new DMTag(0x08, 0x18)); }

    public jdbCIOD getCIOD()
    { return jdbCIOD.IMAGE; }

    /** The values of the key tags of a level ("patient", "study", ...), kept once read. */
    public TagValueList getUniqueValues(String level)
    {
        // Lower-casing the level means "Patient" and "patient" share one cached entry.
        String key = level.toLowerCase();
        TagValueList tvl = (TagValueList) uniqueValues.get(key);
        if (tvl == null)
        {
            DMTag[] tags = getCIOD().getIE(key).getKeyTags();
            DMElement[] e = new DMElement[tags.length];
            for (int i = 0; i < e.length; i++)
                e[i] = new DMElement(tags[i].getGroup(), tags[i].getElement());
            // getValues sorts a copy of the array, but the copy holds the same element objects, so
            // e is filled in its own order.
            getValues(e);
            tvl = new TagValueList(e);
            uniqueValues.put(key, tvl);
        }
        return tvl;
    }

    public synchronized Object getValue(DMTag tag)
    {
        if (cache.containsKey(tag))
            return cache.get(tag);
        DMElement e = new DMElement(tag.getGroup(), tag.getElement());
        // On a miss, the file is parsed for this one tag. getValues then caches the value unless
        // it is a sequence or pixel data.
        getValues(new DMElement[] { e });
        return e.value;
    }

    /** Fills the elements in one pass over the file; sequences come back as fileSequence. */
    public synchronized void getValues(DMElement[] elements)
    {
        // Only the copy is sorted, so the caller's array keeps its order while its elements are
        // still filled.
        DMElement[] sorted = elements.clone();
        Arrays.sort(sorted);
        dicomParser p = new dicomParser();
        try
        {
            p.setFile(fileName);
            p.fill(sorted);
        }
        catch (FileNotFoundException ex)
        { throw new DMException(ex); }
        finally
        { p.clearFile(); }
        for (int i = 0; i < sorted.length; i++)
        {
            // Sequences are wrapped and left out of the cache, so each request builds a new
            // fileSequence. Pixel data (7fe0,0010) and elements not marked to be filled, such as
            // the pixel offset fileImage asks for, are not cached either.
            if (sorted[i].vrep == vr.SQ && sorted[i].value instanceof Object[])
                sorted[i].value = new fileSequence(sorted[i]);
            else if (sorted[i].isFillValue() && !sorted[i].is(0x7fe0, 0x10))
                cache.put(new DMTag(sorted[i].group, sorted[i].element), sorted[i].value);
        }
    }

    /** Writes the values into the file. */
    public synchronized void setValues(DMElement[] elements)
    {
        try
        {
            DicomComposite data = new DicomComposite();
            // The whole file is read into memory first, because the same path is then overwritten.
            FileInputStream fis = new FileInputStream(fileName);
            try
            { data.read(fis); }
            finally
            { fis.close(); }
            data.setValues(elements);
            FileOutputStream fos = new FileOutputStream(fileName);
            try
            { data.write(fos, true); }
            finally
            { fos.close(); }
        }
        catch (Exception ex)
        { throw new DMException(ex); }
        // Both caches are emptied after the write, so later reads parse the rewritten file; if the
        // rewrite throws, this point is never reached.
        cache.clear();
        uniqueValues.clear();
    }

    public DMTag[] getTags()
    {
        // Parses the file again on every call, with nothing cached; each returned tag carries its
        // VR string.
        dicomParser p = new dicomParser();
        tagValue[] tv;
        try
        {
            p.setFile(fileName);
            tv = p.getTags();
        }
        catch (FileNotFoundException ex)
        { throw new DMException(ex); }
        finally
        { p.clearFile(); }
        DMTag[] tags = new DMTag[tv.length];
        for (int i = 0; i < tv.length; i++)
            tags[i] = new DMTag(tv[i].group, tv[i].element, tv[i].vrString());
        return tags;
    }

    public DMiImage[] getImages(DMTag[] tags)
    { return fileImage.getImages(this, tags); }

    public BufferedImage[] getPixelData(DMTag[] tags)
    { return dicomImageGen.getImages(fileName, tags); }

    public InputStream getInputStream()
    {
        try
        { return new FileInputStream(fileName); }
        catch (FileNotFoundException ex)
        { throw new DMException(ex); }
    }

    public void deleteFile()
    { new File(fileName).delete(); }

    /** Deletes the file and drops the composite from its session. */
    public void delete()
    {
        // The file is deleted before the session drops the composite; removeComposite takes it out
        // of every file object and clears their lists.
        deleteFile();
        session.removeComposite(this);
    }

    public String toString()
    { return fileName; }
}
