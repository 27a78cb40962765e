/*
 * Base for ROIs that are moved or reshaped through mouse handles: it keeps an ordered list of
 * XpHandle objects, paints the ROI body and then the handles, and hit-tests them. The one
 * MouseInputListener sends each press, drag, release and click to the handle found under the
 * pointer at press time, or else to the roi hook methods, and it sends enter, exit and move events
 * to the handle under the pointer. The roi hooks, paintShape and containsROI do nothing here and
 * are meant to be overridden. isSelected always returns false in this class, so handles are shown
 * and hit only under SHOW_HANDLES_ALLWAYS_POLICY unless a subclass reports selection.
 */
package com.ge.med.terra.jami.roi;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAnchorable;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.TooltipCapable;
import com.ge.med.terra.jami.capable.Visible;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.event.MouseInputListener;

/**
 * A support class for implementation and Rois that use mouse cursor "handles" to move, re-scale, rotate, ellipse in-lay bi-quad the ROI.
 */
public class XpRoiHandleContainer implements RoiActor, XpAnchorable, Visible, TooltipCapable
{
    public static final int SHOW_HANDLES_ALLWAYS_POLICY=0;
    public static final int SHOW_HANDLES_ONLYSELECTED_POLICY=1;

    private boolean visible=true;
    private int handlePolicy=SHOW_HANDLES_ONLYSELECTED_POLICY;
    /**
     * List order decides the painting order, the hit priority and the pairing that copyObject
     * uses.
     */
    private Vector handles=new Vector();

    private PropertyChangeSupport pcs=new PropertyChangeSupport(this);

    private String tip="";

    public XpHandle get(int index)
    {
        return (XpHandle) handles.get(index);
    }

    public int getNumHandles() { return handles.size(); }

    public void add(XpHandle h)
    {
        handles.add(h);
    }

    public void remove(XpHandle h)
    {
        handles.remove(h);
    }

    public void add(int idx, XpHandle h)
    {
        handles.add(idx, h);
    }

    public void clearHandles()
    {
        handles.clear();
    }

    public void setToolTipText(String text) { tip=text; }

    public String getToolTipText()
    {
        return tip;
    }

    public final int getHandlePolicy() { return handlePolicy; }

    public final void setHandlePolicy(int handlePolicy) { this.handlePolicy=handlePolicy; }

    /**
     * Copies the handle positions from this container into o by index. Because the loop uses this
     * container's count, o needs at least as many handles.
     */
    protected void copyObject(Object o)
    {
        XpRoiHandleContainer rhc=(XpRoiHandleContainer) o;

        int len=handles.size();
        for(int i=0; i<len; i++)
        {
            XpHandle nh=rhc.get(i);
            XpHandle h=get(i);
            nh.setLocation(h.getX(), h.getY());
        }
    }

    /**
     * The same listener object on each call. It must also be registered for motion events, since
     * drags and moves arrive through MotionListener.
     */
    public MouseInputListener getMouseInputListener()
    {
        return listener;
    }

    // ROI actor stuff 
    public void setSelected(boolean selection) {}

    public boolean isSelected() { return false; }

    public void anchorDragged(MouseEvent e, CPoint drag, Object source)
    {
    }

    public void anchorPressed(MouseEvent e, Object source)
    {
    }

    public void anchorReleased(MouseEvent e, Object source)
    {
    }

    public void paintRoi(XpVisualComponent vc, Graphics2D g)
    {
        if (visible)
        {
            paintShape(vc, g);
            // Handles are painted after the shape so that they appear on top of it.
            if (isSelected() ||
                handlePolicy==SHOW_HANDLES_ALLWAYS_POLICY) paintHandles(vc, g);
        }
    }

    // stub implementation to be over-ridden by sub-class
    public void paintShape(XpVisualComponent vc, Graphics2D g)
    {
    }

    public void paintHandles(XpVisualComponent vc, Graphics2D g)
    {
        int n=handles.size();

        for(int i=0; i<n; i++)
        {
            XpHandle h=(XpHandle) handles.get(i);
            // Later handles paint over earlier ones where they overlap.
            h.paintHandle(vc, g);
        }
    }

    public boolean contains(XpVisualComponent vc, int x, int y)
    {
        if (visible)
        {
            // Handles are tested before the ROI body, so a point on a handle counts even though
            // containsROI returns false here.
            if (containsHandles(vc, x, y)) return true;
            return containsROI(vc, x, y);
        }
        return false;
    }

    public boolean containsHandles(XpVisualComponent vc, int x, int y)
    {
        // Uses the same rule as painting, so a handle that isn't drawn can't be hit.
        if (isSelected() ||
            handlePolicy==SHOW_HANDLES_ALLWAYS_POLICY)
        {
            int n=handles.size();
            for(int i=0; i<n; i++)
            {
                XpHandle h=(XpHandle) handles.get(i);
                if (h.contains(vc, x, y)) {
                    return true; }
            }
        }
        return false;
    }

    private XpHandle whichHandle(XpVisualComponent vc, int x, int y)
    {
        if (isSelected() ||
            handlePolicy==SHOW_HANDLES_ALLWAYS_POLICY)
        {
            int n=handles.size();
            for(int i=0; i<n; i++)
            {
                XpHandle h=(XpHandle) handles.get(i);
                // When handles overlap, the first one in list order wins.
                if (h.contains(vc, x, y)) {
                    return h; }
            }
        }
        return null;
    }

    public boolean containsROI(XpVisualComponent vc, int x, int y)
    {
        // Always false here, so the base class never takes ROI presses or enters; subclasses
        // supply the body hit test.
        return false;
    }

    // TODO get rid of this method once sub-classes figured out
    public void setImage(XpImage image) {}

    public XpImage getImage() { return null; }

    public void removePropertyChangeListener(String propName, PropertyChangeListener pcl)
    {
        pcs.removePropertyChangeListener(propName, pcl);
    }

    public void addPropertyChangeListener(String propName, PropertyChangeListener pcl)
    {
        pcs.addPropertyChangeListener(propName, pcl);
    }

    protected final void firePropertyChange(String property, Object value)
    {
        // With a null old value, PropertyChangeSupport fires the event even when the new value has
        // not changed.
        PropertyChangeEvent e=new PropertyChangeEvent(this, property, null, value);
        pcs.firePropertyChange(e);
    }

    /**
     * Generate a GSPS representation of the Roi(s)
     */
    public GSPSGraphic gspsDescription() { return null; }

    public void addRoiEventListener(XpRoiEventListener rel) {}

    public void removeRoiEventListener(XpRoiEventListener rel) {}

    MouseInputListener listener=new MouseInputListener()
    {
        XpHandle clickHandle, enteredHandle;

        // handleStuff
        public void mouseClicked(MouseEvent e)
        {
            // The click goes to whatever mousePressed chose, even if the pointer has since moved
            // off it.
            if (clickHandle!=null)
                clickHandle.handleClicked(e);
            else if (clickROI)
                roiClicked(e);
        }

        boolean clickROI=false;
        boolean enteredROI=false;

        public void mousePressed(MouseEvent e)
        {
            // clickHandle stays set even when buttonTrigger rejects the event, so the later drag
            // and release still go to that handle. Press state is reset here, not on release, so
            // the click that AWT delivers after the release still finds it.
            clickROI=false;
            clickHandle=whichHandle((XpVisualComponent) e.getSource(), e.getX(), e.getY());
            // When buttonTrigger rejects the press, the ROI body is still tested, but drag and
            // release keep going to clickHandle because it is checked first.
            if (clickHandle!=null &&
                clickHandle.buttonTrigger(e)) clickHandle.handlePressed(e);
            else if (containsROI((XpVisualComponent) e.getSource(), e.getX(), e.getY()))
            {
                clickROI=true;
                roiPressed(e);
            }
        }

        public void mouseReleased(MouseEvent e)
        {
            if (clickHandle!=null) clickHandle.handleReleased(e);
            else if (clickROI) roiReleased(e);
        }

        public void mouseEntered(MouseEvent e)
        {
            // A handle takes priority over the body, and entering it clears the ROI entry state.
            enteredHandle=whichHandle((XpVisualComponent) e.getSource(), e.getX(), e.getY());
            if (enteredHandle!=null)
            {
                enteredHandle.handleEntered(e);
                enteredROI=false;
            }
            else if (containsROI((XpVisualComponent) e.getSource(), e.getX(), e.getY()))
            {
                enteredROI=true;
                roiEntered(e);
            }
        }

        public void mouseExited(MouseEvent e)
        {
            // Exactly one of handle or ROI gets the exit, and its state is cleared so that a later
            // move starts fresh.
            if (enteredHandle!=null)
            {
                enteredHandle.handleExited(e);
                enteredHandle=null;
            }
            else if (enteredROI)
            {
                roiExited(e);
                enteredROI=false;
            }
        }

        public void mouseDragged(MouseEvent e)
        {
            // Drags follow the target chosen at press time, not the current pointer position, so
            // dragging off a handle keeps moving it.
            if (clickHandle!=null) clickHandle.handleDragged(e);
            else if (clickROI) roiDragged(e);
        }

        // Drag and move are called by a MotionListener, not the MouseListener!!
        public void mouseMoved(MouseEvent e)
        {
            XpHandle tmp=whichHandle((XpVisualComponent) e.getSource(), e.getX(), e.getY());
            // When the handle under the pointer changes, for example from a handle to the body or
            // back, an exit and then an enter are made from this same event.
            if (tmp!=enteredHandle)
            {   // different handle is now entered
                mouseExited(e);
                mouseEntered(e);
            }
            else if (tmp!=null)
                tmp.handleMove(e);
            else
                roiMove(e);
        }
    };

    public void roiDragged(MouseEvent e) {}

    public void roiMove(MouseEvent e) {}

    public void roiClicked(MouseEvent e) {}

    public void roiEntered(MouseEvent e) {}

    public void roiExited(MouseEvent e) {}

    public void roiPressed(MouseEvent e) {}

    public void roiReleased(MouseEvent e) {}

    /**
     * Fires "ROI_MODEL" on every call, even when the visibility is unchanged.
     */
    public void setVisible(boolean visible) { this.visible=visible; firePropertyChange("ROI_MODEL", this); }

    public boolean isVisible() { return visible; }

    /**
     * Holds a GSPS graphic type, its points and a fill flag; both constructors replace the "POINT"
     * default with the given type.
     */
    protected static class GraphicDescriptor implements GSPSGraphic
    {
        private String gtype="POINT";
        private boolean filled=false;
        private Point2D[] pts=null;

        public GraphicDescriptor(String gtype, Point2D[] pts)
        {
            this.gtype=gtype;
            this.pts=pts;
        }

        public GraphicDescriptor(String gtype, Point2D[] pts, boolean filled)
        {
            this(gtype, pts);

            this.filled=filled;
        }

        public final String getGraphicType() { return gtype; }

        /**
         * Returns the stored array itself, so callers share it with this descriptor.
         */
        public final Point2D[] getPoints() { return pts; }

        public boolean isGraphicFilled() { return filled; }

    }
}
