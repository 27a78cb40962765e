package com.ge.med.cse.cvf.controls;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Holds the left mouse button mode that every CvMouseController of the application shares. A
 * change is told to the listeners as the property "MouseMode"; -1 means no mode was set yet.
 */
public class CvMouseControlManager {

	private static CvMouseControlManager instance = null;

	private int mouseMode = -1;

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	private CvMouseControlManager() {
	}

	/**
	 * Returns the manager of the application, creating it on first use.
	 */
	public static synchronized CvMouseControlManager getInstance() {
		if (instance == null) {
			instance = new CvMouseControlManager();
		}
		return instance;
	}

	public int getMouseMode() {
		return mouseMode;
	}

	/**
	 * Sets the shared mode and tells the listeners when it changed.
	 */
	public void setMouseMode(int mode) {
		int old = mouseMode;
		mouseMode = mode;
		support.firePropertyChange("MouseMode", old, mode);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}

	/**
	 * Drops the listeners and the mode; the next getInstance starts a new manager.
	 */
	public void dispose() {
		PropertyChangeListener[] ls = support.getPropertyChangeListeners();
		for (int i = 0; i < ls.length; i++) {
			support.removePropertyChangeListener(ls[i]);
		}
		synchronized (CvMouseControlManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
