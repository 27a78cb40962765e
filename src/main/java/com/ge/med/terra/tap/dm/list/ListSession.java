package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * This class is a DMiSession implementation that allows for persistent,
 * cross-session, lists of DM Abstraction IEs.  Objects from any imaging
 * repository are stored and retrieved through their originating sessions.
 */
public class ListSession implements DMiSession
{
    /**
     * These are indices into LEVELS. The type strings also supply getId's prefix: "PA", "ST", "SE"
     * or "IM".
     */
    public static final int PATIENT=0;
    public static final int STUDY=1;
    public static final int SERIES=2;
    public static final int IMAGE=3;
    public static final String[] LEVELS = new String[] {
        "patient",
        "study",
        "series",
        "image"
    };

    protected ListDB dbData;

    /**
     * This is both the cache's initial capacity and its eviction bound.
     */
    final int MAX_SIZE=200000; 
    
    // cache of object infos by id, evicting the eldest entry beyond MAX_SIZE
    protected Map cache = new LinkedHashMap(MAX_SIZE) {
        // LinkedHashMap calls this after every put. With the default insertion order, the entry
        // put earliest is dropped once there are more than 200000. An evicted ID stays in dbData,
        // where getInfo finds its info again.
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_SIZE;
        }
    };

	public void ClearCache(){
	}

	/**
	 * @see DMiSession#addDMEventListener(int, int, DMEventListener)
	 */
	public void addDMEventListener(
		int eventClass,
		int eventMask,
		DMEventListener listener)
	{
		// no-op
	}

	/**
	 * @see DMiSession#asynSend(String)
 	 */
	public DMiJob asynSend(String queryString)
	{
		// no-op
        return (null);
	}

	/**
     * @see DMiSession#close()
     */
	public void close()
	{
		// no-op
	}

	/**
     * get all patients
     */
    public DMiObject[] getChildren(DMQuery q)
	{
        // what's our top level?
        return (getRelated(LEVELS[PATIENT], q));
    }

    /**
     * This is the streaming form of getChildren. It stops early once the receiver returns false.
     */
    public void getChildren(DMQuery q, DMiObjectReceiver cb)
	{
        // what's our top level?
        getRelated(LEVELS[PATIENT], q, cb);
    }

	/**
	 * @see DMiSession#getComposite(String)
 	 */
	public DMiComposite getComposite(String id)
	{
        // This returns null for a null ID, for an ID without a '|' after the first character, or
        // when no composite's original ID matches.
        return (createListComposite(id));
    }

	/**
	 * @see DMiSession#getComposites()
 	 */
	public DMiComposite[] getComposites()
	{
        String[] ids = this.dbData.getIds();
        HashSet result = new HashSet(ids.length);
        for (int i=0; i<ids.length; i++) {
            ListObject dmo = createListObject(ids[i]);
            DMiComposite[] comps = dmo.getComposites(null);
            for (int j=0; j<comps.length; j++)
                result.add(comps[j]);
        }
		return ((DMiComposite[])result.toArray(new DMiComposite[result.size()]));
	}

	/**
	 * @see DMiSession#getDMiObject(String, String)
 	 */
	public DMiObject getDMiObject(String type, String ieid)
	{
        return (createListObject(ieid));
    }

	/**
	 * @see DMiSession#getJobs()
 	 */
	public DMiJob[] getJobs()
	{
		// just this session, no jobs
        throw (new UnsupportedOperationException("Method ListSession:getJobs() not implemented."));
	}

	/**
	 * @see DMiSession#getNumberOfComposites()
 	 */
	public int getNumberOfComposites()
	{
        String[] ids = this.dbData.getIds();
        HashSet result = new HashSet(ids.length);
        for (int i=0; i<ids.length; i++) {
            DMiObject dmo = createListObject(ids[i]);
            DMiComposite[] comps = dmo.getComposites(null);
            for (int j=0; j<comps.length; j++)
                result.add(comps[j]);
        }
		return (result.size());
	}

	/**
	 * @see DMiSession#getRelated(String, DMQuery)
 	 */
	public DMiObject[] getRelated(String ieType, DMQuery q)
	{
        // This receiver always returns true, so every match is collected.
        final ArrayList list = new ArrayList();
        DMiObjectReceiver rcvr = new DMiObjectReceiver() {
                public boolean gotOne(DMiObject ob) {
                    list.add(ob);
                    return (true);
                }
            };
        getRelated(ieType, q, rcvr);
		return ((DMiObject[])list.toArray(new DMiObject[list.size()]));
	}

	/**
	 * @see DMiSession#getRelated(String, DMQuery, DMiObjectReceiver)
 	 */
	public void getRelated(String type,
                           DMQuery q,
                           DMiObjectReceiver cb)
	{
        String[] ids = this.dbData.getIds();
        // Matches are gathered into a HashSet before any are delivered. The receiver therefore
        // sees them in no defined order, and only after every stored ID has been visited.
        HashSet result = new HashSet(ids.length);
        for (int i=0; i<ids.length; i++) {
            ListObject dmo = createListObject(ids[i]);
            // This is an exact string comparison, so type must be spelled as in LEVELS. A stored
            // object of a different type is searched for related objects of the wanted type
            // instead.
            if (dmo.getType().equals(type))
                result.add(dmo);
            else {
                DMiObject[] objs = dmo.getRelated(type, q);
                for (int j=0; j<objs.length; j++)
                    result.add(objs[j]);
            }
        }
        Iterator iter = result.iterator();
        while(iter.hasNext()) {
            // The cast holds because both branches add ListObjects: createListObject returns one,
            // and ListObject.getRelated builds a ListObject[].
            ListObject dmo = (ListObject)iter.next();
            // A null query accepts everything. The query is applied only here, on the collected
            // set, and not to the stored top-level objects.
            if ((q == null) || (q.valid(dmo))) {
                // A false answer from the receiver ends delivery at once.
                if (!cb.gotOne(dmo))
                    return;
            }
        }
    }

	/**
	 * @see DMiSession#init(String, String[])
 	 */
	public void init(String sessionName, String[] params)
	{
        // setup the dbData
        this.dbData = new ListDB(sessionName);

        // load the cache with the current data
        ListObjectInfo[] data = this.dbData.getAll();
        // If more than MAX_SIZE entries are stored, the ones loaded first are evicted from the
        // cache as loading goes on.
        for (int i=0; i<data.length; i++) {
            ListObjectInfo info = data[i];
            this.cache.put(info.getId(), info);
        }
	}

	/**
	 * @see DMiSession#install(InputStream)
 	 */
	public void install(InputStream strm) throws IOException
	{
        throw (new UnsupportedOperationException("Method ListSession:install() not supported."));
	}

	/**
	 * @see DMiSession#installFiles(File[], boolean)
 	 */
	public void installFiles(File[] fileList, boolean merge)
		throws FileNotFoundException, IOException
	{
        throw (new UnsupportedOperationException("Method ListSession:installFiles() not supported."));
	}

	/**
	 * @see DMiSession#removeDMEventListener(DMEventListener)
 	 */
	public void removeDMEventListener(DMEventListener eventListener)
	{
		// no-op
	}

	/**
	 * @see DMiSession#save(DMiObject, Hashtable)
 	 */
	public void save(DMiObject object, Hashtable privateData)
	{
        DMiObject[] dmoArray = new DMiObject[] { object };
        save(dmoArray, privateData);
	}

	/**
	 * @see DMiSession#save(DMiObject[], Hashtable)
 	 */
	public void save(DMiObject[] objects, Hashtable privateData)
	{
        // privateData must map "From" to the originating DMSession. Without it, dms is null and
        // the next line throws NullPointerException. The session arguments are stored so that
        // createListObject can reopen that session later.
        DMSession dms = (DMSession)privateData.get("From");
        String[] args = dms.getSessionArgs();
        for (int i=0; i<objects.length; i++) {
            ListObjectInfo info = new ListObjectInfo(getId(objects[i]), objects[i], args);
            this.dbData.add(info);
            this.cache.put(info.getId(), info);
        }
   	}

	/**
	 * @see DMiSession#save(DMiComposite, Hashtable)
 	 */
	public void save(DMiComposite composite, Hashtable privateData)
	{
        DMSession dms = (DMSession)privateData.get("From");
        String[] args = dms.getSessionArgs();
        // A composite is stored under "CO" plus its ID, with type "image" and its own ID as the
        // original ID.
        ListObjectInfo info = new ListObjectInfo(getId(composite), composite.getID(), LEVELS[IMAGE], args);
        this.dbData.add(info);
        this.cache.put(info.getId(), info);
	}

	/**
	 * @see DMiSession#send(String)
 	 */
	public String[] send(String query)
	{
        // forward the query to all sessions known to the list
        DMSession[] sessions = this.dbData.getSessions();
        for (int i=0; i<sessions.length; i++)
            sessions[i].send(query);
        // The forwarded sends' results are discarded, and this always returns null.
        return (null);
	}

    protected ListObject createListObject(String ieid)
    {
        // ieid must be in the cache or dbData. Otherwise info is null and the next line throws
        // NullPointerException.
        ListObjectInfo info = getInfo(ieid);
        // The object is fetched again through the session it came from, identified by the stored
        // arguments.
        DMSession session =  DMSession.getSession(info.getSessionArgs());
        DMObject dmo = session.getDMObject(info.getType(), info.getOriginalId());
        return (new ListObject(ieid, dmo.getPeer(), this));
    }

    protected ListObject createListObject(String parentIeId, DMiObject dmo)
    {
        // A related object inherits its parent's session arguments, so the parent ID must still be
        // cached or saved in dbData.
        String[] args = getInfo(parentIeId).getSessionArgs();
        ListObjectInfo info = new ListObjectInfo(getId(dmo), dmo, args);
        // This put may evict the eldest cache entry.
        cache.put(info.getId(), info);
        return (new ListObject(info.getId(), dmo, this));
    }

    protected ListObjectInfo getInfo(String ieid)
    {
        ListObjectInfo info = (ListObjectInfo)cache.get(ieid);
        // A saved entry evicted from the cache is read from dbData and cached again.
        ListObjectInfo[] saved = (info == null) ? this.dbData.getAll() : new ListObjectInfo[0];
        for (int i=0; i<saved.length; i++)
            if (saved[i].getId().equals(ieid))
                cache.put(ieid, info = saved[i]);
        return (info);
    }

    protected ListComposite createListComposite(String id)
    {
    	ListComposite composite = null;
        
        if (id == null) {
        	return composite;
        }
    	
    	// composite ids have the form "<objectId>|<originalCompositeId>"
    	int index;
    	// Using > 0 rejects both a missing '|' and a leading one. The split is made at the first
    	// '|', and the rest, including any later '|', is the original composite ID.
    	if ((index = id.indexOf('|')) > 0) {
    		String objId = id.substring(0, index);
            String compId = id.substring(index + 1);
    		ListObject dmo = createListObject(objId);
    		ListComposite[] dmc = (ListComposite[])dmo.getComposites(null);
    		for (int i = 0; i < dmc.length; i++) {
    			// The match is against the delegate's own ID, the part after the '|'.
    			if (dmc[i].getOriginalId().equals(compId)) {
    				composite = dmc[i];
    				break;
    			}
    		}
    	}

    	return (composite);
    }

    protected static String getId(DMiObject dmo)
    {
        // The type must have at least two characters, or substring throws. For example, "series"
        // with ID "9" gives "SE9".
        String prefix = dmo.getType().substring(0, 2).toUpperCase();
        String id = prefix + dmo.getID();
        Tap.log.log(Level.FINE, "Object ID={0}", id);
        return (id);
    }

    protected static String getId(DMiComposite dmc)
    {
        // Composites always get "CO", whatever their type, so their keys cannot collide with
        // object keys from getId(DMiObject).
        String prefix = "CO";
        String id = prefix + dmc.getID();
        Tap.log.log(Level.FINE, "Object ID={0}", id);
        return (id);
    }
}
