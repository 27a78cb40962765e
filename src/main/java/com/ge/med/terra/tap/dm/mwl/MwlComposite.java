package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.DicomWriter;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.logging.Level;

/**
 * This class represents an MWL composite.
 */
public class MwlComposite implements DMiComposite {
    private MwlSession session;
    private DicomObject dicomObject;
    private String id;
    private File path = null;


    /**
     * This is the composite type.
     */
    private String type = "COMPOSITE";


    /**
     * Constructor.
     *
     * @param dicomObject the dicom object
     * @param session the session in which the object is being accessed
     */
    public MwlComposite(DicomObject dicomObject, MwlSession session) {
        this.dicomObject = dicomObject;

        this.session = session;

        id = "C|" + dicomObject.get(425);
    }


    /**
     * Returns the value of a specific tag within the composite.
     *
     * @param tag This will be a 32 bit, two part input which identifies a
     *  particular data element. The data element is specified using the DMTag
     *  class.
     * @return null, a primitive, or a DMObject. Primitive types are java
     *  primitive types. Arrays are returned as Object[].
     */
    public Object getValue(DMTag tag) {
        return MwlObject.getValueFromDicomObject(dicomObject, tag);
    }


    /**
     * Returns the values of a specific series of tags within the composite.
     * The array which is passed is an array of DMElement objects specifying
     * the elements to be retrieved. The appropriate values are filled-in for
     * each element, and the array is returned to the caller.
     *
     * @param elements This is an array of DMElement objects. Upon return, the
     *  value of each object will be through the "value" property.
     */
    public void getValues(DMElement[] elements) {
        MwlObject.getValuesFromDicomObject(dicomObject, elements);
    }


    /**
     * Sets the values of a given set of tags within this composite. Not
     * supported by MWL composites.
     *
     * @param el an array containing the tags to be set along with their values
     */
    public void setValues(DMElement[] el) {
        throw new UnsupportedOperationException("Method setValues() not"
                                                 + " supported by MWL"
                                                 + " composites.");
    }


    /**
     * Returns the type of composite. For the time being, this will be the
     * constant string COMPOSITE.
     *
     * @return the type of composite
     */
    public String getType() {
        return type;
    }


    /**
     * This returns a list of the DMTag tags for a specific composite.
     *
     * @return An array of DMTag objects, describing each element in a
     *  particular composite.
     */
    public DMTag[] getTags() {
        return MwlObject.getTagsFromDicomObject(dicomObject);
    }


    /**
     * Deleting is not supported by MWL composites.
     */
    public void delete() {
        throw new UnsupportedOperationException("Method delete() not"
                                                 + " supported by MWL"
                                                 +  " composites.");
    }


    /**
     * Pixel data is not supported by MWL composites.
     *
     * @param attrs an array of DMTag containing attributes of interest
     */
    public BufferedImage[] getPixelData(DMTag[] attrs) {
        throw new UnsupportedOperationException("Method getPixelData() not"
                                                 + " supported by MWL"
                                                 +  " composites.");
    }


    /**
     * Returns the unique ID of the composite.
     *
     * @return The ID of the composite
     */
    public String getID() {
        return id;
    }


    /**
     * Provides an input stream that reads a DICOM file encapsulating the
     * composite. This allows file exchanges of composites to be easily
     * implemented.
     *
     * @return an InputStream if successful, null otherwise
     */
    public InputStream getInputStream() {
        InputStream istream = null;

        try {
            createPath();

            istream = new FileInputStream(path);
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING,
                        "Error when attempting to get the input stream: ",
                        ex);
        }

        return istream;
    }


    /**
     * Images are not supported by MWL composites.
     *
     * @param qElements a list of elements to retrieve from each DicomObject.
     */
    public DMiImage[] getImages(DMTag[] qElements) {
        throw new UnsupportedOperationException("Method getImages() not"
                                                 + " supported by MWL"
                                                 + " composites.");
    }


    /**
     * This method returns the session for this composite.
     *
     * @return a MwlSession object
     */
    public MwlSession getSession() {
        return session;
    }


    /**
     * This method returns a path to a file that holds the DICOM content of
     * a composite.
     *
     * @return the path, which is simply a temp file
     */
    public String getFilePath() {
        String filepath = null;

        try {
            createPath();

            filepath = path.getAbsolutePath();
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING,
                        "Error when attempting to get the file path: ",
                        ex);
        }

        return filepath;
    }


    /**
     * This method makes sure the DICOM file is written out for reading back
     * in by getInputStream() and getFilePath().
     */
    private void createPath() throws Exception {
        if (null == path) {
            File file = File.createTempFile("tapMwlComposite", ".cmp");
            file.deleteOnExit();

            FileOutputStream ostream = new FileOutputStream(file);
            try {
                DicomWriter dicomWriter = new DicomWriter();
                dicomWriter.write(dicomObject, ostream, false);
            } finally {
                ostream.close();
            }
            path = file;
        }
    }


    /**
     * This method returns a text representation of this composite. It is nice
     * for debugging purposes.
     *
     * @return a basic string representation of this composite
     */
    @Override
    public String toString() {
        String ret = type + "|" + dicomObject.get(425);

        return ret;
    }
}
