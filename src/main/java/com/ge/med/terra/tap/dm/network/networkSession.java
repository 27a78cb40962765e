package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.DimseUtil;
import com.garberex.dicom.network.Request;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.mwl.CEcho;
import com.ge.med.terra.tap.dm.mwl.MwlSession;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.dm.sessionFile.fileComposite;
import com.ge.med.terra.tap.dm.sessionFile.fileSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

/**
 * DM network session: the patients, studies, series and images of a PACS.
 * They are found with C-FIND (cfind, in its query model: Patient Root, or
 * Study Root where patients are told apart by their ID). The files of an
 * object are retrieved with C-MOVE to the local SCP, which answers under the
 * calling AE title on the port tap.dm.scp.port and writes them to
 * scp.cstoreDir, and are read as file composites.
 */
public class networkSession implements DMiSession {

    static final String[] LEVELS = { "patient", "study", "series", "image" };

    private static final String[] LEVEL_NAMES = { "PATIENT", "STUDY", "SERIES", "IMAGE" };

    /**
     * Return keys of each level, group and element in turn.
     */
    private static final int[][] KEYS = {
        { 0x0010, 0x0010, 0x0010, 0x0020, 0x0010, 0x0030, 0x0010, 0x0040 },
        { 0x0020, 0x000D, 0x0020, 0x0010, 0x0008, 0x0020, 0x0008, 0x0030, 0x0008, 0x0050, 0x0008, 0x1030 },
        { 0x0020, 0x000E, 0x0020, 0x0011, 0x0008, 0x0060, 0x0008, 0x103E },
        { 0x0008, 0x0018, 0x0020, 0x0013, 0x0008, 0x0016 } };

    /**
     * Unique key of each level: Patient ID, Study, Series and SOP Instance UID.
     */
    static final int[] UNIQUE = { 0x00100020, 0x0020000D, 0x0020000E, 0x00080018 };

    private static scp localScp;

    private String calledAE, callingAE, calledHost;

    private int calledPort;

    private Properties props = null;

    private cfind cf;

    private int messageID = 0;

    /**
     * Owner of the composites of retrieved files.
     */
    private fileSession files = new fileSession();

    private Hashtable<String, DMiComposite> composites = new Hashtable<String, DMiComposite>();

    /**
     * @param name  passed to cfind ("mwl" chooses the worklist model)
     * @param args  called AE, calling AE, called host and port; or named
     *              parameters (DMUtils.NW_INIT_*, TransferParams)
     */
    public void init(String name, String[] args) {
        if (args[0].indexOf("=") == -1) {
            calledAE = args[0];
            callingAE = args[1];
            calledHost = args[2];
            calledPort = Integer.parseInt(args[3].trim());
        } else {
            props = new Properties();
            for (int i = 0; i < args.length; i++) {
                int ind = args[i].indexOf("=");
                if (ind == -1)
                    throw new DMException("Wrong parameter syntax: " + args[i]);
                props.setProperty(args[i].substring(0, ind), args[i].substring(ind + 1).trim());
            }
            calledAE = props.getProperty(DMUtils.NW_INIT_CALLED_AE);
            calledHost = props.getProperty(DMUtils.NW_INIT_CALLED_HOST);
            calledPort = Integer.parseInt(props.getProperty(DMUtils.NW_INIT_CALLED_PORT));
            callingAE = props.getProperty(DMUtils.NW_INIT_CALLING_AE);
        }
        try {
            cf = new cfind(calledAE, calledHost, calledPort, callingAE, name, props);
            if (cf.makeAssociation() != cfind.OK)
                throw new DMException("C-FIND association to " + calledAE + " not accepted");
        } catch (DMException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DMException("Unable to connect to " + calledAE + " at " + calledHost + ":" + calledPort, ex);
        }
    }

    /**
     * Transfer syntaxes named as in the TransferParams of a worklist session,
     * e.g. "ImplicitVRLittleEndian, ExplicitVRBigEndian".
     */
    public static int[] parseTransferParams(String tp) {
        return MwlSession.parseTransferParams(tp);
    }

    static int level(String ieType) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].equalsIgnoreCase(ieType))
                return i;
        }
        if ("exam".equalsIgnoreCase(ieType))
            return 1;
        throw new DMException("Invalid IE type: " + ieType);
    }

    boolean studyRoot() {
        return cf.getQueryRetrieveInfoModel() != 4132;
    }

    private static void setKey(DicomObject keys, int tag, Object value) throws Exception {
        keys.set_ge(tag >>> 16, tag & 0xffff, value);
    }

    /**
     * Finds the objects of a level below a parent (null: in the whole PACS)
     * that pass a query.
     */
    Vector<networkObject> find(int level, networkObject parent, DMQuery q) {
        // Study Root has no patient level: patients are read from the studies
        int qlevel = (level == 0 && studyRoot()) ? 1 : level;
        final Vector<DicomObject> found = new Vector<DicomObject>();
        try {
            DicomObject keys = new DicomObject();
            keys.set(78, LEVEL_NAMES[qlevel]);
            for (int l = (studyRoot() && qlevel == 1) ? 0 : qlevel; l <= qlevel; l++) {
                for (int i = 0; i < KEYS[l].length; i += 2)
                    keys.set_ge(KEYS[l][i], KEYS[l][i + 1], null);
            }
            // the unique keys of the parents; in Study Root the patient's only as a key of its studies
            for (int l = 0; parent != null && l < qlevel; l++) {
                if (!(studyRoot() && l == 0 && qlevel > 1))
                    setKey(keys, UNIQUE[l], parent.identifier.get_ge(UNIQUE[l] >>> 16, UNIQUE[l] & 0xffff));
            }
            int status;
            synchronized (cf) {
                status = cf.doFind(keys, new DicomObjectReceiver() {
                    public boolean gotOne(DicomObject obj) {
                        found.add(obj);
                        return true;
                    }
                });
            }
            if (status != cfind.OK)
                throw new DMException("C-FIND of " + LEVELS[level] + " objects failed");
        } catch (DMException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DMException(ex);
        }
        Vector<networkObject> objs = new Vector<networkObject>();
        Hashtable<String, String> seen = new Hashtable<String, String>();
        for (int i = 0; i < found.size(); i++) {
            networkObject o = new networkObject(this, level, found.get(i), parent);
            if (seen.put(o.getID(), o.getID()) == null && (q == null || q.valid(o)))
                objs.add(o);
        }
        return objs;
    }

    /**
     * Retrieves the files of an object and returns their composites.
     */
    synchronized DMiComposite[] retrieve(networkObject obj) {
        Vector<DMiComposite> v = new Vector<DMiComposite>();
        try {
            startScp(callingAE, props);
            move(obj);
            DMiObject[] images = (obj.level == 3) ? new DMiObject[] { obj } : obj.getRelated("image", null);
            for (int i = 0; i < images.length; i++) {
                String uid = images[i].getID();
                DMiComposite c = composites.get(uid);
                File f = new File(scp.cstoreDir, uid);
                if (c == null && f.exists()) {
                    c = new fileComposite(files, f.getPath());
                    composites.put(uid, c);
                }
                if (c != null)
                    v.add(c);
            }
        } catch (DMException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DMException(ex);
        }
        return v.toArray(new DMiComposite[v.size()]);
    }

    /**
     * Moves the instances of an object to the local SCP, on an association of
     * its own.
     */
    private void move(networkObject obj) throws Exception {
        int model = studyRoot() ? 4136 : 4133;
        Socket s = NWUtils.getNWSocket(calledHost, calledPort, -1);
        try {
            Request request = new Request();
            request.setCalledTitle(calledAE);
            request.setCallingTitle(callingAE);
            request.addPresentationContext(model, new int[] { 8193 });
            Association as = NWUtils.associate(s, request, model);
            if (as == null)
                throw new DMException("C-MOVE association to " + calledAE + " not accepted");
            DicomObject keys = new DicomObject();
            keys.set(78, LEVEL_NAMES[obj.level]);
            for (int l = studyRoot() ? 1 : 0; l <= obj.level; l++)
                setKey(keys, UNIQUE[l], obj.identifier.get_ge(UNIQUE[l] >>> 16, UNIQUE[l] & 0xffff));
            as.send(model, DimseUtil.createMoveRequest(new Integer(++messageID), new Integer(model), callingAE), keys);
            DicomObject rsp;
            while ((rsp = as.receiveCommand()).getI(9) == 0xff00) {
                if (rsp.getI(8) != 257)
                    as.receiveData();
            }
            as.sendReleaseRequest();
            as.receiveReleaseResponse();
            if (rsp.getI(9) != 0)
                throw new DMException("C-MOVE of " + obj + " ended with status 0x" + Integer.toHexString(rsp.getI(9)));
        } finally {
            s.close();
        }
    }

    /**
     * Starts the local SCP that takes the moved instances, once.
     */
    private static synchronized void startScp(String title, Properties props) throws IOException {
        if (localScp == null) {
            int port = Integer.parseInt(Tap.getProperty("tap.dm.scp.port", "4007"));
            localScp = new scp(title, port, new ScpService[] { new ScpEcho(), new ScpStore() }, props);
        }
    }

    public DMiObject[] getRelated(String ieType, DMQuery q) {
        int target = level(ieType);
        int top = studyRoot() ? 1 : 0;
        if (target <= top)
            return find(target, null, q).toArray(new DMiObject[0]);
        return below(find(top, null, null), ieType, q);
    }

    /**
     * The objects of a type related to each of the parents.
     */
    static DMiObject[] below(Vector<networkObject> parents, String ieType, DMQuery q) {
        Vector<DMiObject> v = new Vector<DMiObject>();
        for (int i = 0; i < parents.size(); i++)
            Collections.addAll(v, parents.get(i).getRelated(ieType, q));
        return v.toArray(new DMiObject[v.size()]);
    }

    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver callback) {
        DMiObject[] objs = getRelated(ieType, q);
        for (int i = 0; i < objs.length && callback.gotOne(objs[i]); i++)
            ;
    }

    public DMiObject[] getChildren(DMQuery q) {
        return getRelated("patient", q);
    }

    public void getChildren(DMQuery q, DMiObjectReceiver callback) {
        getRelated("patient", q, callback);
    }

    /**
     * Returns the composite of a retrieved instance, or null.
     */
    public DMiComposite getComposite(String id) {
        return composites.get(id);
    }

    public DMiComposite[] getComposites() {
        return composites.values().toArray(new DMiComposite[0]);
    }

    public int getNumberOfComposites() {
        return composites.size();
    }

    public DMiObject getDMiObject(String type, String id) {
        throw new UnsupportedOperationException("Method getDMiObject() not supported by network sessions.");
    }

    public void save(DMiObject o, Hashtable prop) {
        throw new UnsupportedOperationException("Method save() not supported by network sessions.");
    }

    public void save(DMiObject[] o, Hashtable prop) {
        throw new UnsupportedOperationException("Method save() not supported by network sessions.");
    }

    public void save(DMiComposite o, Hashtable prop) {
        throw new UnsupportedOperationException("Method save() not supported by network sessions.");
    }

    public void install(InputStream is) throws IOException {
        throw new UnsupportedOperationException("Method install() not supported by network sessions.");
    }

    public void installFiles(File[] files, boolean destroy) {
        throw new UnsupportedOperationException("Method installFiles() not supported by network sessions.");
    }

    public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
        // no events
    }

    public void removeDMEventListener(DMEventListener listener) {
        // no events
    }

    /**
     * DMUtils.MSG_PING_REMOTE_SCP echoes the PACS ({"true"} or {"false"});
     * DMUtils.MSG_NETWORK_STOP_SERVER stops the local SCP. Other messages
     * return null.
     */
    public String[] send(String str) {
        if (str.equals(DMUtils.MSG_PING_REMOTE_SCP)) {
            boolean alive;
            try {
                alive = new CEcho(calledAE, calledHost, calledPort, callingAE, props).doEcho() == 0;
            } catch (Exception e) {
                Tap.log.log(Level.WARNING, "Exception caught in ping: ", e);
                alive = false;
            }
            return new String[] { Boolean.toString(alive) };
        }
        if (str.equals(DMUtils.MSG_NETWORK_STOP_SERVER)) {
            synchronized (networkSession.class) {
                try {
                    if (localScp != null)
                        localScp.stop();
                } catch (IOException e) {
                    Tap.log.log(Level.WARNING, "Stopping the local SCP failed: ", e);
                }
                localScp = null;
            }
            return new String[0];
        }
        return null;
    }

    public DMiJob asynSend(String str) {
        throw new UnsupportedOperationException("Method asynSend() not supported by network sessions.");
    }

    public DMiJob[] getJobs() {
        return new DMiJob[0];
    }

    public void ClearCache() {
        // objects are found again on each call
    }

    public void close() {
        try {
            cf.releaseAssociation();
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Exception caught in close: ", ex);
        }
    }
}
