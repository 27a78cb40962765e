/*
 * Draws a draggable 3D cursor as a 2D overlay on a 3D view and keeps it in step with a shared
 * cursor model. compute projects the model point to screen coordinates (centerx_, centery_) and a
 * depth value (delta_) using the engine camera, and paintComponent draws the chosen shape at that
 * spot. A press records a grab offset and sets driving_. A drag maps the screen point back to
 * world coordinates and may push it to the model, and a release commits it and clears driving_.
 * While driving_ is false, each model change either moves the camera (auto-page) or just repaints,
 * and the static activeVc marks the view last pressed across all instances.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DDepthCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.T3DRenderedState;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;
import java.util.EventObject;

import javax.swing.event.MouseInputListener;

public class Cursor3DVc extends XpVisualComponent implements MouseInputListener {

  /**
   * Shared by every instance: set by mousePressed, and read by paintComponent and contains to
   * decide which view keeps drawing and hit-testing an out-of-object cursor.
   */
  static Cursor3DVc activeVc = null;

  protected Cursor3DModel cursorModel_;

  private static final Color ON_PLANE_COLOR = Color.CYAN;
  private static final Color PROJECTION_COLOR = Color.RED;

  /**
   * Set by enableMouse and disableMouse; while false, contains reports no hit.
   */
  protected boolean enabled_;

  private static final Stroke STROKE_OUTER = new BasicStroke(3f);
  private static final Stroke STROKE_INNER = new BasicStroke(1.5f);

  /**
   * Pixel margin for the edge test in updateCursor: with a width of 400, a centre x below 5 or at
   * 395 or more counts as at the edge and moves the camera.
   */
  private static final int CURSOR_JUMP_TOL = 5;

  private XjChangeListener cursorListener_;

  protected T3DCapable engine_;

  protected CPoint cursorPositionScreen = new CPoint((byte) 1);

  private boolean paintBounds_;

  /**
   * The listener is registered on the model before the first compute, and a resize recomputes the
   * screen position because compute depends on the component size.
   */
  public Cursor3DVc(Cursor3DModel mdl, T3DCapable t3d) {
    cursorModel_ = mdl;
    engine_ = t3d;

    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    cursorModel_.addChangeListener(getCursorChangeListener());

    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent ce) {
        compute(getWidth(), getHeight());
        repaint();
      }
    });

    enableMouse();
  }

  /**
   * Creates the listener once and reuses it, so setCursorModel can remove the same instance it
   * added.
   */
  protected XjChangeListener getCursorChangeListener() {
    if (cursorListener_ == null) {
      cursorListener_ = new CursorChangeListener();
    }
    return cursorListener_;
  }

  protected class CursorChangeListener implements XjChangeListener {
    public void stateChanged(EventObject evt) {
      // ignore model updates while the user is dragging this cursor
      if (!driving_) {
        updateCursor();
      }
    }
  }

  /**
   * Auto-page only: in VOLUME style the camera is moved only when the cursor nears an edge. In any
   * other style the camera slides along the view direction so the cursor lies in the look plane.
   * Without auto-page or an engine, this only repaints.
   */
  private void updateCursor() {
    // do not do anything in the case of a null T3D
    if (isAutoPage() && engine_ != null) {
      if (engine_ instanceof T3DRenderStyleCapable
          && "VOLUME".equals(((T3DRenderStyleCapable) engine_).getRenderStyle())) {
        compute(getWidth(), getHeight());
        if ((centerx_ < CURSOR_JUMP_TOL || centerx_ >= getWidth() - CURSOR_JUMP_TOL)
            || (centery_ < CURSOR_JUMP_TOL || centery_ >= getHeight() - CURSOR_JUMP_TOL)) {
          // recenter the camera on the cursor, keeping the view direction

          double[] look = cursorModel_.getPoint(null).generateArray();
          double[] oldlook = engine_.getLookPoint(null);
          double[] oldeye = engine_.getEyePoint(null);

          double[] view = new double[3];
          view[0] = oldlook[0] - oldeye[0];
          view[1] = oldlook[1] - oldeye[1];
          view[2] = oldlook[2] - oldeye[2];

          oldeye[0] = look[0] - view[0];
          oldeye[1] = look[1] - view[1];
          oldeye[2] = look[2] - view[2];

          engine_.setCamera(oldeye, look, engine_.getUp(null));
        }

        repaint();
        return;
      }

      // Worked example: look (0,0,0), eye (0,0,-100), cursor (5,5,30) gives nudge (0,0,1) and dot
      // 30, so look moves to (0,0,30) and eye to (0,0,-70), with no sideways shift.
      JnVector3d displacement = new JnVector3d();
      displacement.set(cursorModel_.getPoint(null));

      JnVector3d look = new JnVector3d(engine_.getLookPoint(new double[3]));

      // compute the vector from the look point to the cursor
      displacement.sub(look);

      // get a nudge vector
      JnVector3d nudge = new JnVector3d();
      nudge.set(look);
      JnVector3d eye = new JnVector3d(engine_.getEyePoint(new double[3]));
      nudge.sub(eye);
      nudge.normalize();

      // now project the displacement onto the nudge vector
      double dot = displacement.dot(nudge);

      look.scaleAdd(dot, nudge);
      eye.scaleAdd(dot, nudge);

      double[] up = engine_.getUp(new double[3]);

      // The edge test uses the cursor's screen position under the camera as it was before this
      // call's setCamera.
      compute(getWidth(), getHeight());

      if ((centerx_ < CURSOR_JUMP_TOL || centerx_ >= getWidth() - CURSOR_JUMP_TOL)
          || (centery_ < CURSOR_JUMP_TOL || centery_ >= getHeight() - CURSOR_JUMP_TOL)) {
        // nudge the camera

        look.set(cursorModel_.getPoint(null));

        // At an edge, the look point jumps onto the cursor and the eye sits one unit back along
        // the unit view direction.
        eye.set(look);
        eye.scaleAdd(-1, nudge);
      }

      engine_.setCamera(eye.generateArray(), look.generateArray(), up);

    } else {
      repaint();
    }
  }

  public final void disableMouse() {
    enabled_ = false;
    removeMouseListener(this);
    removeMouseMotionListener(this);
  }

  public final void enableMouse() {
    addMouseListener(this);
    addMouseMotionListener(this);
    enabled_ = true;
  }

  public void mouseClicked(MouseEvent ev) {}

  /**
   * Returns the world point under screen pixel (cx, cy). A depth-capable engine picks the rendered
   * surface and yields null when the pick misses. Any other engine projects onto the view plane
   * and never yields null.
   */
  protected CPoint computeNewCursorPosition(int cx, int cy, int width, int height) {
    T3DDepthCapable depthCapable = (T3DDepthCapable) engine_
        .getCapable("com.ge.med.idc.T3DDepthCapable");
    if (depthCapable != null) {
      double[] ras = new double[3];
      double[] result = depthCapable.getRASCoords(cx, cy, ras);
      return (result == null)
          ? null
          : new CPoint(ras[0], ras[1], ras[2], (byte) 2);
    } else {
      // arbitrarily position the cursor in the view plane
      double[] newCursorRAS = GeomUtils.DisplayToRAS(new int[] { cx, cy, 0 },
          engine_.getEyePoint(null), engine_.getLookPoint(null), engine_.getUp(null),
          engine_.getViewHeight(), width, height, new double[3]);

      return new CPoint(newCursorRAS, (byte) 2);
    }
  }

  /**
   * The grab offset keeps the cursor centre from jumping to the pointer. The drag is dropped when
   * the point is outside the component, when restricted to the object on a depth-capable engine
   * and the depth pick misses, or when its view-plane projection leaves the world bounds.
   */
  public void mouseDragged(MouseEvent e) {
    // offset to get the cursor correctly centered
    int cx = e.getX() - offsetX_;
    // Grab offset example: centre (100,100) pressed at (104,97) gives offset (4,-3), so the
    // pointer at (150,120) puts the centre at (146,123).
    int cy = e.getY() - offsetY_;

    if (cx < 0 || cx >= getWidth() || cy < 0 || cy >= getHeight()) {
      return;
    }

    // This depth pick only tests for a hit; the point is computed again further down.
    if (engine_ != null && (isRestrictToObject() && engine_ instanceof T3DDepthCapable)
        && computeNewCursorPosition(cx, cy, getWidth(), getHeight()) == null) {
      return;
    }

    // The bounds test uses the view-plane projection even when a depth pick is in use.
    if (engine_ != null && isCheckingWorldBounds()) {
      double[] projectionRAS = GeomUtils.DisplayToRAS(new int[] { cx, cy, 0 },
          engine_.getEyePoint(null), engine_.getLookPoint(null), engine_.getUp(null),
          engine_.getViewHeight(), getWidth(), getHeight(), new double[3]);

      double[] ulc = new double[3];
      double[] xside = new double[3];
      double[] yside = new double[3];
      double[] zside = new double[3];

      engine_.getWorldBounds(ulc, xside, yside, zside);

      if (!GeomUtils.isInsideVolume(ulc, xside, yside, zside, projectionRAS)) {
        return;
      }
    }

    CPoint pt = computeNewCursorPosition(cx, cy, e.getComponent().getWidth(),
        e.getComponent().getHeight());

    // Without continuous update the model is left unchanged here; only the screen centre moves,
    // and mouseReleased commits the point.
    if (isContinuousUpdateEnabled()) {
      if (pt == null) {
        XpLog.fine("Out of Object!!!!!!!!!!!");
        cursorModel_.setOutOfObject(true);
      } else {
        cursorModel_.setOutOfObject(false);
        cursorModel_.setPoint(new CPoint(pt.generateArray(), (byte) 2));
      }
    }

    // update cursor centerpoint to last position
    centerx_ = cx;
    // The painter reads this position while dragging, because paintComponent skips compute while
    // driving_ is set.
    centery_ = cy;

    repaint();
  }

  boolean checkWorldBounds_ = true;

  public boolean isCheckingWorldBounds() {
    return checkWorldBounds_;
  }

  boolean restrictToObject = false;

  public boolean isRestrictToObject() {
    return restrictToObject;
  }

  public void setRestrictToObject(boolean restrictToObject) {
    this.restrictToObject = restrictToObject;
  }

  /**
   * Whether dragging of this cursor is restricted to the world bounds of the 3D view.
   */
  public void setCheckingWorldBounds(boolean checkingWorldBounds) {
    checkWorldBounds_ = checkingWorldBounds;
  }

  int offsetX_;

  int offsetY_;

  boolean driving_ = false;

  /**
   * Setting adjusting on the model fires an event, but this view's own listener ignores it because
   * driving_ is already true.
   */
  public void mousePressed(MouseEvent e) {
    // remember where inside the cursor it was grabbed
    offsetX_ = e.getX() - centerx_;
    offsetY_ = e.getY() - centery_;

    driving_ = true;
    cursorModel_.setValueIsAdjusting(true);

    activeVc = this;
    repaint();
  }

  /**
   * Moves the listener from the old model to the new one; the old model must not be null.
   */
  public void setCursorModel(Cursor3DModel mdl) {
    cursorModel_.removeChangeListener(getCursorChangeListener());
    cursorModel_ = mdl;
    cursorModel_.addChangeListener(getCursorChangeListener());
  }

  public Cursor3DModel getCursorModel() {
    return cursorModel_;
  }

  /**
   * driving_ stays true until the end, so events fired here are ignored by this view's own
   * listener. That is why the continuous branch calls compute itself. If pt is null, the model
   * point is left untouched and only its adjusting flag is cleared.
   */
  public void mouseReleased(MouseEvent e) {
    if (!isContinuousUpdateEnabled()) {
      // Uses the last screen centre stored by mouseDragged, not the release point.
      int cx = centerx_;
      int cy = centery_;

      CPoint pt = computeNewCursorPosition(cx, cy, e.getComponent().getWidth(),
          e.getComponent().getHeight());

      if (pt != null) {
        // Passing false sets the point and ends adjusting together, so listeners get at most one
        // event.
        cursorModel_.setPoint(new CPoint(pt.x, pt.y, pt.z, (byte) 2), false);
      } else {
        cursorModel_.setValueIsAdjusting(false);
      }

      repaint();

    } else {
      cursorModel_.setValueIsAdjusting(false);
      compute(getWidth(), getHeight());
      repaint();
    }
    driving_ = false;
  }

  final static Color SHADOW_COLOR = Color.BLACK;
  final static Color OOO_COLOR = new Color(0xFF8040);

  protected int centerx_, centery_;

  protected boolean fastPaint_;

  protected Color offPlaneCursorColor_ = PROJECTION_COLOR;

  /**
   * A fast paint while driving or out of object draws at the cached centre without calling
   * compute.
   */
  public void paintComponent(Graphics g) {

    super.paintComponent(g);

    Graphics2D g2d = (Graphics2D) g;

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

    // Even in a full paint, compute runs only when neither driving nor out of object, so a drag
    // position or the last position before leaving the object is kept.
    if (!((driving_ || cursorModel_.isOutOfObject()) && fastPaint_)) {
      // recompute everything
      if (!driving_ && !cursorModel_.isOutOfObject()) {
        compute(getWidth(), getHeight());
      }
    }

    // another view owns the out-of-object cursor: fill this view instead of drawing the cursor
    if (!driving_ && cursorModel_.isOutOfObject() && activeVc != this) {
      if (activeVc != this) {
        g2d.setColor(Color.BLUE);
        g2d.fillRect(0, 0, getWidth(), getHeight());
      }
      return;
    }

    // The shape is defined around the origin at nominal size, so it is moved to the centre and
    // scaled by computeScale.
    g2d.translate(centerx_, centery_);

    float s = computeScale();

    g2d.scale(s, s);

    // shadow
    g2d.setColor(SHADOW_COLOR);
    // Dividing by s keeps the on-screen line width fixed: 3 px for the shadow and 1.5 px for the
    // top stroke.
    g2d.setStroke(new BasicStroke(3.f / s));
    g2d.draw(cursorShape_);

    double tol = .1;
    // On-plane colour when z squared is at most 0.1 (about |z| ≤ 0.316) and the view is not
    // mid-drag without continuous update. For example, z = 0.2 gives 0.04 and the on-plane colour,
    // while z = 0.5 gives 0.25 and the off-plane colour.
    g2d.setColor(
        !(Math.abs(delta_.z * delta_.z) > tol)
            && (isContinuousUpdateEnabled() || !driving_) ? getCursorColor() : offPlaneCursorColor_);

    // In VOLUME style the depth test is overridden and the cursor colour is always used.
    if (engine_ instanceof T3DRenderStyleCapable
        && "VOLUME".equals(((T3DRenderStyleCapable) engine_).getRenderStyle())) {
      g2d.setColor(getCursorColor());
    }

    if (cursorModel_.isOutOfObject() && activeVc == this) {
      g2d.setColor(OOO_COLOR);
    }

    g2d.setStroke(new BasicStroke(1.5f / s));

    g2d.draw(cursorShape_);

    // don't forget to un-transform the Graphics
    g2d.scale(1 / s, 1 / s);
    g2d.translate(-centerx_, -centery_);
  }

  /**
   * min(width, height) / 512, clamped to 0.7..1. A 300×400 view gives 0.586, raised to 0.7, and a
   * 1024×800 view gives 1.56, lowered to 1.
   */
  protected float computeScale() {
    return Math.min(Math.max(Math.min(getWidth(), getHeight()) / 512.f, .7f), 1f);
  }

  public boolean contains(int x, int y) {
    if (!enabled_) {
      return false;
    }

    // Hit-testing uses the shape's bounding box rather than its outline. At scale 0.7, a point 14
    // px right of centre maps to 20 shape units, the edge of the aperture circle.
    float scale = computeScale();

    if (cursorModel_ != null && (activeVc == this || !cursorModel_.isOutOfObject())) {
      // since the shape changes scale on the fly, we need to reverse-map the input point to this
      // nominal scale

      return cursorShape_.getBounds2D().contains((x - centerx_) / scale, (y - centery_) / scale);
    }

    return false;
  }

  /**
   * Holds the display-space result of the last compute: x and y are the screen position and z is
   * the depth value that paintComponent tests.
   */
  CPoint delta_ = new CPoint();

  public JnVector3d getDelta() {
    return delta_;
  }

  /**
   * When the engine exposes its rendered camera state, that camera is used instead, so the overlay
   * follows the frame on screen. The screen coordinates are truncated to int.
   */
  protected void compute(int w, int h) {

    CPoint ras = cursorModel_.getPoint(null);
    T3DCapable capable = engine_;
    double[] eyePt = capable.getEyePoint(null);
    double[] lookPt = capable.getLookPoint(null);
    double[] up = capable.getUp(null);

    T3DRenderedState renderedState = (T3DRenderedState) capable
        .getCapable(T3DRenderedState.class.getCanonicalName());

    if (renderedState != null) {
      eyePt = renderedState.getRenderedEyePoint(null);
      lookPt = renderedState.getRenderedLookPoint(null);
      up = renderedState.getRenderedUp(null);
    }

    double[] disp = GeomUtils.RAStoDisplay(ras.generateArray(), eyePt, lookPt, up,
        engine_.getViewHeight(), w, h, new double[3]);

    centerx_ = (int) disp[0];
    centery_ = (int) disp[1];
    delta_.set(disp);
  }

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mouseMoved(MouseEvent e) {}

  public void setVolume(XjVolume v) {}

  private boolean continuousUpdateEnabled_;

  protected boolean autoPage_;

  public void setContinuousUpdateEnabled(boolean s) {
    continuousUpdateEnabled_ = s;
  }

  public void setAutoPage(boolean b) {
    autoPage_ = b;
  }

  public boolean isAutoPage() {
    return autoPage_;
  }

  public boolean isContinuousUpdateEnabled() {
    return continuousUpdateEnabled_;
  }

  private Shape cursorShape_ = APERTURE_SHAPE;

  public void setCursorShape(Shape s) {
    cursorShape_ = s;
    repaint();
  }

  public boolean isDriving() {
    return driving_;
  }

  public Shape getCursorShape() {
    return cursorShape_;
  }

  private Color color_ = ON_PLANE_COLOR;

  public void setCursorColor(Color c) {
    color_ = c;
    repaint();
  }

  public Color getCursorColor() {
    return color_;
  }

  public void setOffPlaneCursorColor(Color c) {
    offPlaneCursorColor_ = c;
    repaint();
  }

  public Color getOffPlaneCursorColor() {
    return offPlaneCursorColor_;
  }

  /**
   * Four diagonal strokes, each from a corner at ±12 inward to ±3, leaving a gap at the centre.
   */
  private static final GeneralPath CROSS_SHAPE;
  static {
    CROSS_SHAPE = new GeneralPath();
    final float CROSS_L = 12;
    final float CROSS_STROKE = 3;

    float[][] P = new float[][] { { -CROSS_L, -CROSS_L, -CROSS_STROKE, -CROSS_STROKE },
        { CROSS_L, CROSS_L, CROSS_STROKE, CROSS_STROKE },
        { CROSS_L, -CROSS_L, CROSS_STROKE, -CROSS_STROKE },
        { -CROSS_L, CROSS_L, -CROSS_STROKE, CROSS_STROKE }, };

    for (int i = 0; i < P.length; i++) {
      CROSS_SHAPE.moveTo(P[i][0], P[i][1]);
      CROSS_SHAPE.lineTo(P[i][2], P[i][3]);
    }
  }

  public static final Shape X_SHAPE = CROSS_SHAPE;

  private static final GeneralPath APERTURE;
  public static final Shape APERTURE_SHAPE;
  static {
    APERTURE = new GeneralPath();
    APERTURE_SHAPE = APERTURE;

    final int OUTER_RADIUS = 20;
    final int OUTER_STROKE = 6;
    final int INNER_STROKE = 4;
    final int INNER_HOLE = 4;
    APERTURE.moveTo(-INNER_HOLE, 0);
    APERTURE.lineTo(-INNER_HOLE - INNER_STROKE, 0);
    APERTURE.moveTo(-INNER_HOLE - INNER_STROKE - OUTER_STROKE, 0);
    APERTURE.lineTo(-OUTER_RADIUS + 1, 0);
    APERTURE.moveTo(INNER_HOLE, 0);
    APERTURE.lineTo(+INNER_HOLE + INNER_STROKE, 0);
    APERTURE.moveTo(+INNER_HOLE + INNER_STROKE + OUTER_STROKE, 0);
    APERTURE.lineTo(OUTER_RADIUS - 1, 0);
    APERTURE.moveTo(0, -INNER_HOLE);
    APERTURE.lineTo(0, -INNER_HOLE - INNER_STROKE);
    APERTURE.moveTo(0, -INNER_HOLE - INNER_STROKE - OUTER_STROKE);
    APERTURE.lineTo(0, -OUTER_RADIUS + 1);
    APERTURE.moveTo(0, +INNER_HOLE);
    APERTURE.lineTo(0, +INNER_HOLE + INNER_STROKE);
    APERTURE.moveTo(0, +INNER_HOLE + INNER_STROKE + OUTER_STROKE);
    APERTURE.lineTo(0, +OUTER_RADIUS - 1);
    APERTURE.append(new Ellipse2D.Float(-OUTER_RADIUS, -OUTER_RADIUS, 2 * OUTER_RADIUS,
        2 * OUTER_RADIUS), false);
  }

  private static final int OUTER_RADIUS = 20;
  private static final int OUTER_STROKE = 6;
  private static final int INNER_STROKE = 4;
  private static final int INNER_HOLE = 4;

  private static final GeneralPath BULLS_EYE;
  public static final Shape TARGET_SHAPE;
  static {
    BULLS_EYE = new GeneralPath();
    TARGET_SHAPE = BULLS_EYE;

    final int EYE_DIM = 8;
    final float HOLE_SIZE = 2.5F;
    final int EYE_RADIUS1 = 5;

    BULLS_EYE.moveTo(-EYE_DIM, 0);
    BULLS_EYE.lineTo(-HOLE_SIZE, 0);
    BULLS_EYE.moveTo(HOLE_SIZE, 0);
    BULLS_EYE.lineTo(EYE_DIM, 0);
    BULLS_EYE.moveTo(0, -EYE_DIM);
    BULLS_EYE.lineTo(0, -HOLE_SIZE);
    BULLS_EYE.moveTo(0, HOLE_SIZE);
    BULLS_EYE.lineTo(0, EYE_DIM);
    BULLS_EYE.append(new RoundRectangle2D.Float(-EYE_RADIUS1, -EYE_RADIUS1, 2 * EYE_RADIUS1,
        2 * EYE_RADIUS1, EYE_DIM, EYE_DIM), false);
  }

  /**
   * A 4×4 rounded square with arc 3, centred on the origin.
   */
  private static final int DOT_RADIUS = 2;
  private static final int DOT_DIM = DOT_RADIUS + 1;
  public static final Shape DOT_SHAPE = new RoundRectangle2D.Float(-DOT_RADIUS, -DOT_RADIUS,
      2 * DOT_RADIUS, 2 * DOT_RADIUS, DOT_RADIUS + 1, DOT_RADIUS + 1);
}
