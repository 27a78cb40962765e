package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.hyperpesi.HyperPesiSession;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.er.EventRouter;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A pesi folder, named by the session name: below the root a folder pN for each patient, in it a
 * folder eN for each study (exam), in that a folder sN for each series, numbered on from the
 * counters kept in vcount, and in the series folder a file iH.MDC.N for each image (H a hash of
 * its key, M its modality, N its image number). A series folder may also hold v_headers and
 * v_headers.index (see VheadersAuxObject). Beside the root folder lie vcount, pdb/stage (files
 * being installed) and update (files being rewritten by setValues).
 * Files are installed by the rules of the hyper session (same layout, key tags from its config),
 * so both kinds of session read the same folder.
 */
public class PesiSession implements DMiSession
	{
	public static final String RESTRICT_IMAGES_CMD = "RestrictImages=";

	public File rootDir;

	/**
	 * While true, the default, only files whose names start with "i" are images;
	 * "RestrictImages=false" lets in every file.
	 */
	boolean restrictImages = true;

	/**
	 * Names starting with "v" (v_headers, v_headers.index) are never images.
	 */
	public FileFilter ffilter = new FileFilter()
		{
		public boolean accept(File f)
			{
			String name = f.getName();
			if (name.startsWith("v"))
				return false;
			return !restrictImages || name.startsWith("i") || name.startsWith("I") || f.isDirectory();
			}
		};

	/** Computed (group 1) values: a map of path to value for each tag. */
	protected HashMap auxCache = new HashMap();
	/** Weak references to the composites, keyed by file. */
	protected HashMap compcache = new HashMap();

	final int MAX_ENTRIES = 200000;
	/**
	 * The hashCode of a SOP instance UID to the path of its file, relative to rootDir or
	 * absolute. The oldest entry goes once it is full.
	 */
	public Map SOPcache = Collections.synchronizedMap(new LinkedHashMap(MAX_ENTRIES)
		{
		public boolean removeEldestEntry(Map.Entry eldest)
			{
			return size() > MAX_ENTRIES;
			}
		});

	boolean useER = Tap.getProperty("tap.dm.pesi.useEventRouter", "false").trim().equalsIgnoreCase("true");
	/** Sends the updates of this session to the other processes when useER is set. */
	EventRouter er;

	/** Places installed files in the folder. */
	private HyperPesiSession installer;
	/** Listeners by event type, a Vector each. */
	private Hashtable listeners = new Hashtable();

	public void init(String session, String[] args)
		{
		if (session == null)
			throw new DMException("A pesi session needs its folder");
		rootDir = new File(session).getAbsoluteFile();
		installer = new HyperPesiSession();
		installer.init(null, args);
		installer.rootDir = rootDir;
		installer.countFile = rootDir.getParent() + File.separator + "vcount";
		installer.addDMEventListener(DMEvent.COMPOSITE_ADDED, 0, new DMEventListener()
			{
			public void actionPerformed(DMEvent e)
				{
				fireEvent(e);
				}
			});
		if (useER)
			{
			// the installer started the router, or found one running
			er = EventRouter.createClient();
			er.connect("127.0.0.1", 5879);
			}
		}

	/**
	 * The composite of a file; the same one while it is in use, so its values are read once.
	 */
	protected PesiComposite makeNewPesiComposite(File path)
		{
		WeakReference r = (WeakReference) compcache.get(path);
		PesiComposite pc = (r == null) ? null : (PesiComposite) r.get();
		if (pc == null)
			{
			pc = new PesiComposite(path, this);
			compcache.put(path, new WeakReference(pc));
			}
		return pc;
		}

	/**
	 * The first file found going down from root, null when there is none there.
	 */
	public PesiComposite findAComposite(File root)
		{
		while (root.isDirectory())
			{
			File[] list = root.listFiles(ffilter);
			if (list == null || list.length == 0)
				return null;
			root = list[0];
			}
		return makeNewPesiComposite(root);
		}

	protected void recursivelyFindComposites(File root, ArrayList comps)
		{
		File[] c = root.listFiles(ffilter);
		for (int i=0; c != null && i<c.length; i++)
			{
			if (c[i].isDirectory())
				recursivelyFindComposites(c[i], comps);
			else
				comps.add(makeNewPesiComposite(c[i]));
			}
		}

	/**
	 * A query on the SOP instance UID (0008,0018) of a file read before is answered from the
	 * SOP cache: true when cb got the object.
	 */
	public boolean checkSOPQuery(String type, DMQuery q, DMiObjectReceiver cb)
		{
		if (q == null || q.group != 0x0008 || q.element != 0x0018 || q.sval == null)
			return false;
		String path = (String) SOPcache.get(new Integer(q.sval.hashCode()));
		if (path == null)
			return false;
		File f = new File(path);
		if (!f.isAbsolute())
			f = new File(rootDir, path);
		PesiObject o = new PesiObject(type, f, this);
		if (!f.exists() || !q.valid(o))
			return false;
		cb.gotOne(o);
		return true;
		}

	/** PES-I ids are path names; a folder or a missing file gives null. */
	public DMiComposite getComposite(String id)
		{
		File f = new File(id);
		return (f.isFile()) ? makeNewPesiComposite(f) : null;
		}

	public DMiComposite[] getComposites()
		{
		ArrayList list = new ArrayList();
		recursivelyFindComposites(rootDir, list);
		return (PesiComposite[]) list.toArray(new PesiComposite[list.size()]);
		}

	public int getNumberOfComposites()
		{
		return getComposites().length;
		}

	public DMiObject[] getChildren(DMQuery q)
		{
		return getRelated("patient", q);
		}

	public void getChildren(DMQuery q, DMiObjectReceiver cb)
		{
		getRelated("patient", q, cb);
		}

	public DMiObject[] getRelated(String ieType, DMQuery q)
		{
		final ArrayList list = new ArrayList();
		getRelated(ieType, q, new DMiObjectReceiver()
			{
			public boolean gotOne(DMiObject ob)
				{
				list.add(ob);
				return true;
				}
			});
		return (DMiObject[]) list.toArray(new DMiObject[list.size()]);
		}

	/**
	 * Each patient folder that is not empty gives the objects of the type below it; cb returning
	 * false ends the walk after the current patient.
	 */
	public void getRelated(String ieType, DMQuery q, final DMiObjectReceiver cb)
		{
		if (checkSOPQuery(ieType, q, cb))
			return;
		final boolean[] more = { true };
		DMiObjectReceiver r = new DMiObjectReceiver()
			{
			public boolean gotOne(DMiObject ob)
				{
				if (more[0])
					more[0] = cb.gotOne(ob);
				return more[0];
				}
			};
		File[] pats = rootDir.listFiles(ffilter);
		for (int i=0; pats != null && i<pats.length && more[0]; i++)
			{
			String[] content = pats[i].list();
			if (content != null && content.length > 0)
				new PesiObject("patient", pats[i], this).getRelated(ieType, q, r);
			}
		}

	public DMiObject getDMiObject(String type, String id)
		{
		return new PesiObject(type, new File(id), this);
		}

	public void save(DMiObject o, Hashtable prop)
		{
		DMiComposite[] comps = o.getComposites(null);
		for (int i=0; i<comps.length; i++)
			save(comps[i], prop);
		}

	public void save(DMiObject[] o, Hashtable prop)
		{
		for (int i=0; i<o.length; i++)
			save(o[i], prop);
		}

	public void save(DMiComposite o, Hashtable prop)
		{
		try
			{
			InputStream in = o.getInputStream();
			try
				{
				install(in);
				}
			finally
				{
				in.close();
				}
			}
		catch (IOException ex)
			{
			throw new DMException(ex);
			}
		}

	public void install(InputStream is) throws IOException
		{
		installer.install(is);
		}

	public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException
		{
		installer.installFiles(files, destroy);
		}

	public void addDMEventListener(int eventType, int freq, DMEventListener listener)
		{
		synchronized (listeners)
			{
			Vector v = (Vector) listeners.get(new Integer(eventType));
			if (v == null)
				listeners.put(new Integer(eventType), v = new Vector());
			v.add(listener);
			}
		}

	public void removeDMEventListener(DMEventListener listener)
		{
		synchronized (listeners)
			{
			for (Iterator it = listeners.values().iterator(); it.hasNext(); )
				((Vector) it.next()).remove(listener);
			}
		}

	/**
	 * The listeners of the event's type and those of GENERAL_EVENT hear it.
	 */
	protected void fireEvent(DMEvent e)
		{
		Vector all = new Vector();
		synchronized (listeners)
			{
			Vector v = (Vector) listeners.get(new Integer(e.getID()));
			if (v != null)
				all.addAll(v);
			v = (Vector) listeners.get(new Integer(DMEvent.GENERAL_EVENT));
			if (v != null && e.getID() != DMEvent.GENERAL_EVENT)
				all.addAll(v);
			}
		for (int i=0; i<all.size(); i++)
			{
			try
				{
				((DMEventListener) all.get(i)).actionPerformed(e);
				}
			catch (Exception ex)
				{
				ex.printStackTrace();
				}
			}
		}

	/**
	 * "RestrictImages=true|false"; other commands are not known. Returns no values.
	 */
	public String[] send(String command)
		{
		if (command.startsWith(RESTRICT_IMAGES_CMD))
			restrictImages = Boolean.valueOf(command.substring(RESTRICT_IMAGES_CMD.length()).trim()).booleanValue();
		return new String[0];
		}

	public DMiJob asynSend(String command)
		{
		throw new UnsupportedOperationException("Method asynSend() not yet implemented.");
		}

	public DMiJob[] getJobs()
		{
		throw new UnsupportedOperationException("Method getJobs() not yet implemented.");
		}

	/**
	 * Drops the values read so far, so the files are read again.
	 */
	public void ClearCache()
		{
		for (Iterator it = compcache.values().iterator(); it.hasNext(); )
			{
			PesiComposite pc = (PesiComposite) ((WeakReference) it.next()).get();
			if (pc != null)
				pc.clearCache();
			}
		compcache.clear();
		auxCache.clear();
		installer.ClearCache();
		}

	public void close()
		{
		}
	}
