package com.ge.med.idc;

import java.beans.PropertyChangeListener;

/**
 * Renders volumes into caller-given buffers: a short[] luminance buffer or an int[] ARGB
 * buffer, a short[] overlay and a depth buffer. It holds the camera in RAS (look point, eye
 * point, up vector, view height, view clip), one volume model per output layer, the render
 * style and properties, and answers picks through T3DDepthCapable. Coordinate codes: 1000 =
 * voxels, 1001 = RAS, 1002 = display.
 */
public interface T3DRenderEngine extends T3DDepthCapable, XjChangeListener
{
    // volumes and models
    public void setVolume(XjVolumeInfo volume);
    public void setVolume(XjVolumeInfo volume, int vol_idx);
    public XjVolumeInfo getVolume();
    public void setVolumeModel(XjVolumeModel volumeModel);
    public void setVolumeModel(XjVolumeModel volumeModel, int vol_idx);
    public XjVolumeModel getVolumeModel();
    public XjVolumeModel getVolumeModel(int vol_idx);
    /** @return the index of the added volume */
    public int addVolume(XjVolumeInfo volume);
    public int addVolumeModel(XjVolumeModel volumeModel);
    /** @return the number of volumes left */
    public int removeVolumeModel(int vol_idx);
    public int getNumVolumes();
    public double getRescaleSlope(int renderOutputLayer);
    public double getRescaleIntercept(int renderOutputLayer);

    // buffers and rendering
    public void setOutput(int[] rgbBuff, short[] luminanceBuff, int width, int height);
    public void setOverlay(short[] overlayBuff);
    public int getBufferWidth();
    public int getBufferHeight();
    public Object getPixelBuffer();
    public short[] getZBuffer();
    public void clearBuffers();
    public void clearPixels(int x0, int y0, int width, int height, int stepx, int stepy);
    public void setBackground(int rgbbackground, int luminancebackground);
    public int getBackgroundColor();
    public void initRender();
    public void render(int renderOutputLayer);
    public int getNumOutputs();
    public MultipassAlgorithm getMultipassAlgorithm(int renderOutputLayer);
    public MultipassAlgorithm[] getSupportedMultipassAlgorithms();
    public void shutdown();

    // styles and properties
    public String[] getSupportedRenderStyles();
    public void setRenderStyle(String style);
    public String getRenderStyle();
    public void setProperty(String propName, Object value);
    public Object getProperty(String propName);

    // camera (RAS)
    public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside);
    public void setLookPoint(double[] point);
    public double[] getLookPoint(double[] look_pt);
    public void setEyePoint(double[] point);
    public double[] getEyePoint(double[] eye_pt);
    public void setUp(double[] vec);
    public double[] getUp(double[] up_v);
    public void setCamera(double[] eyepoint, double[] lookpoint, double[] up);
    public void setViewHeight(double height);
    public double getViewHeight();
    public void setAspectRatio(double aspect);
    public double getAspectRatio();
    public void setViewClip(double[] clipOffsets);
    public double[] getViewClip(double[] view_clip);
    public void setPerspective(boolean b);
    public boolean isPerspective();
    public double[] getInitialUp();
    public void setInitialUp(double[] initialUp);
    public double[] getInitialView();
    public void setInitialView(double[] initialView);

    // coordinates
    public void transform(double[] src_pt, int srcCoords, double[] dest_pt, int destCoords);
    public double[] getTransform(int srcCoords, int destCoords, double[] transform);

    // repaint and listeners
    public boolean isAutoRepaint();
    public void setAutoRepaint(boolean autoRepaint);
    public void repaint();
    public void addTaskMonitor(TaskMonitor tm);
    public void removeTaskMonitor(TaskMonitor tm);
    public void addChangeListener(XjChangeListener cl);
    public void removeChangeListener(XjChangeListener cl);
    public void addPropertyChangeListener(PropertyChangeListener l);
    public void addPropertyChangeListener(String propName, PropertyChangeListener l);
    public void removePropertyChangeListener(PropertyChangeListener l);
    public void removePropertyChangeListener(String propName, PropertyChangeListener l);
}
