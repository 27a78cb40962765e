package com.ge.med.terra.jami.roi;

import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.GraphicEditable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A ROI whose geometry is a RoiShapeModel (a shape in image pixels turned by an angle about its
 * centre) and that measures the image it lies on: area (mm2), outline length (mm) and the
 * statistics of the modality values inside it. The measures are worked out again when the shape
 * or the image changes. Dragging the ROI moves it; its handles reshape it.
 */
public abstract class XpStatisticsRoi extends XpRoiHandleContainer implements PropertyChangeListener, GraphicEditable
{
    /**
     * The side of a handle, display pixels.
     */
    protected static final int HANDLE_SIZE = 6;

    private RoiShapeModel model;
    private XpImage image = null;
    private RoiStatistics stats = new Java2DRoiStatistics();
    private XpPixelStatistics pixelStats = null;
    private double area = -1;
    private boolean dirty = true;
    private Point2D lastPt = new Point2D.Double();
    private Point2D tmpPt = new Point2D.Double();

    /**
     * @param shape the ROI's shape in image pixels; the ROI changes it in place.
     */
    protected XpStatisticsRoi(Shape shape) {
        model = new RoiShapeModel(shape);
        model.addPropertyChangeListener(RoiShapeModel.ROI_SHAPE_MODEL, this);
        model.addPropertyChangeListener("COMPONENT_SELECTED", this);
        model.addPropertyChangeListener("COMPONENT_UNSELECTED", this);
    }

    public final RoiShapeModel getModel() {
        return model;
    }

    /**
     * @return the shape of the model (unturned), changed in place as the ROI is edited.
     */
    public final Shape getModelShape() {
        return model.getShape();
    }

    /**
     * Moves the handles to where the shape now puts them.
     */
    public abstract void sync();

    /**
     * Tells the model's listeners that the shape changed.
     */
    public final void syncModel() {
        model.syncModel();
    }

    /**
     * Moves the shape by (dx, dy) image pixels.
     */
    protected abstract void translate(double dx, double dy);

    /**
     * @return true if the shape encloses an area, false for a line.
     */
    protected boolean isClosed() {
        return true;
    }

    public abstract Object clone();

    /**
     * Gives a copy the label, colour and angle of this ROI.
     */
    protected final void copyModel(XpStatisticsRoi to) {
        to.model.setRoiLabel(model.getRoiLabel());
        to.model.setColor(model.getColor());
        to.setAngle(model.getAngle());
        to.setImage(image);
    }

    /**
     * @return the outline in image pixels: the shape turned by -angle about its centre.
     */
    public final Shape getOutline() {
        double angle = model.getAngle();
        if (angle == 0.0) {
            return model.getShape();
        }
        Rectangle2D b = model.getBounds2D();
        AffineTransform t = AffineTransform.getRotateInstance(-angle, b.getCenterX(), b.getCenterY());
        return t.createTransformedShape(model.getShape());
    }

    public void setImage(XpImage image) {
        this.image = image;
        stats.setImage(image);
        dirty = true;
    }

    public XpImage getImage() {
        return image;
    }

    private void update() {
        if (dirty && image != null) {
            pixelStats = stats.getPixelStatistics(model.getShape(), model.getAngle());
            area = stats.getArea(model.getShape(), model.getAngle());
            dirty = false;
        }
    }

    /**
     * @return the area in mm2 (pixels inside times the pixel size), -1 without an image.
     */
    public double getArea() {
        if (image == null) {
            return -1;
        }
        update();
        return area;
    }

    /**
     * @return the length of the outline in mm, -1 without an image.
     */
    public double getLength() {
        if (image == null) {
            return -1;
        }
        return stats.getLength(getOutline(), 0.0);
    }

    /**
     * @return the statistics of the modality values inside, null without an image.
     */
    public XpPixelStatistics getPixelStatistics() {
        update();
        return (image != null) ? pixelStats : null;
    }

    public final double getAngle() {
        return model.getAngle();
    }

    /**
     * @param angle radians; the outline is the shape turned by -angle about its centre.
     */
    public void setAngle(double angle) {
        model.setAngle(angle);
        sync();
    }

    public final Rectangle2D getBounds2D() {
        return model.getBounds2D();
    }

    public final String getRoiLabel() {
        return model.getRoiLabel();
    }

    public final void setRoiLabel(String label) {
        model.setRoiLabel(label);
    }

    public boolean isSelected() {
        return model.isSelected();
    }

    public void setSelected(boolean selection) {
        model.setSelected(selection);
    }

    public void setEditable(boolean editable) {
        model.setEditable(editable);
    }

    /**
     * Measures again after a change of shape; passes the model's selection changes on.
     */
    public void propertyChange(PropertyChangeEvent e) {
        String name = e.getPropertyName();
        if (RoiShapeModel.ROI_SHAPE_MODEL.equals(name)) {
            dirty = true;
            firePropertyChange("ROI_MODEL", this);
        } else {
            firePropertyChange(name, this);
        }
    }

    private Color getColor() {
        if (isSelected()) {
            return XpAppContext.getSelectedColor();
        }
        Color c = model.getColor();
        return (c != null) ? c : XpAppContext.getUnSelectedColor();
    }

    /**
     * Draws the outline and the label in vc's display coordinates.
     */
    public void paintShape(XpVisualComponent vc, Graphics2D g) {
        AffineTransform t = vc.getTransform((byte) 0, (byte) 1).getTransform2D();
        Shape ds = t.createTransformedShape(getOutline());
        g.setColor(getColor());
        g.draw(ds);
        String label = model.getRoiLabel();
        if (label != null) {
            Rectangle2D b = ds.getBounds2D();
            g.drawString(label, (float) (b.getMaxX() + 3), (float) b.getMinY());
        }
    }

    /**
     * A closed ROI is hit inside and near its outline, a line near it.
     */
    public boolean containsROI(XpVisualComponent vc, int x, int y) {
        AffineTransform t = vc.getTransform((byte) 0, (byte) 1).getTransform2D();
        Shape ds = t.createTransformedShape(getOutline());
        if (isClosed() && ds.contains(x, y)) {
            return true;
        }
        return new BasicStroke(HANDLE_SIZE).createStrokedShape(ds).contains(x, y);
    }

    public void roiPressed(MouseEvent e) {
        ((XpVisualComponent) e.getSource()).transformDisplayToImage(e.getPoint(), lastPt);
    }

    /**
     * Moves the ROI with the mouse.
     */
    public void roiDragged(MouseEvent e) {
        ((XpVisualComponent) e.getSource()).transformDisplayToImage(e.getPoint(), tmpPt);
        translate(tmpPt.getX() - lastPt.getX(), tmpPt.getY() - lastPt.getY());
        lastPt.setLocation(tmpPt);
        sync();
        syncModel();
    }
}
