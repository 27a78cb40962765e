package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Enters a DICOM file into the DICOMDIR of a file-set: finds its patient (by Patient ID), study
 * and series (by their instance UIDs) among the records, adds the records it lacks and an IMAGE
 * record, and gives the file its place in the set, DICOM/PATnnnnn/STUnnnnn/SERnnnnn/IMGnnnnn
 * (an existing patient, study or series keeps its folder). A file whose SOP Instance UID is in
 * the set already adds nothing; its place is that of the file in the set. The caller moves the
 * file to its place.
 */
public class DicomdirCompositeWriter {

    private static final String TS_EXPLICIT_LE = "1.2.840.10008.1.2.1";
    /** The keys of each record type, after the Specific Character Set (0008,0005). */
    private static final int[][] PATIENT_KEYS = {{0x10, 0x10}, {0x10, 0x20}};
    private static final int[][] STUDY_KEYS = {{0x08, 0x20}, {0x08, 0x30}, {0x08, 0x50}, {0x08, 0x1030}, {0x20, 0x0d}, {0x20, 0x10}};
    private static final int[][] SERIES_KEYS = {{0x08, 0x60}, {0x20, 0x0e}, {0x20, 0x11}};
    private static final int[][] IMAGE_KEYS = {{0x20, 0x13}};

    private Dicomdir dicomdir;
    /** The values of the file, sorted by tag. */
    private tagValue[] values;
    private String refFileIDPath;
    private boolean alreadyExists;

    public DicomdirCompositeWriter(File file, Dicomdir dicomdir) throws IOException {
        this.dicomdir = dicomdir;
        int[][][] keys = {{{2, 0x10}, {8, 5}, {8, 0x16}, {8, 0x18}}, PATIENT_KEYS, STUDY_KEYS, SERIES_KEYS, IMAGE_KEYS};
        List<tagValue> list = new ArrayList<tagValue>();
        for (int i = 0; i < keys.length; i++) {
            for (int j = 0; j < keys[i].length; j++) {
                list.add(new tagValue(keys[i][j][0], keys[i][j][1]));
            }
        }
        values = list.toArray(new tagValue[list.size()]);
        Arrays.sort(values);
        dicomParser p = new dicomParser();
        p.setFile(file.getPath());
        try {
            p.fill(values);
        } finally {
            p.clearFile();
        }

        String uid = getValue(8, 0x18);
        List<DirectoryRecord> images = dicomdir.getDirectoryRecords("IMAGE");
        for (DirectoryRecord dr : images) {
            if (uid.length() > 0 && uid.equals(string(dr.getValue(4, 0x1511)))) {
                alreadyExists = true;
                refFileIDPath = dr.getRefFileIDPath();
                return;
            }
        }
        DirectoryRecord patient = find(dicomdir.getDirectoryRecords("PATIENT").toArray(new DirectoryRecord[0]), 0x10, 0x20);
        DirectoryRecord study = (patient == null) ? null : find(dicomdir.getChildDirectoryRecords(patient, "STUDY"), 0x20, 0x0d);
        DirectoryRecord series = (study == null) ? null : find(dicomdir.getChildDirectoryRecords(study, "SERIES"), 0x20, 0x0e);

        File dicom = new File(dicomdir.getMountFilePath(), "DICOM");
        File patientDir = folder(patient, 3, dicom, "PAT");
        File studyDir = folder(study, 2, patientDir, "STU");
        File seriesDir = folder(series, 1, studyDir, "SER");
        File imageFile = newName(seriesDir, "IMG");

        if (patient == null) {
            patient = addRecord("PATIENT", PATIENT_KEYS, null, null);
        }
        if (study == null) {
            study = addRecord("STUDY", STUDY_KEYS, patient, null);
        }
        if (series == null) {
            series = addRecord("SERIES", SERIES_KEYS, study, null);
        }
        String fileID = "DICOM\\" + patientDir.getName() + "\\" + studyDir.getName() + "\\"
                + seriesDir.getName() + "\\" + imageFile.getName();
        refFileIDPath = addRecord("IMAGE", IMAGE_KEYS, series, fileID).getRefFileIDPath();
    }

    /** Gets the path the file has in the file-set. */
    public String getRefFileIDPath() {
        return refFileIDPath;
    }

    /** Tells whether the file-set had the file (its SOP Instance UID) already. */
    public boolean isAlreadyExists() {
        return alreadyExists;
    }

    private String getValue(int group, int element) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].is(group, element)) {
                return string(values[i].value);
            }
        }
        return "";
    }

    private static String string(Object value) {
        return (value == null) ? "" : value.toString().trim();
    }

    /** The record whose key value equals the file's, null when there is none. */
    private DirectoryRecord find(DirectoryRecord[] drs, int group, int element) {
        String key = getValue(group, element);
        for (int i = 0; i < drs.length; i++) {
            if (key.equals(string(drs[i].getValue(group, element)))) {
                return drs[i];
            }
        }
        return null;
    }

    /**
     * The folder of an existing record's files, taken from its first file that many levels up,
     * when it lies in parent; else a new folder in parent.
     */
    private File folder(DirectoryRecord dr, int up, File parent, String prefix) {
        DirectoryRecord[] comps = (dr == null) ? new DirectoryRecord[0] : dicomdir.getAllCompositeDirectoryRecords(dr);
        if (comps.length > 0) {
            File f = new File(comps[0].getRefFileIDPath());
            for (int i = 0; i < up && f != null; i++) {
                f = f.getParentFile();
            }
            if (f != null && parent.equals(f.getParentFile())) {
                return f;
            }
        }
        return newName(parent, prefix);
    }

    /** The first of prefix00001, prefix00002, ... that is not in dir. */
    private static File newName(File dir, String prefix) {
        for (int n = 1;; n++) {
            String s = "0000" + n;
            File f = new File(dir, prefix + s.substring(s.length() - 5));
            if (!f.exists()) {
                return f;
            }
        }
    }

    /** Adds a record of the given type with the file's values of its keys. */
    private DirectoryRecord addRecord(String type, int[][] keys, DirectoryRecord parent, String fileID) throws IOException {
        DicomComposite rec = new DicomComposite();
        rec.setValue(2, 0x10, TS_EXPLICIT_LE);
        rec.setValue(4, 0x1400, Long.valueOf(0));
        rec.setValue(4, 0x1410, Integer.valueOf(0xffff));
        rec.setValue(4, 0x1420, Long.valueOf(0));
        rec.setValue(4, 0x1430, type);
        if (fileID != null) {
            rec.setValue(4, 0x1500, fileID);
            rec.setValue(4, 0x1510, getValue(8, 0x16));
            rec.setValue(4, 0x1511, getValue(8, 0x18));
            rec.setValue(4, 0x1512, getValue(2, 0x10));
        }
        if (getValue(8, 5).length() > 0) {
            rec.setValue(8, 5, getValue(8, 5));
        }
        for (int i = 0; i < keys.length; i++) {
            rec.setValue(keys[i][0], keys[i][1], getValue(keys[i][0], keys[i][1]));
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        rec.write(bos, false);
        return dicomdir.addDirectoryRecord(bos.toByteArray(), parent);
    }
}
