/*
 * Keeps the entries of a list in memory, keyed by entry id in the order they were first added, and
 * mirrors them in one file holding a serialized ListObjectInfo array. The constructor loads that
 * file when it exists. Each add or remove changes the map and then rewrites the whole file while
 * holding the instance's lock. getSessions turns the distinct session arguments of the entries
 * into sessions.
 */
package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The entries of a list, kept in the file named by the session: every change writes the file
 * again, so the list outlives the process.
 */
public class ListDB
{
    private File file;
    /**
     * A put with an id already present replaces the entry but keeps its first position.
     */
    private LinkedHashMap entries = new LinkedHashMap();

    /** Reads the list from the file; a missing file is an empty list. */
    public ListDB(String fileName)
    {
        file = new File(fileName);
        if (!file.exists())
            return;
        try
        {
            FileInputStream fin = new FileInputStream(file);
            ListObjectInfo[] all;
            try
            {
                ObjectInputStream in = new ObjectInputStream(fin);
                // The file must hold a single ListObjectInfo array; anything else fails here and
                // surfaces as a DMException.
                all = (ListObjectInfo[]) in.readObject();
                in.close();
            }
            finally
            { fin.close(); }
            // If the file repeats an id, the later entry wins.
            for (int i = 0; i < all.length; i++)
                entries.put(all[i].getId(), all[i]);
        }
        catch (Exception ex)
        { throw new DMException("Cannot read list " + fileName, ex); }
    }

    public synchronized ListObjectInfo[] getAll()
    { return (ListObjectInfo[]) entries.values().toArray(new ListObjectInfo[entries.size()]); }

    public synchronized String[] getIds()
    { return (String[]) entries.keySet().toArray(new String[entries.size()]); }

    public synchronized void add(ListObjectInfo info)
    {
        entries.put(info.getId(), info);
        // If the write fails, the DMException propagates, but the map already holds the change.
        write();
    }

    public synchronized void remove(String id)
    {
        entries.remove(id);
        write();
    }

    /** The sessions the entries come from, each once. */
    public synchronized DMSession[] getSessions()
    {
        Vector sessions = new Vector();
        Vector args = new Vector();
        ListObjectInfo[] all = getAll();
        for (int i = 0; i < all.length; i++)
        {
            boolean known = false;
            // Arrays are compared by content, so two entries with args {"a","b"} yield one
            // session; this loop is quadratic in the number of distinct argument sets.
            for (int j = 0; j < args.size() && !known; j++)
                known = Arrays.equals((String[]) args.get(j), all[i].getSessionArgs());
            if (!known)
            {
                args.add(all[i].getSessionArgs());
                sessions.add(DMSession.getSession(all[i].getSessionArgs()));
            }
        }
        return (DMSession[]) sessions.toArray(new DMSession[sessions.size()]);
    }

    private void write()
    {
        try
        {
            FileOutputStream fout = new FileOutputStream(file);
            try
            {
                ObjectOutputStream out = new ObjectOutputStream(fout);
                out.writeObject(getAll());
                out.close();
            }
            finally
            { fout.close(); }
        }
        catch (Exception ex)
        { throw new DMException("Cannot write list " + file, ex); }
    }
}
