/*
 * A render engine whose work runs on a server. Most setters update the local base-class state and
 * send a numbered RmCommand over a connection opened on the given session; queries return what the
 * connection sends back. The constructor opens the connection and fetches a table of
 * fill-algorithm classes, which the nested multipass helper instantiates locally. Rendering asks
 * the connection for pixels and decodes them into this engine. In multipass rendering, each server
 * reply names the fill algorithm the helper uses next. Volume-rendering and segmentation setters
 * and edits are forwarded the same way, each followed by notifyChange.
 */
package com.ge.med.terra.jami.j3d.remote;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.J3DRenderEngine;
import com.ge.med.terra.jami.j3d.T3DBaseRenderEngine;
import com.ge.med.terra.jami.j3d.vr.RayTracer;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmRenderSession;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RmClient3DEngine extends T3DBaseRenderEngine implements Rm3DClientServerIF, IterativeRenderer, VrCapable {

  /**
   * The constructor throws when no connection is created, so every other method can rely on this
   * being non-null.
   */
  private RmRenderConnection connection = null;
  /**
   * Created in the field initializer with a reference to this engine; its fill table is only
   * installed later in the constructor.
   */
  private ClientMultiPassAlgorithm client_mp = new ClientMultiPassAlgorithm(this);
  private ParallelTaskManager tp = null;
  private RayTracer rt = null;
/**
 * The preset, ray tracer, segmentation flag and color map are kept as local copies and returned by
 * the getters without asking the server.
 */
private VrPreset preset = new VrPreset();
private boolean segmentationVisible = false;
private int[] seg_cmap = null;

  public RmClient3DEngine(RmRenderSession serverSession,
                    String remoteRenderEngineClass) {
    this(serverSession, remoteRenderEngineClass, new ParallelTaskManager());
  }

  public RmClient3DEngine(RmRenderSession serverSession,
                    String remoteRenderEngineClass,
                    ParallelTaskManager ptm) {
    // A null class name falls back to the canonical name of J3DRenderEngine, which is sent as the
    // only element of the connection's argument array.
    String rengineClass = remoteRenderEngineClass != null ? remoteRenderEngineClass : J3DRenderEngine.class.getCanonicalName();
    // This goes to the base class directly because the overriding setRenderStyle would send a
    // command over the connection, which is still null at this point.
    super.setRenderStyle("REFORMAT");
    connection = serverSession.createConnection("3D", new String[] { rengineClass } );
    if (connection != null) {
      // tp must be assigned before the fill table is built, because createFillAlgorithm passes
      // getParallelTaskManager() to the filler constructors.
      tp = ptm;
      // Command 24 returns the array of fill-algorithm classes, in the order whose indexes later
      // server replies refer to.
      Class[] mpalg = (Class[]) connection.execute(new RmCommand((byte) 24, null, true));
      client_mp.setFillAlgorithmTable(mpalg);
    } else {
      throw new RuntimeException("Invalid render-engine class, no connection can be created: "+rengineClass);
    }
  }

  protected final ParallelTaskManager getParallelTaskManager() {
    return tp;
  }

  public MultipassAlgorithm getMultipassAlgorithm(int renderOutputLayer) {
    return client_mp;
  }

  public MultipassAlgorithm[] getSupportedMultipassAlgorithms() {
    return new MultipassAlgorithm[]{client_mp};
  }

  public void setVolume(XjVolumeInfo volume, int vol_idx) {
    // The server receives the volume and answers with an integer id; setVolumeModel then binds
    // that id to vol_idx on the server.
    RmVolumeModel vol_model = loadRemoteVolume(volume);
    setVolumeModel(vol_model, vol_idx);
  }

  private RmVolumeModel loadRemoteVolume(XjVolumeInfo rmvolume) {
    Integer vmId = (Integer) connection.execute(new RmCommand((byte) 0, new Object[]{rmvolume}, true));
    return new RmVolumeModel(rmvolume, vmId);
  }

  public void setVolumeModel(XjVolumeModel volumeModel, int vol_idx) {
    super.setVolumeModel(volumeModel, vol_idx);
    // Any non-null model must be an RmVolumeModel or the cast throws. A null model is sent as id
    // -1.
    RmVolumeModel rvm = (RmVolumeModel) volumeModel;
    int volModelId = rvm != null ? rvm.getVolModelId() : -1;
    connection.execute(new RmCommand((byte) 1, new Object[]{new Integer(vol_idx), new Integer(volModelId)}, true));
  }

  protected void newVolumeModel(int vol_idx) {
    super.newVolumeModel(vol_idx);
  }

  public void setRenderStyle(String style) {
    connection.execute(new RmCommand((byte) 2, new Object[]{style}, true));
    super.setRenderStyle(style);
  }

  public void setBackground(int rgbbackground, int lumbackground) {
    super.setBackground(rgbbackground, lumbackground);
    connection.execute(new RmCommand((byte) 3, new Object[]{new Integer(rgbbackground), new Integer(lumbackground)}, true));
  }

  public void render(int renderOutputLayer) {
    // A plain render is requested as pass 0, which the server renders whole.
    connection.render(renderOutputLayer, 0, (byte) 56).decodeMultipass(this);
  }

   public void setOutput(int[] rgbBuff, short[] luminanceBuff, int width, int height) {
    super.setOutput(rgbBuff, luminanceBuff, width, height);
    connection.execute(new RmCommand((byte) 8, new Object[]{new Integer(width), new Integer(height)}, true));
  }

  public void clearBuffers() {
    super.clearBuffers();
    connection.execute(new RmCommand((byte) 9, null, true));
  }

  public void clearPixels(int x0, int y0, int width, int height, int stepx, int stepy) {
    super.clearPixels(x0, y0, width, height, stepx, stepy);
    connection.execute(new RmCommand((byte) 10, new Object[]{new Integer(x0), new Integer(y0), new Integer(width), new Integer(height), new Integer(stepx), new Integer(stepy)}, true));
  }

  public String getModality(int vol_idx) {
    XjVolumeModel vol_model = this.getVolumeModel(vol_idx);
    // The concatenation turns a null tag value into the string "null" rather than throwing.
    return ""+vol_model.getVolume().getValue(8, 96);
  }

  public String[] getSupportedRenderStyles() {
    String[] rstyles = (String[]) connection.execute(new RmCommand((byte) 11, null, true));
    return rstyles;
  }

  public void setProperty(String propName, Object value) {
    super.setProperty(propName, value);
    connection.execute(new RmCommand((byte) 12, new Object[]{propName, value}, true));
    notifyChange();
  }


  /**
   * Copies the model's stored matrices element by element into the output transforms. For a null
   * model it returns false and leaves both outputs untouched.
   */
  protected boolean calculateVoxelRASTransform(XjVolumeModel vm, CTransform vox2ras, CTransform ras2vox) {
    if (vm != null) {
      RmVolumeModel rvm = (RmVolumeModel) vm;
      JnMatrix4d v2r = rvm.getVoxel2RASTransform();
      JnMatrix4d r2v = rvm.getRAS2VoxelTransform();
      vox2ras.set(v2r.m00, v2r.m01, v2r.m02, v2r.m03,
                  v2r.m10, v2r.m11, v2r.m12, v2r.m13,
                  v2r.m20, v2r.m21, v2r.m22, v2r.m23,
                  v2r.m30, v2r.m31, v2r.m32, v2r.m33);
      ras2vox.set(r2v.m00, r2v.m01, r2v.m02, r2v.m03,
                  r2v.m10, r2v.m11, r2v.m12, r2v.m13,
                  r2v.m20, r2v.m21, r2v.m22, r2v.m23,
                  r2v.m30, r2v.m31, r2v.m32, r2v.m33);
      return true;
    }
    return false;
  }

  public void setPerspective(boolean b) {
    connection.execute(new RmCommand((byte) 13, new Object[]{new Boolean(b)}, true));
    super.setPerspective(b);
  }

  public void setLookPoint(double[] point) {
    connection.execute(new RmCommand((byte) 14, new Object[]{point}, true));
    super.setLookPoint(point);
  }


  public void setEyePoint(double[] point) {
    connection.execute(new RmCommand((byte) 15, new Object[]{point}, true));
    super.setEyePoint(point);
  }

  public void setUp(double[] vec) {
    connection.execute(new RmCommand((byte) 16, new Object[]{vec}, true));
    super.setUp(vec);
  }

  public void setCamera(double[] eyepoint, double[] lookpoint, double[] up) {
    connection.execute(new RmCommand((byte) 17, new Object[]{eyepoint, lookpoint, up}, true));
    super.setCamera(eyepoint, lookpoint, up);
  }

  public void setViewHeight(double height) {
    connection.execute(new RmCommand((byte) 19, new Object[]{new Double(height)}, true));
    super.setViewHeight(height);
  }

  public void setViewClip(double[] clipOffsets) {
    connection.execute(new RmCommand((byte) 18, new Object[]{clipOffsets}, true));
    super.setViewClip(clipOffsets);
  }

  public int getDepthStep(int x, int y) {
    // The reply is auto-unboxed, so a null reply would throw NullPointerException.
    Integer dstep = (Integer) connection.execute(new RmCommand((byte) 20, new Object[]{new Integer(x), new Integer(y)}, true));
    return dstep;
  }

  public double[] getRASCoords(int x, int y, double[] rasCoords) {
    if (rasCoords == null) {
      rasCoords = new double[3];
    }
    // Only the first three elements of the reply are copied. A caller array is reused, and null
    // gets a new one.
    double[] rcoords = (double[]) connection.execute(new RmCommand((byte) 21, new Object[]{new Integer(x), new Integer(y)}, true));
    System.arraycopy(rcoords, 0, rasCoords, 0, 3);
    return rasCoords;
  }

  public double getValue(int x, int y) {
    Double value = (Double) connection.execute(new RmCommand((byte) 23, new Object[]{new Integer(x), new Integer(y)}, true));
    return value;
  }

  public double[] getVolumeCoords(int x, int y, double[] vCoords) {
    double[] volCoords = vCoords;
    if (volCoords == null) {
      volCoords = new double[3];
    }
    // Same copying as getRASCoords: three elements into the caller's array or a new one.
    double[] vcoords = (double[]) connection.execute(new RmCommand((byte) 22, new Object[]{new Integer(x), new Integer(y)}, true));
    System.arraycopy(vcoords, 0, volCoords, 0, 3);
    return volCoords;
  }

  /**
   * No per-thread state is needed because no rendering loop runs locally; renderPixels only prints
   * an error.
   */
  public Object createThreadData() {
    return null;
  }

  public void renderPixels(int thread_id, int renderOutputLayer, int x0, int y0, int width, int height, int stepx, int stepy, Object thread_data) {
    System.err.println(">>> Invalid for client render engine..");
  }

  public int renderPixel(int thread_id, int renderOutputLayer, int x, int y, Object thread_data) {
    // Each pixel costs one command round trip to the server.
    Integer pixval = (Integer) connection.execute(new RmCommand((byte) 7, new Object[]{new Integer(renderOutputLayer), new Integer(x), new Integer(y)}, true));
    return pixval;
  }

  public int renderPass(int renderOutputLayer, int passno) {
    // Code 55 asks the server for one pass. decodeMultipass writes the pixels into this engine and
    // returns the number of passes remaining. The reply's algorithm id then selects the filler
    // used by the next fill call.
    RmPixelBuffer pixels = connection.render(renderOutputLayer, passno, (byte) 55);
    int remainingPasses = pixels.decodeMultipass(this);
    client_mp.setFillAlgorithm(pixels.mpAlgorithmId);
    return remainingPasses;
  }


  /**
   * Always false.
   */
  public boolean isRenderChange() {
    return false;
  }

/**
* This class acts as a local client for multipass algorithm.  It receives the client
* render engine at create time so it can pass it to the fill algorithms it creates.
*/
private static class ClientMultiPassAlgorithm implements MultipassAlgorithm {
  /**
   * Stored and returned only; render and fill go through c3d instead.
   */
  private IterativeRenderer renderer = null;
  private RmClient3DEngine c3d = null;
  private MultipassAlgorithm[] filler = null;
  /**
   * Stays -1 until the first renderPass, so a fill before that indexes -1 and throws
   * ArrayIndexOutOfBoundsException.
   */
  private int fillerIdx = -1;

  public ClientMultiPassAlgorithm(RmClient3DEngine c3d) {
    this.c3d = c3d;
  }

  public void setFillAlgorithm(int fillIdx) {
    fillerIdx = fillIdx;
  }

  public void setFillAlgorithmTable(Class[] mpalg) {
    filler = new MultipassAlgorithm[mpalg.length];
    for (int i=0; i<mpalg.length; i++) {
      filler[i] = createFillAlgorithm(mpalg[i]);
    }
  }

  /**
   * Prefers a constructor taking a ParallelTaskManager and passes it the engine's manager.
   * Otherwise it uses the no-argument constructor. Reflection errors are printed; if no instance
   * results, filler_alg stays null and the setT3DIRenderer call throws NullPointerException.
   */
  private MultipassAlgorithm createFillAlgorithm(Class fillerClass) {
    Constructor c = null;
    MultipassAlgorithm filler_alg = null;
    try {
      c = fillerClass.getConstructor( new Class[] { ParallelTaskManager.class } );
    } catch (SecurityException e) {
    } catch (NoSuchMethodException e) {
      // not a problem..
    }
    if (c != null) {
      try {
        filler_alg = (MultipassAlgorithm) c.newInstance(c3d.getParallelTaskManager());
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    } else {
      try {
        // A null parameter-type array selects the no-argument constructor.
        c = fillerClass.getConstructor((Class[])null);
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      }
      try {
        filler_alg = (MultipassAlgorithm) c.newInstance((Object[])null);
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    }
    // Every filler receives the client engine as its renderer.
    filler_alg.setT3DIRenderer(c3d);
    return filler_alg;
  }

  /**
   * The region arguments are ignored; the whole pass comes from the server through renderPass.
   */
  public int render(int x, int y, int w, int h, int renderOutputLayer, int passno) {
    return c3d.renderPass(renderOutputLayer, passno);
  }
  public void fill(int x, int y, int w, int h, int renderOutputLayer, int passno) {
    // Delegates to whichever filler the last server reply selected.
    filler[fillerIdx].fill(x, y, w, h, renderOutputLayer, passno);
  }
  public void setT3DIRenderer(IterativeRenderer renderer) {
    this.renderer = renderer;
  }
  public IterativeRenderer getT3DIRenderer() {
    return renderer;
  }
  public String getDescriptor() {
    // This returns the nested class's canonical name rather than any filler's.
    return getClass().getCanonicalName();
  }
}

  // //////////////////////////////////////////////////////////////////////////
  // VrCapable Implementation
  // //////////////////////////////////////////////////////////////////////////

  public void setColorLut(VrColorLut colorLut) {
    // Unlike the preset and ray tracer, the color table is not kept locally.
    connection.execute(new RmCommand((byte) 26, new Object[] {colorLut}, true));
    notifyChange();
  }

  public void setRayTracer(com.ge.med.terra.jami.j3d.vr.RayTracer rt) {
    this.rt = rt;
    connection.execute(new RmCommand((byte) 34, new Object[] {rt}, true));
    notifyChange();
  }

  public com.ge.med.terra.jami.j3d.vr.RayTracer getRayTracer() {
    return this.rt;
  }

  public void setPreset(VrPreset preset) {
    this.preset = preset;
    connection.execute(new RmCommand((byte) 25, new Object[] {preset}, true));
    notifyChange();
  }

  public VrPreset getPreset() {
    return this.preset;
  }

  // Segmentation Functions

  public void setSegmentationVisible(boolean segVisible) {
    segmentationVisible = segVisible;
    connection.execute(new RmCommand((byte) 32, new Object[] {new Boolean(segVisible)}, true));
    notifyChange();
  }

  public boolean isSegmentationVisible() {
    return segmentationVisible;
  }

  public void setSegmentationColorMap(int[] cmap) {
    seg_cmap = cmap;
    connection.execute(new RmCommand((byte) 33, new Object[]{cmap}, true));
    notifyChange();
  }


  public int[] getSegmentationColorMap() {
    return seg_cmap;
  }

  public boolean applySegmentation(short[] labels, int offset) {
    // Both applySegmentation overloads use command 27; the byte-grid form sends an offset of 0.
    // The Boolean reply is auto-unboxed.
    Boolean b = (Boolean) connection.execute(new RmCommand((byte) 27, new Object[]{labels, new Integer(offset)}, true));
notifyChange();
    return b;
  }

  public boolean applySegmentation(byte[] bgrid) {
    Boolean b = (Boolean) connection.execute(new RmCommand((byte) 27, new Object[]{bgrid, new Integer(0)}, true));
notifyChange();
    return b;
  }

  public boolean intersect(byte[] bgrid) {
    Boolean b = (Boolean) connection.execute(new RmCommand((byte) 29, new Object[]{bgrid}, true));
notifyChange();
    return b;
  }

  public boolean union(byte[] bgrid) {
    Boolean b = (Boolean) connection.execute(new RmCommand((byte) 30, new Object[]{bgrid}, true));
notifyChange();
    return b;
  }

  public boolean negation() {
    Boolean b = (Boolean) connection.execute(new RmCommand((byte) 31, new Object[]{}, true));
notifyChange();
    return b;
  }

  public void clearSegmentation() {
    // Sends an empty argument array rather than null.
    connection.execute(new RmCommand((byte) 28, new Object[]{}, true));
notifyChange();
  }

  public String[] getSupportedCodecs() {
    // The codec methods delegate straight to the connection with no command object or change
    // notification.
    return connection.getSupportedCodecs();
  }

  public String getCodec() {
    return connection.getCodec();
  }

  public boolean setCodec(String codecName) {
    return connection.setCodec(codecName);
  }
}
