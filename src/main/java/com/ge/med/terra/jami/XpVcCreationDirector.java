package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class acts as a <B>Creation Director</B> to produce
 * visual components provided by its added factory objects.
 * <p>
 * A creation director maintains a list of <B>viewport</B> objects.
 * Each added <B>factory</B> is shown as a source component on this
 * panel and can be dragged from there and dropped as a
 * <B>visual component</B>.
 * <pre>
 *                  XpVcCreationDirector
 *                    ^            ^
 *                   /              \
 *             XpVcFactory --- . ---- XpVcFactory
 *          (e.g. PartFind)    .     (e.g. Bone)
 *                            etc.
 *                             |
 *                             |
 *                 XpViewportDirector
 *                             ^
 *                            /
 *                         XpViewport
 *                             ^
 *                            /
 *                        XpVisualComponent <== XpVcFactory
 * </pre>
 *
 * @see XpViewportDirector
 * @see XpViewport
 * @see XpVcFactory
 */
public class XpVcCreationDirector extends JPanel
    implements XpViewportDirector, DragSourceListener, DragGestureListener {

    private Vector viewports = new Vector();
    private HashMap factories = new HashMap();
    private GridLayout gridLayout = new GridLayout();

    /**
     * Default constructor.
     */
    public XpVcCreationDirector() {
        gridLayout.setColumns(2);
        setLayout(gridLayout);

        // The recognizer is on this panel, not on each source, so dragGestureRecognized has to
        // find the child under the drag origin.
        DragSource.getDefaultDragSource().
            createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    /**
     * Add a <B>factory</B> instance associated
     * with a <B>source</B> JComponent for the user to "drag"
     * to a desired location and drop as an instance of a
     * <B>visual component</B>.
     * <p>
     * This method can associate a <B>factory</B> with an arbitrary
     * JComponent which can itself be a panel of JButtons.
     *
     * @param source the source JComponent user drags from
     * @param f      the associated factory
     * @see XpVcFactory
     */
    public void addFactory(JComponent source, XpVcFactory f) {
        source.setBorder(BorderFactory.createEtchedBorder());
        add(source, null);
        // Rows are rounded up for two columns, e.g. 3 sources give (3 + 1) / 2 = 2 rows and 5 give
        // 3.
        gridLayout.setRows((getComponentCount() + 1) / gridLayout.getColumns());
        // Keyed by the source component itself. getComponentAt returns direct children, so a panel
        // of buttons added as a source still maps to its factory.
        factories.put(source, f);
    }

    /**
     * Add a <B>factory</B> instance that can be activated
     * with a named JLabel for the user to "drag" to a desired location
     * and drop as an instance of a <B>visual component</B>.
     * <p>
     * The name is used as the text of a generated JLabel.
     *
     * @param name the name displayed on a JLabel
     * @param f    the associated factory
     * @see XpVcFactory
     */
    public void addFactory(String name, XpVcFactory f) {
        addFactory(new JLabel(name), f);
    }

    /**
     * Remove a <B>factory</B> instance from the creation director.
     *
     * @param source the source JComponent associated with
     *               the <B>factory</B>
     * @see #addFactory(JComponent, XpVcFactory)
     */
    public void removeFactory(JComponent source) {
        // The source stays on the panel and the rows are not recomputed. A drag starting on it
        // just finds no factory.
        factories.remove(source);
    }

    /**
     * Connect a specified <B>viewport</B> to participate in this director
     * coordination.
     * <p>
     * This is used by a client to "connect" a <B>viewport</B> to
     * this creation director.
     *
     * @param viewport the <B>viewport</B> to be connected.
     * @see #disconnectViewport(XpViewport)
     */
    public void connectViewport(XpViewport viewport) {
        // Duplicates are allowed. Connecting twice needs two disconnects, since remove drops only
        // the first match.
        viewports.add(viewport);
        return;
    }

    /**
     * Disconnect a specified <B>viewport</B> from the list of
     * participating viewports in this director coordination.
     *
     * @param viewport the <B>viewport</B> to be disconnected
     * @see #connectViewport(XpViewport)
     */
    public void disconnectViewport(XpViewport viewport) {
        viewports.remove(viewport);
    }

    /**
     * Remove all the <B>viewports</B> being coordinated
     * by this director.
     *
     * @see #disconnectViewport(XpViewport)
     */
    public void disconnectAllViewports() {
        // iterate over a copy, disconnectViewport modifies the list
        Iterator i = new Vector(viewports).iterator();
        while (i.hasNext())
            disconnectViewport((XpViewport) i.next());
    }

    public void dragGestureRecognized(DragGestureEvent event) {
        // Fixme - limit started drags to only those originating
        // on a JLabel?
        if (this == event.getComponent()) {
            // Outside every source this returns the panel itself or null, neither of which is a
            // key, so no drag starts.
            Component c = getComponentAt(event.getDragOrigin());
            XpVcFactory f = (XpVcFactory) factories.get(c);
            // The factory itself is the Transferable of the drag.
            if (f != null)
                DragSource.getDefaultDragSource().
                    startDrag(event, DragSource.DefaultMoveDrop, f, this);
        }
    }

    public void dragDropEnd(DragSourceDropEvent event) {
        // Drag feedback is only logged, at finest level.
        XpLog.logger().finest("source dragDropEnd: " + event.getDropSuccess());
    }

    public void dragEnter(DragSourceDragEvent event) {
        XpLog.logger().finest("source dragEnter");
    }

    public void dragExit(DragSourceEvent event) {
        XpLog.logger().finest("source dragExit: " +
            event.getDragSourceContext().getComponent());
    }

    public void dragOver(DragSourceDragEvent event) {
        XpLog.logger().finest("source dragOver");
    }

    public void dropActionChanged(DragSourceDragEvent event) {
        XpLog.logger().finest("source dropActionChanged");
    }
}
