/*
 * Seven lists, one per setting kind, collect the settings handed to the overloaded add methods,
 * and a reader walks each list with its count and indexed getter. For example, WWWLSetting(frames
 * {2, 5}, ww {400, 1500}, wl {40, -600}) gives frame 2 width 400 and level 40, and frame 5 width
 * 1500 and level -600. Settings keep the order they were added in, repeats included, and their
 * arrays are held by reference with no length check.
 */
package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Render settings applied at once to chosen frames of a viewport (setImageRenderSettings of
 * XpImageViewport and XpCompositePort): ROIs, user annotations, window width/level, pan, zoom,
 * inverse video and colour overlays. Each setting names its frames (scene indices) and holds
 * the value of each of them at the same index.
 */
public class XpImageRenderSettings
{
    /**
     * The frames and rois arrays are parallel: rois[k] belongs to the frame frames[k].
     */
    public static class RoiSetting
    {
        public int[] frames;
        public RoiActor[] rois;

        public RoiSetting(int[] frames, RoiActor[] rois)
        {
            this.frames = frames;
            this.rois = rois;
        }
    }

    public static class UserAnnoSetting
    {
        public int[] frames;
        public XpUserAnnotationModel[] uams;

        /**
         * Stores both arrays as given; nothing checks that they have the same length.
         */
        public UserAnnoSetting(int[] frames, XpUserAnnotationModel[] uams)
        {
            this.frames = frames;
            this.uams = uams;
        }
    }

    public static class WWWLSetting
    {
        public int[] frames;
        public double[] ww;
        public double[] wl;

        /**
         * ww and wl are read at the same index as frames, so all three arrays need the same
         * length.
         */
        public WWWLSetting(int[] frames, double[] ww, double[] wl)
        {
            this.frames = frames;
            this.ww = ww;
            this.wl = wl;
        }
    }

    public static class PanSetting
    {
        public int[] frames;
        /**
         * panX[k] and panY[k] together give the pan of frames[k].
         */
        public double[] panX;
        public double[] panY;

        public PanSetting(int[] frames, double[] panX, double[] panY)
        {
            this.frames = frames;
            this.panX = panX;
            this.panY = panY;
        }
    }

    public static class ZoomSetting
    {
        public int[] frames;
        /**
         * zoom[k] is the zoom factor of frames[k].
         */
        public double[] zoom;

        public ZoomSetting(int[] frames, double[] zoom)
        {
            this.frames = frames;
            this.zoom = zoom;
        }
    }

    /**
     * Inverse video (true) or not, by frame.
     */
    public static class IVSetting
    {
        public int[] frames;
        public boolean[] iv;

        public IVSetting(int[] frames, boolean[] iv)
        {
            this.frames = frames;
            this.iv = iv;
        }
    }

    public static class COverlaySetting
    {
        public int[] frames;
        /**
         * coverlay[k] is the colour overlay of frames[k].
         */
        public XpColorOverlay[] coverlay;

        public COverlaySetting(int[] frames, XpColorOverlay[] coverlay)
        {
            this.frames = frames;
            this.coverlay = coverlay;
        }
    }

    /**
     * Raw lists; each getter casts its element back to its own setting type.
     */
    private List roiSettings = new ArrayList();
    private List userAnnoSettings = new ArrayList();
    private List wwwlSettings = new ArrayList();
    private List panSettings = new ArrayList();
    private List zoomSettings = new ArrayList();
    private List ivSettings = new ArrayList();
    private List overlaySettings = new ArrayList();

    /**
     * Adds without any check, so a null or a second setting for the same frames is kept as well.
     */
    public void add(RoiSetting s) { roiSettings.add(s); }

    public void add(UserAnnoSetting s) { userAnnoSettings.add(s); }

    public void add(WWWLSetting s) { wwwlSettings.add(s); }

    public void add(PanSetting s) { panSettings.add(s); }

    public void add(ZoomSetting s) { zoomSettings.add(s); }

    public void add(IVSetting s) { ivSettings.add(s); }

    public void add(COverlaySetting s) { overlaySettings.add(s); }

    public int getNumRoiSettings() { return roiSettings.size(); }

    /**
     * The index must lie between 0 and getNumRoiSettings() - 1, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public RoiSetting getRoiSetting(int i) { return (RoiSetting) roiSettings.get(i); }

    public int getNumUserAnnoSettings() { return userAnnoSettings.size(); }

    public UserAnnoSetting getUserAnnoSetting(int i) { return (UserAnnoSetting) userAnnoSettings.get(i); }

    public int getNumWWWLSettings() { return wwwlSettings.size(); }

    public WWWLSetting getWWWLSetting(int i) { return (WWWLSetting) wwwlSettings.get(i); }

    public int getNumPanSettings() { return panSettings.size(); }

    public PanSetting getPanSetting(int i) { return (PanSetting) panSettings.get(i); }

    public int getNumZoomSettings() { return zoomSettings.size(); }

    public ZoomSetting getZoomSetting(int i) { return (ZoomSetting) zoomSettings.get(i); }

    public int getNumIVSettings() { return ivSettings.size(); }

    public IVSetting getIVSetting(int i) { return (IVSetting) ivSettings.get(i); }

    public int getNumOverlaySettings() { return overlaySettings.size(); }

    public COverlaySetting getCOverlaySetting(int i) { return (COverlaySetting) overlaySettings.get(i); }
}
