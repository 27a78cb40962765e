/*
 * Gives DM system implementations a shared base: subclasses supply printing, space reservation,
 * selection, messaging and browser navigation, while this class holds the session, application
 * name, representative object and properties. init rejects a null name and uses empty Properties
 * when none are given. installWatchDog starts a daemon thread that checks whether the Swing event
 * thread still responds and, if it does not, hands off to a separate kill process.
 */
package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMSystem;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;

import javax.print.PrintService;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class CommonSystem extends DMSystem {
	/**
	 * Set by a task on the Swing event thread and cleared by the watchdog thread; volatile so each
	 * thread sees the other's write.
	 */
	static volatile boolean change = false;
	public static final String OPEN_FILM_COMPOSER = "open_filmComposer";
	public static final String LogOpenMode = "LOG_APPEND";
	protected DMSession dmss = null;
	protected String appname = null;
	protected DMObject dmo = null;
	protected Properties systemProperty = null;

	public static int getPid() {
		try {
			// On Linux, /proc/self resolves to the directory named by the current process id, so
			// /proc/1234 gives 1234; if the path is absent or its name is not numeric, the catch
			// returns -1.
			return Integer.parseInt(new File("/proc/self").getCanonicalFile().getName());
		} catch (Exception ex) {
			Tap.log.log(Level.WARNING, "Could not get the application process id", ex);
			return -1;
		}
	}

	public abstract boolean isSupportedSystem();

	public void init(String appname, Properties prop, String args[]) {
		if (appname == null) {
			throw new RuntimeException("Application name should be supplied");
		}
		this.appname = appname;
		if (prop == null) {
			this.systemProperty = new Properties();
		} else {
			this.systemProperty = prop;
		}
	}

	public void setRepresentativeDMObjet(DMObject dmo) {
		this.dmo = dmo;
	}

	public DMObject getRepresentativeDMObjet() {
		return this.dmo;
	}

	public abstract PrintService getPrintService();

	public abstract void spaceRelease(int n);

	public abstract void setControlAndDisplayAreaBounds(JPanel control, JPanel[] display);

	public abstract DMObject[] getSelection();

	public abstract String send(String s);

	public abstract void setSelection(DMObject[] objects);

	public abstract String getSystemName();

	public abstract int spaceReserve(long l);

	public abstract DMObject getNextInBrowser(DMObject obj, boolean next);

	public void installWatchDog(final int hangTimeinMilisecond) {
		Thread t = new Thread() {
			public void run() {
				while (true) {
					// Queued each cycle and run only if the event thread is still processing
					// events, so change stays false while that thread is blocked.
					SwingUtilities.invokeLater(new Thread(new Runnable() {
						public synchronized void run() {
							change = true;
						}
					}));
					try {
						Thread.sleep(hangTimeinMilisecond);
						if (change == false) {
							// The event thread did not respond in time: run the kill message process
							String cp = System.getProperty("java.class.path");
							String java1 = System.getProperty("java.home") + File.separator + "bin" + File.separator
									+ "java";
							String killMessageClass = System.getProperty("tap.killMessage",
									"com.ge.med.terra.tap.dm.KillMessage");
							// Starts a fresh JVM from the same Java home with this classpath,
							// running the class named by the tap.killMessage property or the
							// default.
							String str[] = { java1, "-cp", cp, killMessageClass };
							try {
								Process p = Runtime.getRuntime().exec(str);
								int t = p.waitFor();
								t = p.exitValue();
								// Only a zero exit code from that process ends this application;
								// any other code lets the watchdog keep looping.
								if (t == 0) {
									System.exit(0);
								}

							} catch (Exception ex) {
								Tap.log.log(Level.WARNING, "", ex);
								ex.printStackTrace();
							}
						}
						// Reset after every check, so the next cycle needs a new confirmation from
						// the event thread.
						change = false;
					} catch (InterruptedException ex) {
						Tap.log.log(Level.WARNING, "", ex);
					}
				}
			}
		};
		t.setDaemon(true);
		t.setName("WatchDog");
		t.start();
	}

	public DMSession getLocalDB() {
		return this.dmss;
	}

	public Properties getDMSystemProperties() {
		return this.systemProperty;
	}
}
