package com.ge.med.terra.jami;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Shape;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * This class is the data object for UserAnnotationVc. The following
 * are the properties of any UserAnnotation:
 *
 * <B>target  - location (0,0 based) in the image of pointing to
 * <B>textAnchor - anchor point of the text area for help text
 *                 instruction
 * <B>width   - nominal width of text area
 * <B>height  - nominal height of text area
 * <B>text    - text field (displayed in UserAnnotationVc: JTextArea)
 *
 * This class is also responsible for selection.
 *
 * @see XpUserAnnotationVc
 * @see com.ge.med.terra.jami.capable.UserAnnoCapable
 * @see Selectable
 */
public class XpUserAnnotationModel implements Serializable, Selectable,
                                              KeyListener, Replicable {

    /**
     * circle pointer
     */
    public final static int POINTER_CIRCLE = 0;
    /**
     * arrow pointer
     */
    public final static int POINTER_ARROW = 1;
    /**
     * global selected UserAnnotation color
     */
    private static Color dselColor = XpAppContext.getSelectedColor();
    /**
     * global unSelected UserAnnotation color
     */
    private static Color duselColor = XpAppContext.getUnSelectedColor();
    /**
     * global unselectedBorder for UserAnnotationVc
     */
    private static Border duselBorder = BorderFactory.createLineBorder(duselColor);
    /**
     * global selectedBorder for UserAnnotationVc
     */
    private static Border dselBorder = BorderFactory.createLineBorder(dselColor);
    /**
     * instance selectedColor for UserAnnotationVc
     */
    private Color selectedColor = dselColor;
    /**
     * instance unSelectedColor for UserAnnotationVc
     */
    private Color unselectedColor = duselColor;
    /**
     * instance unselectedBorder for UserAnnotationVc
     */
    private Border unselectedBorder = duselBorder;
    /**
     * instance selectedBorder for UserAnnotationVc
     */
    private Border selectedBorder = dselBorder;
    /**
     * instance font for UserAnnotationVc
     */
    private Font textFont = null;
    /**
     * visual component this model is the DataModel of
     *
     * @see com.ge.med.terra.jami.XpUserAnnotationVc
     */
    private transient XpUserAnnotationVc uavc = null;
    /**
     * text of user annotation
     * <p>
     * Also this is the text set into the UserAnnotationVc that is
     * created.
     *
     * @see #uavc
     * @see com.ge.med.terra.jami.XpUserAnnotationVc
     */
    private String text = "";
    /**
     * left extent of text area of user annotation.
     * <p>
     * This is the upper-left corner location of the text
     * area, relative to the image origin of the <B>viewport</B>.
     */
    private CPoint textAnchor = new CPoint();
    /**
     * coordinate of the image will be pointed to by this
     * user annotation.
     * <p>
     * This is relative to the image origin of the <B>viewport</B> which contains
     * this <B>viewcomponent</B>. This image origin is the upper left corner
     * of the image and is 0,0 based.
     * <p>
     * This target point will be part of the shape of the arrow shaped
     * pointer.
     *
     * @see #pointerShape
     * @see Selectable
     */
    private CPoint target = new CPoint();
    /**
     * initial width of text area of text area for user annotation.
     * <p>
     * Applied on text area of UserAnnotationVc.
     */
    private double width = 100.0;
    /**
     * initial height of text area of user annotation.
     * <p>
     * Applied on text area of UserAnnotationVc.
     */
    private double height = 40.0;
    /**
     * change supprot
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * selected flag
     */
    private boolean selected = false;
    /**
     * shows target point on nominal image of this object &  movment handle
     * on this object's nominal and zoomed representations on nominal
     * image of this obj.
     */
    private boolean showTarget = true;
    /**
     * flag to display the border of the text area in the
     * UserAnnotationVc.
     */
    private boolean showBorder = true;
    /**
     * flag to enable or disable resizing of user annotation
     * UserAnnotationVc.
     */
    private boolean resize = true;
    /**
     * flag to enable/disable editing of user annotation.
     */
    private boolean editable = true;
    /**
     * visibility of an instance
     */
    private boolean bVisible = true;
    /**
     * according to the text size the width and height of the text area will
     * change if true
     */
    private boolean autoResize = true;
    /**
     * pointer shape
     */
    private int pointerShape = POINTER_ARROW;
    /**
     * element of list for storing mouse listeners
     */
    private List mListeners = new ArrayList();
    /**
     * element of list for storing motion listeners
     */
    private List mmListeners = new ArrayList();
    /**
     * element of list for storing key listeners
     */
    private List keyListeners = new ArrayList();
    /**
     * elements of list for storing focus listeners
     */
    private List focusListeners = new ArrayList();
    /**
     * move handle flag
     */
    private boolean moveHandleFilled = true;
    /**
     * resize handle filled
     */
    private boolean resizeHandleFilled = false;

    /**
     * Create UserAnnotationVc datamodel by assigning the initial text, anchor
     * location of the text area, image location this <B>instruction</B> pointed
     * to.
     * <p>
     *
     * @param text       text of the instruction
     * @param textAnchor anchor location of the text area
     * @param target     image location pointed to
     * @see #getText
     * @see XpUserAnnotationVc
     */
    public XpUserAnnotationModel(String text,
                                 CPoint textAnchor,
                                 CPoint target) {
        // The given points are stored as they are, not copied. The caller's objects become the
        // model's anchor and target, and the setters later change them in place.
        this.text = text;
        this.textAnchor = textAnchor;
        this.target = target;
    }

    /**
     * Returns the preferred size of this UserAnnotationVc.
     * <p>
     * return preferred size of user annotation visual component
     */
    public Dimension getSize() {
        // Fractions are truncated toward zero, so a width of 100.9 gives 100.
        return new Dimension((int) width, (int) height);
    }

    /**
     * Copy the object.
     * <p>
     * It copies everything that needs to be copied.
     */
    protected void copyObject(Object o) {
        // The argument must be an XpUserAnnotationModel or this throws ClassCastException. While a
        // visual component is attached its text area is read, because this class never writes
        // typing there back into text.
        XpUserAnnotationModel uam = (XpUserAnnotationModel) o;
        if (uavc != null)
            uam.text = uavc.getTextArea().getText();
        else
            uam.text = this.text;
        // The points are cloned because setTarget and setTextAnchor change them in place, and a
        // shared point would move the copy together with the original. Both points must be
        // non-null here.
        uam.textAnchor = (CPoint) textAnchor.clone();
        uam.target = (CPoint) target.clone();
        uam.width = width;
        uam.height = height;
        // Only the selection listeners are carried over. Listeners under other property names, the
        // mouse, motion, key and focus listener lists, and the visual component are not, so the
        // copy starts detached.
        copyListeners("COMPONENT_SELECTED", uam);
        copyListeners("COMPONENT_UNSELECTED", uam);
        // Assigned directly, so copying a selected model fires no COMPONENT_SELECTED event.
        uam.selected = selected;
        uam.showTarget = showTarget;
        uam.showBorder = showBorder;
        uam.resize = resize;
        uam.editable = editable;
        uam.bVisible = bVisible;
        // Going through the setters rebuilds the copy's borders from its colors. Pointer shape,
        // font, auto-resize and the handle-filled flags are not copied and keep their defaults.
        uam.setUnselectedColor(unselectedColor);
        uam.setSelectedColor(selectedColor);
    }

    /**
     * copy listeners of a define property name
     */
    private void copyListeners(String propertyName, XpUserAnnotationModel uam) {
        PropertyChangeListener[] pcl = pcs.getPropertyChangeListeners(propertyName);
        if (pcl != null) {
            for (int i = 0; i < pcl.length; i++) {
                uam.pcs.addPropertyChangeListener(propertyName, pcl[i]);
            }
        }
    }

    /**
     * Implement deep clone.
     * <p/>
     * It clones everything that needs to be cloned.
     */
    @Override
    public Object clone() {
        // copyObject replaces these null points with clones, so the result never keeps them null.
        XpUserAnnotationModel uam =
            new XpUserAnnotationModel("", null, null);
        copyObject(uam);
        return uam;
    }

    /**
     * Determine whether the move handle (in target form) is filled.
     * Default is true.
     */
    public boolean isMoveHandleFilled() {
        return moveHandleFilled;
    }

    /**
     * Set the flag to indicate whether the move handle (in target form) is
     * filled or not.
     *
     * @param isFilled a boolean indicating whether move handle is filled
     */
    public void setMoveHandleFilled(boolean isFilled) {
        moveHandleFilled = isFilled;
    }

    /**
     * Determine whether the resize handle (in corner form) is filled.
     * Default is false.
     */
    public boolean isResizeHandleFilled() {
        return resizeHandleFilled;
    }

    /**
     * Set the flag to indicate whether the resize handle (in corner shape)
     * is filled or not.
     *
     * @param isFilled a boolean indicating whether resize handle is filled
     */
    public void setResizeHandleFilled(boolean isFilled) {
        resizeHandleFilled = isFilled;
    }

    /**
     * Assign the user annotation visual component.
     * <p/>
     * This gives UserAnnotationVc to this object and registers this
     * object as key listener of its text area.
     */
    public void setUserAnnotationVc(XpUserAnnotationVc new_uavc) {
        // Unregister from the old text area first so its key events stop repainting this model's
        // component. Passing the same component again leaves exactly one registration.
        if (uavc != null)
            uavc.getTextArea().removeKeyListener(this);

        uavc = new_uavc;

        // The key listener is added only to the component now attached.
        if (uavc != null)
            uavc.getTextArea().addKeyListener(this);

        // apply this model's visibility to the new visual component
        if (uavc != null)
            uavc.setVisible(isVisible());
    }

    /**
     * Retrieve user annotation visual component.
     * <p/>
     * return user annotation visual component
     */
    final public XpUserAnnotationVc getUserAnnotationVc() {
        return uavc;
    }

    /**
     * Indicate editability.
     * <p/>
     * return boolean indicating editability
     *
     * @see XpUserAnnotationVc
     */
    final public boolean isEditable() {
        return editable;
    }

    /**
     * Indicate whether this object is editable or not.
     * <p/>
     * If this object is selected and editable is being set to
     * false, then this object will be unselected.
     * <p/>
     * return editability of user annotation
     *
     * @param editable assign boolean of editability
     * @see XpUserAnnotationVc
     */
    final public void setEditable(boolean editable) {
        // Deselecting fires COMPONENT_UNSELECTED. The order with the assignment below does not
        // matter, because setSelected refuses only selection, not deselection, when not editable.
        if (editable == false) {
            /* if it is selected and no longer editable
               then unselect */
            if (isSelected()) {
                setSelected(false);
            }
        }
        this.editable = editable;
    }

    /**
     * Indicate whether the user annotation is resizable or not.
     * <p/>
     * return boolean indicating whether this object is resizable
     *
     * @see XpUserAnnotationVc
     */
    final public boolean isResize() {
        return this.resize;
    }

    /**
     * Assign whether the user annotation is resizable or not.
     * <p/>
     */
    final public void setResize(boolean Resize) {
        this.resize = Resize;
    }

    /**
     * Indicate visibility of user annotation.
     * <p/>
     * return visibility of the user annotation
     *
     * @see XpUserAnnotationVc
     */
    final public boolean isVisible() {
        return bVisible;
    }

    /**
     * assign visibility of user annotation.
     * <p/>
     * visibility of the user annotation
     *
     * @see XpUserAnnotationVc
     */
    final public void setVisible(boolean visible) {
        // The flag is kept even with no component attached, so setUserAnnotationVc can apply it
        // later.
        bVisible = visible;
        if (uavc != null)
            uavc.setVisible(visible);
    }

    /**
     * Retrieve text.
     * <p/>
     * return text of JTextArea
     *
     * @see XpUserAnnotationVc
     */
    public String getText() {
        return this.text;
    }

    /**
     * Assign the new text.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Assign pointer shape.
     * <p/>
     * pointer shape of the user annotation
     *
     * @see XpUserAnnotationVc
     */
    public void setPointerShape(int pShape) {
        this.pointerShape = pShape;
    }

    /**
     * Indicate pointer shape.
     * <p/>
     * the pointer shape of the user annotation
     *
     * @see XpUserAnnotationVc
     */
    final public int getPointerShape() {
        return this.pointerShape;
    }

    /**
     * Assign whether the target has to be shown.
     * <p/>
     * parameter boolean to indicate whether to show target or not
     * in User Annotation
     *
     * @see #target
     */
    public void setShowTarget(boolean showTarget) {
        this.showTarget = showTarget;
    }

    /**
     * determines whether to show target or not
     * in User Annotation.
     * <p/>
     * return true to show target otherwise false
     *
     * @see #target
     */
    final public boolean isShowTarget() {
        return this.showTarget;
    }

    /**
     * Assign whether to show boarder or not.
     *
     * @see #showBorder
     */
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    /**
     * Returns boarder show flag.
     *
     * @see #showBorder
     */
    final public boolean isShowBorder() {
        return this.showBorder;
    }

    /**
     * Get Text Anchor Point
     * <p/>
     * This is relative to the image origin of the <B>viewport</B>.
     */
    public CPoint getTextAnchor() {
        return this.textAnchor;
    }

    /**
     * Assign text anchor point.
     * <p/>
     * This is relative to the image origin of the <B>viewport</B>.
     */
    public void setTextAnchor(CPoint textAnchor) {
        // Copies the coordinates into the held point instead of keeping the argument, so
        // references obtained from getTextAnchor see the new position.
        this.textAnchor.setPoint(textAnchor);
    }

    /**
     * Retrieve the target point of the user annotation.
     */
    public CPoint getTarget() {
        return target;
    }

    /**
     * Assign the target point of the user annotation.
     *
     * @see #target
     */
    public void setTarget(CPoint target) {
        // Same in-place copy as setTextAnchor. getTarget returns the live point, so a caller
        // changing it changes this model.
        this.target.setPoint(target);
    }

    /**
     * Retrieve text area height of user annotation.
     *
     * @see #height
     */
    public double getHeight() {
        return height;
    }

    /**
     * Assign nominal height of user annotation.
     *
     * @param height the initial height of the visual
     *               component containing the text.
     *               Applied to text area of UserAnnotationVc.
     * @see #height
     */
    public void setHeight(double height) {
        this.height = height;
        // The text area is resized at once, using the truncated integer size from getSize.
        if (uavc != null)
            uavc.getTextArea().setSize(getSize());
    }


    /**
     * Retrieve text area width of user annotation.
     *
     * @see #width
     */
    public double getWidth() {
        return width;
    }

    /**
     * Assign the nominal width of user annotation.
     *
     * @param width the initial width of the visual component
     *              containing the text. Applied to text
     *              area of UserAnnotationVc.
     * @see #width
     */
    public void setWidth(double width) {
        this.width = width;
        // Same immediate, truncated resize as setHeight.
        if (uavc != null)
            uavc.getTextArea().setSize(getSize());
    }

    /**
     * Remove the property change listener.
     */
    public void removePropertyChangeListener(String propName, PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(propName, pcl);
    }

    /**
     * Add property change listener
     */
    public void addPropertyChangeListener(String propName, PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(propName, pcl);
    }

    /**
     * fire property change event
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        pcs.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Assign the selection status of the user annotation.
     * Fires COMPONENT_SELECTED or COMPONENT_UNSELECTED when the
     * selection changes.
     */
    public void setSelected(boolean selection) {
        // A model that is not editable can never become selected, but it can still be deselected.
        if (!editable) {
            if (selection)
                return;
        }

        // Setting the current value again fires nothing. The old value is passed as null, so
        // PropertyChangeSupport never suppresses the event as unchanged.
        if (selected == selection)
            return;

        selected = selection;
        if (selected)
            pcs.firePropertyChange("COMPONENT_SELECTED", null, this);
        else
            pcs.firePropertyChange("COMPONENT_UNSELECTED", null, this);
    }

    /**
     * set unselected color for border
     * and foreground of user annotation
     */
    public void setUnselectedColor(Color unselectedColor) {
        this.unselectedColor = unselectedColor;
        this.unselectedBorder = BorderFactory.createLineBorder(unselectedColor);
    }

    /**
     * sets font of this
     */
    public void setFont(Font textFont) {
        this.textFont = textFont;
    }

    /**
     * set selected color for border
     * and foreground of this
     */
    public void setSelectedColor(Color selectedColor) {
        this.selectedColor = selectedColor;
        this.selectedBorder = BorderFactory.createLineBorder(selectedColor);
    }

    /**
     * Return whether this UserAnnotationModel has been selected or not.
     * <p/>
     * return true if the user annotation is selected otherwise false
     *
     * @see com.ge.med.terra.jami.capable.UserAnnoCapable
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * gets creator of a specific component
     */
    public static ComponentCreator getComponentCreator(int ccid) {
        // Only id 0 is known; any other id returns null, so callers must check.
        if (ccid == 0)
            return (new UserAnnoCreator());
        else
            return null;
    }

    /**
     * Component creator that adds a new XpUserAnnotationModel where
     * the mouse is pressed.
     * <P>
     */
    private static class UserAnnoCreator extends XpComponentCreator {

        // New UserAnnotation handler
        @Override
        public void mousePressed(MouseEvent me) {
            CPoint img_pt;
            // The event source must be an XpVisualComponent or this throws ClassCastException.
            XpVisualComponent jc = (XpVisualComponent) me.getSource();

            int x = me.getX();
            int y = me.getY();
            UserAnnoCapable ua =
                (UserAnnoCapable) getComponentCapable(jc);

            // A component without user annotation capability ignores the press.
            if (ua != null) {
                // instantiate a new UserAnnotationModel
                img_pt = getImgPt(jc, x, y);
                // The target is truncated to whole image coordinates, e.g. an image point of
                // (12.8, 40.3) becomes (12, 40).
                int xx = (int) img_pt.x;
                int yy = (int) img_pt.y;
                CPoint target = new CPoint(xx, yy, 0, (byte) 0);
                // The anchor uses the raw mouse coordinates, not the image point, offset 90 left
                // and 60 up. A press at (200, 150) puts it at (110, 90). Its last argument differs
                // from the target's.
                CPoint textAnchor = new CPoint(x - 90, y - 60,
                    0, (byte) 1);
                XpUserAnnotationModel uam = new XpUserAnnotationModel("", textAnchor, target);
                ua.add(uam);

                // A perpetual creator stays attached and notifies nobody, so each further press
                // adds another annotation. Otherwise it reports once and detaches itself.
                if (!isPerpetual()) {
                    notifyAdditionListeners(ua);
                    notifyCreationListeners(ua);
                    removeFromAll();
                }
            }
        }
    }

    /**
     * adds mouse listener to a list
     */
    public void addMouseListener(MouseListener listener) {
        // The listener is always kept in the list, but it reaches the visual component only if one
        // is attached now.
        this.mListeners.add(listener);
        if (uavc != null) {
            uavc.addMouseListener(listener);
        }
    }


    /**
     * removes mouse listener from the list
     */
    public void removeMouseListener(MouseListener listener) {
        this.mListeners.remove(listener);
        if (uavc != null) {
            uavc.removeMouseListener(listener);
        }
    }


    /**
     * Return all the mouse listeners of this object
     *
     * @return the list containing all registered contained mouse
     *         listeners. If no mouse listeners are registered, an empty
     *         list is returned.
     */
    public List getMouseListeners() {
        // The live list is returned; changing it bypasses the visual component.
        return mListeners;
    }

    /**
     * adds mouse motion listener to a list
     */
    public void addMouseMotionListener(MouseMotionListener listener) {
        this.mmListeners.add(listener);
        if (uavc != null) {
            uavc.addMouseMotionListener(listener);
        }
    }

    /**
     * removes mouse Motion listener of this object
     */
    public void removeMouseMotionListener(MouseMotionListener listener) {
        this.mmListeners.remove(listener);
        if (uavc != null) {
            uavc.removeMouseMotionListener(listener);
        }
    }


    /**
     * Return all the mouse motion listeners of this object
     *
     * @return the list containing all registered mouse
     *         motion listeners. If no mouse motion listeners
     *         are registered, an empty list is returned.
     */
    public List getMouseMotionListeners() {
        return mmListeners;
    }

    /**
     * adds key listener to a list
     */
    public void addKeyListener(KeyListener listener) {
        this.keyListeners.add(listener);
        if (uavc != null) {
            uavc.addKeyListener(listener);
        }
    }

    /**
     * removes Key Listener of this object
     */
    public void removeKeyListener(KeyListener listener) {
        this.keyListeners.remove(listener);
        if (uavc != null) {
            uavc.removeKeyListener(listener);
        }
    }


    /**
     * Return all the key listeners of this object
     *
     * @return the list containing all registered key
     *         listeners. If no key listeners
     *         are registered, an empty list is returned.
     */
    public List getKeyListeners() {
        return keyListeners;
    }

    /**
     * adds focus listener to a list
     */
    public void addFocusListener(FocusListener listener) {
        this.focusListeners.add(listener);
        if (uavc != null) {
            uavc.addFocusListener(listener);
        }
    }

    /**
     * removes Focus Listener of this object
     */
    public void removeFocusListener(FocusListener listener) {
        this.focusListeners.remove(listener);
        if (uavc != null) {
            uavc.removeFocusListener(listener);
        }
    }

    /**
     * Return all the focus listeners of this object
     *
     * @return the list containing all registered focus
     *         listeners. If no focus listeners
     *         are registered, an empty list is returned.
     */
    public List getFocusListeners() {
        return focusListeners;
    }

    /**
     * returns unselected border
     */
    public Border getUnselectedBorder() {
        return unselectedBorder;
    }

    /**
     * returns unselected color of this
     */
    public Color getUnselectedColor() {
        return unselectedColor;
    }

    /**
     * returns font of this
     */
    public Font getFont() {
        return textFont;
    }

    /**
     * returns selected border of this
     */
    public Border getSelectedBorder() {
        return selectedBorder;
    }

    /**
     * returns selected color of this
     */
    public Color getSelectedColor() {
        return selectedColor;
    }

    /**
     * configures user annotation
     * according to its current instance variable states
     */
    public void configUserAnnotation() {
        // Without a visual component there is nothing to configure.
        if (uavc == null)
            return;
        JTextArea textArea = uavc.getTextArea();
        // The unselected branch makes the text area read-only. The selected branch makes it
        // editable as the model allows and also sets the caret color.
        if (isSelected()) {
            textArea.setEditable(isEditable());
            textArea.setCaretColor(getSelectedColor());
            if (isShowBorder()) {
                textArea.setBorder(getSelectedBorder());
            } else {
                // A null border removes it when showBorder is false.
                textArea.setBorder(null);
            }
            textArea.setForeground(getSelectedColor());
        } else {
            textArea.setEditable(false);
            if (isShowBorder()) {
                textArea.setBorder(getUnselectedBorder());
            } else {
                textArea.setBorder(null);
            }
            textArea.setForeground(getUnselectedColor());
        }
    }

    /**
     * move handle shape of user annotation
     */
    private transient Rectangle2D moveShape = new Rectangle2D.Double();
    /**
     * resize handle shape of user annotation
     */
    private transient Rectangle2D resizeShape = new Rectangle2D.Double();

    /**
     * Returns the Shape of the "move handle", sized to the given width
     * and height.
     * <p/>
     * Note that the Shape returned here is
     * intended solely for "visual" purpose of the move handle and
     * should NOT be used to detect handle hit! Hit detection
     * should use a slightly bigger handle size required for the
     * particular operation.
     *
     * @see com.ge.med.terra.jami.capable.HandleEditCapable
     */
    public Shape getMoveHandleShape(int width, int height) {
        // One transient rectangle is reused, so each call changes the shape returned by the
        // previous call. It is placed at 0,0 and callers position it themselves.
        moveShape.setFrame(0.0, 0.0, (double) width, (double) height);
        return moveShape;
    }


    /**
     * Returns the Shape of the "resize handle", sized to the given
     * width and height.
     *
     * @see #getMoveHandleShape(int, int)
     */
    public Shape getResizeHandleShape(int width, int height) {
        // Same reuse as the move handle shape.
        resizeShape.setFrame(0.0, 0.0, (double) width, (double) height);
        return resizeShape;
    }

    /**
     * These cursors are static and shared by every annotation; they are null until set.
     */
    private static Cursor resizeCursor = null;
    private static Cursor moveCursor = null;
    private static Cursor selectionCursor = null;

    /**
     * Sets the cursor for the resize handle.  Pass null to remove.
     *
     * @see java.awt.Cursor
     */
    public static void setResizeHandleCursor(Cursor cursor) {
        resizeCursor = cursor;
    }

    /**
     * Sets the cursor for the move handle.  Pass null to remove
     *
     * @see java.awt.Cursor
     */
    public static void setMoveHandleCursor(Cursor cursor) {
        moveCursor = cursor;
    }

    /**
     * Set the cursor for the unselected object area.  Pass null to remove.
     *
     * @see java.awt.Cursor
     */
    public static void setSelectionCursor(Cursor cursor) {
        selectionCursor = cursor;
    }

    /**
     * get resize hand cursor
     */
    public static Cursor getResizeHandleCursor() {
        return resizeCursor;
    }

    /**
     * get move hand cursor
     */
    public static Cursor getMoveHandleCursor() {
        return moveCursor;
    }

    /**
     * get selection cursor out side of object area
     */
    public static Cursor getSelectionCursor() {
        return selectionCursor;
    }

    /**
     * Target and text anchor are written field by field after the default fields, each as x, y and
     * z doubles followed by the csystem byte, so 50 bytes for the two points. readObject must read
     * them back in exactly this order.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        // Write our targets into the stream
        stream.writeDouble(getTarget().x);
        stream.writeDouble(getTarget().y);
        stream.writeDouble(getTarget().z);
        stream.writeByte(getTarget().csystem);
        stream.writeDouble(getTextAnchor().x);
        stream.writeDouble(getTextAnchor().y);
        stream.writeDouble(getTextAnchor().z);
        stream.writeByte(getTextAnchor().csystem);
    }

    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException {
        // uavc is transient, so a deserialized model has no visual component until
        // setUserAnnotationVc is called.
        stream.defaultReadObject();
        double x = stream.readDouble();
        double y = stream.readDouble();
        double z = stream.readDouble();
        byte csystem = stream.readByte();
        double xx = stream.readDouble();
        double yy = stream.readDouble();
        double zz = stream.readDouble();
        byte ccsystem = stream.readByte();
        // setTarget and setTextAnchor copy into the points left by defaultReadObject, so both
        // fields must be non-null here or these calls throw.
        setTarget(new CPoint(x, y, z, csystem));
        setTextAnchor(new CPoint(xx, yy, zz, ccsystem));
        // Field initializers do not run on deserialization, so without this the transient handle
        // shapes would be null and the handle getters would throw.
        moveShape = new Rectangle2D.Double();
        resizeShape = new Rectangle2D.Double();
    }

    /**
     * according to the text size the width and height of the text
     * area will change if true else not
     */
    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    /**
     * returns auto depend on text resize or not
     */
    public boolean isAutoResize() {
        return this.autoResize;
    }

    /**
     * invoked when a key has been pressed.
     */
    public void keyPressed(KeyEvent e) {
        // Repaints on each key press so the component redraws while text is typed. Does nothing
        // while detached.
        if (uavc != null) {
            uavc.repaint();
        }
    }

    /**
     * invoked when a key has been released.
     */
    public void keyReleased(KeyEvent e) {

    }

    /**
     * invoked when a key has been typed.
     */
    public void keyTyped(KeyEvent e) {

    }
}
