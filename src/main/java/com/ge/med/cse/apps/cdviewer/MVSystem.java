package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.peerutils.CommonSystem;

import java.util.Vector;

import javax.print.PrintService;
import javax.swing.JPanel;

/**
 * The system MediaViewer runs in: its local database is the repository the data selector opened
 * (the session of the MediaViewer data context), the browser order is the order of the data
 * selector's tree (patients, their studies, their series, as the session gives them), and the
 * selection is the data last chosen for loading.
 */
public class MVSystem extends CommonSystem {

	private DMObject[] selection = new DMObject[0];

	public boolean isSupportedSystem() {
		return true;
	}

	public String getSystemName() {
		return "MediaViewer";
	}

	/**
	 * The session of the MediaViewer data context; null until the repository is open.
	 */
	public DMSession getLocalDB() {
		MVDataContext context = (MVDataContext) ContextProvider.getDataContext("MediaViewer");
		return (context == null) ? null : context.getDMSession();
	}

	public DMObject[] getSelection() {
		return selection;
	}

	public void setSelection(DMObject[] objects) {
		selection = (objects == null) ? new DMObject[0] : objects;
	}

	/**
	 * The object of the same level after (previous false) or before (previous true) obj in the
	 * browser, as the next/previous series and exam actions ask for it; obj itself at either end,
	 * and null when it is not in the browser.
	 */
	public DMObject getNextInBrowser(DMObject obj, boolean previous) {
		DMSession sess = getLocalDB();
		if (sess == null || obj == null)
			return null;
		Vector<DMObject> level = new Vector<DMObject>();
		DMObject[] patients = sess.getRelated("patient");
		for (int i = 0; i < patients.length; i++)
			collect(patients[i], obj.getType(), level);
		int index = level.indexOf(obj);
		if (index < 0)
			return null;
		index += previous ? -1 : 1;
		return (index < 0 || index >= level.size()) ? obj : level.get(index);
	}

	/** Adds the objects of the type at or below parent, in tree order. */
	private void collect(DMObject parent, String type, Vector<DMObject> level) {
		if (parent.getType().equalsIgnoreCase(type)) {
			level.add(parent);
			return;
		}
		String below = parent.getType().equalsIgnoreCase("patient") ? "study"
				: parent.getType().equalsIgnoreCase("study") ? "series" : "image";
		if (parent.getType().equalsIgnoreCase("image"))
			return;
		DMObject[] children = parent.getRelated(below);
		for (int i = 0; i < children.length; i++)
			collect(children[i], type, level);
	}

	/** MediaViewer prints through the CVF print service, not through the system. */
	public PrintService getPrintService() {
		return null;
	}

	/** Nothing is written to the repository, so no space is kept. */
	public int spaceReserve(long l) {
		return 0;
	}

	public void spaceRelease(int n) {
	}

	/** The frame lays the areas out itself. */
	public void setControlAndDisplayAreaBounds(JPanel control, JPanel[] display) {
	}

	/** MediaViewer talks to no other process. */
	public String send(String s) {
		return null;
	}
}
