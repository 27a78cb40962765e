package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * The DICOMDIR file of a file-set, mapped into memory. The file-set is the folder that holds
 * the DICOMDIR; the session is opened on that folder or on the DICOMDIR file itself. Records are
 * found by their file offsets and walked through their links from the first root record
 * (0004,1200); records whose in-use flag is 0 are passed over. New records are added at the end
 * of the Directory Record Sequence, and a folder without a DICOMDIR gets a new one with its
 * first record. The setting "Encoding" (e.g. Encoding=JPEGLossless) names the encoding of the
 * files installed into the set.
 */
public class Dicomdir {

    private static final String TS_EXPLICIT_LE = "1.2.840.10008.1.2.1";
    private static final String MEDIA_STORAGE_DIRECTORY = "1.2.840.10008.1.3.10";

    private File file;
    private File mountDir;
    private String encoding;
    private boolean readOnly;
    private RandomAccessFile raf;
    /** The whole file; its position is the end of the last record, where the next one goes. */
    private MappedByteBuffer buffer;
    /** The file offsets of the values of (0004,1200) and (0004,1202) (-1 when missing). */
    private long firstRootPos;
    private long lastRootPos;
    /** The file offset of the length of (0004,1220); -1 for a sequence of undefined length. */
    private long seqLengthPos;
    private Hashtable<Long, DirectoryRecord> records = new Hashtable<Long, DirectoryRecord>();

    public Dicomdir(String path, Properties props) {
        File f = new File(path);
        file = f.isDirectory() ? new File(f, "DICOMDIR") : f;
        mountDir = file.getAbsoluteFile().getParentFile();
        // neither a DICOMDIR nor a folder for one
        if (!f.exists())
            throw new DMException("No DICOMDIR or folder at " + path);
        encoding = props.getProperty("Encoding", "");
        readOnly = file.exists() ? !file.canWrite() : !mountDir.canWrite();
        reMapFile(-1);
    }

    /** Gets the folder of the file-set, where the Referenced File IDs start. */
    public String getMountFilePath() {
        return mountDir.getPath();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getBufferPosition() {
        return (buffer == null) ? 0 : buffer.position();
    }

    /**
     * Maps the DICOMDIR file again after close and reads its records; a position of 0 or more is
     * where the next record goes. Does nothing while the file-set has no DICOMDIR.
     */
    public void reMapFile(int position) {
        if (!file.exists()) {
            return;
        }
        boolean mapped = false;
        try {
            raf = new RandomAccessFile(file, readOnly ? "r" : "rw");
            buffer = null;
            map(raf.length());
            readRecords();
            mapped = true;
        } catch (IOException ex) {
            throw new DMException(ex);
        } finally {
            if (!mapped && raf != null) {
                try {
                    raf.close();
                } catch (IOException ex) {
                }
                raf = null;
                buffer = null;
            }
        }
        if (position >= 0) {
            buffer.position(position);
        }
    }

    /** Writes the mapped changes to the file and closes it. */
    public void close() {
        if (raf == null) {
            return;
        }
        if (!readOnly) {
            buffer.force();
        }
        try {
            raf.close();
        } catch (IOException ex) {
        }
        raf = null;
        buffer = null;
        records.clear();
    }

    private void map(long size) throws IOException {
        int position = (buffer == null) ? 0 : buffer.position();
        buffer = raf.getChannel().map(readOnly ? FileChannel.MapMode.READ_ONLY : FileChannel.MapMode.READ_WRITE, 0, size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(position);
    }

    /** Reads the offsets of the header and all records of the Directory Record Sequence. */
    private void readRecords() throws IOException {
        tagValue[] tv = {new tagValue(4, 0x1200), new tagValue(4, 0x1202), new tagValue(4, 0x1220)};
        dicomParser p = new dicomParser();
        p.setFile(new FileInputStream(file));
        try {
            p.fill(tv);
        } finally {
            p.clearFile();
        }
        if (tv[0].fileOffset < 0 || !(tv[2].value instanceof Object[])) {
            throw new DMException(file + " is not a DICOMDIR");
        }
        firstRootPos = tv[0].fileOffset + 8;
        lastRootPos = (tv[1].fileOffset < 0) ? -1 : tv[1].fileOffset + 8;
        seqLengthPos = (tv[2].len == -1) ? -1 : tv[2].fileOffset + 8;
        records.clear();
        Object[] items = (Object[]) tv[2].value;
        for (int i = 0; i < items.length; i++) {
            Object[] tags = (Object[]) items[i];
            if (tags.length > 0) {
                // an item header is 8 bytes, whatever its length
                newRecord(((tagValue) tags[0]).fileOffset - 8, tags);
            }
        }
        // new records go before the sequence delimiter, or after the last item
        buffer.position((seqLengthPos < 0) ? buffer.limit() - 8 : (int) (tv[2].fileOffset + 12 + tv[2].len));
        // sets the parents of all records
        getDirectoryRecords("IMAGE");
    }

    private DirectoryRecord newRecord(long offset, Object[] tags) {
        DirectoryRecord dr = new DirectoryRecord(this, offset);
        for (int i = 0; i < tags.length; i++) {
            tagValue tv = (tagValue) tags[i];
            dr.tvs.add(tv);
            if (tv.is(4, 0x1400)) {
                dr.nextSibling = number(tv.value);
                dr.nextSiblingPos = tv.fileOffset + 8;
            } else if (tv.is(4, 0x1410)) {
                dr.inUse = number(tv.value) != 0;
            } else if (tv.is(4, 0x1420)) {
                dr.firstChild = number(tv.value);
                dr.firstChildPos = tv.fileOffset + 8;
            } else if (tv.is(4, 0x1430) && tv.value != null) {
                dr.level = tv.value.toString().trim();
            } else if (tv.is(4, 0x1500) && tv.value != null && tv.value.toString().length() > 0) {
                dr.refFileID = tv.value.toString().split("\\\\");
            }
        }
        records.put(Long.valueOf(offset), dr);
        return dr;
    }

    private static long number(Object value) {
        return (value instanceof Number) ? ((Number) value).longValue() : 0;
    }

    private long readOffset(long pos) {
        return buffer.getInt((int) pos) & 0xffffffffL;
    }

    /** Writes an offset (a UL value) at the given file position. */
    void writeOffset(long pos, long offset) {
        buffer.putInt((int) pos, (int) offset);
    }

    /** Gets the record at the given offset, null when there is none; parent, if given, is set as its parent. */
    public DirectoryRecord readDirectoryRecord(long offset, DirectoryRecord parent) {
        DirectoryRecord dr = records.get(Long.valueOf(offset));
        if (dr != null && parent != null) {
            dr.parent = parent;
        }
        return dr;
    }

    /** Gets the record at the given offset when it is of the given entity level. */
    public DirectoryRecord getDirectoryRecord(String level, long offset) {
        DirectoryRecord dr = records.get(Long.valueOf(offset));
        if (dr == null || DirectoryEntityLevel.getIndex(dr.level) != DirectoryEntityLevel.getIndex(level)) {
            return null;
        }
        return dr;
    }

    /** The records in use of the sibling chain that starts at first. */
    private List<DirectoryRecord> chain(long first, DirectoryRecord parent) {
        List<DirectoryRecord> list = new ArrayList<DirectoryRecord>();
        Set<Long> seen = new HashSet<Long>();
        for (long o = first; o != 0 && seen.add(Long.valueOf(o));) {
            DirectoryRecord dr = readDirectoryRecord(o, parent);
            if (dr == null) {
                break;
            }
            dr.parent = parent;
            if (dr.inUse) {
                list.add(dr);
            }
            o = dr.nextSibling;
        }
        return list;
    }

    /** Adds to out the records of the given level index in drs and below them. */
    private void collect(List<DirectoryRecord> drs, int index, List<DirectoryRecord> out) {
        for (DirectoryRecord dr : drs) {
            int i = DirectoryEntityLevel.getIndex(dr.level);
            if (i == index) {
                out.add(dr);
            } else if (i < index) {
                collect(chain(dr.firstChild, dr), index, out);
            }
        }
    }

    /** Gets all records of the given entity level (PATIENT, STUDY, SERIES, IMAGE), in any case. */
    public List<DirectoryRecord> getDirectoryRecords(String level) {
        List<DirectoryRecord> list = new ArrayList<DirectoryRecord>();
        if (buffer != null) {
            collect(chain(readOffset(firstRootPos), null), DirectoryEntityLevel.getIndex(level), list);
        }
        return list;
    }

    /** Gets the records one level below the given one. */
    public DirectoryRecord[] getChildDirectoryRecords(DirectoryRecord dr) {
        return chain(dr.firstChild, dr).toArray(new DirectoryRecord[0]);
    }

    /** Gets the records of the given entity level below the given one. */
    public DirectoryRecord[] getChildDirectoryRecords(DirectoryRecord dr, String level) {
        List<DirectoryRecord> list = new ArrayList<DirectoryRecord>();
        collect(chain(dr.firstChild, dr), DirectoryEntityLevel.getIndex(level), list);
        return list.toArray(new DirectoryRecord[list.size()]);
    }

    /** Gets the record of the given entity level above the given one, null when there is none. */
    public DirectoryRecord getParentDirectoryRecord(DirectoryRecord dr, String level) {
        int index = DirectoryEntityLevel.getIndex(level);
        for (DirectoryRecord p = dr.parent; p != null; p = p.parent) {
            if (DirectoryEntityLevel.getIndex(p.level) == index) {
                return p;
            }
        }
        return null;
    }

    /** Gets the records that refer to a file: the given one and those below it. */
    public DirectoryRecord[] getAllCompositeDirectoryRecords(DirectoryRecord dr) {
        List<DirectoryRecord> list = new ArrayList<DirectoryRecord>();
        addComposites(dr, list);
        return list.toArray(new DirectoryRecord[list.size()]);
    }

    private void addComposites(DirectoryRecord dr, List<DirectoryRecord> out) {
        if (dr.refFileID != null) {
            out.add(dr);
        }
        for (DirectoryRecord child : chain(dr.firstChild, dr)) {
            addComposites(child, out);
        }
    }

    /** Takes a root record out of the chain of root records and deletes its files. */
    public void deletePatient(DirectoryRecord dr) {
        List<DirectoryRecord> roots = chain(readOffset(firstRootPos), null);
        int i = roots.indexOf(dr);
        if (i < 0) {
            return;
        }
        DirectoryRecord prev = (i == 0) ? null : roots.get(i - 1);
        if (prev == null) {
            writeOffset(firstRootPos, dr.nextSibling);
        } else {
            prev.nextSibling = dr.nextSibling;
            prev.writeNextSiblingToDICOMDIR();
        }
        if (lastRootPos >= 0 && readOffset(lastRootPos) == dr.myOffset) {
            writeOffset(lastRootPos, (prev == null) ? 0 : prev.myOffset);
        }
        deletePhysicalFiles(dr);
    }

    /** Deletes the files that the record and those below it refer to. */
    public void deletePhysicalFiles(DirectoryRecord dr) {
        DirectoryRecord[] drs = getAllCompositeDirectoryRecords(dr);
        for (int i = 0; i < drs.length; i++) {
            new File(drs[i].getRefFileIDPath()).delete();
        }
    }

    /**
     * Adds a directory record, given as its elements in explicit VR little endian, after the
     * last record of the Directory Record Sequence, and links it as the last record below
     * parent (as the last root record when parent is null).
     */
    DirectoryRecord addDirectoryRecord(byte[] elements, DirectoryRecord parent) throws IOException {
        if (readOnly) {
            throw new IllegalStateException("Can't write: READ-ONLY MEDIA");
        }
        if (buffer == null) {
            create();
        }
        int pos = buffer.position();
        ByteBuffer item = ByteBuffer.allocate(8 + elements.length).order(ByteOrder.LITTLE_ENDIAN);
        item.putShort((short) 0xfffe).putShort((short) 0xe000).putInt(elements.length).put(elements);
        byte[] tail = new byte[buffer.limit() - pos];
        buffer.get(tail);
        map(buffer.limit() + item.capacity());
        buffer.position(pos);
        buffer.put(item.array()).put(tail);
        buffer.position(pos + item.capacity());
        if (seqLengthPos >= 0) {
            writeOffset(seqLengthPos, readOffset(seqLengthPos) + item.capacity());
        }

        List<Object> tags = new ArrayList<Object>();
        dicomParser p = new dicomParser();
        p.setFile(new ByteArrayInputStream(elements));
        while (p.hasMoreTags()) {
            tagValue tv = p.readNext();
            tv.fileOffset += pos + 8;
            tags.add(tv);
        }
        p.clearFile();
        DirectoryRecord dr = newRecord(pos, tags.toArray());

        List<DirectoryRecord> siblings = (parent == null) ? chain(readOffset(firstRootPos), null) : chain(parent.firstChild, parent);
        if (siblings.size() > 0) {
            DirectoryRecord last = siblings.get(siblings.size() - 1);
            last.nextSibling = pos;
            last.writeNextSiblingToDICOMDIR();
        } else if (parent == null) {
            writeOffset(firstRootPos, pos);
        } else {
            parent.firstChild = pos;
            parent.writeChildToDICOMDIR();
        }
        if (parent == null && lastRootPos >= 0) {
            writeOffset(lastRootPos, pos);
        }
        dr.parent = parent;
        return dr;
    }

    /** Writes a DICOMDIR without records and maps it. */
    private void create() throws IOException {
        DicomComposite d = new DicomComposite();
        d.setValue(2, 1, new byte[] {0, 1});
        d.setValue(2, 2, MEDIA_STORAGE_DIRECTORY);
        d.setValue(2, 3, UidGenerator.newInstanceUID());
        d.setValue(2, 0x10, TS_EXPLICIT_LE);
        d.setValue(4, 0x1130, "");
        d.setValue(4, 0x1200, Long.valueOf(0));
        d.setValue(4, 0x1202, Long.valueOf(0));
        d.setValue(4, 0x1212, Integer.valueOf(0));
        d.setValue(4, 0x1220, new Object[0]);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            d.write(fos, true);
        } finally {
            fos.close();
        }
        reMapFile(-1);
    }
}
