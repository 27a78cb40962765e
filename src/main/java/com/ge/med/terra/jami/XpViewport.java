/*
 * An abstract Swing panel base for image viewports that counts repaint requests and paint calls,
 * and tells registered paint listeners after each paint. It answers capability queries by checking
 * its own runtime class and gives default no-op annotation behaviour for subclasses to override.
 * Printing works through clone(): getPrintable wraps the clone in a nested printable that renders
 * it offscreen, fitted to the page while keeping its aspect ratio. Nested helpers adapt one frame
 * of a multi-image operation to XpImage, dispatch int property changes as a Runnable, and give an
 * index colour model a content-based hash.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.Capable;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.DelayedPrintCapable;
import com.ge.med.idc.DicomPrintable;
import com.ge.med.idc.PaintStatCapable;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.filter.XpMultiImageOp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class XpViewport extends JPanel implements AnnotCapable, PaintStatCapable, DelayedPrintCapable, Replicable {
    /**
     * Shared counter for viewport ids; each instance takes its current value and then increments
     * it.
     */
    private static long portIdCnt = 100;
    private long _paintCount = 0;
    private boolean autoRepaint = true;
    private long _repaintCount = 0;
    /**
     * The first viewport built gets id 100, the second 101, and so on.
     */
    private long portId = portIdCnt++;

    static { 
	// Runs once when the class loads, before any viewport exists; setting the verbose property to
	// any value dumps all properties.
	com.ge.med.idc.XjLoader.initialize();
	if (XpPropertiesManager.getProperty("jami.verbose")!=null) {
	    XpPropertiesManager.printProperties();
	}
    }

    public XpViewport() {
	setBackground(Color.black);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, 
				      Object newValue, Object propagationId) {

	// Only listeners registered for this property name are called; listeners added for all
	// properties are not reached here.
	java.beans.PropertyChangeListener[] pcls = getPropertyChangeListeners(propertyName);
	if (pcls != null) {
	    // One event carrying the propagation id is shared by all listeners, and it is sent even
	    // when old and new values are equal.
	    PropertyChangeEvent pce = new PropertyChangeEvent(this, propertyName, oldValue, newValue);		
	    pce.setPropagationId(propagationId);
	    for (int i=0; i < pcls.length; ++i) {
		pcls[i].propertyChange(pce);
	    }
	}
    }

    /**
     * Returns this only when the named class or interface is implemented by this object's class;
     * an unknown class name is caught and yields null.
     */
    public Capable getCapable(String capableIFName) {
	try {
	    Class cap = this.getClass();
	    Class cl = Class.forName(capableIFName);
	    if (cl.isAssignableFrom(cap) && cl.isInstance(this)) {
		return this;
	    }
	} catch(ClassNotFoundException ex) {
	}
	return null;
    }

    public final long getPortId() {
	return portId;
    }

    /**
       Convenience function to take care of repainting.
       <p>Every repaint request will increment a repaint counter which can be obtained by calling getRepaintCount()
       @see #getRepaintCount */
    public final void request_repaint() {
        // repaint() only queues a request, so several requests may merge into one paint while this
        // counter still rises once per call.
        repaint();
        ++_repaintCount;
    }

    /**
     * Lets paint() skip the listener list cheaply; addPaintListener and removePaintListener keep
     * it in step with plList.
     */
    private boolean hasPaintListeners = false;

    /**
     * Change automatic repainting status.
     * @param autoRepaint true iff repainting takes place automatically.
     */
    public void setAutoRepaint(boolean autoRepaint) {
	this.autoRepaint = autoRepaint;
    }

    /**
     * Are we supposed to automatically repaint?
     */
    public final boolean isAutoRepaint() { return autoRepaint; }

    /**
     * When auto repaint is off, nothing is queued and callers must call request_repaint
     * themselves.
     */
    public final void auto_repaint() {
	if (autoRepaint) {
	    request_repaint();
	}
    }

    /** Get the number of repaint requests that have been requested so far
     */
    public final long getRepaintCount() {return _repaintCount;}

    /** Populate the viewport. You should override this method to perform whatever operations you want the viewport to do. */
    public abstract void refreshContents();

    /** 
     * Get the visual objects useful in making the keyframe of the series.
     */
    public abstract XpMedicalImage[] getImages();

    /** 
     * Get the ith visual object useful in making the keyframes of the series.
     */
    public abstract XpImage getImageAt(int index);

    public void paintComponent(Graphics g) {
	super.paintComponent(g);
	// Counts actual paint calls, which can be fewer than the requests counted in _repaintCount.
	++_paintCount;
    }

    public void paint(Graphics g) {
	super.paint(g);

	// Listeners run after super.paint has drawn the component, its border and its children; null
	// entries are skipped because addPaintListener accepts null.
	if (hasPaintListeners) {
	    int len = plList.size();
	    for (int i=0; i < len; ++i) {
		PaintListener pl = (PaintListener)plList.get(i);
		if (pl != null) {
		    pl.paintComplete(this);
		}
	    }
	}

    }

    public long getPaintCount() {
	return _paintCount;
    }

    /**
     * Depth-first walk that stops descending at a match, so matches nested inside a match are not
     * collected; if this viewport itself matches, the list holds only it.
     */
    protected void addContainedRootVcs(ArrayList list, Component c, Class cl) {
	if (cl.isInstance(c)) {
	    list.add(c);
	    return;
	}
	if (c instanceof Container) {
	    Component[] children = ((Container)c).getComponents();
	    for (int i=0; i < children.length; ++i) {
		addContainedRootVcs(list, children[i], cl);
	    }
	}
    }

    /**
     * Builds a fresh list on each call, so the iterator reflects the component tree at call time.
     */
    public final Iterator getVcIterator(Class cl) {
	ArrayList sceneList = new ArrayList();
	addContainedRootVcs(sceneList, this, cl);
	return sceneList.iterator();
    }

    /**
     * Annotation defaults: queries return null or false and setters do nothing until a subclass
     * overrides them.
     */
    @Override
    public String[] getAnnotationGroups() {	
	return null;
    }

    public String[] getAnnotationItems() {
	return null;
    }

    @Override
    public String[] getAnnotationItems(String agName) {
	return null;
    }

    @Override
    public void setAnnotationGroup(String agName, boolean activate) {
    }

    @Override
    public void setAnnotationItems(String[] annoItems, boolean activate) {
    }

    @Override
    public void queryAnnotationItems(String[] annoItems, boolean[] queryRes) {
    }

    @Override
    public boolean queryAnnotationItem(String aiName) {
	return false;
    }

    @Override
    public void setAnnotationVisible(boolean annotVisible) {
    }

    @Override
    public boolean isAnnotationVisible() {
	return false;
    }

    @Override
    public void setAnnotationGenerator(Class generatorClass,
				       java.util.Properties prop) {
    }
    @Override
    public XpAnnotationGenerator getAnnotationGenerator() {
	return null;
    }

    @Override
    public void setAnnotationColor(Color color) {
    }

    @Override
    public Color getAnnotationColor() {
	return null;
    }

    private String lang = "en";
    /**
     * The language is stored before the hook runs, so getAnnotationLanguage returns it even when
     * the hook ignores it; the default is "en".
     */
    public final void setAnnotationLanguage(String lang) {
	this.lang = lang;
	applyAnnotationLanguage(lang);
    }
    public final String getAnnotationLanguage() { return lang; }
    protected void applyAnnotationLanguage(String lang) {
    }

	public void setComponentCreator(ComponentCreator creator) {
		// Always throws.
		throw new UnsupportedOperationException("Method setComponentCreator() not yet implemented.");
	}
    /**
       Release resources held by the viewport.
    */
    public void dispose() {}

    /**
     * Clear the contents
     */
    public void clearGraphics() {
    }
    
    /**
     * The default returns null, which makes getPrintable return null unless a subclass overrides
     * clone.
     */
    public Object clone() {
	return null;
    }
    
    public Printable getPrintable() {
	// The clone, not this viewport, is handed to the printable.
	Object vpo = clone();
	if (vpo != null) {
	    XpViewport vpClone = (XpViewport)vpo;
	    return new VpDicomPrintable(vpClone);
	}
	return null;
    }
    
    private static class VpDicomPrintable implements DicomPrintable {
	private XpViewport vp = null;
	private XpComponentSave cs = new XpComponentSave();
	public VpDicomPrintable(XpViewport vp) {
	    this.vp = vp;
	}
	
	public String getESIString() {
	    return null;
	}
	
	public String getOriginalImagePath() {
	    return null;
	}
	
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
	    // Only page index 0 exists.
	    if (pageIndex > 0) return Printable.NO_SUCH_PAGE;
	    int w = (int) pageFormat.getImageableWidth();
	    int h = (int) pageFormat.getImageableHeight();
	    int x = (int) pageFormat.getImageableX();
	    int y = (int) pageFormat.getImageableY();
	    
	    // preserve ratio:
	    int vp_w, vp_h;
	    vp_w = vp.getWidth();
	    vp_h = vp.getHeight();
	    // Example on a 500x700 imageable area: a 400x200 viewport gives ratio 2.0 and nw 1400 >
	    // 500, so the width is fitted with h 250. A 200x400 viewport gives ratio 0.5 and nw 350,
	    // so the height is fitted with w 350 and center_x 75.
	    double ratio = (double) vp_w / vp_h;
	    double nw = h*ratio;
	    double nh = w/ratio;
	    int center_x = 0;
	    if (nw > w) {
		h = (int) nh; // fit the width
	    } else {
		center_x = (int) (0.5*(w-nw));
		w = (int) nw; // fit the height
	    }
	    
	    Graphics2D g2 = (Graphics2D) g;
	    // The clone is rendered at the fitted size, so drawImage below needs no scaling.
	    BufferedImage bi = cs.renderOffscreen(vp, w, h, BufferedImage.TYPE_INT_BGR);
	    
	    // Moves the origin to the imageable corner plus the horizontal centring offset; a
	    // width-fitted image sits at the top of the area.
	    g2.translate(x + center_x, y);
	    
	    g2.drawImage(bi, 0, 0, null);
	    
	    return Printable.PAGE_EXISTS;
	}
    }
    
    /**
       IndexColorModel whose hash code is derived from the colour map array and its first and last entries.
    */
    public static class JamiIndexColorModel extends IndexColorModel {
	private int hash = 0;
	public JamiIndexColorModel(int[] cMap) {
	    // 16-bit indices, one entry per map element, no alpha, no transparent pixel, ushort
	    // transfer type.
	    super(16, cMap.length, cMap, 0, false, -1, DataBuffer.TYPE_USHORT);
	    int first = cMap[0];
	    int last = cMap[cMap.length-1];
	    // The array part is content-based, so two arrays with the same contents hash the same.
	    hash = java.util.Arrays.hashCode(cMap)+first+last;
	}
	public int hashCode() {
	    return hash;
	}
    }

    /**
     * Each getter fetches the frame at imageIndex from the operation on every call rather than
     * caching it.
     */
    protected static class MultiImageOpImage implements XpImage {
	private XpMultiImageOp miop = null;
	private int imageIndex = -1;
	public MultiImageOpImage(XpMultiImageOp miop, int index) {
	    this.miop = miop;
	    this.imageIndex = index;
	}
	public RenderedImage getPixelData() {
	    XpImage frame;
	    frame = miop.getFrame(imageIndex);
	    return frame.getPixelData();
	}
	public double getPixelDimensionX() {
	    return miop.getFrame(imageIndex).getPixelDimensionX();
	}
	public double getPixelDimensionY() {
	    return miop.getFrame(imageIndex).getPixelDimensionY();
	}
	public XpSlice getSlice() {
	    return miop.getFrame(imageIndex).getSlice();
	}
	public double getDefaultWindowWidth() {
	    return miop.getFrame(imageIndex).getDefaultWindowWidth();
	}
	public double getDefaultWindowLevel() {
	    return miop.getFrame(imageIndex).getDefaultWindowLevel();
	}
	public double getRescaleIntercept() {
	    return miop.getFrame(imageIndex).getRescaleIntercept();
	}
	public double getRescaleSlope() {
	    return miop.getFrame(imageIndex).getRescaleSlope();
	}
	public double getAzimuth() {
	    return miop.getFrame(imageIndex).getAzimuth();
	}
    }

    protected  static class IntValueDispatcher implements Runnable {
	/**
	 * MIN_VALUE is also passed as the old value, and Swing drops int changes whose old and new
	 * values are equal, so a newVal of MIN_VALUE fires nothing.
	 */
	private int newVal = Integer.MIN_VALUE;
	private String propName = null;
	private JComponent jc = null;
	public IntValueDispatcher(String propName) {
	    this.propName = propName;
	}
	/**
	 * Must be called before run(); run() clears jc, so a second run without new values does
	 * nothing.
	 */
	public void setValues(JComponent jc, int newVal) {
	    this.newVal = newVal;
	    this.jc = jc;
	}
	public void run() {
	    if (jc != null) {
		jc.firePropertyChange(propName, Integer.MIN_VALUE, newVal);
		jc = null;
	    }
	}
    }

    /**
     * Register the paint listener.
     */
    public final void addPaintListener(PaintListener pl) {
	// Duplicates are kept, so a listener added twice is told twice per paint.
	plList.add(pl);
	hasPaintListeners = true;
    }
    /**
       Remove the paintListener by object identity.
    */
    public final void removePaintListener(PaintListener pl) {
	// Removes one matching occurrence; the flag drops only when the list is empty.
	plList.remove(pl);
	if (plList.size() <= 0) {
	    hasPaintListeners = false;
	}
    }
    private java.util.List plList = new ArrayList();
}
