package com.ge.med.idc;

/**
 * A 3D view showing several volumes fused: layer 0 is the base volume, each added volume renders
 * into a layer of its own, and the pixel combiner blends the layers into the image shown. Window,
 * level and colour map changes go to the selected layer.
 */
public interface Fusion3DCapable extends Capable
{
    /** @return the index of the new layer. */
    public int addVolumeLayer(XjVolumeInfo volInfo);

    public int addVolumeLayer(XjVolumeModel volModel);

    public void setVolumeLayer(XjVolumeInfo volInfo, int layer);

    public void setVolumeLayer(XjVolumeModel volModel, int layer);

    public XjVolumeInfo getVolume(int layerNo);

    public XjVolumeModel getVolumeModel(int layerNo);

    /** @return the number of layers left. */
    public int removeVolumeLayer(int layer);

    public void selectVolumeLayer(int layer);

    public int getVolumeLayer();

    public int getNumVolumeLayers();

    public void setPixelCombiner(XjFusionPixelCombiner fpc);

    public XjFusionPixelCombiner getPixelCombiner();
}
