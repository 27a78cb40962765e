package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.Capable;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.capable.SegmentationCapable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventObject;

/**
 * Drives a T3DRenderEngine from a background render thread and
 * forwards the rendered layers to listeners.
 */
public class T3DRenderEngineDriver implements
        T3DCapable, T3DRenderStyleCapable, PropertyChangeListener,
        XjChangeListener, SegmentationCapable 
  {
	  
  /**
   * Shared by all instances and read only for render thread names.
   */
  private static int t3ddriver_id_cnt = 0;
  
  /**
   * Property name constant for the volume property. 
   */
    public static final String VOLUME_PROPERTY = "VOLUME_PROPERTY";
     /**
     * Property name constant for the volume down-sample XY property for the interactive rendering. 
     */
    public static final String VOLUME_DOWNSAMPLEXY = "VOLUME_DOWNSAMPLEXY";
     /**
     * Property name constant for the volume down-sample Z property for the interative rendering. .
     */
     public static final String VOLUME_DOWNSAMPLEZ = "VOLUME_DOWNSAMPLEZ";
  /**
   * Opaque volume rendering engine.
   */
  private T3DRenderEngine engine = null;
  /**
   * Taken from the shared counter at construction. The first driver gets 0 and its thread is named
   * T3DRenderEngineDriver[0]_RenderThread.
   */
  private int t3ddriver_id = t3ddriver_id_cnt++;
  
                        //    Stored render stream buffers.
  private int []    rgb_image = null;
  private short[] lum_image = null; 
  private int    imgWidth;
  private int    imgHeight;
  
  /**
   * Compared with the engine's output count before each render, and a mismatch calls
   * resizeBuffers.
   */
  private int     nOutputs = 0;     //   Number of output render layers. 
  private short[] outoverlay = null;
  
  /**
   * True until the first setSize or accepted setOutput call. The render thread is started only on
   * that call.
   */
  private boolean startIRE = true;
  /* Applies the selected multipass render algorithm(if supported)
   * Defaults true; Otherwise Simply calls render(layer)
   */
  private boolean ire = true;           //  Iterative Render Algo
  /**
   * False while a render is running; waitForIRE and isRenderFinal read it.
   */
  private boolean renderFinal = true;
  private boolean debug = false;
  private boolean t3dReady = false;
  
  /**
   * Option to ignore property change/state change events from the T3DRenderEngine object.
   */
  private boolean ignoreRenderEngineEvents = false;
  
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
  /**
   * Set under lock by updateDisplay, then cleared by the render thread when it takes the request.
   */
  private transient boolean changeDisplay = false;
  private boolean keeprunning = true;
  private Object lock = new Object();
  private Object ireDone = new Object();    //semaphore
  
  /**
   * Indexed by engine output layer in the render loop, so the engine must report at most 16
   * outputs.
   */
  private MultipassAlgorithm[] mp_alg = new MultipassAlgorithm[16];
  
  /**
   * Set through setDisplayBuffers and indexed [layer][pixel]. They must be set before the first
   * render; otherwise sendToOutput throws and the render ends in handleRenderThreadException.
   */
  private short lum_display[][] = null;
  private int rgb_display[][] = null;
  
  //----------------------------------------------------------------------------
  public static class Buffer
  {
      /**
       * Payload of SINGLE_LAYER_COMPLETE_PROPERTY, carrying the layer index and the engine pixel
       * buffer.
       */
      public int layerNo = 0;
      public Object buffer = null; 
      
      public Buffer(int layerNo, Object buffer)
      {
          this.layerNo = layerNo; 
          this.buffer = buffer; 
      }
  }
  

  //----------------------------------------------------------------------------
  public T3DRenderEngineDriver() 
  {
      this(new J3DRenderEngine());
  }
  //----------------------------------------------------------------------------
  public T3DRenderEngineDriver(T3DRenderEngine engine) 
  {
    this.engine = engine;
    init();
  }

//----------------------------------------------------------------------------
/** Sets the size of image output buffers.
 * 
 * Note: the first call also starts the render thread.
 */
  public void setSize(int width, int height)
  {
      // The first call starts the render thread. Its first refresh queues nothing unless a volume
      // or volume model is already loaded.
      resizeBuffers( width, height);
      if ( startIRE )
      {
          startIRE = false;
          startRenderThread();
      }
  }

  //----------------------------------------------------------------------------
  public int getWidth()
  {
     return engine.getBufferWidth();
  }
  
  //----------------------------------------------------------------------------
  public int getHeight()
  {
     return engine.getBufferHeight();
  }
  
  //--------------------------------------------------------------------------
  // PropertyChangeListener interface
  //--------------------------------------------------------------------------
  /**
   * Notify listeners of property change.
   * @param propertyName
   * @param oldValue
   * @param newValue
   */
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    pcs.firePropertyChange(propertyName, oldValue, newValue);
  }
  
  /**
   * Add a PropertyChangeListener for all properties.
   * @param pcl
   */
  public void addPropertyChangeListener(PropertyChangeListener pcl) {
    pcs.addPropertyChangeListener(pcl);
  }
  /**
   * Remove a PropertyChangeListener.
   * @param pcl
   */
  public void removePropertyChangeListener(PropertyChangeListener pcl) {
    pcs.removePropertyChangeListener(pcl);
  }
  
  /**
   * Add a PropertyChangeListener for a specific property.  The listener will be invoked only 
   * when a call on firePropertyChange names that specific property.
   * @param propertyName
   * @param pcl
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener pcl) {
    pcs.addPropertyChangeListener(propertyName, pcl);
  }
  /**
   * Remove a PropertyChangeListener.
   * @param propertyName
   * @param pcl
   */
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener pcl) {
    pcs.removePropertyChangeListener(propertyName, pcl);
  }

  //--------------------------------------------------------------------------
  /** Always false.
   */
  public boolean isAutoRepaint() 
  {
      return false;
  }
  
  //--------------------------------------------------------------------------
  /** No-op; use refresh().
   */
  public void repaint()
  {      
  }

  //--------------------------------------------------------------------------
  /** No-op.
   * 
   */
  public void setAutoRepaint( boolean autoRepaint)
  {      
  }
  
  

  //--------------------------------------------------------------------------
  private void init()
  {
    // Engine property events are forwarded to this object's listeners by propertyChange.
    engine.addPropertyChangeListener(this);
    engine.addChangeListener(this);
    
    //  Set the initial view to A-vector.
    setInitialView(ViewResetAction.A_VECTOR.toArray());
    setInitialUp(ViewResetAction.A_UP_VECTOR.toArray());
  }

  //----------------------------------------------------------------------------
  /**
   * Body of the render thread.
   */
  private void renderThread() 
  {
    while ( true ) 
    {
      synchronized(lock) 
      {
        // The loop guards against spurious wake-ups. Interrupts are swallowed, so only shutdown
        // ends the thread.
        while ( !changeDisplay  ) 
        {
            try 
            {
                lock.wait();
            } catch (InterruptedException ex) 
            {
            }
        }
      }
      // Checked only after a wake-up. A shutdown during a render takes effect once that render has
      // finished.
      if ( !keeprunning )
      {
        XpLog.logger().fine("-- Goodbye T3DRenderEngineDriver thread.");
        return;
      }
      
      // Without output buffers the request is dropped. A later updateDisplay is needed to render
      // once buffers exist.
      if ( ( rgb_image == null ) || ( lum_image == null ) )
      {
          //  Nothing to do.
          changeDisplay = false;
          continue;
      }
      
      // The engine's current buffer size is compared with the stored one on every render.
      int w = getWidth();
      int h = getHeight();
      int nouts = getNumOutputLayers();
      if ( w != imgWidth || h != imgHeight || nouts != nOutputs ) 
      {
          resizeBuffers(w, h);
      }
      
      engine.clearBuffers();
      XjVolumeInfo vol = this.getVolume();
      // With no volume the request is dropped. RENDER_START and RENDER_FINISH are not fired, and
      // renderFinal keeps its previous value.
      if ( vol == null )
      {
          //  Nothing to do.  Ex.  View2D starting up.
          synchronized (ireDone)
          {
              changeDisplay = false;
              ireDone.notifyAll();
          }
          this.repaint();
          continue;
      }
      // The render is marked running before the request is cleared: the other way round,
      // waitForIRE could see the request gone while the last render still counts as final, and
      // return before this render. A request that arrives during this render is seen by the check
      // in the pass loop and causes one more pass of the outer loop.
      renderFinal = false;      //  Not final image
      changeDisplay = false;
      
      // The output count is read once per render. Layers added meanwhile appear on the next
      // render.
      int nengineoutputs = engine.getNumOutputs();
      
      try
      {
        engine.initRender();  
        firePropertyChange("RENDER_START", null,engine );
  
        if( ire  )
        {
            //  Incremental multipass render

            int remainingPassMask = (1 << nengineoutputs)-1;   //   2^nlayers - 1
            // remainingPassMask holds one bit per engine output. With 3 outputs it starts at (1 <<
            // 3) - 1 = 7 (binary 111), and bit 1 << layer is cleared when that layer's render
            // returns 0.
            for ( int layer = 0; layer < nengineoutputs; layer++)
            {
                mp_alg[layer] = engine.getMultipassAlgorithm(layer);
            }

            for ( int passno = 0; ; passno += 1 )
            {
                boolean donerender = false;
                boolean rendercancel = false;
                for ( int layer = 0; layer < nengineoutputs; layer++)
                {
                    // With several outputs the engine pixel buffer is shared, so each layer's
                    // image from the previous pass is copied back before that layer is touched.
                    // This happens even for layers whose bit is already cleared.
                    if ( nengineoutputs > 1 )
                    {           //   Restore the accumlation buffer
                              restoreFromOutput(layer);
                    }
                    int layerBit = (1<<layer);  //  ex. 1, 2, 4, 8
                    if ( (remainingPassMask & layerBit) != 0 )
                    {
                        MultipassAlgorithm ma = mp_alg[layer];

                        // A return of 0 marks the layer done.
                        int rempasses = ma.render( 0, 0, w, h, layer, passno );

                        if ( rempasses == 0 )
                        {
                            //   This layer is done
                            remainingPassMask &= ~layerBit;
                        }
                        // fill runs even for a layer's last pass and before the cancel check.
                        ma.fill( 0, 0, w, h, layer, passno );
                        // This value is checked only after fill has run. It breaks out of both
                        // loops without firing ALL_LAYERS_COMPLETE_PROPERTY, but renderFinal is
                        // still set and RENDER_FINISH is still fired below.
                        if ( rempasses == -99999 )
                        {
                            rendercancel = true;         //  Renderthread loop exit
                            break;
                        }                  
                        sendToOutput(layer);        //  copies to lum_display[][] or rgb_display[][]

                        // A pending request, or every layer reporting no passes left, ends
                        // refinement after the current pass. Layers later in this pass still get
                        // their pass before the loop stops.
                        if ( this.changeDisplay || remainingPassMask == 0 )
                        {
                            //   Final Render 
                            donerender = true;
                        }

                    }
                }
                //  Update Views
                if ( rendercancel )
                      break;
                  // Fired once per pass after every layer has been visited, including passes that
                  // are not final.
                  firePropertyChange("ALL_LAYERS_COMPLETE_PROPERTY", null,  engine.getPixelBuffer());
                if ( donerender )
                      break;
            }
          }
          else
          {
              //  Not an incremental render
              for ( int layer = 0; layer < nengineoutputs; layer++)
              {
                  // The non-incremental path does one render per layer and no restore between
                  // layers.
                  engine.render(layer);
                  sendToOutput(layer);        //  copies to lum_display[][] or rgb_display[][]
              }
                firePropertyChange("ALL_LAYERS_COMPLETE_PROPERTY",null, engine.getPixelBuffer());
          }
      }
      catch( Exception ex )
      {
          //  Render failure
          //  Notify this object.
          handleRenderThreadException(ex);
      }
  
      //  See waitForIRE()
      synchronized (ireDone)
        {
            // This runs after normal completion, a cancel, or an exception caught above. It is set
            // under ireDone so that waitForIRE callers always wake.
            renderFinal = true;  //  Final image render Done
            ireDone.notifyAll();
        }
      
      firePropertyChange("RENDER_FINISH",null,engine);
    } 
  }
  
  //--------------------------------------------------------------------------
  /**
   * Exception handler in the render thread.
   * @param ex
   */
  protected void handleRenderThreadException(Exception ex)
  {
      // Default handling only prints the exception; the render thread then waits for the next
      // request.
      ex.printStackTrace();
  }
      
  //--------------------------------------------------------------------------
  /**  Restore the engine pixel buffer from the previous render of the layer.
   */
 private void restoreFromOutput(int layerNo)
  {
      Object pbuffer = engine.getPixelBuffer();
 
      final int[][] _rgb_display = this.rgb_display;
      final short[][] _lum_display = this.lum_display;

      // Layers past the end of lum_display are skipped. The check reads lum_display even for RGB
      // output, so both display arrays must be set.
      if(layerNo >= _lum_display.length)
          return;
            
      if ( pbuffer instanceof int[])
      {
          //  RGB
          System.arraycopy(_rgb_display[layerNo], 0, pbuffer, 0, _rgb_display[layerNo].length);
      }
    else
      {
          //  LUM
          System.arraycopy(_lum_display[layerNo], 0, pbuffer, 0, _lum_display[layerNo].length);
      }
  }

 //--------------------------------------------------------------------------
 /**  Copy the engine pixel buffer to the display buffer of the layer
  * and notify listeners.
  */
 private void sendToOutput(int layerNo)
 {
      Object pbuffer = engine.getPixelBuffer();
 
      if ( pbuffer instanceof int[])
      {
          //  RGB
          System.arraycopy(pbuffer, 0, rgb_display[layerNo], 0, rgb_display[layerNo].length);
      }
      else
      {
          //  LUM
          System.arraycopy(pbuffer, 0, lum_display[layerNo], 0, lum_display[layerNo].length);
      }
      // Listeners receive the engine pixel buffer object from getPixelBuffer, not the per-layer
      // display copy.
      Buffer b = new Buffer(layerNo, pbuffer);
      firePropertyChange("SINGLE_LAYER_COMPLETE_PROPERTY", null, b);
 }
 
   /** Set Area for interative rendering.
    * @param lum_display
    * @param rgb_display
    */
  public void setDisplayBuffers(short[][] lum_display, int[][] rgb_display)
  {
      // Stored by reference. The render thread writes into these arrays on every pass.
      this.lum_display = lum_display;
      this.rgb_display = rgb_display;
  }

  //--------------------------------------------------------------------------
  /** Synchronous render
   */
  public void render()
  {
      //  NOT IRE SPECIFIC
      refresh();
      // If the engine is not ready, no render is queued and this returns as soon as no render is
      // in progress.
      waitForIRE();
  }


  //--------------------------------------------------------------------------
  public void waitForIRE()
  {
     //  Wait until the render thread has finished and no change is pending
    synchronized (ireDone)
    {
        // Waits while a render is running or a request is still pending. An interrupt is printed
        // and the wait continues.
        while ( !renderFinal || changeDisplay )
        {
            try
            {
                ireDone.wait();
            } catch (InterruptedException e)
            {
                e.printStackTrace();      
            }
        }
    }
  }

  //--------------------------------------------------------------------------
    /**
     * Number of render layers
     * @return
     */
    public int getNumOutputLayers()
    {
        return engine.getNumOutputs();
    }

  //--------------------------------------------------------------------------
    /**
     * True if the last render has finished.
     * @return is Render thread Finished
     */
  public boolean isRenderFinal()
  {
    return renderFinal;
  }

  //--------------------------------------------------------------------------
  /**
   * Notify the rendering thread that the display must be re-rendered.
   */
  protected void updateDisplay()
  {
    synchronized(lock)
    {
        changeDisplay = true;
        // A single notify is enough because only the render thread waits on lock. Several calls
        // before it wakes collapse into one render.
        lock.notify();
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Exit the rendering thread This ViewObject is now unusable.
   */
  public void shutdown()
  {
    // Cleared before waking the thread so the thread sees it after wait returns.
    keeprunning = false;
    updateDisplay();
  }
  //--------------------------------------------------------------------------
  private void startRenderThread()
  {
    Thread rt = new Thread()
    {
      public void run()
      {
        renderThread();
      }
    };
    rt.setName("T3DRenderEngineDriver[" + t3ddriver_id + "]" + "_RenderThread");
    // Daemon, so this thread does not keep the JVM alive.
    rt.setDaemon(true);
    rt.start();
    
    // Does nothing while isT3DReady is false.
    refresh();              //  Trigger the first render
  }
  
 //--------------------------------------------------------------------------

  /**
   * Access the underlying T3DRenderEngine.
   * @return T3DRenderEngine
   */
 public T3DRenderEngine getT3DRenderEngine()
 {
  return engine;    
 }
 
  //--------------------------------------------------------------------------
  /** Casts this object to the specified Capable type.
   * If this object implements the named interface, this object is returned.
   * Otherwise the result of the underlying T3DRenderEngine's getCapable is
   * returned, which may be null.
   * @param capableIFName interface classname
   * @return 
   */
  @Override
  public Capable getCapable( String capableIFName )
  {
      Capable c = null;
      try {
          // An unknown class name falls through to the engine's answer.
          Class cl = Class.forName( capableIFName );
          if ( cl.isInstance( this ) )
              c = this ;
      } catch (ClassNotFoundException ex) 
      {
      }
      if ( c == null )
        c = engine.getCapable( capableIFName );
      
      return c;
  }
  
    
  //--------------------------------------------------------------------------
  //  T3DRenderStyleCapable interface
  //--------------------------------------------------------------------------
/**
   * Get list of supported render styles.
   * @return is a list of supported render styles
   */
  public String[] getSupportedRenderStyles() 
  {
    return engine.getSupportedRenderStyles();
  }

  //--------------------------------------------------------------------------
  //  T3DCapable interface
  //--------------------------------------------------------------------------
  /**
   * Returns the T3DRenderEngine volume.
   * @return is a T3DRenderEngine volume.
   */
  public XjVolumeInfo getVolume()
  {
    return engine.getVolume();
  }

  //--------------------------------------------------------------------------
  //  T3DRenderStyleCapable interface
  //--------------------------------------------------------------------------
  /**
   * Returns the T3DRenderEngine volume model.
   * @return volume model
   */
  public XjVolumeModel getVolumeModel()
  {
    return engine.getVolumeModel();
  }

  //--------------------------------------------------------------------------
   /**
   * Returns the T3DRenderEngine volume model for the volume.
   * @param layer render layer
   * @return volume model
   */
  public XjVolumeModel getVolumeModel(int layer)
  {
    return engine.getVolumeModel(layer);
  }
  
  //--------------------------------------------------------------------------
  //  T3DRenderStyleCapable interface
  //--------------------------------------------------------------------------
  /**
   * Set the volume model.
   * The T3DRenderEngine may fire PropertChange events as a result of this method.
   * @param vm volume model
   */
  public void setVolumeModel( XjVolumeModel vm)
  {
    // Refresh requests raised by engine events during the call are dropped because refresh checks
    // this flag. No render is requested afterwards, and if the engine throws, the flag stays
    // false.
    t3dReady = false;
      
      engine.setVolumeModel( vm );
      
    t3dReady = true;
  }      

    
  
  //--------------------------------------------------------------------------
  //  T3DRenderStyleCapable interface
  //--------------------------------------------------------------------------
  /**
   * @param propName                 property name
   * @param value
   */
  public void setProperty(String propName, Object value)
  {
    engine.setProperty( propName, value);
  }
    
  //--------------------------------------------------------------------------
  /**
   * Get a property value.
   * @param propName                 property name
   * @return object
   */
  public Object getProperty(String propName)
  {
    return engine.getProperty(propName);
  }

  //--------------------------------------------------------------------------
  /** Set the Render Style.
   * @param style  render style
  */
  public void setRenderStyle(String style)
  {
      // The old style is read before switching. If the engine lacks SegmentationCapable, the
      // exception below is thrown after the engine style has already changed.
      String old_rstyle = this.getRenderStyle();
      
      engine.setRenderStyle( style );
      
      if ( old_rstyle.equals("FUSED_REFORMAT") )
      {
            this.setSegmentationVisible(false);
      }

      if ( style.equals("FUSED_REFORMAT") )
      {
            this.setSegmentationVisible(true);
      }
  }
  
      //--------------------------------------------------------------------------
  //  See T3DRenderStyleCapable
  /**
   * Get the Render Style 
   * @return  render style
   */
  public String getRenderStyle()
  {
      return engine.getRenderStyle();
  }
  
  //--------------------------------------------------------------------------
  
      /** Set the T3D ready flag.
       * @param ready  true if the engine is ready to render
      */
  protected final void setT3DReady(boolean ready)
  {
      this.t3dReady = ready;
  }
  
     /** Returns true if the engine is ready to render.
      */
  public final boolean isT3DReady()
  {
     return t3dReady;
  }

  //--------------------------------------------------------------------------
  /**
   * Requests a new render if the engine is ready.
   */
  public void refresh()
  {
      if ( !isT3DReady() )
          return;
      
      updateDisplay();
  }

  //--------------------------------------------------------------------------
  /** Sets the T3DRenderEngine volume. This method may result in firing
   * property change events for volume model, render style, and camera settings.
   * @param volume axial XjVolume or XjVolumeModel descriptor. 
   */
  public void setVolume(XjVolumeInfo volume)
  {
       XjVolumeInfo volToLoad = volume;

       loadVolume(volToLoad);
  }

  //--------------------------------------------------------------------------
  /** Sets the T3DRenderEngine volume. This method may result in firing
   * property change events for volume model, render style, and camera settings.
   * @param volume axial XjVolume or XjVolumeModel descriptor.  VOLUME_PROPERTY
   * is fired.
   */
  private void loadVolume(XjVolumeInfo volume)
  {
    // Refresh requests raised while the volume loads are dropped, as in setVolumeModel.
    t3dReady = false;
      engine.setVolume(volume);
      t3dReady = true;
      // With a null old value, PropertyChangeSupport always delivers the event.
      firePropertyChange(VOLUME_PROPERTY, null, getVolumeModel());
  }

  //--------------------------------------------------------------------------
  /**compute/verify rescale slope.
   * 
   * @param vol
   * @return rescale slope
   */
  protected static double calcVolumeRescaleSlope ( XjVolumeInfo vol)
  {
    // The concatenation turns a missing value into "null", so a volume with no value here takes
    // the non-"PT" branch.
    String modality = ""+vol.getValue(8,0x60);
    //For PET series...get the max rescale slope.
    
    double rs = 1.0;
    // The result is the largest value over all slices, e.g. slices with 0.5, 2.0 and 1.2 give 2.0.
    // With zero slices it stays 1.0.
    if(modality.equals("PT"))
    { 
      //get max rescale slope values. Rescale slope may differ between slices.
      //*Important*: Its not necessary that rescale slope at 0th slice is greatest value , hence loop is required 

      int dims[] = vol.getVolumeDimensions(null);
      int dz = dims[2];

      //get all rescale slope values ..

      for(int i=0; i < dz; i++)
      {
          // A slice without a value makes the Number cast below throw NullPointerException.
          // Strings must parse as doubles.
          Object o   = vol.getVSliceValue(i, 0x28, 0x1053);
          double d = 1;
          if ( o instanceof String )
              d = Double.parseDouble((String)o);
          else
              d = ((Number)o).doubleValue ();
          
          if(i==0)//for first slice keep that slice rescale slope
          {
            rs=d;
          }
          else
          {
            if(rs < d)// again if for next slice rescalse slope is greater than the one keept earliar , keept this value
            {
              rs=d;
            }
          }
      }
    }
    else
    {
      // Anything other than a String or Number, including null, leaves the slope at 1.
      Object o   = vol.getValue( 0x28, 0x1053);
      double d = 1;
      
      if ( o instanceof String )
          d = Double.parseDouble((String)o);
      else if ( o instanceof Number )
          d = ((Number)o).doubleValue ();
          
     rs=d;
    }
      return rs;
  }
  
  //--------------------------------------------------------------------------
    /**
     * @param vol
     * @return rescale intercept
     */
  protected static double calcVolumeRescaleIntercept ( XjVolumeInfo vol)
    {
        double rescaleIntercept = 0.0;
        Object obj = vol.getValue( 0x28, 0x1052 );
        if ( obj instanceof String )
        {
            // Only the first backslash-separated token is used, and it is truncated toward zero:
            // "-1024.7\5" gives -1024.0. An empty string makes nextToken throw. Number values keep
            // their fraction.
            java.util.StringTokenizer st = new java.util.StringTokenizer((String)obj, "\\");
            rescaleIntercept = (int)Double.parseDouble(st.nextToken());
        }
        else if ( obj instanceof Number )
            rescaleIntercept = ((Number)obj).doubleValue();
        return rescaleIntercept;
    }
        
  //--------------------------------------------------------------------------
    /**
     * @param vol
     * @return default ww
     */
  protected static double calcVolumeDefWW ( XjVolumeInfo vol)
    {
        double ww = 0.0;
        Object obj = vol.getValue( 0x28, 0x1051 );
        if ( obj instanceof String )
        {
            // Same parsing as the intercept: first token only, truncated to an integer, and 0 when
            // the value is neither a String nor a Number.
            java.util.StringTokenizer st = new java.util.StringTokenizer((String)obj, "\\");
            ww = (int)Double.parseDouble(st.nextToken());
        }
        else if ( obj instanceof Number )
            ww = ((Number)obj).doubleValue();
        
        return ww;
    }
        
  
  //--------------------------------------------------------------------------
  /**
   *  calc Volume Image Def WL
   * @param vol
   * @return default WL
   */
  protected static double calcVolumeDefWL ( XjVolumeInfo vol)
    {
        double wl = 0.0;
        Object obj = vol.getValue( 0x28, 0x1050);
        if ( obj instanceof String )
        {
            // Same parsing as the intercept: first token only, truncated to an integer, and 0 when
            // the value is neither a String nor a Number.
            java.util.StringTokenizer st = new java.util.StringTokenizer((String)obj, "\\");
            wl = (int)Double.parseDouble(st.nextToken());
        }
        else if ( obj instanceof Number )
            wl = ((Number)obj).doubleValue();
        
        return wl;
    }     
        
  //--------------------------------------------------------------------------
  /**
   * Reallocates the output buffers if their size changed and passes them to the engine.
   */
 protected void resizeBuffers( int width, int height )
  {
     int len = width * height;
      // Arrays are reallocated only when the pixel count changes, so 100x200 to 200x100 reuses
      // them. The engine is still given the new width and height. Caller buffers from setOutput
      // are replaced when the length differs.
      if ( rgb_image == null || rgb_image.length != len )
      {
          rgb_image = new int[len];
          lum_image = new short[len];
          outoverlay = new short[len];
      }

      engine.setOutput( rgb_image, lum_image, width, height);
      engine.setOverlay(outoverlay);

      imgWidth = width;
      imgHeight = height;
  }
  
  //--------------------------------------------------------------------------
  /**
   * Sets the output buffers.  Buffer lengths must equal width * height.
   *
   * @param rgb_image       output image buffer
   * @param luminance_img   output luminance buffer
   * @param outoverlay      output overlay
   * @param width           output image and overlay width
   * @param height            output image and overlay height
   */
  public void setOutput(
          int rgb_image[], short[] luminance_img, short[] outoverlay,
          int width, int height)
  {
      int len = width * height;
      // Any length mismatch returns silently: nothing is stored and the render thread is not
      // started. For example, 640x480 needs arrays of exactly 307200.
      if ( len != rgb_image.length ) return;
      if ( len != luminance_img.length ) return;
      if ( len != outoverlay.length ) return;

      this.rgb_image = rgb_image;
      this.lum_image = luminance_img;
      this.outoverlay = outoverlay;
      
      engine.setOutput( rgb_image, luminance_img, width, height); 
      engine.setOverlay(outoverlay);
      
      // Starts the render thread here too if setSize has not already done so.
      if ( startIRE )
      {
          startIRE = false;
          startRenderThread();
      }
  }

  
  
 //-------------------------------------------------
  /**
   * Returns the surrounding cube for the volume.
   *
   * @param ulc     cube corner coordinate
   * @param xside   x side
   * @param yside   y side
   * @param zside   z side
   */
  public void getWorldBounds(
          double[] ulc, double[] xside,
          double[] yside, double[] zside)
  {
      engine.getWorldBounds(ulc, xside, yside, zside);
  }

  /**
   * Set the coordinate of the view center point.
   *
   * @param point center point coordinate(4x1)
   */
  //-------------------------------------------------
  public void setLookPoint(double point[])
  {
      engine.setLookPoint(point);
  }

  /**
   * Return the coordinate of the view's center point.
   *
   * @param look_pt
   * @return look_pt  coordinate(4x1)
   */
  //-------------------------------------------------
  public double[] getLookPoint(double look_pt[])
  {
      return engine.getLookPoint(look_pt);
  }

  /**
   * Set/place the view's eye point.
   *
   * @param point eye coordinate(4x1)
   */
  //-------------------------------------------------
  public void setEyePoint(double point[])
  {
      engine.setEyePoint(point);
  }

  /**
   * Return the coordinate of the view's eye point.
   *
   * @param eye_pt
   * @return eye_pt to origin(0,0,0) vector(4x1)
   */
  //-------------------------------------------------
  public double[] getEyePoint(double eye_pt[])
  {
      return engine.getEyePoint( eye_pt);
  }

  /**
   * Set the view's up vector(y-axis).
   *
   * @param vec dir vector(4x1)
   */
  //-------------------------------------------------
  public void setUp(double vec[])
  {
      engine.setUp(vec);
  }

  /**
   * Return the view's up vector(y-axis)
   *
   * @param up_v
   * @return up vector
   */
  //-------------------------------------------------
  public double[] getUp(double up_v[])
  {
      return engine.getUp( up_v);
  }

  /**
   * Set Eye point, LookPoint and Up vector in camera coordinates.
   */
  //-------------------------------------------------
  public void setCamera(double eye_point[], double look_pt[], double up[])
  {
      engine.setCamera(eye_point, look_pt, up);
  }

  //-------------------------------------------------
  public void setViewHeight(double height)
  {
      engine.setViewHeight(height);
  }

  //-------------------------------------------------
  public double getViewHeight()
  {
      return engine.getViewHeight();
  }

 //-------------------------------------------------
  public void setAspectRatio(double w_d_ratio)
  {
      engine.setAspectRatio(w_d_ratio);
  }

 //-------------------------------------------------
  public double getAspectRatio()
  {
      return engine.getAspectRatio();
  }

  /**
   * Parallel view clipping: near_offset, far_offset, left, bottom, right, top
   */
  //-------------------------------------------------
  public void setViewClip(double clipOffsets[])
  {
      engine.setViewClip(clipOffsets);
  }

  //-------------------------------------------------
  public double[] getViewClip(double view_clip[])
  {
      return engine.getViewClip(view_clip);
  }


  //-------------------------------------------------
  public void setPerspective(boolean b)
  {
      engine.setPerspective(b);
  }
  
  //-------------------------------------------------
  public void setDebug(boolean b)
  {
      debug = b;
  }
  
  //-------------------------------------------------
  public boolean isPerspective()
  {
      return engine.isPerspective();
  }

  //-------------------------------------------------
  /**
   * @return TRUE if debugging.
   */
  final public boolean isDebug()
  {
      return debug;
  }

   //-------------------------------------------------
  /** Add a TaskMonitor.
   * @param tm
   */
  public void addTaskMonitor( TaskMonitor tm)
  {
      engine.addTaskMonitor( tm);
  }

  //-------------------------------------------------
  /** Remove a TaskMonitor.
   * @param tm
   */
  public void removeTaskMonitor( TaskMonitor tm)
  {
      engine.removeTaskMonitor(tm);
  }


  //-------------------------------------------------
  /**
   * No-op.
   */
  public void dispose()
  {
  }


    //-------------------------------------------------
    public void setBackground( int argb)
    {
        engine.setBackground( argb, 0 );
    }
    
    //-------------------------------------------------
    /**
     * 
     * @return initial up
     */
    public double[] getInitialUp()
    {
        return engine.getInitialUp();
    }

    //-------------------------------------------------
    public void setInitialUp(double initialUp[])
    {
        engine.setInitialUp( initialUp );
    }
    
    //-------------------------------------------------
    public double[] getInitialView()
    {
        return engine.getInitialView();
    }
    
    //-------------------------------------------------
    public void setInitialView(double initialView[])
    {
        engine.setInitialView( initialView );
    }
    
    //-------------------------------------------------
    /** Forwards property change events from the T3DRenderEngine and
     * refreshes the rendering on camera, view height, perspective,
     * view clip and render style changes.
     * @param evt
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        Object source = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object oldValue = evt.getOldValue();
        Object newValue = evt.getNewValue();
        if ( source instanceof T3DRenderEngine )
        {
          boolean doUpdate = false;
          // Names are matched ignoring case. A null property name throws here.
          if ( propertyName.equalsIgnoreCase("camera")  ||
                  propertyName.equalsIgnoreCase("viewHeight") ||
                  propertyName.equalsIgnoreCase("perspective") ||
                  propertyName.equalsIgnoreCase("viewClip") )
            doUpdate = true;
          if ( propertyName.equalsIgnoreCase("renderStyle") )
            doUpdate = true;
          // ignoreRenderEngineEvents only stops the refresh; the event is still forwarded.
          if ( doUpdate && ! ignoreRenderEngineEvents )
              this.refresh();
          // Every engine event is re-fired under its own name whether or not a refresh was made.
          // Events from other sources are ignored.
          firePropertyChange(propertyName, oldValue, newValue);
        }
    }
    
    //-------------------------------------------------
    /** Refreshes the rendering unless the event comes from the
     * T3DRenderEngine and render engine events are ignored.
     * @param e event
     */
    @Override
    public void stateChanged( EventObject e)
    {
        boolean refresh = true;
        // Events from sources other than the engine always refresh.
        if ( e.getSource() instanceof T3DRenderEngine )
        {
            if ( this.ignoreRenderEngineEvents )
                refresh = false;
        }
        if ( refresh )
            this.refresh();
    }

    //-------------------------------------------------
    public boolean isIre() {
        return ire;
    }

    //-------------------------------------------------
    public void setIre(boolean ire) {
        // Read at the start of each render, so a change affects the next render only.
        this.ire = ire;
    }
    
  //-------------------------------------------------------------------------
  //  SegmentationCapable interface
  //-------------------------------------------------------------------------
    public void setSegmentationVisible(boolean segVisible)
    {
        // The capability is looked up on every call. An engine without it makes every segmentation
        // method throw UnsupportedOperationException.
        SegmentationCapable sc = (SegmentationCapable)engine.getCapable(
                "com.ge.med.terra.jami.capable.SegmentationCapable");
        if ( sc != null )
        {
            sc.setSegmentationVisible( segVisible );
            this.refresh();
        }
        else
        {
            throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }
    }

    //-------------------------------------------------------------------------
  /**
   * Query the labelset visibility.
   */
    public boolean isSegmentationVisible()
    {
        boolean ret = false;
        SegmentationCapable sc = (SegmentationCapable)engine.getCapable(
                "com.ge.med.terra.jami.capable.SegmentationCapable");
        if ( sc != null )
        {
            ret = sc.isSegmentationVisible();
        }
        else
        {
            throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }
        return ret;
    }

    //-------------------------------------------------------------------------
  /**
   * Sets the labelset colormap.
   * @param cmap  input colortable
   */
    public void setSegmentationColorMap(int cmap[])
    {
        SegmentationCapable sc = (SegmentationCapable)engine.getCapable(
                "com.ge.med.terra.jami.capable.SegmentationCapable");
        if ( sc != null )
        {
            // Unlike the other segmentation setters, this does not request a render.
            sc.setSegmentationColorMap(cmap);
        }
        else
        {
            throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }
    }

    //-------------------------------------------------------------------------
  /**
   * Gets the labelset colormap. .
   * @return cmap                   out colortable
   */
    public int[] getSegmentationColorMap()
    {
        int ret[] = null;
        SegmentationCapable sc = (SegmentationCapable)engine.getCapable(
                "com.ge.med.terra.jami.capable.SegmentationCapable");
        if ( sc != null )
        {
            ret = sc.getSegmentationColorMap();
        }
        else
        {
            throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }
        return ret;
    }

    //-------------------------------------------------------------------------
  /**
   * Applies a 16-bit label grid.
   * @param labels   16-bit segmentation grid
   * @param offset   offset
   * @return true if successful, false otherwise.
   */
    public boolean applySegmentation( short labels[], int offset )
    {
        boolean ret = false;
        SegmentationCapable sc = (SegmentationCapable)engine.getCapable(
                "com.ge.med.terra.jami.capable.SegmentationCapable");
        if ( sc != null )
        {
            ret = sc.applySegmentation( labels, offset ); 
            this.refresh();
        }
        else
        {
            throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }
        return ret;
    }

    //-------------------------------------------------------------------------
  /**
   * Sets labels for voxels that are not set to 0.
   * @param bgrid
   * @return true if successful, false otherwise.
   */
    public boolean applySegmentation( byte bgrid[] )
    {
        boolean ret = false;
        SegmentationCapable sc = (SegmentationCapable)engine.getCapable(
                "com.ge.med.terra.jami.capable.SegmentationCapable");
        if ( sc != null )
        {
            ret = sc.applySegmentation( bgrid );
            this.refresh();
        }
        else
        {
            throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }
        return ret;
    }

    //-------------------------------------------------------------------------
  /**
   * Intersection of the existing labelset with the bgrid.
   * @param bgrid                   voxel grid
   * @return true if successful, false otherwise.
   */
    public boolean intersect( byte bgrid[] )
    {
        boolean ret = false;
        SegmentationCapable sc = (SegmentationCapable)engine.getCapable(
                "com.ge.med.terra.jami.capable.SegmentationCapable");
        if ( sc != null )
        {
            ret = sc.intersect( bgrid );
            this.refresh();
        }
        else
        {
            throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }
        return ret;
    }

    //-------------------------------------------------------------------------
  /**
   * Union of the existing labelset with the input grid.
   * @param bgrid                   voxel grid
   * @return true if successful, false otherwise.
   */
    public boolean union( byte bgrid[] )
    {
        boolean ret = false;
        SegmentationCapable sc = (SegmentationCapable)engine.getCapable(
                "com.ge.med.terra.jami.capable.SegmentationCapable");
        if ( sc != null )
        {
            ret = sc.union( bgrid );
            this.refresh();
        }
        else
        {
            throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }
        return ret;
    }


    //-------------------------------------------------------------------------
  /**
   * Negation of the existing labelset.
   * @return true if successful, false otherwise.
   */
    public boolean negation()
    {
        boolean ret = false;
        SegmentationCapable sc = (SegmentationCapable)engine.getCapable(
                "com.ge.med.terra.jami.capable.SegmentationCapable");
        if ( sc != null )
        {
            ret = sc.negation();
            this.refresh();
        }
        else
        {
            throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }
        return ret;
    }

    //-------------------------------------------------------------------------
  /**
   * Clear the segmentation labels.
   */
    public void clearSegmentation()
    {
        SegmentationCapable sc = (SegmentationCapable)engine.getCapable(
                "com.ge.med.terra.jami.capable.SegmentationCapable");
        if ( sc != null )
        {
            sc.clearSegmentation();
            this.refresh();
        }
        else
        {
            throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }
    }

    /** Add a T3D volume render layer.
     * @param volInfo XjVolumeInfo image descriptor
     * @return the view layer where image was added.
     * Ex.  Multi-render layers
     */
    public int addVolumeLayer(XjVolumeInfo volInfo)
    {
        // Returns the engine's layer index and does not request a render.
        int nlayer = engine.addVolume( volInfo);
        return nlayer;
    }
    
    /** Add a T3D volume render layer.
     * @param volModel volume model
     * @return the view layer where image was added.
     */
    public int addVolumeLayer(XjVolumeModel volModel)
    {
        int nlayer = engine.addVolumeModel( volModel);
        return nlayer;
    }

    /** Remove a T3D volume render layer.
     * @param layer render layer
     * @return the view layer of the volume model that was removed.
     */
    public int removeVolumeLayer( int layer )
    {
        return engine.removeVolumeModel( layer );
    }
    
    /** Get the number of volumes
     * @return number of volumes
     * Ex.  Multi-render layers
     */
    public int getNumVolumeLayers()
    {
        return engine.getNumVolumes();
    }

    /**
     * @param ignore If true, do not refresh rendering due to 
     * state change or property change events from the T3DRenderEngine.
     */
    public void setIgnoreRenderEngineEvents( boolean ignore )
    {
        this.ignoreRenderEngineEvents = ignore;
    }
}
