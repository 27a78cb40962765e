/*
 * Holds one 3D cursor point with an adjusting flag and an out-of-object flag, and notifies
 * registered listeners when any of them changes. Both setPoint overloads and setValueIsAdjusting
 * go through the two-argument setPoint. That method can drop a point outside the world bounds and
 * fires only on a real change. The bounds are copied from the engine when the model is built or
 * setT3D is called, and are not refreshed afterwards.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

public class DefaultCursor3DModel implements Cursor3DModel {

  protected CPoint pt_ = new CPoint(0, 0, 0, (byte) 2);

  private boolean adjusting_ = false;

  public DefaultCursor3DModel() {
  }

  protected transient EventObject changeEvent = null;

  protected List listenerList = Collections.synchronizedList(new ArrayList());

  /**
   * Filled by getWorldBounds as a corner plus three edge vectors.
   */
  double[]		ulc = new double[3];
  double[]		xside = new double[3];
  double[]		yside = new double[3];
  double[]		zside = new double[3];

  protected boolean boundsCheckEnabled = false;
  T3DCapable t3dCapable_;

  public DefaultCursor3DModel(T3DCapable t3d) {
    t3dCapable_ = t3d;
    if (t3dCapable_ != null) {
      t3dCapable_.getWorldBounds(ulc, xside, yside, zside);
      pv("ulc", ulc);
      pv("xs", xside);
      pv("ys", yside);
      pv("zs", zside);
      // start the cursor at the center of the world bounds
      double[]		center = new double[3];
      // Corner plus half of each edge. Corner (0,0,0) with edges (100,0,0), (0,200,0) and (0,0,50)
      // gives (50,100,25).
      center[0] = ulc[0] + .5*xside[0] + .5*yside[0] + .5*zside[0];
      center[1] = ulc[1] + .5*xside[1] + .5*yside[1] + .5*zside[1];
      center[2] = ulc[2] + .5*xside[2] + .5*yside[2] + .5*zside[2];
      pt_.setPoint(center[0],
          center[1], center[2], (byte) 2);
    }
  }

  private void pv(String name, double[] values) {
    System.out.print(name + ":[");
    for (int i=0; i<values.length; ++i) {
      System.out.print(" " + values[i]);
    }
    System.out.println("]");
  }

  public DefaultCursor3DModel(CPoint seed) {
    pt_.setPoint(seed);
  }

  public boolean getValueIsAdjusting() {
    return adjusting_;
  }

  public void addChangeListener(XjChangeListener l) {
    listenerList.add(l);
  }

  public void removeChangeListener(XjChangeListener l) {
    listenerList.remove(l);
  }

  protected void fireStateChanged() {
    // The list lock is held while listeners run. Iteration runs over a copy, so a listener may add
    // or remove listeners here.
    synchronized (listenerList) {
      // Listeners run on a copy of the list, so they may add or remove listeners; the list lock is
      // still held while they run.
      Iterator i = new ArrayList(listenerList).listIterator();
      while (i.hasNext()) {
        XjChangeListener listener = (XjChangeListener) i.next();
        // A single event object is created lazily and reused for every notification.
        if (changeEvent == null) {
          changeEvent = new EventObject(this);
        }
        listener.stateChanged(changeEvent);
      }
    }
  }

  /**
   * Copies into ret, or into a new point when ret is null, so callers cannot change the stored
   * point.
   */
  public CPoint getPoint(CPoint ret) {
    if (ret == null) {
      ret = new CPoint();
    }
    ret.setPoint(pt_);
    return ret;
  }

  public void setPoint(CPoint pt) {
    setPoint(pt, adjusting_);
  }

  public void setValueIsAdjusting(boolean b) {
    // Re-sets the current point with the new flag, so an event fires only if the flag actually
    // changes.
    setPoint(pt_, b);
  }

  static int count = 0;

  public void setPoint(CPoint pt, boolean adj) {
    if (pt == null) {
      throw new NullPointerException("Point cannot be null!");
    }

    // A point outside the bounds is silently dropped, and the adjusting flag stays as it was.
    if (boundsCheckEnabled && t3dCapable_ != null && !GeomUtils
        .isInsideVolume(ulc, xside, yside, zside, pt.generateArray())) {
      return;
    }

    // Fires when the point differs by CPoint.equals or the flag differs. Setting the same point
    // with the same flag does nothing.
    boolean changed = !pt_.equals(pt) || adj != adjusting_;

    if (changed) {
      pt_.setPoint(pt);
      adjusting_ = adj;
      fireStateChanged();
    }
  }

  public boolean isBoundsCheckEnabled() {
    return boundsCheckEnabled;
  }

  public void setT3D(T3DCapable t3d) {
    t3dCapable_ = t3d;
    if (t3dCapable_ != null) {
      t3dCapable_.getWorldBounds(ulc, xside, yside, zside);
    }
  }

  public void setBoundsCheckEnabled(boolean b) {
    boundsCheckEnabled = b;
  }

  private boolean ooo;

  public void setOutOfObject(boolean b) {
    // Fires only when the flag flips.
    if( ooo != b ) {
      ooo = b;
      fireStateChanged();
    }
  }

  public boolean isOutOfObject() {
    return ooo;
  }
}
