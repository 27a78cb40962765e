/*
 * Serves modality worklist entries through the DMiSession interface by running DICOM C-FIND
 * queries against one remote peer. init reads the peer settings from positional or named arguments
 * and opens a CFind association, and it must run before getRelated, send or close, since those use
 * the fields it sets. getRelated turns a DMQuery into a query dataset, runs the find, and rebuilds
 * the shared patient and study caches from the results before filtering them with the same query.
 * Most other interface methods throw UnsupportedOperationException or do nothing, and pingRemote
 * checks the peer with a separate C-ECHO.
 */
package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.dicom.DicomData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

/**
 * MWL (modality worklist) implementation of the TAP Data Management DMiSession interface.
 */
public class MwlSession implements DMiSession {

    /**
     * Name of the named init parameter that holds a comma-separated list of transfer syntax names,
     * which parseNamedParams checks through parseTransferParams.
     */
    protected static final String TRANSFER_PARAMS = "TransferParams";

    // named params accepted by init via String[]
    private static final String[] MWL_PARAMS = { DMUtils.NW_INIT_CALLED_AE, DMUtils.NW_INIT_CALLED_HOST, DMUtils.NW_INIT_CALLED_PORT,
            DMUtils.NW_INIT_CALLING_AE, DMUtils.NW_INIT_IMPL_CLASS_UID, TRANSFER_PARAMS };

    /**
     * Filled in the static block from MWL_PARAMS; names outside it are still stored by
     * parseNamedParams but logged as a warning.
     */
    private static final Set<String> SUPPORTED_PARAMS = new HashSet<String>(MWL_PARAMS.length);

    /**
     * Paired by position with TS_VALUES, so "ExplicitVRLittleEndian" maps to 8194 in TS_MAP.
     */
    private static final String[] TS_PARAMS = { "ImplicitVRLittleEndian", "ExplicitVRLittleEndian", "ExplicitVRBigEndian" };

    private static final int[] TS_VALUES = { 8193, 8194, 8195 };

    private static final Map<String, Integer> TS_MAP = new HashMap<String, Integer>(TS_PARAMS.length);

    static {
        // Both arrays must keep the same length and order, because the name at index i is mapped
        // to the value at index i.
        for (int i = 0; i < TS_PARAMS.length; i++) {
            TS_MAP.put(TS_PARAMS[i], new Integer(TS_VALUES[i]));
        }

        SUPPORTED_PARAMS.addAll(Arrays.asList(MWL_PARAMS));
    }

    // cache of MwlObjects form last getRelated() call
    protected Map<String, MwlObject> studyCache = new HashMap<String, MwlObject>();

    /**
     * Patient entries keyed by patient ID, rebuilt together with studyCache on every getRelated
     * call, so objects returned by an earlier query are no longer held in either cache after the
     * next one.
     */
    protected Map<String, MwlObject> patientCache = new HashMap<String, MwlObject>();

    /**
     * Assigned in init and used by getRelated and close, so neither works before init has run.
     */
    protected CFind cf;

    // named parameters from init()
    private Properties props = null;

    // type of repository
    private String repType;

    // network parameters
    private String calledAE;

    private String callingAE;

    private String calledHost;

    private int calledPort;

    /**
     * Only args[0] decides the form: without "=" it reads called AE, calling AE, host and port in
     * that order, e.g. {"AE1","ME","host","104"}; otherwise every argument must be name=value, and
     * the four network names must be present or trim throws NullPointerException on the missing
     * value.
     */
    public void init(String repType, String[] args) {
        this.repType = repType;
        if (args[0].indexOf("=") == -1) { // no named parameters, 4 positional parameters
            calledAE = args[0];
            callingAE = args[1];
            calledHost = args[2];
            // trim lets the port carry surrounding spaces; a non-numeric port throws
            // NumberFormatException.
            calledPort = Integer.parseInt(args[3].trim());
        } else { // read named parameters
            parseNamedParams(args);
            calledAE = props.getProperty(DMUtils.NW_INIT_CALLED_AE).trim();
            calledHost = props.getProperty(DMUtils.NW_INIT_CALLED_HOST).trim();
            calledPort = Integer.parseInt(props.getProperty(DMUtils.NW_INIT_CALLED_PORT).trim());
            callingAE = props.getProperty(DMUtils.NW_INIT_CALLING_AE).trim();
            String implclassuid = props.getProperty(DMUtils.NW_INIT_IMPL_CLASS_UID);
            if (null != implclassuid) {
                MwlUtils.setImplementationClassUID(implclassuid); // optional parameter
            }
        }

        // In the positional form props is still null here, so CFind is built without named
        // parameters.
        try {
            cf = new CFind(calledAE, calledHost, calledPort, callingAE, props);
            cf.makeAssociation();
        } catch (Exception ex) {
            Tap.log.warning("Unable to establish C-FIND association");
            // A failed association releases what was set up before the exception is rethrown
            // wrapped in a RuntimeException.
            close();
            throw new RuntimeException(ex);
        }
    }

    /**
     * Reads the Tap property on every call instead of caching it.
     */
    public static boolean debug() {
        return Tap.getProperty("tap.dm.mwl.debug", "false").equalsIgnoreCase("true");
    }

    public DMiComposite getComposite(String id) {
        throw new UnsupportedOperationException("Method getComposite() not supported by MWL sessions.");
    }

    public DMiComposite[] getComposites() {
        throw new UnsupportedOperationException("Method getComposites() not supported by MWL sessions.");
    }

    public int getNumberOfComposites() {
        throw new UnsupportedOperationException("Method getNumberOfComposites() not supported by MWL sessions.");
    }

    /**
     * The children of the session are the patient-level entries, the same as getRelated("patient",
     * q).
     */
    public DMiObject[] getChildren(DMQuery q) {
        return getRelated("patient", q);
    }

    /**
     * The whole array is fetched first; entries are then handed over until the callback returns
     * false.
     */
    public void getChildren(DMQuery q, DMiObjectReceiver callback) {
        DMiObject[] objs = getChildren(q);
        for (int i = 0; i < objs.length; i++) {
            if (!callback.gotOne(objs[i])) {
                break; // break on request only
            }
        }
    }

    /**
     * Accepts "patient", "study" or "exam" in any case, with "exam" served from the study cache;
     * any failure inside the try, including a DMException, is rethrown as a new DMException that
     * keeps only the message.
     */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
        MwlObject[] mwlobjs = null;
        List<MwlObject> mwlList = new ArrayList<MwlObject>();
        if (!ieType.equalsIgnoreCase("patient") && !ieType.equalsIgnoreCase("study") && !ieType.equalsIgnoreCase("exam")) {
            throw new DMException("Invalid IE type: " + ieType);
        }

        try {
            // A non-zero result only logs, and the method then returns an empty array.
            if (0 == cf.makeAssociation()) { // make sure association set
                DicomObject dataSet = tapToDicomMwlQuery(q);
                cf.doFind(dataSet);
                DicomObject[] objs = cf.getObjects();
                buildMwlHierarchy(objs); // build study => patient cache
                Collection<MwlObject> values;
                if (ieType.equalsIgnoreCase("patient")) {
                    values = patientCache.values();
                } else {
                    values = studyCache.values(); // study or exam
                }
                for (MwlObject mwlobj : values) {
                    // The query is applied twice: written into the C-FIND dataset by
                    // tapToDicomMwlQuery and checked locally here through valid; a null query
                    // skips both.
                    if (null != q && !q.valid(mwlobj)) {
                        continue;
                    }
                    mwlList.add(mwlobj);
                }
            } else {
                Tap.log.fine("Failed to make C-FIND association in getRelated()");
            }
        } catch (Exception ex) {
            throw new DMException(ex.getMessage());
        }
        // The result is an empty array, not null, when the association fails or nothing matches.
        mwlobjs = mwlList.toArray(new MwlObject[mwlList.size()]);
        return mwlobjs;
    }

    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver callback) {
        DMiObject[] objs = getRelated(ieType, q);
        for (int i = 0; i < objs.length; i++) {
            if (!callback.gotOne(objs[i])) {
                break; // break on request
            }
        }
    }

    /**
     * Builds a hash containing all mwl objects by patient (hierarchy IE) ID (string) and another one by study ID
     * 
     * @param objs the array of dicom objects to be used
     */
    protected void buildMwlHierarchy(DicomObject[] objs) {
        // Clearing first means the caches hold only the entries of the current result set.
        studyCache.clear();
        patientCache.clear();
        for (int i = 0; i < objs.length; i++) {
            // Example: datasets (P1,S1) and (P1,S2) give one patient entry and two study entries,
            // and the P1 entry links to both studies.
            String patientID = MwlObject.getPatientID(objs[i]);
            String studyID = MwlObject.getStudyID(objs[i]);
            MwlObject study = studyCache.get(studyID);
            if (null == study) {
                // Each cache entry is built from the first dataset seen with that ID; later
                // datasets with the same ID only add links.
                study = new MwlObject("study", this, objs[i]);
                studyCache.put(studyID, study);
            }
            MwlObject patient = patientCache.get(patientID);
            if (null == patient) {
                patient = new MwlObject("patient", this, objs[i]);
                patientCache.put(patientID, patient);
            }
            // Every dataset adds one link in each direction, so a study can reach its patient and
            // a patient all its studies.
            study.ref.add(patient);
            patient.ref.add(study); // can be multiple studies for one patient
        }
    }

    public void save(DMiObject o, Hashtable prop) {
        throw new UnsupportedOperationException("Method save() not supported by MWL sessions.");
    }

    /**
     * Passes each element to the single-object save, so it throws UnsupportedOperationException on
     * the first element and does nothing for an empty array.
     */
    public void save(DMiObject[] o, Hashtable prop) {
        for (int i = 0; i < o.length; i++) {
            save(o[i], prop);
        }
    }

    public void save(DMiComposite o, Hashtable prop) {
        throw new UnsupportedOperationException("Method save() not supported by MWL sessions.");
    }

    public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
        // do nothing
    }

    public void removeDMEventListener(DMEventListener listener) {
        // do nothing
    }

    public void install(InputStream is) throws DMException {
        throw new UnsupportedOperationException("Method install() not supported by MWL sessions.");
    }

    public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException {
        throw new UnsupportedOperationException("Method installFiles() not supported by MWL sessions.");
    }

    /**
     * Only the ping message is understood and answered with a one-element array holding "true" or
     * "false"; any other string returns null.
     */
    public String[] send(String str) {
        if (str.equals(DMUtils.MSG_PING_REMOTE_SCP)) {
            return new String[] { Boolean.toString(pingRemote()).toString() };
        }
        return null;
    }

    public DMiJob asynSend(String str) {
        throw new UnsupportedOperationException("Method asynSend() not supported by MWL sessions.");
    }

    public DMiObject getDMiObject(String type, String id) {
        throw new UnsupportedOperationException("Method getDMiObject() not supported by MWL sessions.");
    }

    public void ClearCache() {
        // do nothing by MWL
    }

    public DMiJob[] getJobs() {
        throw new UnsupportedOperationException("Method getJobs() not supported by MWL sessions.");
    }

    /**
     * Each argument is split at its first "=", so "A=b=c" gives name "A" and value "b=c"; an
     * argument without "=" throws, and a TransferParams value naming an unknown syntax throws a
     * RuntimeException before anything is stored for it.
     */
    private void parseNamedParams(String[] args) {
        props = new Properties();
        for (int i = 0; i < args.length; i++) {
            String param = args[i];
            int ind = param.indexOf("=");
            if (ind == -1) {
                throw new RuntimeException("Wrong parameter syntax: " + param);
            }
            String pname = param.substring(0, ind);
            String pvalue = param.substring(ind + 1);
            if (pname.equals(TRANSFER_PARAMS)) {
                try {
                    parseTransferParams(pvalue);
                } catch (Exception ex) {
                    throw new RuntimeException("Unknown transfer syntax: " + param);
                }
            }
            props.setProperty(pname, pvalue);
            if (!SUPPORTED_PARAMS.contains(pname)) {
                Tap.log.log(Level.WARNING, "Non MwlSession Parameter: {0}", pname);
            }
        }
    }

    /**
     * Splits at commas and trims each name before the lookup, e.g. "ImplicitVRLittleEndian,
     * ExplicitVRBigEndian" gives {8193, 8195}; an unknown name makes TS_MAP.get return null and
     * intValue throw NullPointerException.
     */
    public static int[] parseTransferParams(String tp) {
        String[] p = tp.split("\\,");
        int[] tsids = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            tsids[i] = TS_MAP.get(p[i].trim()).intValue();
        }
        return tsids;
    }

    public String getProperty(String name) {
        return getProperty(name, null);
    }

    /**
     * Named init parameters win over Tap properties, def applies only when neither has the name,
     * and the result is trimmed or null when nothing is found.
     */
    public String getProperty(String name, String def) {
        String prop = null;
        if (props != null) {
            prop = props.getProperty(name);
        }
        if (prop == null) {
            prop = Tap.getProperty(name, def);
        }
        return (prop != null ? prop.trim() : null);
    }

    /**
     * Converts TAP query to DICOM stream
     * 
     * @param q the tap query
     * @return DICOM object, or null if the conversion failed
     */
    public static DicomObject tapToDicomMwlQuery(DMQuery q) {
        // Elements set to null act as return keys for the peer to fill in, and the single "*"
        // value matches anything; the nested object stored in the sequence element carries its own
        // return keys.
        DicomObject dataSet = new DicomObject();
        try {
            // return keys of the worklist query
            dataSet.set(57, null);

            DicomObject spsSeq = new DicomObject();
            dataSet.set(587, spsSeq);

            spsSeq.set(574, null);
            spsSeq.set(575, null);
            spsSeq.set(576, null);
            spsSeq.set(81, null);
            spsSeq.set(579, null);
            spsSeq.set(580, null);
            spsSeq.set(581, null);
            spsSeq.set(582, null);

            dataSet.set(547, null);
            dataSet.set(548, null);
            dataSet.set(589, null);
            dataSet.set(425, null);
            dataSet.set(107, null);
            dataSet.set(77, null);
            dataSet.set(88, null);
            dataSet.set(147, "*");
            dataSet.set(148, null);
            dataSet.set(150, null);
            dataSet.set(152, null);
            dataSet.set(571, null);
            dataSet.set(173, null);
            dataSet.set(174, null);
            dataSet.set(165, null);
            dataSet.set(166, null);
            dataSet.set(568, null);

            // The query writes its conditions into the same dataset through DicomData after the
            // default keys are in place.
            if (q != null) {
                DicomData dc = new DicomData(dataSet);
                q.writeDicom(dc);
            }
            return dataSet;
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Error converting TAP query to DICOM stream: ", ex);
        }
        // Reached only when building the dataset threw, so callers get null instead of an
        // exception.
        return null;
    }

    /**
     * Checks if the connection to the server is alive.
     * 
     * @return true if the C-ECHO succeeded
     */
    public boolean pingRemote() {
        // Each call opens its own CEcho with the same peer settings, independent of the C-FIND
        // association held in cf.
        try {
            CEcho ce = new CEcho(calledAE, calledHost, calledPort, callingAE, props);
            int ret = ce.doEcho();
            // Any non-zero result from doEcho counts as an unreachable peer.
            if (ret != 0) {
                return false;
            }
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Exception caught in pingRemote: ", e);
            return false;
        }
        return true;
    }

    /**
     * Any Throwable from the release is logged instead of rethrown, so close can run both from
     * init's failure path and from finalize.
     */
    public void close() {
        try {
            cf.releaseAssociation();
        } catch (Throwable ex) {
            Tap.log.log(Level.WARNING, "Exception caught in close: ", ex);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the association at garbage collection when close was never called.
        close();
        super.finalize();
    }

}
