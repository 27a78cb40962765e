/*
 * Adapts a T3DViewport to the Fusion3DCapable interface by forwarding every call to it. Listener
 * registration, repaint, auto-repaint and capability lookup go straight to the port. Each
 * volume-layer, layer-selection and pixel-combiner call goes to the component returned by the
 * port's getT3DComponent, which is fetched again on every call. Apart from the port the adapter
 * keeps no state, so layer numbers and the current combiner live only in that component.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.idc.Capable;
import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.beans.PropertyChangeListener;

public class J3DFusion3DCapableImpl implements Fusion3DCapable
{
	/**
	 * Set once by the constructor and dereferenced by every method, so the port passed in must not
	 * be null or each call throws NullPointerException.
	 */
	private T3DViewport t3dport = null;
	public J3DFusion3DCapableImpl(T3DViewport port)
	{
		this.t3dport = port;
	}

    public void removePropertyChangeListener(PropertyChangeListener l) {
        t3dport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        t3dport.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
        t3dport.addPropertyChangeListener(prop, l);
    }

    public void repaint()
    {
	    t3dport.repaint();
    }
    public boolean isAutoRepaint()
    {
	    return t3dport.isAutoRepaint();
    }

    public void setAutoRepaint(boolean autoRepaint)
    {
        t3dport.setAutoRepaint(autoRepaint);
    }

	/**
	 * Capability lookup is answered by the port itself, not by its T3D component.
	 */
	public Capable getCapable(String capableIFName) 
	{
		return t3dport.getCapable(capableIFName);
	}

	public void removePropertyChangeListener(String s, PropertyChangeListener l) 
	{
		t3dport.removePropertyChangeListener(s, l);
	}

	public int addVolumeLayer(XjVolumeInfo volInfo) 
	{
		return t3dport.getT3DComponent().addVolumeLayer(volInfo);
	}

	public int addVolumeLayer(XjVolumeModel volModel) 
	{
		return t3dport.getT3DComponent().addVolumeLayer(volModel);
	}

	public void setVolumeLayer(XjVolumeInfo volInfo, int layer) 
	{
		t3dport.getT3DComponent().setVolumeLayer(volInfo, layer);
	}

	public void setVolumeLayer(XjVolumeModel volModel, int layer) 
	{
		t3dport.getT3DComponent().setVolumeLayer(volModel, layer);
	}

	public XjVolumeInfo getVolume(int layerNo) 
	{
		return t3dport.getT3DComponent().getVolume(layerNo);
	}

	public XjVolumeModel getVolumeModel(int layerNo) 
	{
		return t3dport.getT3DComponent().getVolumeModel(layerNo);
	}

	public int removeVolumeLayer(int layer) 
	{
		return t3dport.getT3DComponent().removeVolumeLayer(layer);
	}

	public void selectVolumeLayer(int layer) 
	{
		t3dport.getT3DComponent().selectVolumeLayer(layer);
	}

	public int getVolumeLayer() 
	{
		return t3dport.getT3DComponent().getVolumeLayer();
	}

	public int getNumVolumeLayers() 
	{
		return t3dport.getT3DComponent().getNumVolumeLayers();
	}

	public void setPixelCombiner(XjFusionPixelCombiner fpc) 
	{
		t3dport.getT3DComponent().setPixelCombiner(fpc);
	}

	public XjFusionPixelCombiner getPixelCombiner() 
	{
	    return t3dport.getT3DComponent().getPixelCombiner();

	}

};
