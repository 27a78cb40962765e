package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.er.EREvent;
import com.ge.med.terra.tap.util.er.EREventListener;
import com.ge.med.terra.tap.util.er.EventRouter;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * File system based session that stores DICOM files in a
 * patient/study/series directory tree below a root directory.
 */
public class HyperPesiSession implements DMiSession { 
  public static final String FILE_FILTER_CMD = "FileFilter=";
  public static final String PRINT_COMP_CACHE_CMD = "PrintCompCache=";
  public static final String REMOVE_TAG_FROM_COMP_CACHE_CMD = "RemoveTagFromCompCache=";
  public static final String CLEAR_COMP_CACHE_CMD = "ClearCompCache=";
  /**
   * rootDir is the root directory, p<n> at the next level and
   * e<n> at yet the next level and so forth. In other words,
   * there may be one rootDir, one or more p dirctories, one or more e
   * directories and more than one s directories.
   */
  public File rootDir;
  /**
   * This is the file that holds the max values for p<n> e<n> and s<n>
   */
  public String countFile;
  public String stageDir;

  // Aux tag plugins per level; indices follow image, series, study, patient
  public HashMap[] auxTags = new HashMap[4];

  /**
   * Names starting with "v" are skipped, the prefix of the vcount counter file.
   */
  public FileFilter ffilter = new FileFilter() {
    public boolean accept(File pathname) {
      // Skip files starting with "v", anything else is ok
      return !pathname.getName().startsWith("v");
     
    }
  };
  
  // Weak references to the composites, keyed by file
  protected HashMap compcache = new HashMap(); 
  protected HashMap auxCache = new HashMap();

  protected static EventRouter er;
  protected static String sep = File.separator;
  // works faster if there is a cache
  protected Map patientCache = new Hashtable();
  protected tagValue[] patientTags;
  protected tagValue[] examTags;
  protected tagValue[] seriesTags;
  protected tagValue[] imageTags;

  // We will always include tags for Modality and Image Number
  protected tagValue[] otherTags = { new tagValue(0x0008,0x0060), new tagValue(0x0020,0x0013)};
  tagValue[] tagsToGet = null;

  // Bounded cache, the oldest entry is dropped once it is full
  final int MAX_ENTRIES = 200000;
  /**
   * Keyed by the hashCode of the SOP instance UID, with the path relative to rootDir as value.
   * Insertion order decides eviction: the 200001st put drops the oldest entry.
   */
  public  Map SOPcache = Collections.synchronizedMap(new LinkedHashMap(MAX_ENTRIES){
      @Override
      public boolean removeEldestEntry(Map.Entry eldest) {
        return size() > MAX_ENTRIES;
      }
    });
  /**
   * LastInstalled holds the ids and directory of the last file installed,
   * so consecutive files of the same series skip the directory lookup.
   */
  class LastInstalled{
    String pid;
    String eid;
    String sid;
    String dir;
  }
  private LastInstalled lastInstalled = new LastInstalled();

  private dicomParser parser = new dicomParser();
  boolean useER = Tap.getProperty("tap.dm.pesi.useEventRouter", "false").trim().equalsIgnoreCase("true");

  /**
   * The compcache helps increase performance by not reading in the data
   * before its actually needed.
   */
  protected HyperPesiComposite makeNewPesiComposite(File path){
    WeakReference r = (WeakReference)compcache.get(path);
    HyperPesiComposite pc = null;

    // While the old composite is still reachable, the same instance is returned, so its tag cache
    // is shared by all callers.
    if (r != null) 
      pc = (HyperPesiComposite)r.get();

    if (pc != null) 
      return pc;

    pc = new HyperPesiComposite(path, this);

    compcache.put(path, new WeakReference(pc));

    return pc;
  }

  /**
   * PES-I id's are path names.
   */
  public DMiComposite getComposite(String id) {
    File f = new File(id);
    // Ids of directories or of missing files give null.
    if (f.exists() && !f.isDirectory()) {
      return makeNewPesiComposite(f);
    } else {
      return null;
    }
  }

  protected void recursivelyFindComposites(File root,ArrayList comps){
    String[] c = root.list();
    if (c == null)
      return;
    for (int i=0; i<c.length; i++){
      // Only files whose names start with "i" or "I" count as composites; an unreadable directory
      // gives a null list and is skipped.
      File child = new File(root,c[i]);
      if (child.isDirectory())
        recursivelyFindComposites(child,comps);
      else if (child.getName().startsWith("i") || child.getName().startsWith("I"))
        comps.add(makeNewPesiComposite(child));
    }
  }

  /**
   * Go down the directory structure until you find the first available composite.
   * A Composite will always be the leaf node of this tree.
   */
  public HyperPesiComposite findAComposite(File root){
    // At each level, the first entry the filter accepts is taken. File.list gives no order
    // guarantee, so which composite is found may vary.
    while(root.isDirectory()){
      String[] list = root.list();
      if (list == null || list.length == 0){
        return null; // Empty dir, nothing here.
      }
      if ( ffilter == null) {
        root = new File(root.getPath(), list[0]);
      } else {
        int imgIndex;
        for (imgIndex=0; imgIndex<list.length; imgIndex++) {
          // Don't select files the filter rejects
          File tmp;
          if (ffilter.accept(tmp = new File(root.getPath(), list[imgIndex]))) {
            root = tmp;
            break;
          }
        }
        if (imgIndex == list.length)
          return null; // Nothing here the filter accepts.
      }
    }
    // thats is the file so create the composite
    return makeNewPesiComposite(root);
  }

  public DMiComposite[] getComposites(){
    ArrayList list = new ArrayList(100);
    recursivelyFindComposites(rootDir,list);
    return (HyperPesiComposite[])list.toArray(new HyperPesiComposite[0]);
  }
  
  public int getNumberOfComposites() {
    return getComposites().length;
  }

  /**
   * HyperPesiSession level are always patients
   */
  public DMiObject[] getChildren(DMQuery q) {
    return getRelated("patient", q);
  }

  /**
   * Bringing in the Object Receiver as we are expecting a lot of objects.
   */
  public DMiObject[] getRelated(String ieType, DMQuery q) {
    final ArrayList list = new ArrayList();

    DMiObjectReceiver rcvr = new DMiObjectReceiver() {
      public boolean gotOne(DMiObject ob){
        list.add(ob);
        return true;
      }
    };
    getRelated(ieType, q, rcvr);
    return (DMiObject[])list.toArray(new DMiObject[0]);
  }

  /**
   * Answers a SOP instance UID query from the SOP cache.
   * @param type the ie of the object
   * @param q the query
   * @param cb receives the object found in the cache
   * @return true if the object was found in the cache
   */
  public boolean checkSOPQuery(String type, DMQuery q, DMiObjectReceiver cb) {
    // Only a query on (0008,0018), the SOP instance UID, is answered from the cache; any other
    // query returns false and falls back to the full tree walk.
    if (null != q && q.group == 0x0008 && q.element == 0x0018) {
      Object path = SOPcache.get(new Integer(q.sval.hashCode()));
      if (null != path) {
        HyperPesiObject obj = makePesiObject(type, new File(rootDir + sep + (String)path));
        if (obj.path.exists() && q.valid(obj)) {
          cb.gotOne(obj);
          return true;
        }
      }
    }
    return false;
  }
  /**
   * Note, trust the Query to be correct except for basic type checking.
   */
  public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
    if (checkSOPQuery(type, q, cb)) {
      return;
    }
    ArrayList patList = new ArrayList(10);
    File patDirs[] = rootDir.listFiles();
    // Only non-empty directories become patients, and each is built once and then reused from
    // patientCache.
    for (int i=0; patDirs != null && i<patDirs.length; i++){
      if (patientCache.containsKey(patDirs[i]))
        patList.add(patientCache.get(patDirs[i]));
      else
        if (patDirs[i].isDirectory()) {
          if ((patDirs[i].listFiles() != null) && (patDirs[i].listFiles().length > 0))
          {
            HyperPesiObject pobj = makePesiObject("patient", patDirs[i]);
            patientCache.put(patDirs[i], pobj);
            patList.add(pobj);
          }
        }
    }

    HyperPesiObject[] pats = (HyperPesiObject[])patList.toArray(new HyperPesiObject[0]);

    // A receiver returning false ends the whole walk, not just the current level.
    loop:
      for(int i=0; i<pats.length; i++){
        if (type.equalsIgnoreCase("patient")) {
          if (q == null || q.valid(pats[i])) {
            if (!cb.gotOne(pats[i]))
              break loop;
          }
        } else {
          // The query is checked only at the requested level; higher levels are walked without
          // filtering. A type other than the four levels walks down to images and delivers
          // nothing.
          DMiObject[] stds = pats[i].getRelated("study", null);
          // check if they just wanted studies
          if (type.equalsIgnoreCase("study")) {
            for(int j=0; j<stds.length; j++) {
              if (q == null || q.valid((HyperPesiObject)stds[j])) {
                if (!cb.gotOne(stds[j]))
                  break loop;
              }
            }
          } else {
            // from here on, just do the deepest level, so if they were getting series,
            // only send the series back, and not the images too
            for(int j=0; j<stds.length; j++) {
              DMiObject[] sers = stds[j].getRelated("series", null);
              if (type.equalsIgnoreCase("series")) {
                for(int k=0; k<sers.length; k++) {
                  if (q == null || q.valid((HyperPesiObject)sers[k])) {
                    if (!cb.gotOne(sers[k]))
                      break loop;
                  }
                }
              } else {
                for(int k=0; k<sers.length; k++) {
                  DMiObject[] imgs = sers[k].getRelated("image",null);
                  if (type.equalsIgnoreCase("image")) {
                    for(int l=0; l<imgs.length; l++) {
                      if (q == null || q.valid((HyperPesiObject)imgs[l])) {
                        if (!cb.gotOne(imgs[l]))
                          break loop;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
  }

  public void getChildren(DMQuery q, DMiObjectReceiver cb) {
    getRelated("patient", q, cb);
  }

  /**
   * Loads the bundled config, then the optional config file and the session file,
   * and sets up the root directory, key tags and aux tag plugins.
   */
  public void setupProperties(String session, String[] args){
    Properties p = new Properties();

    FileInputStream fis = null;
    try
      {
	// Later loads overwrite earlier keys: the bundled config, then the file named by
	// tap.dm.hyper.config, then the session file.
	InputStream cfg = HyperPesiSession.class.getResourceAsStream("config");
	try { p.load(cfg); }
	finally { if (null != cfg) cfg.close(); }
	try
	  {
	    String sname=System.getProperty("tap.dm.hyper.config");
	    if (sname != null)
	      {
		fis = new FileInputStream(sname);
		p.load(fis);
	      }
	  }
	catch(Exception e)
	  {
	    // the optional config file is skipped if it can't be read
	  }
	finally
	  {
	    if (null != fis)
	      {
		try  { fis.close(); }
		catch (IOException ioex){}
	      }
	  }

	fis = null;

	if (session != null) {
	  fis = new FileInputStream(session);
	  p.load(fis);
	}

	rootDir     = new File(p.getProperty("basedir.1"));
	System.out.println("rootDir"+rootDir);
	// The counter file sits beside rootDir, not inside it.
	countFile   = rootDir.getParent() + sep + "vcount";
        
	initTags(p);

	// The order must match auxTags: image, series, study, patient.
	String[] key = {"image.auxtags","series.auxtags","study.auxtags","patient.auxtags"};

	for (int i=0;i<auxTags.length; i++) {
	  String[] auxKey = PropUtils.keysStartingWith(p, key[i]);
	  auxTags[i] = new HashMap();
	  for (int j=0; j < auxKey.length; j++) {
	    String str = p.getProperty(auxKey[j]);
	    System.out.println(key[i]+" = " + str);
	    // Each value is "group|element|class". Integer.decode accepts a 0x prefix. The class name
	    // "null" skips the entry, and the class needs a public no-arg constructor.
	    String sp[] = str.split("\\|");
	    if (!sp[2].equalsIgnoreCase("null")) {
	      DMTag tag = new DMTag(Integer.decode(sp[0]),Integer.decode(sp[1]));
	      // Create the plugin once during initialization and keep the instance
	      HpAuxTag aux = (HpAuxTag)Class.forName(sp[2]).newInstance();
	      auxTags[i].put(tag, aux);
	      System.out.println("adding " + sp[2]);
	    }
	  }
	}
      }
    catch (Exception ex)
      {
	// Any failure, including a missing basedir.1 or a malformed aux tag, is rethrown as
	// DMException.
	throw new DMException(ex);
      }
    finally
      {
	if (null != fis)
	  {
	    try  { fis.close(); }
	    catch (IOException ioex){}
	  }
      }
  }

  public void init(String session, String[] args) {
    setupProperties(session, args);
    if (Tap.logLevel >= Tap.LEVEL_FINE)
      Tap.log.fine(">>>>>>>>>>>useER:"+useER);
    if (useER) {
      setupEvents();
    }
  }

  protected void setupEvents() {
    try {
      // Port 5879 on the local host; a failed start is ignored and the client connects to whatever
      // server already listens there.
      EventRouter.startServer(5879);
    } catch (Exception ex){
      // the server may already be running
    }

    er = EventRouter.createClient();
    er.connect("127.0.0.1", 5879);
    EREventListener cl = new EREventListener() {
        public void event(EREvent[] e){
          for (int i=0; i<e.length; i++){
            DMEvent ev = null;
            if (e[i].getType().equals("DMEvent.COMPOSITE_ADDED")) {
              ev = new DMEvent(DMEvent.COMPOSITE_ADDED, e[i].getMessageAsString());
              // Only the added-composite event gets a source, the path after "install: ".
              ev.setSource(ev.getMessage().substring("install: ".length()));
            } else if (e[i].getType().equals("DMEvent.GENERAL_EVENT")) {
              // A general event from the router is passed on with the GENERAL_EVENT id.
              ev = new DMEvent(DMEvent.GENERAL_EVENT, e[i].getMessageAsString());
            }
            doNotify(ev);
          }
        }
      };
    er.addEREventListener("DMEvent.COMPOSITE_ADDED",0, cl);
    er.addEREventListener("DMEvent.GENERAL_EVENT",0, cl);
  }

  public void save(DMiObject o, Hashtable prop){
    DMiComposite[] comps = o.getComposites(null);
    for (int i=0; i<comps.length; i++)
      save(comps[i],prop);
  }

  public void save(DMiObject[] o, Hashtable prop){
    for (int i=0; i<o.length; i++)
      save(o[i], prop);
  }

  public void save(DMiComposite o, Hashtable prop){
    InputStream in;
    try{
      in = o.getInputStream();
      try {
        // The composite is re-installed from its stream, so it gets a new path under this root.
        install(in);
      } finally {
        in.close();
      }
    } catch (Exception ex){
      throw new DMException(ex);
    }
  }

  /**
   * Index 0 holds COMPOSITE_ADDED listeners, index 1 GENERAL_EVENT listeners.
   */
  ArrayList[] listeners = {new ArrayList(10), new ArrayList(10)};

  public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
    if (eventType == DMEvent.COMPOSITE_ADDED){
      listeners[0].add(listener);
    } else if (eventType == DMEvent.GENERAL_EVENT){
      listeners[1].add(listener);
    } else {
      System.out.println("Event type: "+eventType+" not supported!");
    }
  }

  public void removeDMEventListener(DMEventListener listener) {
    listeners[0].remove(listener);
    listeners[1].remove(listener);
  }

  /**
   * thread safe (between processes) counter
   */
  private int[] getNewPES(int[] ret, int incr) { //p=0 e=1 s=2
    FileOutputStream fos = null;
    RandomAccessFile raf = null;
    FileLock lock        = null;

    try {
      File f = new File(countFile);

      if (!f.getParentFile().exists())
	f.getParentFile().mkdirs();

      if (!f.exists()) {
	fos = new FileOutputStream(f);
	byte[] buff = new byte[12];
	fos.write(buff);
      }

      raf = new RandomAccessFile(f, "rw");
      FileChannel fc = raf.getChannel();
      // The file lock is held between processes, not between threads of one JVM; tryLock is polled
      // every 10 ms until it succeeds.
      do {
	lock = fc.tryLock();
	if (lock == null)
	  Thread.sleep(10);
      } while(lock == null);

      int p = raf.readInt();
      int e = raf.readInt();
      int s = raf.readInt();

      // Rewind so the three new values overwrite the old ones in place.
      raf.seek(0);

      // falls through: a new patient also gets a new study and series
      switch(incr){
      case 0:
	p++;
      case 1:
	e++;
      case 2:
	s++;
      }

      raf.writeInt(p);
      raf.writeInt(e);
      raf.writeInt(s);

      if (ret == null)
	ret = new int[3];

      ret[0] = p;
      ret[1] = e;
      ret[2] = s;

      return ret;

    } catch (Exception ex) {
      ex.printStackTrace();
      // Any failure, including an interrupted sleep, returns null and leaves ret as passed in.
      return null;
    } finally {
      if (null != fos)
	{
	  try     { fos.close(); }
	  catch (IOException ioex){}
	}
      // The lock is released before the file is closed.
      if (null != lock)
	{
	  try     { lock.release(); }
	  catch (IOException ioex){}
	}
      if (null != raf)
	{
	  try     { raf.close(); }
	  catch (IOException ioex){}
	}
    }
  }

  /**
   * Reads the key tags of each level from the config.
   */
  private void initTags(Properties config) throws IOException {
    String tags[] = new String[4];
    tags[0] = config.getProperty("patient.key");
    tags[1] = config.getProperty("study.key");
    tags[2] = config.getProperty("series.key");
    tags[3] = config.getProperty("image.key");

    tagValue[][] tv = new tagValue[4][];
    ArrayList toget = new ArrayList(10);

    for (int i=0; i<tags.length; i++){
      System.out.println("tags["+i+"]= "+tags[i]);
      // A key is a ';' separated list of "0xGGGG,0xEEEE" pairs. substring(2) drops the "0x" before
      // the hex parse, so "0x0010,0x0020" gives group 0x10, element 0x20.
      StringTokenizer toks = new StringTokenizer(tags[i], ";");
      tv[i] = new tagValue[toks.countTokens()];

      for (int j=0; j < tv[i].length; j++){
	String str = toks.nextToken();

	String ge[] = str.split(",");
	tv[i][j] = new tagValue(Integer.parseInt(ge[0].substring(2), 16),
				Integer.parseInt(ge[1].substring(2), 16));
	toget.add(tv[i][j]);
      }
    }
    for (int i=0; i < otherTags.length; i++) {
      toget.add(otherTags[i]);
    }

    patientTags      = tv[0];
    examTags         = tv[1];
    seriesTags       = tv[2];
    imageTags        = tv[3];

    tagsToGet        = (tagValue[])toget.toArray(new tagValue[toget.size()]);
    // Sorting fixes the order in which getDicomId joins key values; tagValue has to be Comparable
    // for this.
    Arrays.sort(tagsToGet);
  }
  // Builds the id of a level by joining the values of its key tags
  private String getDicomId(String level, tagValue[] tags){
    tagValue[] matchTags = null;
    String dicomId = "";
    if(level.equals("patient")){
      matchTags = patientTags;
    } else if(level.equals("study")){
      matchTags = examTags;
    } else if(level.equals("series")){
      matchTags = seriesTags;
    } else if(level.equals("image")){
      matchTags = imageTags;
    }
    int matched = 0;
    for(int i=0; i<tags.length; i++){
      for(int j = 0; j < matchTags.length; j++){
        if(tags[i].group == matchTags[j].group && tags[i].element == matchTags[j].element){
          dicomId = dicomId + tags[i].value;
          matched++;
          if(matched == matchTags.length){
            // we found all tags so return
            return dicomId;
          }
        }
      }
    }
    return dicomId;
  }
  /**
   * getMatiching compares this id with the one built by getDicomId(String, tagValue[]), so both
   * must join the same tags in the same order: ascending tag order, as tagsToGet is sorted.
   */
  private String getDicomId(DMiObject obj){
    tagValue[] matchTags = null;
    String dicomId = "";
    if(obj.getType().equals("patient")){
      matchTags = patientTags;
    } else if(obj.getType().equals("study")){
      matchTags = examTags;
    } else if(obj.getType().equals("series")){
      matchTags = seriesTags;
    } else if(obj.getType().equals("images")){
      matchTags = imageTags;
    }
    DMElement[] elem = new DMElement[matchTags.length];
    for(int i=0; i<elem.length; i++){
      elem[i] = new DMElement(matchTags[i].group, matchTags[i].element);
    }
    Arrays.sort(elem);
    obj.getValues(elem);
    for(int i=0; i< elem.length; i++){
      dicomId = dicomId + elem[i].value;
    }
    return dicomId;
  }
	/**
	 * Builds the install path for the DICOM data read from is, allocating new
	 * p/e/s directories when no matching patient, study or series exists.
	 */
	protected String getPath(InputStream is){
		int []count = new int[3]; // getNewPES fills all three counters
    		String fileName = null;
    		try	{
      			parser.setFile(is);
      			parser.fill(tagsToGet);
		}
    		catch (IOException ex)	{
      			throw new RuntimeException(ex);
    		}
    		finally	{
      			// The parser is shared by the session, so its file is cleared even when fill
      			// fails.
      			parser.clearFile();
    		}

    		String patientID = getDicomId("patient",tagsToGet);
    		String examID = getDicomId("study",tagsToGet);
    		String seriesID = getDicomId("series",tagsToGet);
    		String imageID = getDicomId("image",tagsToGet);

    		String modality = "" + Util.get(tagsToGet, 0x08, 0x60);
    		String imNum    = "" + Util.get(tagsToGet, 0x20, 0x13);

    		HyperPesiObject p_dmo = null;
    		HyperPesiObject e_dmo = null;
    		HyperPesiObject s_dmo = null;

    		String baseDir  = null;

    		// Consecutive files of one series reuse the last directory and skip the tree search.
    		if (patientID.equals(lastInstalled.pid) &&
    				examID.equals(lastInstalled.eid) &&
    				seriesID.equals(lastInstalled.sid)){
    			baseDir = lastInstalled.dir;
    		} else {
    			p_dmo = getMatiching(null, patientID);
    			if (p_dmo != null){
    				e_dmo = getMatiching(p_dmo, examID);
    				if (e_dmo != null){
    					s_dmo = getMatiching(e_dmo, seriesID);
    					if (s_dmo != null){
    						baseDir = s_dmo.path.getPath() + File.separator;
    					} else {
    						// New series under an existing study: with counts 3,8,13 this gives
    						// .../s14/.
    						if (getNewPES(count, 2) == null)
    							return null;
    						baseDir = e_dmo.path.getPath() + File.separator ;
    						baseDir = baseDir + "s" + count[2] + File.separator;
    					}
    				} else {
    					if (getNewPES(count, 1) == null)
    						return null;
    					baseDir = p_dmo.path.getPath() + File.separator ;
    					baseDir = baseDir + "e" + count[1] + File.separator;
    					baseDir = baseDir + "s" + count[2] + File.separator;
    				}
    			} else {
    				// New patient: all three counters move, giving rootDir/p<n>/e<n>/s<n>/.
    				if (getNewPES(count, 0) == null)
    					return null;
    				baseDir = rootDir.getPath() + File.separator ;
    				baseDir = baseDir + "p" + count[0] + File.separator;
    				baseDir = baseDir + "e" + count[1] + File.separator;
    				baseDir = baseDir + "s" + count[2] + File.separator;
    			}
    		}

    		lastInstalled.pid = patientID;
    		lastInstalled.eid = examID;
    		lastInstalled.sid = seriesID;
    		lastInstalled.dir = baseDir;

    		// The image id is hashed to keep the file name short
    		String name = "i" + Math.abs(imageID.hashCode())+ "." + modality + "DC." + imNum;
    		// the name must stay a single entry of the series directory
    		if (name.indexOf('/') >= 0 || name.indexOf(File.separatorChar) >= 0)
    			return null;
    		fileName = baseDir + name;
    		return fileName;
	}

  /**
   * Finds the child of parent (or the patient, if parent is null) whose
   * dicom id equals id, or null if there is none.
   */
  public HyperPesiObject getMatiching(HyperPesiObject parent, final String id){
    final HyperPesiObject[] child = new HyperPesiObject[1];

    DMiObjectReceiver or = new DMiObjectReceiver(){
        // Returning false stops the walk at the first match.
        public boolean gotOne(DMiObject o){
          if (id.equals(getDicomId(o))){
            child[0] = (HyperPesiObject)o;
            return false;
          }
          return true;
        }
      };

    if (parent == null){
      getChildren(null, or);
    } else {
      parent.getRelated(HyperPesiObject.levels[parent.level - 1], null, or);
    }
    return child[0];
  }

  /**
   * Installs the files into the directory tree.
   * @param files the files to install.
   * @param destroy if true, move the files into the dicom structure as opposed
   * to copying them.
   */
  public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException{
    long start = System.currentTimeMillis();
    for(int i = 0; i < files.length; i++){
      FileInputStream fis = new FileInputStream(files[i]);
      String  path;
      try {
        path = getPath(fis);
      } finally {
        fis.close();
      }

      if (path == null)
        throw new DMException("Install failed: " + files[i].getAbsolutePath());

      // the target file must not exist yet
      if (new File(path).exists())
        throw new DMException("Install failed: " + files[i].getAbsolutePath() + " already exists");

      if (destroy){
        if (!new File(path).getParentFile().exists())
          new File(path).getParentFile().mkdirs();
        // lets move the file to the pes-i filesystem
   	if (!files[i].renameTo(new File(path))){
          System.err.println("failed to move. file will be copied: " + files[i].getAbsolutePath());
          SimpleUtilities.copyFile(files[i].getAbsolutePath() , path);
          files[i].delete();
        }
        // The message prefix "install: " is stripped again by the event router listener to recover
        // the path.
        fireEvent(new DMEvent(DMEvent.COMPOSITE_ADDED, "install: " + path, path));
      } else {
        if (!new File(path).getParentFile().exists())
          new File(path).getParentFile().mkdirs();
        // keep orig files
	SimpleUtilities.copyFile(files[i].getAbsolutePath() , path);
        fireEvent(new DMEvent(DMEvent.COMPOSITE_ADDED, "install: " + path, path));
      }
      // Progress is printed every 100 files, with the time since the previous print.
      if ((i+1)%100==0) {
        System.out.println("Series "+((i+1)/100) + " installed in " + (System.currentTimeMillis() - start) + " ms");
        start = System.currentTimeMillis();
      }
    }
  }

  private static int unique=0;

  /**
   * Copies the stream to a stage file and installs it. The counter keeps the
   * stage file name unique when calls come within the same millisecond.
   */
  public void install(InputStream is) throws IOException{
    // The stage directory is rootDir's parent/pdb/stage, outside the tree that is walked for
    // composites.
    String path = rootDir.getParent() + sep + "pdb" + sep + "stage";
    if (!(new File(path)).exists())
      (new File(path)).mkdirs();
    // Hash, time and counter are added as numbers, not joined, so the name is all digits. For
    // example 500 + 2000 + 3 gives "2503".
    File toinstall = new File(path + sep + (Math.abs(this.hashCode()) + System.currentTimeMillis() + ++unique));
    SimpleUtilities.copyFile(is, toinstall.getAbsolutePath());
    // destroy is true, so the stage file is moved into the tree and not left behind.
    installFiles(new File[]{ toinstall }, true);
  }

  /**
   * Handles the file filter and composite cache commands.
   */
  public String[] send(String str) {
    // An unrecognised command returns an empty array. Cache commands return "-1" when the id is
    // not a file, else "0".
    String[] ret = new String[0];
    try {
      if ( str.startsWith(FILE_FILTER_CMD))  { 
        String fc = str.substring(FILE_FILTER_CMD.length(),str.length());
        System.out.println("fc="+fc);
        Class c = Class.forName(fc);
        // The filter class needs a public no-arg constructor; it replaces the filter used by
        // findAComposite.
        this.ffilter = (FileFilter)c.newInstance();
      } else if ( str.startsWith(PRINT_COMP_CACHE_CMD))  { 
        String rid = str.substring(PRINT_COMP_CACHE_CMD.length(),str.length());
        HyperPesiComposite comp = (HyperPesiComposite)getComposite(rid);
        ret = new String[1];
        if (null == comp) {
          ret[0] = "-1";
        } else {
          ret[0] = "0";
          comp.printCacheForDebugging();
        }
      } else if ( str.startsWith(REMOVE_TAG_FROM_COMP_CACHE_CMD))  { 
        String idAndTag = str.substring(REMOVE_TAG_FROM_COMP_CACHE_CMD.length(),str.length());
        // The format is "id,group,element"; any other token count answers "-1".
        String tokens[] = idAndTag.split(",");
        HyperPesiComposite comp = null;
        if (tokens.length == 3) {
          comp = (HyperPesiComposite)getComposite(tokens[0]);
        }
        ret = new String[1];
        if (null == comp) {
          ret[0] = "-1";
        } else {
          ret[0] = "0";
          int group = (Integer.decode(tokens[1])).intValue();
          int element = (Integer.decode(tokens[2])).intValue();
          comp.removeTagFromCache(new DMTag(group, element));
        }
      } else if ( str.startsWith(CLEAR_COMP_CACHE_CMD))  { 
        String rid = str.substring(CLEAR_COMP_CACHE_CMD.length(),str.length());
        HyperPesiComposite comp = (HyperPesiComposite)getComposite(rid);
        ret = new String[1];
        if (null == comp) {
          ret[0] = "-1";
        } else {
          ret[0] = "0";
          comp.clearCache();
        }
      }

      return ret;
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public DMiJob asynSend(String str){
    throw new UnsupportedOperationException("Method asynSend() not yet implemented.");
  }

  public DMiObject getDMiObject(String type, String id) {
    return makePesiObject(type, new File(id));
  }

  public void ClearCache() {
    // Clear the cache of every composite of the cached patients
    Set keys = patientCache.keySet();
    for (Iterator it = keys.iterator(); it.hasNext(); ) {
      // Composite caches are cleared before the maps are dropped, since only the cached patients
      // reach them.
      HyperPesiComposite[] comps = (HyperPesiComposite[])((HyperPesiObject)patientCache.get(it.next())).getComposites(null);
      if (null != comps && comps.length > 0) {
        for (int i = 0; i < comps.length; i++) {
          (comps[i]).clearCache();
        }
      }
    }

    patientCache.clear();
    compcache.clear();
    auxCache.clear();
  }

  public DMiJob[] getJobs(){
    throw new UnsupportedOperationException("Method getJobs() not yet implemented.");
  }

  void doNotify(DMEvent e){
    Iterator iter = null;
    if (e.getID() == DMEvent.COMPOSITE_ADDED){
      iter = listeners[0].iterator();
    } else if (e.getID() == DMEvent.GENERAL_EVENT){
      iter = listeners[1].iterator();
    }

    // A failing listener is logged and the rest are still called.
    while(iter != null && iter.hasNext()){
      try{
        ((DMEventListener)iter.next()).actionPerformed(e);
      } catch(Exception ex){
        ex.printStackTrace();
      }
    }
  }

  protected void fireEvent(DMEvent e){
    // Local listeners are notified before the event goes to the router.
    doNotify(e);
    if (useER){
      if (e.getID() == DMEvent.COMPOSITE_ADDED){
        er.sendEvent("DMEvent.COMPOSITE_ADDED", e.getMessage());
      } else if (e.getID() == DMEvent.GENERAL_EVENT){
        er.sendEvent("DMEvent.GENERAL_EVENT", e.getMessage());
      }
    }
  }

  public static void main(String[] args){
    DMSession s = new DMSession("pesi", "c:/dev/images/test", null);
    s.addDMEventListener(DMEvent.COMPOSITE_ADDED, new DMEventListener(){
        public void actionPerformed(DMEvent e){
          System.out.println("Got event: " + e);
        }
      });
    try{
      ImageCreator c = new ImageCreator();
      c.install(1,1,1,1,s);
      Thread.sleep(5000);
    } catch(Exception ex){
      ex.printStackTrace();
    }
    System.out.println("done");
  }

  public void close() {
    ;
  }

  protected HyperPesiObject makePesiObject(String type, File path) {
    return new HyperPesiObject(type, path, this);
  }
}
