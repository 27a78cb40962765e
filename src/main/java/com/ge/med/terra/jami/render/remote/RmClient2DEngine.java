/*
 * Acts as a client-side 2D renderer whose pixels are produced by a server over an
 * RmRenderConnection. Most setters and getters send a numbered RmCommand, and some also mirror the
 * value locally. render and renderPass fetch an RmPixelBuffer and let it decode into this engine's
 * buffers. The image-to-display transforms are computed locally from the image size, the render
 * attributes and the output size, and are cached until something marks them dirty. The nested
 * multipass algorithm sends each pass to the server and runs each fill locally with a filler
 * algorithm that the server chooses by index. The constructor fetches the filler class table, and
 * dispose or shutdown closes the connection.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

public class RmClient2DEngine extends Base2DRenderEngine implements IterativeRenderer {
     private RmRenderConnection rconnection = null;
     /**
      * Built during field setup with a reference to this engine. Its filler table is filled in by
      * the constructor.
      */
     private ClientMultiPassAlgorithm client_mp = new ClientMultiPassAlgorithm(this);
     /**
      * Allocated by setOutput with one short per output pixel; null before that.
      */
     private short[] zbuffer = null;
     private ParallelTaskManager tp = null;
     private boolean fitToViewport = true;
     private AffineTransform transform = new AffineTransform();
     private CTransform img2display = new CTransform();
     private CTransform display2img = new CTransform();
     private long renderTimeStamp = 0L;
     private XpImage image = null;
     /**
      * Set by setImage, setFitToViewport and setImageRenderAttributes, and cleared only after a
      * successful recompute.
      */
     private boolean transformDirty = true;
     private Rectangle lastViewport = new Rectangle();
     private int imgWidth = 0;
     private int imgHeight = 0;
     private XpGeomUtils gu = new XpGeomUtils();





    /**
     * A null connection makes the constructor throw. Command 10's reply is cast to Class[], and
     * each class becomes a filler whose position in the table is the id the server later sends
     * back.
     */
    public RmClient2DEngine(RmRenderSession serverSession, String remoteRenderer) {

        super();

        rconnection = serverSession.createConnection("2D", new String[] {remoteRenderer});

        if (rconnection == null) {

        	throw new RuntimeException("Invalid 2D-remote renderer: " + remoteRenderer + ", cannot create connection.");

    	}

        transform.setToIdentity();
        img2display.loadIdentity();
        display2img.loadIdentity();

        tp = new com.ge.med.terra.jami.ParallelTaskManager();

        Class[] mpalg = (Class[])rconnection.execute(new RmCommand((byte)10, null, true));

        client_mp.setFillAlgorithmTable(mpalg);


    }


    public void dispose() {

    	rconnection.close();

    }


    /**
     * Closes the connection, then destroys the task manager. dispose alone leaves the task manager
     * alive.
     */
    public void shutdown() {

    	dispose();

    	tp.destroy();

    }


      /**
       * Recomputes only when marked dirty or when the viewport changed. Any exception, including
       * the NullPointerException that occurs when no image is set, is logged and leaves
       * transformDirty true, so the next call tries again.
       */
      private void computeTransform(Rectangle viewport) {

        try {

            if (transformDirty || !viewport.equals(lastViewport)) {

            int w = imgWidth;
            int h = imgHeight;

            double azimuth = image.getAzimuth();
            double px = image.getPixelDimensionX();
            double py = image.getPixelDimensionY();

            gu.calcAffineTransform(viewport,  getImageRenderAttributes(),  w,  h, azimuth, fitToViewport, px, py,  transform);
            // img2display and display2img are reloaded in place, so references that callers
            // already hold see the new values.
            img2display.load(transform);
            img2display.inverse(display2img);
            transformDirty = false;
            lastViewport.setBounds(viewport);
        }

        } catch (Exception e) {
            System.err.println(">>>> BAD Matrix: " + transform + "  w="+imgWidth + " imgHeight=" + imgHeight);
        }

    }


    /**
     * The viewport is always the whole output buffer, starting at the origin.
     */
    public AffineTransform getAffineTransform() {

        int owidth = getBufferWidth();
        int oheight = getBufferHeight();

        computeTransform(new Rectangle(0, 0, owidth, oheight));
        return transform;

    }


    public final XpImageOrientation getDisplayOrientation() {

        return getImageRenderAttributes().getImageOrientation();

    }


    /**
     * Changing the fit mode changes scaling, so the cached transform is marked dirty as well as
     * the server being told.
     */
    public final void setFitToViewport(boolean fToViewport) {

        rconnection.execute(new RmCommand((byte)2, new Object[] { new Boolean(fToViewport) }));

         // locally
        fitToViewport = fToViewport;
        transformDirty = true;

    }



    /**
     * Returns the server's answer, not the local fitToViewport field.
     */
    public final boolean getFitToViewport() {

        Boolean val = (Boolean)rconnection.execute(new RmCommand((byte)3, null));

        return val.booleanValue();

    }



    /**
     * Example: in 0 and out 1 gives img2display, in 1 and out 0 gives display2img, equal codes
     * give the shared identity, and any other pair gives null.
     */
    public CTransform getTransform(byte in, byte out) {

        int owidth = getBufferWidth();
        int oheight = getBufferHeight();

        computeTransform(new Rectangle(0, 0, owidth, oheight));

        if (in == out) {

            return CTransform.Identity;
        
        } else if (((in == 0) && (out == 1))) {
        
            return img2display;
        
        } else  if (((in == 1) && (out == 0))) {
        
            return display2img;

        }

        return null;

    }

    
    public final XpImage getFrame() {

        return image;

    }


    /**
     * The image is sent with command 4 only when it is non-null; clearing it just resets the
     * cached size to 0 by 0.
     */
    public final void setImage(XpImage image) {

    	this.image = image;
    	transformDirty = true;

		if (image != null) {

			imgWidth = image.getSlice().width;
        	imgHeight = image.getSlice().height;

			rconnection.execute(new RmCommand((byte)4, new Object[] { image }));

		} else {

			imgWidth = 0;
        	imgHeight = 0;

		}
    
    }


    /**
     * Only null is accepted, and it does nothing; any list throws.
     */
    public void setImageLayers(List imgLayers) {

        if (imgLayers != null) {

            throw new UnsupportedOperationException();

        }

    }


    public int getImageLayer() {

    	Integer val = (Integer)rconnection.execute(new RmCommand((byte)5, null));

        return val.intValue();

    }


    public void selectImageLayer(int layer) {

    	rconnection.execute(new RmCommand((byte)12, new Object[] { new Integer(layer) }));

    }



    /**
     * The layer argument is ignored, and the single attribute set's pixel attributes are returned.
     */
    public XpImagePixelAttributes getImagePixelAttributes(int layer) {

    	return getImageRenderAttributes().getImagePixelAttributes();

	}




    public final Object getInterpolationHint() {

        return RenderingHints.VALUE_INTERPOLATION_BILINEAR;

    }


    /**
     * Does nothing; getInterpolationHint always reports bilinear.
     */
    public final void setInterpolationHint(Object interpolationHint) {


    }


    public int getNumImageLayers() {

        Integer val = (Integer)rconnection.execute(new RmCommand((byte)6, null));

        return val.intValue();

    }


    public long getRenderTimeStamp() {

    	return renderTimeStamp;

	}

	public boolean isFusionCapable() {

    	return false;

	}


    public void setPixelCombiner(XjFusionPixelCombiner fpc) {

    	throw new UnsupportedOperationException();

	}

	public XjFusionPixelCombiner getPixelCombiner() {

    	throw new UnsupportedOperationException();

	}

	public boolean isRenderChange() { return false; }


    /**
     * Stores the attributes locally, marks the transform dirty and sends them with command 7.
     */
    public void setImageRenderAttributes(XpImageRenderAttributes attr) {

        super.setImageRenderAttributes(attr);

        transformDirty = true;

        rconnection.execute(new RmCommand((byte)7, new Object[] { attr }));

    }


    public Shape getClipShape() {

        return getImageRenderAttributes().getClipShape();

    }


    /**
     * Only the local attribute object is changed; no command is sent.
     */
    public void setClipShape(Shape clipShape) {

        getImageRenderAttributes().setClipShape(clipShape);

    }


    public final void setImageClip(Shape s) {

        getImageRenderAttributes().setImageClip(s);

    }


    public final Shape getImageClip() {

        return getImageRenderAttributes().getImageClip();

    }


    public final void setClipGraphics(boolean clipGraphics) {

        rconnection.execute(new RmCommand((byte)8, new Object[] { new Boolean(clipGraphics) }));

    }

    /**
     * The server gets the new size through command 9, and a fresh depth buffer of width times
     * height shorts replaces the old one.
     */
    public void setOutput(int[] rgbBuff, int width , int height) {

       super.setOutput(rgbBuff , width , height);

        rconnection.execute(new RmCommand((byte)9, new Object[] { new Integer(width), new Integer(height) }));

       zbuffer = new short[width * height];

    }


    public MultipassAlgorithm[] getSupportedMultipassAlgorithms() {

        return new MultipassAlgorithm[] {   client_mp };

    }


    public MultipassAlgorithm getMultipassAlgorithm(int renderOutputLayer) {

        return client_mp;

    }




	public XpMedicalImage getMedicalImage() {

        if (image instanceof XpMedicalImage) {

            return (XpMedicalImage)image;

        }

        return null;

    }



	public short[] getZBuffer() { return zbuffer; }


    /**
     * Clears the local pixels and depth buffer, then sends command 11. setOutput must have been
     * called first.
     */
    public void clearBuffers() {

        super.clearBuffers();

        Arrays.fill(zbuffer, (short)0);

        rconnection.execute(new RmCommand((byte)11, null));

    }




    // RenderEngine:

    public Object createThreadData() {

        return null;

    }


    public void renderPixels(int thread_id, int renderOutputLayer, int x0, int y0, int width, int height, int stepx, int stepy, Object thread_data) {

    }


    public int renderPixel(int thread_id, int renderOutputLayer, int x, int y, Object thread_data) {

        return 0;

    }


    public int getNumOutputLayers() { return 0; }


    public ParallelTaskManager getParallelTaskManager() {

        return tp;

    }


    public int renderPass(int layer, int passno) {

        // The filler index from the reply is stored before decoding, so later fill calls use the
        // algorithm the server picked for this pass. The return value is the number of passes
        // still left.
        RmPixelBuffer rpb = rconnection.render(layer, passno, (byte)55);

        client_mp.setFillAlgorithm(rpb.mpAlgorithmId);


        rpb.decodeMultipass(this);

        return rpb.remainingPasses;

    }


    public void render(int renderOutputLayer) {

        // A single full render at pass 0 with a different tag, which leaves the filler index
        // unchanged.
        RmPixelBuffer rpb = rconnection.render(renderOutputLayer, 0, (byte)56);

        rpb.decodeMultipass(this);

    }


    // Client-side multipass algorithm: passes are rendered remotely, fills use
    // locally created filler algorithms selected by the server's algorithm id.
    private static class ClientMultiPassAlgorithm implements MultipassAlgorithm {

    	private IterativeRenderer renderer = null;
    	private RmClient2DEngine c2d = null;
    	private MultipassAlgorithm filler[] = null;
    	/**
    	 * Stays -1 until the first renderPass, so fill must not be called before a pass has been
    	 * rendered.
    	 */
    	private int fillerIdx =-1;

        public ClientMultiPassAlgorithm(RmClient2DEngine c2d) {

			this.c2d = c2d;

        }

        public void setFillAlgorithm(int fillIdx) { fillerIdx = fillIdx; }

        /**
         * Table positions must match the ids the server returns in mpAlgorithmId.
         */
        public void setFillAlgorithmTable(Class mpalg[]) {

            filler = new MultipassAlgorithm[mpalg.length];

            for (int i=0; i<mpalg.length; i++) {

                filler[i] = createFillAlgorithm(mpalg[i]);

            }

        }

        /**
         * Tries a constructor taking a ParallelTaskManager first and falls back to a no-argument
         * constructor. Failures are printed and leave a null entry, and any instance that is built
         * gets this engine as its renderer.
         */
        private MultipassAlgorithm createFillAlgorithm(Class fillerClass) {

            Constructor c = null;

            MultipassAlgorithm filler_alg = null;

            try {
            
                c = fillerClass.getConstructor(new Class[] { ParallelTaskManager.class });
            
            } catch (SecurityException e) {
            
            } catch (NoSuchMethodException e) {
            
            }

            if (c != null) {

                try {

                    filler_alg = (MultipassAlgorithm)c.newInstance(new Object[] { c2d.getParallelTaskManager() });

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

                    c = fillerClass.getConstructor((Class[]) null);

                } catch (SecurityException e) {

                    e.printStackTrace();

                } catch (NoSuchMethodException e) {

                    e.printStackTrace();

                }

                try {

                    if (c != null) {

                        filler_alg = (MultipassAlgorithm)c.newInstance((Object[]) null);

                    }

                } catch (IllegalArgumentException e) {

                    e.printStackTrace();

                } catch (InstantiationException e) {

                    e.printStackTrace();

                } catch (IllegalAccessException e) {

                    e.printStackTrace();

                } catch (InvocationTargetException e) {

                    e.printStackTrace();

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

            if (filler_alg != null) {

                filler_alg.setT3DIRenderer(c2d);

            }

            return filler_alg;

        }


        /**
         * The region is ignored; the server renders the whole pass.
         */
        public int render(int x, int y, int w, int h, int renderOutputLayer, int passno) {

            return c2d.renderPass(renderOutputLayer, passno);

        }


        public void fill(int x, int y, int w, int h, int renderOutputLayer, int passno) {

            // Unlike render, the region is passed on to the selected local filler.
            filler[fillerIdx].fill(x, y, w, h, renderOutputLayer, passno);

        }


        public void setT3DIRenderer(IterativeRenderer renderer) {

			this.renderer = renderer;

		}

		public IterativeRenderer getT3DIRenderer() { return renderer; }

		public String getDescriptor() { return getClass().getCanonicalName(); }

    }

}
