package com.ge.med.terra.tap.dm.rm;

import com.ge.med.idc.XjCompressor;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * RmServer.java
 *
 * <br/><br/>
 * The server side of an RmSession: RmService hands it each request and sends back the Msg it
 * returns. It opens the session the client names at MSG_INIT and answers from it; the objects and
 * composites it names to the client are kept by id, so later requests find them again.
 * Replies carry the request's tid and its negated code (a cancel of MSG_OGET_A_RELATED is
 * answered with RSP_SGET_A_CANCEL, which the client waits for). A request that fails is answered
 * with the exception, which the client throws again. Files are passed by path: the client names
 * its local file, which the server writes or reads, so both ends share the file system.
 */
public class RmServer {

    /** Rows of a streamed getRelated sent in one message. */
    static final int BATCH = 50;

    /** Marks a request that gets no reply of its own. */
    static final Object NO_REPLY = new Object();

    RmService service;
    DMSession session;
    DMiSession dms;

    Hashtable objects = new Hashtable();
    Hashtable composites = new Hashtable();

    /** tid of each streamed getRelated still running, to Boolean.FALSE once cancelled. */
    Hashtable streams = new Hashtable();

    Vector eventListeners = new Vector();

    XjCompressor compressor;

    public RmServer(RmService service) {
        this.service = service;
    }

    public Msg processMessage(Msg message) {
        Object data;
        try {
            data = process(message);
        } catch (Exception ex) {
            data = ex;
        }
        if (data == NO_REPLY) {
            return null;
        }
        byte sid = (message.sid == Msg.MSG_OGET_A_CANCEL) ? Msg.RSP_SGET_A_CANCEL : (byte) -message.sid;
        // Msg takes no null data, and the client stores no null reply
        return new Msg(sid, message.tid, (data == null) ? "" : data);
    }

    Object process(Msg m) throws Exception {
        if (m.sid == Msg.MSG_INIT) {
            session = DMSession.getSession((String[]) m.data);
            dms = session.getPeer();
            return "";
        }
        if (dms == null) {
            throw new DMException("no session open");
        }
        switch (m.sid) {
        case Msg.MSG_SGET_COMP:
            return compositeIds(dms.getComposites());
        case Msg.MSG_SGET_NCOMP:
            return new Integer(dms.getNumberOfComposites());
        case Msg.MSG_SSEND:
            return send((String) m.data);
        case Msg.MSG_SCLOSE:
            for (int i = 0; i < eventListeners.size(); i++) {
                dms.removeDMEventListener((DMEventListener) eventListeners.get(i));
            }
            eventListeners.clear();
            dms = null;
            return "";
        case Msg.MSG_SCLEAR_CACHE:
            dms.ClearCache();
            objects.clear();
            composites.clear();
            return "";
        case Msg.MSG_SINSTALL_FILE:
            dms.installFiles(new File[] {new File((String) m.data)}, false);
            return "";
        case Msg.MSG_SADD_ELISTEN:
            addEventListener((int[]) m.data, m.tid);
            return NO_REPLY;
        case Msg.MSG_SGET_A_CANCEL:
        case Msg.MSG_OGET_A_CANCEL:
            Integer key = new Integer(m.tid);
            synchronized (streams) {
                if (streams.containsKey(key)) {
                    streams.put(key, Boolean.FALSE);
                }
            }
            return "";
        }

        RmQueryPacket p = (RmQueryPacket) m.data;
        // an aux object request has its type where the others have their query
        DMQuery q = (p.query == null || m.sid == Msg.MSG_AGET_INPUTSTREAM) ? null : new DMQuery(p.query);
        switch (m.sid) {
        case Msg.MSG_SGET_RELATED:
            return rows(dms.getRelated(RmSession.LEVEL[p.retLevel], q), p.retLevel, (int[][]) p.data);
        case Msg.MSG_SGET_A_RELATED:
            stream(m, p, q, null);
            return NO_REPLY;
        case Msg.MSG_CGET_VALUES:
            return values(composite(p.id), (DMElement[]) p.data);
        case Msg.MSG_CGET_FILE:
            return getFile(composite(p.id), (String) p.data);
        case Msg.MSG_OGET_DMIMAGE:
            DMiImage[] img = composite(p.id).getImages((DMTag[]) p.data);
            RmImage.Info[] info = new RmImage.Info[img.length];
            for (int i = 0; i < info.length; i++) {
                info[i] = new RmImage.Info(p.id, img[i].getFrameNumber());
            }
            return info;
        case Msg.MSG_OSAVE:
            String[] a = (String[]) p.data;
            // the source is an RmSession's DMSession: rm, its server, then the server side's args
            String[] args = new String[a.length - 2];
            System.arraycopy(a, 2, args, 0, args.length);
            DMSession from = DMSession.getSession(args);
            Hashtable prop = new Hashtable();
            prop.put("From", from);
            dms.save(from.getPeer().getDMiObject(RmSession.LEVEL[p.level], p.id), prop);
            return "";
        }

        DMiObject o = object(p.level, p.id);
        switch (m.sid) {
        case Msg.MSG_OGET_VALUE:
            return new Object[] {o.getValue((DMTag) p.data)};
        case Msg.MSG_OGET_VALUES:
            return values(o, (DMElement[]) p.data);
        case Msg.MSG_OSET_VALUES:
            o.setValues((DMElement[]) p.data);
            return "";
        case Msg.MSG_OGET_RELATED:
            DMiObject[] rel = o.getRelated(RmSession.LEVEL[p.retLevel], q);
            String[] ids = new String[rel.length];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = put(p.retLevel, rel[i]);
            }
            return ids;
        case Msg.MSG_OGET_COMP:
            return compositeIds(o.getComposites(q));
        case Msg.MSG_OGET_A_RELATED:
            stream(m, p, q, o);
            return NO_REPLY;
        case Msg.MSG_OGET_NUMRELATED:
            return new Integer(o.getNumberOfRelated(RmSession.LEVEL[p.retLevel], q));
        case Msg.MSG_ODELETE:
            o.delete();
            objects.remove(p.level + "|" + p.id);
            return "";
        case Msg.MSG_AGET_INPUTSTREAM:
            // through DMObject, which falls back on an icon made here when the peer has none
            InputStream is = new DMObject(o, session).getAuxObject(p.query, (Properties) p.data).getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[32768];
            try {
                for (int n; (n = is.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            } finally {
                is.close();
            }
            return bytes.toByteArray();
        }
        throw new DMException("unknown request " + m.sid);
    }

    /**
     * "ICOMPRESS=" names the compressor files are sent with ("null": none); the rest goes to the
     * session.
     */
    Object send(String str) throws Exception {
        if (str.startsWith("ICOMPRESS=")) {
            String name = str.substring("ICOMPRESS=".length());
            compressor = "null".equalsIgnoreCase(name) ? null
                : Class.forName(name, false, RmServer.class.getClassLoader())
                    .asSubclass(XjCompressor.class).getDeclaredConstructor().newInstance();
            return "";
        }
        return dms.send(str);
    }

    String put(int level, DMiObject o) {
        String id = o.getID();
        objects.put(level + "|" + id, o);
        return id;
    }

    DMiObject object(int level, String id) {
        DMiObject o = (DMiObject) objects.get(level + "|" + id);
        if (o == null) {
            o = dms.getDMiObject(RmSession.LEVEL[level], id);
            if (o == null) {
                throw new DMException("no " + RmSession.LEVEL[level] + " " + id);
            }
            objects.put(level + "|" + id, o);
        }
        return o;
    }

    String[] compositeIds(DMiComposite[] c) {
        String[] ids = new String[(c == null) ? 0 : c.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = c[i].getID();
            composites.put(ids[i], c[i]);
        }
        return ids;
    }

    DMiComposite composite(String id) {
        DMiComposite c = (DMiComposite) composites.get(id);
        if (c == null) {
            c = dms.getComposite(id);
            if (c == null) {
                throw new DMException("no composite " + id);
            }
            composites.put(id, c);
        }
        return c;
    }

    /**
     * The values of the elements, in their order; o is a DMiObject or a DMiComposite.
     */
    static Object[] values(Object o, DMElement[] e) {
        DMElement[] get = new DMElement[e.length];
        for (int i = 0; i < e.length; i++) {
            get[i] = new DMElement(e[i].group, e[i].element);
        }
        if (o instanceof DMiObject) {
            ((DMiObject) o).getValues(get);
        } else {
            ((DMiComposite) o).getValues(get);
        }
        Object[] v = new Object[get.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = get[i].value;
        }
        return v;
    }

    /**
     * A row a object: its id, then the values of the tags. In a stream (withFile) the row of a
     * multi-frame image has its file after the id, for the client to fetch it frame by frame.
     */
    Object[] row(DMiObject o, int level, int[][] tags, boolean withFile) {
        String id = put(level, o);
        if (tags == null) {
            return new Object[] {id};
        }
        DMElement[] e = new DMElement[tags.length];
        for (int k = 0; k < tags.length; k++) {
            e[k] = new DMElement(tags[k][0], tags[k][1]);
        }
        Object[] v = values(o, e);
        String file = null;
        if (withFile && level == RmSession.IMAGE) {
            Object nof = o.getValue(new DMTag(0x28, 0x08));
            if (nof != null && Integer.parseInt(nof.toString().trim().replaceFirst("^\\+", "")) > 1) {
                file = o.getComposites(null)[0].getFilePath();
            }
        }
        int off = (file == null) ? 1 : 2;
        Object[] row = new Object[v.length + off];
        row[0] = id;
        if (file != null) {
            row[1] = file;
        }
        System.arraycopy(v, 0, row, off, v.length);
        return row;
    }

    Object[][] rows(DMiObject[] o, int level, int[][] tags) {
        Object[][] r = new Object[o.length][];
        for (int i = 0; i < r.length; i++) {
            r[i] = row(o[i], level, tags, false);
        }
        return r;
    }

    /**
     * Streams the rows of a getRelated (of the session when from is null) in a thread of its own,
     * so a cancel can come in: Vectors of up to BATCH rows under the request's tid, the last one
     * ending with a null row. A cancelled stream stops and sends no more.
     */
    void stream(final Msg m, final RmQueryPacket p, final DMQuery q, final DMiObject from) {
        final Integer key = new Integer(m.tid);
        final byte sid = (byte) -m.sid;
        final int[][] tags = (int[][]) p.data;
        final String type = RmSession.LEVEL[p.retLevel];
        streams.put(key, Boolean.TRUE);
        Thread t = new Thread() {
            Vector batch = new Vector();

            public void run() {
                DMiObjectReceiver cb = new DMiObjectReceiver() {
                    public boolean gotOne(DMiObject o) {
                        if (streams.get(key) != Boolean.TRUE) {
                            return false;
                        }
                        batch.add(row(o, p.retLevel, tags, true));
                        if (batch.size() == BATCH) {
                            service.sendMsg(sid, m.tid, batch);
                            batch = new Vector();
                        }
                        return true;
                    }
                };
                try {
                    if (from == null) {
                        dms.getRelated(type, q, cb);
                    } else {
                        from.getRelated(type, q, cb);
                    }
                    if (streams.get(key) == Boolean.TRUE) {
                        batch.add(null);
                        service.sendMsg(sid, m.tid, batch);
                    }
                } catch (Exception ex) {
                    service.sendMsg(sid, m.tid, ex);
                } finally {
                    streams.remove(key);
                }
            }
        };
        t.setName("RmServer:getRelated");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Writes the composite to the client's file. The name ending in RmComposite.UNCOMP_EXT asks
     * for it uncompressed under the name without that ending; with a compressor the file goes to
     * the name plus RmComposite.COMP_EXT, compressed.
     */
    String getFile(DMiComposite c, String path) throws Exception {
        boolean uncomp = path.endsWith(RmComposite.UNCOMP_EXT);
        if (uncomp) {
            path = path.substring(0, path.length() - RmComposite.UNCOMP_EXT.length());
        }
        InputStream is = c.getInputStream();
        try {
            SimpleUtilities.copyFile(is, path);
        } finally {
            is.close();
        }
        if (uncomp || compressor == null) {
            return "nocompress";
        }
        compressor.compress(path, path + RmComposite.COMP_EXT);
        new File(path).delete();
        return "compress";
    }

    void addEventListener(int[] type, int tid) {
        final int t = tid;
        DMEventListener l = new DMEventListener() {
            public void actionPerformed(DMEvent e) {
                // the event goes by serialization, so a source that can not stays behind
                Object src = (e.getSource() instanceof Serializable) ? e.getSource() : null;
                service.sendMsg(Msg.MSG_EVENT, t, new DMEvent(e.getID(), e.getMessage(), src));
            }
        };
        eventListeners.add(l);
        dms.addDMEventListener(type[0], type[1], l);
    }
}
