/*
 * Tracks connected viewports and records those the user presses the mouse in. connectViewport
 * attaches this director as mouse and hierarchy listener to the viewport and to every descendant
 * present at that moment. A press is traced up the parent chain to its nearest XpViewport, and
 * that viewport joins the selection only if it is still connected. Disconnecting removes it from
 * both collections but leaves the listeners in place.
 */
package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class XpSelectionDirector
    implements XpViewportDirector,
               MouseListener,
               HierarchyListener {
    Vector viewports = new Vector();
    /**
     * A set, so repeated presses add a viewport only once. Its iteration order is not defined.
     */
    Set selection = new HashSet();

    public XpSelectionDirector() {
    }

    public void connectViewport(XpViewport vp) {
        viewports.add(vp);
        addListeners(vp);
    }
    /**
     * Recursive, so only components present at connect time get listeners.
     */
    void addListeners(Component root) {
        root.addMouseListener(this);
        root.addHierarchyListener(this);
        if (root instanceof Container) {
            Component[] c = ((Container)root).getComponents();
            for (int i=0; i<c.length; i++) 
                addListeners(c[i]);
        }
    }
    public void hierarchyChanged(HierarchyEvent e) {
    }
    Iterator getSelectedViewports() {return selection.iterator(); }

    /**
     * Leaves the listeners attached. Later presses there are ignored because viewportOfEvent looks
     * only at connected viewports.
     */
    public void disconnectViewport(XpViewport vp) {
        viewports.remove(vp);
        selection.remove(vp);
    }
    public void disconnectAllViewports() {
        // iterate over a copy, since disconnectViewport modifies the list
        Iterator i = new Vector(viewports).iterator();
        while (i.hasNext()) {
            disconnectViewport((XpViewport)i.next());
        }
    }
    /**
     * Returns null when the nearest viewport ancestor is not in the connected list.
     */
    XpViewport viewportOfEvent(MouseEvent e) {
        XpViewport vp = findViewportAncestor(e.getComponent());
        
        if (vp != null) {
            int index = viewports.indexOf(vp);
            XpLog.logger().finest("Vp of " + e + " (" + e.getComponent() + ")");
            if (index >= 0)
                return((XpViewport)viewports.get(index));
        }
        return(null);
    }
    /**
     * The component itself counts, so the nearest XpViewport on the parent chain wins, or null if
     * there is none.
     */
    XpViewport findViewportAncestor(Component c) {
        if (c instanceof XpViewport)
            return((XpViewport)c);
        Container p = c.getParent();
        if (p != null)
            return(findViewportAncestor(p));
        return(null);
    }

    public void mouseClicked(MouseEvent e) {
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
    public void mousePressed(MouseEvent e) {
        XpViewport vp = viewportOfEvent(e);
        if (vp != null) {
            selection.add(vp);
        }
        XpLog.logger().finest("Pressed mouse on " + vp);
    }
    public void mouseReleased(MouseEvent e) {
    }
}
