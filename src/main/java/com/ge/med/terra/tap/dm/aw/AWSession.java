/*
 * Serves image queries from a file-based session rooted at the ROOT_IMAGE_DIR environment
 * directory, and imports DICOM data by copying streams into the IMPORT_IMAGE_DIR directory. Query
 * results from the file session are wrapped as read-only objects, either directly or, for the
 * callback variants, through a wrapping receiver. Saving an object passes each of its composites
 * to install. Install writes each stream to a temp .dcm file, then renames it with an .sdcopen
 * suffix once the copy is complete.
 */
package com.ge.med.terra.tap.dm.aw;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.dm.peerutils.ReadOnlyObject;
import com.ge.med.terra.tap.dm.peerutils.ReadOnlyObjectReceiver;
import com.ge.med.terra.tap.dm.sessionFile.fileSession;
import com.ge.med.terra.tap.util.Shell;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class AWSession implements DMiSession{
	fileSession fs = new fileSession();
	/**
	 * Fetched once when the session is built; init and install both look up their directories
	 * here, falling back to built-in paths.
	 */
	Properties env = Shell.getenv();
	
	public DMiComposite getComposite(String id) {
		return fs.getComposite(id);
	}

	public DMiComposite[] getComposites() {
		return fs.getComposites();
	}

	public int getNumberOfComposites() {
		return fs.getNumberOfComposites();
	}

	public DMiObject[] getChildren(DMQuery q) {
		return ReadOnlyObject.wrap(fs.getChildren(q));
	}

	public DMiObject[] getRelated(String ieType, DMQuery q) {
		return ReadOnlyObject.wrap(fs.getRelated(ieType, q));
	}

	public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
		fs.getRelated(type, q, new ReadOnlyObjectReceiver(cb));
	}

	public void getChildren(DMQuery q, DMiObjectReceiver cb) {
		fs.getChildren(q, new ReadOnlyObjectReceiver(cb));
	}

	public void init(String session, String[] args) {
		// The session name and arguments are ignored; only the root image directory reaches the
		// file session.
		String rid = env.getProperty("ROOT_IMAGE_DIR","/export/home1/sdc_image_pool/images");
			
		fs.init(rid, null);
	}

	public void save(DMiObject o, Hashtable prop) {
		// A null composite array means nothing is saved; the properties table is passed along but
		// never read on the save path.
		DMiComposite[] comp = o.getComposites(null);
		if(comp != null) {
			for(int i = 0; i < comp.length; i++)
				save(comp[i], prop);
		}
	}

	public void save(DMiObject[] o, Hashtable prop) {
		for(int i = 0; i < o.length; i++)
			save(o[i], prop);
	}

	public void save(DMiComposite o, Hashtable prop) {
		try {
			InputStream is = o.getInputStream();
			try {
				install(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			// Wrapped unchecked, since save declares no checked exceptions; the stream is already
			// closed by the inner finally.
			throw new RuntimeException(e);
		} 
	}

	public void close() {
	}

	public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
		fs.addDMEventListener(eventType, freq, listener);
	}

	public void removeDMEventListener(DMEventListener listener) {
		fs.removeDMEventListener(listener);
	}
	public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException {
		for(int i = 0; i < files.length; i++) {
			FileInputStream fis = new FileInputStream(files[i]);
			try {
				install(fis);
			} finally {
				fis.close();
			}
			// Source files are deleted only after their copy succeeded, because a failed install
			// throws before reaching here.
			if(destroy) {
				files[i].delete();
			}
		}
	}

	public void install(InputStream is) throws IOException {
		File dir = new File(env.getProperty("IMPORT_IMAGE_DIR", "/export/home/sdc/import"));
		if(!dir.exists())
			throw new IOException("import directory \""+dir+"\" does not exist");
		File nw = File.createTempFile("tap", ".dcm", dir);
		FileOutputStream fos = new FileOutputStream(nw);
		// Starting at 1 lets the loop make its first read; len ends at -1 only when the stream was
		// fully drained.
		int len = 1;
		byte[] buf = new byte[8192];
		try {
			while(len != -1) {
				len = is.read(buf);
				if(len > 0)
					fos.write(buf, 0, len);
			}
		} finally {
			fos.close();
			// A copy that failed leaves no partial file behind.
			if(len != -1)
				nw.delete();
		}
		// The .sdcopen name appears only after the whole stream is written, e.g. tap123.dcm
		// becomes tap123.dcm.sdcopen.
		nw.renameTo(new File(dir, nw.getName()+".sdcopen"));
	}
	
	public String[] send(String str) {
		String[] ret = null;
		return ret;
	}
	public DMiJob asynSend(String str) {
		return null;
	}
	public DMiObject getDMiObject(String type, String id) {
		return new ReadOnlyObject(fs.getDMiObject(type, id));
	}
	public void ClearCache()
	{
		fs.ClearCache();
	}
	public DMiJob[] getJobs() {
		return (DMiJob[])null;
	}
}
