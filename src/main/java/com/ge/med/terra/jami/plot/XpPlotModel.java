package com.ge.med.terra.jami.plot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The model of an XpPlotter, a container of XpWaveformSources.<br>
 * 
 * By using the static method getDynamicDemoModel instances of this class can represent
 * dynamic information, while getDemoModel will cause a static representation to be created.
 */
public class XpPlotModel implements PropertyChangeListener {

	/**
	 * The PropertyChangeSupport object for which we delegate the change notifications.
	 */
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	/** Holds value of property waveforms. */
	private List waveforms;

	/**
	 * Limits start at opposite infinities so the first waveform's values replace them. With no
	 * waveforms they stay infinite.
	 */
	private float minDataX = Float.POSITIVE_INFINITY;
	private float maxDataX = Float.NEGATIVE_INFINITY;

 	private float minDataY = Float.POSITIVE_INFINITY;
	private float maxDataY = Float.NEGATIVE_INFINITY;

	 	/**
	 	 * Grows by 6 for each dashed waveform: the second gets a 6/6 dash, the third 12/12.
	 	 * clearWaveforms does not reset it.
	 	 */
	 	private float dashVal = 6.f;

	private int colorIndex = 0;

	/**
	 * Colours are assigned in order and wrap around, so the seventh waveform is red again.
	 */
	private Color[] colorPalette = {Color.red, Color.magenta, Color.green, Color.blue, Color.black, Color.cyan};

	private boolean manualNotify = false;

/** Creates new empty XpPlotModel */
	public XpPlotModel() {

		waveforms = new ArrayList();
	}

/**
* This provides a demonstration model
* for an XpPlotter.
*
* @return a reference to a XpPlotModel.
*/
	public static XpPlotModel getDemoModel() {

		int nPts = 80;
		float x = 0f;
		float dx = (float)(Math.PI*2.d/(double)nPts);

		List pts = new ArrayList();
		List pts2 = new ArrayList();

  		// Steps through 0 to 2π in 2π/80 increments. The sine is shifted down by 2, to the range
  		// -3..-1, so it sits below the cosine at -1..1.
  		for (x = 0f; x <  Math.PI*2.d; x += dx) {
			Point2D ps = new Point2D.Float(x, (float)Math.sin((double)x)-2.f);
			pts.add(ps);
			Point2D pc = new Point2D.Float(x, (float)Math.cos((double)x));
			pts2.add(pc);

    	}

		XpPlotModel newPM = new XpPlotModel();
		newPM.addWaveform(pts, "Sine  ");
		newPM.addWaveform(pts2, "Cosine");

		return newPM;
	}

	/**
	* This provides a dynamic demonstration model
	* for an XpPlotter.
	*
	* @return a reference to a XpPlotModel.
	*/
	public static XpPlotModel getDynamicDemoModel() {

		XpPlotModel newPM = new XpPlotModel();

		newPM.addWaveform(XpDynamicWaveform.getDemoDynamicWaveform());

		return newPM;
	}
	/**
		* This provides a model for an XpPlotter holding a dynamic
		* waveform read from the given address.
		*
		* @return a reference to a XpPlotModel.
		*/
		public static XpPlotModel getDynamicURLModel(String name, String urlAddr) {

			XpPlotModel newPM = new XpPlotModel();

			newPM.addWaveform(XpDynamicWaveform.getURLDynamicWaveform(name, urlAddr));

			return newPM;
		}

	/** Getter for property waveform.
	 * @return Value of property waveform.
	 *
	 */
	public Iterator getWaveforms() {
		return waveforms.iterator();
	}



/**
* Adds a waveform to this XpPlotModel.
* it will also update the global model limits and change color.
*
* If a second waveform is added then this waveform will be made
* dashed.
*
* @param mw the waveform to add.
*
*/


	public void addWaveform(XpWaveformSource mw) {
		waveforms.add(mw);
		// Limits are recomputed over all waveforms, including the one just added.
		globalLimits();

		float[] dash = new float[2];
		BasicStroke newStroke = null;
		// Only the first waveform gets a solid stroke. After clearWaveforms the next one added is
		// solid again.
		if (waveforms.size() > 1) {
			dash[0] = dashVal;
			dash[1] = dashVal;
			dashVal += 6.f;
			newStroke = new BasicStroke(1.f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.f, dash, 0.f);
		} else {
			newStroke = new BasicStroke();
		}
		mw.setStroke(newStroke);

		mw.setColor(colorPalette[colorIndex]);
		colorIndex++;
		if (colorIndex == colorPalette.length) colorIndex = 0;
		// The model listens to each waveform, so a change in one recomputes the limits and
		// notifies listeners.
		mw.addPropertyChangeListener(this);
		notifyChange();
	}


/**
* Adds a waveform to this XpPlotModel.
* it will also update the global model limits and change color.
*
* If a second waveform is added then this waveform will be made
* dashed.
*
* @param waveform the collection of data to add.
* @param name the name of the waveform being added.
*
*/


	public void addWaveform(List waveform, String name) {
		XpWaveform mw = new XpWaveform(waveform, name);
		addWaveform(mw);
	}

 	private void globalLimits() {
		minDataX = Float.POSITIVE_INFINITY;
		maxDataX = Float.NEGATIVE_INFINITY;
 		minDataY = Float.POSITIVE_INFINITY;
		maxDataY = Float.NEGATIVE_INFINITY;

		Iterator i = getWaveforms();
		while (i.hasNext()) {
      		XpWaveformSource mw = (XpWaveformSource)i.next();
      	    updateLimits(mw);
		}
	}

	private void updateLimits(XpWaveformSource mw) {
		    	float maxX = mw.getMaxX();



      	    if (mw.getMinX() < minDataX) minDataX =mw.getMinX();
			if (maxX > maxDataX) maxDataX = maxX;
 			if (mw.getMinY() < minDataY) minDataY = mw.getMinY();
			if (mw.getMaxY() > maxDataY) maxDataY = mw.getMaxY();
	}

	/**
	* Remove all waveforms from this model.
	*
	*/


	public void clearWaveforms() {
		// The limits are left as they were; the next add or waveform change recomputes them.
		colorIndex = 0;
		Iterator i = getWaveforms();
		while (i.hasNext()) {
			((XpWaveformSource)i.next()).removePropertyChangeListener(this);
		}
		waveforms.clear();
		notifyChange();
	}

	private void notifyChange() {
		  if (!manualNotify){
		  	notifyListeners();
      }
	}

/**
* Notifies all parties that change of status has occurred.
*
*/
  	public final void notifyListeners() {
		// With null old and new values, PropertyChangeSupport always fires the event.
		pcs.firePropertyChange(new PropertyChangeEvent(this, "ModelProperty", null, null));
  	}


	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		pcs.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		pcs.removePropertyChangeListener(pcl);
	}


	public float getMinX() {
		return minDataX;
	}

	/**
	 * The single-limit setters do not notify, and any later recomputation of limits overwrites
	 * them. The range setters notify.
	 */
	public void setMinX(float _minX) {
		this.minDataX = _minX;
	}

	/** Getter for property maxX.
	 * @return Value of property maxX.
	 *
	 */
	public float getMaxX() {
		return maxDataX;
	}
	/** Setter for property maxX.
	 * @param _maxX New value of property maxX.
	 *
	 */
	public void setMaxX(float _maxX) {
		this.maxDataX = _maxX;
	}

	/**
	* Convenience method that sets the minimum and maximum domain
	* data value bounds.
	*
	* @param _minX minimum value of domain.
	* @param _maxX maximum value of domain.
	*/
	public void setXRange(float _minX, float _maxX) {
		setMinX(_minX);
		setMaxX(_maxX);
		notifyChange();
	}

	 public float getMinY() {
		return minDataY;
	}

	public void setMinY(float _minY) {
		this.minDataY = _minY;
	}

	/** Getter for property maxY.
	 * @return Value of property maxY.
	 *
	 */
	public float getMaxY() {
		return maxDataY;
	}
/** Setter for property maxY.
 * @param _maxY New value of property maxY.
 *
 */
	public void setMaxY(float _maxY) {
		this.maxDataY = _maxY;
	}

/**
* Convenience method that sets the minimum and maximum range
* data value bounds.
*
* @param _minY minimum value of range.
* @param _maxY maximum value of range.
*/
	public void setYRange(float _minY, float _maxY) {
		setMinY(_minY);
		setMaxY(_maxY);
		notifyChange();
	}


	public void propertyChange(PropertyChangeEvent evt) {


	globalLimits();

	notifyChange();

	}
	/**
	*  Given the domain value test for a range value.
	*  @param xDomain the value of the domain on the x axis to query on.
	*  @return Iterator returning XpWaveformValuePair as portion of the domain/range pair.
	*/

	public Iterator valueAt(double xDomain) {
		// Returns one pair per waveform, in insertion order. The lookup uses xDomain as a float,
		// but the pair keeps the double.
		List l = new ArrayList();
		Iterator i = getWaveforms();
		while (i.hasNext()) {
      		XpWaveformSource ws = (XpWaveformSource)i.next();
				double theValue = ws.getValue((float)xDomain);
        		XpWaveformValuePair wvp = new XpWaveformValuePair(ws.getWaveformName(), xDomain,theValue);
        		l.add(wvp);
		}
		return l.iterator();
	}

	/**
	 * Whether automatic change notification is suppressed.
	 */
	public final boolean getManualNotify() {
		return manualNotify;
  	}
  	
	/**
	 * When true, changes are not notified automatically; notifyListeners() must be called.
	 */
  	public final void setManualNotify(boolean notifyVal) {
		manualNotify = notifyVal;
  	}

}
