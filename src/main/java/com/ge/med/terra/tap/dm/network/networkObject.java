package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DDate;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Person;
import com.garberex.dicom.TagValue;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * DM network object: a patient, study, series or image of a network session,
 * holding the identifier its C-FIND returned. Its composites are the files
 * retrieved when first asked for.
 */
public class networkObject implements DMiObject, DMTagValueInterface {

    networkSession session;

    /** 0 patient, 1 study, 2 series, 3 image. */
    int level;

    DicomObject identifier;

    networkObject parent;

    private DMiComposite[] composites;

    private int refCount = 0;

    networkObject(networkSession session, int level, DicomObject identifier, networkObject parent) {
        this.session = session;
        this.level = level;
        this.identifier = identifier;
        this.parent = parent;
    }

    public String getType() {
        return networkSession.LEVELS[level];
    }

    /**
     * The unique key of the level: Patient ID, or Study, Series or SOP
     * Instance UID.
     */
    public String getID() {
        int tag = networkSession.UNIQUE[level];
        return String.valueOf(getValue(new DMTag(tag >>> 16, tag & 0xffff)));
    }

    /**
     * A value of the identifier; for an image already retrieved, a value the
     * identifier lacks is read from its file.
     */
    public Object getValue(DMTag tag) {
        Object v = identifier.get_ge(tag.getGroup(), tag.getElement());
        if (v instanceof Person)
            return ((Person) v).toDICOMString();
        if (v instanceof DDate)
            return ((DDate) v).toDICOMString();
        if (v == null && level == 3 && composites != null && composites.length > 0)
            return composites[0].getValue(tag);
        return v;
    }

    public void getValues(DMElement[] elements) {
        for (int i = 0; i < elements.length; i++)
            elements[i].value = getValue(new DMTag(elements[i].group, elements[i].element));
    }

    public void setValues(DMElement[] elements) {
        throw new UnsupportedOperationException("Method setValues() not supported by network objects.");
    }

    public DMTag[] getTags() {
        Vector<DMTag> v = new Vector<DMTag>();
        for (Enumeration<TagValue> e = identifier.enumerateVRs(false); e.hasMoreElements();) {
            TagValue tv = e.nextElement();
            v.add(new DMTag(tv.getGroup(), tv.getElement()));
        }
        return v.toArray(new DMTag[v.size()]);
    }

    /**
     * Retrieves the object's files on the first call.
     */
    public DMiComposite[] getComposites(DMQuery q) {
        if (composites == null) {
            if (level == 0 && session.studyRoot()) {
                // Study Root retrieves no patients: their studies are retrieved
                Vector<DMiComposite> v = new Vector<DMiComposite>();
                DMiObject[] studies = getRelated("study", null);
                for (int i = 0; i < studies.length; i++)
                    Collections.addAll(v, studies[i].getComposites(null));
                composites = v.toArray(new DMiComposite[v.size()]);
            } else
                composites = session.retrieve(this);
        }
        Vector<DMiComposite> v = new Vector<DMiComposite>();
        for (int i = 0; i < composites.length; i++) {
            if (q == null || q.valid((DMTagValueInterface) composites[i]))
                v.add(composites[i]);
        }
        return v.toArray(new DMiComposite[v.size()]);
    }

    public int getNumberOfComposites(DMQuery q) {
        return getComposites(q).length;
    }

    /**
     * Objects of a level above are the parents (or, where the object was
     * found without them, built from its identifier); of the level below
     * they are found with C-FIND, further down level by level.
     */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
        int target = networkSession.level(ieType);
        Vector<DMiObject> v = new Vector<DMiObject>();
        if (target <= level) {
            networkObject a = this;
            while (a.level > target && a.parent != null)
                a = a.parent;
            if (a.level > target)
                a = new networkObject(session, target, identifier, null);
            if (q == null || q.valid(a))
                v.add(a);
        } else if (target == level + 1)
            v.addAll(session.find(target, this, q));
        else
            return networkSession.below(session.find(level + 1, this, null), ieType, q);
        return v.toArray(new DMiObject[v.size()]);
    }

    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver callback) {
        DMiObject[] objs = getRelated(ieType, q);
        for (int i = 0; i < objs.length && callback.gotOne(objs[i]); i++)
            ;
    }

    public int getNumberOfRelated(String ieType, DMQuery q) {
        return getRelated(ieType, q).length;
    }

    public DMiImage[] getImages(DMTag[] tags) {
        Vector<DMiImage> v = new Vector<DMiImage>();
        DMiComposite[] c = getComposites(null);
        for (int i = 0; i < c.length; i++)
            Collections.addAll(v, fileImage.getImages(c[i], tags));
        return v.toArray(new DMiImage[v.size()]);
    }

    public BufferedImage[] getPixelData(DMTag[] tags) {
        Vector<BufferedImage> v = new Vector<BufferedImage>();
        DMiComposite[] c = getComposites(null);
        for (int i = 0; i < c.length; i++) {
            BufferedImage[] img = c[i].getPixelData(tags);
            if (img != null)
                Collections.addAll(v, img);
        }
        return v.toArray(new BufferedImage[v.size()]);
    }

    public void setLock(int lockType) {
        throw new UnsupportedOperationException("Method setLock() not supported by network objects.");
    }

    public int getLock() {
        throw new UnsupportedOperationException("Method getLock() not supported by network objects.");
    }

    public void delete() {
        throw new UnsupportedOperationException("Method delete() not supported by network objects.");
    }

    public void attach() {
        refCount++;
    }

    public void detach() {
        refCount--;
    }

    public String toString() {
        return getType() + " " + getID();
    }
}
