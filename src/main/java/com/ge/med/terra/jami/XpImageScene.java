package com.ge.med.terra.jami;

import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * What a viewport shows for one frame: the image, its render attributes, its image layers, the ROIs
 * and user annotations drawn on it, and whether it is selected (0 no, 1 primary, 2 secondary).
 * <p>
 * Listeners hear "IRA_PROP" (new value the render attributes) when the attributes are set, and
 * "COMPONENT_ADDED" / "COMPONENT_REMOVED" (new value the ROI or annotation) when graphics come and
 * go.
 */
public class XpImageScene implements Cloneable
{
    private XpImage frame;
    private XpImageRenderAttributes ira;
    private List rois = new ArrayList();
    private List userAnnos = new ArrayList();
    private List imageLayers = new ArrayList();
    private RoiActor lastRoi = null;
    private int selectedState = 0;
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    /**
     * The scene gets its own render attributes, windowed as the image's default.
     */
    public XpImageScene(XpImage frame) {
        this(frame, new XpImageRenderAttributes());
        resetIRA();
    }

    /**
     * @param ira render attributes, which may be shared with other scenes.
     */
    public XpImageScene(XpImage frame, XpImageRenderAttributes ira) {
        this.frame = frame;
        this.ira = ira;
    }

    public final XpImage getFrame() {
        return frame;
    }

    public final XpImageRenderAttributes getImageRenderAttributes() {
        return ira;
    }

    /**
     * Copies attr into the scene's attributes (unless it is them) and fires "IRA_PROP".
     */
    public final void setImageRenderAttributes(XpImageRenderAttributes attr) {
        if (attr != ira) {
            ira.set(attr);
        }
        pcs.firePropertyChange("IRA_PROP", null, ira);
    }

    /**
     * Back to the default attributes with the image's default window.
     */
    public final void resetIRA() {
        ira.reset();
        if (frame != null) {
            ira.resetPixel(frame.getDefaultWindowWidth(), frame.getDefaultWindowLevel());
        }
        pcs.firePropertyChange("IRA_PROP", null, ira);
    }

    /**
     * Puts ra on the scene's image.
     */
    public final void add(RoiActor ra) {
        rois.add(ra);
        ra.setImage(frame);
        lastRoi = ra;
        pcs.firePropertyChange("COMPONENT_ADDED", null, ra);
    }

    public final boolean remove(RoiActor ra) {
        boolean removed = rois.remove(ra);
        if (removed) {
            if (lastRoi == ra) {
                lastRoi = null;
            }
            pcs.firePropertyChange("COMPONENT_REMOVED", null, ra);
        }
        return removed;
    }

    public final void add(XpUserAnnotationModel uam) {
        userAnnos.add(uam);
        pcs.firePropertyChange("COMPONENT_ADDED", null, uam);
    }

    public final boolean remove(XpUserAnnotationModel uam) {
        boolean removed = userAnnos.remove(uam);
        if (removed) {
            pcs.firePropertyChange("COMPONENT_REMOVED", null, uam);
        }
        return removed;
    }

    /**
     * @return the live RoiActor list.
     */
    public final List getRois() {
        return rois;
    }

    /**
     * @return the ROI added last (while it is on the scene), or null.
     */
    public final RoiActor getRoi() {
        return lastRoi;
    }

    /**
     * @return the live XpUserAnnotationModel list.
     */
    public final List getUserAnnos() {
        return userAnnos;
    }

    public final void addImageLayer(XpImageLayer il) {
        imageLayers.add(il);
    }

    /**
     * @param layer 1 for the first image layer (0, the base image, cannot be removed).
     * @return layer, or -1 when there is no such image layer.
     */
    public final int removeImageLayer(int layer) {
        if (layer < 1 || layer > imageLayers.size()) {
            return -1;
        }
        imageLayers.remove(layer - 1);
        return layer;
    }

    /**
     * @return the live XpImageLayer list (the base image not included).
     */
    public final List getImageLayers() {
        return imageLayers;
    }

    /**
     * @return the base image and its layers.
     */
    public final int getNumLayers() {
        return 1 + imageLayers.size();
    }

    public final int getSelectedState() {
        return selectedState;
    }

    /**
     * @param state 0 not selected, 1 primary, 2 secondary selection.
     */
    public final void setSelectedState(int state) {
        selectedState = state;
    }

    public final void addPropertyChangeListener(String name, PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(name, pcl);
    }

    public final void removePropertyChangeListener(String name, PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(name, pcl);
    }

    /**
     * Takes on the state of other: its attributes, layers, selection, and copies of its graphics.
     */
    private void copy(XpImageScene other) {
        ira.set(other.ira);
        imageLayers = new ArrayList(other.imageLayers);
        selectedState = other.selectedState;
        rois.clear();
        lastRoi = null;
        for (int i = 0; i < other.rois.size(); i++) {
            RoiActor ra = (RoiActor) other.rois.get(i);
            if (ra instanceof XpStatisticsRoi) {
                ra = (RoiActor) ((XpStatisticsRoi) ra).clone();
            } else if (ra instanceof Replicable) {
                ra = (RoiActor) ((Replicable) ra).clone();
            }
            rois.add(ra);
            ra.setImage(frame);
        }
        userAnnos.clear();
        for (int i = 0; i < other.userAnnos.size(); i++) {
            XpUserAnnotationModel uam = (XpUserAnnotationModel) other.userAnnos.get(i);
            userAnnos.add(uam.clone());
        }
    }

    /**
     * @return a scene of the same frame with a copy of this one's state and graphics.
     */
    public Object clone() {
        XpImageScene is = new XpImageScene(frame, new XpImageRenderAttributes());
        is.copy(this);
        return is;
    }

    /**
     * Gives each scene of dst the state of the scene of src at the same index.
     */
    public static void copyScenes(List src, List dst) {
        int len = Math.min(src.size(), dst.size());
        for (int i = 0; i < len; i++) {
            ((XpImageScene) dst.get(i)).copy((XpImageScene) src.get(i));
        }
    }
}
