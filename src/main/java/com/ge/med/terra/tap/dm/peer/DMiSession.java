package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A repository of one type (files, DICOMDIR, database, network, ...), opened by DMSession. The
 * children of a session are its patients.
 */
public interface DMiSession
{
    /** Opens the repository: session names it (a folder, a host, ...), args carry options. */
    public void init(String session, String[] args);

    public DMiComposite getComposite(String id);
    public DMiComposite[] getComposites();
    public int getNumberOfComposites();

    public DMiObject[] getChildren(DMQuery q);
    public void getChildren(DMQuery q, DMiObjectReceiver cb);
    public DMiObject[] getRelated(String ieType, DMQuery q);
    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb);
    public DMiObject getDMiObject(String type, String id);

    /** Copies objects or composites of another session into this one; prop holds "From". */
    public void save(DMiObject o, Hashtable prop);
    public void save(DMiObject[] o, Hashtable prop);
    public void save(DMiComposite o, Hashtable prop);

    public void install(InputStream is) throws IOException;
    public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException;

    public void addDMEventListener(int eventType, int freq, DMEventListener listener);
    public void removeDMEventListener(DMEventListener listener);

    public String[] send(String command);
    public DMiJob asynSend(String command);
    public DMiJob[] getJobs();

    public void ClearCache();
    public void close();
}
