package com.ge.med.cse.apps.cdviewer.sync;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 
 * This object wraps the DMiSession-compliant Data Management object and
 * synchronize access between the various threads in the application. Threads
 * such as BackgroundThread, SwingUtilities, updateUI threads, etc. will access
 * the data source through this object. Hence this object overrides all the
 * method in DMiSession.
 */
public class SyncSession implements DMiSession {
	/**
	 * Listener callbacks are queued on this background thread instead of running on the thread
	 * that fires the event.
	 */
	BackgroundThread eventQueue =
		BackgroundThread.getBackgroundThread(SyncSession.class.getName());
	
	/**
	 * Maps each caller's listener to the proxy registered with the peer, so removal can find that
	 * proxy; adding the same listener again reuses its proxy.
	 */
	Map listenerMap = new HashMap();

	/**
	 * DMEventListener doesn't support synchronization, so we need to wrap it so
	 * the events are delivered on the background event thread.
	 */
	private class EventJob implements Runnable {

		private DMEventListener listener;
		private DMEvent event;
		EventJob(DMEventListener l, DMEvent e) {
			listener = l;
			event = e;
		}
		
		public void run() {
			listener.actionPerformed(event);
		}
	}

	private class EventListener implements DMEventListener {
		private DMEventListener target;
		EventListener(DMEventListener l) {
			target = l;
		}
		
		/**
		 * Only queues the event, so the wrapped listener runs later on eventQueue, not inside this
		 * call.
		 */
		public void actionPerformed(DMEvent e) {
			eventQueue.submit(new EventJob(target, e));
		}
	}

	/**
	 * Stays null until init is called, and every other method reads it, so init must come first.
	 */
	protected DMSession session = null;

	/**
	 * Get the DMSession that is about being wrapped. Use this object ONLY if
	 * you know what you are doing and possibly ONLY on the main UI thread.
	 */
	public DMSession getWrappedSession() {
		return session;
	}

	/**
	 * Objects from the peer are wrapped with this session before they are returned.
	 */
	public synchronized DMiComposite getComposite(String id) {
		return new SyncComposite(this, session.getPeer().getComposite(id));
	}

	public synchronized DMiComposite[] getComposites() {
		return SyncComposite.wrap(this, session.getPeer().getComposites());
	}

	public synchronized int getNumberOfComposites() {
		return session.getPeer().getNumberOfComposites();
	}

	public synchronized DMiObject[] getChildren(DMQuery q) {
		return SyncObject.wrap(this, session.getPeer().getChildren(q));
	}

	public synchronized DMiObject[] getRelated(String ieType, DMQuery q) {
		return SyncObject.wrap(this, session.getPeer().getRelated(ieType, q));
	}

	public synchronized void getRelated(
		String type,
		DMQuery q,
		DMiObjectReceiver cb) {
		SyncObjectReceiver sor = new SyncObjectReceiver(this, cb);
		session.getPeer().getRelated(type, q, sor);
	}

	public synchronized void getChildren(DMQuery q, DMiObjectReceiver cb) {
		SyncObjectReceiver sor = new SyncObjectReceiver(this, cb);
		session.getPeer().getChildren(q, sor);
	}

	/**
	 * The type goes first and the config follows in order: type "x" with config {"a","b"} gives
	 * {"x","a","b"}. An empty config gives just {type}.
	 */
	public synchronized void init(String type, String[] config) {
		String[] args = null;
		args = new String[config.length + 1];
		args[0] = type;
		for (int i = 0; i < config.length; i++)
			args[i + 1] = config[i];
		session = new DMSession(args);
	}

	public synchronized void save(DMiObject o, Hashtable prop) {
		session.getPeer().save(o, prop);
	}

	public synchronized void save(DMiObject[] o, Hashtable prop) {
		session.getPeer().save(o, prop);
	}

	public synchronized void save(DMiComposite o, Hashtable prop) {
		session.getPeer().save(o, prop);
	}

	public synchronized void addDMEventListener(
		int eventType,
		int freq,
		DMEventListener listener) {
			EventListener proxy = (EventListener) listenerMap.get(listener);
			if (proxy == null) {
				proxy = new EventListener(listener);
				listenerMap.put(listener, proxy);
			}
			session.getPeer().addDMEventListener(eventType, freq, proxy);
	}

	/**
	 * Listeners that were never added are ignored. The map entry is dropped only after the peer
	 * has removed the proxy.
	 */
	public synchronized void removeDMEventListener(DMEventListener listener) {
		EventListener proxy = (EventListener) listenerMap.get(listener);
		if (proxy != null) {
			session.getPeer().removeDMEventListener(proxy);
			listenerMap.remove(listener);
		}
	}

	public synchronized void installFiles(File[] files, boolean destroy)
		throws java.io.FileNotFoundException, java.io.IOException {
		session.getPeer().installFiles(files, destroy);
	}

	public synchronized void install(InputStream is) throws IOException {
		session.getPeer().install(is);
	}

	public synchronized String[] send(String command) {
		return session.getPeer().send(command);
	}

	public synchronized DMiJob asynSend(String command) {
		return session.getPeer().asynSend(command);
	}

	public synchronized DMiObject getDMiObject(String type, String id) {
		return new SyncObject(this, session.getPeer().getDMiObject(type, id));
	}

	public synchronized void ClearCache() {
		session.getPeer().ClearCache();
	}

	public synchronized DMiJob[] getJobs() {
		return session.getPeer().getJobs();
	}

	public synchronized void close() {
		session.getPeer().close();
	}

	/**
	 * Because close is synchronized, this waits for any call still running on the session.
	 */
	protected void finalize() throws Throwable {
		try {
			close();
		} finally {
			super.finalize();
		}
	}
}
