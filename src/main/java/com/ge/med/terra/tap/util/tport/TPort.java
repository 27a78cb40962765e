package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.tport.color.ColorTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class TPort extends JPanel {
	
	private TPortScene scene = new TPortScene();

	Object r_hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;  //default

	private BufferedImage[] imgSet = new BufferedImage[0];
	private DMImage[] dmImgSet = new DMImage[0];
	boolean useDMImage = false;
	private int isetLength = 0;

	private int frame;

	private boolean cine = false;
	private int cineRate = 100;
	Timer timer1;

	private boolean lock = false;

	//high range clipping for 16-bit images
	//if true then all values above 32767 
	//will be mapped into the lowest color (highest when inverted)
	boolean highValClip = true;
	boolean invert = false;

	private static Color selectColor = Color.cyan;

	TPortAnnot annot = TPortAnnot.getDefault();

	Graphics2D g2 = null;
	Graphics mainG = null;
	
	private boolean hasChildren = false;
	int saved_min;
	int saved_max;

	/**
	 * for testing
	 * @param args
	 */
	public static void main(String[] args) {
		
		JFileChooser fc =new  JFileChooser();
		fc.setSize( 100, 100 );
		fc.setMultiSelectionEnabled( false );
		fc.showOpenDialog( null );
		
		File f = fc.getSelectedFile();
		if ( f != null ) {
			String file = f.getAbsolutePath();
			System.out.println("" + file );
			
			// Opens the chosen file and shows the pixel data of its first child.
			DMSession dm = new DMSession( "file", null, new String[]{ file } );
			
			DMObject[] obj = dm.getChildren();
			if ( obj != null && obj.length > 0 ) {
				BufferedImage[] bims = obj[0].getPixelData();
				simpleDisplayFrame( bims );
			}
		}
		
	}

	
	/**
	 * Indicate whether this TPort has child components
	 * that should be painted along with it.
	 * @param children true if children exist
	 * @see java.awt.Container for containment
	 */
	public void setHasChildren( boolean children ) { hasChildren = children; }

	/**
	 * Get flag indicating this TPort has child TPorts
	 * @see #setHasChildren
	 * @return true if children exist
	 */
	public boolean getHasChildren() { return hasChildren; }

	public TPort() {
		resetTransForm();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set rendering quality: bi-linear, nearest-neighbor or bi-cubic
	 * @param render one of BILINEAR, NEAREST_NEIGHBOR or BICUBIC
	 */
	public void setRendering(int render) {
		// Out-of-range values are not rejected: negatives mean nearest-neighbour and anything
		// above 1 means bicubic.
		if (render == BILINEAR) 
			r_hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
		else if ( render <= 0 ) 
			r_hint = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
		else if ( render > 1 ) 
			r_hint = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
		repaint();
	}
	
	public int getRendering() {
		// Compares against the shared RenderingHints constants by identity; an unknown hint reads
		// back as NEAREST_NEIGHBOR.
		if ( r_hint == RenderingHints.VALUE_INTERPOLATION_BILINEAR )
			return BILINEAR;
		else if ( r_hint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR )
			return NEAREST_NEIGHBOR;
		else if ( r_hint == RenderingHints.VALUE_INTERPOLATION_BICUBIC )
			return BICUBIC;
		return NEAREST_NEIGHBOR;
	}

	public static final int BILINEAR			= 1;
	public static final int NEAREST_NEIGHBOR	= 0;
	public static final int BICUBIC			= 2;

	/**
	 * Wraps over dmImgSet when it is shown, else over imgSet; does nothing while no images
	 * are set.
	 */
	void cineStep() {
		if ( isetLength == 0 )
			return;
		frame++;
		if ( useDMImage )
			frame = frame % dmImgSet.length;
		else
			frame = frame % imgSet.length;
		repaint();
	}

	/**
	 * Cinematic display rate in msec,
	 * that is delay between successive frame display.
	 * For example a rate of 33.33 ms for 30 frames per second
	 * @param delay in msec
	 */
	public void setCineRate(int delay) {
		cineRate = delay;
		if ( timer1 != null )
			timer1.setDelay( delay );
	}

	/**
	 * Get cine (cinematic) rate (ms); a 20th of a sec
	 * for 20 frames per sec is 50(ms)
	 * @return cine rate in msec
	 */
	public int getCineRate() {
		return cineRate;
	}

	/**
	 * Get state of cinematic looping
	 * @return true if looping
	 * @see #setCine
	 */
	public boolean getCine() {
		return cine;
	}

	/**
	 * Set a cinematic display (timed frames) 
	 * Looped images
	 * @param cine
	 */
	public void setCine(boolean cine) {
		this.cine = cine;
		// The timer is created once, with the current cineRate; later rate changes go through
		// setDelay. It fires on the Swing event thread.
		if (timer1 == null) {
			timer1 =
				new Timer(
					cineRate,
					new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cineStep();
					}
				});
		}
		if (cine)
			timer1.start();
		else
			timer1.stop();
	}

	int wlDir = 0;
	/**
	 * Set window/level drag mode.
	 * 0 for linear dragging, otherwise a response curve is applied
	 * @param wlDir window/level drag mode
	 */
	public void setWLdir(int wlDir) {
		this.wlDir = wlDir;
	}
	/**
	 * Get window/level drag mode
	 * @return window/level drag mode
	 */
	public int getWLdir() { return wlDir; }

	/**
	 * Set upper bound of the display window
	 * @param max
	 */
	public void setWindowMax(int max) {
		scene.window_max = max;
		repaint();
	}

	public int getWindowMax() { return scene.window_max; }

	public void setWindowMin(int min) {
		scene.window_min = min;
		repaint();
	}

	public int getWindowMin() { return scene.window_min; }

	/**
	 * Set PT selection
	 * Interpret sel as 0 for selection not enabled
	 * @param sel indication
	 */
	public void setSelection(int sel) {
		if (scene.selection == sel)
			return;
		scene.selection = sel;
		paintSelection();
	}

	public int getSelection() { return scene.selection; }

	/**
	 * Draws the cyan border straight onto the component outside paint. Deselecting repaints
	 * instead, so the border is erased.
	 */
	void paintSelection() {
		if ( scene.selection == 0 ) {
			repaint();
			return;
		}
		Graphics gr  = getGraphics();
		if ( gr == null )
			return;
		gr.setColor( selectColor );
		gr.drawRect(0, 0, getWidth()-1, getHeight()-1);
		gr.dispose();
	}

	public TPortAnnot getAnnot() {
		return annot;
	}

	public void setAnnot(TPortAnnot annot) {
		this.annot = annot;
	}

	/**
	 * Set zoom scaling
	 * @param zoom
	 */
	public void setZoom(double zoom) {
		scene.zoom = zoom;
		repaint();
	}

	public double getZoom() {
		return scene.zoom;
	}

	/**
	 * Set display rotation in degrees
	 * @param rotate degrees of rotation
	 */
	public void setRotate(double rotate) {
		scene.rotate = rotate;
		repaint();
	}

	public double getRotate() {
		return scene.rotate;
	}

	/**
	 * Set absolute frame
	 * @param frame absolute index counting from 0 ...
	 */
	public void setFrame(int frame) {
		this.frame = frame;
		repaint();
	}

		/**
	 * Gets absolute frame
	 * @return absolute frame counting from 0 ...
	 */
	public int getFrame() {
		return this.frame;
	}

	/**
	 * Sets PT vertical display pan
	 * @param pan_y
	 */
	public void setPanY(double pan_y) {
		scene.pan_y = pan_y;
		repaint();
	}
	/**
	 * Get PT vertical pan
	 * @return vertical display pan
	 */
	public double getPanY() {
		return scene.pan_y;
	}

	/**
	 * Set PT horizontal display pan
	 * @param pan_x
	 */
	public void setPanX(double pan_x) {
		scene.pan_x = pan_x;
		repaint();
	}

	/**
	 * Get PT horizontal pan
	 * @return horizontal display pan
	 */
	public double getPanX() {
		return scene.pan_x;
	}

	boolean rotateEnabled = true;
	/**
	 * Is rotation feature enabled
	 * @return true if rotate enabled
	 */
	public boolean isRotateEnabled() { return rotateEnabled; }
	/**
	 * Set rotate enabled state
	 * @param enabled
	 */
	public void setRotateEnabled(boolean enabled) {
		rotateEnabled = enabled;
	}

	boolean cineEnabled = true;
	/**
	 * Is cinematic display enabled
	 * @return true if cine enabled
	 */
	public boolean isCineEnabled() { return cineEnabled; }
	/**
	 * Set cine display enabled state
	 * @param enabled true is cine enabled
	 */
	public void setCineEnabled(boolean enabled) {
		cineEnabled = enabled;
	}

	public boolean isLock() { return lock; }

	public void setLock(boolean lock) {
		this.lock = lock;
		repaint();
	}

	/**
	 * Reset transform
	 */
	public void resetTransForm() {
		TPortScene.resetScene(scene);
		frame = 0;
	}

	/**
	 * Set image buffer array
	 * Also installs a facing frame index
	 * 
	 * @param imgSet array of BufferedImage 
	 * @param frame  facing frame index
	 */
	public void setImages(BufferedImage[] imgSet, int frame) {
		this.imgSet = imgSet;
		useDMImage = false;
		isetLength = imgSet.length;
		// frame is wrapped into range; an empty array makes the modulo throw ArithmeticException.
		this.frame = frame % imgSet.length;
	}

	/**
	 * Set images using BufferedImage[]
	 * @param imgSet a BufferedImage array
	 */
	public void setImages(BufferedImage[] imgSet) {
		this.imgSet = imgSet;
		useDMImage = false;
		// Null or empty input sets length and frame to 0, so paint draws nothing.
		isetLength = ((imgSet == null) || (imgSet.length == 0)) ? 0 : imgSet.length;
		frame = ((imgSet == null) || (imgSet.length == 0)) ? 0 : frame % imgSet.length;
	}

	/**
	 * Set image buffer array
	 * Also installs a facing frame index
	 * 
	 * @param dmImgSet array of DMImage objects
	 * @param frame  facing frame index
	 */
	public void setImages(DMImage[] dmImgSet, int frame) {
		this.dmImgSet = dmImgSet;
		isetLength = dmImgSet.length;
		useDMImage = true;
		this.frame = frame % dmImgSet.length;
	}

	/**
	 * Set images using DMImage[]
	 * @param dmImgSet 
	 */
	public void setImages(DMImage[] dmImgSet) {
		this.dmImgSet = dmImgSet;
		isetLength = dmImgSet.length;
		useDMImage = true;
		frame = frame % dmImgSet.length;
	}

	public TPortScene getScene() { return scene; }

	public BufferedImage[] getImages() { return imgSet; }

	/**
	 * Installs scene for display
	 * @param scene an instance of TPortScene
	 */
	public void setScene(TPortScene scene) {
		this.scene = scene;
		repaint();
	}

	public boolean getUseModalityInfo() { 
		return useModalityInfo;
	}
	
	public void setUseModalityInfo( boolean b ) { 
		useModalityInfo = b;
	}
	
	public boolean isInvert() { return invert; }

	/**
	 * Invert the greyscale (black<=>white)
	 * by plotting backward, from high value to low
	 * @param b true will cause image to be plotted with intensity inverted
	 */
	private boolean oldInvertFlag = true;
	public void setInvert( boolean b ) {
		// The previous flag is kept so paint can detect an invert change and rebuild the colour
		// model.
		oldInvertFlag = invert;
		invert = b;
	}

	static short[] toLogSpace = new short[65536];
	static int[] GrayScale = new int[256];

	static {
		for (int i = -32768; i < 32767; i++)
			toLogSpace[i & 0xffff] = (short) (16383 * Math.pow((i) / 16383.0, 0.20));
	}

	static {
		for (int i = 0; i < 256; i++) {
			// Multiplying by 65793 copies i into each of the three colour bytes, so 128 becomes
			// 0x808080, a grey.
			GrayScale[i] = (i) * 65793;
		}
	}

	int[] rgb = new int[65536];
	/**
	 * Fill the 16-bit lookup table from the current
	 * display window and color map
	 */
	private void fillRGB() {

		// enforce valid window range
		if (scene.window_min < 0)
			scene.window_min = 0;
		// Negative bounds are raised to 0 so the loops below never index rgb below 0.
		if (scene.window_max < 0)
			scene.window_max = 0;

		if (!invert) {

			for (int i = 0 ;i < Math.min(scene.window_min, rgb.length); i++)
				rgb[i] = 0;

			// Linear ramp over the window using integer division. With min 100 and max 356, value
			// 228 gets colorMap[255*128/256] = colorMap[127]. If max is not above min, this loop
			// never runs, so it never divides by zero.
			for (int i = scene.window_min; i < Math.min(scene.window_max, rgb.length); i++)
				rgb[i] = colorMap[255 * (i - scene.window_min) / (scene.window_max - scene.window_min)];

			// Values 32768 and up are the negative half of a signed 16-bit sample, so they get
			// their own clip rule below.
			for (int i = scene.window_max; i < 32768; i++)
				rgb[i] = colorMap[255];

			if (highValClip)
				for (int i = 32768; i < 65536; i++)
					rgb[i] = colorMap[0];
			else
				for (int i = 32768; i < 65536; i++)
					rgb[i] = colorMap[255];
		} else {
			/* inverted */
			for (int i = 0 ;i < Math.min(scene.window_min, rgb.length); i++)
				rgb[i] = colorMap[255];

			for (int i = scene.window_min; i < Math.min(scene.window_max, rgb.length); i++)
				rgb[i] = colorMap[255 - 255 * (i - scene.window_min) / (scene.window_max - scene.window_min)];

			for (int i = scene.window_max; i < 32768; i++)
				rgb[i] = colorMap[0];

			if (highValClip)
				for (int i = 32768; i < 65536; i++)
					rgb[i] = colorMap[255];
			else
				for (int i = 32768; i < 65536; i++)
					rgb[i] = colorMap[0];
		}

	}

	long[] frameTimes = new long[10];
	int timeIndex = 0;
	 static int paintCount = 0;

	/**
	 * fillRGB rebuilds rgb on every paint, so this reversal lasts only until the next repaint.
	 */
	public void greyScaleInvert() {

		System.out.println("Doing grey scale inversion");
		for ( int i = 0; i < rgb.length / 2; i++ ) {
			int temp = rgb[i];
			rgb[i] = rgb[rgb.length - i - 1];
			rgb[rgb.length - i - 1] = temp;
		}
	}

	/**
	 * Open a simple frame displaying the given DMImages
	 * @param img
	 * @return frame
	 */
	public static JFrame simpleDisplayFrame(DMImage[] img) {
    	JFrame f = new JFrame("Simple TPort");
    	TPort tp = new TPort();
    	tp.setShowWL( true );
    	f.getContentPane().add(tp);
    	tp.setImages( img );
    	f.setBounds(0,0,512,512);
    	f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    	f.setVisible(true);
    	return f;
	}

	/**
	 * Open a simple frame displaying the given BufferedImages
	 * @param img
	 * @return JFrame f
	 */
	public static JFrame simpleDisplayFrame( BufferedImage[] img ) {
    	JFrame f = new JFrame("Simple TPort");
    	TPort tp = new TPort();
    	tp.setShowWL( true );
    	f.getContentPane().add(tp);
    	tp.setImages( img );
    	f.setBounds(0,0,512,512);
    	f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    	f.setVisible(true);
    	return f;
	}
	
	@Override
	public void paint(Graphics gr) {
	
        int iWidth,iHeight;
		// While locked, nothing is drawn; only children are painted.
		if (!lock) {

			frameTimes[timeIndex] = System.currentTimeMillis();

			this.getSize(viewSize);

			if (!super.isDoubleBuffered()) {
				gr.setColor(Color.black);
				gr.fillRect(0, 0, viewSize.width, viewSize.height);
			}

			if (frame >= 0 && isetLength > 0) {
				// The modulo keeps frame valid even if it was set past the end of the set.
				int frameIndex = frame % isetLength;
				if ( useDMImage ) {
					iWidth = dmImgSet[frameIndex].getWidth();
					iHeight = dmImgSet[frameIndex].getHeight();
				} else {
					iWidth = imgSet[frameIndex].getWidth();
					iHeight = imgSet[frameIndex].getHeight();
				}
				double normx = viewSize.width / (double) iWidth;
				double normy = viewSize.height / (double) iHeight;
				// The smaller ratio keeps the whole image in view. A 512x256 image in a 400x400
				// panel gives normx 0.78 and normy 1.56, so norm is 0.78.
				double norm = normx>normy?normy:normx;

				g2 = (Graphics2D) gr.create();

				fillRGB();

				// Transforms apply to the image in reverse order: centre the image on the origin,
				// zoom, rotate, fit to view, pan by a fraction of view size, then move to view
				// centre.
				viewTransform.setToIdentity();
				viewTransform.translate(viewSize.width / 2, viewSize.height / 2);
				viewTransform.translate(scene.pan_x * viewSize.width, scene.pan_y * viewSize.height);
				viewTransform.scale(norm, norm);  //fit screen
				viewTransform.rotate(scene.rotate * Math.PI / 180.0);      	// rotate
				viewTransform.scale(scene.zoom, scene.zoom);             	// ZOOM
				viewTransform.translate(-iWidth / 2, -iHeight / 2);
				g2.transform(viewTransform);

				BufferedImage img = useDMImage ? 
						dmImgSet[frameIndex].getPixelData() : 
						imgSet[frameIndex];

				if (img.getColorModel().getPixelSize() == 16) {
					// The colour model and wrapped image are rebuilt only when the window, source
					// image, invert flag or colour map changes; otherwise the cached finalimage is
					// drawn again.
					if ((old_max != scene.window_max) ||
						(old_min != scene.window_min) ||
						(oldimgSet != img ) ||
						(oldInvertFlag != invert)) {

						indexColorModel = new IndexColorModel(
							16, 65536, rgb, 0, false, -1, DataBuffer.TYPE_USHORT);
						
						// Reuses img's raster under the windowed colour model, so pixel data is
						// not copied per frame.
						finalimage = new BufferedImage(
							indexColorModel, 
							img.getRaster(), 
							false, 
							null);

						old_max = scene.window_max;
						old_min = scene.window_min;
						oldimgSet = img;
					}
				} else {
					finalimage = img;
				}

				g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, r_hint);

				// When double buffered, the image is drawn to an offscreen buffer cleared first,
				// then copied to gr in one step.
				if (super.isDoubleBuffered()) {
					if (offScreen == null || offScreen.getWidth(null) != getWidth()
						|| offScreen.getHeight(null) != getHeight())
						offScreen = createImage(getWidth(), getHeight());
					Graphics2D  goff = (Graphics2D)offScreen.getGraphics();
					goff.fillRect(0,0,getWidth(), getHeight());
					goff.setTransform(viewTransform);
					goff.setRenderingHint(RenderingHints.KEY_INTERPOLATION, r_hint);
					goff.drawImage(finalimage, 0, 0, null);
					gr.drawImage(offScreen,0,0,
							getWidth(),getHeight(),null);
					goff.dispose();
							} 
				else {
					g2.drawImage(finalimage, 0, 0, null);
				}
				g2.dispose();
				if (annot != null) {
					annot.draw(img, gr, viewSize.width, viewSize.height);
					// The W/L readout shows only during a middle-button drag; width is max-min and
					// level is their integer mean.
					if (showWL && inWL) {
						int width = scene.window_max - scene.window_min;
						int level = (scene.window_max + scene.window_min)/2;
						TPortAnnot.annotDraw(gr, viewSize.width - 90, viewSize.height - 11, "W:" + width+ "L:" + level);
					}
				}

				if (scene.selection > 0) {
					gr.setColor(selectColor);
					gr.drawRect(0, 0, viewSize.width - 1, viewSize.height - 1);
				}

			}
		}
		// Children are painted only when requested; otherwise this override skips them.
		if ( hasChildren ) {
			paintChildren( gr );
		}
	}

	Dimension viewSize = new Dimension();
	AffineTransform viewTransform = new AffineTransform();
	IndexColorModel  indexColorModel;
	BufferedImage finalimage;
	Image offScreen;
	int old_max;
	int old_min;
	BufferedImage oldimgSet = null; 

	private void jbInit() throws Exception {
		setBackground(Color.black);
		setForeground(Color.white);
		// With double buffering off, paint clears the view to black itself before drawing.
		setDoubleBuffered(false);
		setOpaque(false);
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				mykeyPressed(e);
			}
		});
		this.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}
			public void mouseReleased(MouseEvent e) {
				// Taking focus on release lets the arrow keys reach mykeyPressed.
				TPort.this.requestFocus();
				inWL = false;		
			}
		});
		this.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				this_mouseDragged(e);
			}
		});
	}

	int pressX,pressY;
	int mouseModifiers;
	void this_mouseDragged(MouseEvent e) {
		if (0 != (mouseModifiers & InputEvent.BUTTON1_MASK)) {
			//pan
			scene.pan_x = orig_panX + (e.getX() - pressX) / (double) getWidth();
			scene.pan_y = orig_panY + (e.getY() - pressY) / (double) getHeight();
			// Pan limit grows with zoom: at zoom 4 the image centre can move 1.8 view widths or
			// heights from the middle.
			double max_pan = 0.9 * Math.sqrt(scene.zoom);
			if (scene.pan_x > max_pan)
				scene.pan_x = max_pan;
			else if (scene.pan_x < -max_pan)
				scene.pan_x = -max_pan;
			if (scene.pan_y > max_pan)
				scene.pan_y = max_pan;
			else if (scene.pan_y < -max_pan)
				scene.pan_y = -max_pan;
			repaint();
		}
		if (0 != (mouseModifiers & InputEvent.BUTTON2_MASK)) {
			//level
			int delta_level= e.getY() - pressY;
			int delta_width = pressX - e.getX();
			// In linear mode, vertical drag shifts both bounds (level) and horizontal drag spreads
			// them (width). Dragging 10 px left widens the window by 20.
			if (wlDir == 0) {
				scene.window_max = orig_w_max + delta_level + delta_width;
				scene.window_min = orig_w_min + delta_level - delta_width;
			} else {
				int width = orig_w_max - orig_w_min;
				int level = (orig_w_max + orig_w_min)/2;
				width = KResponseCurve.response(width, delta_width);
				level = KResponseCurve.response(level, delta_level);
				scene.window_max = level+ width/2;
				scene.window_min = level- width/2;
			}
			// When max falls to or below min, min moves to their midpoint and max sits one below
			// it. fillRGB then skips its ramp loop.
			if (scene.window_max <= scene.window_min) {
				scene.window_min = (scene.window_max + scene.window_min)/2;
				scene.window_max = scene.window_min - 1;
			}
			repaint();
		}

		if (0 != (mouseModifiers & InputEvent.BUTTON3_MASK)) {
			//zoom
			double delta = 1 + (pressY - e.getY()) / 100.0;
			if (delta <= 0)
				delta = 0.01;
			scene.zoom = orig_zoom * delta;
			if (scene.zoom < 0.1)
				scene.zoom = 0.1;
			if (scene.zoom > 20)
				scene.zoom = 20;
			repaint();
		}
	}

	int orig_w_max = 0;
	int orig_w_min = 0;
	double orig_zoom = 0;
	double orig_panX = 0;
	double orig_panY = 0;

	void this_mousePressed(MouseEvent e) {
		pressX = e.getX();
		pressY = e.getY();
		orig_w_max = scene.window_max;
		orig_w_min = scene.window_min;
		orig_zoom = scene.zoom;
		orig_panX = scene.pan_x;
		orig_panY = scene.pan_y;

		// Buttons are read at press time, so the drag keeps its pan, window or zoom action even if
		// modifiers change mid-drag.
		mouseModifiers = e.getModifiers();
		if (0 != (mouseModifiers & InputEvent.BUTTON2_MASK)) {
			inWL = true;
		}
		
	}
	/**
	 * Right starts cine and left stops it; up and down rotate by 0.2 degrees per press.
	 */
	public void mykeyPressed(KeyEvent e) {
		if (cineEnabled) {
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				setCine(true);
				repaint();
			}
			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				setCine(false);
				repaint();
			}
		}
		if (rotateEnabled) {
			if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				scene.rotate -= 0.2;
				repaint();
			}
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				scene.rotate += 0.2;
				repaint();
			}
		}
	}

	private String namedColorMap;
	private int[] colorMap = GrayScale;
	private boolean autoLeveled;
	private boolean showWL = true;
	private boolean inWL = false;
	private boolean useModalityInfo = true;

	/**
	 * Returns the image-space rectangle {x0, y0, x1, y1} seen on screen. It builds the same chain
	 * as paint but without rotation.
	 */
	public static double[] panZoomToDicom(double pan_x, double pan_y,
			double zoom, int imgW, int imgH, int scrW, int scrH) {
		double normx = (double) scrW / imgW;
		double normy = (double) scrH / imgH;
		double norm = normx>normy?normy:normx;
		// With no pan and unit zoom, the whole image is returned without inverting the transform.
		if (pan_x == 0 && pan_y == 0 && zoom == 1) {
			return new double[] {0, 0, imgW, imgH};
		}
		AffineTransform transform = new AffineTransform();
		transform.setToIdentity();
		transform.translate(scrW / 2, scrH / 2);
		transform.translate(pan_x * scrW, pan_y * scrH);
		transform.scale(norm, norm);  //fit screen
		transform.scale(zoom, zoom);             	// ZOOM
		transform.translate(-imgW / 2, -imgH / 2);
		double[] screen = new double[] {0, 0, scrW, scrH};
		double[] img = new double[4];
		try {
			transform.inverseTransform(screen, 0, img, 0, 2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.out.println("img map = (" + img[0] + "," + img[1] + ")-(" + img[2] + "," + img[3] + ")");
		return img;
	}

	public void setNamedColorMap(String namedColorMap) {
		this.namedColorMap = namedColorMap;
		colorMap = ColorTable.getColorTable(namedColorMap);
		oldimgSet = null;
	}

	public String getNamedColorMap() {
		return namedColorMap;
	}

	public void setDoubleBuffered(boolean doubleBuffered) {
		super.setDoubleBuffered(doubleBuffered);
	}

	public boolean isDoubleBuffered() {
		return super.isDoubleBuffered();
	}

	public void autoLevel() {
		// frame indexes the set directly here, so it must be within range.
		int[] b;
		System.out.println("In TPort, frame= "+frame);
		System.out.println("In TPort, imgSet.length()= "+imgSet.length);
		if ( useDMImage )
			b = calcMinMax(dmImgSet[frame], 10);
		else
			b = calcMinMax(imgSet[frame], 10);
		// The current window is saved before it is overwritten, so resetLevel can restore it.
		saved_min = getWindowMin();
		saved_max = getWindowMax();
		autoLeveled = true;
		setWindowMin(b[0]);
		setWindowMax(b[1]);
	}

	public void byteSwap(){
		BufferedImage images[] = getImages();
		for(int x=0; x<images.length; x++){
			DataBuffer db = images[x].getRaster().getDataBuffer();
			// Swaps the two bytes of each 16-bit sample, so 0x1234 becomes 0x3412. Int buffers
			// have their 16-bit halves swapped instead.
			if(db instanceof DataBufferShort){
				short[] data = ((DataBufferShort)db).getData();
				for(int i=0; i<data.length; i++)
					data[i] = (short)(
							((data[i]&0xFF)<<8)|
							((data[i]&0xFF00)>>8));
			} else if (db instanceof DataBufferUShort){
				short[] data = ((DataBufferUShort)db).getData();
				for(int i=0; i<data.length; i++)
					data[i] = (short)(
							((data[i]&0xFF)<<8)|
							((data[i]&0xFF00)>>8));
			} else if (db instanceof DataBufferInt){
				int[] data = ((DataBufferInt)db).getData();
				for(int i=0; i<data.length; i++)
					data[i] = ((data[i]&0xFFFF)<<16)|
							((data[i]& ~0xFFFF)>>>16);
			} else
				System.out.println("Unknown data buffer type");
			System.out.println("Done with byte swaping");
			setImages(images);
			repaint();
		}
	}

	public void resetLevel() {
		setWindowMin(saved_min);
		setWindowMax(saved_max);

		autoLeveled = false;
	}

	/**
	 * Get minimum and maximum pixel values.
	 * @param img
	 */
	public static int[] calcMinMax( DMImage img ) {
		return calcMinMax( img, 1 );
	}
	
	/**
	 * Get minimum and maximum pixel values.
	 * @param img
	 */
	public static int[] calcMinMax( DMImage img, int skip ) {
		return calcMinMax( img.getPixelData(), skip );
	}
	
	/**
	 * Get minimum and maximum pixel values.
	 * @param img
	 */
	public static int[] calcMinMax( BufferedImage img ) {
		return calcMinMax( img, 1 );
	}

	/**
	 * Calc min and max values operating on every small Y and X 
	 * Requires raster access
	 * @param img
	 * @param skip iteration
	 * @return int[] of min and max
	 */
	public static int[] calcMinMax( BufferedImage img, int skip ) {
		
		int[] data = new int[1];
		int[] minmax = new int[2];

		minmax[1] = Integer.MIN_VALUE;
		minmax[0] = Integer.MAX_VALUE;

		for( int y = 0; y < img.getHeight(); y+=skip ) {
			for( int x = 0; x < img.getWidth(); x+=skip) {
				
				data = img.getRaster().getPixel( x, y, data );

				if ( minmax[0] > data[0] )
					minmax[0] = data[0];
				if ( minmax[1] < data[0] )
					minmax[1] = data[0];
				
			}
		}
		
		return minmax;
	}
	
	public void setAutoLeveled(boolean autoLeveled) {
		if (autoLeveled)
			autoLevel();
		else
			resetLevel();
	}

	public boolean isAutoLeveled() {
		return autoLeveled;
	}

	public void setShowWL(boolean showWL) {
		this.showWL = showWL;
	}

	public boolean isShowWL() {
		return showWL;
	}

}
