package com.ge.med.terra.jami.autoviewer;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpCineMotor;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageMouseControls;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpMedicalImageListListener;
import com.ge.med.terra.jami.XpSelectionManager;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpStackLayout;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.SliceControlledCapable;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.image.XpPatternImage;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.RenderingHints;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
  * XpAutoViewport is similar to the XpImageViewport, but adding the viewing of 
  * Dicom images from an image server or other similar image provider.  It can
  * hold and display a limited number of images at one time.  There is a
  * <em>mode</em> flag to control how the images are displayed.
  * <p>
  * In the default mode, new images are added to the "ring" of images, and the 
  * new image is immediately displayed.  There is no notion of "next image".  
  * The latest image is always immediately displayed.
  * <p>
  * In an alternative mode, new images can simply be added to the ring, but
  * the next image in the ring is not automatically displayed.  You would have
  * to explicitly request display of that image via the external GUI buttons.
  */
public class XpAutoViewport extends XpSingularPort
   implements FrameCapable, FramePositioningCapable,
              XpMedicalImageListener, WindowLevelCapable,
              XpImageRenderAttributesOwner, AnnotCapable, CineCapable,
              SliceControlledCapable, XpMedicalImageListListener {

  protected XpImageRenderAttributes ira = new XpImageRenderAttributes();

  protected boolean                 initJcTree = true;

  /**
   * imageRing holds the images; indices maps a ring position to an imageRing slot, so sorting
   * reorders only indices.
   */
  protected XpMedicalImage[]        imageRing = null;
  /**
   * newIdx is the next ring position newImage writes; curIdx is the displayed ring position, or -1
   * when nothing is shown.
   */
  protected int                     newIdx = -1;
  protected int                     curIdx = -1;
  protected int                     capacity = 0;
  protected int                     numImages = 0;

  protected List                    roiActors = new ArrayList();
  protected List                    userAnnoModels = new ArrayList();

  // cine parameters

  protected XpCineMotor       projector             = new XpCineMotor( this, 20 );
  protected int               cineSkip           = 1;
  protected boolean               _cineOn            = false;
  protected int                  _cineRate         = 20;
  protected int                  _cineStartOffset   = 0;
  protected int                  _cineEndOffset     = 0;
  protected int                  _cineMode          = 0;
  protected Object               cineQuality = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

  // allows us to check the last image when adding a new image
  // so the image vc is only given an image it does not already have

  protected XpImage                 lastXpImage = null;

  protected boolean                 autoViewMode = true;

  /**
   * Per-slot window width and level, indexed by imageRing slot (indices[pos]), not by ring
   * position.
   */
  protected double[]                wwList = null;
  protected double[]                wlList = null;

  protected int[]                   indices = null;

  // if this is true, apply the default ww/wl of the current image
  // instead of keeping a ww/wl per image.

  protected boolean                 autoWWWL = false;

  // class used with Arrays.sort
  // compares images reference by an array of indices
  // uses a Comparator supplied by the user

  protected IndexComparator         idxComparator = new IndexComparator();

  // filter to ask each image added to this view, should it be displayed

  protected XpMedicalImageFilter       miFilter = null;

  // when true, a new frame causes a repaint request (default)
  // can be turned off to enable other data and window level to be set first
  // before call to repaint

  protected boolean                 newFrameRepaint = true;

  // listen for slice events

  protected List                    sliceListeners = new ArrayList(20);

  protected boolean                 DEBUG = false;

  // We named this newImageCount instead of frameCount
  // since it expected to be only for new images
  // added via newImage and does not present the
  // "frame count" based on active images.

  protected int                     newImageCount = 0;

  /**
   * Reused for every setFrame call and run later on the Swing event thread.
   */
  protected XpViewport.IntValueDispatcher  framedispatcher =
        new XpViewport.IntValueDispatcher( "FrameIndex" );


  public XpAutoViewport( int capacity ) {
    initializeAutoViewport( capacity );
  }

  public XpAutoViewport( int capacity, String rendererType ) {
    super( rendererType );
    initializeAutoViewport( capacity );
  }

  protected void initializeAutoViewport( int capacity ) {

    // A negative capacity is treated as zero and leaves the ring arrays null.
    if( capacity < 0 ) {
      capacity = 0;
      newIdx = -1;
    } else {
      imageRing = new XpMedicalImage[ capacity ];
      indices = new int[ capacity ];
      wwList = new double[ capacity ];
      wlList = new double[ capacity ];
      newIdx = 0;
    }

    this.capacity = capacity;
    curIdx = -1;
    setLayout( new XpStackLayout() );
    setMouseController( new XpImageMouseControls() );

    // show pattern images only at design time
    if( Beans.isDesignTime() ) {
      // Five 256x256 pattern images, so a GUI builder shows something.
      XpMedicalImage[] imgs = XpPatternImage.getPatternImages( 5, 256, 256, XpPatternImage.L12u );

      setImages( imgs );
    }
  }

  /**
    *  overrides getImages in XpViewport
    */
  @Override
  public XpMedicalImage[] getImages() {
    return( imageRing );
  }

  /**
    *  converts the given images to medical images and sets them
    */
  public void setImages( XjImage[] imgList ) {
    setImages( XjMedicalImage.createImages( imgList ) );
  }

  /**
    * this call expects that the image array is a set of recent 
    * images.  Therefore, the capacity should be large enough to
    * display the set of images sent here.
    */
  public void setImages( XpMedicalImage[] images ) {

    // Keeps only the newest 'capacity' images; e.g. capacity 4 and 6 images copies images[2..5].
    if( images.length >= capacity ) {

      // case where we've been handed too many images
      // simply copy the last 'n' images into the ring

      for( int i = 0; i < capacity; ++i ) {
        imageRing[i] = images[i+images.length-capacity];
        indices[i] = i;
        if( imageRing[i] != null ) {
          wwList[i] = imageRing[i].getDefaultWindowWidth();
          wlList[i] = imageRing[i].getDefaultWindowLevel();
        }
      }
      // The ring is full, so the oldest image sits at slot 0 and is the next one overwritten.
      newIdx = 0;
      curIdx = capacity - 1;

      // numImages is still the old count here; the cine end only follows the growth if it was at
      // the last frame.
      if( _cineEndOffset == numImages - 1 ) {
        _cineEndOffset = capacity - 1;
      }

      numImages = capacity;

    } else {

      // this is the usual case, include all the images given
      // and set new index to point to the next available space

      for( int i = 0; i < images.length; ++i ) {
        // Every element must be non-null here, since its default windowing is read.
        imageRing[i] = images[i];
        indices[i] = i;
        wwList[i] = images[i].getDefaultWindowWidth();
        wlList[i] = images[i].getDefaultWindowLevel();
      }

      numImages = images.length;
      _cineEndOffset = numImages - 1;
      newIdx = numImages;
      curIdx = numImages - 1;
    }

    if( autoWWWL ) {
      // Needs at least one image, so curIdx is not -1.
      double ww = imageRing[ indices[curIdx] ].getDefaultWindowWidth();
      double wl = imageRing[ indices[curIdx] ].getDefaultWindowLevel();

      ira.setWindowing( ww, wl );

      // set the ira in the viewport
      // we can't do this in the updateImageVc call because we set the image after the window/level

      setImageRenderAttributes(ira);
    }

    // find the first filtered-in image

    if( miFilter != null ) {
      XpMedicalImage medImg = imageRing[ indices[curIdx] ];

      if( miFilter.filter( medImg ) == false ) {

        // we can't display this image
        // find the first one to display

        curIdx = findNextImage( false );
      }
    }

    // even if no image was directly placed in the ring, we might have made
    // a different image current; thus, we still need to update our image vc.

    updateImageVc();
  }

  /**
    * Cause the set of displayed images to be cleared AND the current
    * sources list will contain NO images. Generally, since 
    * multiple XpViewports may use the same XpMedicalImage sources,
    * this call is not meant to modify every viewport that might
    * be using corresponding XpMedicalImage sources.  So, it does not change
    * the size of the ring, but does clear all the current display only.
    */
  public void clearImages() {

    // erase the current set of images
    // and keep the image list, but all the state flags and variables
    // need clearing out

    numImages = 0;
    // Slots are kept but ignored; the next newImage overwrites position 0 again.
    newIdx = 0;
    curIdx = -1;

    _cineStartOffset = 0;
    _cineEndOffset = 0;

    updateImageVc();
  }

  /**
    * move to next image in ring
    */
  public boolean forward() {

    if( 0 == numImages ) return(false);

    // Saves the displayed windowing for this image so returning to it restores the user's
    // settings; with nothing shown (curIdx -1) there is none to save.
    if( autoWWWL == false && curIdx >= 0 ) {
      XpMedicalImage2DVc mivc = getMedicalImageVc();
      double ww = mivc.getImageRenderAttributes().getWindowWidth();
      double wl = mivc.getImageRenderAttributes().getWindowLevel();
      wwList[indices[curIdx]] = ww;
      wlList[indices[curIdx]] = wl;
    }

    // Wraps from the last loaded position to 0, never past numImages.
    if( curIdx == numImages-1 ) {
      curIdx = 0;
    } else {
      curIdx++;
    }

    if( miFilter != null ) {
      XpMedicalImage medImg = imageRing[ indices[curIdx] ];
      if( miFilter.filter( medImg ) == false ) {

        // we can't display this image
        // find the next one to display

        curIdx = findNextImage( true );
      }
    }

    updateImageVc();

    return(true);
  }

  /**
    * move to previous image in ring
    */
  public boolean backward() {

    if( 0 == numImages ) return(false);

    if( autoWWWL == false && curIdx >= 0 ) {
      XpMedicalImage2DVc mivc = getMedicalImageVc();
      double ww = mivc.getImageRenderAttributes().getWindowWidth();
      double wl = mivc.getImageRenderAttributes().getWindowLevel();
      wwList[indices[curIdx]] = ww;
      wlList[indices[curIdx]] = wl;
    }

    // From nothing shown (curIdx -1) as from position 0, the last position is next.
    if( curIdx <= 0 ) {
      curIdx = numImages - 1;
    } else {
      curIdx--;
    }

    if( miFilter != null ) {
      XpMedicalImage medImg = imageRing[ indices[curIdx] ];
      if( miFilter.filter( medImg ) == false ) {

        // we can't display this image
        // find the next one to display

        curIdx = findNextImage( false );
      }
    }

    updateImageVc();

    return(true);
  }

  /**
    * returns the current image pointed to by the current ring index
    */
  public XpMedicalImage getCurrentImage() {
    // Requires curIdx >= 0, so at least one image must be displayed.
    return( imageRing[ indices[curIdx] ] );
  }

  /**
    * this is what happens when the image provider gives us a new image
    * note that we must assume that this can happen asynchronously from
    * java gui activity.  This means that it cannot mess up our display,
    * so a call off the Swing event thread is handed over to it.
    */
  public void newImage( final XpMedicalImageEvent miEvent ) {

    if( SwingUtilities.isEventDispatchThread() == false ) {
      SwingUtilities.invokeLater( new Runnable() {
        public void run() { newImage( miEvent ); }
      } );
      return;
    }

    newImageCount++;

    // add the image at the current ring position

    if( numImages < capacity ) {
      // While filling, ring position and slot match; once full, the slot already mapped at newIdx
      // (the oldest) is reused.
      indices[ newIdx ] = newIdx;
    }

    imageRing[ indices[newIdx] ] = miEvent.getImage();

    boolean updateDisplay = true;
    // In auto view mode the new image is shown unless filtered out; otherwise curIdx stays where
    // it is.
    if( autoViewMode ) {

      // show the new image unless the filter rejects it
      if( miFilter != null ) {
        if( miFilter.filter( miEvent.getImage() ) == false ) {
          updateDisplay = false;
        }
      }
    } else {
      updateDisplay = false;
    }

    if( autoWWWL == false ) {
      wwList[indices[newIdx]] = imageRing[indices[newIdx]].getDefaultWindowWidth();
      wlList[indices[newIdx]] = imageRing[indices[newIdx]].getDefaultWindowLevel();
    }

    int thisIdx = newIdx;
    // Wraps to 0 after the last slot; e.g. capacity 5, newIdx 4 gives 0.
    newIdx = (newIdx+1) % capacity;
    if (numImages < capacity) {
      // The cine end only follows the growth if it marked the last frame.
      if( _cineEndOffset == numImages -1 ) {
        _cineEndOffset++;
      }
      numImages++;
    }

    if( updateDisplay ) {
      curIdx = thisIdx;
      updateImageVc();
    }
  }

  protected void updateImageVc() {
    XpMedicalImage2DVc mivc = getMedicalImageVc();

    // Forgets lastXpImage so the next image is handed to the vc again.
    if( numImages == 0 || curIdx == -1) {
      mivc.setMedicalImage( null, null );
      lastXpImage = null;
      return;
    }

    XpImage image = imageRing[ indices[curIdx] ];

    // possible to set a null image into the image vc
    if( image != lastXpImage ) {
      XpDicomObject dicomSource = null;
      if( image instanceof XpMedicalImage )
         dicomSource = (XpDicomObject) image;
      mivc.setMedicalImage( image, dicomSource );
      lastXpImage = image;
    }

    // Restores the saved windowing for this slot; with autoWWWL, only a single image gets its
    // defaults here, otherwise the vc keeps its current windowing.
    if( autoWWWL == false ) {
      double ww = wwList[ indices[curIdx] ];
      double wl = wlList[ indices[curIdx] ];

      ira.setWindowing( ww, wl );
      mivc.setImageRenderAttributes( ira );

    } else if( numImages == 1 ) {
      double ww = imageRing[ indices[curIdx] ].getDefaultWindowWidth();
      double wl = imageRing[ indices[curIdx] ].getDefaultWindowLevel();

      ira.setWindowing( ww, wl );
      mivc.setImageRenderAttributes( ira );
    }

    syncScene();

    // One-time relayout after construction or after an ROI or annotation is added.
    if( initJcTree ) {
      invalidate();
      validate();
      initJcTree = false;
    }

    // request repaint only if property is set to true
    
    if( newFrameRepaint )
    {
      request_repaint();
    }

    // update all listeners of new active frame

    notifySliceListeners();
  }

  public int getNumImages() {
    return( numImages );
  }

  public int getCapacity() {
    return( capacity );
  }

  /**
   * Steps through positions 0..numImages-1, wrapping at both ends.
   */
  protected int getNextIndex( int index ) {

    if( index == numImages-1 ) {
      index = 0;
    } else {
      index++;
    }

    return( index );
  }

  protected int getPrevIndex( int index ) {

    if( index == 0 ) {
      index = numImages - 1;
    } else {
      index--;
    }

    return( index );
  }

  /**
    * find next image in the image ring that will be
    * satisfied by the current image filter.  If there
    * is no image found, return -1, else return index
    * into image ring.
    */
  protected int findNextImage( boolean forward ) {
    if( miFilter == null ) return( curIdx );

    int startIdx = curIdx;
    int index;

    if( forward ) {
      index = getNextIndex( startIdx );
    } else {
      index = getPrevIndex( startIdx );
    }

    // walk the image list, checking
    // the filter on each until we get
    // back to the starting point or
    // until we find an image that fits
    // the filter.

    while( index != startIdx ) {
      XpMedicalImage medImg = imageRing[ indices[index] ];

      if( miFilter.filter( medImg ) ) {
        return( index );
      }

      if( forward ) {
        index = getNextIndex( index );
      } else {
        index = getPrevIndex( index );
      }
    }

    return( -1 );
  }

  /**
    *  overrides getImageAt in XpViewport
    */
  @Override
  public XpImage getImageAt( int idx ) {
    // idx is a ring position, not the age order that getFrameIndex reports.
    return( imageRing[ indices[idx] ] );
  }

  /**
    * Return the current frame image in this image viewer.
    */
  public XpImage getFrame() {
    if( curIdx < 0 ) return( null );

    return( imageRing[ indices[curIdx] ] );
    
  }

  public XpImage getFrame( int idx ) {
    return( getImageAt( idx ) );
  }

  public int getNumFrames() {
    return( numImages );
  }

  @Override
  public int getFrameIndex() {
    // Converts the ring position to age order, 0 being the oldest; e.g. full capacity 5, newIdx 2,
    // curIdx 0 gives 0-2+5=3.
    if( numImages < capacity ) return( curIdx );

    if( curIdx - newIdx < 0 ) {
      return( (curIdx - newIdx) + numImages );
    }
    return( curIdx - newIdx );
  }

  public void setFrameIndex( int index ) {
    setFrame( index );
  }

  public void setFrame( int index ) {
    // Indexes outside 0..numImages-1 are ignored silently.
    if( (index >= 0) && (index < numImages) ) {

      if( autoWWWL == false && curIdx >= 0 ) {
        XpMedicalImage2DVc mivc = getMedicalImageVc();
        double ww = mivc.getImageRenderAttributes().getWindowWidth();
        double wl = mivc.getImageRenderAttributes().getWindowLevel();
        wwList[indices[curIdx]] = ww;
        wlList[indices[curIdx]] = wl;
      }

      boolean updateDisplay = true;
      // The filter is applied to the requested image (its ring position as below); a rejected
      // one is not shown.
      if( miFilter != null ) {
        XpMedicalImage medImg = imageRing[ indices[ numImages < capacity ? index : (index + newIdx) % numImages ] ];
        if( miFilter.filter( medImg ) == false ) {
          updateDisplay = false;
        }
      }

      if( updateDisplay ) {
        // Inverse of getFrameIndex; e.g. full capacity 5, newIdx 2, index 3 gives 3+2-5=0.
        if( numImages < capacity ) {
          curIdx = index;

        } else if( index + newIdx >= numImages ) {
          curIdx = index + newIdx - numImages;

        } else {
          curIdx = index + newIdx;
        }

        framedispatcher.setValues( this, index );
        SwingUtilities.invokeLater( framedispatcher );

        updateImageVc();
      }
    }
  }

  public int getMaxFrame() {
    return(getNumImages());
  }

  public boolean getCine() {
    return(_cineOn);
  }

  public void setCine(boolean cine) {
    boolean prevCine = getCine();
    _cineOn = cine;

    // The projector starts only on an off-to-on change; it is stopped on every call with false.
    if( prevCine == false && cine == true ) {
      setInterpolationHint( cineQuality );
      projector.setCineRate(getCineRate());
      projector.start();
    }

    if( cine == false ) {
      setInterpolationHint( RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      projector.stopProjection();
    }

    firePropertyChange("Cine", prevCine, cine);
  }

  public void setCineRate(int rate) {
    int oldRate = getCineRate();
    _cineRate = rate;
    if (projector != null)
      projector.setCineRate(rate);
    firePropertyChange("CineRate", oldRate, rate);
  }

  public int getCineRate() {
    return(_cineRate);
  }

  public void setCineMode(int cineMode) {
    _cineMode = cineMode;
  }

  public int getCineMode() {
    return(_cineMode);
  }

  public void setOffset(int offset) {
    setFrame(offset);
  }

  public int getOffset() {
    return getFrameIndex();
  }

  public void setCineSkip(int cineSkip) {
    this.cineSkip = cineSkip;
  }

  public int getCineSkip() {
    return(cineSkip);
  }

  public int getNumberShown() {
    return(1);
  }

  public void setStartOffset(int offset) {
    int n = getNumFrames();
    // Accepted only within 0..end offset; other values are ignored silently.
    if (offset <= _cineEndOffset && offset >= 0) {
       _cineStartOffset = offset;
    }
  }

  public int getStartOffset() {
    return(_cineStartOffset);
  }

  public void setEndOffset(int offset) {
    int n = getNumFrames();
    // Accepted only within start offset..numFrames-1; other values are ignored silently.
    if (offset >= _cineStartOffset && offset < n)
      _cineEndOffset = offset;
  }

  public int getEndOffset() {
    return(_cineEndOffset);
  }

  /**
    *  Overrides setImageRenderAttributes in XpSingularPort
    */
  @Override
  public void setImageRenderAttributes( XpImageRenderAttributes attr ) {
    // Ignored while the viewport holds no images.
    if( numImages > 0 ) {
      super.setImageRenderAttributes( attr );
    }
  }

  // rendering interfaces
  // add the roi to the current image vc

  public void add( RoiActor m ) {
    XpMedicalImage2DVc mivc = getMedicalImageVc();
    XpImage img = mivc.getFrame();

    // Dropped with no event when the vc shows no frame, since the ROI needs an image.
    if( img != null ) {
      m.setImage( img ); 
      roiActors.add( m );
      XpSelectionManager selectionManager = XpAppContext.instance().getSelectionManager();
      selectionManager.addSelectable( m );
      initJcTree = true;
      updateImageVc();
      firePropertyChange("ROI_ADDED", null, m );
    }
  }

  public boolean remove( RoiActor m ) {
    boolean res = roiActors.remove( m );
    // Refreshes the display even when the ROI was not in the list; the event fires only on
    // removal.
    updateImageVc();

    if( res ) {
      firePropertyChange("ROI_REMOVED", null, m );
    }

    return(res);
  }

  public List getRois() {
    // Returns the live list, not a copy.
    return( roiActors );
  }

  public RoiActor getRoi() {
    if( roiActors.size() <= 0 ) return( null );
    return( (RoiActor)roiActors.get( roiActors.size()-1 ) );
  }

  public void add( XpUserAnnotationModel m ) {
    userAnnoModels.add( m );
    XpSelectionManager selectionManager = XpAppContext.instance().getSelectionManager();
    selectionManager.addSelectable( m );
    initJcTree = true;
    updateImageVc();
    firePropertyChange("USERANNO_ADDED", null, m );
  }

  public boolean remove( XpUserAnnotationModel m ) {
    boolean res = userAnnoModels.remove( m );
    updateImageVc();

    if( res ) {
      firePropertyChange("USERANNO_REMOVED", null, m );
    }

    return(res);
  }

  public List getUserAnnos() {
    return( userAnnoModels );
  }

  public void setDebugOutput( boolean debug_out ) {
    DEBUG = debug_out;
  }

  public void enableAutoViewMode( boolean enabled ) {
    // On leaving auto view mode, every loaded image gets the windowing currently displayed.
    if( enabled == false && autoViewMode == true ) {
      XpMedicalImage2DVc mivc = getMedicalImageVc();

      double ww = 0, wl = 0;
      for( int i=0; i<numImages; i++ ) {
        ww = mivc.getImageRenderAttributes().getWindowWidth();
        wl = mivc.getImageRenderAttributes().getWindowLevel();
        wwList[ indices[i] ] = ww;
        wlList[ indices[i] ] = wl;
      }
    }

    autoViewMode = enabled;
  }

  public void enableAutoWWWL(boolean enabled) {
    autoWWWL = enabled;
  }

  public boolean isAutoWWWL() {
    return(autoWWWL);
  }

  /**
    * compares images using a Comparator, modified so we don't have to
    * move around the pointers in the image array.  Instead, we create
    * an indices array to reference the order of images needed.
    **/
  protected class IndexComparator implements java.util.Comparator {

    protected Comparator comparator = null;
    protected XpMedicalImage[] miData = null;

    public IndexComparator() {}

    public IndexComparator( Comparator comp, XpMedicalImage[] data ) {
      comparator = comp;
      miData = data;
    }

    public void setComparator( Comparator comp ) { 
      comparator = comp; 
    }

    public void setData( XpMedicalImage[] data ) { 
      miData = data; 
    }

    public int compare( Object o1, Object o2 ) {

      Integer index1 = (Integer)o1;
      Integer index2 = (Integer)o2;

      return( comparator.compare( miData[index1.intValue()], 
                                 miData[index2.intValue()] ) );
    }
  }

  /**
    * sorts XpMedicalImages by calling comp.compare, and switching
    * the positions of the indexes.
    **/
  public void sortImages( Comparator comp ) {

    idxComparator.setComparator( comp );
    idxComparator.setData( imageRing );

    Integer[] sortIndices = new Integer[ indices.length ];

    for( int i=0; i<indices.length; i++ ) {
      sortIndices[i] = new Integer( indices[i] );
    }

    // Only the first numImages entries are sorted; the rest are copied back unchanged.
    Arrays.sort( sortIndices, 0, numImages, idxComparator );

    // copy them back into the real indices array

    for( int i=0; i<indices.length; i++ ) {
      indices[i] = sortIndices[i].intValue(); 
    }
 
    // reset the current indices
    // newIdx always points to the end of
    // the new list == numImages, for images
    // less than capacity
    // and zero for full viewports

    if( numImages < capacity ) {
      newIdx = numImages;
    } else {
      newIdx = 0;
    }
    curIdx = numImages-1;
 
    // find the first filtered-in image

    if( miFilter != null ) {
      XpMedicalImage medImg = imageRing[ indices[curIdx] ];

      if( miFilter.filter( medImg ) == false ) {

        // we can't display this image
        // find the first one to display

        curIdx = findNextImage( false );
      }
    }

    updateImageVc();
  }

  public void enableFilter( XpMedicalImageFilter f ) {
    miFilter = f;
    // The display is refreshed only if the filter moves away from the displayed image; with none
    // displayed (curIdx -1) the filter applies to the images shown later.
    XpMedicalImage medImg = ( curIdx >= 0 ) ? imageRing[ indices[curIdx] ] : null;
    if( medImg != null && miFilter.filter( medImg ) == false ) {
      curIdx = findNextImage( false );
      updateImageVc();
    }
  }

  public void disableFilter() {
    miFilter = null;
    // If the filter left nothing shown, the last ring position is displayed.
    if( (curIdx == -1) && (numImages > 0) ) {
      curIdx = numImages - 1;
      updateImageVc();
    }
  }

  public void setNewFrameRepaint( boolean enabled ) {
    newFrameRepaint = enabled;
  }

  public boolean getNewFrameRepaint() {
    return( newFrameRepaint );
  }

  public long getNewImageCount() {
    return( newImageCount );
  }

  // SliceListener interface implementation
  public void addSliceListener( SliceListener sl ) {
    // Duplicate listeners are ignored.
    if( sliceListeners.contains( sl )) {
      return;
    }

    sliceListeners.add( sl );
  }

  public void removeSliceListener( SliceListener sl ) {
    sliceListeners.remove( sl );
  }

  public void setActiveSlice( XpSlice slice ) {
    // we just ignore for this one, active slices always determined
    // by the the active frame (clip)
  }

  public void setActiveSliceIndex( int sliceIndex ) {
    setFrame( sliceIndex );
  }
  public int getActiveSliceIndex() {
    // Returns the imageRing slot, not the frame index.
    return( indices[curIdx] );
  }

  public XpSlice[] getSlices() {
    int nFrames = getNumSlices();
    XpSlice[] slices = new XpSlice[nFrames];

    // Every frame must be non-null, since its slice is read.
    for( int i=0; i<nFrames; i++ ) {
      XpImage image = getFrame(i);

      XpSlice miSlice = image.getSlice();
      slices[i] = miSlice;
    }

    return( slices );
  }

  public XpSlice getSlice( int idx ) {
    XpSlice slice = null;
    XpImage image = getFrame(idx);

    if( image != null ) {
      slice = image.getSlice();
    }

    return( slice );
  }

  /**
    * Number of slices available.
    **/
  public int getNumSlices() {
    return( getNumFrames() );
  }

  /**
   * clone renditions
   **/
  @Override
  public Object clone() {
    String rtype = getRendererType();
    XpAutoViewport iv = null;
    if( rtype != null ) {
      iv = new XpAutoViewport( capacity, rtype );
    } else {
      iv = new XpAutoViewport( capacity );
    }

    iv.setSize( getSize() );
    iv.setPreferredSize( getPreferredSize() );

    XpMedicalImage[] imgs = getImages();
    int frameIndex = getFrameIndex();
    // Images are set before the frame index so the index maps into the copied ring.
    iv.setImages( imgs );
    iv.setFrameIndex( frameIndex );

    iv.cineQuality    = this.cineQuality;
    iv.cineSkip       = this.cineSkip;
    iv.lastXpImage    = this.lastXpImage;
    iv._cineEndOffset = this._cineEndOffset;
    iv._cineMode      = this._cineMode;
    iv._cineRate      = this._cineRate;
    iv._cineStartOffset = this._cineStartOffset;

    iv.autoViewMode = this.autoViewMode;
    iv.autoWWWL = this.autoWWWL;

    int roilen = this.roiActors.size();
    for( int i=0; i<roilen; i++ ) {
      RoiActor ra = (RoiActor)roiActors.get(i);
      if( ra instanceof Replicable ) {
        Replicable sr = (Replicable)ra;
        RoiActor newra = (RoiActor)sr.clone();
        if( newra != null ) {
          // Only Replicable ROIs and annotations are copied; others are left out of the copy.
          iv.add( newra );
        }
      }
    }

    int uannolen = this.userAnnoModels.size();
    for( int i=0; i<uannolen; i++ ) {
      XpUserAnnotationModel uam = (XpUserAnnotationModel)userAnnoModels.get(i);
      if( uam instanceof Replicable ) {
        Replicable sr = (Replicable)uam;
        XpUserAnnotationModel newuam = (XpUserAnnotationModel)sr.clone();
        if( newuam != null ) {
          iv.add( newuam );
        }
      }
    }

    iv.initJcTree = true;
    iv.updateImageVc();

    // The render attributes are applied last so earlier updates in the copy do not overwrite them.
    copyObject( iv );
    iv.setImageRenderAttributes( ira );

    return( iv );
  }

  protected void notifySliceListeners() {
    int len = sliceListeners.size();
    if( len > 0 ) {
      XpMedicalImage2DVc mivc = getMedicalImageVc();
      XpImage mi = mivc.getFrame();
      XpSlice activeSlice = null;

      if( mi != null ) {
        // Listeners get null as the active slice when the vc shows no frame.
        activeSlice = mi.getSlice();
      }

      for( int i=0; i<len; i++ ){
        SliceListener sl = (SliceListener)sliceListeners.get(i);
        sl.setActiveSlice( this, activeSlice );
      }
    }
  }


}
