package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.TagValueList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;
import java.util.logging.Level;

/**
 * A session over DICOM files: a folder (read with its subfolders) and/or single files. Files
 * that are not DICOM are passed over. Installed files go to the folder's "newFiles" subfolder.
 * The patients are built from the files; the levels below them are built when first asked for.
 * Sessions of other processes on the same folder are told of changes (peerToPeerComm).
 */
public class fileSession implements DMiSession
{
    /** The port whose binding marks an update in progress (tap.dm.file.updatePort). */
    static int updateFlagSocket = Integer.parseInt(Tap.getProperty("tap.dm.file.updatePort", "7011"));

    /** The folder of the session; null when it was opened on files. */
    File dir;
    String stageFiles = "stage";
    String updateFiles = "update";
    String modifiedFiles = "modified";
    String newFiles = "newFiles";

    private LinkedHashMap composites = new LinkedHashMap();
    private HashMap fileObjects = new HashMap();
    private Vector patients = new Vector();
    private Vector listeners = new Vector();
    private Vector jobs = new Vector();
    private peerToPeerComm p2p;

    /** session: a folder or a file, may be null; args: more files or folders. */
    public void init(String session, String[] args)
    {
        if (session != null)
        {
            File f = new File(session);
            // nothing to read and no folder to install into
            if (!f.exists())
                throw new DMException("No such file or folder: " + session);
            if (f.isDirectory())
                dir = f;
            add(f);
        }
        for (int i = 0; args != null && i < args.length; i++)
            if (args[i] != null)
                add(new File(args[i]));
        if (dir != null)
            p2p = new peerToPeerComm(dir.getAbsolutePath(), this);
    }

    private void add(File f)
    {
        if (f.isDirectory())
        {
            if (f.getName().equals(stageFiles))
                return;
            File[] list = f.listFiles();
            if (list == null)
                return;
            Arrays.sort(list);
            for (int i = 0; i < list.length; i++)
                add(list[i]);
        }
        else
            addFile(f.getPath());
    }

    /** Adds a DICOM file with a SOP instance UID; returns its composite, null for other files. */
    private synchronized fileComposite addFile(String path)
    {
        fileComposite c = new fileComposite(this, path);
        String id;
        try
        { id = c.getID(); }
        catch (RuntimeException ex)
        {
            Tap.log.log(Level.FINE, "not DICOM: " + path, ex);
            return null;
        }
        if (id == null || composites.containsKey(id))
            return null;
        composites.put(id, c);
        TagValueList key = c.getUniqueValues("patient");
        fileObject patient = getFileObject(key);
        if (patient == null)
            patients.add(new fileObject(this, c, c.getCIOD().getIE("patient")));
        else
        {
            patient.addCompositeIfValid(c);
            ClearCache();
        }
        return c;
    }

    void addFileObject(TagValueList key, fileObject o)
    { fileObjects.put(key, o); }

    fileObject getFileObject(TagValueList key)
    { return (fileObject) fileObjects.get(key); }

    Iterator getListOfFileObjects()
    { return new ArrayList(fileObjects.values()).iterator(); }

    /** Forgets a deleted object. */
    synchronized void removeCach(fileObject o)
    {
        for (Iterator i = fileObjects.values().iterator(); i.hasNext(); )
            if (i.next() == o)
                i.remove();
        patients.remove(o);
    }

    /** Drops a deleted composite from the session and its objects. */
    synchronized void removeComposite(fileComposite c)
    {
        composites.values().remove(c);
        for (Iterator i = getListOfFileObjects(); i.hasNext(); )
        {
            fileObject o = (fileObject) i.next();
            o.delete(new fileComposite[] { c }, null);
            if (o.getNumberOfComposites(null) == 0)
                removeCach(o);
        }
        ClearCache();
    }

    void removeJob(fileJob job)
    { jobs.remove(job); }

    public synchronized DMiComposite getComposite(String id)
    { return (DMiComposite) composites.get(id); }

    public synchronized DMiComposite[] getComposites()
    { return (DMiComposite[]) composites.values().toArray(new fileComposite[composites.size()]); }

    public int getNumberOfComposites()
    { return composites.size(); }

    public DMiObject[] getChildren(DMQuery q)
    {
        ArrayList out = new ArrayList();
        for (int i = 0; i < patients.size(); i++)
            if (q == null || q.valid((fileObject) patients.get(i)))
                out.add(patients.get(i));
        return (DMiObject[]) out.toArray(new DMiObject[out.size()]);
    }

    public void getChildren(DMQuery q, DMiObjectReceiver cb)
    { deliver(getChildren(q), cb); }

    /** The objects of a level over all patients, each once. */
    public DMiObject[] getRelated(String ieType, DMQuery q)
    {
        if ("patient".equalsIgnoreCase(ieType))
            return getChildren(q);
        LinkedHashSet out = new LinkedHashSet();
        DMiObject[] pats = getChildren(null);
        for (int i = 0; i < pats.length; i++)
        {
            DMiObject[] r = pats[i].getRelated(ieType, q);
            for (int j = 0; j < r.length; j++)
                out.add(r[j]);
        }
        return (DMiObject[]) out.toArray(new DMiObject[out.size()]);
    }

    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb)
    { deliver(getRelated(ieType, q), cb); }

    private static void deliver(DMiObject[] o, DMiObjectReceiver cb)
    {
        for (int i = 0; i < o.length; i++)
            if (!cb.gotOne(o[i]))
                return;
    }

    /** The object of the level with the id (see fileObject.getID); null if none. */
    public DMiObject getDMiObject(String type, String id)
    {
        DMiObject[] o = getRelated(type, null);
        for (int i = 0; i < o.length; i++)
            if (o[i].getID().equals(id))
                return o[i];
        return null;
    }

    public void save(DMiObject o, Hashtable prop)
    { runJob(new fileJob(this, fileJob.SAVE_OBJECT, o)); }

    public void save(DMiObject[] o, Hashtable prop)
    {
        for (int i = 0; i < o.length; i++)
            save(o[i], prop);
    }

    public void save(DMiComposite o, Hashtable prop)
    { runJob(new fileJob(this, fileJob.SAVE_COMPOSITE, o)); }

    private void runJob(fileJob job)
    {
        jobs.add(job);
        job.start();
    }

    /** The folder new files go to: "newFiles" in the session's folder (or its first file's). */
    private File installDir() throws IOException
    {
        File base = dir;
        if (base == null && composites.size() > 0)
            base = new File(((fileComposite) getComposites()[0]).fileName).getAbsoluteFile().getParentFile();
        if (base == null)
            throw new IOException("file session has no folder to install into");
        File target = new File(base, newFiles);
        target.mkdirs();
        return target;
    }

    /** A new file in the install folder, named in install order: IM000001.dcm, ... */
    private synchronized File newFile() throws IOException
    {
        File target = installDir();
        for (int n = composites.size() + 1; ; n++)
        {
            File f = new File(target, "IM" + String.valueOf(1000000 + n).substring(1) + ".dcm");
            if (f.createNewFile())
                return f;
        }
    }

    /** Stores the stream as a new file and adds it; a stream that is not DICOM is dropped. */
    public void install(InputStream is) throws IOException
    {
        File f = newFile();
        SimpleUtilities.copyFile(is, f.getPath());
        added(f);
    }

    /** Copies the files in (moves them when destroy is set). */
    public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException
    {
        for (int i = 0; i < files.length; i++)
        {
            File f = newFile();
            if (!(destroy && files[i].renameTo(f)))
            {
                try
                { SimpleUtilities.copyFile(files[i].getPath(), f.getPath()); }
                catch (IOException ex)
                {
                    f.delete();
                    throw ex;
                }
                if (destroy)
                    files[i].delete();
            }
            added(f);
        }
    }

    private void added(File f)
    {
        fileComposite c = addFile(f.getPath());
        if (c == null)
        {
            f.delete();
            return;
        }
        sendEvent(DMEvent.COMPOSITE_ADDED, "Composite added", c.getID());
    }

    public void addDMEventListener(int eventType, int freq, DMEventListener listener)
    { listeners.add(new Object[] { Integer.valueOf(eventType), listener }); }

    public void removeDMEventListener(DMEventListener listener)
    {
        for (Iterator i = listeners.iterator(); i.hasNext(); )
            if (((Object[]) i.next())[1] == listener)
                i.remove();
    }

    /** Tells the listeners of the event's type, and those of GENERAL_EVENT. */
    void fireEvent(DMEvent e)
    {
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++)
        {
            int type = ((Integer) ((Object[]) l[i])[0]).intValue();
            if (type == e.getID() || type == DMEvent.GENERAL_EVENT)
                ((DMEventListener) ((Object[]) l[i])[1]).actionPerformed(e);
        }
    }

    /** Fires the event here and tells the sessions of other processes on the folder. */
    void sendEvent(int id, String msg, String objectId)
    {
        fireEvent(new DMEvent(id, msg, objectId));
        if (p2p != null)
            p2p.sendMessage(id + "|" + msg + "|" + objectId);
    }

    /** Another process changed the folder: read it again, then pass its event on. */
    synchronized void recivedEvent(String msg)
    {
        for (Iterator i = new ArrayList(composites.values()).iterator(); i.hasNext(); )
        {
            fileComposite c = (fileComposite) i.next();
            if (!new File(c.fileName).exists())
                removeComposite(c);
        }
        HashMap known = new HashMap();
        for (Iterator i = composites.values().iterator(); i.hasNext(); )
            known.put(new File(((fileComposite) i.next()).fileName).getAbsolutePath(), "");
        addNew(dir, known);
        String[] p = msg.split("\\|", 3);
        try
        { fireEvent(new DMEvent(Integer.parseInt(p[0]), p[1], (p.length > 2) ? p[2] : null)); }
        catch (RuntimeException ex)
        { fireEvent(new DMEvent(DMEvent.GENERAL_EVENT, msg)); }
    }

    private void addNew(File f, HashMap known)
    {
        if (f.isDirectory())
        {
            if (f.getName().equals(stageFiles))
                return;
            File[] list = f.listFiles();
            for (int i = 0; i < list.length; i++)
                addNew(list[i], known);
        }
        else if (!known.containsKey(f.getAbsolutePath()))
            addFile(f.getPath());
    }

    /** "GetFilePath" followed by a composite id answers the composite's file. */
    public String[] send(String command)
    {
        if (command.startsWith("GetFilePath"))
        {
            fileComposite c = (fileComposite) composites.get(command.substring(11));
            return (c == null) ? null : new String[] { c.fileName };
        }
        return null;
    }

    public DMiJob asynSend(String command)
    { return null; }

    public DMiJob[] getJobs()
    { return (DMiJob[]) jobs.toArray(new DMiJob[jobs.size()]); }

    /** Drops the objects' lists of related objects, to be built again from the composites. */
    public synchronized void ClearCache()
    {
        for (Iterator i = fileObjects.values().iterator(); i.hasNext(); )
            ((fileObject) i.next()).allChildObjects.clear();
    }

    public void close()
    {
        if (p2p != null)
            p2p.killThread();
        p2p = null;
    }
}
