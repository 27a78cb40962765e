package com.ge.med.terra.jami.roi;

import com.ge.med.idc.Selectable;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**  
 * RoiShapeModel is a mutable object that contains and configures Roi information. 
 * It serves to separate the geometric (Roi) data from the graphical display information
 */
public class RoiShapeModel implements Selectable, Serializable, Cloneable
{

    /**
     * The property name for all model change events fired by syncModel. Listeners must register
     * under this name.
     */
    public static final String ROI_SHAPE_MODEL="ROI_SHAPE_MODEL";

    /**
     * A counter shared by every instance, so models get increasing ids starting at 1.
     */
    private static int shapeCounter=1;

    private Shape  shape=null;
    private double  angle=0.0;

    private PropertyChangeSupport pcs=new PropertyChangeSupport(this);
    private boolean selected=false;
    private boolean editable=true;
    private int shapeId=0;

    private String tooltip=null;
    private String roiLabel=null;
    private Color color=null;
    private boolean visible=true;

    static boolean debug=false;

    public RoiShapeModel(Shape shape)
    {
        this.shape=shape;
        this.shapeId=shapeCounter++;
        // The default label is the id as text; for example, the third model created gets "3".
        this.roiLabel=""+getShapeId();

        // With debug set, the stack trace of each creation is printed.
        if (debug) new RuntimeException().printStackTrace();
    }

    public final Shape getShape() { return shape; }

    public final int getShapeId() { return shapeId; }

    public final Rectangle getBounds() { return shape.getBounds(); }

    public final Rectangle2D getBounds2D() { return shape.getBounds2D(); }

    public final boolean contains(double x, double y) { return shape.contains(x,y); }

    public final boolean contains(Point2D p) { return shape.contains(p); }

    public final boolean intersects(double x, double y, double w, double h) { return shape.intersects(x, y, w, h); }

    public final boolean intersects(Rectangle2D r) { return shape.intersects(r); }

    public final boolean contains(double x, double y, double w, double h) { return shape.contains(x, y, w, h); }

    public final boolean contains(Rectangle2D r) { return shape.contains(r); }

    public final PathIterator getPathIterator(AffineTransform at) { return shape.getPathIterator(at); }

    public final PathIterator getPathIterator(AffineTransform at, double flatness) { return shape.getPathIterator(at, flatness); }

    public final void setToolTipText(String text) { tooltip=text; }

    public final String getToolTipText() { return tooltip; }

    public final double getAngle() { return angle; }

    /**
     * The old value is null, so PropertyChangeSupport delivers the event on every call.
     */
    public final void syncModel() { firePropertyChange(ROI_SHAPE_MODEL, this); }

    public final void setAngle(double angle)
    {
        this.angle=angle;
        syncModel();
    }

    public final void setSelected(boolean selection)
    {
        // A non-editable model cannot become selected. Repeating the current state fires nothing.
        if (selection && !editable) return;
        if (selected==selection) return;

        selected=selection;
        // Selection uses its own property names, not ROI_SHAPE_MODEL, so listeners must register
        // for these separately.
        if (selected)
            pcs.firePropertyChange("COMPONENT_SELECTED", null, this);
        else
            pcs.firePropertyChange("COMPONENT_UNSELECTED", null, this);
    }

    public final boolean isSelected()
    {
        return selected;
    }

    public final void setEditable(boolean editable)
    {
        this.editable=editable;
        // Turning editing off drops the selection, which fires COMPONENT_UNSELECTED.
        if (isSelected() && !editable) setSelected(false);

    }

    /**
     * Obtains the Roi label, that is typically a number string used to identify the Roi.
     */
    public String getRoiLabel() { return roiLabel; }

    /**
     * Sets the Roi label, that is typically a number string used to identify the Roi.
     */
    public void setRoiLabel(String label) { roiLabel=label; syncModel(); }

    /**
     * Gets the default color for the Roi.
     */
    public Color getColor() { return color; }

    /**
     * Sets the Roi color. 
     */
    public void setColor(Color color) { this.color=color; syncModel(); }

    /**
     * Indicates whether the ROI is visible or not.
     */
    public boolean isVisible() { return visible; }

    /**
     * Sets whether the ROI is visible or not.
     */
    public void setVisible(boolean visible)
    {
        // This fires only on an actual change, unlike setColor and setRoiLabel, which fire on
        // every call.
        if (this.visible!=visible)
        {
            this.visible=visible;
            syncModel();
        }
    }

    public final boolean isEditable()
    {
        return editable;
    }

    public final void removePropertyChangeListener(String propName, PropertyChangeListener pcl)
    {
        pcs.removePropertyChangeListener(propName, pcl);
    }

    public final void addPropertyChangeListener(String propName, PropertyChangeListener pcl)
    {
        pcs.addPropertyChangeListener(propName, pcl);
    }

    private void firePropertyChange(String property, Object value)
    {
        PropertyChangeEvent e=new PropertyChangeEvent(this, property, null, value);
        pcs.firePropertyChange(e);
    }

    /**
     * Utility function to return the geometric center of the ROI
     */
    public void getCenter(Point2D center)
    {
        Rectangle2D bounds=shape.getBounds2D();
        double cx=bounds.getX()+(bounds.getWidth() / 2.0);
        double cy=bounds.getY()+(bounds.getHeight() / 2.0);
        center.setLocation(cx, cy);
    }

    /**
     * A copy with its own shape (for the rectangular shapes and paths the ROIs use) and no
     * listeners, so changing it leaves this model as it is.
     */
    @Override
    public Object clone()
    {
        try
        {
            RoiShapeModel copy=(RoiShapeModel) super.clone();
            if (shape instanceof RectangularShape) copy.shape=(Shape) ((RectangularShape) shape).clone();
            else if (shape instanceof Path2D) copy.shape=(Shape) ((Path2D) shape).clone();
            copy.pcs=new PropertyChangeSupport(copy);
            return copy;
        }
        catch (CloneNotSupportedException e) { throw new InternalError(e); }
    }

    private void writeObject(ObjectOutputStream s) throws IOException
    {
        // Any exception from default serialization is printed and not passed to the caller.
        try { s.defaultWriteObject(); } catch(Exception e) { e.printStackTrace(); }
    }

    private void readObject(ObjectInputStream s) throws IOException
    {
        try{ s.defaultReadObject(); } catch(Exception e) { e.printStackTrace(); }
    }
}
