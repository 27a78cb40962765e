package com.ge.med.cse.cvf.prefs;

/**
 * A panel whose settings are saved as the user's defaults: XpSavePrefsAction calls sync, which
 * writes the settings into the preference stores, and then flushes them.
 */
public interface XpIPrefsCallBack {

	public void sync();
}
