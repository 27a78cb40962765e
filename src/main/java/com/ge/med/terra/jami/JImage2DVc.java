package com.ge.med.terra.jami;

import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.render.XpDrawableFactory;
import com.ge.med.terra.jami.render.XpImage2DRenderer;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpJImage2DRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.util.List;

/**
 * A component for rendering 2D images.
 *
 */
public class JImage2DVc extends XpImage2DVc {

    /**
     * Returned by getUIClassID as the look-and-feel key of this component.
     */
    private static final String uiClassID = "XpImage2DRenderer";
     
    private CTransform _tempTrans = new CTransform(); 

	/**
	 * Shared by all instances. It is read from the property on the first construction and reused
	 * by updateUI.
	 */
	private static String defaultRenderer = null;

	private XpImage2DRenderer implementation = null;
	
	/**
	 * Only paintComponent increments this; compare getPaintCount values to detect a repaint.
	 */
	private long _paintCount = 0;
	
	private boolean enabled = true;
	
	private String rendererType = "";

    // Specifies if the graphics should be clipped to the image clip shape
	private boolean clipGraphics = true;

	public JImage2DVc() {
        initializeImageVc(null);
	}

	public JImage2DVc(String rendererType) {
        initializeImageVc(rendererType);
	}

	/**
	 * A null rType selects the shared default renderer class.
	 */
	private void initializeImageVc(String rType) {
        // Initialize local fields
        setDoubleBuffered(true);
        rendererType = rType;
        
        // default Background color to be black
        setBackground(Color.black);
        
        
        // Create the renderer based on renderer type
		if (defaultRenderer == null) {
			defaultRenderer = XpPropertiesManager.getProperty("jami.render","com.ge.med.terra.jami.render.XpJImage2DRenderer");
			XpLog.logger().config("JAMI: Using "+defaultRenderer + " renderer.");
		}
        if (rendererType == null) {
            rendererType = defaultRenderer;
        } 
    	implementation = createImage2DRenderer(rendererType);    	
	}
    
    /** 
     * Creates the renderer of the given implementation class, falling back to the pure java
     * renderer if it cannot be created, and installs it as the UI.
     * 
     * @param implType the class name of the renderer implementation.
     * @return the created renderer
     */
    protected XpImage2DRenderer createImage2DRenderer(String implType) {
        // Instantiate the handler
        XpImage2DRenderer impl = (XpImage2DRenderer)XpPropertiesManager.create(implType);
        // Creation failure falls back to the pure java renderer, so implementation is never null
        // after this method.
        if (impl == null) {
            XpLog.logger().warning("Cannot create implementation "+implType +",  will use pure java instead.");
            impl = new XpJImage2DRenderer();
        }
        // Installs the renderer as this component's UI delegate as well as returning it.
        setUI(impl);
        return impl;
    }
    
    @Override
    public boolean contains(int x, int y) {    
    	// The coordinates are ignored: any point counts as inside while the flag is true, and none
    	// does when it is false.
    	return enabled;
    }
    
    /**
     * Apply rendering settings to this image.
     * 
     * @param attr The rendering settings to apply.
     * @see com.ge.med.terra.jami.XpImage2DVc#setImageRenderAttributes(com.ge.med.terra.jami.render.XpImageRenderAttributes)
     */
    public final void setImageRenderAttributes(XpImageRenderAttributes attr) {
        implementation.setImageRenderAttributes(attr);
    }

	public final XpImage2DRenderer getImageRenderer() {
		return implementation;
	}	
    
    /**
     * Retrieve the rendering setting from this image.
     * 
     * @return Current rendering attributes.
     * @see com.ge.med.terra.jami.XpImage2DVc#getImageRenderAttributes()
     */
    public final XpImageRenderAttributes getImageRenderAttributes() {
        return implementation.getImageRenderAttributes();
    } 
    
    /**
     * Retrieve the pixel attributes used to render the image.
     * 
     * @return The pixel attributes used to render the image.
     * @see com.ge.med.terra.jami.XpImageVc#getImagePixelAttributes()
     */
    public XpImagePixelAttributes getImagePixelAttributes(int layer) {
        return implementation.getImagePixelAttributes(layer);
    }

    /**
     * Apply an image to display in this component.
     * 
     * @param img image to set to the frame.
     * @see com.ge.med.terra.jami.XpImage2DVc#setImage(com.ge.med.terra.jami.XpImage)
     */
	@Override
    public final void setImage(XpImage img) {
		// The renderer receives the image before the superclass does.
		implementation.setImage(img);
        super.setImage(img);
    }
	
	@Override
	public final void setImageLayers(List imgLayers) {
		implementation.setImageLayers(imgLayers);
	}

    /**
     * Apply a rendered image to display in this renderer.
     * 
     * @param image
     *            rendered image to set to the frame.
     * @see com.ge.med.terra.jami.XpImage2DVc#setImage(java.awt.image.RenderedImage)
     */
	@Override	    
    public final void setImage(RenderedImage image) {
        // Only the renderer is told; the superclass setImage is not called for a RenderedImage.
        implementation.setImage(image);
    }
    
   
    @Override
    public void refreshImage() {
    	implementation.refreshImage();
    }
    
    /**
     * Returns the frame orientation.
     * 
     * @return Orientation of the image as it is being displayed.
     * @see com.ge.med.terra.jami.XpImageTransformations#getOrientation()
     */
    @Override
    public final XpImageOrientation getDisplayOrientation() {
        return implementation.getDisplayOrientation();
    }
    
    /**
     * Returns the frame being displayed.
     * 
     * @return the frame being rendered.
     * @see com.ge.med.terra.jami.XpImage2DVc#getFrame()
     */
    @Override
    public final XpImage getFrame() {
        return implementation.getFrame();
    }
    
    /**
     * Overriding imageUpdate to avoid un-necessary repainting
     * @see java.awt.Component#imageUpdate(java.awt.Image, int, int, int, int, int)
     */
    @Override
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        // Keeps receiving updates only while neither width nor height has arrived. Once either is
        // reported it returns false, which stops further notifications for that image. It never
        // repaints.
        if ((0 == (infoflags & ImageObserver.WIDTH)) && (0 == (infoflags & ImageObserver.HEIGHT))) {            
            return true;
        }
        return false;
    }
    
    /**
     * Retrieves the image being rendered.
     * 
     * @return The image being displayed.
     * @see com.ge.med.terra.jami.XpImage2DVc#getImage()
     */
    @Override
    public final RenderedImage getImage() {
        return implementation.getImage();
    }
    
    /**
     * Retrieves the data transformation from the native system coordinates to the
     * specified system coordinates.
     * 
     * @param inputSystem
     *            The input system.
     * @param outputSystem
     *            The output system.
     * @return The transformation between the two systems.
     * @see com.ge.med.terra.jami.XpTransformable#getTransform(int, int)
     */
    @Override
    public CTransform getTransform(byte inputSystem, byte outputSystem) {
        // System 0 to 1 uses the renderer transform, 1 to 0 its inverse.
        if (inputSystem == 0) {
            // Only 0->1 and 1->0 are handled here; every other pair goes to the superclass.
            if (outputSystem == 1) {
                return implementation.getTransform();
            }
        } else if (inputSystem == 1) {
            if (outputSystem == 0) {
            	// The inverse is written into the shared _tempTrans. Each call returns the same
            	// instance and overwrites it, so callers that keep the result must copy it.
            	CTransform ct =  implementation.getTransform();
                ct.inverse(_tempTrans);
                return _tempTrans;
            }
        }

        // Other conversions can take place here
        return super.getTransform(inputSystem, outputSystem);
    }
	
	/**
	 * Returns the 2D affine transform used to transform between the Displayable Model system and the screen coordinate space.
	 * This can be used for rotating an image or plotting shapes of model system coordinates into screen space.
	 * 
	 * @return 2D Affine transform between Displayable Model system and screen coordinates.
	 * @see com.ge.med.terra.jami.XpImage2DVc#getTransform2D()
	 */
	public final AffineTransform getTransform2D() {
		return implementation.getTransform2D();
	}
	
	/**
	 * Sets a clip to this image.  If no clip is set then the image is not be clipped.
	 * 
	 * @param clip A shape defined in screen coordinates.  Set to <tt>null</tt> to disable the clip.
	 *
	 * @see com.ge.med.terra.jami.XpImage2DVc#setImageClip(java.awt.Shape)
	 */
	public final void setImageClip(Shape clip)  {
		implementation.setImageClip(clip);
	}

	/**
	 * Retrieves the clip defined in screen coordinates.
	 * 
	 * @return The image clip.
	 */
	public final Shape getImageClip() {
		return implementation.getImageClip();
	}
	
	/**
	 * We override this method to keep a count when we get repainted.
	 */
	@Override
	public void paintComponent(Graphics g) {
		// The count is incremented after the superclass has painted.
		super.paintComponent(g);
		_paintCount++;
	}
	
	/**
	 * We override this method so that the children are painted within the image clip when clipping is enabled.
	 * @see javax.swing.JComponent#paintChildren(java.awt.Graphics)
	 */
	@Override
	public final void paintChildren(Graphics g) {
        // applyClip and clearClip must bracket super.paintChildren, so the clip affects only the
        // children and is gone before later painting uses g.
        if(clipGraphics) {
		    implementation.applyClip((Graphics2D) g);
        }
		super.paintChildren(g);
        if(clipGraphics) {
		    implementation.clearClip((Graphics2D) g);
        }
	}
	
    /**
     * Sets the image to be clipped.  If the clip is disabled then the image will be displayed
     * in its entirety.
     */
    public final void setClipGraphics(boolean clipGraphics) {
        // Read only in paintChildren; the renderer is not told of the change.
        this.clipGraphics = clipGraphics;
    }
    
    /**
     * Returns true if the image is clipped to a shape.
     * 
     * @return Status of image clipping.
     * @see com.ge.med.terra.jami.XpImage2DVc#isClipGraphics()
     */
    public final boolean isClipGraphics() {
        return clipGraphics;
    }

	/**
	 * May be used to see if the image has been updated.
	 * @return The number of times the image has been repainted.
	 */
	public final long getPaintCount() {
		return _paintCount;
	}    

	/**
	 * Creates the renderer using the default renderer type if none exists yet.
	 * 
	 */
	@Override
	public void updateUI() {
		// An existing renderer is kept with its type, image, layers and attributes; only when none
		// exists yet is one created from the default renderer class.
		if (implementation == null) {
			implementation = createImage2DRenderer(defaultRenderer);
		}
		XpLog.logger().config("XpImage2DVc: UpdateUI");
	}

	/**
	 * Returns the name of the UI class that implements the look and feel for this component.
	 * 
	 * @return The name of the UI class to be used.  In this case, "XpImage2DRenderer".
	 * @see javax.swing.JComponent#getUIClassID()
	 */
	public String getUIClassID() {
		return uiClassID;
	}

	public Shape getClipShape() {
		return implementation.getClipShape();
	}

	public void setClipShape(Shape clipShape) {
		implementation.setClipShape(clipShape);
	}

	 /**
	 * Returns interpolation hint used to improve the quality of scaled imagery.
	 * 
	 * @return interpolation hint.
	 * @see com.ge.med.terra.jami.XpImageRenderAttributes#getInterpolationHint()
	 */
	public final Object getInterpolationHint() {
		return implementation.getInterpolationHint();
	}

	/**
	 * Sets the interpolation hint to use when manipulating the image (i.e. scaling, rotation...).
	 * 
	 * @param interpolationHint the desired interpolation method
	 * @see com.ge.med.terra.jami.XpImageRenderAttributes#setInterpolationHint(java.lang.Object)
	 */
	public final void setInterpolationHint(Object interpolationHint) {
		implementation.setInterpolationHint(interpolationHint);
	}

	public final void configPipeline(int pipelineStage, boolean execute) {
		implementation.configPipeline(pipelineStage, execute);
	}
	
	/**
	 * Sets the drawable factory implementation to use to create drawables (shapes, lines, arcs...).
	 * 
	 * @param drwF The drawable factory implementation to use.
	 */
	public final void setDrawableFactory(XpDrawableFactory drwF) {
		implementation.setDrawableFactory(drwF);
	}
	
	/**
	 * Returns the current drawable factory. 
	 * @return the drawable factory.
	 */
	public final XpDrawableFactory getDrawableFactory() {
		return implementation.getDrawableFactory();
	}   

	/**
	 * Set to true to fix the zoom to fit the viewport.
	 */
	 public final void setFitToViewport(boolean fToViewport) {
	 	implementation.setFitToViewport(fToViewport);
	 }
	 
	 public final boolean getFitToViewport() {
	 	return implementation.getFitToViewport();
	 }
	 
	 /**
	  * Put the rendering parameters in sync with the current pixel attributes.
	  */
	 public final void refreshImageRenderAttributes() {
	 	implementation.refreshImageRenderAttributes();
	 }



     /**
      * Always true for this component.
      */
     public boolean isFusionCapable() {
         return true;
     }

	@Override
	public int getImageLayer() {
		return getImageRenderer().getImageLayer();
	}
	@Override
	public void selectImageLayer(int layer) {
		getImageRenderer().selectImageLayer(layer);
	}
	@Override
	public int getNumImageLayers() {
		return getImageRenderer().getNumImageLayers();
	}
	@Override
    public void dispose() {
		// Disposes only the renderer.
		getImageRenderer().dispose();
	}

	@Override
	public List getImageLayers() {
		return getImageRenderer().getImageLayers();
	}

	@Override
	public void setPixelCombiner(XjFusionPixelCombiner fpc) {
		getImageRenderer().setPixelCombiner(fpc);
	}

	@Override
	public XjFusionPixelCombiner getPixelCombiner() {
		return getImageRenderer().getPixelCombiner();
	}

	@Override
	public AffineTransform getAffineTransform() {
		return getImageRenderer().getAffineTransform();
	}
	
	@Override
	public long getRenderTimeStamp() {
		return getImageRenderer().getRenderTimeStamp();
	}

}
