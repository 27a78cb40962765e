package com.ge.med.cse.apps.cdviewer.sync;

import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named thread that runs the jobs submitted to it one after the other, in the order they were
 * submitted. There is one thread per name; it is a daemon, so it does not keep the application
 * alive. A job that throws is logged and the next job runs.
 */
public class BackgroundThread extends Thread {

	private static final Logger logger = Logger.getLogger(BackgroundThread.class.getName());

	private static Hashtable threads = new Hashtable();

	private Vector queue = new Vector();

	private BackgroundThread(String name) {
		super(name);
		setDaemon(true);
	}

	/**
	 * Returns the thread of the given name, started on first use.
	 */
	public static synchronized BackgroundThread getBackgroundThread(String name) {
		BackgroundThread t = (BackgroundThread) threads.get(name);
		if (t == null) {
			t = new BackgroundThread(name);
			threads.put(name, t);
			t.start();
		}
		return t;
	}

	/**
	 * Queues the job; it runs on this thread after the jobs queued before it.
	 */
	public void submit(Runnable job) {
		synchronized (queue) {
			queue.add(job);
			queue.notify();
		}
	}

	public void run() {
		while (true) {
			Runnable job;
			synchronized (queue) {
				while (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				job = (Runnable) queue.remove(0);
			}
			try {
				job.run();
			} catch (Throwable t) {
				logger.log(Level.WARNING, "background job failed on " + getName(), t);
			}
		}
	}
}
