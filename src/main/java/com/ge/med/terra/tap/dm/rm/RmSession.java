/*
 * Client side of a remote data-management session: it forwards queries, saves, installs and
 * settings to a remote service over an XmSession link, and each request is paired with its reply
 * by a fresh transaction id from RmService. init must run first; it makes a per-session temp
 * directory, connects, sends the init request, sets up the image compressor and starts a daemon
 * thread that passes remote events to local listeners. Queries use per-level prefetch tag lists,
 * set through send, and turn each returned row into an RmObject whose tag values are already
 * cached. connectionLost tears the session down and wakes every blocked thread.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjCompressor;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.clientServer.DicomTransfer;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

public class RmSession implements DMiSession {
  public static final String IMAGES_DIR = "rmimages";
  public static final int PATIENT = 0;
  public static final int STUDY = 1;
  public static final int SERIES = 2;
  public static final int IMAGE = 3;

  /**
   * Indexed by the PATIENT..IMAGE constants, so getLevel("Series") returns SERIES (2).
   */
  public static final String LEVEL[] = {
    "patient", "study", "series", "image"
  };
  /**
   * Shared by all sessions in the process; each createTempDir call increments it, so each session
   * gets its own subdirectory.
   */
  private static int sessionNumber = 0;
  /**
   * Threads registered by addThread; connectionLost interrupts them and then sets this to null,
   * which turns later removeThread calls into no-ops.
   */
  private HashSet threads = new HashSet();
  protected XmSession xmc;
  protected RmService service;
  protected int id;
  /**
   * One tag list per level, each tag an int pair passed to DMTag; a level stays null until a
   * matching xCACHE= string goes through send.
   */
  protected int[][][] prefetch = new int[4][][];
  private Vector listeners = new Vector();
  private Vector errorListeners = new Vector();
  XjCompressor iDicomComp = null;
  String compressorName = null;
  /**
   * Maps a compressor task name to the composite that started it, so the monitor in tel can route
   * callbacks back.
   */
  HashMap comprssMap = new HashMap();

  HashMap mfCompCache = new HashMap();
  void putMfComposite(String src, RmMFComposite comp){ mfCompCache.put(src, comp); }
  boolean containsMfComposite(String src){ return mfCompCache.containsKey(src); }
  RmMFComposite getMfComposite(String src){ return (RmMFComposite)mfCompCache.get(src); }

  private DicomTransfer mfTransfer = null;
  RmCompositeManager cmpMgr;
  /**
   * Built lazily on first call and reused for the rest of the session.
   */
  RmCompositeManager getCmpMgr(){
    if(cmpMgr != null) return cmpMgr;
    return cmpMgr =  new RmCompositeManager(this);
  }
  /**
   * Created and installed into xmc on first use, so it needs init to have set xmc.
   */
  DicomTransfer getTransfer(){
    if(mfTransfer == null){
      mfTransfer = new DicomTransfer();
      mfTransfer.installInto(xmc);
    }
    return mfTransfer;
  }

  /**
   * Comparison ignores case; null or an unknown name gives -1, which the callers below use as an
   * index into prefetch.
   */
  public static int getLevel(String l) {
    for (int i = 0; i < LEVEL.length; i++) {
      if (LEVEL[i].equalsIgnoreCase(l)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Access order is off, so the eldest entry is the earliest inserted id; once 200000 ids are
   * held, each new id evicts the oldest. Entries whose composite was collected stay until evicted
   * or overwritten.
   */
  final int MAX_SIZE = 200000;
  protected Map compcache = new LinkedHashMap(MAX_SIZE) {
    public boolean removeEldestEntry(Map.Entry eldest) {
      return size() > MAX_SIZE;
    }
  };

  /**
   * Returns the live composite already cached for this id after calling its preLoad; if none
   * exists or it was collected, it builds a new one and stores a fresh weak reference under the
   * same id.
   */
  RmComposite makeNewComposite(String id) {
    RmComposite rc = null;
    WeakReference r = (WeakReference) compcache.get(id);
    if (r != null) {
      rc = (RmComposite) r.get();
    }
    if (rc == null) {
      rc = new RmComposite(this,id);
      compcache.put(id, new WeakReference(rc));
    } else {
      rc.preLoad();
    }
    return rc;
  }

  File DIR;
  /**
   * Builds <temp>/rmimages/<pid>/rmsession<n>; for example, process 1234 on its third session gets
   * rmimages/1234/rmsession3. It throws DMException if the temp root is not a readable, writable
   * directory or if mkdirs fails.
   */
  private void createTempDir() {
    //Create Temporary Directory
    File tmp = new File(SimpleUtilities.getTempDir());
    if (!tmp.isDirectory()) {
      throw new DMException(tmp.getAbsolutePath() + " is not a directory.");
    }
    if (!tmp.canRead()) {
      throw new DMException("Cannot Read from temp directory " + tmp.getAbsolutePath());
    }
    if (!tmp.canWrite()) {
      throw new DMException("Cannot Write to temp directory " + tmp.getAbsolutePath());
    }
    String pid = Integer.toString(SimpleUtilities.getProcessID());
    DIR = new File(tmp,IMAGES_DIR + File.separator + pid +
                   File.separator + "rmsession" + (++sessionNumber));
    if (!DIR.exists()) {
      boolean ok = DIR.mkdirs();
      if (!ok)
        throw new DMException("Cound not make temp directory " + DIR.getAbsolutePath());
    }
  }

  boolean broken = false;
  PreferenceChangeListener pchangeListener;

  /**
   * service is nulled before the event thread is interrupted, so that thread sees null and exits
   * instead of waiting again. threads is swapped out before its members are interrupted, so
   * threads that call removeThread as they unwind find null and do nothing.
   */
  void connectionLost() {
    broken = true;
    Preferences p = Preferences.userNodeForPackage(getClass());
    p.removePreferenceChangeListener(pchangeListener);
    DMSession.removeSession(this);
    service = null;
    eventSupport.interrupt();
    HashSet set = threads;
    threads = null;
    Thread[] t = (Thread[]) set.toArray(new Thread[set.size()]);
    for(int i =0 ;i < t.length; i++){
      t[i].interrupt();
    }
  }

  void addThread(){ threads.add(Thread.currentThread()); }
  void removeThread(){ if (threads != null) threads.remove(Thread.currentThread()); }

  /**
   * The service is installed as the handle before the init request is sent, so the reply can be
   * received; the call blocks until RSP_INIT arrives for this tid. rep keeps the session string
   * for the same-backend check in save(DMiObject, Hashtable).
   */
  public void init(String session, String args[]) {
    createTempDir();
    xmc = XmSession.factory(session);
    service = new RmService(this);
    xmc.installHandle(service);
    int tid = service.newTid();
    // Each request code is answered under its negated code
    service.sendMsg(Msg.MSG_INIT, tid, args);
    service.waitForResponse(Msg.RSP_INIT, tid);
    rep = session;

    // The literal "null" or a blank value counts as no compressor. When the property is set it is
    // sent once here and again below, gated by the preference.
    compressorName = System.getProperty("tap.remote.ICOMPRESS");
    if (compressorName != null) {
      if ("null".equalsIgnoreCase(compressorName)) {
        compressorName = null;
      } else {
        compressorName = compressorName.trim();
        if (compressorName.length() == 0) {
          compressorName = null;
        }
      }
      sendCompress("ICOMPRESS=" + compressorName);
    }
    Preferences p = Preferences.userNodeForPackage(getClass());
    boolean useCompression = p.getBoolean("useCompression", true);
    // If compressorName is null, concatenation yields "ICOMPRESS=null", which sendCompress reads
    // as turning compression off.
    sendCompress("ICOMPRESS=" + (useCompression?compressorName:null));

    // Fires on any change in this preference node, not just useCompression, and resends the
    // compressor setting each time.
    p.addPreferenceChangeListener(pchangeListener=
      new PreferenceChangeListener(){
        public void preferenceChange(PreferenceChangeEvent evt){
          boolean useCompression = p.getBoolean("useCompression", true);
          sendCompress("ICOMPRESS=" + (useCompression?compressorName:null));
        }
      });

    // Waits for batches of remote events and dispatches them in order. An interrupt while service
    // is still set resumes waiting; after connectionLost has nulled service, the thread returns.
    // As a daemon it does not keep the JVM alive.
    eventSupport = new Thread() {
      public void run() {
        while(true) {
          try {
            while (true) {
              DMEvent[] dme = service.waitForEvent();
              for (int i = 0; i < dme.length; i++) {
                fireEvent(dme[i]);
              }
            }
          } catch (InterruptedException e) {
            if (service == null) {
              return;
            }
          }
        }
      }
    };
    eventSupport.setName("RmSession:eventSupport");
    eventSupport.setDaemon(true);
    eventSupport.start();
  }

  public DMiObject[] getChildren(DMQuery q) {
    return getRelated("patient", q);
  }

  private String qtoString(DMQuery q) {
    if (q == null) return null;
    return q.toString();
  }

  /**
   * Tags come from the query if one is given, otherwise from the prefetch list for the level. Each
   * reply row is [id, value of tags[0], value of tags[1], ...], so pack[i][k] pairs with
   * tags[k-1]; for tags {A,B}, row {"x", v1, v2} caches A=v1 and B=v2. A null reply gives an empty
   * array.
   */
  public DMiObject[] getRelated(String ieType, DMQuery q) {
    int tags[][] = null;

    int retLevel = getLevel(ieType);
    if (q != null) {
      tags = q.getTags();
    } else {
      tags = prefetch[retLevel];
    }

    RmQueryPacket p = new RmQueryPacket(retLevel,null, -1, tags, qtoString(q));

    int tid = service.newTid();
    service.sendMsg(Msg.MSG_SGET_RELATED, tid, p);

    Object o = service.waitForResponse(Msg.RSP_SGET_RELATED, tid);
    if (o == null) return new DMiObject[]{};
    Object[][] pack = (Object[][]) o;

    DMiObject[] dmo = new DMiObject[pack.length];
    for (int i = 0; i < dmo.length; i++) {
      String id = (String) pack[i][0];
      RmObject rmo;
      dmo[i] = rmo = new RmObject(this, retLevel, id);
      for (int k = 1; k < pack[i].length; k++) {
        rmo.addToCache(new DMTag(tags[k - 1][0], tags[k - 1][1]), pack[i][k]);
      }
    }
    return dmo;
  }


  /**
   * Streaming form: the query is sent only as a string, and the tags always come from prefetch.
   * Replies arrive as Vectors of rows. A null row ends the stream, and so does a false return from
   * the receiver.
   */
  public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
    int tags[][] = null;
    int retLevel = getLevel(type);
    tags = prefetch[retLevel];

    RmQueryPacket p = new RmQueryPacket(retLevel,null, -1, tags, qtoString(q));

    int tid = service.newTid();
    service.sendMsg(Msg.MSG_SGET_A_RELATED, tid, p);
    Object o;
    Object lastOarray[] = null;

    boolean cont = true;
    do {
      o = service.waitForResponse(Msg.RSP_SGET_A_RELATED, tid);
      Vector v = (Vector) o;
      for (Iterator iter = v.iterator(); iter.hasNext() && cont;){ 
        lastOarray = (Object[]) iter.next();
        if (lastOarray != null) {
          String id = (String)lastOarray[0];
          RmObject obj = new RmObject(this,retLevel,id);
          int off = 1;
          if( tags != null ){
            // An image row with one slot more than the tag count carries a file path in slot 1, so
            // values start at offset 2; with 3 tags, a row of length 5 is [id, path, v1, v2, v3].
            if((lastOarray.length == (tags.length + 2)) && (retLevel == IMAGE)){
              obj.filePath = (String)lastOarray[1];
              off = 2;
            }
            for (int k = 0; k < tags.length; k++) {
              obj.addToCache(new DMTag(tags[k][0], tags[k][1]), lastOarray[k + off]);
            }
          }
          cont = cb.gotOne((DMiObject)obj);
        }
      }
    } while ((lastOarray != null) && cont);
    // After the receiver stops early, the remote query is cancelled and acknowledged, and any
    // batches still queued for this tid are cleared.
    if (!cont) {
      service.sendMsg(Msg.MSG_SGET_A_CANCEL, tid, "");
      service.waitForResponse(Msg.RSP_SGET_A_CANCEL, tid);
      service.clearResponse(Msg.RSP_SGET_A_RELATED, tid);
    }
  }

  public DMiComposite getComposite(String id) {
    return makeNewComposite(id);
  }

  /**
   * Each id goes through makeNewComposite, so composites that are still live are reused and
   * preloaded, not duplicated.
   */
  public DMiComposite[] getComposites() {
    int tid = service.newTid();
    service.sendMsg(Msg.MSG_SGET_COMP, tid, "");
    Object o = service.waitForResponse(Msg.RSP_SGET_COMP, tid);
    if (o == null) return new RmComposite[]{};
    String ids[] = (String[]) o;
    RmComposite dmo[] = new RmComposite[ids.length];
    for (int i = 0; i < ids.length; i++) {
      dmo[i] = makeNewComposite(ids[i]);
    }
    return dmo;
  }

  public int getNumberOfComposites() {
    int tid = service.newTid();
    service.sendMsg(Msg.MSG_SGET_NCOMP, tid, "");
    return ( (Integer) service.waitForResponse(Msg.RSP_SGET_NCOMP, tid)).intValue();
  }

  public void getChildren(DMQuery q, DMiObjectReceiver cb) {
    getRelated("patient", q, cb);
  }

  public DMiObject getDMiObject(String ieType, String id) {
    return new RmObject(this, getLevel(ieType), id);
  }

  /**
   * Only the composite's file path is sent; prop is not used.
   */
  public void save(DMiComposite dmc, Hashtable prop) {
    transferFile(dmc.getFilePath());
  }

  /**
   * Keeps COMPOSITE_ADDED listeners and type-8 listeners in separate local lists; other types are
   * kept nowhere locally. The remote subscription is always sent, and the call does not wait for a
   * reply.
   */
  public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
    if (eventType == DMEvent.COMPOSITE_ADDED) {
      listeners.add(listener);
    } else if (eventType == 8) {
      errorListeners.add(listener);
    }
    service.sendMsg(Msg.MSG_SADD_ELISTEN, service.newTid(), new int[] {
                    eventType, freq});
  }

  /**
   * Touches only the COMPOSITE_ADDED list, and sends nothing to the service.
   */
  public void removeDMEventListener(DMEventListener listener) {
    listeners.remove(listener);
  }

  /**
   * Files are installed one at a time by absolute path; originals are deleted only after all
   * transfers return, and delete results are ignored.
   */
  public void installFiles(File[] files, boolean destroy) throws IOException,FileNotFoundException {
    String[] paths = new String[files.length];
    for( int i = 0; i < files.length; i++ ){
      paths[i] = files[i].getAbsolutePath();
    }
    transferFiles( paths );
    if(destroy){
      for( int i = 0; i < files.length; i++ ){
        files[i].delete();
      }
    }
  }

  /**
   * The stream is copied into a temp file because the transfer works on paths; the finally block
   * deletes it even if the copy or the transfer throws.
   */
  public void install(InputStream is) throws IOException {
    File tmpFile = File.createTempFile("image",null);
    try {
      SimpleUtilities.copyFile( is, tmpFile.getAbsolutePath() );
      transferFile(tmpFile.getAbsolutePath());
    } finally {
      tmpFile.delete();
    }
  }

  /**
   * Returns null unless str starts with name. Otherwise it parses the rest as a DMQuery and
   * returns its tag pairs sorted by first, then second, int.
   */
  protected int[][] loadCache(String name, String str) {
    if (str.startsWith(name)) {
      int t[][] = new DMQuery(str.substring(name.length())).getTags();
      Arrays.sort(t, new Comparator() {
        public int compare(Object o1, Object o2) {
          int i1[] = (int[])o1;
          int i2[] = (int[])o2;
          if (i1[0] != i2[0]) {
            return i1[0] - i2[0];
          }
          return i1[1] - i2[1];
        }
      });
      // Here k is always i-1, so a pair equal to the one after it is made to share that array. The
      // HashSet, which compares arrays by identity, then keeps one copy: [[1,2],[1,2]] becomes
      // [[1,2]].
      int k = 0;
      for (int i = 1; i < t.length; i++) {
        if ( (t[i][0] == t[k][0]) && (t[i][1] == t[k][1])) {
          t[k] = t[i];
        }
        k++;
      }
      HashSet set = new HashSet(Arrays.asList(t));
      t = (int[][]) set.toArray(new int[set.size()][]);
      // The HashSet loses order, so the result is sorted again.
      Arrays.sort(t, new Comparator() {
        public int compare(Object o1, Object o2) {
          int i1[] = (int[])o1;
          int i2[] = (int[])o2;
          if (i1[0] != i2[0]) {
            return i1[0] - i2[0];
          }
          return i1[1] - i2[1];
        }
      });
      return t;
    }
    return (int[][])null;
  }

  /**
   * IMGDIR, TIMEOUT= and ICOMPRESS= are handled locally and not forwarded. TIMEOUT uses
   * Long.decode, so "0x10" gives 16, and it sets a static value shared by every session.
   * Everything else, cache strings included, is forwarded, and the call waits for the reply. Only
   * IMGDIR returns a value.
   */
  public String[] send(String str) {
    if (str.startsWith("IMGDIR")) {
      return new String[] {
          DIR.getAbsolutePath()};
    }
    if (str.startsWith("TIMEOUT=")) {
      RmService.TIMEOUT = Long.decode(str.substring("TIMEOUT=".length())).longValue();
      return null;
    }
    if( str.startsWith("ICOMPRESS=") ){
      sendCompress( str );
      return null;
    }
    // The array position is the level, so "SCACHE=..." sets prefetch[SERIES].
    String cache[] = new String[] {"PCACHE=", "ECACHE=", "SCACHE=", "ICACHE="};

    for (int i = 0; i < cache.length; i++) {
      int tmp[][] = loadCache(cache[i], str);
      if (tmp != null) {
        prefetch[i] = tmp;
        break;
      }
    }
    int tid = service.newTid();
    service.sendMsg(Msg.MSG_SSEND, tid, str);
    service.waitForResponse(Msg.RSP_SSEND, tid);
    return null;
  }

  /**
   * Any case of "null" clears the compressor; any other name must be a class with a no-arg
   * constructor that implements XjCompressor, and the task monitor is attached to it. The same
   * string is then forwarded. Any failure, including an empty class name, is rethrown wrapped in a
   * RuntimeException.
   */
  private void sendCompress( String str ){
    String className = str.substring("ICOMPRESS=".length());
    try {
      if ("null".equalsIgnoreCase(className)) {
        iDicomComp = null;
      } else {
        iDicomComp = (XjCompressor)Class.forName(className).newInstance();
        iDicomComp.addTaskEventListener(tel);
      }
      int tid = service.newTid();
      service.sendMsg(Msg.MSG_SSEND, tid, str);
      service.waitForResponse(Msg.RSP_SSEND, tid);
      return;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Registering a task name again replaces the composite stored for it.
   */
  void addCompositeTask(RmComposite comp, String task){
    comprssMap.put(task, comp );
  }

  void removeCompositeTask(String task){
    comprssMap.remove(task);
  }

  /**
   * Only taskDone and taskFailed are routed, to the composite registered under the task name;
   * begin and progress are ignored.
   */
  TaskMonitor tel = new TaskMonitor(){
    public void taskBegin(String taskName, int totalWork){}
    public void taskDone(String taskName){
      ((RmComposite)comprssMap.get(taskName)).taskDone(taskName);
    }
    public void taskFailed(String taskName, String reason, Exception exception){
      ((RmComposite)comprssMap.get(taskName)).taskFailed(taskName,reason,exception);
    }
    public void taskProgress(String taskName, int units){}
  };

  private Thread eventSupport;

  public DMiJob asynSend(String str) {
    throw new UnsupportedOperationException(
        "Method RmSession:asynSend() not implemented.");
  }

  /**
   * Clears only the remote cache; compcache and the multi-frame cache are left as they are.
   */
  public void ClearCache() {
    int tid = service.newTid();
    service.sendMsg(Msg.MSG_SCLEAR_CACHE, tid, "");
    service.waitForResponse(Msg.RSP_SCLEAR_CACHE, tid);
  }

  public DMiJob[] getJobs() {
    throw new UnsupportedOperationException(
        "Method RmSession:getJobs() not implemented.");
  }

  /**
   * Only the remote close is requested; local teardown is done by connectionLost.
   */
  public void close() {
    int tid = service.newTid();
    service.sendMsg(Msg.MSG_SCLOSE, tid, "");
    service.waitForResponse(Msg.RSP_SCLOSE, tid);
  }

  protected String rep;
  /**
   * prop must hold the source DMSession under "From". If that session is also an RmSession with
   * the same rep string, the service copies the object by id and level using the source's args.
   * Otherwise each composite's file is installed here.
   */
  public void save(DMiObject dmo, Hashtable prop) {
    DMSession dms = (DMSession)prop.get("From");
    String sessionRep = (String)dms.getProperty(DMUtils.PROPERTY_SESSION_REP);
    
    if( (dms.getPeer() instanceof RmSession) &&
        sessionRep.equals(rep) ){
      String args[] = (String[])dms.getProperty(DMUtils.PROPERTY_SESSION_ARGS);
      int tid = service.newTid();
      RmQueryPacket qp = new RmQueryPacket(-1, dmo.getID(), getLevel(dmo.getType()), args, null);
      service.sendMsg(Msg.MSG_OSAVE, tid, qp);
      service.waitForResponse(Msg.RSP_OSAVE, tid);
    } else {
      transferFiles(getFilePaths(dmo.getComposites(null)));
    }
  }

  /**
   * Objects are saved in array order with the same prop.
   */
  public void save(DMiObject[] dmo, Hashtable prop){
    for(int i = 0; i < dmo.length; i++ )
      save(dmo[i],prop);
  }

  /**
   * The COMPOSITE_ADDED event is fired on the calling thread only after the service acknowledges
   * the install.
   */
  private void transferFile(String filePath) {
    int tid = service.newTid();
    service.sendMsg(Msg.MSG_SINSTALL_FILE, tid, filePath);
    service.waitForResponse(Msg.RSP_SINSTALL_FILE, tid);
    fireEvent(new DMEvent(DMEvent.COMPOSITE_ADDED, "install: " + filePath, filePath));
  }

  private void transferFiles(String[] filePaths) {
    for (int i = 0; i < filePaths.length; i++) {
      transferFile(filePaths[i]);
    }
  }

  private String[] getFilePaths(DMiComposite[] dmc) {
    String[] paths = new String[dmc.length];
    for (int i = 0; i < dmc.length; i++) {
      paths[i] = dmc[i].getFilePath();
    }
    return paths;
  }

  /**
   * Returns a snapshot, so listeners can register or unregister during dispatch without disturbing
   * the loop.
   */
  protected DMEventListener[] getDMEventListeners() {
    return (DMEventListener[]) listeners.toArray(new DMEventListener[listeners.size()]);
  }

  protected DMEventListener[] getErrorListeners() {
    return (DMEventListener[]) errorListeners.toArray(new DMEventListener[errorListeners.size()]);
  }

  /**
   * Each error listener gets its own DMEvent built from the same id, message and throwable.
   */
  protected void fireError(int id, String msg, Throwable t) {
    DMEventListener[] eventListeners = getErrorListeners();
    for (int i = 0; i < eventListeners.length; i++) {
      eventListeners[i].actionPerformed(new DMEvent(id, msg, t));
    }
  }

  /**
   * Runs on the caller's thread: the event thread for remote events and the installing thread for
   * local installs.
   */
  protected void fireEvent(DMEvent event) {
    DMEventListener[] eventListeners = getDMEventListeners();
    for (int i = 0; i < eventListeners.length; i++) {
      eventListeners[i].actionPerformed(event);
    }
  }
}
