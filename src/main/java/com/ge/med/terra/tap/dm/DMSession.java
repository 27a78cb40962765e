package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * A repository opened by type: "file" (a folder or files of DICOM), "dicomdir", "pesi",
 * "hyper", "network", "mwl", "sql", "rm", "remote", "aw", "mem", "list", "null", and any type
 * added with insertSession. The type names the DMiSession class, which is built by reflection
 * and initialised with the session name and arguments.
 */
public class DMSession
{
    /** When set (tap.trace=true), the DM wrappers log each call. */
    public static boolean TAP_TRACE_FLAG = "true".equalsIgnoreCase(Tap.getProperty("tap.trace"));

    private static Hashtable types = new Hashtable();
    /** The sessions open in this process, for getSession. */
    private static Vector sessions = new Vector();

    static
    {
        String p = "com.ge.med.terra.tap.dm.";
        insertSession("file", p + "sessionFile.fileSession");
        insertSession("mem", p + "mem.MemSession");
        insertSession("list", p + "list.ListSession");
        insertSession("null", p + "sessionNull.nullSession");
        insertSession("dicomdir", p + "dicomdir.DicomdirSession");
        insertSession("pesi", p + "pesi.PesiSession");
        insertSession("hyper", p + "hyperpesi.HyperPesiSession");
        insertSession("network", p + "network.networkSession");
        insertSession("mwl", p + "mwl.MwlSession");
        insertSession("sql", p + "sql.SqlSession");
        insertSession("rm", p + "rm.RmSession");
        insertSession("remote", p + "rm.RmSession");
        insertSession("aw", p + "aw.AWSession");
    }

    private DMiSession peer;
    private String[] sessionArgs;
    private Hashtable properties = new Hashtable();

    /** Adds or replaces the class opened for a session type. */
    public static void insertSession(String type, String className)
    { types.put(type.toLowerCase(), className); }

    /** Forgets an open session whose peer is the given one, e.g. after its connection broke. */
    public static void removeSession(DMiSession peer)
    {
        synchronized (sessions)
        {
            for (Iterator i = sessions.iterator(); i.hasNext(); )
                if (((DMSession) i.next()).peer == peer)
                    i.remove();
        }
    }

    /** An open session made from the same arguments, or a new one. */
    public static DMSession getSession(String[] args)
    {
        String[] key = (args.length == 1) ? new String[] { args[0], null } : args;
        synchronized (sessions)
        {
            for (int i = 0; i < sessions.size(); i++)
            {
                DMSession s = (DMSession) sessions.get(i);
                if (Arrays.equals(s.sessionArgs, key))
                    return s;
            }
            return new DMSession(args);
        }
    }

    /** args[0] is the type, args[1] the session name, the rest the session's arguments. */
    public DMSession(String[] args)
    {
        this(args[0], (args.length > 1) ? args[1] : null,
            (args.length > 2) ? Arrays.copyOfRange(args, 2, args.length) : new String[0]);
    }

    public DMSession(String type, String name, String[] args)
    {
        String className = (String) types.get(type.toLowerCase());
        if (className == null)
            throw new DMException("Unknown session type " + type);
        try
        { peer = (DMiSession) Class.forName(className).getDeclaredConstructor().newInstance(); }
        catch (Exception ex)
        { throw new DMException("Cannot open session type " + type + " (" + className + ")", ex); }
        if (TAP_TRACE_FLAG)
            Tap.log.fine("DMSession(" + type + "," + name + ")");
        peer.init(name, args);

        int n = (args == null) ? 0 : args.length;
        sessionArgs = new String[n + 2];
        sessionArgs[0] = type;
        sessionArgs[1] = name;
        if (n > 0)
            System.arraycopy(args, 0, sessionArgs, 2, n);
        properties.put(DMUtils.PROPERTY_SESSION_TYPE, type);
        if (name != null)
        {
            properties.put(DMUtils.PROPERTY_SESSION_NAME, name);
            properties.put(DMUtils.PROPERTY_SESSION_REP, name);
        }
        properties.put(DMUtils.PROPERTY_SESSION_ARGS, sessionArgs);
        sessions.add(this);
    }

    public DMiSession getPeer()
    { return peer; }

    /** The arguments that open this session again with getSession. */
    public String[] getSessionArgs()
    { return sessionArgs; }

    /** One of DMUtils' PROPERTY_SESSION_ keys. */
    public Object getProperty(String key)
    { return properties.get(key); }

    public DMObject[] getChildren()
    { return wrap(peer.getChildren(null)); }

    public DMObject[] getRelated(String ieType)
    { return getRelated(ieType, null); }

    public DMObject[] getRelated(String ieType, DMQuery q)
    {
        if (TAP_TRACE_FLAG)
            Tap.log.finest("getRelated(" + ieType + "," + q + ")");
        return wrap(peer.getRelated(ieType, q));
    }

    public void getRelated(String ieType, DMQuery q, final DMObjectReceiver cb)
    {
        peer.getRelated(ieType, q, new DMiObjectReceiver()
            {
                public boolean gotOne(DMiObject o)
                { return cb.gotOne(new DMObject(o, DMSession.this)); }
            }
        );
    }

    /** Null when the session has no such object. */
    public DMObject getDMObject(String type, String id)
    {
        DMiObject o = peer.getDMiObject(type, id);
        return (o == null) ? null : new DMObject(o, this);
    }

    public DMComposite[] getComposites()
    {
        DMiComposite[] c = peer.getComposites();
        DMComposite[] out = new DMComposite[(c == null) ? 0 : c.length];
        for (int i = 0; i < out.length; i++)
            out[i] = new DMComposite(c[i], this);
        return out;
    }

    /** Null when no composite has the id. */
    public DMComposite getComposite(String id)
    {
        DMiComposite c = peer.getComposite(id);
        return (c == null) ? null : new DMComposite(c, this);
    }

    public void install(InputStream is) throws IOException
    { peer.install(is); }

    public void installFiles(File[] files, boolean destroy) throws IOException
    { peer.installFiles(files, destroy); }

    public String[] send(String command)
    { return peer.send(command); }

    /** The listener gets the events of the given type; DMEvent.GENERAL_EVENT gets all. */
    public void addDMEventListener(int eventType, DMEventListener listener)
    { peer.addDMEventListener(eventType, 0, listener); }

    public void removeDMEventListener(DMEventListener listener)
    { peer.removeDMEventListener(listener); }

    private DMObject[] wrap(DMiObject[] o)
    {
        DMObject[] out = new DMObject[(o == null) ? 0 : o.length];
        for (int i = 0; i < out.length; i++)
            out[i] = new DMObject(o[i], this);
        return out;
    }
}
