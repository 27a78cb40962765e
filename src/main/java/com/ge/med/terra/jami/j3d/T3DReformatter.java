package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.T3DRenderer;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.render.XpImage2DRenderer;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventObject;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class uses J3D to reformat volumes.
 *
 * @see XpBufferedImage
 * @see XjVolumeInfo
 */
public class T3DReformatter implements T3DRenderer,WindowLevelCapable, XpImageRenderAttributesOwner, XjChangeListener, PropertyChangeListener, TaskMonitor
{
  //
  // Big data information
  //  
  private ImageBlitter renderer = new ImageBlitter();

  /**
   * The source is this object, so engine events forwarded through it reach clients with this
   * reformatter as their source, not the engine.
   */
  private PropertyChangeSupport pcs = new PropertyChangeSupport( this );
  /**
   * The Luminance Image buffer holds the underlying luminance image.
   * It is used by the user to manipulate pixels for any processing needs.
   */
  private XpBufferedImage lum_img = null;

  /**
   * The data reference to the lum_img data
   */
  private short[] lum_data = null;

  /**
   * The reference to the J3D engine does most of the work. First we 
   * create an instance of it, then an observer is attached to it.
   */
  private T3DRenderEngine engine = new J3DRenderEngine();

  // easy matrix methods
  private JnMatrix3d view = new JnMatrix3d();
  private JnMatrix3d t = new JnMatrix3d();

  // look at stuff
  private JnVector3d v = new JnVector3d();
  /**
   * u and r are the up and right unit vectors set by calc_cam. updateSlice builds the corners from
   * them, so the slice follows the most recent setCamera call.
   */
  private JnVector3d u = new JnVector3d();
  private JnVector3d r = new JnVector3d();

  //
  // Known render styles for reformat
  //
  private static String[] renderStyles =
  {
    "REFORMAT",
    "REFORMAT.TC",
    "REFORMAT.NN",
    "MIP",
    "MINIP",
    "AVERAGE",
    "FULLBODY_MIP",
    "FULLBODY_MINIP",
    "MAJOR_AXIS_MIP",
    "MAJOR_AXIS_MINIP",
    "MAJOR_AXIS_AVERAGE",
  };

  /**
   * Constructor creates the render engine, add this as a change listener
   * so the J3D state causes change events. Sets the default render style.
   */
  public T3DReformatter()
  {
    // we first listen to any changes from the engine
    engine.addPropertyChangeListener( this );
    // engine changes cause this guy's listeners to be notified
    engine.addChangeListener( this );
    // set default style to reformat
    setRenderStyle( "REFORMAT" );

  }

  /**
   * Return the width of the engine output buffer
   */
  public int getWidth()
  {
    return engine.getBufferWidth();
  }

  /**
   * Return the height of the engine output buffer
   */
  public int getHeight()
  {
    return engine.getBufferHeight();
  }

  /**
   * Copies the volume's rescale slope and intercept onto the luminance image. It does nothing
   * until both a volume model and an output image exist. setOutput calls it only after lum_img has
   * been built.
   */
  private void syncImageParams()
  {
    XjVolumeModel vol_model = engine.getVolumeModel();

    if( vol_model != null && lum_img != null )
    {
      double ri = getRescaleIntercept();
      double rs = getRescaleSlope();

      lum_img.setRescaleSlope( rs );
      lum_img.setRescaleIntercept( ri );
    }
  }

  /**
   * Fetch supported render styles.
   */
  public java.lang.String[] getSupportedRenderStyles()
  {
    return renderStyles;
  }

  /**
   * Set the render style to one of the supported ones.
   */
  public void setRenderStyle( String style )
  {
    engine.setRenderStyle( style );
    refresh();
  }

  /**
   * Query the current render style
   */
  public java.lang.String getRenderStyle()
  {
    return engine.getRenderStyle();
  }

  /**
   * Simple getter for the current model (i.e. a volume), if any
   */
  public XjVolumeModel getVolumeModel()
  {
    return engine.getVolumeModel();
  }

  /**
   * Return the slice of the luminance image.
   */
  public XpSlice getSlice()
  {
    // lum_img is assigned only in setOutput, so setOutput must run before this method is called.
    return lum_img.getSlice();
  }

  /**
   * Request the current set of states to be computed.
   * Render the engine, i.e. fill in the buffers, compute world coords.
   */
  public void sample()
  {
    long t0 = System.currentTimeMillis(),
      t;

    // The corners are recomputed from the current buffer size and camera before the engine
    // renders.
    updateSlice();
    engine.initRender();
    engine.render( 0 );

    t = System.currentTimeMillis() - t0;
  }

  private Rectangle viewport = new Rectangle();

  /**
   * Sample the engine, then blit the luminance result into the RGB drawable
   */
  public void render()
  {
    // do the sampling
    sample();

    blit2D();
  }

  /**
   * dirty() makes the blitter rebuild its color table and refill the RGB drawable on every call,
   * even when window and level are unchanged. The viewport always covers the whole engine buffer.
   */
  private void blit2D()
  {
    renderer.dirty();
    viewport.setBounds( 0, 0, engine.getBufferWidth(), engine.getBufferHeight() );
    renderer.render( null, viewport );
  }

  /**
   * Set the volume model.
   */
  public void setVolumeModel( XjVolumeModel vm )
  {
    engine.setVolumeModel( vm );
  }

  //
  // Save some space by creating up-front
  //
  private CPoint ul = new CPoint( (byte)2 ),
    ur = new CPoint( (byte)2 ),
    br = new CPoint( (byte)2 );

  /**
   *  Compute corner points for reformatting. The slice spans the view
   *  plane centered on the look point; its width follows the window
   *  aspect ratio.
   */
  protected void updateSlice()
  {
    // easily fetch params
    double winWidth = getWidth();
    double winHeight = getHeight();
    XpSlice slice = lum_img.getSlice();

    double viewHeight = engine.getViewHeight();
    double[] lookPoint = engine.getLookPoint( null );

    // aspect ratio easily computed
    double aratio = winWidth / winHeight;
    // Example: a 512x256 buffer with view height 100 gives aratio 2 and view width 200. For a
    // 512x256 slice, spx = 200/512 and spy = 100/256, both about 0.39.
    double viewWidth = ( viewHeight * aratio );

    // w * .5 * spx always equals viewWidth / 2, so the slice spans viewWidth by viewHeight world
    // units whatever its pixel count.
    int w = slice.width,
      h = slice.height;

    //
    // Compute screen AR preserving pixel sizes
    //
    double spx = viewWidth / w,
      spy = viewHeight / h;

    // corners: look point offset by half the slice along the right (r) and up (u) vectors
    ul.x = lookPoint[0] - w * .5 * r.x * spx + h * .5 * u.x * spy;
    ul.y = lookPoint[1] - w * .5 * r.y * spx + h * .5 * u.y * spy;
    ul.z = lookPoint[2] - w * .5 * r.z * spx + h * .5 * u.z * spy;

    // ur differs from ul only in the sign of the r term, and br differs from ur only in the sign
    // of the u term.
    ur.x = lookPoint[0] + w * .5 * r.x * spx + h * .5 * u.x * spy;
    ur.y = lookPoint[1] + w * .5 * r.y * spx + h * .5 * u.y * spy;
    ur.z = lookPoint[2] + w * .5 * r.z * spx + h * .5 * u.z * spy;

    br.x = lookPoint[0] + w * .5 * r.x * spx - h * .5 * u.x * spy;
    br.y = lookPoint[1] + w * .5 * r.y * spx - h * .5 * u.y * spy;
    br.z = lookPoint[2] + w * .5 * r.z * spx - h * .5 * u.z * spy;
    //
    // Marry the data into the slice
    //      
    slice.pixelSizeX = spx;
    slice.pixelSizeY = spy;

    slice.setCorners( ul, ur, br );
  }

  /**
   * view is reset to identity and then multiplied, so it ends up equal to rot; earlier rotations
   * never accumulate.
   */
  private void setRotation( JnMatrix3d rot )
  {
    //
    // assumption, we'll always rotate using this static view
    //
    view.setIdentity();
    view.mul( rot );

    refresh();
  }

  /**
   * Does nothing.
   */
  public final void refresh()
  {
  }

  /**
   * Set the look point in world coordinates.
   */
  public void setLookPoint( double[] point )
  {
    engine.setLookPoint( point );
  }

  /**
   * Set the eye point in world coordinates.
   */
  public void setEyePoint( double[] point )
  {
    engine.setEyePoint( point );
  }

  /**
   * Set the up vector in world coordinates.
   */
  public void setUp( double[] vec )
  {
    engine.setUp( vec );
  }

  /**
   * Set the using (eye point, look at point) and up vector.
   * The camera constructs the rotation matrix to render.
   */
  public void setCamera( double eyepoint[], double lookpoint[], double up[] )
  {
    // immediate set
    engine.setCamera( eyepoint, lookpoint, up );
    // immediate calculate
    calc_cam( eyepoint, lookpoint, up );
  }

  /**
   * Calc rotation matrix using (eye point, look at point) and up vector.
   * The camera constructs the rotation matrix to render
   */
  private void calc_cam( double eyepoint[], double lookpoint[], double up[] )
  {
    // The eye and look points must differ, and up must not be parallel to the view direction, or a
    // zero-length vector gets normalized.
    v.set( lookpoint[0] - eyepoint[0], lookpoint[1] - eyepoint[1], lookpoint[2] - eyepoint[2] );
    // view vector is easy   
    v.normalize();

    // r is derived from this provisional u before u is rebuilt from v and r, which makes the final
    // u perpendicular to v even when the supplied up was not.
    u.set( -up[0], -up[1], -up[2] );
    u.normalize();

    // right vector is easy
    JnVector3d.cross( u, v, r );
    r.normalize();

    // finally construct up vector on the fly
    JnVector3d.cross( v, r, u );
    u.normalize();

    // set it
    t.set( r.x, r.y, r.z, u.x, u.y, u.z, v.x, v.y, v.z );

    setRotation( t );
  }

  /**
   * Sets the view height.
   */
  public void setViewHeight( double height )
  {
    engine.setViewHeight( height );
  }

  /**
   * Sets the view aspect ratio.
   */
  public void setAspectRatio( double aspect )
  {
    engine.setAspectRatio( aspect );
  }

  /**
   * Set clipping distance from look point.
   */
  public void setViewClip( double clipOffsets[] )
  {
    engine.setViewClip( clipOffsets );
  }

  /**
   * Fetch the volume the engine is using 
   */
  public XjVolumeInfo getVolume()
  {
    XjVolumeModel vol_model = engine.getVolumeModel();
    if( vol_model != null )
      return vol_model.getVolume();
    return null;
  }

  protected final XpImage2DRenderer getRenderer()
  {
    return renderer;
  }

  public void setImageRenderAttributes( XpImageRenderAttributes ira )
  {
    renderer.setImageRenderAttributes( ira );
  }

  public XpImageRenderAttributes getImageRenderAttributes()
  {
    return renderer.getImageRenderAttributes();
  }

  public void dispose()
  {
    engine.setVolumeModel( null );
  }

  /**
   * Private class for performing suped up blitting. The lookup table in the 
   * XpImage2DRenderer is not tuned for speed, so custom code is written here.
   */
  private static class ImageBlitter extends XpImage2DRenderer
  {
    // our color map for converting from colormod to RGB
    private static final int TABLE_SIZE = 1 << 16;
    /**
     * One entry per 16-bit value (65536), so any masked unsigned short indexes the table directly.
     */
    private int[] colorTable = new int[TABLE_SIZE];

    //
    // Source image, and destination (drawable)
    //
    private BufferedImage srcImage = null, drawable = null;

    //
    // keep track if nothing has changed
    //
    private double zoom = 0,
      ww = 0,
      wl = 0;
    private boolean ivideo = false,
      dirtyWWWL = true;
    /**
     * render only fills the drawable while the source is TYPE_USHORT_GRAY; other source types
     * leave the drawable untouched.
     */
    private int type = BufferedImage.TYPE_USHORT_GRAY;

    /**
     * Forces the next render to rebuild the table even when the attributes are unchanged.
     */
    public final void dirty()
    {
      dirtyWWWL = true;
    }

    /**
     * New image call back implementation
     */
    @Override
    public final void newImageCB( RenderedImage image )
    {
      srcImage = (BufferedImage)image;
      type = srcImage.getType();

    }

    public final void setRGBDrawable( BufferedImage drawable )
    {
      this.drawable = drawable;
    }

    /**
     * Set the image render attribute call back implementation
     */
    @Override
    public void newImageRenderAttributesCB( final XpImageRenderAttributes attr )
    {
      // set zoom
      if( zoom != attr.getZoom() )
      {
        zoom = attr.getZoom();
      }

      // check if look up table is to be refilled
      if( ww != attr.getWindowWidth() || wl != attr.getWindowLevel() || ivideo != attr.isVideoInverted() )
      {
        // Only a change in window width, level or inversion marks the table for rebuild; a zoom
        // change alone does not.
        ww = attr.getWindowWidth();
        wl = attr.getWindowLevel();
        // get values
        ivideo = attr.isVideoInverted();
        // exposed to render
        dirtyWWWL = true;
      }
    }

    public void fillDrawable()
    {
      // srcImage must be backed by a ushort buffer and drawable by an int buffer that holds at
      // least as many pixels, because the loop runs over the source length.
      short[] sData = ( (DataBufferUShort)srcImage.getRaster().getDataBuffer() ).getData();
      int[] pixels = ( (DataBufferInt)drawable.getRaster().getDataBuffer() ).getData();

      for( int i = 0; i < sData.length; i++ )
      {
        // Shorts are signed, so stored values above 32767 read as negative; for example, 0xFFFF
        // reads as -1 and masks back to 65535.
        int v = sData[i];

        // mask pixel value to char, to calc color model index
        int pixIdx = v & 0xffff;

        int pixVal = colorTable[pixIdx];

        // not necessary...
        pixels[i] = pixVal & ( ~( 0 << 24 ) );
      }
    }

    //
    // force just in time copy
    //
    private void loadPixelData()
    {
      // The current frame's pixel data is fetched on every render, so a replaced frame is picked
      // up and type follows it.
      final XpImage theImage = getFrame();
      if( theImage != null )
      {
        final RenderedImage ri = theImage.getPixelData();
        ri.getColorModel();
        newImageCB( ri );
      }
    }

    /**
     * Render method implementation
     */
    @Override
    public void render( Graphics graphics, Rectangle viewport )
    {
      // get data
      this.loadPixelData();
      // get empty dest, fill it, and update the img
      final XpImageRenderAttributes ira = getAttributes();
      // source image successfully loaded?
      if( dirtyWWWL && type == BufferedImage.TYPE_USHORT_GRAY )
      {
        // fill new LUT table
        fillColorTable( ira, colorTable );
        // fill data drawble with data
        fillDrawable();
      }
    }
  }

  private List change_listeners = new Vector();

  /**
   * Each listener, in list order, gets a new event whose source is this reformatter rather than
   * the engine's event.
   */
  public void stateChanged( EventObject e )
  {
    for( int i = 0; i < change_listeners.size(); i++ )
    {
      ( (XjChangeListener)change_listeners.get( i ) ).stateChanged( new EventObject( this ) );
    }
  }

  private BufferedImage rgbImage = null;

  public void setOutput( BufferedImage lum16, BufferedImage rgb32 )
  {
    //
    // Since this is not really an image buffer, but a data wrapper
    // we only fast look now, and later on pixel data is managed
    //
    lum_img = new XpBufferedImage( lum16 );
    // lum16 must be backed by DataBufferUShort. The same array is handed to the engine and read by
    // getLuminance.
    lum_data = ( (DataBufferUShort)lum16.getRaster().getDataBuffer() ).getData();

    int width = lum16.getWidth(),
      height = lum16.getHeight();

    // This needs lum_img, so it must follow the line that creates it.
    syncImageParams();

    rgbImage = rgb32;
    int[] rgb_data = null;

    // With no rgb32, the engine gets a null RGB array, and a new TYPE_INT_RGB image the size of
    // lum16 becomes the blitter's drawable.
    if( rgb32 != null )
      rgb_data = ( (DataBufferInt)rgb32.getRaster().getDataBuffer() ).getData();
    else
      rgbImage = new BufferedImage( lum16.getWidth(), lum16.getHeight(), BufferedImage.TYPE_INT_RGB );

    engine.setOutput( rgb_data, lum_data, width, height );
    renderer.setImage( lum_img );
    // rendered image
    renderer.setRGBDrawable( rgbImage );
  }

  /**
   * Fetch the image rendered into the backing buffer. This method
   * is called when the user wants to render into screen, and the
   * underlying data MUST have been extracted.
   */
  public BufferedImage getLuminanceImage()
  {
    return (BufferedImage)lum_img.getPixelData();
  }

  /**
   * Fetch the RGB image
   */
  public BufferedImage getRGB()
  {
    return rgbImage;
  }

  /**
   * The volume set event passed to the engine
   */
  public void setVolume( XjVolumeInfo vol )
  {
    // The engine receives the volume before the header-based window and background defaults are
    // applied.
    engine.setVolume( vol );
    loadVolume( vol );
  }

  /**
   * Utility wrapper to query
   */
  public double getRescaleSlope()
  {
    // The engine's model must be a J3DVolumeModel or the cast throws ClassCastException. With no
    // model, slope 1 and intercept 0 leave values unscaled.
    J3DVolumeModel vol_model = (J3DVolumeModel)engine.getVolumeModel();
    if( vol_model != null )
      return vol_model.j_vol.rescaleSlope;
    return 1;
  }

  /**
   * Utility wrapper to query
   */
  public double getRescaleIntercept()
  {
    J3DVolumeModel vol_model = (J3DVolumeModel)engine.getVolumeModel();
    if( vol_model != null )
      return vol_model.j_vol.rescaleIntercept;
    return 0;
  }

  /**
   * Collect defaults info from header info
   */
  private void loadVolume( XjVolumeInfo volume )
  {
    if( volume != null )
    {
      // getValue(8, 96) reads DICOM tag (0008,0060), Modality. The + "" turns a null value into
      // the text "null", which matches none of the modality checks below.
      String modality = volume.getValue( 8, 96 ) + "";

      if( modality != null )
      {
        modality = modality.toUpperCase();
        if( modality.equals( "PT" ) )
        {
          double rescaleSlope = calcVolumeRescaleSlope( volume );

          // set pref ww/wl
          XpImageRenderAttributes ira = renderer.getImageRenderAttributes();
          // PT is shown inverted, with a window from 0 to 40% of the largest scaled short. For
          // example, slope 2 gives max 26213.6, ww 26213.6 and wl 13106.8.
          ira.setVideoInverted( true );

          double min = 0,
            max = Short.MAX_VALUE * rescaleSlope * .4,
            ww = max - min,
            wl = ( max + min ) * .5;

          ira.setWindowing( ww, wl );

          renderer.setImageRenderAttributes( ira );
        }
        else
        {
          XpImageRenderAttributes ira = renderer.getImageRenderAttributes();

          double ww = calcVolumeDefWW( volume );
          double wl = calcVolumeDefWL( volume );

          ira.setWindowing( ww, wl );
          renderer.setImageRenderAttributes( ira );

          // The background value is -2048 for CT and 0 for MR and all other modalities.
          if( modality.equals( "MR" ) )
            setBackgroundValue( 0 );
          else if( modality.equals( "CT" ) )
            setBackgroundValue( -2048 );
          else
            setBackgroundValue( 0 );

          System.err.println( ">>>> T3DReformatter:: modality = " + modality + "   using air value=" + getBackgroundValue() );
        }
      }
      else
        modality = "";
    }
  }

  /**
  * Return the point in world coordinates that corresponds to ULC and the
  * world vectors from ULC that bound the volume
  * @param ulc the ULC point out
  * @param xside the X end pt
  * @param yside the Y end pt
  * @param zside the Z end pt
  */
  public void getWorldBounds( double[] ulc, double[] xside, double[] yside, double[] zside )
  {
    engine.getWorldBounds( ulc, xside, yside, zside );
  }

  /**
   * Query a copy of the look point
   */
  public double[] getLookPoint( double[] look_pt )
  {
    return engine.getLookPoint( look_pt );
  }

  /**
   * Query a copy of the eye point
   */
  public double[] getEyePoint( double[] eye_pt )
  {
    return engine.getEyePoint( eye_pt );
  }

  /**
   * Query a copy of the up vector
   */
  public double[] getUp( double[] up_v )
  {
    return engine.getUp( up_v );
  }

  /**
   * Get the orthographic view height
   */
  public double getViewHeight()
  {
    return engine.getViewHeight();
  }

  /**
   * Get the orthographic view aspect ratio
   */
  public double getAspectRatio()
  {
    return engine.getAspectRatio();
  }

  /**
   * Copy of the clipping distances
   */
  public double[] getViewClip( double view_clip[] )
  {
    return engine.getViewClip( view_clip );
  }

  /**
   * Set to FALSE to enable orthographic projection
   */
  public void setPerspective( boolean isPerspective )
  {
    engine.setPerspective( isPerspective );

  }

  /**
   * Query projection mode
   */
  public boolean isPerspective()
  {
    return engine.isPerspective();
  }

  /**
   * Fetch the luminance value at (x, y) of the output buffer as a short.
   */
  public short getLuminance( int x, int y )
  {
    // x must lie in [0, width) and y in [0, height). The buffer is row-major with the engine
    // buffer width as stride; for example, width 512 and (10, 2) give index 1034.
    int w = getWidth();
    short val = lum_data[( y * w + x )];

    return val;
  }

  /**
   * The name and values are passed on unchanged. PropertyChangeSupport drops the event when the
   * old and new values are equal and non-null.
   */
  public void propertyChange( PropertyChangeEvent evt )
  {
    // forward engine event to my clients
    pcs.firePropertyChange( evt.getPropertyName(), evt.getOldValue(), evt.getNewValue() );
  }

  public void removePropertyChangeListener( PropertyChangeListener l )
  {
    pcs.removePropertyChangeListener( l );
  }

  public void addPropertyChangeListener( PropertyChangeListener l )
  {
    pcs.addPropertyChangeListener( l );
  }

  public void addPropertyChangeListener( String prop, PropertyChangeListener l )
  {
    pcs.addPropertyChangeListener( prop, l );
  }

  /**
   * Implementation to be consistent with VR3D
   */
  public void repaint()
  {
    // so create blitable image
    render();
  }

  /**
   * Auto repaint is not supported.
   */
  public boolean isAutoRepaint()
  {
    return false;
  }

  /**
   * Auto repaint is not supported; does nothing.
   */
  public void setAutoRepaint( boolean autoRepaint )
  {
  }

  /**
    * Implementation of getCapability
    */
  public Capable getCapable( String capableIFName )
  {
    // Always null: this class exposes no capabilities through this lookup.
    return null;
  }

  /**
   * Implementation to find the max rescale slope in the set
   */
  protected double calcVolumeRescaleSlope( XjVolumeInfo vol )
  {
    double rs = 1;

    String modality = vol.getValue( 8, 96 ) + "";

    if( modality.equals( "PT" ) )
    {
      // For PT, one slope must cover every slice, so the maximum per-slice Rescale Slope
      // (0028,1053) is used, seeded by slice 0. Each slice value must be a String or a Number, or
      // the cast throws. With zero slices the slope stays 1.
      int dims[] = vol.getVolumeDimensions( null ),
        dz = dims[2];

      // loop over slices and find up front the max rescale value
      for( int i = 0; i < dz; i++ )
      {
        Object o = vol.getVSliceValue( i, 0x0028, 0x1053 );
        double d = 1;

        if( o instanceof String )
          d = Double.parseDouble( (String)o );
        else
          d = ( (Number)o ).doubleValue();

        if( i == 0 )
          rs = d;
        else if( rs < d )
          rs = d;
      }
    }
    else
    {
      // Other modalities use one volume-level value; a missing value or one of another type leaves
      // the slope at 1.
      Object o = vol.getValue( 0x0028, 0x1053 );
      double d = 1;

      if( o instanceof String )
        d = Double.parseDouble( (String)o );
      else if( o instanceof Number )
        d = ( (Number)o ).doubleValue();

      rs = d;
    }
    return rs;
  }

  /**
   * Get the rescale intercept attr from the file
   */
  protected double calcVolumeRescaleIntercept( XjVolumeInfo vol )
  {
    double rescaleIntercept = 0;

    // DICOM Rescale Intercept (0028,1052); the result is 0 when the value is absent or of another
    // type.
    Object obj = vol.getValue( 0x0028, 0x1052 );

    if( obj instanceof String )
    {
      // Multi-valued strings are backslash-separated. Only the first value is used, truncated to
      // int, so "-1024.5\\0" gives -1024. The Number path keeps the fraction.
      java.util.StringTokenizer st = new java.util.StringTokenizer( (String)obj, "\\" );
      String ww_string = st.nextToken();
      rescaleIntercept = (int)Double.parseDouble( ww_string );
    }
    else if( obj instanceof Number )
    {
      rescaleIntercept = ( (Number)obj ).doubleValue();
    }

    return rescaleIntercept;
  }

  /**
   * Get the default window width attr from the file
   */
  protected double calcVolumeDefWW( XjVolumeInfo vol )
  {
    double ww = 0;

    // DICOM Window Width (0028,1051), parsed the same way: first value only, truncated when it is
    // a string.
    Object obj = vol.getValue( 0x0028, 0x1051 );

    if( obj instanceof String )
    {
      java.util.StringTokenizer st = new java.util.StringTokenizer( (String)obj, "\\" );
      String ww_string = st.nextToken();
      ww = (int)Double.parseDouble( ww_string );
    }
    else if( obj instanceof Number )
    {
      ww = ( (Number)obj ).doubleValue();
    }
    return ww;
  }

  /**
   * Reads DICOM Window Center (0028,1050), parsed like the width: first value only, truncated when
   * it is a string, and 0 when absent.
   */
  protected double calcVolumeDefWL( XjVolumeInfo vol )
  {
    double wl = 0;

    Object obj = vol.getValue( 0x0028, 0x1050 );

    if( obj instanceof String )
    {
      java.util.StringTokenizer st = new java.util.StringTokenizer( (String)obj, "\\" );
      String ww_string = st.nextToken();
      wl = (int)Double.parseDouble( ww_string );
    }
    else if( obj instanceof Number )
    {
      wl = ( (Number)obj ).doubleValue();
    }
    return wl;
  }

  public void taskBegin( String taskName, int totalWork )
  {
  }

  public void taskDone( String taskName )
  {
  }

  public void taskProgress( String taskName, int units )
  {
  }

  public void taskFailed( String taskName, String reason, Exception e )
  {
  }

  private int backgroundValue = 0;

  public void setBackgroundValue( int value )
  {
    backgroundValue = value;
    engine.setBackground( 0xFF000000, value );
  }

  public int getBackgroundValue()
  {
    return backgroundValue;
  }

  /**
   * WWWL interface specific stuff.
   */
  private double winUpperLimit = Double.MAX_VALUE,
    winLowerLimit = -Double.MAX_VALUE;

  /** 
   * Set the window and level values for the image. This normally 
   * does not make sense for RGB images
   */
  public synchronized void setWindowing( double width, double level )
  {
    // A negative width is ignored without an event; a width of zero is accepted.
    if( width < 0 )
      return;

    // window setting limits handling           
    double hw = width * .5,
      min = level - hw,
      max = level + hw;

    // Example: with limits [0, 1000], width 400 and level 900 give min 700 and max 1100, which is
    // clamped to 1000. The applied width is then 300 and the level 850.
    if( min < winLowerLimit )
      min = winLowerLimit;
    else if( min > winUpperLimit )
      min = winUpperLimit;

    if( max > winUpperLimit )
      max = winUpperLimit;
    else if( max < winLowerLimit )
      max = winLowerLimit;

    // update values
    width = ( max - min );
    level = ( max + min ) * .5;

    // The old min and max are read before the attributes change, so the events carry the previous
    // values.
    double oldMin = 0,
      oldMax = 0;

    // get our kharacteristcs
    XpImageRenderAttributes ira = getImageRenderAttributes();
    //
    // get old values
    //    
    oldMin = ira.getWindowMin();
    oldMax = ira.getWindowMax();
    //
    // update kharacteristics
    //
    ira.setWindowing( width, level );
    //
    // set these kharacteristics
    //
    setImageRenderAttributes( ira );

    // Each event fires only if its clamped bound actually changed, and only after the new
    // attributes have been applied.
    if( min != oldMin )
      pcs.firePropertyChange( "winMin", new Double( oldMin ), new Double( min ) );

    if( max != oldMax )
      pcs.firePropertyChange( "winMax", new Double( oldMax ), new Double( max ) );

    // Refills the RGB drawable so the new window is visible without a new sample.
    blit2D();
  }

  /**
   * Set the default min/max values. This only sends one event
   */
  public void setWinMinMax( double min, double max )
  {
    // Example: min 0 and max 1000 give ww 1000 and wl 500. The values go through setWindowing, so
    // the limits still apply.
    double ww = max - min,
      wl = ( max + min ) * .5;
    setWindowing( ww, wl );
  }

  /**
   * Returns the window min value
   */
  public double getWinMin()
  {
    // get our kharacteristcs
    XpImageRenderAttributes kir = getImageRenderAttributes();
    return kir.getWindowMin();
  }

  /**
   * Updates the ww/wl given the current window max, and winMin
   */
  public final void setWinMin( double winMin )
  {
    double winMax = getWinMax();
    setWinMinMax( winMin, winMax );
  }

  /**
   * Returns the window max value
   */
  public double getWinMax()
  {
    // get our kharacteristcs
    XpImageRenderAttributes kir = getImageRenderAttributes();
    return kir.getWindowMax();
  }

  /**
   * Updates the ww/wl given the current window min, and winMax
   */
  public final void setWinMax( double winMax )
  {
    double winMin = getWinMin();
    setWinMinMax( winMin, winMax );
  }

  /**
   * Sets the display window/level defaults
   */
  public void resetWindowing()
  {
    J3DVolumeModel vol_model = (J3DVolumeModel)engine.getVolumeModel();
    if( vol_model != null )
      setWindowing( vol_model.j_vol.initWW, vol_model.j_vol.initWL );
  }

  /**
   * Defines the upper limit of the window range.
   */
  public final void setWinUpperLimit( double wuLimit )
  {
    // A limit below the lower limit is ignored. Otherwise the current max is pulled down to the
    // new limit if it exceeds it.
    if( wuLimit >= winLowerLimit ) // high not lower than low
    {
      winUpperLimit = wuLimit;

      double max = getWinMax(); // winHigh
      if( max > winUpperLimit )
        setWinMax( winUpperLimit ); // winHigh
    }
  }

  public final double getWinUpperLimit()
  {
    return winUpperLimit;
  }

  /**
   * Set the lower limit of the window range.
   */
  public final void setWinLowerLimit( double wlLimit )
  {
    // A limit above the upper limit is ignored. Otherwise the current min is raised to the new
    // limit if it is below it.
    if( wlLimit <= winUpperLimit ) // low not higher than high
    {
      winLowerLimit = wlLimit;

      double min = getWinMin(); // winLow
      if( min < winLowerLimit )
        setWinMin( winLowerLimit ); // winLow
    }
  }

  public final double getWinLowerLimit()
  {
    return winLowerLimit;
  }

  /**
   * Set the video to have an inverted look or a normal look
   */
  public void setVideoInverted( boolean inverted )
  {
    // When the value is unchanged, no attribute update, event or redraw happens.
    boolean old_ivvideo = isVideoInverted();
    if( old_ivvideo != inverted )
    {
      // get our kharacteristcs
      XpImageRenderAttributes kir = getImageRenderAttributes();

      // change colors, inverted MIP etc?           
      kir.setVideoInverted( inverted );

      // so the kharacteristcs
      setImageRenderAttributes( kir );

      pcs.firePropertyChange( "videoInverted", old_ivvideo, inverted );

      blit2D();
    }
  }

  /**
   * Check if the video is inverted
   */
  public boolean isVideoInverted()
  {
    // get our kharacteristcs
    XpImageRenderAttributes kir = getImageRenderAttributes();
    return kir.isVideoInverted();
  }

  /**
   * Get the range of look up table...meaning the data range
   */
  public double[] getRange()
  {
    // Returns {0, 0} when there is no volume model. Otherwise it returns the initial window span;
    // for example, WL 40 and WW 400 give {-160, 240}.
    double[] range = new double[2];

    J3DVolumeModel vol_model = (J3DVolumeModel)engine.getVolumeModel();
    if( vol_model != null )
    {
      double min = vol_model.j_vol.initWL - vol_model.j_vol.initWW * .5;
      double max = vol_model.j_vol.initWL + vol_model.j_vol.initWW * .5;

      range[0] = min;
      range[1] = max;
    }
    return range;
  }

  public void removePropertyChangeListener( String s, PropertyChangeListener l )
  {
    pcs.removePropertyChangeListener( s, l );
  }
}
