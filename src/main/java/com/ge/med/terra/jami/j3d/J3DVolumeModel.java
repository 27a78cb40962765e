/*
 * Wraps a volume description in a render-ready model. The main constructor loads the voxels into a
 * linear byte or short volume, builds a VrContext on it and derives matching voxel-to-RAS and
 * RAS-to-voxel matrices. Extra volumes with the same dimensions can be attached as auxiliary
 * channels, and getVolumeData returns all of them as one cached two-dimensional array. init or
 * init(preset) must run before slice-load events can refresh the VR context. Bin-grid and preset
 * changes go out to XjChangeListeners, while slice loads and voxel changes go out as property
 * change events.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjMultiChannelVolume;
import com.ge.med.idc.XjMultiChannelVolumeInfo;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector4d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.j3d.vr.VrContext;
import com.ge.med.terra.jami.j3d.vr.VrPreset;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class J3DVolumeModel implements XjVolumeModel, Replicable, XpDicomObject, PropertyChangeListener
{
  public XjVolumeInfo xj_vol  = null;
  public JVolume.LinearVolume j_vol   = null;
  /**
   * Extra channels that sit behind j_vol. getVolume(idx) maps idx 1 to element 0, and so on.
   */
  private JVolume.LinearVolume[] aux_j_vols = null;
  public VrContext vr_context   = null;
  /**
   * A Hashtable, so it rejects null keys and null values. setData therefore removes an entry
   * instead of storing null.
   */
  public Map user_data  = new Hashtable(16);

  // voxel/RAS transform.
  private JnMatrix4d vox2ras  = new JnMatrix4d();
  private JnMatrix4d ras2vox  = new JnMatrix4d();

  /**
   * Set only by init(preset). propertyChange reads it to decide whether a loaded slice should
   * refresh the VR context.
   */
  private boolean initialized = false;

  
  public J3DVolumeModel(XjVolumeInfo xj_vol)
  {
    this.xj_vol = xj_vol;
    
    int pixelType = xj_vol.getPixelType();
    int bpp = xj_vol.getBitsPerVoxel();
    
    // load pixels as linear byte or linear short.
    if (pixelType != 2 && bpp == 8)
      j_vol = new JVolume.LinearByte(xj_vol);
    else
      j_vol = new JVolume.LinearShort(xj_vol);

    // This registration lets each finished slice load reach propertyChange, which can then refresh
    // rendering and re-announce the slice.
    j_vol.addPropertyChangeListener("IMAGE_LOADED", this);

    vr_context = new VrContext(j_vol);

    calcVox2RAS ();
  }

  
  /**
   * Uses the volume already held by the given context, so nothing is loaded here, and the context
   * is stored as given rather than copied.
   */
  public J3DVolumeModel(XjVolumeInfo xj_vol, VrContext vr_context)
  {
    this.xj_vol = xj_vol;
    this.vr_context = vr_context;
    
    j_vol = vr_context.vol;
    j_vol.addPropertyChangeListener("IMAGE_LOADED", this);
    
    calcVox2RAS ();
  }
  

  /**
   * Fills the new instance from vm. The new pcs starts empty because copyTo does not carry
   * property change listeners over.
   */
  protected J3DVolumeModel(J3DVolumeModel vm)
  {
      vm.copyTo( this );
  }


  /**
   * The matrices and the VR context are cloned. The volumes, the auxiliary array and the data
   * cache are shared by reference. Change listeners, client properties and user data entries are
   * copied into the target's own collections.
   */
  protected void copyTo( J3DVolumeModel vm )
  {
      vm._voldata = this._voldata;
      vm.j_vol = this.j_vol;
      vm.xj_vol = this.xj_vol;
      vm.aux_j_vols = this.aux_j_vols;
      
      vm.ht.putAll( this.ht );
      
      vm.vox2ras = (JnMatrix4d) this.vox2ras.clone();
      vm.ras2vox = (JnMatrix4d) this.ras2vox.clone();
      
      vm.initialized = this.initialized;
      vm.vr_context = (VrContext) this.vr_context.clone();
      
      vm.listeners.clear();
      vm.listeners.addAll( this.listeners );

      vm.user_data.putAll( this.user_data );
  }
  

  public static J3DVolumeModel createMultiChannelVolumeModel(final XjMultiChannelVolumeInfo mvolInfo)
  {
    // create all channels.
    int[] channels = new int[mvolInfo.getNumChannels()];
    // Requests channels 0 to n-1 in order, so channel 0 becomes the primary volume.
    for (int i=0; i<channels.length; i++)
    {
      channels[i] = i;
    }
    return createMultiChannelVolumeModel(mvolInfo, channels);
  }
  
  
  public static J3DVolumeModel createMultiChannelVolumeModel(final XjMultiChannelVolumeInfo mvolInfo, int channels[])
  {
    // Returns null instead of throwing when the info object is not also an XjMultiChannelVolume.
    if (!(mvolInfo instanceof XjMultiChannelVolume))
      return null;
    
    XjMultiChannelVolume mvol = (XjMultiChannelVolume)mvolInfo;
    JDataLoader jdl = new JDataLoader(mvol);

    return jdl.loadMultiChannelVolumeModel(channels);
  }
  

  public void attachAuxiliaryVolumes(JVolume.LinearVolume[] vols)
  {
    for (int i=0; i<vols.length; i++)
    {
      // Every auxiliary volume must match the primary in dx, dy and dz. The first mismatch throws
      // before any field changes.
      if (vols[i].dx != j_vol.dx || vols[i].dy != j_vol.dy || vols[i].dz != j_vol.dz)
        throw new RuntimeException("One or more volumes do not have same size dimensions");
    }
    
    // flush volumes cache.
    _voldata = null;
    
    aux_j_vols = vols;
  }
  
  
  /**
   * Counts the primary plus the auxiliaries; for example, two attached volumes give 3.
   */
  public int getNumVolumes()
  {
    if (aux_j_vols != null)
      return aux_j_vols.length + 1;
    
    return 1;
  }
  

  public JVolume.LinearVolume getJVolume()
  {
    return j_vol;
  }
  

  /**
   * Valid indices run from 0 to getNumVolumes()-1, with 0 always meaning j_vol.
   */
  public JVolume.LinearVolume getVolume(int idx)
  {
    if (idx == 0)
      return j_vol;
    
    return aux_j_vols[idx - 1];
  }
  
  
  public JVolume.LinearVolume[] getVolumes()
  {
    JVolume.LinearVolume[] _vols = new JVolume.LinearVolume[this.getNumVolumes()];
    _vols[0] = j_vol;
    for (int i=1; i<_vols.length; i++)
    {
      _vols[i] = aux_j_vols[i - 1];
    }
    return _vols;
  }
  
  
  private Object _voldata = null;
  
  /**
   * Built once and then reused until attachAuxiliaryVolumes clears it. The element type follows
   * j_vol, so every auxiliary volume must be the same linear type. Each row is the volume's own
   * array reference, so writes through it change the voxels.
   */
  public Object getVolumeData()
  {
    if (_voldata == null)
    {
      int nvols = this.getNumVolumes();
      
      if (j_vol instanceof JVolume.LinearShort)
      {
        short[][] data = new short[nvols][];
        _voldata = data;
        
        // for j_vol:
        data[0] = ((JVolume.LinearShort)j_vol).volume;
        
        // for each aux volume.
        for (int i=1; i<data.length; i++)
        {
          data[i] = ((JVolume.LinearShort)aux_j_vols[i-1]).volume;
        }
      }
      else
      {
        byte[][] data = new byte[nvols][];
        _voldata = data;
        
        // for j_vol:
        data[0] = ((JVolume.LinearByte)j_vol).volume;
        
        // for each aux volume.
        for (int i=1; i<data.length; i++)
        {
          data[i] = ((JVolume.LinearByte)aux_j_vols[i-1]).volume;
        }
      }
    }
    
    return _voldata;
  }
  
  
  public boolean isInitialized()
  {
    return initialized;
  }
  
  public XjVolumeInfo getVolume()
  {
    return xj_vol;
  }
  
  public void setData(String dataName, Object value)
  {
    if (value != null)
    {
      user_data.put(dataName, value);
    }
    else
    {
      user_data.remove(dataName);
    }
  }
  

  public Object getData(String dataName)
  {
    return user_data.get(dataName);
  }
  

  private void calcVox2RAS ()
  {
    // Fills both matrices in place from the volume's origin and axis directions.
    XjVolumeUtils.calculateVoxelRASTransform(xj_vol, vox2ras, ras2vox);
  }
  

  /** Clone interface.
   */
  @Override
  public Object clone ()
  {
    // The new model is built through the constructor, so it starts uninitialized, with no
    // listeners, client properties or user data.
    VrContext vrc_copy = (VrContext) vr_context.clone();
    J3DVolumeModel newjvm = new J3DVolumeModel(xj_vol, vrc_copy);
    return newjvm;
  }
  
  
  /** Duplicate XjVolume interface. 
   * The volume data will be duplicated (cloned) as well. 
   */
  public XjVolumeModel dupvol ()
  {
    VrContext vrc_copy = (VrContext) vr_context.clone();
    // Unlike clone, this also places a clone of the volume into the copied context, and the new
    // model reads its voxels from there. The cast requires the context's volume to be a
    // LinearShort.
    vrc_copy.vol = (JVolume.LinearShort) vr_context.vol.clone();
    J3DVolumeModel newjvm = new J3DVolumeModel(xj_vol, vrc_copy);
    return newjvm;
  }


  /** Init voxel renderer.
   */
  public void init ()
  {
    try 
    {
      /* Setup renderer.
       */
      String modality = j_vol.modality;
      
      /* Load preset of modality.
       */
      InputStream is = null;
      // PT modality is matched case-insensitively and picks the PET preset. Every other modality
      // gets the general colour preset.
      if (modality.toUpperCase().equals("PT"))
        is = VrPreset.class.getResourceAsStream("presets/ABDOMEN/pet.vrp");
      else
        is = VrPreset.class.getResourceAsStream("presets/GENERAL/vr_color.vrp");

      VrPreset preset;
      try
      {
        preset = new VrPreset(is);
      }
      finally
      {
        // Closes the stream even when VrPreset fails to parse it.
        if (is != null)
          is.close();
      }
      init(preset);
    }
    catch (IOException ex) 
    {
      // The error is only printed, so initialized stays false and later slice loads will not
      // refresh the context.
      System.err.println("J3DVolumeModel: Cannot open preset stream.");
    }    
  }

  
  public void init(VrPreset preset)
  {
    vr_context.setPreset(preset);
    initialized = true;

    System.err.println("-- J3DVolumeModel: Created volume and setup VR preset.");
  }
  

  public void initMip ()
  {
    vr_context.initMip();
  }
  
  
  /** Given an origin, and a set of three unit axis vectors specified in RAS space,
   * calculate the same in voxel coordinates.
   */
  public void rasToVoxels(double[] lookpt, double[] xdir, double[] ydir, double[] zdir)
  {
    // The RAS origin maps to the voxel-space translation. Subtracting it turns each axis result
    // into a pure direction.
    final double[] zero_orig = new double[3];

    JnVector4d temp_v = new JnVector4d();
    JnVector4d zero_tx = new JnVector4d();
    
    // transform the look point.
    temp_v.set(lookpt);
    ras2vox.transform(temp_v);
    // Results are written back into the caller's arrays.
    temp_v.get(lookpt);

    // transform the zero point.
    zero_tx.set(zero_orig);
    ras2vox.transform(zero_tx);
    
    // transform the x direction vector.
    temp_v.set(xdir);
    ras2vox.transform(temp_v);
    // Example: if ras2vox scales by 2 and adds a translation t, xdir (1,0,0) becomes (2,0,0)+t,
    // and removing t leaves (2,0,0). The vectors are not renormalized.
    temp_v.sub(zero_tx);
    temp_v.get(xdir);

    // transform the y direction vector.
    temp_v.set(ydir);
    ras2vox.transform(temp_v);
    temp_v.sub(zero_tx);
    temp_v.get(ydir);

    // transform the z direction vector.
    temp_v.set(zdir);
    ras2vox.transform(temp_v);
    temp_v.sub(zero_tx);
    temp_v.get(zdir);
  }
  

  public void voxelToRas(double[] voxCoords, double[] rasCoords)
  {
    JnVector4d temp_v = new JnVector4d();
    temp_v.set(voxCoords);
    vox2ras.transform(temp_v);
    temp_v.get(rasCoords);
  }
  
  
  public void rasToVoxels(double[] rasCoords, double[] voxCoords)
  {
    JnVector4d temp_v = new JnVector4d();
    temp_v.set(rasCoords);
    ras2vox.transform(temp_v);
    temp_v.get(voxCoords);
  }  
  

  public JnMatrix4d getVoxel2RASTransform()
  {
    // Returns the live matrix rather than a copy, so any change to it alters later conversions.
    return vox2ras;
  }
  
  
  public JnMatrix4d getRAS2VoxelTransform()
  {
    return ras2vox;
  }
  
  
  // Trilinear interpolation double variant.
  public static double trilineard( double v000, double v100, 
                                   double v010, double v110,
                                   double v001, double v101,
                                   double v011, double v111,
                                   double fx, double fy, double fz )
  {
    // Interpolates along x on four cube edges, then along y twice, then along z. Example: with
    // only v100=10 and fx=0.5, fy=fz=0, the result is 5.
    double px1 = v000 + ( v100 - v000 ) * fx;
    double px2 = v010 + ( v110 - v010 ) * fx;
    double py1 = px1 + ( px2 - px1 ) * fy;

    px1 = v001 + ( v101 - v001 ) * fx;
    px2 = v011 + ( v111 - v011 ) * fx;
    double py2 = px1 + ( px2 - px1 ) * fy;

    return py1 + ( py2 - py1 ) * fz;
  }
  

  /**
   * Requires j_vol to be a JVolume.LinearShort. Voxels are stored x fastest, then y, then z, after
   * PAD padding voxels. For example, with dx=4 and dy=3, voxel (1,2,1) sits at PAD + 1*12 + 2*4 + 1
   * = PAD + 21. The bound is d-1, not
   * d, so the +1 neighbours stay inside the array. Points in the last plane of any axis, or below
   * 0, give 0.
   */
  public int getVolumeValue(double x, double y, double z)
  {
    JVolume.LinearShort jls = (JVolume.LinearShort)j_vol;
    
    // for calc.
    final int ix = (int) Math.floor(x);
    final int iy = (int) Math.floor(y);
    final int iz = (int) Math.floor(z);
    
    // Each fraction lies in [0,1) because it is measured from the floor.
    final double fx = x - ix;
    final double fy = y - iy;
    final double fz = z - iz;

    // volume info.
    final int dx = j_vol.dx;
    final int dy = j_vol.dy;
    final int dz = j_vol.dz;
    
    // is point within the volume space ?
    if (ix >= 0 && ix < dx-1 &&
        iy >= 0 && iy < dy-1 &&
        iz >= 0 && iz < dz-1)
    {// trilinear interpolation to determine the voxel value.
      short[] d = jls.volume;

      int psize = dx * dy;

      // Per the layout above, zoff0 starts plane iz after the padding and zoff1 is the next plane.
      int zoff0 = jls.PAD + psize * iz;
      int zoff1 = zoff0 + psize;
      int yoff0 = dx * iy;
      int yoff1 = yoff0 + dx;

      int v0 = d[zoff0 + yoff0 + ix];
      int v1 = d[zoff0 + yoff0 + ix + 1];
      int v2 = d[zoff0 + yoff1 + ix];
      int v3 = d[zoff0 + yoff1 + ix + 1];
      
      int v4 = d[zoff1 + yoff0 + ix];
      int v5 = d[zoff1 + yoff0 + ix + 1];
      int v6 = d[zoff1 + yoff1 + ix];
      int v7 = d[zoff1 + yoff1 + ix + 1];
      
      // The cast truncates toward zero, so 12.7 becomes 12.
      int val = (int) trilineard( v0, v1, v2, v3, v4, v5, v6, v7, fx, fy, fz );
      
      return val;
    }
    
    return 0;
  }

  
  /** Get DICOM tag-values from the volume.
   */
  public int getValues(XpDicomElement values[])
  {
    // Counts the elements that were not found, not the ones that were.
    int notLoaded = 0;
    for (int i=0; i<values.length; i++)
    {
      int result = getValue(values[i]);
      if (result == 1)
        notLoaded++;
    }
    
    return notLoaded;
  }
  

  /** Get one DICOM tag-value from the volume.
   */
  public int getValue(XpDicomElement value)
  {
    Object val = xj_vol.getValue(value.group, value.element);
    // On a miss the element's value is left as it was, and 1 is returned.
    if (val != null)
    {
      value.value = val;
      return 0;
    }
    return 1;
  }
  
  
  // Clear binary grid data.
  public final void resetBingrid ()
  {
    vr_context.resetBingrid();
    // Listeners are notified after every bin-grid operation, whatever that operation returns.
    notifyChangeListeners();
  }
  

  // Perform logical AND between existing volume bin-grid and supplied bin-grid.
  public final boolean bingridAnd(final byte bgrid[])
  {
    boolean ret = vr_context.bingridAnd(bgrid);
    notifyChangeListeners();
    return ret;
  }
  

  // Perform logical OR between existing volume bin-grid and supplied bin-grid.
  public final boolean bingridOr(final byte bgrid[])
  {
    boolean ret = vr_context.bingridOr(bgrid);
    notifyChangeListeners();
    return ret;
  }
  

  // Perform logical NOT to existing volume bin-grid.
  public final boolean bingridNot()
  {
    boolean ret = vr_context.bingridNot();
    notifyChangeListeners();
    return ret;
  }

  
  public void setPreset(VrPreset preset)
  {
    vr_context.setPreset(preset);
    notifyChangeListeners();
  }
  

  public void voxelsChanged()
  {
    vr_context.reset();
    // Only property change listeners hear about voxel changes. XjChangeListeners are not notified
    // here.
    pcs.firePropertyChange("VOXELS_PROPERTY", null, j_vol);
  }
  
  // Listeners.
  private List listeners = new ArrayList();
  
  public void addChangeListener(XjChangeListener cl)
  {
    // Adding the same listener twice has no effect.
    if (listeners.contains(cl) == false)
      listeners.add(cl);
  }

  public void removeChangeListener(XjChangeListener cl)
  {
    listeners.remove(cl);
  }

  public void notifyChangeListeners()
  {
    int len = listeners.size();
    // A single event object is shared by every listener in this pass.
    EventObject ce = new EventObject(this);
    for (int i=0; i<len; i++)
    {
      XjChangeListener cl = ((XjChangeListener)listeners.get(i));
      cl.stateChanged(ce);
    }
  }

  
  /** Optional source handler.
   */
  public void putClientProperty(Object key, Object value)
  {
    // A Hashtable throws NullPointerException on a null key.
    if (value == null)
      ht.remove(key); // remove entry if value is null.
    else
      ht.put(key, value);
  }
  
  private Hashtable ht = new Hashtable();
  
  /** Optional source handler.
   * Returns null for illegal key, or if value is not found.
   */
  public Object getClientProperty(Object key)
  {
    return ht.get(key);
  }
  
  
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
  
  protected void firePropertyChange(String propName, Object oldValue, Object newValue)
  {
    pcs.firePropertyChange(propName, oldValue, newValue);
  }
  
  public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
  {
    pcs.removePropertyChangeListener(l);
  }
  
  public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
  {
    pcs.addPropertyChangeListener(l);
  }

  
  public void addPropertyChangeListener(java.lang.String prop, java.beans.PropertyChangeListener l)
  {
    pcs.addPropertyChangeListener(prop, l);
  }

  public void removePropertyChangeListener(java.lang.String prop, java.beans.PropertyChangeListener l)
  {
    pcs.removePropertyChangeListener(prop, l);
  }
  
  
  public void propertyChange(PropertyChangeEvent evt)
  {
    final String propName = evt.getPropertyName();
    if (propName.equals("IMAGE_LOADED"))
    {
      // The new value must be an Integer slice index.
      final int idx = ((Integer)evt.getNewValue()).intValue();
      
      if (initialized)
      {
        int[] zpos = {idx};
        // Refreshes only that one z position, and only after a preset has been applied.
        vr_context.refreshVrContext(zpos, zpos.length);
      }
      
      // Fired whether or not the model is initialized, so slice viewers can update before
      // rendering is set up.
      pcs.firePropertyChange("VOLUME_SLICE", null, new int[] { idx });
    }
  }
}
