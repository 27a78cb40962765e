package com.ge.med.terra.tap.dm.sessionFile;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A simple java image viewer panel
 */
class jport extends JPanel {

  private scene   viewState = new scene();
  Object r_hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;

  /**
   * Shows the images in a test frame; closing the frame exits the program.
   * @param imgs images to show, may be null
   */
  public static void display(final BufferedImage[] imgs) {
    JFrame tframe = new JFrame("TEST JPORT") {
        protected void processWindowEvent(WindowEvent e) {
          enableEvents(AWTEvent.WINDOW_EVENT_MASK);
          super.processWindowEvent(e);
          if (e.getID() ==  WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
          }
        }
    };
     jport jport1 = new jport();
     if (imgs != null){
       jport1.setImages(imgs);
     }
     tframe.getContentPane().add(jport1);
     tframe.setSize(300, 300);
     tframe.setVisible(true);
  }
  public jport() {
    resetTransForm();
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Increment the current image number
   */
  void cineStep(){
     if (imgSet == null) return;
     frame++;
     frame = frame%imgSet.length;
     repaint();
  }

  /**
   * Set the rate at which the images are stepped onwards while the cine
   * is running.
   * @param delay the rate in milliseconds
   */
  public void setCineRate(int delay){
    cineRate = delay;
    if (timer1 != null) timer1.setDelay(delay);
  }

  public boolean getCine(){
    return cine;
  }
  
  /** Change the state on the cine. This starts and stops the simple
   * timer that changes the image number and repaints the panel.
   * @param cine boolean to turn on the cine
   */
  public void setCine( boolean cine ){
    this.cine = cine;
     if (timer1 == null){
       timer1 = new Timer(cineRate, new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           cineStep(); // perform a cine step every timer tick
         }
       });
     }
     if (cine){
       timer1.start();
     }
     else {
       timer1.stop();
     }
  }
  public void resetTransForm() {
    // initial values of zoom, w,l, pan etc.
    viewState.zoom = 1.4;
    viewState.window_min = 0;
    viewState.window_max = 255;
    viewState.pan_x = 0;  // a fraction of half the width ie -1,1 vals
    viewState.pan_y = 0; // +ve 1 is move image to right
    frame = 0;
    viewState.rotate = 0; // degrees
  }
  // Set the array of images that are being displayed
  public void setImages (BufferedImage [] imgSet ){
    this.imgSet = imgSet;
  }
  byte[] redLut  = new byte[65536];
  byte[] greenLut= new byte[65536];
  byte[] blueLut = new byte[65536];
  private void fillRGB(){
    int i;
    if (viewState.window_min < 0) viewState.window_min =0;
    if (viewState.window_max < 0) viewState.window_max =0;

    for (i=0; i<viewState.window_min; i++) {redLut[i] = greenLut[i] = blueLut[i]=0;}
    for (i=viewState.window_min; i<viewState.window_max; i++) {
      redLut[i] = greenLut[i] = blueLut[i]=
          (byte)(255*(i-viewState.window_min)/(viewState.window_max-viewState.window_min));
    }
    for (i=viewState.window_max; i<65536; i++) {redLut[i] = greenLut[i] = blueLut[i]=(byte)255;}
  }
  private int frame; // which image is shown
  private boolean cine = false; // should image number be incremented
  private int cineRate = 100; // how quickly should this go
  Timer timer1;
  long[] frameTimes = new long[10];
  int timeIndex=0;
  public void paint( Graphics gr )
  {
    frameTimes[timeIndex] = System.currentTimeMillis();
    getSize(panelSize);
    int size = (panelSize.width < panelSize.height) ? panelSize.width : panelSize.height;
    Graphics2D g2 = (Graphics2D)gr.create();
    fillRGB();

    // do the transform.
    transform.setToIdentity();
    transform.translate( panelSize.width / 2, panelSize.height / 2 );
    transform.rotate( viewState.rotate * Math.PI / 180.0 );
    transform.scale( viewState.zoom, viewState.zoom );
    transform.translate(viewState.pan_x * panelSize.width / 2., viewState.pan_y * panelSize.height / 2.);
    transform.translate( -panelSize.width / 2, -panelSize.height / 2 );
    g2.transform( transform );

    if (imgSet != null){
      if (imgSet[frame].getColorModel().getPixelSize() == 16){
        // create a colour model using 16 bits
        IndexColorModel cm = new IndexColorModel(16, 65536, redLut, greenLut, blueLut);
        // build the colour image using the supplied raster - what about alpha, could be a problem.
        finalimage = new BufferedImage(cm, imgSet[frame].getRaster(), false, null);
      }
      else{
        finalimage = imgSet[frame];
      }
      gr.clearRect(0, 0, panelSize.width, panelSize.height);
      g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, r_hint);
      g2.drawImage(finalimage, (panelSize.width-size)/2, (panelSize.height-size)/2, size, size, null);
    }
    g2.dispose();
    paintChildren(gr);
    timeIndex++;
    timeIndex = timeIndex%frameTimes.length;
    if (timeIndex == 0){
      long average=0;
      for (int i=0; i<frameTimes.length-1; i++){
         average += frameTimes[timeIndex+1]-frameTimes[timeIndex];
      }
    }
  }

  public class scene {
    public double  zoom;
    public int  window_min, window_max;
    public double pan_x, pan_y;
    public double rotate;
  };
  Dimension panelSize = new Dimension();
  AffineTransform transform = new AffineTransform();
  BufferedImage finalimage; // the image that actually gets displayed, after 16 bit conversion.
  // Note that the mouse position at the time the first
  // button click is made.
  private BufferedImage [] imgSet;
  int mx, my, mouse;
  //Component initialization
  private void jbInit() throws Exception  {
     addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(KeyEvent e) {
           mykeyPressed(e);
        }
     });
     addMouseListener(new java.awt.event.MouseAdapter() {

        public void mousePressed(MouseEvent e) {
           this_mousePressed(e);
        }

        public void mouseReleased(MouseEvent e) {
           grabFocus();
        }
     });
     addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

        public void mouseDragged(MouseEvent e) {
           this_mouseDragged(e);
        }
     });
  }
	void this_mouseDragged(MouseEvent e){
		if (0 != (mouse & MouseEvent.BUTTON1_MASK)) {
			viewState.pan_x = orig_pan_x + ((e.getX() - mx)/100.);
			viewState.pan_y = orig_pan_y + ((e.getY() - my)/100.);
			repaint();
		}
		if (0 != (mouse & MouseEvent.BUTTON2_MASK)) {
			int delta_level = (e.getY()-my);
			int delta_width = (mx-e.getX());
			viewState.window_max = orig_w_max + delta_level + delta_width;
			viewState.window_min = orig_w_min + delta_level - delta_width;
			if (viewState.window_max <= viewState.window_min) {
				viewState.window_min = (viewState.window_max + viewState.window_min)/2;
				viewState.window_max = (viewState.window_min -1);
			}
			repaint();
		}
		if (0 != (mouse & MouseEvent.BUTTON3_MASK)) {
			double delta = 1 + (my - e.getY())/100.;
			if (delta <= 0 ) delta = .01;
			viewState.zoom = orig_zoom * delta;
			if (viewState.zoom < .001) viewState.zoom = .001;
			if (viewState.zoom > 20) viewState.zoom = 20;
			repaint();
		}
	}
  int orig_w_max=0, orig_w_min=0;
  double orig_zoom = 0;
  double orig_pan_x = 0, orig_pan_y = 0;
	void this_mousePressed(MouseEvent e) {
		mx = e.getX(); // store the start coordinates of the mouse drag
     my = e.getY();
     orig_w_max = viewState.window_max; // store image properties at time of first mouse event
     orig_w_min = viewState.window_min;
     orig_zoom = viewState.zoom;
     orig_pan_x = viewState.pan_x;
     orig_pan_y = viewState.pan_y;
     mouse = e.getModifiers(); // need to store this, since it won't be set during other motion events
  }

  public void mykeyPressed(KeyEvent e) {
  	if (e.getKeyCode() == KeyEvent.VK_RIGHT){
  		setCine(true);
  		repaint();
  	}
  	if (e.getKeyCode() == KeyEvent.VK_LEFT){
  		setCine(false);
  		repaint();
  	}
  	if (e.getKeyCode() == KeyEvent.VK_DOWN){
  		viewState.rotate -= .2;
  		repaint();
  	}
  	if (e.getKeyCode() == KeyEvent.VK_UP){
  		viewState.rotate += .2;
  		repaint();
  	}
  }
}
