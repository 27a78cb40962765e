/*
 * Overlays a reference image viewport onto components of a selection-capable main viewport and
 * routes pan, zoom, windowing, frame and annotation calls to those overlays. The director listens
 * on the main viewport for frame index, content and component selection changes.
 * postReferenceImage builds one ReferenceViewportWrapper per component index, stores it in
 * refvpMap and attaches it; disconnectViewport detaches the wrappers and disposes them. Each
 * wrapper pairs an XpReferenceImageViewport with a SourceViewportWrapper, which shows the main
 * viewport's frames as slices offset by the component index so the slice marker follows the main
 * viewport. setReferenceImageList must run before postReferenceImage creates a wrapper, because
 * each new wrapper indexes refimglist.
 */
package com.ge.med.cse.cvf.crossref;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.Selectable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.WfPresetCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.SliceControlledCapable;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.capable.SliceSourceCapable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Serves the capability interfaces on behalf of the reference viewports: single-value calls go to
 * the selected reference viewport, while flips, rotation, inversion, windowing reset and
 * annotation setters go to every wrapper in refvpMap.
 */
public class XpReferenceImageDirector extends JComponent implements
        PanZoomCapable, WindowLevelCapable, FrameCapable,
        FramePositioningCapable, WfPresetCapable, XpImageRenderAttributesOwner,
        AnnotCapable {
    /**
     * Main viewport whose components host the overlays. disconnectViewport sets it to null when
     * refvpMap ends up empty.
     */
    private XpViewport mainvpRef = null;

    /**
     * Maps a component index, written as its decimal string ("0", "1", ...), to the wrapper for
     * that component. Entries are created lazily in postReferenceImage, and all of them are
     * cleared together in disconnectViewport.
     */
    private HashMap refvpMap = new HashMap();

    /**
     * Component count of the main viewport, refreshed on each postReferenceImage.
     * disconnectViewport loops over indices below this count.
     */
    private int visualizercount = 1;

    /**
     * Index into refimglist of the image shown in every reference viewport. Wrappers reset it to 0
     * when it is out of range, and setFrameIndex wraps it around at both ends.
     */
    private int refindex = 0;
    
    /**
     * Shared per-component slots: position i holds the forwarding listener of the source wrapper
     * for component i, or null as padding. mainvpListener hands the slice of frame newIndex + i to
     * position i.
     */
    private List sliceListenerList = new ArrayList();

    /**
     * Images that can be shown as the reference; every wrapper shows refimglist[refindex].
     */
    private XpMedicalImage[] refimglist = null;

    // if selected mode = false, then always set to the new selected viewport
    // if selected mode = true, then if it is not the current selected viewport,
    // it is treated as False;
    private boolean selectedMode = false;
    
    //By default, it is set to -1.
    //Set by updateMode(): 1 re-adds the reference only on the selected viewport,
    //0 re-adds it on all viewports.
    private int subselection = -1;

    /**
     * Guards initListeners so the three main-viewport listeners are registered only once;
     * removeListeners clears it.
     */
    protected boolean init = false;

    private final static Logger logger = Logger.getLogger(XpReferenceImageDirector.class.getName());

    /**
     * @param vp
     * @param selected
     */
    public XpReferenceImageDirector(XpViewport vp, boolean selected)
            throws IllegalArgumentException {
        super();
        // Every component lookup in this class casts mainvpRef to SelectionCapable, so any other
        // viewport is refused here.
        if (!(vp instanceof SelectionCapable)) {
            throw new IllegalArgumentException(
                    "Viewport is not Selection Capable.");
        }
        this.mainvpRef = vp;
        this.selectedMode = selected;

        // Initial count only; postReferenceImage reads it again before each post.
        this.visualizercount = ((SelectionCapable) vp).getNumComponents();
        // Registers the listeners at construction, so frame changes reach the director before any
        // overlay has been posted.
        initListeners();
    }

    private void initListeners() {
        if (!init) {
            mainvpRef.addPropertyChangeListener("FrameIndex", mainvpListener);
            mainvpRef.addPropertyChangeListener(
                    "CONTENT_UPDATED", contentListener);
            mainvpRef.addPropertyChangeListener("ComponentSelection",
                    selectionListener);
            init = true;
        }
    }

    /**
     * On a FrameIndex change, reposts the overlays when not in selected mode, then gives slot i
     * the slice of frame newIndex + i. A slot whose frame would lie past the end is skipped.
     * Example: index 8 with 10 frames and 3 slots gives slots 0 and 1 frames 8 and 9, and slot 2
     * gets nothing.
     */
    PropertyChangeListener mainvpListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            if (e.getPropertyName().equals("FrameIndex")) {
                if (!selectedMode) {
                    // if not in selected mode, always display the reference
                    // image.
                    postReferenceImage(false);
                }

                // The new value is cast to Integer, so this listener relies on FrameIndex events
                // that carry an Integer.
                Integer newIndex = (Integer) e.getNewValue();
                int index = newIndex.intValue();

                if (mainvpRef instanceof FrameCapable) {
                    FrameCapable fpc = (FrameCapable) mainvpRef;
                    for (int i = 0; i < sliceListenerList.size(); i++) {
                        if (index + i < fpc.getNumFrames()) {
                            XpImage img = fpc.getFrame(index + i);
                            XpSlice slice = img.getSlice();
                            SliceListener sl = (SliceListener) sliceListenerList
                                    .get(i);
                            // Null padding slots left by addSliceListener are skipped. The source
                            // passed on is this anonymous listener, not the main viewport.
                            if (sl != null)
                                sl.setActiveSlice(this, slice);
                        }
                    }
                }
            }
        }
    };

    PropertyChangeListener selectionListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            //Component selection changed on the main viewport,
            //so no reference image stays selected.
            clearRefVpSelection();
        }
    };
    
    /**
     * Deselects every wrapper, which restores the black border, then fires reference_vp_selection
     * from true to false on the main viewport. Because the old and new values always differ, the
     * event fires even when nothing was selected.
     */
    public void clearRefVpSelection() {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            r.setSelected(false);
        }
        mainvpRef.firePropertyChange("reference_vp_selection", true, false);
    }

    /**
     * When the main viewport reports CONTENT_UPDATED, each reference viewport is bound again to
     * its own SourceViewportWrapper as slice source.
     */
    PropertyChangeListener contentListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            Iterator it = refvpMap.keySet().iterator();
            while (it.hasNext()) {
                ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                        .get(it.next());
                if (r != null) {
                    ((XpReferenceImageViewport) r.getPort())
                            .setSliceSourceCapable(r.getSourceViewport());
                }
            }
        }
    };

    /**
     * Set when a new image list replaces an earlier one. The next postReferenceImage reloads the
     * image in every wrapper and clears the flag; disconnectViewport also clears it.
     */
    boolean refresh = false;

    /**
     * This method sets the list of replacement reference images
     * 
     * @param rlist
     */
    public void setReferenceImageList(XpMedicalImage[] rlist) {
        // Only a replacement raises refresh; the first list is read directly when the wrappers are
        // constructed.
        if (refimglist != null) {
            refresh = true;
        }
        refimglist = rlist;
    }

    /**
     * This method sets the index of the current reference image
     * 
     * @param index
     */
    public void setReferenceFrameIndex(int index) {
        // No range check is made here. Wrapper construction and refreshImage fall back to 0 when
        // the index is outside refimglist.
        refindex = index;
    }

    public int getReferenceFrameIndex() {
        return refindex;
    }

    /**
     * This method returns the current mode
     * 
     * @return
     */
    public boolean getCurrentMode() {
        return selectedMode;
    }

    /**
     * This method updates the display mode.
     * 
     * @param selected
     */
    public void updateMode(boolean selected) {
        // When not in selected mode, selectedMode stays false and subselection records whether the
        // next post re-attaches only the selected component (1) or all components (0). When in
        // selected mode, the mode takes the new value and the next post re-attaches all. Example:
        // selectedMode false and updateMode(true) gives subselection 1 while selectedMode stays
        // false.
        if (!selectedMode) {
            if (selected) subselection = 1; //Display the reference only on the selected viewport.
            else subselection = 0;
        }
        else {
            this.selectedMode = selected;
            subselection = 0;
        }
    }

    /**
     * @return Returns the selected reference viewport, or null.
     */
    public XpViewport getSelectedRefPort() {
        // HashMap order is unspecified. setRefVpSelection selects at most one wrapper because each
        // index has a single entry, so the first match found is that wrapper.
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            if (r.isSelected()) {
                return r.getPort();
            }
        }
        return null;
    }

    /**
     * Returns the component index of the selected reference viewport, or -1 when none is selected.
     */
    public int getSelectedRefPortIndex() {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            if (r.isSelected()) {
                return r.getParentPortIndex();
            }
        }
        return -1;
    }

    /**
     * Order follows HashMap iteration rather than component index, so position i of the result
     * need not belong to component i.
     */
    public XpViewport[] getRefPorts() {
        XpViewport[] rports = new XpViewport[refvpMap.size()];
        int i = 0;
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            if (r != null) {
                rports[i] = r.getPort();
                i++;
            }
        }
        return rports;
    }

    public XpViewport getRefPort(int index) {
        // Keys are decimal strings, so component 2 is looked up under "2".
        return (refvpMap.get(Integer.toString(index)) == null ? null
                : ((ReferenceViewportWrapper) refvpMap.get(Integer
                        .toString(index))).getPort());
    }

    public Component cloneRefPort(int index) {
        ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                .get(Integer.toString(index));
        // Only an attached wrapper holds a current content pane to clone; otherwise the result is
        // null.
        if (r != null && r.added) {
            return (Component) ((XpReferenceVpContentPane) r.getContentPane())
                    .clone();
        }
        return null;
    }

    /**
     * Clones the reference viewport of component portindex and attaches the clone to destvp. When
     * destvp is SelectionCapable, the clone goes to its component portindex; when destvp is a
     * single port, it goes to destvp itself; any other viewport yields null. The clone uses that
     * port as slice source and sits in a new content pane, which is returned.
     */
    public Component copyRefPortTo(XpViewport destvp, int portindex) {
        if (destvp == null) {
            logger.log(Level.WARNING, "Destination viewport is null.");
            return null;
        }

        ReferenceViewportWrapper rvw = (ReferenceViewportWrapper) refvpMap
                .get(Integer.toString(portindex));
        if (rvw == null || !rvw.isAdded()) {
            return null;
        }

        XpReferenceImageViewport rvp = (XpReferenceImageViewport) rvw.getPort()
                .clone();
        XpSingularPort port = null;
        if (destvp instanceof SelectionCapable) {
            port = (XpSingularPort) ((SelectionCapable) destvp)
                    .getViewportComponent(portindex);
        }
        else if (destvp instanceof XpSingularPort) {
            port = (XpSingularPort) destvp;
        }
        else {
            return null;
        }
        rvp.setSliceSourceCapable(port);
        XpReferenceVpContentPane contentpane = new XpReferenceVpContentPane();
        // Index 0 puts the pane first among the container's children, which Swing paints on top of
        // the others.
        port.getMedicalImageVc().add(contentpane, 0);
        contentpane.add(rvp);
        return contentpane;
    }

    /**
     * True when no wrapper is detached, which includes the case of an empty map.
     */
    public boolean isRefPortAllOn() {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            if (!r.isAdded())
                return false;
        }
        return true;
    }

    public boolean isRefPortOn(int portindex) {
        ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                .get(Integer.toString(portindex));
        if (r != null && r.isAdded()) {
            return true;
        }
        return false;
    }

    /**
     * Selects the wrapper of portindex only if it is attached and deselects every other wrapper,
     * so an index with no attached overlay clears the whole selection.
     */
    public void setRefVpSelection(int portindex) {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            if (r.getParentPortIndex() == portindex && r.isAdded()) {
                r.setSelected(true);
            }
            else {
                r.setSelected(false);
            }
        }
    }

    /**
     * This method posts the reference image viewports onto the components of
     * the main viewport.
     */
    public void postReferenceImage(boolean force) {
        // force skips canPostRefImage; the casts below still depend on the SelectionCapable check
        // made in the constructor.
        if (!force && !canPostRefImage(this.mainvpRef)) {
            return;
        }

        // Reading the count again lets a changed number of components take effect on this post.
        visualizercount = ((SelectionCapable) mainvpRef).getNumComponents();

        for (int i = 0; i < visualizercount; i++) {
            // In selected mode, only the selected component or a composite sub-port whose port
            // selection is 1 gets an overlay; every other index is skipped.
            if (selectedMode
                    && i != ((SelectionCapable) mainvpRef).getComponentSelection()
                    && !(mainvpRef instanceof XpCompositePort && ((XpCompositePort) mainvpRef)
                            .getPortSelection(i) == 1)) {
                continue;
            }

            JComponent comp = ((SelectionCapable) mainvpRef).getViewportComponent(i);
            // A component that owns no frame is skipped, so empty cells never get an overlay.
            if (comp != null && comp instanceof FrameOwner
                    && ((FrameOwner) comp).getFrame() == null) {
                continue;
            }

            ReferenceViewportWrapper rvw = (ReferenceViewportWrapper) refvpMap
                    .get(Integer.toString(i));
            // A missing wrapper is built and attached at once. An existing one is re-attached only
            // as the pending subselection says: 1 re-attaches just the selected component, 0
            // re-attaches all, and -1 re-attaches none. addPort ignores wrappers that are already
            // attached.
            if (rvw == null) {
                SourceViewportWrapper s = new SourceViewportWrapper(i);
                ReferenceViewportWrapper r = new ReferenceViewportWrapper(s);
                refvpMap.put(Integer.toString(i), r);
                r.addPort();
            }
            else {
                if (subselection == 1 && (i == ((SelectionCapable) mainvpRef).getComponentSelection()
                        || (mainvpRef instanceof XpCompositePort && ((XpCompositePort) mainvpRef)
                                .getPortSelection(i) == 1))) {
                    rvw.addPort();
                }
                else if (subselection == 0) {
                    rvw.addPort();
                }
            }
        }
        // subselection applies to one post only and then goes back to -1.
        subselection = -1;
        
        // After a list replacement, every wrapper, including detached ones, reloads its image and
        // annotations.
        if (refresh) {
            Iterator it = refvpMap.keySet().iterator();
            while (it.hasNext()) {
                ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                        .get(it.next());
                r.refreshImage();
            }
            refresh = false;
        }
        // Tells the enclosing XPscreen, when there is one, that a reference viewport is now shown.
        XPscreen screen = (XPscreen) SwingUtilities.getAncestorOfClass(
                XPscreen.class, mainvpRef);
        if (screen != null) {
            screen.firePropertyChange("reference_viewport", false, true);
        }
        // Lays out and repaints the main viewport so added panes appear.
        mainvpRef.validate();
        mainvpRef.repaint();
    }

    /**
     * Allows a post only when vp is a FrameOwner with a frame and its first component is at least
     * 256 pixels wide and 256 pixels high; the size check also needs vp to be SelectionCapable.
     * Example: a first component 300 wide and 200 high returns false.
     */
    public boolean canPostRefImage(XpViewport vp) {
        if (vp instanceof FrameOwner) {
            if (((FrameOwner) vp).getFrame() == null) {
                return false;
            }

            if (!(((SelectionCapable) vp).getViewportComponent(0).getWidth() >= 256
                    && ((SelectionCapable) vp).getViewportComponent(0).getHeight() >= 256)) {
                return false;
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * With selected false, every attached overlay below visualizercount is removed. With selected
     * true, only overlays on the selected or port-selected components and the overlay whose
     * reference viewport is selected are removed. Afterwards, when selected is false or no overlay
     * remains attached, the wrappers are disposed, the map cleared, the listeners removed and the
     * screen told.
     */
    public void disconnectViewport(boolean selected) {
        int index = -1;
        for (int i = 0; i < visualizercount; i++) {
            if (selected) {
                if (i == ((SelectionCapable) mainvpRef).getComponentSelection()
                        || (mainvpRef instanceof XpCompositePort && ((XpCompositePort) mainvpRef)
                                .getPortSelection(i) == 1)) {
                    ReferenceViewportWrapper rvw = (ReferenceViewportWrapper) refvpMap
                            .get(Integer.toString(i));
                    if (rvw != null && rvw.isAdded()) {
                        rvw.removePort();
                    }
                }
                // Clicking a reference viewport sets the main component selection to -1, so the
                // component owning a selected reference viewport is found through its wrapper
                // instead.
                if (isRefPortSelected()) {
                    index = getSelectedRefPortIndex();
                    if (i == index) {
                        ReferenceViewportWrapper rvw = (ReferenceViewportWrapper) refvpMap
                                .get(Integer.toString(i));
                        if (rvw != null && rvw.isAdded())
                            rvw.removePort();
                    }
                }
            }
            else {
                ReferenceViewportWrapper rvw = (ReferenceViewportWrapper) refvpMap
                        .get(Integer.toString(i));
                if (rvw == null || !rvw.isAdded())
                    continue;

                rvw.removePort();
            }
        }

        // clear stays true only if no wrapper in the map is still attached.
        boolean clear = true;
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            if (r.isAdded()) {
                clear = false;
                break;
            }
        }

        if (!selected || clear) {
            it = refvpMap.keySet().iterator();
            while (it.hasNext()) {
                ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                        .get(it.next());
                // dispose frees only detached wrappers; attached ones are left in place but are
                // still dropped from the map below.
                r.dispose();
            }
            refvpMap.clear();
            removeListeners();
            // Marks the main viewport with client property reference_viewport set to "false", and
            // the screen receives reference_viewport from true to false.
            this.mainvpRef.putClientProperty("reference_viewport", "false");
            XPscreen screen = (XPscreen) SwingUtilities.getAncestorOfClass(
                    XPscreen.class, mainvpRef);
            if (screen != null)
                screen.firePropertyChange("reference_viewport", true, false);

            refimglist = null;
        }

        refresh = false;
        mainvpRef.validate();
        mainvpRef.repaint();

        // A map that still holds wrappers keeps mainvpRef, so later posts and disconnects can
        // still reach the main viewport.
        if (refvpMap.size() == 0) {
            mainvpRef = null;
        }
    }

    public boolean isRefPortSelected() {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            if (r.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also empties the slice listener slots and resets init, so none of the old forwarders receive
     * frame changes again.
     */
    private void removeListeners() {
        mainvpRef.removePropertyChangeListener("FrameIndex", mainvpListener);
        mainvpRef.removePropertyChangeListener(
                "CONTENT_UPDATED", contentListener);
        mainvpRef.removePropertyChangeListener("ComponentSelection",
                selectionListener);
        sliceListenerList.clear();
        init = false;
    }

    public int getReferencePortCount() {
        return refvpMap.size();
    }

    /**
     * Presents the main viewport's frames as slices to one reference viewport, shifting active
     * slice indices by this wrapper's component index, so component i is treated as showing frame
     * frameIndex + i.
     */
    class SourceViewportWrapper implements SliceControlledCapable {
        int index = 0;

        public SourceViewportWrapper(int idx) {
            super();
            this.index = idx;
        }

        public int getPortIndex() {
            return index;
        }

        //////////////////////////////////////////////////////////
        // SliceControlledCapable
        ////////////////////////////////////////////////////////

        public int getNumSlices() {
            // All frames of the main viewport are counted, whatever the component index.
            return (mainvpRef instanceof FrameCapable ? ((FrameCapable) mainvpRef)
                    .getNumFrames()
                    : 0);
        }

        public XpSlice getSlice(int idx) {
            return (mainvpRef instanceof FrameCapable ? ((FrameCapable) mainvpRef)
                    .getFrame(idx).getSlice()
                    : null);
        }

        public XpSlice[] getSlices() {
            if (mainvpRef instanceof FrameCapable) {
                FrameCapable fpc = (FrameCapable) mainvpRef;
                int num = fpc.getNumFrames();
                XpSlice[] slices = new XpSlice[num];
                for (int i = 0; i < num; i++) {
                    slices[i] = fpc.getFrame(i).getSlice();
                }
                return slices;
            }
            return null;
        }

        /**
         * Requires both FrameCapable and FramePositioningCapable; returns null when the shifted
         * index runs past the last frame.
         */
        public XpSlice getActiveSlice() {
            XpSlice slice = null;
            if ((mainvpRef != null) && (mainvpRef instanceof FrameCapable)
                    && (mainvpRef instanceof FramePositioningCapable)) {
                int idx = getActiveSliceIndex();
                if (idx != -1) {
                    XpImage img = ((FrameCapable) mainvpRef).getFrame(idx);
                    slice = img.getSlice();
                }
            }
            return slice;
        }

        /**
         * Looks for the frame whose slice lies nearest to the given slice's upper-left point,
         * using getPointToSliceDistance, and moves the main viewport so this component shows that
         * frame. Ties keep the earlier frame, and with no frames closestIdx stays 0.
         */
        public void setActiveSlice(XpSlice slice) {
            if (mainvpRef != null) {
                if ((mainvpRef instanceof FrameCapable)
                        && (mainvpRef instanceof FramePositioningCapable)) {
                    int closestIdx = 0;
                    double closestDist = Double.MAX_VALUE;
                    CPoint ul = slice.ul;
                    int nFrames = ((FrameCapable) mainvpRef).getNumFrames();
                    for (int i = 0; i < nFrames; i++) {
                        XpImage image = ((FrameCapable) mainvpRef).getFrame(i);
                        XpSlice miSlice = image.getSlice();
                        double dist = miSlice.getPointToSliceDistance(ul);
                        if (dist < closestDist) {
                            closestDist = dist;
                            closestIdx = i;
                        }
                    }
                    setActiveSliceIndex(closestIdx);
                }
                mainvpRef.repaint();
            }
        }

        /**
         * Example: main frame index 4 with component index 2 and 10 frames gives 6; with frame
         * index 8 the sum is 10, which is past the end, so -1 is returned.
         */
        public int getActiveSliceIndex() {
            if (mainvpRef != null) {
                if (mainvpRef instanceof FramePositioningCapable) {
                    FramePositioningCapable fpc = (FramePositioningCapable) mainvpRef;
                    int idx = fpc.getFrameIndex();
                    if (idx + index < fpc.getNumFrames()) {
                        return idx + index;
                    }
                }
            }
            return -1;
        }

        /**
         * Inverse of getActiveSliceIndex: asking component 2 for slice 6 sets the main frame index
         * to 4. The repaint runs even when mainvpRef is not FramePositioningCapable.
         */
        public void setActiveSliceIndex(int sliceIndex) {
            if (mainvpRef instanceof FramePositioningCapable) {
                ((FramePositioningCapable) mainvpRef)
                        .setFrameIndex(sliceIndex - index);
            }
            mainvpRef.repaint();
        }

        /**
         * Puts this wrapper's forwarder into slot index of sliceListenerList once, then adds sl to
         * the local list the forwarder calls. Example: index 2 on an empty list adds null, null
         * and then the forwarder at position 2. If slot 2 already holds null, it is replaced; if
         * it holds another listener, the forwarder is inserted there, which shifts later entries.
         * Exceptions are swallowed.
         */
        public void addSliceListener(SliceListener sl) {
            try {
                if (!sliceListenerList.contains(sliceListener)) {
                    while (sliceListenerList.size() < index) {
                        sliceListenerList.add(null);
                    }
                    if (index < sliceListenerList.size()
                            && sliceListenerList.get(index) == null)
                        sliceListenerList.set(index, sliceListener);
                    else
                        sliceListenerList.add(index, sliceListener);
                }
                slList.add(sl);
            } catch (Exception ex) {
                // ignore
            }
        }

        /**
         * Also asks the main viewport, when it is SliceSourceCapable, to drop sl. Once the local
         * list is empty, the forwarder leaves sliceListenerList, and ArrayList.remove moves later
         * slots down by one.
         */
        public void removeSliceListener(SliceListener sl) {
            if (mainvpRef != null
                    && mainvpRef instanceof SliceSourceCapable) {
                ((SliceSourceCapable) mainvpRef).removeSliceListener(sl);
            }

            slList.remove(sl);
            if (slList.size() == 0) {
                sliceListenerList.remove(sliceListener);
            }
        }

        //////////////////////////////////////////////////////////////////
        // end SliceControlledCapable interface
        ////////////////////////////////////////////////////////////////

        private List slList = new ArrayList();
        /**
         * Passes each slice change from mainvpListener on to the listeners added through
         * addSliceListener, skipping nulls and swallowing any exception they throw.
         */
        SliceListener sliceListener = new SliceListener() {
            public void setActiveSlice(Object src, XpSlice slice) {
                try {
                    for (int i = 0; i < slList.size(); i++) {
                        if ((SliceListener) slList.get(i) != null)
                            ((SliceListener) slList.get(i)).setActiveSlice(
                                    src, slice);
                    }
                }
                catch (Exception ex) {
                    // ignore
                }
            }
        };

        /**
         * Walks backwards because removeSliceListener shrinks slList during the loop.
         */
        public void dispose() {
            for (int i = slList.size() - 1; i >= 0; i--) {
                removeSliceListener((SliceListener) slList.get(i));
            }
        }
    }

    /**
     * Owns one reference image viewport overlaid on component svp.getPortIndex() of the main
     * viewport. It attaches and detaches the viewport inside a content pane, draws a green 1-pixel
     * border when selected and a black one otherwise, and turns mouse clicks and presses on it
     * into a reference selection.
     */
    class ReferenceViewportWrapper extends MouseAdapter implements Selectable {

        SourceViewportWrapper svp = null;

        XpReferenceImageViewport refvp = null;

        Border sb = BorderFactory.createLineBorder(Color.green, 1);

        Border db = BorderFactory.createLineBorder(Color.black, 1);

        XpSingularPort parentcomp = null;

        boolean isSelected = false;

        XpReferenceVpContentPane contentpane = null;

        XpMouseController mouseController = null;

        boolean added = false;

        /**
         * Builds the viewport with refimglist[refindex], resetting refindex to 0 when it is out of
         * range, so refimglist must already be set. The viewport is not placed on screen until
         * addPort.
         */
        public ReferenceViewportWrapper(SourceViewportWrapper svp) {
            this.svp = svp;
            refvp = new XpReferenceImageViewport();

            // The parent is resolved by index here and again in removePort.
            parentcomp = (XpSingularPort) ((SelectionCapable) mainvpRef)
                    .getViewportComponent(svp.getPortIndex());

            mouseController = createMouseController();
            refvp.setMouseController(mouseController);
            refvp.setBorder(db);
            if (refindex < 0 || refindex >= refimglist.length) {
                refindex = 0;
            }
            refvp.setImage(refimglist[refindex]);
            refvp.addSliceMarker();
            refvp.setSliceSourceCapable(this.svp);
            setRefViewportAnnotation();
            refvp.repaint();
        }

        /**
         * Instantiates the class named by the RefMouseController property through its no-argument
         * constructor. Returns null when the property is absent or creation fails; a failure is
         * printed and logged as SEVERE.
         */
        protected XpMouseController createMouseController() {
            String strMouseController = CvPropertiesManager
                    .getProperty("RefMouseController");
            XpMouseController mouseController;
            try {
                if (strMouseController == null)
                    return null;
                mouseController = (XpMouseController) Class.forName(
                        strMouseController).newInstance();
                return mouseController;
            } catch (Exception e) {
                e.printStackTrace();
                String logdetail = "Exception in mouse controller creation";
                logger.log(Level.SEVERE, logdetail, e);
            }

            return null;
        }
        
        /**
         * Frees only a detached wrapper, releasing its viewport and source wrapper and dropping
         * its references. An attached wrapper is left untouched.
         */
        public void dispose() {
            if (refvp != null) {
                if (!added) {
                    CvUtils.dispose (refvp);
                    svp.dispose();
                    refvp = null;
                    svp = null;
                    parentcomp = null;
                }
            }
        }

        /**
         * Sets annotations from the screen annotation level. "none" activates that group with no
         * items. "custom" activates group "none" with the ESI_Information and Windowing items,
         * then applies the custom mask for the image's modality. Any other level activates that
         * group with the same two items.
         */
        private void setRefViewportAnnotation() {
            refvp.setAnnotationVisible(true);

            String annotLevel = XPDisplayPrefsUtils.getScreenAnnotationLevel();
            if (annotLevel.equals("none")) {
                this.refvp.setAnnotationGroup(annotLevel, true);
                this.refvp.setAnnotationItems(new String[] {}, true);
            }
            else if (annotLevel.equals("custom")) {
                this.refvp.setAnnotationGroup("none", true);
                this.refvp.setAnnotationItems(new String[] {
                    "ESI_Information", "Windowing"
                }, true);

                // The frame is cast to XpMedicalImage, so custom mode relies on a medical image
                // being loaded.
                String mod = DicomUtils
                        .getModality((XpMedicalImage) this.refvp.getFrame());
                int mask = XPDisplayPrefsUtils.getScreenCustomAnnotationLevel();
                XPDisplayPrefsUtils.setCustomAnnotItems(this.refvp, mod, mask);
            }
            else {
                this.refvp.setAnnotationGroup(annotLevel, true);
                this.refvp.setAnnotationItems(new String[] {
                    "ESI_Information", "Windowing"
                }, true);
            }
        }

        /**
         * Does nothing when already attached, so repeated posts never stack panes. Otherwise a new
         * content pane goes first in the parent's image container, and this wrapper listens for
         * mouse events on the viewport, its slice marker and its annotation layer, plus
         * riaPropListsner for render property changes.
         */
        public void addPort() {
            if (!added) {
                contentpane = new XpReferenceVpContentPane();
                parentcomp.getMedicalImageVc().add(contentpane, 0);
                contentpane.add(refvp);
                refvp.addMouseListener(this);
                refvp.getSliceMarker().addMouseListener(this);
                refvp.getMedicalImageVc().getAnnotationVc().addMouseListener(
                        this);
                refvp.addPropertyChangeListener(riaPropListsner);
                added = true;
                parentcomp.getMedicalImageVc().repaint();
            }
        }

        /**
         * Undoes addPort after resolving the parent component by index again. A selected wrapper
         * hands the selection back to its main component and then deselects itself.
         */
        public void removePort() {
            refvp.removeMouseListener(this);
            refvp.getSliceMarker().removeMouseListener(this);
            refvp.getMedicalImageVc().getAnnotationVc()
                    .removeMouseListener(this);
            refvp.removePropertyChangeListener(riaPropListsner);

            parentcomp = (XpSingularPort) ((SelectionCapable) mainvpRef)
                    .getViewportComponent(svp.getPortIndex());
            // removeAll empties the old pane, so a later addPort can place the same refvp in a new
            // pane.
            contentpane.removeAll();
            parentcomp.getMedicalImageVc().remove(contentpane);
            added = false;
            if (isSelected()) {
                ((SelectionCapable) mainvpRef)
                        .setComponentSelection(getParentPortIndex());
                setSelected(false);
            }
            parentcomp.getMedicalImageVc().repaint();
        }

        public XpViewport getPort() {
            return refvp;
        }

        public JComponent getContentPane() {
            return contentpane;
        }

        public XpSingularPort getParentPort() {
            return parentcomp;
        }

        public SourceViewportWrapper getSourceViewport() {
            return svp;
        }

        public int getParentPortIndex() {
            return getSourceViewport().getPortIndex();
        }

        /**
         * Applies the annotation settings again and loads refimglist[refindex], falling back to
         * index 0 when out of range.
         */
        public void refreshImage() {
            setRefViewportAnnotation();
            if (refindex < 0 || refindex >= refimglist.length) {
                refindex = 0;
            }
            refvp.setImage(refimglist[refindex]);
            // Restores the border for the current state; its property events do not fire because
            // the old and new values are equal.
            setSelected(isSelected);
        }

        /*******************************************************************
         * Support propertyChange events
         */

        public void removePropertyChangeListener(String propertyName,
                PropertyChangeListener listener) {
            refvp.removePropertyChangeListener(propertyName, listener);
        }

        public void addPropertyChangeListener(String propertyName,
                PropertyChangeListener listener) {
            refvp.addPropertyChangeListener(propertyName, listener);
        }

        ////////////////////////////////////////////////////////////////
        // Support Selectable Interface
        //

        public void setSelected(boolean selected) {
            // Selecting fires COMPONENT_SELECTED, sets the green border and later, on the event
            // thread, gives keyboard focus to the image layer. Deselecting fires
            // COMPONENT_UNSELECTED and sets the black border. isSelected is updated last, so each
            // event carries the previous value.
            if (selected) {
                refvp.setBorder(sb);
                refvp.firePropertyChange("COMPONENT_SELECTED", isSelected,
                        selected);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        refvp.getMedicalImageVc().getImageVc()
                                .requestFocusInWindow();
                    }
                });
            }
            else {
                refvp.setBorder(db);
                refvp.firePropertyChange("COMPONENT_UNSELECTED", isSelected,
                        selected);
            }
            isSelected = selected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isAdded() {
            return added;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // A press already selects this overlay, so the click that follows finds it selected
            // and does nothing.
            if (!isSelected()) {
                mainvpRef.firePropertyChange(
                        "ComponentSelection", -1,
                        getParentPortIndex());

                // Clear the main viewport's component selection
                if (((SelectionCapable) mainvpRef).getComponentSelection() >= 0) {
                    ((SelectionCapable) mainvpRef).setComponentSelection(-1);
                }
                // The ComponentSelection event above reaches selectionListener, which clears every
                // overlay selection, so this selection has to come after it.
                setRefVpSelection(getParentPortIndex());

                mainvpRef
                        .firePropertyChange(
                                "reference_vp_selection",
                                false, true);
            }
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // The second setRefVpSelection below is needed because the ComponentSelection event
            // reaches selectionListener, which clears the selection made by the first call.
            if (!isSelected()) {
                setRefVpSelection(getParentPortIndex());

                mainvpRef.firePropertyChange(
                        "ComponentSelection", -1,
                        getParentPortIndex());

                // Clear the main viewport's component selection
                if (((SelectionCapable) mainvpRef).getComponentSelection() >= 0) {
                    ((SelectionCapable) mainvpRef).setComponentSelection(-1);
                }
                setRefVpSelection(getParentPortIndex());

                mainvpRef
                        .firePropertyChange(
                                "reference_vp_selection",
                                false, true);
            }
        }
    }

    /**
     * These three overrides do nothing, so listeners cannot be attached to or removed from the
     * director through them.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    	
    }

    /**
     * Repaints every reference viewport rather than the director itself.
     */
    @Override
    public void repaint() {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            r.getPort().repaint();
        }
    }

    /**
     * @see com.ge.med.idc.Capable#isAutoRepaint()
     */
    public boolean isAutoRepaint() {
        // Reports the selected reference viewport's setting, or false when none is selected.
        XpViewport p = getSelectedRefPort();
        if (p instanceof Capable) {
            return ((Capable) p).isAutoRepaint();
        }
        return false;
    }

    /**
     * @see com.ge.med.idc.Capable#setAutoRepaint(boolean)
     */
    public void setAutoRepaint(boolean autoRepaint) {
        // Applies to every wrapper, whether attached or not.
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            (r.getPort()).setAutoRepaint(autoRepaint);
        }
    }

    /**
     * Returns this when the named interface loads and is implemented by this object; otherwise,
     * including for unknown class names, returns null.
     */
    public Capable getCapable(String capableIFName) {
        try {
            Class cap = this.getClass();
            Class cl = Class.forName(capableIFName);
            if (!(cl.isAssignableFrom(cap) && cl.isInstance(this)))
                return null;
        } catch (ClassNotFoundException ex) {
            return null;
        }

        return this;
    }

    /***************************************************************************
     * ****** Support PanZoomCapable
     ****************************************************************************/

    public void setZoom(double zoom) {
        // Zoom, pan and window values affect only the selected reference viewport; without a
        // selection the call does nothing.
        XpViewport p = getSelectedRefPort();
        if (p instanceof PanZoomCapable) {
            ((PanZoomCapable) p).setZoom(zoom);
            p.repaint();
        }
    }

    public double getZoom() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof PanZoomCapable) {
            return ((PanZoomCapable) p).getZoom();
        }
        // 1.0 is returned when no reference viewport is selected.
        return 1.0f;
    }

    /**
     * Rotation and flips apply to every wrapper and cast each port to PanZoomCapable.
     */
    public void setRotate(double rot) {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            ((PanZoomCapable) r.getPort()).setRotate(rot);
            r.getPort().repaint();
        }
    }

    public double getRotate() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof PanZoomCapable) {
            return ((PanZoomCapable) p).getRotate();
        }
        return 0.0f;
    }

    public void setPan(double x, double y) {
        XpViewport p = getSelectedRefPort();
        if (p instanceof PanZoomCapable) {
            ((PanZoomCapable) p).setPan(x, y);
            p.repaint();
        }
    }

    public void setPanY(double y) {
        XpViewport p = getSelectedRefPort();
        if (p instanceof PanZoomCapable) {
            ((PanZoomCapable) p).setPanY(y);
            p.repaint();
        }
    }

    public double getPanY() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof PanZoomCapable) {
            return ((PanZoomCapable) p).getPanY();
        }
        return 0.0f;
    }

    public void setPanX(double x) {
        XpViewport p = getSelectedRefPort();
        if (p instanceof PanZoomCapable) {
            ((PanZoomCapable) p).setPanX(x);
            p.repaint();
        }
    }

    public double getPanX() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof PanZoomCapable) {
            return ((PanZoomCapable) p).getPanX();
        }
        return 0.0f;
    }

    public void flipVertical() {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            ((PanZoomCapable) r.getPort()).flipVertical();
            r.getPort().repaint();
        }
    }

    public void flipHorizontal() {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            ((PanZoomCapable) r.getPort()).flipHorizontal();
            r.getPort().repaint();
        }
    }

    /**
     * Takes the selected viewport's attributes, resets their affine part and passes them to
     * setImageRenderAttributes, which clamps them and copies them into every reference viewport.
     */
    public void resetPanZoom() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof XpImageRenderAttributesOwner) {
            XpImageRenderAttributes ira = ((XpImageRenderAttributesOwner) p)
                    .getImageRenderAttributes();
            ira.resetAffine();
            this.setImageRenderAttributes(ira);
        }
    }

    /***************************************************************************
     * ****** Support WindowLevelCapable
     ****************************************************************************/

    public double[] getRange() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) p).getRange();
        }
        return null;
    }

    public void setWinMinMax(double min, double max) {
        XpViewport p = getSelectedRefPort();
        if (p instanceof WindowLevelCapable) {
            ((WindowLevelCapable) p).setWinMinMax(min, max);
            p.repaint();
        }
    }

    public double getWinMin() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) p).getWinMin();
        }
        return 0.0f;
    }

    public void setWinMin(double min) {
        XpViewport p = getSelectedRefPort();
        if (p instanceof WindowLevelCapable) {
            ((WindowLevelCapable) p).setWinMin(min);
            p.repaint();
        }
    }

    public double getWinMax() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) p).getWinMax();
        }
        return 0.0f;
    }

    public void setWinMax(double max) {
        XpViewport p = getSelectedRefPort();
        if (p instanceof WindowLevelCapable) {
            ((WindowLevelCapable) p).setWinMax(max);
            p.repaint();
        }
    }

    /**
     * Inversion and windowing reset apply to every wrapper, casting each port to
     * WindowLevelCapable.
     */
    public void setVideoInverted(boolean inverted) {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            ((WindowLevelCapable) r.getPort()).setVideoInverted(inverted);
            r.getPort().repaint();
        }
    }

    /**
     * Looks only at the first wrapper the map yields and reports false when that wrapper is
     * detached, even if another one is attached.
     */
    public boolean isVideoInverted() {
        Iterator it = refvpMap.keySet().iterator();
        if (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            if (r.isAdded()) {
                return ((WindowLevelCapable) r.getPort()).isVideoInverted();
            }
        }
        return false;
    }

    public void resetWindowing() {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            ((WindowLevelCapable) r.getPort()).resetWindowing();
            r.getPort().repaint();
        }
    }

    public void setWinUpperLimit(double limit) {
        XpViewport p = getSelectedRefPort();
        if (p instanceof WindowLevelCapable) {
            ((WindowLevelCapable) p).setWinUpperLimit(limit);
            p.repaint();
        }
    }

    public double getWinUpperLimit() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) p).getWinUpperLimit();
        }
        return 0.0f;
    }

    public void setWinLowerLimit(double limit) {
        XpViewport p = getSelectedRefPort();
        if (p instanceof WindowLevelCapable) {
            ((WindowLevelCapable) p).setWinLowerLimit(limit);
            p.repaint();
        }
    }

    public double getWinLowerLimit() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) p).getWinLowerLimit();
        }
        return 0.0f;
    }

    /***************************************************************************
     * FrameCapable implementation *
     ****************************************************************************/

    /**
     * @see com.ge.med.terra.jami.capable.FrameCapable#getNumFrames()
     */
    public int getNumFrames() {
        // 0 before any list is set.
        return (refimglist != null ? refimglist.length : 0);
    }

    /**
     * Sets the current reference image index, wrapping around at both ends.
     */
    public void setFrameIndex(int index) {
        // Wraps around once: with 5 images, -1 becomes 4 and 5 becomes 0. Indices further out are
        // not reduced by modulo, so -3 also becomes 4 and 12 becomes 0.
        if (index < 0) {
            index = refimglist.length - 1;
        }
        else if (index >= refimglist.length) {
            index = 0;
        }
        refindex = index;
        XpImageRenderAttributes attr = null;
        // The selected viewport's attributes are captured before the images are reloaded, then
        // spread to every viewport, so its zoom, pan and windowing carry across the image change.
        XpViewport selPort = getSelectedRefPort();
        if (selPort instanceof XpImageRenderAttributesOwner) {
            attr = ((XpImageRenderAttributesOwner) selPort)
                    .getImageRenderAttributes();
        }

        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            r.refreshImage();
            r.getPort().repaint();
        }
        if (attr != null)
            updatePropRenderAttributes(attr);
    }

    /**
     * Returns the current reference image index.
     */
    public int getFrameIndex() {
        return refindex;
    }

    /***************************************************************************
     * XpImageRenderAttributesOwner implementaion
     ****************************************************************************/

    private XpImageRenderAttributes oldIRA = new XpImageRenderAttributes();

    /**
     * Clamps attr in place to the modality's window level and width ranges and the global zoom
     * range, which also changes the caller's object. It then copies attr into every reference
     * viewport. Finally it fires pan, zoom, winMax, winMin and videoInverted on the main viewport
     * for each value that differs from the last set kept in oldIRA. Example: a level below the
     * modality minimum is raised to that minimum before the copy.
     */
    private void updatePropRenderAttributes(XpImageRenderAttributes attr) {
        String mod = getModality();
        if (attr.getWindowLevel() < CvUtils.getMinWL(mod)) {
            attr.setWindowLevel(CvUtils.getMinWL(mod));
        }
        if (attr.getWindowLevel() > CvUtils.getMaxWL(mod)) {
            attr.setWindowLevel(CvUtils.getMaxWL(mod));
        }
        if (attr.getWindowWidth() > CvUtils.getMaxWW(mod)) {
            attr.setWindowWidth(CvUtils.getMaxWW(mod));
        }
        if (attr.getWindowWidth() < CvUtils.getMinWW(mod)) {
            attr.setWindowWidth(CvUtils.getMinWW(mod));
        }
        if (attr.getZoom() < CvUtils.getMinZoom()) {
            attr.setZoom(CvUtils.getMinZoom());
        }
        if (attr.getZoom() > CvUtils.getMaxZoom()) {
            attr.setZoom(CvUtils.getMaxZoom());
        }

        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            XpImageRenderAttributes ira = ((XpImageRenderAttributesOwner) r
                    .getPort()).getImageRenderAttributes();
            ira.set(attr);
            ((XpImageRenderAttributesOwner) r.getPort())
                    .setImageRenderAttributes(ira);
            ((XpSingularPort) r.getPort()).getMedicalImageVc()
                    .refreshImageRenderAttributes();
            r.getPort().repaint();
        }

        double oldWMAX = oldIRA.getWindowMax();
        double oldWMIN = oldIRA.getWindowMin();
        boolean oldInv = oldIRA.isVideoInverted();

        double newWMAX = attr.getWindowMax();
        double newWMIN = attr.getWindowMin();
        boolean newInv = attr.isVideoInverted();

        // pan fires from false to true, carrying no coordinates, whenever either pan value
        // changed.
        if (oldIRA.getPanX() != attr.getPanX()
                || oldIRA.getPanY() != attr.getPanY()) {
            mainvpRef.firePropertyChange("pan", false, true);
        }

        if (oldIRA.getZoom() != attr.getZoom()) {
            mainvpRef.firePropertyChange("zoom", oldIRA.getZoom(), attr
                    .getZoom());
        }

        if (oldWMAX != newWMAX) {
            mainvpRef.firePropertyChange("winMax", oldWMAX, newWMAX);
        }

        if (oldWMIN != newWMIN) {
            mainvpRef.firePropertyChange("winMin", oldWMIN, newWMIN);
        }

        if (oldInv != newInv) {
            mainvpRef.firePropertyChange("videoInverted", oldInv, newInv);
        }

        // Stores the applied values so the next call reports only new differences.
        oldIRA.set(attr);
    }

    /**
     * Registered on each attached reference viewport. A render property change there is read from
     * the selected viewport and spread to all wrappers through updatePropRenderAttributes; with no
     * selection it is ignored.
     */
    PropertyChangeListener riaPropListsner = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("winMax")
                    || evt.getPropertyName().equals("winMin")
                    || evt.getPropertyName().equals("videoInverted")
                    || evt.getPropertyName().equals("pan")
                    || evt.getPropertyName().equals("zoom")) {

                XpViewport selPort = getSelectedRefPort();
                if (selPort instanceof XpImageRenderAttributesOwner) {
                    updatePropRenderAttributes(((XpImageRenderAttributesOwner) selPort)
                            .getImageRenderAttributes());
                }
            }
        }
    };

    /**
     * Returns null when no viewport is selected or its frame is not a DICOM object;
     * updatePropRenderAttributes passes that value to the CvUtils limits.
     */
    public String getModality() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof FrameOwner) {
            if (((FrameOwner) p).getFrame() instanceof XpDicomObject) {
            	return DicomUtils.getModality((XpDicomObject) ((FrameOwner) p).getFrame());	
            }
        }
        return null;
    }

    /**
     * sets the image render attributes that are to be used for rendering the
     * image.
     */
    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        updatePropRenderAttributes(attr);
    }

    /**
     * returns the image render attributes that are used in image rendering.
     */
    public XpImageRenderAttributes getImageRenderAttributes() {
        XpViewport p = getSelectedRefPort();
        if (p instanceof XpImageRenderAttributesOwner) {
            return ((XpImageRenderAttributesOwner) p)
                    .getImageRenderAttributes();
        }
        return null;
    }

    /***************************************************************************
     * FrameOwner implementaion
     ****************************************************************************/

    /**
     * returns the image (radiance data) at the given frame index.
     */
    public XpImage getFrame(int idx) {
        // Out-of-range indices yield null rather than wrapping as setFrameIndex does.
        if (idx >= 0 && idx < refimglist.length) {
            return refimglist[idx];
        }
        return null;
    }

    /**
     * returns the image shown in the selected reference viewport.
     */
    public XpImage getFrame() {
        // Returns null when no reference viewport is selected.
        XpViewport r = getSelectedRefPort();
        if (r != null && r instanceof FrameOwner) {
            return ((FrameOwner) r).getFrame();
        }
        return null;
    }

    /***************************************************************************
     * AnnotCapable implementaion
     ****************************************************************************/

    public String[] getAnnotationGroups() {
        // Annotation getters read the first wrapper the map yields and return null or false when
        // the map is empty; setters update every wrapper.
        Iterator it = refvpMap.keySet().iterator();
        if (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            return r.getPort().getAnnotationGroups();
        }
        return null;
    }

    public String[] getAnnotationItems() {
        Iterator it = refvpMap.keySet().iterator();
        if (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            return r.getPort().getAnnotationItems();
        }
        return null;
    }

    public void setAnnotationGroup(String agName, boolean activate) {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            r.getPort().setAnnotationGroup(agName, activate);
        }
    }

    public void setAnnotationItems(String[] annoItems, boolean activate) {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            r.getPort().setAnnotationItems(annoItems, activate);
        }
    }

    /**
     * Fills queryRes from the first wrapper only; with no wrappers, queryRes is left as passed.
     */
    public void queryAnnotationItems(String[] annoItems, boolean[] queryRes) {
        Iterator it = refvpMap.keySet().iterator();
        if (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            r.getPort().queryAnnotationItems(annoItems, queryRes);
        }
    }

    public boolean queryAnnotationItem(String aiName) {
        Iterator it = refvpMap.keySet().iterator();
        if (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            return r.getPort().queryAnnotationItem(aiName);
        }
        return false;
    }

    public String[] getAnnotationItems(String agName) {
        Iterator it = refvpMap.keySet().iterator();
        if (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            return r.getPort().getAnnotationItems(agName);
        }
        return null;
    }

    public void setAnnotationColor(Color c) {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            r.getPort().setAnnotationColor(c);
        }
    }

    public Color getAnnotationColor() {
        Iterator it = refvpMap.keySet().iterator();
        if (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            return r.getPort().getAnnotationColor();
        }
        return null;
    }

    public void setAnnotationVisible(boolean annotVisible) {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            r.getPort().setAnnotationVisible(annotVisible);
        }
    }

    public boolean isAnnotationVisible() {
        Iterator it = refvpMap.keySet().iterator();
        if (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            return r.getPort().isAnnotationVisible();
        }
        return false;
    }

    /**
     * Every wrapper gets the same generator class and properties.
     */
    public void setAnnotationGenerator(Class agClass, Properties props) {
        Iterator it = refvpMap.keySet().iterator();
        while (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            r.getPort().setAnnotationGenerator(agClass, props);
        }
    }

    public XpAnnotationGenerator getAnnotationGenerator() {
        Iterator it = refvpMap.keySet().iterator();
        if (it.hasNext()) {
            ReferenceViewportWrapper r = (ReferenceViewportWrapper) refvpMap
                    .get(it.next());
            return r.getPort().getAnnotationGenerator();
        }
        return null;
    }
}
