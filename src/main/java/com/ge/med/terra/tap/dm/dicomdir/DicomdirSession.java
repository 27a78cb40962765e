/*
 * Runs an access session over a DICOMDIR file-set: init turns name=value arguments into properties
 * and opens the Dicomdir. Queries walk records of one level and wrap them as DicomdirObject
 * instances, and the save methods all funnel composites into install. install stages each stream
 * in a NEW folder under the mount directory, optionally recompresses it, renames it into the place
 * DicomdirCompositeWriter computes, and fires COMPOSITE_ADDED to listeners held in a fixed
 * per-event-type array. send is a string command channel whose makeCD command closes the file-set,
 * builds an ISO with mkisofs, burns it with cdrecord, and remaps the Dicomdir at its saved buffer
 * position.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.codec.Compression;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * Encapsulates an access session to the DICOMDIR file-set adhering to a version of DICOM part-10.
 *
 * @see DMiSession
 */
public class DicomdirSession implements DMiSession {

    /**
     * Staging folder under the mount directory. close deletes it, which File.delete can only do
     * when it is empty.
     */
    private static final String NEW_FILES_DIR = "NEW";
    private Dicomdir dicomdir;
    private Properties sessionProps = new Properties();
    private File dicomMountDir;
    /**
     * Set by the "path=" command. On Windows, mkisofs and cdrecord are run from this folder.
     */
    private String cdWritePath = null;
    /**
     * Indexed by event ID, so only IDs 0 to 9 can hold listeners. addDMEventListener throws
     * ArrayIndexOutOfBoundsException for a larger type, while fireEvent ignores such events.
     */
    private ArrayList[] listenerList = new ArrayList[10];

    public void init(String pathToFile, String[] args) {
        // Named parameters are parsed only when the first argument contains '='. After that every
        // argument must, or init fails.
        if (args != null && args.length > 0 && args[0].indexOf("=") != -1) {
            parseNamedParams(args);
        }
   	// sessionProps has to be filled before this point because the Dicomdir receives it at
   	// construction.
   	dicomdir = new Dicomdir (pathToFile, sessionProps);  
        dicomMountDir = new File(dicomdir.getMountFilePath());
    }

    private void parseNamedParams(String[] args) {
        for (int i = 0; i < args.length; i++) {
            String param = args[i];
            // The split is at the first '=', so "a=b=c" stores key "a" with value "b=c".
            int ind = param.indexOf("=");
            if (ind == -1) {
                throw new IllegalArgumentException("Wrong parameter syntax: " + param);
            }
            String pname = param.substring(0, ind);
            String pvalue = param.substring(ind + 1);
            sessionProps.setProperty(pname, pvalue);
        }
    }

    public Dicomdir getDicomdir() {
        return dicomdir;
    }

    /**
     * Gets CHILDREN level objects from the Media. the media is DICOMDIR folder in a
     * set-up.
     */
    public DMiObject[] getChildren(DMQuery q) {
        return getRelated("PATIENT", q);
    }

    /**
     * Gets CHILDREN level objects in a lazy fashion.
     */
    public void getChildren(DMQuery q, DMiObjectReceiver cb) {
        getRelated("PATIENT", q, cb);
    }

    /**
     * Gets the DMiObjects of given level by executing the given query.
     */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
        final List<DMiObject> list = new ArrayList<DMiObject>();
        DMiObjectReceiver rcvr = new DMiObjectReceiver() {

            public boolean gotOne(DMiObject ob) {
                list.add(ob);
                return true;
            }
        };
        getRelated(ieType, q, rcvr);
        return list.toArray(new DMiObject[0]);
    }

    /**
     * Gets DMiObjects of given level by executing the query in a lazy fashion.
     */
    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb) {
        // Every record of the level in the whole file is visited, not just those under one parent.
        // ieType is passed on unnormalised, and DicomdirObject upper-cases it.
        List<DirectoryRecord> drs = dicomdir.getDirectoryRecords(ieType);
        for (int i = 0; i < drs.size(); i++) {
            DicomdirObject obj = new DicomdirObject(ieType, dicomdir, drs.get(i).myOffset);
            if (q == null || q.valid(obj)) {
                if (!cb.gotOne(obj)) {
                    return;
                }
            }
        }
    }

    /**
     * Returns the DMiComposite from the underlying media(DICOMDIR file) identified by the composite-ID.
     */
    public DMiComposite getComposite( String id ){
        // The ID is a filesystem path. A missing path or a directory gives null.
        File f = new File(id);
        if(f.exists() && !f.isDirectory())
        return new DicomdirComposite(f,dicomdir);
        else{
            return null;
        }
    }

    /**
     * Gets the whole set of DM rooted Composite objects with their Reference file-IDs adhering to a version of Dicom part-10.
     * Composite objects are normalized entries in the DICOMDIR file.
     */
    public DMiComposite[] getComposites() {
        // Composites are gathered under every PATIENT root, in root order.
        List<DirectoryRecord> rootDRs = dicomdir.getDirectoryRecords("PATIENT");
        ArrayList<DirectoryRecord> compositeDRs = new ArrayList<DirectoryRecord>();
        for (DirectoryRecord dr : rootDRs) {
            compositeDRs.addAll(Arrays.asList(dicomdir.getAllCompositeDirectoryRecords(dr)));
        }
        DMiComposite[] compList = new DMiComposite[compositeDRs.size()];
        for (int i = 0; i < compList.length; i++) {
            compList[i] = new DicomdirComposite(new File(compositeDRs.get(i).getRefFileIDPath()), dicomdir);
        }
        return compList;
    }

    /**
     * Gets the number of existing Composite objects with their Reference file-IDs in the underlying media. Composite objects are
     * normalized entries in the DICOMDIR file.
     */
    public int getNumberOfComposites() {
        return getComposites().length;
    }

    /**
     * Saves the given array of DMiObjects into this session's media. The underlying repository is a set-up of DICOMDIR folder. That
     * is all the composites of these DMiObjects are installed and a new set of DICOMDIR records (base-level-records) are written to
     * the DICOMDIR file.
     */
    public void save(DMiObject[] dmos, Hashtable prop) {
        for (int i = 0; i < dmos.length; i++) {
            save(dmos[i], prop);
        }
    }

    /**
     * Saves the given DMiObject into this session's media. The underlying repository is in a form of DICOMDIR folder. That is all the
     * composites of given DMiObject are installed and a new set of DICOMDIR records are added to the DICOMDIR file.
     */
    public void save(DMiObject dmo, Hashtable prop) {
        // A null query selects all composites of the object.
        DMiComposite[] comps = dmo.getComposites(null);
        for (int i = 0; i < comps.length; i++) {
            save(comps[i], prop);
        }
    }

    /**
     * Saves the given composite into the underlying media.
     */
    public void save(DMiComposite comp, Hashtable prop) {

        InputStream in = null;
        try {
            // Any failure is rethrown as DMException. install also closes the stream, so the close
            // here may repeat it.
            Tap.log.log(Level.INFO, "Installing: " + comp.getFilePath());
            in = comp.getInputStream();
            install(in);
        } catch (Exception ex) {
            throw new DMException(ex);
        } finally {
            if (null != in)	try	{ in.close();} catch (IOException ioe) {}
        }
    }

    private void buildCompositeList(List<File> list, File dir) {
		File fd[] = dir.listFiles();
		for(int i = 0; i< fd.length; i++) {
			if(!fd[i].isDirectory()) list.add(fd[i]);
			else {
				buildCompositeList(list, fd[i]);
			}
		}
	}

    public void install(InputStream is) throws IOException {
        // The read-only check happens before anything is written to the mount directory.
        if (dicomdir.isReadOnly()) {
            throw new IllegalStateException("Can't install: READ-ONLY MEDIA");
        }
        File newdir = new File(dicomMountDir, NEW_FILES_DIR);

        if (!newdir.exists()) {
            newdir.mkdir();
        }
        // createTempFile gives each staged copy a unique "comp...dcm" name, so concurrent or
        // repeated installs do not collide in NEW.
        File newFile = File.createTempFile("comp", ".dcm", newdir);
        FileOutputStream fos = new FileOutputStream(newFile);
        try {
        // The JPEG lossless encoding recompresses the data. Any other encoding copies the bytes
        // unchanged in 32 KiB chunks until read returns -1.
        if(dicomdir.getEncoding().equalsIgnoreCase("JPEGLossless")){
           compressImage(is,fos);
        }
        else{
        int len = 1;
        byte[] bbuff = new byte[32768];
        while (len != -1) {
            len = is.read(bbuff);
            if (len > 0) {
                fos.write(bbuff, 0, len);
            }
        }
        }
        } finally {
            // Both streams are closed even on failure, including the caller's input stream.
            fos.close();
            is.close();
        }

        // move the file to its place in the File-set

        DicomdirCompositeWriter comp = new DicomdirCompositeWriter(newFile, dicomdir);
        File finalFile = new File(comp.getRefFileIDPath());
        File parentFile = finalFile.getParentFile();
        if (null != parentFile) {
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }

        String msg = finalFile.getAbsolutePath().replace('\\', '/');
        // A duplicate leaves the existing file untouched and discards the staged copy. A new file
        // is renamed into place, and a failed rename throws IOException before any event is sent.
        if (comp.isAlreadyExists()) {
            msg += ": DICOM file already in File-set.";
            if (newFile.delete()) {
                Tap.log.log(Level.INFO, msg);
            } else {
                Tap.log.log( Level.WARNING , "Unable to delete [{0}]", newFile);
            }
        } else {
            msg += ": DICOM file successfully added to File-set";
            if (newFile.renameTo(finalFile)) {
                Tap.log.log(Level.INFO, msg);
            } else {
                Tap.log.log(Level.WARNING
                        , "Unable to move [{0}] to [{1}]"
                        , new Object[]{newFile, finalFile});
                throw new IOException("Unable to move " + newFile + " to " + finalFile);
            }
        }
        // The event fires for both the added and the already-present outcomes, with the message
        // telling them apart.
        sendEvent(DMEvent.COMPOSITE_ADDED, msg, finalFile.getAbsolutePath());
    }
    private void compressImage(InputStream is,FileOutputStream fos){
        DicomObject dcm = new DicomObject();
        try{
            dcm.read(is);
            com.garberex.dicom.codec.Compression compressedDicom = new Compression(dcm);

            // equalsIgnoreCase makes this test match the same setting as the one in install. 8197
            // is passed to compress as given.
            if(dicomdir.getEncoding().equalsIgnoreCase("JPEGLossLess"))
           compressedDicom.compress(8197);

            compressedDicom.getDicomObject().write(fos, true);
        }
        catch(Exception ex){
            try{
            dcm.write(fos, true);
            }
            catch(Exception ex1){}
        }
    }

    /**
     * Notifies the listeners of this session by fabricating and firing the event.
     */
    public void sendEvent(int eventType, String msg, Object source) {
        fireEvent(new DMEvent(eventType, msg, source));
    }

    /**
     * Notifies all the registered listeners of this session about the event (data-operations).
     */
    public void fireEvent(DMEvent event) {
        // An event ID with no listener list, or outside the array, is dropped quietly.
        try {
            if (listenerList[event.getID()] == null) {
                return;
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            return;
        }
        for (Iterator i = listenerList[event.getID()].iterator(); i.hasNext();) {
            ((DMEventListener) i.next()).actionPerformed(event);
        }
    }

    /**
     * Adds the DMEventListener to this session's data operations.
     */
    public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
        if (listenerList[eventType] == null) {
            listenerList[eventType] = new ArrayList();
        }
        // Adding the same listener twice makes it be called twice per event.
        listenerList[eventType].add(listener);
    }

    /**
     * Removes the listener from the event notification queue.
     */
    public void removeDMEventListener(DMEventListener l) {
        // The listener is removed from every event type's list, one occurrence each.
        if (listenerList != null) {
            for (int i = 0; i < listenerList.length; i++) {
                if (listenerList[i] != null) {
                    listenerList[i].remove(l);
                }
            }
        }
    }

    public String[] send(String str) {

        // Commands are matched by prefix, and their values are read after the first '=', e.g.
        // "Encoding=JPEGLossless". The result is null for every command.
        if (str.equalsIgnoreCase("endWrite")) {
            close();
        } else if (str.startsWith("Encoding")) {
            String encoding = processValue(str);
            dicomdir.setEncoding(encoding);
        } else if (str.startsWith("path")) {
            cdWritePath = processValue(str);
        } else if (str.startsWith("makeCD")) {
            // The buffer position is captured before close so every exit path below can remap the
            // Dicomdir at the same place.
            int position = dicomdir.getBufferPosition() ;
            try {
                close() ;
                // The staging and REMOVE folders are deleted first so they are not written into
                // the image.
                SimpleUtilities.deleteFilesRecursively(new File(dicomMountDir, NEW_FILES_DIR));
                SimpleUtilities.deleteFilesRecursively(new File(dicomMountDir, "REMOVE"));

                String iso = "archive.iso";
                String mkisofsCmd = "mkisofs";
                String cdrecordCmd = "cdrecord dev=" + 1 + ",0,0 ";

                File isoFile = new File(iso);


                if(isoFile.exists()) isoFile.delete();

                // Discover the CD-ROM writers in the system
                String[] devs = getCdRom(cdWritePath);
                // Without a detected writer the Dicomdir is remapped before the failure is thrown.
                if (devs == null || devs.length == 0) {
                    dicomdir.reMapFile(position) ;
                    throw new IllegalStateException("No CD-ROM drive found");
                }
                if (System.getProperty("os.name").startsWith("Windows")) {
                    if (cdWritePath == null) {
                        mkisofsCmd = "mkisofs";
                        cdrecordCmd = "cmd.exe /c start cdrecord ";
                    } else {
                        mkisofsCmd = cdWritePath + "\\mkisofs";
                        cdrecordCmd = "cmd.exe /c start " + cdWritePath + "\\cdrecord ";
                    }

                    // Only the first detected device is used.
                    cdrecordCmd += "dev=" + devs[0] + " ";

                } else {
                    cdrecordCmd = "cdrecord dev=" + devs[0] + " ";

                }

                // Builds archive.iso in the working directory from the mount directory with Rock
                // Ridge names. Both output pipes are drained on daemon threads so the child
                // process cannot block on a full pipe.
                Process process = Runtime.getRuntime().exec(new String[] {mkisofsCmd, "-R", "-o", iso, dicomMountDir.getPath()});
                devnull(process.getInputStream());
                devnull(process.getErrorStream());
                int t = process.waitFor();
                t = process.exitValue();
                Tap.log.log( Level.INFO , "makeCD: exitValue = {0}", process.exitValue());
                // The burn runs only when the ISO build exited with 0. Otherwise t keeps the
                // build's exit code for the check below.
                if (t == 0) {
                    // Now write the Iso file to the CD using the second command

                    process = Runtime.getRuntime().exec(cdrecordCmd + iso);
                    devnull(process.getInputStream());
                    devnull(process.getErrorStream());
                    t = process.waitFor();
                    t = process.exitValue();

                    if(Tap.logLevel >= Tap.LEVEL_FINE) {
                        Tap.log.fine("exitValue===" + process.exitValue());
                        Tap.log.fine("position===" + position);
                    }
                }
                // The remap happens on success and on a non-zero exit alike. Only after it does a
                // failure code throw.
                dicomdir.reMapFile(position) ;
                if (t != 0) {
                    throw new IllegalStateException("makeCD: exitValue = " + t);
                }
            } catch (IOException | InterruptedException ex) {
                dicomdir.reMapFile(position) ;
                throw new DMException(ex);
            }
        }
        return null;
    }

    private String processValue(String str) {
        int index = str.indexOf('=');
        // Returns the text after the first '=', or null without one. So "path" alone resets
        // cdWritePath to null.
        if (index >= 0) {
            return str.substring(index + 1, str.length());
        } else {
            return null;
        }
    }

    /**
     * Runs cdrecord -scanbus and keeps the first whitespace token of each line containing
     * "Removable CD-ROM" after position 1, normally the bus,target,lun address. On IOException the
     * trace is printed and the devices found so far are returned, possibly none.
     */
    public static String[] getCdRom(String path) {
        ArrayList<String> al = new ArrayList<String>(3);
        try {
            String scanBus = null;
            if (System.getProperty("os.name").startsWith("Windows")) {
                if (path == null) {
                    scanBus = "cdrecord -scanbus";
                } else {
                    scanBus = path + "\\cdrecord -scanbus";
                }
            } else {
                scanBus = "cdrecord -scanbus";
            }

            final Process p = Runtime.getRuntime().exec(scanBus);
            devnull(p.getErrorStream());
            LineNumberReader l = new LineNumberReader(new InputStreamReader(p.getInputStream()));
            while (true) {
                String str = l.readLine();
                if (str == null) {
                    break;
                }
                if (str.indexOf("Removable CD-ROM") > 1) {
                    StringTokenizer st = new StringTokenizer(str);
                    al.add(st.nextToken());
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return al.toArray(new String[al.size()]);
    }

    public static void devnull(final InputStream is) {
        // Reads and discards the stream until end of input. The thread is a daemon so it never
        // keeps the JVM alive.
        final Thread t = new Thread() {

            public void run() {
                byte[] buff = new byte[2000];
                try {
                    int len = 0;
                    while (len >= 0) {
                        len = is.read(buff);
                    }
                } catch (IOException ex) {
                }
            }
        };
        t.setDaemon(true);
        t.setName("devnull");
        t.start();
    }

    public void close() {
        // The Dicomdir is closed before the staging folder is removed.
        dicomdir.close();
        File newdir = new File(dicomMountDir, NEW_FILES_DIR);
        if (newdir.exists()) {
            newdir.delete();
        }
    }

    public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException {
        List<File> list = new ArrayList<File>();
        // Directories are expanded recursively to their plain files. The list is sorted by path,
        // so installs run in lexicographic path order, and the first failure stops the rest.
        for (File file : files) {
            if (file.isDirectory()) {
                File fd[] = file.listFiles();
                for (int i = 0; i < fd.length; i++) {
                    if (fd[i].isDirectory()) {
                        buildCompositeList(list, fd[i]);
                    } else {
                        list.add(fd[i]);
                    }
                }
            } else {
                list.add(file);
            }
        }
        File[] compositeFiles = list.toArray(new File[list.size()]);
        Arrays.sort(compositeFiles);
        for (int i = 0; i < compositeFiles.length; i++) {
            Tap.log.log( Level.INFO, "Installing [{0}]", compositeFiles[i].getAbsolutePath());
            FileInputStream instream = new FileInputStream(compositeFiles[i]);
            try {
                install(instream);
            } finally {
                instream.close();
            }
        }
    }

    public DMiObject getDMiObject(String ieType, String offset) {
        DirectoryRecord dr = dicomdir.readDirectoryRecord(Long.parseLong(offset), null);
        if (null != dr && ieType.equalsIgnoreCase(dr.level)) {
            // The offset is parsed a second time as an int, so a value above Integer.MAX_VALUE
            // throws NumberFormatException here, even though the long parse succeeded. A level
            // mismatch returns null.
            return new DicomdirObject(ieType , dicomdir , Integer.parseInt(offset));
        }
        return null;
    }

    public DMiJob asynSend(String str) {
        throw new UnsupportedOperationException("Method asynSend() not yet implemented.");
    }

    public DMiJob[] getJobs() {
        throw new UnsupportedOperationException("Method getJobs() not yet implemented.");
    }

    public void ClearCache() {
    }
}
