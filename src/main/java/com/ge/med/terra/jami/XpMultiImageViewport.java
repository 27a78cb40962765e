/*
 * Shows consecutive image scenes across a grid of frame-visualizer ports, starting from an anchor
 * scene. setFrame moves the anchor and lays the ports out again. doLayoutPorts gives port j the
 * scene at anchor + j, records that index in sceneIndexMap and hides ports that fall past the last
 * scene. The add and remove methods shift the anchor so the same image stays first. syncPortsCB
 * sizes sceneIndexMap to the port count. Each port gets its own mouse adapter that drives port and
 * component selection.
 */
package com.ge.med.terra.jami;

import com.ge.med.terra.jami.remote.RmRenderSession;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

public class XpMultiImageViewport extends XpCompositePort {
    /**
     * Scene index shown in port 0. It is -1 until images are set, and setImages resets it to 0.
     */
    private int anchorIndex = -1;
    /**
     * Scene index each port was given at the last layout. Entries for hidden ports can lie outside
     * the valid scene range.
     */
    private int[] sceneIndexMap = null;
    /**
     * Reused for every setFrame to post the new index to "FrameIndex" listeners on the event
     * thread.
     */
    private XpViewport.IntValueDispatcher framedispatcher 
	= new XpViewport.IntValueDispatcher("FrameIndex");

    public XpMultiImageViewport() {
        super(1, 2);
        init();
    }
    public XpMultiImageViewport(int selectionPolicy, int selectionMode) {
        super(selectionPolicy, selectionMode);
        init();
    }
    public XpMultiImageViewport(String rendererType) {
        super(rendererType);
        init();
    }
    public XpMultiImageViewport(String rendererType, int selectionPolicy, int selectionMode) {
        super(rendererType, selectionPolicy, selectionMode);
        init();
    }
    public XpMultiImageViewport(RmRenderSession rs, String remote2DRenderer) {
        super(rs, remote2DRenderer);
        init();
    }
    private void init() {
        initPorts();
    }
    /**
     * The clone takes renderer type and selection settings from this viewport. sceneIndexMap is
     * copied into a fresh array so layout writes in one viewport never change the other's map.
     */
    public Object clone() {
        XpMultiImageViewport mv 
            = new XpMultiImageViewport(getRendererType(),
                                       getSelectionPolicy(),
                                       getSelectionMode());
        copyObject(mv);
		
        if (this.sceneIndexMap != null) {
            int len = this.sceneIndexMap.length;
            mv.sceneIndexMap = new int[this.sceneIndexMap.length];
            System.arraycopy(this.sceneIndexMap, 0, mv.sceneIndexMap, 0, len);
        }
		
        return(mv);
    }
    /**
     * Ignored while cine is on. After the list is replaced, the anchor returns to scene 0, ports
     * are resynced and each annotation generator is reset.
     */
    public void setImages(XpMedicalImage[] imageList) {
        if (getCine())
            return;
        super.setImages(imageList);
        anchorIndex = 0;
        defaultSharedIRA();
        sync();
        initPorts();
        // set default bounds for scroller
        setEndOffset(getNumFrames() - 1);
    }
    /**
     * Returns -1 without adding during cine or while a multi-image op is set. Inserting at or
     * before the anchor moves the anchor up one so the same image stays first: anchor 3 with an
     * insert at 1 gives anchor 4. A negative index leaves the anchor alone.
     */
    public int addImage(XpMedicalImage image, int index) {
        if (getCine() || getMultiImageOp() != null)
            return(-1);
        if (index <= anchorIndex && index >= 0)
            anchorIndex++;
        return(super.addImage(image, index));
    }
    /**
     * Same anchor rule as addImage, shifted by the batch size: anchor 2 with three images inserted
     * at 0 gives anchor 5.
     */
    public int addImages(XpMedicalImage[] images, int index) {
        if (getCine() || getMultiImageOp() != null)
            return(-1);
        if (index <= anchorIndex && index >= 0)
            anchorIndex += images.length;
        return(super.addImages(images, index));
    }
    /**
     * getNumFrames is read before the superclass removes the image, so it still counts the removed
     * one. Example: with 5 frames and the anchor at 4, removing 4 moves the anchor to 0. Removing
     * the anchor anywhere else keeps its index, so the next image slides into port 0.
     */
    public int removeImage(int index) {
        if (getCine() || getMultiImageOp() != null)
            return(-1);
        if (index < anchorIndex && index >= 0)
            anchorIndex--;
        else if (index == anchorIndex && anchorIndex == getNumFrames() - 1)
            anchorIndex = 0;
        return(super.removeImage(index));
    }
    protected void clearPorts() {
        int len = getNumPorts();
        for (int j=0; j<len; j++) {
            XpFrameVisualizer fv = getPort(j);
            fv.setFrameScene(null, null);
        }
    }
    /**
     * Example: a 2x2 grid, anchor 5 and 7 scenes. Ports 0 and 1 show scenes 5 and 6. Ports 2 and 3
     * map to 7 and 8, get no scene and are hidden. This method writes into sceneIndexMap, so it
     * relies on that map already having at least rows*cols entries.
     */
    protected void doLayoutPorts() {
        if (getNumScenes() > 0) {
            int rows = getRows();
            int cols = getCols();
            int configLen = rows * cols;
            int nports = getNumPorts();
            int size = getNumScenes();
            int startPos = getFrameIndex();
            
            // remember in case we need to manage focus later
            boolean focus = false;

            for (int j=0; j<configLen; j++) {
                XpFrameVisualizer fv = getPort(j);
                int sceneIndex = startPos + j;
                sceneIndexMap[j] = sceneIndex;
                XpImageScene fs = null;
                if (sceneIndex >= 0 && sceneIndex < size)
                    fs = getScene(sceneIndex);
                XpDicomObject dobj = null;
                if (fs != null)
                    dobj = getDicomSource(sceneIndex);
                
                fv.setFrameScene(fs, dobj);
                if (fs != null) {
                	fv.setVisible(true);
                }else{
                    // Records whether a port being hidden owned the keyboard focus, so focus can
                    // move to port 0 afterwards.
                    focus |= fv.getMedicalImageVc().getImageVc().hasFocus();
                    fv.setVisible(false);
                }
            }
            // Ports beyond the rows*cols grid lose their scene but keep their visibility.
            for (int j=configLen; j<nports; j++) {
                XpFrameVisualizer fv = getPort(j);
                if (fv != null)
                    fv.setFrameScene(null, null);
            }
            // in case there was a focus owner that just got turned off,
            // make sure there is still some focus
            if (focus) {
                XpFrameVisualizer fv = getPort(0);
                fv.getMedicalImageVc().getImageVc().requestFocus();
            }
        } else {
            clearPorts();
        }
    }

    protected final void sync()	{ syncPorts(); }
    /**
     * The array is reallocated only when its length differs from the port count; otherwise the
     * previous entries are kept.
     */
    protected void syncPortsCB() {
        int portListLen = getNumPorts();
        if (sceneIndexMap == null 
            || sceneIndexMap.length != portListLen)
            sceneIndexMap = new int[portListLen];
    }
    /**
     * Runs from every constructor and from setImages, then makes component 0 the selected one.
     */
    private void initPorts() {
        int nports = getNumPorts();
        for (int i=0; i<nports; i++) {
            XpFrameVisualizer fv = getPort(i);
            fv.getMedicalImageVc().getAnnotationGenerator().reset();
        }
        setComponentSelection(0);
		
    }
    public void setFrameIndex(int index) { setFrame(index); }
    /**
     * Out-of-range indices are ignored, with no layout and no dispatch. The dispatch is queued
     * with invokeLater, so listeners run on the event thread after the current work finishes.
     */
    public void setFrame(int index) {
        int sLen = getNumScenes();
        if (index < 0 || index >= sLen)
            return;
        anchorIndex = index;
        //If anchor changes then call doLayoutPorts() again
        layoutImages();
        framedispatcher.setValues(this, index);
        SwingUtilities.invokeLater(framedispatcher);
    }
    public int getFrameIndex() { return(anchorIndex); }

    /**
     * Returns -1 for a port index outside the map. An in-range port can still return an index at
     * or past the scene count when that port is hidden.
     */
    public int getSceneIndexAtPort(int portIdx) {
        int index = -1;
        if (portIdx >= 0 && portIdx < sceneIndexMap.length) {
            index = sceneIndexMap[portIdx];
        }
        return(index);
    }

    protected MouseListener getSelectionHandler(int portIdx) {
        return(new SelectionMouseAdapter(this, portIdx));
    }
    /**
     * Bound to one port index. A press selects that port's component, a release refreshes render
     * attributes and repaints, and a double click without Ctrl selects the port.
     */
    private class SelectionMouseAdapter extends MouseAdapter {
        private XpMultiImageViewport miv = null;
        private int _portno = -1;
        public SelectionMouseAdapter(XpMultiImageViewport miv,
                                     int portno) {
            this.miv = miv;
            _portno = portno;
        }
        public void mouseClicked(MouseEvent me) {
            int clickCount = me.getClickCount();
            // Only a click count of exactly 2 counts, so triple clicks do nothing here.
            if (clickCount == 2) {
                int modifier = me.getModifiers();
                boolean ctrl = (modifier & MouseEvent.CTRL_MASK) != 0;
                if (!ctrl) {
                    miv.setPortSelection(_portno, 1, true);
                }
            }
        }
        public void mousePressed(MouseEvent e) {
            miv.setComponentSelection(_portno);
        }
        public void mouseReleased(MouseEvent e) {
            miv.updatePropRenderAttributes();
            miv.repaint();
        }
    }
}
