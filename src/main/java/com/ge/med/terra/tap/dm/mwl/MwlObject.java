package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DDate;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Person;
import com.garberex.dicom.TagValue;
import com.garberex.dicom.charset.DicomCharset;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public class MwlObject implements DMiObject, DMTagValueInterface {
    /**
     * This is the hierarchical relationship to other objects dependant on this
     * one.
     */
    protected Set<MwlObject> ref = new HashSet<MwlObject>();


    /**
     * This is the list of child composites.
     */
    protected MwlComposite[] composites;


    /**
     * This array stores the hierarchical levels w/in MWL
     */
    private static final String[] LEVELS = {"patient", "study", "series", "image"};


    private String id;
    private String type;
    private MwlSession session;
    private DicomObject dicomObject;
    private int refCount = 0;
    private boolean debug = false;


    /**
     * Constructor.
     *
     * @param type the IE type (patient, study or exam)
     * @param session the session in which the object is being accessed
     * @param dicomObject the dicom object
     */
    public MwlObject(String type, MwlSession session, DicomObject dicomObject) {
        if (type.equalsIgnoreCase("patient")) {
            init(type, session, dicomObject);

            id = getPatientID(dicomObject);
        } else if (type.equalsIgnoreCase("study") || type.equalsIgnoreCase("exam")) {
            init("study", session, dicomObject);

            id = getStudyID(dicomObject);
        } else { 
            //This method is just used to instantiate complete objects and
            //should not be called by those trying to create related objects.
            id = "UNKNOWN";

            throw new IllegalArgumentException("Invalid IE type: " + type);
        }
    }


    /**
     * Initialize this object with the type, session and dicom object.
     */
    private void init(String type, MwlSession session, DicomObject dicomObject) {
        this.type = type.toUpperCase();

        this.session = session;

        this.dicomObject = dicomObject;

        debug = MwlSession.debug();
    }


    /**
     * Returns the type of the object.
     *
     * @return the object type
     */
    public String getType() {
        return type;
    }


    /**
     * Returns the value of a specific tag within this object.
     *
     * @param tag This will be a 32 bit, two part input which identifies a
     *  particular data element. The data element is specified using the DMTag
     *  class.
     * @return null, a primitive, or a DMObject. Primitive types are java
     *  primitive types. Arrays are returned as Object[].
     */
    public Object getValue(DMTag tag) {
        return getValueFromDicomObject(dicomObject, tag);
    }


    /**
     * Returns the values of a specific series of tags within this object.
     * The array which is passed is an array of DMElement objects 
     * specifying the elements to be retrieved. The appropriate values are 
     * filled-in for each element, and the array is returned to the caller.
     *
     * @param elements This is an array of DMElement objects. Upon return, the
     *  value of each object will be through the "value" property.
     */
    public void getValues(DMElement[] elements) {
        getValuesFromDicomObject(dicomObject, elements);
    }


    /**
     * Sets the values of a given set of tags within this object.
     *
     * @param elements an array containing the tags to be set along with their
     *  values
     */
    public void setValues(DMElement[] elements) {
        if (elements == null)
            return;

        for (int i = 0; i < elements.length; i++) {
            try {
                dicomObject.set_ge(elements[i].group, //group
                                   elements[i].element, //element
                                   elements[i].value); //object
            } catch (DicomException dex) {
                Tap.log.log(Level.WARNING,
                            "Error when setting value for element " + elements[i],
                            dex);
            }
        }
    }


    /**
     * This method returns the contained composites in the package implementing
     * this interface. The array composites are returned here.
     *
     * @param q the query used (may be a conditional query)
     *
     * @return an array of DMiComposite objects. If there are no relevant
     *  related objects or none are explicitly available and no query was 
     *  provided, this will return an empty array.
     */
    public DMiComposite[] getComposites(DMQuery q) {
        List<MwlComposite> compList;

        //Use a lazy approach to fill this collection for unfiltered requests.
        //Once loaded it does not need to be reloaded.
        if (null == composites || null != q) {
            compList = new ArrayList<MwlComposite>();

            if (type.equalsIgnoreCase("patient")) {
                for (MwlObject mwlobj : ref) {
                    if ((null != q) && !q.valid(mwlobj)) {
                        continue;
                    }

                    compList.add(new MwlComposite(mwlobj.dicomObject,
                                                  session));
                }
            } else if ((null == q) || q.valid(this)) {
                compList.add(new MwlComposite(dicomObject, session));
            }

            MwlComposite[] found = compList.toArray(new MwlComposite[compList.size()]);

            if (null != q) {
                return found;
            }

            composites = found;
        }

        return composites;
    }


    /**
     * This method returns the number of composites given the specified
     * query.
     *
     * @param q the query used (may be a conditional query)
     *
     * @return an integer representing the number of composites
     */
    public int getNumberOfComposites(DMQuery q) {
        return getComposites(q).length;
    }


    /**
     * This method returns the related objects of the given type using the
     * provided query. If query is null, all related objects of the input type
     * will be returned.
     *
     * @param ieType the type for objects to be returned
     * @param q the query used (may be a conditional query)
     *
     * @return an array of DMiObject objects
     */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
        MwlObject[] mwlobjs = null;
        List<MwlObject> mwlList = new ArrayList<MwlObject>();

        if (ieType.equalsIgnoreCase("patient") ||
            ieType.equalsIgnoreCase("study") ||
            ieType.equalsIgnoreCase("exam")) {
            if (type.equalsIgnoreCase(ieType.equalsIgnoreCase("exam") ? "study" : ieType)) {
                if ((null == q) || q.valid(this)) {
                    mwlList.add(this);
                }
            } else {
                for (MwlObject mwlobj : ref) {
                    //If the query is not valid for this object, just
                    //continue without adding it
                    if ((null != q) && !q.valid(mwlobj)) {
                        continue;
                    }

                    mwlList.add(mwlobj);
                }
            }
        } else {
            throw new DMException("Invalid IE type: " + ieType);
        }

        mwlobjs = mwlList.toArray(new MwlObject[mwlList.size()]);

        return mwlobjs;
    }


    /**
     * This method passes the objects of the given IE type found using the
     * provided query to the callback, until the callback returns false.
     *
     * @param ieType the IE type for objects to be returned
     * @param q the query used (may be a conditional query)
     * @param callback the user callback which uses the found objects
     */
    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver callback) {
        DMiObject[] objs = getRelated(ieType, q);

        for (int i = 0; i < objs.length; i++) {
            if (!callback.gotOne(objs[i])) {
                break;
            }
        }
    }


    /**
     * This method returns the number of related objects given the specified
     * query.
     *
     * @param ieType the type of related object
     * @param q the query used (may be a conditional query)
     *
     * @return an integer representing the number of related objects
     */
    public int getNumberOfRelated(String ieType, DMQuery q) {
        return getRelated(ieType, q).length;
    }


    /**
     * Deleting is not supported by MWL objects.
     */
    public void delete() {
        throw new UnsupportedOperationException("Method delete() not"
                                                 + " supported by MWL"
                                                 + " objects.");
    }


    /**
     * Locking is not supported by MWL objects.
     */
    public int getLock() {
        throw new UnsupportedOperationException("Method getLock() not"
                                                 + " supported by MWL"
                                                 + " objects.");
    }


    /**
     * Locking is not supported by MWL objects.
     *
     * @param lockType the lock type to apply to both the IE and the data
     */
    public void setLock(int lockType) {
        throw new UnsupportedOperationException("Method setLock() not"
                                                 + " supported by MWL"
                                                 + " objects.");
    }


    /**
     * This retrieves the tags that are available from this object.
     *
     * @return the array of DMTag objects
     */
    public DMTag[] getTags() {
        return getTagsFromDicomObject(dicomObject);
    }


    /**
     * Pixel data is not supported by MWL objects.
     *
     * @param attrs a list of the dicomObject attributes desired
     */
    public BufferedImage[] getPixelData(DMTag[] attrs) {
        throw new UnsupportedOperationException("Method getPixelData() not"
                                                 + " supported by MWL"
                                                 + " objects.");
    }


    /**
     * This method tells the TAP implementation that the object will be used.
     */
    public void attach() {
        refCount++;
    }


    /**
     * This method tells the TAP implementation that the object is no longer
     * being used directly by the TAP client.
     */
    public void detach() {
        refCount--;
    }


    /**
     * Returns the patient ID.
     */
    public static String getPatientID(DicomObject dicomObject) {
        return "P|" + dicomObject.get(148);
    }


    /**
     * Returns the study ID.
     */
    public static String getStudyID(DicomObject dicomObject) {
        return "ST|" + dicomObject.get(425);
    }


    /**
     * Returns the ID of this object, built by getPatientID() or
     * getStudyID() depending on the type.
     *
     * @return the itemNumber (key)
     */
    public String getID() {
        return id;
    }


    /**
     * Images are not supported by MWL objects.
     *
     * @param qElements a list of elements to retrieve from each DicomObject.
     */
    public DMiImage[] getImages(DMTag[] qElements) {
        throw new UnsupportedOperationException("Method getImages() not"
                                                 + " supported by MWL"
                                                 + " objects.");
    }


    /**
     * This method returns the session for this object.
     *
     * @return a MwlSession object
     */
    public MwlSession getSession() {
        return session;
    }


    /**
     * This dump method writes debugging dump info to System.out.
     */
    public void dump() {
        try {
            dicomObject.dumpVRs(System.out);
        } catch (IOException ex) {
            Tap.log.log(Level.WARNING, "Error when dumping object contents: ", ex);
        }
    }


    /**
     * This method attempts to retrieve a value of a given tag from a given
     * dicom object.
     *
     * @param dicomObject the object containing the desired value
     * @param tag the tag for which the value is desired
     *
     * @return the value if there, null otherwise
     */
    static Object getValueFromDicomObject(DicomObject dicomObject, DMTag tag) {
        return getValueFromDicomObject(dicomObject, tag.getGroup(), tag.getElement());
    }


    /**
     * This method attempts to retrieve a value of a given tag from a given
     * dicom object.
     *
     * @param dicomObject the object containing the desired value
     * @param group the group part of the tag
     * @param element the element part of the tag
     *
     * @return the value if there, null otherwise
     */
    static Object getValueFromDicomObject(DicomObject dicomObject,
                                          int group,
                                          int element) {
        Object obj = dicomObject.get_ge(group, element);

        if (obj instanceof DicomObject) {
            return new MwlSequence(dicomObject, group, element);
        } else if (obj instanceof Person) {
            return ((Person) obj).toDICOMString();
        } else if (obj instanceof DDate) {
            return ((DDate) obj).toDICOMString();
        } else {
            return obj;
        }
    }


    /**
     * This method attempts to retrieve values for a set of elements from a
     * given dicom object.
     *
     * @param dicomObject the object containing the desired value
     * @param elements the list of elements to be retrieved
     */
    static void getValuesFromDicomObject(DicomObject dicomObject,
                                         DMElement[] elements) {
        DicomCharset[] s = dicomObject.dicomCharsets();

        //A null first charset is replaced by the default one and the
        //specific character set term is rewritten
        if (s.length > 0 && s[0] == null) {
            try {
                s[0] = DicomCharset.DEFAULT;

                String charsetName = dicomObject.getString(57, 0, true);
                if ("ISO_IR100".equals(charsetName)) {
                    Tap.log.log(Level.INFO, "Fixing invalid DICOM defined term ISO_IR100");
                    dicomObject.setString(57,"ISO_IR 100", 0);
                }
                else {
                    Tap.log.log(Level.INFO, "Fixing odd DICOM defined term " + charsetName);
                    dicomObject.setString(57,"US-ASCII", 0);
                }
            } catch (Exception ex) {
                Tap.log.log(Level.WARNING, "Error fixing default character set: ", ex);
            }
        }

        for (int i = 0; i < elements.length; i++) {
            elements[i].value = getValueFromDicomObject(dicomObject,
                                                        elements[i].group, 
                                                        elements[i].element);
        }
    }


    /**
     * This method returns a list of tags in a given dicom object.
     *
     * @param dicomObject the object containing the relevant tags
     *
     * @return an array of DMTag objects
     */
    static DMTag[] getTagsFromDicomObject(DicomObject dicomObject) {
        ArrayList<DMTag> al = new ArrayList<DMTag>();

        Enumeration<TagValue> vrs = dicomObject.enumerateVRs(false);

        for (int i = 0; vrs.hasMoreElements(); i++) {
            TagValue tv = vrs.nextElement();

            al.add(new DMTag(tv.getGroup(), tv.getElement()));
        }

        return al.toArray(new DMTag[al.size()]);
    }


    /**
     * Returns true if the specified level is at or below this object's level
     * in the MWL hierarchy.
     *
     * @param ieType the MWL level (patient, study, series)
     *
     * @return true if the input level is at or below this object
     */
    private boolean isBelowMe(String ieType) {
        boolean found = false;

        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].equalsIgnoreCase(this.type)) {
                found = true;
            }

            if (LEVELS[i].equalsIgnoreCase(ieType) && found) {
                return true;
            }
        }

        return false;
    }


    /**
     * Returns a nice little string representation of this object.
     *
     * @return the string representation
     */
    @Override
    public String toString() {
        String ret = type + "|";

        if (type.equalsIgnoreCase("patient")) {
            ret += dicomObject.get(147) + "|" +
                   dicomObject.get(148) + "|" +
                   dicomObject.get(150);
        } else if (type.equalsIgnoreCase("study")) {
            ret += dicomObject.get(425);
        } else {
            ret = "UNKNOWN";
        }

        return ret;
    }


    public static void main(String[] args) {
        try {
            MwlSession session = new MwlSession();

            //Create a dicom object
            DicomObject dicomObject = new DicomObject();
            dicomObject.set_ge(8, 5, "ISO_IR 100");
            dicomObject.set_ge(16, 16, "Fern\u00e1ndez");
            dicomObject.set_ge(16, 32, "987346890");
            dicomObject.set_ge(16, 48, "19711022");  
            dicomObject.set_ge(32, 13, "1.2.3.4.3.23.4.5.2.432.1212.23232");

            MwlObject obj = new MwlObject("study", session, dicomObject);

            System.out.println(obj);

            for (String level : LEVELS) {
                System.out.printf("%s is below me ", level);
                System.out.println(obj.isBelowMe(level));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
