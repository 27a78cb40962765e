package com.ge.med.cse.cvf.prefs;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.awt.event.ActionEvent;
import java.util.Random;
import java.util.prefs.BackingStoreException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Saves the user preferences. Works in conjunction with the XpIPrefsCallBack
 * implementer. Also changes a client property of the capable component.
 *
 */
public class XpSavePrefsAction extends AbstractAction implements PlasmaControl {
	
	/**
	 * Also used as the client-property key that actionPerformed changes, so listeners watch this
	 * key for saves.
	 */
	public static final String ACTION_KEY = "XP_SAVE_PREFS";
	
	/** This is used to notify others that user prefs are changed. */
	public static final String PREFS_CHANGED = "PREFS_CHANGED";

	protected XpIPrefsCallBack callback;
	protected Capable cap;
	
	/**
	 * configure() runs from the constructor, so a subclass override runs before the subclass's own
	 * fields are initialised.
	 */
	public XpSavePrefsAction(XpIPrefsCallBack instance) {
		callback = instance;
		
		configure();
	}
	
	//---------------------------------------------------------------------------------
	// implementation of  PlasmaControl
	//---------------------------------------------------------------------------------
	
	public void setCapable(Capable s) {
		cap = s;
	}

	public void actionPerformed(ActionEvent e) {
		// The callback writes its values into the preference stores first, so the sync and flush
		// below persist them; a null callback only flushes.
		if (callback != null) {
			callback.sync(); //update the appropriate preference store(s)
		}
		
		try {
			// A backing-store failure is printed and not rethrown, so the client property below
			// still changes.
			CvPropertiesManager.getUserPreferences().sync();
			CvPropertiesManager.getUserPreferences().flush();
		} catch (BackingStoreException e1) {
			e1.printStackTrace();
		} //update the DS
		
		// A fresh random double makes the new value differ from the last one, so putClientProperty
		// fires a property change on every save.
		if (cap instanceof JComponent) { //notify people that user preferences have changed
			((JComponent)cap).putClientProperty(ACTION_KEY,new Random().nextDouble());
		}
	}

	protected void configure() {
		javax.swing.Icon ico = CvUtils.getIcon("XP_SAVE_PREFS_ICON");
		String tooltip = CvUtils.getResourceBundle().getString("XP_SAVE_PREFS_TOOLTIP");
		String strName = CvUtils.getResourceBundle().getString("XP_SAVE_PREFS_NAME");
		
		// Each value is set only when present, leaving the action's existing entry otherwise.
		if (ico != null)putValue(SMALL_ICON, ico);
		if (tooltip != null)putValue(SHORT_DESCRIPTION,tooltip);
		if (strName != null)putValue(NAME, strName);
	}
}
