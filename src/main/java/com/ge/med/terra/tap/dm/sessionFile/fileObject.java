/*
 * Represents one patient, study, series or image level as a node built lazily over file-backed
 * composites that share that level's unique tag values. Each node registers itself in the session
 * cache under those values. createHashmap moves down the hierarchy by grouping composites by the
 * lower level's values, and moves up by looking in that cache, asking the patient node to build
 * the level when it is missing. setValues rewrites every composite file through staging
 * directories, with a ServerSocket bound to a fixed port serving as the update lock and serialized
 * files recording the request. delete removes the files, this node's cache entry and the
 * references held by other cached nodes.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.jdbIE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Iterator;

public class fileObject extends fileObjectBase implements DMiObject, DMTagValueInterface {

    protected  fileSession session;
    /**
     * Supplies the level name through getIEName(); getType(), getID() and the same-level check in
     * getRelated all depend on it.
     */
    jdbIE ie;
    
    /*  Constructor
     */
    
    public fileObject(fileSession session, fileComposite composite, jdbIE ie) {
        this.session = session;
        this.compList = new fileComposite[1];
        this.compList[0] = composite;
        this.ie = ie;
        // The node is registered under its first composite's unique values for its own level, so
        // later session.getFileObject lookups with equal values find this instance.
        this.session.addFileObject(composite.getUniqueValues(getType()), this);
    }
    
    /**
     * Accepts c only when its unique values at this level equal those of the first composite, so
     * every composite in the list belongs to the same node.
     */
    protected void addCompositeIfValid(fileComposite c) {
        TagValueList firstValues = compList[0].getUniqueValues(getType());
        TagValueList secondValues = c.getUniqueValues(getType());
        if (firstValues.equals(secondValues))
            addComposite(c);
    }
    
    /**
     * A request for this node's own level returns just this node. Otherwise the map from
     * createHashmap is filtered by the query, and the matches are copied into an array of exactly
     * that size.
     */
    public DMiObject[] getRelated(String IEType, DMQuery query) {
        if (IEType.equals(ie.getIEName())) {
            return new fileObject[] { this };
        } else {
            HashMap childList = createHashmap(IEType);
            fileObject fileObjs[] = new fileObject[childList.size()];
            Iterator i = childList.values().iterator();
            int count = 0;
            while (i.hasNext()) {
                Object obj = i.next();
                fileObject child = (fileObject)obj;
                
                if (query != null && (!query.valid(child)))
                    continue;
                fileObjs[count] = child;
                count++; 
            }
            fileObject out[] = new fileObject[count];
            System.arraycopy(fileObjs, 0, out, 0, count);
            return out;
        }
    }

    /**
     * Ordered from top to bottom; isBelowMe depends on this order.
     */
    private static String levels[] = { "patient", "study", "series", "image" };
    
    /**
     * Compares case-insensitively. The flag is set on reaching this node's own level, and true is
     * returned if ieType appears at or after it. For a series, "image" gives true, "study" gives
     * false because it comes before the flag is set, and an unknown type gives false.
     */
    private boolean isBelowMe(String ieType) {
        String mytype = getType();
        boolean found = false;
        for (int i=0; i<levels.length; i++) {
            if (levels[i].equalsIgnoreCase(mytype))
                found = true;
            if (levels[i].equalsIgnoreCase(ieType) && found)
                return true;
        }
        return false;
    }

    /**
     * Maps each lower level type to a map from unique values to child node. Each map is built on
     * first request and reused afterwards, and delete(clist, tobeDel) removes entries from it.
     */
    HashMap allChildObjects = new HashMap();
    /**
     * A single-entry map reused by every upward lookup, so a result returned earlier changes when
     * the next upward call runs.
     */
    HashMap tmpContainer = new HashMap();
    
    // Find out all available tags on the compoisite and find the fileObjects 
    // implied by these tags.  The list will be a single fileobject is the 
    // IEType requested is above this object in the hierarchy.  The list will be
    // a list equal to the number of unique tags on the fileComposite at the level
    // below this object in the hierarchy.  For example a series at the image level
    // will always have 1 item in the list.  However a series at the patient view
    // will have one item per series in that patient.
    private HashMap createHashmap(String ieType) {
        // Downward case: composites are grouped by their unique values at the lower level. For
        // example, a patient with three composites from two series yields two entries, one of
        // which holds two composites.
        if (isBelowMe(ieType)) {
            if (allChildObjects.containsKey(ieType)) {
                return (HashMap)allChildObjects.get(ieType);
            }
            HashMap childList = new HashMap();
            for (int i=0; i< compList.length; i++) {
                TagValueList uniqueValues = compList[i].getUniqueValues(ieType);
                if (childList.containsKey(uniqueValues)) {
                    fileObject newobj = (fileObject)childList.get(uniqueValues);
                    newobj.addComposite(compList[i]);
                } else {
                    // Reusing a cached node keeps one instance per set of unique values across the
                    // whole session.
                    fileObject newobj = session.getFileObject(uniqueValues);
                    if (newobj == null) {
                        // The new node's constructor already registers it under the same key, so
                        // the next line registers it a second time under that key.
                        newobj = new fileObject(session, compList[i], compList[i].getCIOD().getIE(ieType));;
                        session.addFileObject(uniqueValues, newobj);
                    }
                    childList.put(uniqueValues, newobj);
                }
            }
            allChildObjects.put(ieType, childList);
            return childList;
        } else {
            // Upward case: the lookup uses the first composite, since every composite here shares
            // the higher level's values. If nothing is cached, the patient node, which must
            // already be cached, builds and caches every node at that level, and the lookup is
            // then repeated.
            TagValueList uniqueValues = compList[0].getUniqueValues(ieType);
            fileObject existing = session.getFileObject(uniqueValues);
            if (existing == null) {
                TagValueList patientValues = compList[0].getUniqueValues("patient");
                fileObject patient = session.getFileObject(patientValues);
                patient.getRelated(ieType, null);
                existing = session.getFileObject(uniqueValues);
            }
            tmpContainer.clear();
            tmpContainer.put(ieType,existing);
            return tmpContainer;        
        }
    }
    
    public void setLock(int lockType) {
        throw new UnsupportedOperationException("Method getLock() not yet implemented.");
    }
    
    public int getLock() {
        throw new UnsupportedOperationException("Method getLock() not yet implemented.");
    }
    /**
     * When true, the callback search runs on a new thread and getRelated returns at once; by
     * default it runs on the caller's thread and finishes before returning.
     */
    static boolean OLD_GETRELATED = false;
    /**
     * Unlike the array form, a request for this node's own level is also passed to createHashmap.
     * Iteration stops as soon as gotOne returns false.
     */
    public void getRelated(final String type, final DMQuery q,  final DMiObjectReceiver cb) {
        Runnable r = new Runnable() {
            public void run() {
                HashMap childList = createHashmap(type);
                Iterator i = childList.values().iterator();
                while (i.hasNext()) {
                    Object obj = i.next();
                    fileObject child = (fileObject)obj;

                    if (q == null || q.valid(child)) {
                        // Tell the callback that we found a match.
                        boolean result = cb.gotOne(child);
                        if (result == false) {
                            return;
                        }
                    }
                }
            }
        };
        if (OLD_GETRELATED) {
            Thread t = new Thread(r);
            t.start();
        } else {
            r.run();
        }
    }

    /**
     * Holds the bound update port for the duration of setValues; cleanupCrashRecovery closes it
     * and sets it to null.
     */
    ServerSocket socket;
    public String getType() {
        return ie.getIEName();
    }
    /**
     * Duplicates are detected by identity. The array grows by one copy per added composite, and
     * anything that is not a fileComposite fails the cast.
     */
    protected void addComposite(DMiComposite comp) {
        for (int i=0;i<compList.length;i++) {
            if (comp == compList[i]) {
                return;
            }
        }
        fileComposite grown[] = new fileComposite[compList.length+1];
        System.arraycopy(compList,0,grown,0,compList.length);
        grown[compList.length] = (fileComposite)comp;
        this.compList = grown;
    }
    /**
     * Only the first composite is read; at this node's level every composite shares the unique
     * values, while other tags may differ between composites.
     */
    public Object getValue(DMTag t) {
        if (compList.length > 0)
            return compList[0].getValue(t);
        return null;
    }
    
    public void getValues(DMElement[] elements) {
        if (compList != null && compList.length > 0)
            compList[0].getValues(elements);
    }
    
    /**
     * When the session has no directory, the parent directory of the session's first composite
     * file is used. The elements and the pair [type, ID] are serialized to files named after the
     * current time in milliseconds, and both files are returned so that cleanup can delete them.
     */
    private File[] setupCrashRecovery(DMElement[] elements) throws Exception {
        // binding the update port fails if another update is in progress
        int portNum = fileSession.updateFlagSocket;
        socket = new ServerSocket(portNum);
        
        File sessionDir = session.dir;
        if (sessionDir == null)
           sessionDir = new File(((fileComposite)session.getComposites()[0]).fileName).getParentFile();
      
        File stageDir = new File(sessionDir, session.stageFiles);
        stageDir.mkdir();
        // save the elements and the object id so an interrupted update
        // can be recovered

        File updateDir = new File(stageDir, session.updateFiles);
        updateDir.mkdir();

        File modifiedDir = new File(updateDir, session.modifiedFiles);
        modifiedDir.mkdir();

        String curTime = Long.toString(System.currentTimeMillis());
        File elemsFile = new File( updateDir, curTime+".elems");
        File ridFile = new File(updateDir, curTime+".rid");
        FileOutputStream fout = new FileOutputStream(elemsFile);
        ObjectOutputStream out;
        try {
            out = new ObjectOutputStream(fout);
            out.writeObject(elements);
            out.close();
        } finally {
            fout.close();
        }
        fout = new FileOutputStream(ridFile);
        try {
            out = new ObjectOutputStream(fout);
            out.writeObject(new String[]{ getType(), getID() });
            out.close();
        } finally {
            fout.close();
        }
        return new File[] { elemsFile, ridFile };
    }
    
    /**
     * Runs even when setup threw, so backupFiles may be null. If binding the port failed, the
     * socket is still null and only a message is printed.
     */
    private void cleanupCrashRecovery(File[] backupFiles) throws IOException {
        if (backupFiles != null) {
            for (int i=0;i<backupFiles.length; i++) {
                backupFiles[i].delete();
            }
        }
        if (socket != null) {
            socket.close();
        } else {
            System.out.println("socket was already null!! ??");
        }
        socket = null;
    }
    /**
     * The steps run in a fixed order: take the lock and record the request, apply the change, then
     * clean up. Every exception, including a DMException from setValuesWork, is rewrapped with the
     * "someone else may be updating" message, and the change event fires only when nothing was
     * thrown.
     */
    public void setValues(DMElement[] elements) {
        File backupFiles[] = null;
        try {
            System.out.println("In setValues()");
            backupFiles = setupCrashRecovery(elements);
            setValuesWork(elements);
        } catch (Exception e) {
            throw new DMException("Update failed ... someone else may be updating"+e.getLocalizedMessage());
        } finally {
            try {
                cleanupCrashRecovery(backupFiles);
            } catch (IOException ex) {
                throw new DMException("crash recovery cleanup failed: "+ex.getLocalizedMessage());
            } 
        }
        session.sendEvent(DMEvent.OBJECT_CHANGED, "Update", this.getID());
    }
    
    /**
     * Works in two phases. First, a modified copy of every composite is written into the modified
     * directory. Then each original is swapped for its copy, so no original is touched until all
     * copies have been attempted.
     */
    private void setValuesWork(DMElement[] elements) {
        File sessionDir = session.dir;
        if (sessionDir == null)
           sessionDir = new File(((fileComposite)session.getComposites()[0]).fileName).getParentFile();       
        File stageDir = new File(sessionDir, session.stageFiles);
        stageDir.mkdir();

        File updateDir = new File(stageDir, session.updateFiles);
        updateDir.mkdir();

        File modifiedDir = new File(updateDir, session.modifiedFiles);
        modifiedDir.mkdir();
        
        // generate modified composites in 'modified' subdirectory
        fileComposite comps[] = (fileComposite[])getComposites(null);
        for (int i=0;i<comps.length; i++) {
            File modifiedFile = null;
            try {
                DicomComposite data = new DicomComposite();
                FileInputStream fis = new FileInputStream(comps[i].getFileName());
                try {
                    data.read(fis);
                } finally {
                    fis.close();
                }
                // set the values
                data.setValues(elements);

                // write the data
                modifiedFile = new File(modifiedDir, new File(comps[i].getFileName()).getName());
                modifiedFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(modifiedFile);
                try {
                    data.write(fos, true);
                } finally {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (modifiedFile != null)
                    modifiedFile.delete();
            }
        }
        // move all newly updated composites over the originals
        File updatedFiles[] = modifiedDir.listFiles();
        for (int i=0; i< updatedFiles.length; i++) {
            final String fileName = updatedFiles[i].getName();
            File orig[] = sessionDir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.equals(fileName);
                }
            });
            // Originals are looked up by name, first in the session directory and then in its
            // newFiles subdirectory.
            if (orig.length == 0) {
                orig = new File(sessionDir+File.separator+session.newFiles).listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.equals(fileName);
                    }
                });
            }
            File saved = new File(updateDir, fileName);
            // The original is moved aside before the copy takes its place, so a failed move can
            // put the original back.
            if (!orig[0].renameTo(saved)) {
                throw new DMException("Unable to update "+updatedFiles[i].getName());
            }
            if (!updatedFiles[i].renameTo(orig[0])) {
                saved.renameTo(orig[0]);
                throw new DMException("Unable to update "+updatedFiles[i].getName());
            }
            saved.delete();
        }
        // File.delete removes only empty directories, so these deletions go innermost first and a
        // failure is printed, not thrown.
        if (!modifiedDir.delete()) {
            System.out.println("Unable to delete "+modifiedDir.getAbsolutePath());
        }
        if (!updateDir.delete()) {
            System.out.println("Unable to delete "+updateDir.getAbsolutePath());
        }
        if (!stageDir.delete()) {
            System.out.println("Unable to delete "+stageDir.getAbsolutePath());
        }
    }

    /**
     * With a null query, the live internal array is returned and changes to it affect this node;
     * otherwise a copy of all composites is returned.
     */
    public DMiComposite[] getComposites(DMQuery q) {
        if (q == null)
            return compList;
        fileComposite tmp[] = new fileComposite[compList.length];
        int count = 0;
        for (int i=0; i<compList.length; i++) {
            tmp[count++] = compList[i];
        }
        fileComposite res[] = new fileComposite[count];
        System.arraycopy(tmp, 0, res, 0, count);
        return res;
    }

    public int getNumberOfComposites(DMQuery q) {
        return compList.length;
    }
    
    /**
     * Counts by building the full filtered array through getRelated.
     */
    public int getNumberOfRelated(String ieType, DMQuery q) {
        return getRelated(ieType, q).length;
    }

    /**
     * Uses the URL when a composite has no file name and joins entries with "|", e.g.
     * "a.dcm|b.dcm". Returns null when there are no composites.
     */
    public String getFileNames() {
        String fileNames = null;
        for (int i=0; i<compList.length;i++) {
            String file = compList[i].getFileName();
            if (file == null)
                file = compList[i].getUrl();
            if (fileNames == null)
                fileNames = file;
            else
                fileNames += "|"+file;
        }
        return fileNames;
    }
    public DMTag[] getTags() {
        return null;
    }

    public String getIdString() {
        TagValueList tvl = compList[0].getUniqueValues(getType());
        return tvl.toString();
    }
    
    /**
     * Removes, by identity, every composite listed in clist. Then, for each child map that holds
     * tobeDel, the first key mapped to it is removed.
     */
    void delete(fileComposite clist[], fileObject tobeDel) {
        
        fileComposite tmpList[] = new fileComposite[compList.length];
        int count=0;
        for (int i=0; i<compList.length; i++) {
            boolean found = false;
            for (int j=0; j<clist.length; j++) {
                if (compList[i] == clist[j]) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                tmpList[count++] = compList[i];
            }
        }
        fileComposite newList[] = new fileComposite[count];
        System.arraycopy(tmpList, 0, newList, 0, count);
        compList = newList;
        if (tobeDel == null) {
            return;
        }
        Iterator iter = allChildObjects.values().iterator();
        while (iter.hasNext()) {
            HashMap item = (HashMap)iter.next();
            if (item.containsValue(tobeDel)) {
                Iterator iter2 = item.keySet().iterator();
                while (iter2.hasNext()) {
                    Object key = iter2.next();
                    if (item.get(key).equals(tobeDel)) {
                        item.remove(key);
                        break;
                    }
                }
            }
        }
            
    }
    /**
     * Files are deleted first, then the list is emptied, the cache entry is removed, and every
     * cached node drops the deleted composites and its reference to this node. The event is fired
     * last.
     */
    public void delete() {
        // delete files from fs
        for (int i=0; i < compList.length; i++) {
            compList[i].deleteFile();
        }
        fileComposite deleted[] = compList;
        compList = new fileComposite[0];
        
        // delete objects from memory cach
        session.removeCach(this);
        
        // update all related objects so that ref to file objects are removec
        Iterator i = session.getListOfFileObjects();
        while (i.hasNext()) {
            fileObject obj = (fileObject)i.next();
            obj.delete(deleted, this);
        }
        // fire related event
        session.sendEvent(DMEvent.OBJECT_CHANGED, this.ie.getIEName()+" removed", getID());
    }

    int refCount = 0;
    public void attach() {
        refCount++;
    }

    public void detach() {
        refCount--;
    }
    /**
     * The ID is a level prefix plus tag values from the first composite, with patient using three
     * values joined by "|". "Study" and "Exam" share the "E|" prefix, and any other type gives
     * "UNKNOWN".
     */
    public String getID() {
        if (getType().equalsIgnoreCase("Patient"))
                     return "P|"+getValue(new DMTag(0x0010, 0x0010))+"|"+getValue(new DMTag(0x0010,0x0020))+"|"+getValue(new DMTag(0x0010, 0x0030));
                else if (getType().equalsIgnoreCase("Study") ||
                         getType().equalsIgnoreCase("Exam"))
                     return "E|"+getValue(new DMTag(0x0020, 0x000D));
                else if (getType().equalsIgnoreCase("Series"))
                     return "S|"+getValue(new DMTag(0x0020, 0x000E));
                else if (getType().equalsIgnoreCase("Image"))
                     return "I|"+getValue(new DMTag(0x0008, 0x0018));
        return "UNKNOWN";
    }

    /**
     * The image manager stays paused while images are collected and is resumed in finally, even on
     * failure. For example, with two composites where the first yields 3 images, 3 > 2 grows the
     * array to 23; a second composite yielding 1 image then fits, and the result is trimmed to 4.
     * Null results are skipped.
     */
    public DMiImage[] getImages(DMTag[] tags) {
        fileImageManager.getInstance().setPause(true);
        DMiImage[] imgs = new DMiImage[compList.length];
        int count=0;
        try {
        for (int i=0;i<compList.length; i++) {
            fileImage img[] = fileImage.getImages(compList[i], tags);
            if (img == null)
                continue;
            if (img.length+count > imgs.length) {
                DMiImage  new_imgs[] = new DMiImage[img.length+count+20];
                System.arraycopy(imgs,0,new_imgs,0,count);
                imgs = new_imgs;
            }
            System.arraycopy(img,0,imgs,count,img.length);
            count+=img.length;
        }
        } finally {
            fileImageManager.getInstance().setPause(false);
        }
        DMiImage new_imgs[] = new DMiImage[count];
        System.arraycopy(imgs, 0, new_imgs,0,count);
        return new_imgs;
    }

}
