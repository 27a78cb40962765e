package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Random;
import java.util.UUID;
import java.util.Vector;

/**
 * Makes the DICOM files of a copied object a new object: at the level set (0 patient, 1 study,
 * 2 series, 3 image) and below, the identifiers are replaced, the patient ID at the patient
 * level, the study and series instance UIDs at their levels and the SOP instance UID always.
 * A new UID is made from the old one and randShift, so that the files of one copy that shared
 * a UID still share the new one.
 */
public class ChangeDicom {

    /**
     * Mixed into every new identifier; a copy adds its own path's hash to it.
     */
    public int randShift = new Random().nextInt();
    byte level = 3;

    /**
     * @param level 0 patient, 1 study, 2 series, 3 image
     */
    public void setLevel(byte level) {
        this.level = level;
    }

    /**
     * The paths of all files under a directory, in its subdirectories too; a file gives itself.
     */
    public static String[] listAllFiles(String path) {
        Vector list = new Vector();
        listAllFiles(new File(path), list);
        return (String[]) list.toArray(new String[list.size()]);
    }

    private static void listAllFiles(File f, Vector list) {
        if (!f.isDirectory()) {
            list.add(f.getPath());
            return;
        }
        File[] files = f.listFiles();
        for (int i = 0; i < files.length; i++) {
            listAllFiles(files[i], list);
        }
    }

    /**
     * Rewrites the file with its identifiers replaced; a file that can not be read or written
     * throws a RuntimeException.
     */
    public void processFile(String path) {
        try {
            DicomComposite data = new DicomComposite();
            FileInputStream fis = new FileInputStream(path);
            try {
                data.read(fis);
            } finally {
                fis.close();
            }
            if (level <= 0) {
                change(data, 0x10, 0x20, false);
            }
            if (level <= 1) {
                change(data, 0x20, 0x0d, true);
            }
            if (level <= 2) {
                change(data, 0x20, 0x0e, true);
            }
            change(data, 0x08, 0x18, true);
            data.setValue(0x02, 0x03, data.getValue(0x08, 0x18));
            FileOutputStream fos = new FileOutputStream(path);
            try {
                data.write(fos, true);
            } finally {
                fos.close();
            }
        } catch (IOException ex) {
            throw new RuntimeException("unable to change " + path, ex);
        }
    }

    /**
     * A UID becomes "2.25." and a number made from the old UID and randShift; a patient ID
     * gets "-" and randShift in hex appended. A missing value stays missing.
     */
    private void change(DicomComposite data, int group, int element, boolean uid) {
        Object old = data.getValue(group, element);
        if (old == null) {
            return;
        }
        String s = old.toString().trim();
        if (uid) {
            UUID u = UUID.nameUUIDFromBytes((s + "/" + randShift).getBytes());
            byte[] b = ByteBuffer.allocate(16).putLong(u.getMostSignificantBits())
                .putLong(u.getLeastSignificantBits()).array();
            BigInteger n = new BigInteger(1, b);
            data.setValue(group, element, "2.25." + n);
        } else {
            data.setValue(group, element, s + "-" + Integer.toHexString(randShift));
        }
    }
}
