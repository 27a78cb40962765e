package com.ge.med.terra.jami;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.capable.CTransformCapable;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/** 
    JComponent with viewport support, coordinate transformations and component tree helpers.
*/
public class XpVisualComponent extends javax.swing.JComponent implements CTransformCapable, java.awt.event.ComponentListener  {
    // ---------- flip ordinates ---------
    // RAS to LPS flips the x and y coordinates
    private static CTransform flipRAS2LPS = new CTransform(); 
    /**
     * Shared by every instance, so callers must treat it as read-only.
     */
    protected final CTransform getRAS2LPS() { return flipRAS2LPS; }
    static {
	// Negating x and y makes the transform its own inverse, which is why both RAS-to-LPS and
	// LPS-to-RAS return it.
	flipRAS2LPS.loadIdentity();
	flipRAS2LPS.m[0] = -1.0;
	flipRAS2LPS.m[5] = -1.0;
    }
    
    public XpVisualComponent() {
	this("XpVisualComponent");
    }
    
    public XpVisualComponent(String name) {
	this.setName(name);
	setPreferredSize(new java.awt.Dimension(256,256));
	setLayout(new XpStackLayout());
	// Not opaque, so whatever lies under this component shows through where it does not paint.
	setOpaque(false);
	normToDisplay.loadIdentity();
	dispToNorm.loadIdentity();
	addComponentListener(this);
    }
	
    /**
	Always false; this component does not repaint automatically.
    */
    public boolean isAutoRepaint() {
	return false;
    }

    /**
	Has no effect.
    */
    public void setAutoRepaint(boolean autoRepaint) {
    }
    
    /**
       Get the XpVisualComponent parent, if such a parent exists.
       @return null if the parent is not a XpVisualComponent.
    */
    public final XpVisualComponent getXpVisualComponentParent() {
	Component c = getParent();
	if (c instanceof XpVisualComponent) {
	    return (XpVisualComponent)c;
	}
	return null;
    }

    private Rectangle containBuf = new Rectangle();
    /**
       Our implementation of contains() takes all children into account instead of just the component's bounds.
    */
    public boolean contains(int x, int y) {
	java.awt.Component[] child = getComponents();
	for (int i=0; i < child.length; ++i) {
	    child[i].getBounds(containBuf);
	    if (child[i].contains(x - containBuf.x, y - containBuf.y))
		return true;
	}
	return false;
    }
	
    public final boolean contains(java.awt.Point p) {
	return contains(p.x, p.y);
    }

	public void componentResized(java.awt.event.ComponentEvent componentEvent) {
	}

	public void componentMoved(java.awt.event.ComponentEvent componentEvent) {
	}

	public void componentShown(java.awt.event.ComponentEvent componentEvent) {
	}

	public void componentHidden(java.awt.event.ComponentEvent componentEvent) {
	}

    /**
     * Lists only direct XpVisualComponent children. The first is shown with its class name, for
     * example "root[pkg.Cls(a), b]".
     */
    public final synchronized String getTreeDiagram() {
	String s = getName()+"[";
	java.awt.Component[] child = getComponents();
	boolean first = true;
	for (int i=0; i < child.length; ++i) {
	    if (child[i] instanceof XpVisualComponent) {
		XpVisualComponent vc = (XpVisualComponent)child[i];
		if (first) {
		    s+=(vc.getClass().getName() + "("+vc.getName()+")");
		} else {
		    s+=(", "+ vc.getName());
		}
		first = false;
	    }
	}
	s+="]";
	return s;
    }

    // coordinate systems: 0 image, 1 display
    private CPoint imgPoint = new CPoint((byte) 0);
    private CPoint dispPoint = new CPoint((byte) 1);
    /**
     * Uses shared scratch points, so calls must not overlap across threads. Z is set to 0, and the
     * result is true even when no transform is found.
     */
    public final boolean transformDisplayToImage(Point2D inPt, Point2D out) {
	dispPoint.setLocation(inPt.getX(), inPt.getY(), 0);
	transform(dispPoint, imgPoint, (byte) 0);
	out.setLocation(imgPoint.x, imgPoint.y);
	return true;
    }
	
    public final boolean transformDisplayToImage(java.awt.Point inPt, java.awt.geom.Point2D out) {
	dispPoint.setLocation(inPt.x, inPt.y, 0);
	transform(dispPoint, imgPoint, (byte) 0);
	out.setLocation(imgPoint.x, imgPoint.y);
	return true;
    }

    public final boolean transformImageToDisplay(Point2D inPt, Point2D out) {
	imgPoint.setLocation(inPt.getX(), inPt.getY(), 0);
	transform(imgPoint, dispPoint, (byte) 1);
	out.setLocation(dispPoint.x, dispPoint.y);
	return true;
    }

    public final boolean transform(CPoint inPt, CPoint out, byte csystem) {
	// When the point is already in the target system, it is copied unchanged and no transform is
	// looked up.
	if (inPt.csystem == csystem) {
	    out.setPoint(inPt);
	    return true;
	}
	CTransform t =getTransform(inPt.csystem, csystem);
	if (t != null) {
	    out.setPoint(inPt);
	    t.transform(out);
	    out.csystem = csystem;
	    return true;
	}
	return false;
    }

    public final CPoint transform(CPoint inPt, byte csystem) {
	CPoint out = new CPoint();
	boolean res = transform(inPt, out, csystem);
	if (res) {
	    return out;
	}
	return null;
    }

    private Rectangle tempRect1 = new Rectangle();

    private CTransform normToDisplay = new CTransform();
    private CTransform dispToNorm = new CTransform();
    /**
       Get the transformation of input coordinate system into output coordinate systems.
       This is just a default implementation that will ask child (respectively parent) transform as we go up (respectively down);
       The exceptions are
       <ul>
       <li>RAS&lt;-&gt;LPS has implementation overriden</li>
       <li> Normalized space NORM is affine and implementation of input or output coordinates in normalized is provided with a default implementation</li>
       </ul>
       Rule: we must know all coordinate systems needed except for input NORM and output NORM.
       Coordinate system 3 is NORM, 1 is display.
    */
    public CTransform getTransform(byte inCoord, byte outCoord) {
	if (inCoord == outCoord) return CTransform.Identity;
	// The result reuses the normToDisplay field, and the next call overwrites it. Example: with
	// 512x256 bounds and an identity display transform, m[0]=512 and m[5]=256, so normalized
	// (0.5,0.5) maps to display (256,128).
	if (inCoord == 3) {
	    getBounds(tempRect1);
	    int dispWidth = tempRect1.width;
	    int dispHeight = tempRect1.height;
	    CTransform ct = getClassicTransform((byte) 1, outCoord);
	    normToDisplay.load(ct);
	    normToDisplay.m[0] *= dispWidth;
	    normToDisplay.m[4] *= dispWidth;
	    normToDisplay.m[8] *= dispWidth;
	    normToDisplay.m[12] *= dispWidth;
	    normToDisplay.m[1] *= dispHeight;
	    normToDisplay.m[5] *= dispHeight;
	    normToDisplay.m[9] *= dispHeight;
	    normToDisplay.m[13] *= dispHeight;
	    return normToDisplay;
	} else if(outCoord == 3) {
	    getBounds(tempRect1);
	    int dispWidth = tempRect1.width;
	    int dispHeight = tempRect1.height;
	    CTransform ct = getClassicTransform(inCoord,(byte) 1);
	    dispToNorm.load(ct);
	    // The inverse scaling: with 512x256 bounds, display (256,128) maps to (0.5,0.5). The
	    // reused dispToNorm field is overwritten by the next call.
	    double sx = 1.0/dispWidth;
	    double sy = 1.0/dispHeight;
	    dispToNorm.m[0] *= sx;dispToNorm.m[1] *= sx;dispToNorm.m[2] *= sx;dispToNorm.m[3] *= sx;
	    dispToNorm.m[4] *= sy;dispToNorm.m[5] *= sy;dispToNorm.m[6] *= sy;dispToNorm.m[7] *= sy;
	    return dispToNorm;
	} else {
	    return getClassicTransform(inCoord,outCoord);
	}
    }
    
    private CTransform getClassicTransform(byte inCoord, byte outCoord) {
	if (inCoord == outCoord) return CTransform.Identity;
	// coordinate systems: 2 RAS, 4 LPS
	if (inCoord == 2 && outCoord == 4) {
	    return getRAS2LPS();
	}
	if (inCoord == 4 && outCoord == 2) {
	    return getRAS2LPS();
	}
	
	// go up -> inverse contained by definition
	XpVisualComponent parent = getXpVisualComponentParent();
	if (parent != null) {
	    return parent.getTransform(inCoord, outCoord);
	}
	// At the top of the XpVisualComponent chain, unknown pairs fall back to identity.
	return CTransform.Identity;
    }
    
    /**
     * The search starts at co's parent, so co itself is never returned. It returns null once the
     * top of the tree is passed.
     */
    public final Component findParentByClass(Component co, Class c) {
	Component parent = co.getParent();
	if (parent == null) return null;
	if (c.isInstance(parent)) {
	    return parent;
	}
	return findParentByClass(parent, c);
    }
    
    /**
       Search down the viewport component tree for a fixed name. Depth first.
    */
    public final XpVisualComponent findXpVisualComponentByName(String name) {
	java.awt.Component[] child = getComponents();
	for (int i=0; i < child.length; ++i) {
	    if (child[i] instanceof XpVisualComponent) {
		XpVisualComponent vc = (XpVisualComponent)child[i];
		// Pre-order search: each child's name is checked before its subtree. This component itself
		// is not a candidate.
		if (vc.getName().equals(name)) {
		    return vc;
		}
		vc = vc.findXpVisualComponentByName(name);
		if (vc != null) {
		    return vc;
		}
	    }
	}
	return null;
    }
    
    /**
       Search down the viewport component tree for a fixed class.
    */
    public final XpVisualComponent findXpVcByClass(Class c) {
	// Unlike the name search, this component itself can match.
	if (c.isInstance(this)) {
	    return this;
	}
	java.awt.Component[] child = getComponents();
	for (int i=0; i < child.length; ++i) {
	    if (child[i] instanceof XpVisualComponent) {
		XpVisualComponent vc = (XpVisualComponent)child[i];
		vc = vc.findXpVcByClass(c);
		if (vc != null) {
		    return vc;
		}
	    }
	}
	return null;
    }

    public Capable getCapable(String capableIFName) {
	try {
	    Class cap = com.ge.med.idc.Capable.class;
	    Class cl = Class.forName(capableIFName);
	    // The named class must be a Capable subtype that this instance implements. An unknown name
	    // yields null.
	    if (cap.isAssignableFrom(cl) && cl.isInstance(this)) {
		return this;
	    }
	} catch(ClassNotFoundException ex) {
	}
	return null;
    }
	
}
