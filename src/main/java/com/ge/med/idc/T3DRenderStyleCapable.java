package com.ge.med.idc;

/** Renders a volume model in one of several styles ("REFORMAT", "MIP", "VOLUME", ...). */
public interface T3DRenderStyleCapable extends Capable
{
    public String[] getSupportedRenderStyles();
    public void setRenderStyle(String style);
    public String getRenderStyle();
    public XjVolumeModel getVolumeModel();
    public void setVolumeModel(XjVolumeModel vm);
    public void repaint();
}
