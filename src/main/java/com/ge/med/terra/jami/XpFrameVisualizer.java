/*
 * Shows the single frame of an XpImageScene in the medical image view inherited from the port and
 * keeps the view and the scene in step. setFrameScene is the entry point: it moves the IRA_PROP
 * listener from the old scene to the new one, hands the frame, layers and render attributes to the
 * view, updates the selection border and calls syncScene, or hides the view when the scene is
 * null. Render attributes flow from scene to view through propertyChange and from view to scene
 * through setImageRenderAttributes. ROI and annotation edits go to the scene, followed by
 * syncScene, and slice listeners are told when the scene object changes.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.capable.SliceSourceCapable;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.border.Border;

/**
 * FrameVisualizer class is responsible for displaying a frame image. 
 */
public class XpFrameVisualizer extends XpSingularPort implements WindowLevelCapable, PanZoomCapable, PropertyChangeListener, SliceSourceCapable {
    private XpImageScene fscene = null;
    /**
     * Selection state last applied by refreshSelection, compared so an unchanged border is not set
     * again.
     */
    private int selectionState = 0;
    /**
     * Reused by getImages, so every call returns this same array with its one slot overwritten.
     */
    private XpMedicalImage[] soleImage = new XpMedicalImage[1];
    private boolean drawBorder = true;
    private Border primaryBorder = null;
    private Border secondaryBorder = null;
    
    private List sliceListeners = new ArrayList();
    
    
    public XpFrameVisualizer() {}
    
    @Override
    public final XpMedicalImage[] getImages() {
        // Returns null when the scene's frame is not an XpMedicalImage.
        XpImage img = fscene.getFrame();
        if (img instanceof XpMedicalImage) {
            soleImage[0] = (XpMedicalImage)img; 
            return soleImage;
        }
        return null;
        
    }
    
    @Override
    public final XpImage getImageAt(int idx) {
        // idx is not read: any index gives the scene's one frame.
        XpImage img = fscene.getFrame();
        return img;
    }
    
    @Override
    public Object clone() {
        // The copy keeps the renderer type when one is set and gets a clone of the scene, bound to
        // this view's DICOM source.
        String rtype = getRendererType();
        XpFrameVisualizer fv = null;
        if (rtype != null) {
            fv = new XpFrameVisualizer(rtype);
        }
        else {
            fv = new XpFrameVisualizer();
        }
        
        fv.setSize(getSize());
        fv.setPreferredSize(getPreferredSize());
        
        if (fscene != null) 
        {
            XpImageScene newscene  = (XpImageScene)fscene.clone();
            fv.setFrameScene(newscene, getMedicalImageVc().getDicomSource());
        }
        
        copyObject(fv);
        
        return fv;
    }
    
    public XpFrameVisualizer(String rendererType) {
        super(rendererType);  // Pls do not call initializeImageViewport here.
    }
    
    
    public XpFrameVisualizer(RmRenderSession rs, String remote2DRenderer) {
        super(rs, remote2DRenderer);
    }
    
    @Override
    public final void initializeImageViewport() {
        setAutoRepaint(false);
    }
    
    public final XpImageScene getScene()    {
        return fscene;
    }
    
    public final XpImage getFrame() {
        if (fscene != null) {
            return fscene.getFrame();
        }
        
        return null;
    }
    
    @Override
    public final int getFrameIndex() {
        // The one frame sits at index 0; -1 means no scene is set.
        if (fscene != null) {
            return 0;
        }
        return -1;
    }
    
    public final void setFrameScene(XpImageScene fs, XpDicomObject dobj) {
        // Stop listening to the old scene
        if (fscene != null) {
            // Removed before fscene is replaced; otherwise the old scene would keep pushing its
            // render attributes into this view.
            fscene.removePropertyChangeListener("IRA_PROP", this);
        }
        
        boolean changeScene = false;
        // Identity is compared, so setting the same scene again refreshes the view but does not
        // notify slice listeners.
        if (fscene != fs) {
            changeScene = true;
        }
        
        fscene = fs;
        
        XpImage img = null;
        
        if (fs != null) {
            img = fs.getFrame();
        }
        
        XpMedicalImage2DVc mivc = getMedicalImageVc();
        
        // Also runs for a null scene, giving the view a null image in place of the old frame.
        mivc.setMedicalImage(img, dobj);
        
        if (fs != null) {
            mivc.setVisible(true);
            
            List imgLayers = fs.getImageLayers();
            mivc.setImageLayers(imgLayers);
            
            XpImageRenderAttributes ira = fs.getImageRenderAttributes();
            
            mivc.setImageRenderAttributes(ira);

            refreshSelection();        

            syncScene();

            // Registered only after the view has taken this scene's attributes.
            fs.addPropertyChangeListener("IRA_PROP", this);
        }
        else {
            // Make the frame visualizer invisible
            mivc.setVisible(false);
            syncScene();
        }
        
        if (changeScene) {
            // Runs after setMedicalImage, so notifySliceListeners reads the new frame from the
            // view.
            notifySliceListeners();
        }
    }
    
    public final void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }
    
    public final boolean isDrawBorder() {
        return drawBorder;
    }
    
    public final Border getPrimaryBorder() {
        return primaryBorder;
    }
    
    public final void setPrimaryBorder(Border bd) {
        primaryBorder = bd;
    }
    
    public final Border getSecondaryBorder() {
        return secondaryBorder;
    }
    
    public final void setSecondaryBorder(Border bd) {
        secondaryBorder = bd;
    }
    
    /**
     * State 1 uses the primary border and 2 the secondary; any other state, or drawBorder false,
     * clears it. setDrawBorder and the border setters take effect only on the next call here.
     */
    public final void refreshSelection() {
        if (fscene != null) {
            int selected = fscene.getSelectedState();
            
            Border b = null;
            
            // 1 = primary selection, 2 = secondary selection
            if (drawBorder) {
                if (selected == 1) {
                    b = getPrimaryBorder();
                }
                else if (selected == 2) {
                    b = getSecondaryBorder();
                }
            }
            
			Border oldBorder = getMedicalImageVc().getImageVc().getBorder();
            if ((selectionState != selected) || (oldBorder != b)) {
				getMedicalImageVc().getImageVc().setBorder(b);
            }
            
            selectionState = selected;
        }
        else {
            getMedicalImageVc().getImageVc().setBorder(null);
        }
    }
    
    /**
     * With no scene, ROI and annotation edits do nothing and remove returns false.
     */
    public final void add(RoiActor ra) {
        if (fscene != null) {
            fscene.add(ra);
            syncScene();
        }
    }
    
    public final List getRois() {
        if (fscene != null) {
            return fscene.getRois();
        }
        return null;
    }
    
    public final boolean remove(RoiActor ra) {
        boolean res = false;
        
        if (fscene != null)
        {
            res = fscene.remove(ra);
            syncScene();
        }
        
        return res;
    }
    
    
    public final RoiActor getRoi()
    {
        if (fscene != null) {
            return fscene.getRoi();
        }
        
        return null;
    }
    
    public final void add(XpUserAnnotationModel m) {
        if (fscene != null) {
            fscene.add(m);
            syncScene();
        }
    }
    
    public final boolean remove(XpUserAnnotationModel m) {
        boolean res = false;
        
        if (fscene != null) {
            res = fscene.remove(m);
            syncScene();
        }
        
        return res;
    }
    
    public final List getUserAnnos() {
        if (fscene != null) {
            return fscene.getUserAnnos();
        }
        
        return null;
    }
    
    /**
     * The attributes shown are kept in the scene too, so that its image keeps them when the
     * scenes are laid out again (another image selected, paging).
     */
    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        // The identity check skips copying the scene's own attribute object into itself.
        if (fscene != null && attr != fscene.getImageRenderAttributes()) {
            fscene.getImageRenderAttributes().set(attr);
        }
        super.setImageRenderAttributes(attr);
    }

    public final void propertyChange(java.beans.PropertyChangeEvent pce) {
        // Only IRA_PROP is handled; its new value goes through setImageRenderAttributes, which
        // updates both the scene and the view.
        if (pce.getPropertyName().equals("IRA_PROP")) {
            XpImageRenderAttributes ira = (XpImageRenderAttributes)pce.getNewValue();
            setImageRenderAttributes(ira);
        }
    }
    
    protected void notifySliceListeners() {
        int len = sliceListeners.size();
        if (len > 0) {
            XpMedicalImage2DVc mivc = getMedicalImageVc();
            XpImage mi = mivc.getFrame();
            // The slice stays null when the view has no frame, as after setFrameScene(null, ...).
            XpSlice activeSlice = null;
            if (mi != null) {
                activeSlice = mi.getSlice();
            }
            
            for (int i=0; i<len; i++) {
                SliceListener sl = (SliceListener)sliceListeners.get(i);
                sl.setActiveSlice(this, activeSlice);
            }
        }
    }
    
    public final void addSliceListener(SliceListener sl) {
        // Duplicates are ignored, so each listener is notified once per scene change.
        if (sliceListeners.contains(sl)) {
            return;
        }
        
        sliceListeners.add(sl);
    }
    
    public final void removeSliceListener(SliceListener sl) {
        sliceListeners.remove(sl);
    }
    
    @Override
    public void setColorMap(int[] cMap) {
        IndexColorModel colorModel = null;
        // cMap holds packed RGB entries; hasalpha false and transparent index -1 give an opaque
        // 16-bit map of cMap.length entries for unsigned short pixels. A null cMap clears the
        // colormap.
        if (cMap != null) {
            colorModel = new IndexColorModel(16, cMap.length, cMap, 0, false, -1, DataBuffer.TYPE_USHORT);
        }
        // The view's own attribute object is changed and handed straight back to the view, so this
        // path skips this class's setImageRenderAttributes override and the scene's copy.
        XpMedicalImage2DVc mivc = getMedicalImageVc();
        XpImageRenderAttributes ira = mivc.getImageRenderAttributes();
        ira.setColormap(colorModel);
        mivc.setImageRenderAttributes(ira);
    }
    
}
