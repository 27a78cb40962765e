/*
 * Wraps an XjVolumeInfo as a volume model and answers DICOM element lookups from it. The
 * voxel-to-RAS and RAS-to-voxel matrices are computed once, in the constructor. Listeners are kept
 * on two separate channels: voxelsChanged fires a "VOXELS_PROPERTY" event through
 * PropertyChangeSupport, while XjChangeListener objects sit in a list that only
 * notifyChangeListeners walks. Client properties are kept in a Hashtable keyed by arbitrary
 * objects.
 */
package com.ge.med.terra.jami.j3d.remote;

import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;

/*
 * Class Description:
 *   Obtain voxel info from the rm_volume.
 */

public class RmVolumeModel implements XjVolumeModel, XpDicomObject {

    private XjVolumeInfo rm_vol = null;

    private JnMatrix4d vox2ras = new JnMatrix4d();
    private JnMatrix4d ras2vox = new JnMatrix4d();

    private int rmvolmodelId = -1;

    public RmVolumeModel(XjVolumeInfo rm_vol, int rmvolId) {
        this.rm_vol = rm_vol;
        // The utility fills both preallocated matrices in place from the volume just stored;
        // nothing in this class recomputes them afterward.
        XjVolumeUtils.calculateVoxelRASTransform(this.rm_vol, this.vox2ras, this.ras2vox);
        this.rmvolmodelId = rmvolId;
    }

    public int getVolModelId() {
        return this.rmvolmodelId;
    }

    public XjVolumeInfo getVolume() {
        return this.rm_vol;
    }

    public void voxelsChanged() {
        // A null old value makes PropertyChangeSupport fire even when the same volume object is
        // passed on every call.
        pcs.firePropertyChange("VOXELS_PROPERTY", null, rm_vol);
    }

    private List listeners = new ArrayList();

    public void addChangeListener(XjChangeListener cl) {
        // Duplicates are skipped, so each listener gets one stateChanged call per notification.
        if (!listeners.contains(cl)) {
            listeners.add(cl);
        }
    }

    public void removeChangeListener(XjChangeListener cl) {
        listeners.remove(cl);
    }

    protected void notifyChangeListeners() {
        int len = listeners.size();
        EventObject ce = new EventObject(this);
        for (int i=0; i < len; i++) {
            XjChangeListener cl = (XjChangeListener)listeners.get(i);
            cl.stateChanged(ce);
        }
    }

    /**
     * The live matrix instance is returned, so a caller that modifies it changes this model's
     * transform.
     */
    public JnMatrix4d getVoxel2RASTransform() {
        return this.vox2ras;
    }

    public JnMatrix4d getRAS2VoxelTransform() {
        return this.ras2vox;
    }

    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.pcs.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.pcs.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
        this.pcs.addPropertyChangeListener(prop, l);
    }

    public void removePropertyChangeListener(String prop, PropertyChangeListener l) {
        this.pcs.removePropertyChangeListener(prop, l);
    }

    public void putClientProperty(Object key, Object value) {
        // Hashtable rejects null values, so a null value instead removes the key, and
        // getClientProperty then returns null.
        if (value == null) {
            this.ht.remove(key);
        }
        else {
            this.ht.put(key, value);
        }
    }

    private Hashtable ht = new Hashtable();

    public Object getClientProperty(Object key) {
        return this.ht.get(key);
    }

    // Method from XpDicomObject interface
    public int getValues(XpDicomElement[] values) {
        // Counts only elements whose getValue result is 1; for example, three elements with one
        // missing return 1.
        int notLoaded = 0;
        for (int i=0; i < values.length; i++) {
            int result = getValue(values[i]);
            // 1 means the element is not loaded
            if (result == 1) {
                ++notLoaded;
            }
        }
        return notLoaded;
    }

    // Method from XpDicomObject interface; returns 0 if found, 1 if not loaded
    public int getValue(XpDicomElement value) {
        // value.value is assigned only when the volume has the element, so a missing element
        // leaves any earlier value in place.
        Object val = rm_vol.getValue(value.group, value.element);
        if (val != null) {
            value.value = val;
            return 0;
        }
        else {
            return 1;
        }
    }
}
