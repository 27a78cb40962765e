/*
 * Shows one annotation model, keeping a text area in step with the model's text and working out
 * display positions for the text anchor and the target from the model's points at each layout. A
 * press on this component or on its text area is turned into this component's coordinates and
 * decides whether the following drag moves the target or the text. Each drag writes the new
 * position back to the model. Painting refreshes the layout first, then draws a circle or an arrow
 * at the target.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputAdapter;

/**
 * Shows a user annotation (XpUserAnnotationModel) over an image: its text in a text area at the
 * text anchor, and an arrow (or a circle) pointing at its target on the image. Dragging the text
 * moves the text, dragging the target moves the target; pressing selects the annotation, and a
 * selected annotation's text can be edited.
 */
public class XpUserAnnotationVc extends XpVisualComponent implements XpSelectableOwner
{
    /**
     * Display pixels: the half-width of the square hit box around the target, the diameter of the
     * circle pointer and the side length of the arrow head.
     */
    private static final int TARGET_SIZE = 8;

    private XpUserAnnotationModel model = null;
    private JTextArea textArea = new JTextArea();
    /**
     * Display positions of the model's text anchor and target, refreshed by locate before each
     * use.
     */
    private CPoint anchorDisp = new CPoint((byte) 1);
    private CPoint targetDisp = new CPoint((byte) 1);
    /**
     * Null when no press is in progress; mouseDragged does nothing without it.
     */
    private Point2D lastPt = null;
    private boolean dragTarget = false;

    public XpUserAnnotationVc(XpUserAnnotationModel model) {
        super("XpUserAnnotationVc");
        setLayout(null);
        textArea.setOpaque(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        add(textArea);
        // Each insert or removal copies the whole text to the model; changedUpdate reports only
        // attribute changes, so it is ignored.
        textArea.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                takeText();
            }

            public void removeUpdate(DocumentEvent e) {
                takeText();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        MouseInputAdapter mover = new MouseInputAdapter() {
            public void mousePressed(MouseEvent e) {
                Point2D p = e.getPoint();
                // Text area events come in its own coordinates; adding its location gives this
                // component's coordinates.
                if (e.getSource() == textArea) {
                    p = new Point2D.Double(e.getX() + textArea.getX(), e.getY() + textArea.getY());
                }
                // Chosen once at the press, so a whole drag moves the same thing even if the
                // pointer leaves the target's hit box.
                dragTarget = nearTarget(p.getX(), p.getY());
                lastPt = p;
            }

            public void mouseDragged(MouseEvent e) {
                if (lastPt == null || model == null || !model.isEditable()) {
                    return;
                }
                double x = e.getX();
                double y = e.getY();
                if (e.getSource() == textArea) {
                    x += textArea.getX();
                    y += textArea.getY();
                }
                if (dragTarget) {
                    Point2D ip = new Point2D.Double();
                    transformDisplayToImage(new Point2D.Double(x, y), ip);
                    CPoint t = model.getTarget();
                    // The target keeps its z; only x and y follow the pointer, in image
                    // coordinates.
                    model.setTarget(new CPoint(ip.getX(), ip.getY(), t.z, (byte) 0));
                } else {
                    // The anchor moves by the pointer's change since the last event, keeping the
                    // grab offset. With anchorDisp (100,50), lastPt (110,60) and the pointer at
                    // (115,62), the new anchor is (105,52); it is then stored in the model
                    // anchor's own coordinate system.
                    CPoint a = new CPoint(anchorDisp.x + x - lastPt.getX(), anchorDisp.y + y - lastPt.getY(), 0, (byte) 1);
                    CPoint to = new CPoint(model.getTextAnchor().csystem);
                    transform(a, to, to.csystem);
                    model.setTextAnchor(to);
                }
                // The next drag event measures its change from here.
                lastPt = new Point2D.Double(x, y);
                doLayout();
                repaint();
            }

            public void mouseReleased(MouseEvent e) {
                lastPt = null;
            }
        };
        addMouseListener(mover);
        addMouseMotionListener(mover);
        textArea.addMouseListener(mover);
        textArea.addMouseMotionListener(mover);
        // Listening on the text area as well lets a press on the text reach the selection manager;
        // keys are passed on only if the manager also handles them.
        XpSelectionManager sm = XpAppContext.instance().getSelectionManager();
        addMouseListener(sm);
        textArea.addMouseListener(sm);
        if (sm instanceof KeyListener) {
            addKeyListener((KeyListener) sm);
        }
        setUserAnnotationModel(model);
    }

    private void takeText() {
        if (model != null) {
            model.setText(textArea.getText());
        }
    }

    public final JTextArea getTextArea() {
        return textArea;
    }

    public final XpUserAnnotationModel getUserAnnotationModel() {
        return model;
    }

    /**
     * Shows m (the previous model lets go of this component).
     */
    public void setUserAnnotationModel(XpUserAnnotationModel m) {
        // The previous model's link back to this component is cleared, unless the same model is
        // set again.
        if (model != null && model != m) {
            model.setUserAnnotationVc(null);
        }
        model = m;
        if (m != null) {
            textArea.setText(m.getText());
            if (m.getFont() != null) {
                textArea.setFont(m.getFont());
            }
            m.setUserAnnotationVc(this);
        }
        doLayout();
        repaint();
    }

    public Selectable[] getSelectable() {
        return (model != null) ? new Selectable[] { model } : null;
    }

    /**
     * Works out the display positions of the text anchor and the target.
     */
    private void locate() {
        transform(model.getTextAnchor(), anchorDisp, (byte) 1);
        transform(model.getTarget(), targetDisp, (byte) 1);
    }

    /**
     * Puts the text area at the text anchor.
     */
    public void doLayout() {
        if (model == null) {
            return;
        }
        locate();
        Dimension d = model.getSize();
        // The position is rounded to whole pixels, and the size comes from the model rather than
        // from the text.
        textArea.setBounds((int) Math.round(anchorDisp.x), (int) Math.round(anchorDisp.y), d.width, d.height);
    }

    private boolean nearTarget(double x, double y) {
        locate();
        // A hidden target never hits, so a press there starts a text drag instead.
        return model.isShowTarget() && Math.abs(x - targetDisp.x) <= TARGET_SIZE && Math.abs(y - targetDisp.y) <= TARGET_SIZE;
    }

    /**
     * The text and the target hit.
     */
    public boolean contains(int x, int y) {
        if (model == null) {
            return false;
        }
        // Only the text box and the target's hit box count as inside this component.
        return textArea.getBounds().contains(x, y) || nearTarget(x, y);
    }

    public void paintComponent(Graphics g) {
        if (model == null) {
            return;
        }
        model.configUserAnnotation();
        // Editing is allowed only while the annotation is both selected and editable, and this is
        // rechecked on each paint.
        textArea.setEditable(model.isSelected() && model.isEditable());
        // Laying out refreshes targetDisp and the text bounds that the drawing below uses.
        doLayout();
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(model.isSelected() ? model.getSelectedColor() : model.getUnselectedColor());
        if (!model.isShowTarget()) {
            return;
        }
        double tx = targetDisp.x;
        double ty = targetDisp.y;
        if (model.getPointerShape() == XpUserAnnotationModel.POINTER_CIRCLE) {
            int r = TARGET_SIZE / 2;
            g2.drawOval((int) Math.round(tx) - r, (int) Math.round(ty) - r, 2 * r, 2 * r);
            return;
        }
        // an arrow from the nearest point of the text box to the target
        Rectangle b = textArea.getBounds();
        // Clamping the target into the text box gives the box's nearest point. For a box spanning
        // x 100..200 and y 50..80 with the target at (250,30), the line starts at (200,50); a
        // target inside the box gives a zero-length line.
        double sx = Math.max(b.x, Math.min(tx, b.x + b.width));
        double sy = Math.max(b.y, Math.min(ty, b.y + b.height));
        g2.draw(new Line2D.Double(sx, sy, tx, ty));
        // The two back corners of the head lie TARGET_SIZE behind the tip, at 0.4 radians either
        // side of the line's direction.
        double a = Math.atan2(ty - sy, tx - sx);
        GeneralPath head = new GeneralPath();
        head.moveTo((float) tx, (float) ty);
        head.lineTo((float) (tx - TARGET_SIZE * Math.cos(a - 0.4)), (float) (ty - TARGET_SIZE * Math.sin(a - 0.4)));
        head.lineTo((float) (tx - TARGET_SIZE * Math.cos(a + 0.4)), (float) (ty - TARGET_SIZE * Math.sin(a + 0.4)));
        head.closePath();
        g2.fill(head);
    }
}
