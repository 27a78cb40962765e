package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.File;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * One directory record of a DICOMDIR: an item of the Directory Record Sequence (0004,1220),
 * known by the file offset of its item tag. The offsets of its next sibling (0004,1400) and of
 * its first child (0004,1420) link it into the tree; 0 links to none.
 */
public class DirectoryRecord {

    /** The Directory Record Type (0004,1430), e.g. PATIENT, STUDY, SERIES, IMAGE. */
    public String level;
    public long myOffset;
    public long nextSibling;
    public long firstChild;
    /** The elements of the record, in tag order. */
    public Set<tagValue> tvs = new TreeSet<tagValue>();

    DirectoryRecord parent;
    /** The Record In-use Flag (0004,1410): 0 marks a record to be passed over. */
    boolean inUse = true;
    /** The components of the Referenced File ID (0004,1500); null when there is none. */
    String[] refFileID;
    /** The file offsets of the values of (0004,1400) and (0004,1420). */
    long nextSiblingPos = -1;
    long firstChildPos = -1;
    private Dicomdir dicomdir;

    DirectoryRecord(Dicomdir dicomdir, long offset) {
        this.dicomdir = dicomdir;
        this.myOffset = offset;
    }

    /**
     * Gets the path of the file this record refers to: the Referenced File ID under the folder
     * that holds the DICOMDIR; null for a record that refers to no file.
     */
    public String getRefFileIDPath() {
        if (refFileID == null) {
            return null;
        }
        File f = new File(dicomdir.getMountFilePath());
        for (int i = 0; i < refFileID.length; i++) {
            f = new File(f, refFileID[i]);
        }
        return f.getPath();
    }

    /** Gets the value of one of this record's elements, null when it has none. */
    Object getValue(int group, int element) {
        for (Iterator<tagValue> i = tvs.iterator(); i.hasNext();) {
            tagValue tv = i.next();
            if (tv.is(group, element)) {
                return tv.value;
            }
        }
        return null;
    }

    /** Writes nextSibling into this record's (0004,1400) in the DICOMDIR. */
    public void writeNextSiblingToDICOMDIR() {
        dicomdir.writeOffset(nextSiblingPos, nextSibling);
    }

    /** Writes firstChild into this record's (0004,1420) in the DICOMDIR. */
    public void writeChildToDICOMDIR() {
        dicomdir.writeOffset(firstChildPos, firstChild);
    }
}
