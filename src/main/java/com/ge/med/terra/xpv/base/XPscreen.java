/*
 * Arranges a set of viewport components, called ports, in the grid of an XPscreenLayout and acts
 * as one facade for them. addPort and switchPort keep child i of the container as the view of
 * pport[i]; a Capable port is shown inside a FadeAwayOverLay that carries on-port controls built
 * from the PortControls property. One port is selected at a time: clicks or selection events from
 * a child go through selectionChangeOnChild to setSelectedPortNumber, which moves a forwarding
 * listener so the selected port's property changes are re-fired from this screen. Capability
 * getters read the selected port and fall back to a default, while most setters broadcast to every
 * port implementing the interface. setProperties should run before ports are added, because
 * controls are attached only when a port first gets its overlay.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.DelayedPrintCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.Selectable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.xpv.onport.XPopPanel;
import com.ge.med.terra.xpv.ui.FadeAwayOverLay;
import com.ge.med.terra.xpv.util.XPutil;
import com.ge.med.terra.xpv.util.XpColorConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * The XPscreen class provides a container to arrange viewport components using the XPscreenLayout. It
 * provides almost all behaviors provided by the viewport components including interface to be registered
 * as IDC capabilities.
 */

public class XPscreen extends JPanel implements Printable, AnnotCapable, ColorMapCapable, PanZoomCapable, RowColCapable, 
					CineCapable, WindowLevelCapable, FramePositioningCapable, ROICapable, DelayedPrintCapable, ImageOpCapable,
                                                SelectionCapable
{
    /**
     * Static, so one border object is shared by every XPscreen; setProperties replaces it for all
     * screens, and a port only picks it up on its next selection change or updateSelection.
     */
    public static Border selectedBorder = BorderFactory.createLineBorder(Color.white, 2);
    /**
     * Also static and shared; setProperties sets it to null when UNSLECT_PORT_NO_BORDER is
     * present, and setBorder(null) then leaves unselected ports without a border.
     */
    public static Border unselectedBorder = BorderFactory.createLineBorder(Color.black, 2);
    /**
     * Black placeholder for slots with no viewport. It is not Capable, so addPort gives it a plain
     * mouse listener, and a click on an empty slot still selects that slot.
     */
    public static class EmptyPort extends JPanel
    {
	public EmptyPort()
	{
	    super();
	    setBackground(Color.black);
	}
    }
    
    /**
     * Ports by index. It starts empty, grows only through setLayout and addPort, and clearScreen
     * empties it again.
     */
    JComponent[] pport = new JComponent[0];
    /**
     * Default grid; the constructor applies it through the XPscreenLayout overload of setLayout,
     * which creates as many EmptyPorts as the layout reports ports.
     */
    XPscreenLayout layout = XPscreenLayout.layout2x2();
    /**
     * Index into pport that may lie outside it, for example after clearScreen, which leaves it
     * unchanged; getSelectedPort then returns null.
     */
    private int selectedPortNumber = 0;
    public final static String PARENT_PORT_CHANGE = "parent_port_changed";
    public final static String DATA_CHANGE = "data_changed";
    public final static String LAYOUT_CHANGE = "layout_changed";
    /**
     * Kept from the last setProperties call; nothing in this class reads it back.
     */
    Properties prop;

    /**
     * Replaces every slot with a fresh EmptyPort. Each addPort call selects the port it adds, so
     * the last step puts the selection back on port 0.
     */
    public void reset()
    {
	for(int i=0; i<pport.length; i++)
	  {
	    addPort(new EmptyPort(), i);
	  }
	setSelectedPortNumber(0);
    }

    /**
     * Installs the grid and makes pport at least as long as the layout's port count. When the new
     * layout has fewer ports, the extra ports stay in pport and in the container; only the first
     * len are made visible here.
     */
    public void setLayout(XPscreenLayout layout)
    {
	super.setLayout(layout);
	//need to update selPort index if number of component shown in changed
	int selNo = getSelectedPortNumber();
	int len = layout.getNoOfPorts();
	if(len > pport.length){
	    JComponent[] tmp = new JComponent[len];
	    System.arraycopy(pport, 0, tmp, 0, pport.length);
	    for(int i=pport.length; i<len; i++){
		tmp[i] = new EmptyPort();
		addPort(tmp[i], i);
	    }
	    pport = tmp;
	    setSelectedPortNumber(selNo);
	}
	// When the layout shrinks, say from 4 ports to 2 with port 3 selected, the selection falls
	// back to 0 so that it points at a port being shown.
	if(getSelectedPortNumber() >= layout.getNoOfPorts()) {
	    setSelectedPortNumber(0);
	}
	
	for (int i=0; i< len; i++)  {
	    pport[i].setVisible(true);
	}
	this.layout = layout;
	revalidate();
	// The old value is null, so the event is sent even when the same layout object is set again.
	firePropertyChange(LAYOUT_CHANGE, null, layout);
    }

    public XPscreenLayout getScreenLayout()  
    {
	return layout;
    }

    /**
     * Drops every child and port but keeps selectedPortNumber, so the selection points past the
     * empty array until ports are added.
     */
    public void clearScreen()
    {
	removeAll();
	pport = new JComponent[0];
    }

    
    /**
     * Implementation of Capable interface.
     *
     */
    public Capable getCapable(String capableIFName)
    {
	// Matching is by substring, so a fully qualified name such as com.ge.med.idc.PanZoomCapable
	// matches the PanZoomCapable entry and the screen answers for itself; a name containing no
	// entry gets null.
	String [] cap = {
	    "Printable",
	    "AnnotCapable",
	    "ColorMapCapable",
	    "PanZoomCapable",
	    "RowColCapable",
	    "CineCapable",
	    "WindowLevelCapable",
	    "FramePositioningCapable",
            "ROICapable",
	    "DelayedPrintCapable",
	    "ImageOpCapable"
        };
	for(int i=0; i<cap.length; i++)
	  {
	    if(capableIFName.indexOf(cap[i]) >= 0) { return this; }
	  }
	return null;
    }

    /**
     * Reports only the selected port's flag; false when there is no selected port or it is not
     * Capable, even if other ports auto-repaint.
     */
    public boolean isAutoRepaint()
    {
	JComponent c = getSelectedPort();
	if(c instanceof Capable)
	    return ((Capable)c).isAutoRepaint();
	return false;
    }

    public void setAutoRepaint(boolean stat)
    {
 	for(int i=0; i<pport.length; i++)
 	    if(pport[i] instanceof Capable)
                ((Capable)pport[i]).setAutoRepaint(stat);
    }

    public int getNumPorts()
    {
	return pport.length;
    }


    public int getNumComponents() {
        return getNumPorts();
    }

    public XPscreen()
    {
	// A failure in jbInit is logged rather than thrown, so the screen is still constructed.
	try {
	    jbInit();
	}catch (Exception ex){
	    XPutil.getLogger().log(Level.SEVERE,"XPscreen creation failed", ex);
	}
	// The new Exception is passed only so the FINEST record carries the stack trace of where the
	// screen was created.
	XPutil.getLogger().log(Level.FINEST, "XPscreen is created", new Exception());
    }
    
    private void jbInit() throws Exception
    {
	// Through the XPscreenLayout overload, this fills pport with EmptyPorts; the later
	// setSelectedPortNumber(0) attaches no listener, since an EmptyPort implements none of the
	// capables.
	setLayout(layout);
	setOpaque(false);
	setBackground(Color.black);
	setSelectedPortNumber(0);
    }

    /**
     * Fills only the area inside the insets with the background and does not call the superclass;
     * with setOpaque(false) from jbInit, the ports then draw over this fill.
     */
    public void paintComponent(Graphics g){
	Insets insets = getInsets();
	g.setColor(getBackground());
	g.fillRect(insets.left, insets.top, 
		   getWidth()-(insets.left+insets.right), 
		   getHeight()-(insets.top+insets.bottom));
    }

    /**
     * Any index outside pport, including a negative one, gives null instead of throwing;
     * setSelectedPortNumber relies on this for stale indexes.
     */
    public JComponent getPort(int n)
    {
	if(n>= 0 && n< pport.length) {
	    return pport[n];
	}
	return null;
    }

    /**
     * implementation of selection manager interface.
     */

    public JComponent getViewportComponent(int selection)
    {
	return getPort(selection);
    }

    /**
     *  define selected port color on screen.
     */
    Color selectedPortBorderColor = Color.lightGray;//default color
  
    /**
     * Reads three optional keys. PORT_SELECTION_BORDER_COLOR goes through XpColorConverter, with
     * light gray when it cannot be converted; UNSLECT_PORT_NO_BORDER counts by presence alone,
     * whatever its value. PortControls is a comma list of className@location entries, for example
     * a.b.ZoomCtl@west,a.b.InfoCtl@South, which gives onPort two classes and location
     * {"west","South"}.
     */
    public void setProperties(Properties properties)
    {
	this.prop = properties;
	String portCtls = properties.getProperty("PortControls");
	String borderColor = properties.getProperty("PORT_SELECTION_BORDER_COLOR");
	if(borderColor != null){
	    selectedPortBorderColor = XpColorConverter.getColor(borderColor);
	    if(selectedPortBorderColor==null){
		selectedPortBorderColor = Color.lightGray;
	    }
	    selectedBorder = BorderFactory.createLineBorder(selectedPortBorderColor, 2);
	}
	// Once set to null, the shared unselected border is never restored by this method.
	String noUnselectedBorder = properties.getProperty("UNSLECT_PORT_NO_BORDER");
	if (noUnselectedBorder != null) {
	    unselectedBorder = null;
	}

	// Without PortControls, onPort and location keep whatever an earlier call set.
	if(portCtls == null) {
	    return;
	}
	StringTokenizer st = new StringTokenizer(portCtls, ",");
	onPort = new Class[st.countTokens()];
	location = new String[st.countTokens()];
	Class c = null;
	int count = 0;
	while(st.hasMoreTokens()) {
	    String thisport = st.nextToken();
	    // The class name is everything before the last '@', so each entry needs one; the text
	    // after it is kept as written and matched case-insensitively in addPort.
	    int index = thisport.lastIndexOf('@');
	    String className = thisport.substring(0, index);
	    String gloc = thisport.substring(index+1, thisport.length());
	    // A class that cannot be loaded leaves its onPort slot null while location still advances,
	    // which keeps both arrays aligned; addPort skips null slots.
	    try {
		c = Class.forName(className);
		onPort[count] = c;
	    }catch (Exception ex){
		ex.printStackTrace();
	    }
	    location[count] = gloc;	    
	    count++;
	}
    }
    /**
     * The selected index goes out as the old value and -1 as the new; when the selection is
     * already -1 the two match and Component.firePropertyChange sends nothing.
     */
    public void dataChanged()
    {
	firePropertyChange(DATA_CHANGE, selectedPortNumber,-1);
    }

    /**
     * Parallel arrays filled by setProperties: onPort[i] is a control class and location[i] the
     * side of the overlay it goes on.
     */
    Class [] onPort = null;
    String [] location = null;

    /**
     * Puts comp at slot index, replacing what was there, and makes it the selected port. A Capable
     * comp keeps its FadeAwayOverLay as a client property, so adding the same comp again reuses
     * the overlay and its controls. Selection wiring follows what comp offers: a
     * SelectionCapable's ComponentSelection event, else a Selectable's COMPONENT_SELECTED event,
     * else mouse presses.
     */
    public void addPort(JComponent comp, int index)
    {
	// grow pport[] with empty ports when the index is beyond its current length
	if (pport.length <= index) {
	    // Example: with 2 ports and index 4, slots 2 to 4 get EmptyPorts appended to the
	    // container, then slot 4 is replaced below, leaving slots 2 and 3 empty.
	    JComponent[] port = new JComponent[index+1];
	    System.arraycopy(pport, 0, port, 0, pport.length);
	    for(int i=pport.length; i<=index; i++){ 
		port[i] = new EmptyPort(); 
		add(port[i]); 
	    }
	    pport = port;
	}
	// As the selected port, the outgoing one may carry the forwarding listener; detaching it keeps
	// its events from reaching this screen once it is replaced.
	if (index == selectedPortNumber && pport[index] instanceof Capable) {
	    ((Capable)pport[index]).removePropertyChangeListener(portPropertyChange);
	}
	pport[index].setVisible(false);
	// Removes the container child at index, which is the old port or its overlay, so the new view
	// takes the same position.
	remove(index);
	pport[index] = comp;
	if (comp instanceof Capable) {
	    FadeAwayOverLay f = (FadeAwayOverLay)comp.getClientProperty("FadeAwayOverLay");
	    if( f==null) {
		f = new FadeAwayOverLay();
		f.addBase(comp);
		comp.putClientProperty("FadeAwayOverLay", f);
		XPopPanel op = null;
		// One exception ends the whole loop, so controls listed after a failing class are skipped
		// for this port. A slot left null in onPort by setProperties is passed over.
		try{
		    if(onPort!=null) {
			for(int cIndex=0; cIndex<onPort.length; cIndex++) {
			    if(onPort[cIndex] == null) {
				continue;
			    }
			    // A new control instance per port; each class needs a no-argument constructor and
			    // must be an XPopPanel, and isSupported decides whether this viewport gets it.
			    op = (XPopPanel)onPort[cIndex].newInstance();
			    if( op.isSupported((Capable)comp)){
				// A location other than west, east, north or south places nothing in the overlay,
				// yet setPort is still called on the control.
				if (location[cIndex].compareToIgnoreCase("west")==0) {
				    f.addOnPortCtl(op, "West");
				} else if (location[cIndex].compareToIgnoreCase("east")==0) {
				    f.addOnPortCtl(op, "East");
				} else if (location[cIndex].compareToIgnoreCase("north")==0) {
				    f.addOnPortCtl(op, "North");
				}else if (location[cIndex].compareToIgnoreCase("south")==0) {
				    f.addOnPortCtl(op, "South");
				}
				op.setPort(comp);
			    }
			}
		    }
		}catch (Exception ex){
		    ex.printStackTrace();
		    XPutil.getLogger().log(Level.INFO, "XPscreen.addPort()", ex);
		}
	    } 
	    // The overlay, not comp, becomes the container child, which is why switchPort looks the
	    // overlay up again through the client property.
	    super.add(f, index);
	} else {
	    super.add(comp, index);
	}
	comp.setVisible(true);
	
	if (comp instanceof Capable) {
            SelectionCapable sc = (SelectionCapable)((Capable)comp).getCapable("com.ge.med.idc.SelectionCapable");
            Selectable selectable = (Selectable)((Capable)comp).getCapable("com.ge.med.idc.Selectable");
            if (sc != null) {
                sc.addPropertyChangeListener("ComponentSelection", new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent e) {
                            if (!e.getPropertyName().equals("ComponentSelection")) {
                                return;
                            }

                            // -1 is what selectionChangeOnChild pushes into the ports it
                            // deselects, so dropping it keeps a deselection from being taken as a
                            // new selection.
                            if (((Integer)e.getNewValue()).intValue() == -1) {
                                return;
                            }

                            selectionChangeOnChild(e.getSource());
                        }
                    });
            } else if (selectable != null) {
                selectable.addPropertyChangeListener("COMPONENT_SELECTED", new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent e) {
                            selectionChangeOnChild(e.getSource());
                        }
                    });
            } else {
                comp.addMouseListener(new MouseAdapter() {
                        public void mousePressed(MouseEvent e) {
                            selectionChangeOnChild(e.getSource());
                        }
                    });
            }
        } else {
            comp.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        selectionChangeOnChild(e.getSource());
                    }
                });
        }

        // Selects the new port at once, whatever was selected before; reset and setLayout rely on
        // this and restore the selection afterwards.
        selectionChangeOnChild(comp);
 	// Removing first keeps a single registration when the same component is added again.
 	comp.removePropertyChangeListener("ViewportContext", vpContextListener);
	comp.addPropertyChangeListener("ViewportContext", vpContextListener);  
	if(comp instanceof Capable)
	{
	    Capable model = (Capable)comp;
	    // Auto repaint is switched on for each Capable port as it is added, whatever was set on
	    // the screen before.
	    model.setAutoRepaint(true);
 	}
 	revalidate();
    }

    /**
     * Re-fires a port's ViewportContext change from the screen, reading the value from the
     * source's client property rather than from the event; the null old value keeps it from being
     * dropped as unchanged.
     */
    PropertyChangeListener vpContextListener = new PropertyChangeListener()
	{
	    public void propertyChange(PropertyChangeEvent evt)
	    {
		ViewportContext context = (ViewportContext)((JComponent)evt.getSource()).getClientProperty("ViewportContext");
		firePropertyChange("ViewportContext", null, context);
	    }
	};

	
    /*
     * This method implemented the selection logic.
     */
    protected void selectionChangeOnChild(Object source)
    {
	// A port matches when it is the source or contains it, so an event from a component nested
	// inside a port selects that port. If no port matches, selectedPortNumber keeps its old value,
	// yet every port still gets the unselected border and, if SelectionCapable, a selection of -1.
	for(int i=0; i<pport.length; i++)
	{
	    if(pport[i] == source || ((source instanceof Component) && 
				      pport[i].isAncestorOf((Component)source)))
	    {
		// setSelectedPortNumber fires PARENT_PORT_CHANGE and ComponentSelection before the border
		// is changed.
		setSelectedPortNumber(i);//firePropertyChange 
		pport[i].setBorder(selectedBorder);
	    } 
	    else 
	    {
		// set other port's selection capable to unselect state
		if(pport[i] instanceof SelectionCapable) {
		    ((SelectionCapable)pport[i]).setComponentSelection(-1);
		}
		pport[i].setBorder(unselectedBorder);
	    }
	}
    }

    /**
     * Sets borders from selectedPortNumber alone and fires no events; setSelectedPortNumber and
     * switchPort do not touch borders, so this brings them in line afterwards.
     */
    public void updateSelection()
    {
	int sel = getSelectedPortNumber();
	for(int i = 0; i< pport.length; i++) {
	    if(sel == i) {
		pport[i].setBorder(selectedBorder);
	    }                                                                                                
	    else{
                                                                                                                               
		// set other port's selection capable to unselect state
		if(pport[i] instanceof SelectionCapable) {
		    ((SelectionCapable)pport[i]).setComponentSelection(-1);
		}
		pport[i].setBorder(unselectedBorder);
	    }
	}
    }

    
    /**
     * Returns the live array, so writing into it changes the ports without updating the container
     * or any listener.
     */
    public JComponent[] getAllPorts()
    {
	return pport;
    }


    /**
     * Both indexes must lie within pport. Every child is removed and re-added in pport order,
     * using a port's overlay where it has one, so child i again shows pport[i]. Selection: with
     * port 0 selected, switchPort(0,2) selects 2; with 2 selected it selects 0; with 1 selected it
     * also selects 2.
     */
    public void switchPort(int n1, int n2)
    {
	JComponent fPort = getPort(n1);
	JComponent sPort = getPort(n2);
	pport[n1] = sPort;
	pport[n2] = fPort;
	removeAll();
	for(int i=0; i<pport.length; i++)
	    {
	        FadeAwayOverLay f = (FadeAwayOverLay)pport[i].getClientProperty("FadeAwayOverLay");
		if(f!=null) 
		  {
		      add(f, i);
		  }
		else {
		  add(pport[i],i);
		}
	    }
	if(getSelectedPortNumber() != n2) {
	  setSelectedPortNumber(n2);
	} else {
	  setSelectedPortNumber(n1);
	}
	
	revalidate();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener){
      super.addPropertyChangeListener(listener);
    }

    /**
     * Only a port implementing one of these interfaces gets the forwarding listener when selected;
     * a port that is, say, only AnnotCapable does not have its events re-fired.
     */
    Class [] capables =   {
	  PanZoomCapable.class,
	  CineCapable.class,
	  RowColCapable.class, 
	  WindowLevelCapable.class,
	  FramePositioningCapable.class
    };
 
    /**
     * Moves the forwarding listener from the old port to the new one before firing, so events
     * re-fired from the screen come only from the selected port. An index outside pport is stored
     * as is: getPort gives null, isInstance(null) is false, and no listener is attached. Both
     * events go out only when the index changes, since Component.firePropertyChange skips equal
     * int values.
     */
    public void setSelectedPortNumber(int selectedPort)
    {
	int oldSelectedPortNumber = selectedPortNumber;
	selectedPortNumber = selectedPort;
	JComponent port = getPort(oldSelectedPortNumber);
	JComponent newport = getPort(selectedPort);
	for(int i=0; i< capables.length; i++) {
	    if(capables[i].isInstance(port)) {
		((Capable)port).removePropertyChangeListener(portPropertyChange);
		break;
	    }
	}
	for(int i=0; i< capables.length; i++) {
	    if(capables[i].isInstance(newport)) {
		((Capable)newport).addPropertyChangeListener(portPropertyChange);
		break;
	    }
	}
	firePropertyChange(PARENT_PORT_CHANGE, oldSelectedPortNumber, selectedPort);
	firePropertyChange("ComponentSelection", oldSelectedPortNumber, selectedPort);
	repaint();
    }

    /**
     * Re-fires each event of the selected port under the same name and values, with this screen as
     * the source.
     */
    private PropertyChangeListener portPropertyChange = new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
		firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	    }
	};

    public void setComponentSelection(int selection) {
        setSelectedPortNumber(selection);
    }

    public int getSelectedPortNumber() {
	return selectedPortNumber;
    }

    public int getComponentSelection() {
        return getSelectedPortNumber();
    }

    public JComponent getSelectedPort() {
	if(selectedPortNumber >= 0 && selectedPortNumber < pport.length){
	    return pport[selectedPortNumber];
	} 
	return  null;
    }

    /**
     * Scales by the smaller of the two page-to-screen ratios to keep the aspect. Example: an
     * imageable area of 500 by 700 for a 1000 by 1000 screen gives 0.5 and 0.7, so both axes use
     * 0.5. It reports PAGE_EXISTS for every pageIndex.
     */
    public int print(Graphics g, PageFormat format, int pageIndex) 
    {
	Graphics2D g2d = (Graphics2D)g;
	g2d.translate(format.getImageableX(), format.getImageableY());
	double sx = format.getImageableWidth()/this.getWidth();
	double sy = format.getImageableHeight()/this.getHeight();
	if(sx > sy) {
	    sx = sy;
	}
	else {
	    sy = sx;
	}
	g2d.scale(sx, sy);
	printAll(g2d);
	return Printable.PAGE_EXISTS;
    }

    /**
     * implementation of AnnotationCapable interface.
     */
    public String[] getAnnotationGroups()
    {
	// Annotation queries read only the selected port and give null when it is missing or not
	// AnnotCapable.
	JComponent c = getSelectedPort();
	if(c instanceof AnnotCapable) {
                return ((AnnotCapable)c).getAnnotationGroups();
        }
	return null;
    }

    public String[] getAnnotationItems()
    {
	JComponent c = getSelectedPort();
	if(c instanceof AnnotCapable) {
                return ((AnnotCapable)c).getAnnotationItems();
        }
	return null;
    }

    public String[] getAnnotationItems(String groupName)
    {
	JComponent c = getSelectedPort();
	if(c instanceof AnnotCapable) {
                return ((AnnotCapable)c).getAnnotationItems(groupName);
        }
	return null;
    }
    /**
     * Implementation of colormap/PanZoom interfaces.
     */
    public int[] getColorMap() 
    {
	JComponent c = getSelectedPort();
	if(c instanceof ColorMapCapable) {
	     return ((ColorMapCapable)c).getColorMap();
	}
	return null;
    }
    
    /**
     * Setters like this one broadcast one value to every port implementing the interface, so all
     * such ports share it; ports lacking it are skipped.
     */
    public void setColorMap(int[] cmap) {
    	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof ColorMapCapable)
	    ((ColorMapCapable)pport[i]).setColorMap(cmap);
    }

    public void setZoom(double zoom) {
    for(int i=0; i< pport.length; i++)
	 if(pport[i] instanceof PanZoomCapable)
	   ((PanZoomCapable)pport[i]).setZoom(zoom);
    }

    public void resetPanZoom() {
	for(int i=0; i< pport.length; i++) 
	  if(pport[i] instanceof PanZoomCapable)
	    ((PanZoomCapable)pport[i]).resetPanZoom();
    }


    /**
     * Falls back to the first PanZoomCapable port when the selected one is not, and to 1.0 when
     * there is none; getPanX and getPanY follow the same order with 0.0.
     */
    public double getZoom() {
	JComponent c = getSelectedPort();
	if(c instanceof PanZoomCapable) 
	  return ((PanZoomCapable)c).getZoom();
	for(int i=0; i< pport.length; i++) 
	  if(pport[i] instanceof PanZoomCapable)
	    return ((PanZoomCapable)pport[i]).getZoom();
	return 1.0; 
    }

    public void setRotate(double rotate) {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof PanZoomCapable)
	    ((PanZoomCapable)pport[i]).setRotate(rotate);
    }

    /**
     * Unlike getZoom, there is no fallback to other ports: a selection that is not PanZoomCapable
     * gives 0.0.
     */
    public double getRotate()  {
     	JComponent c = getSelectedPort();
	if(c instanceof PanZoomCapable) 
	  return ((PanZoomCapable)c).getRotate();
	return 0.0;       
    }

    public void setPanY(double pan_y) {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof PanZoomCapable)
	    ((PanZoomCapable)pport[i]).setPanY(pan_y);
    }

    public double getPanY() {
	JComponent c = getSelectedPort();
	if(c instanceof PanZoomCapable) 
	  return ((PanZoomCapable)c).getPanY();
	for(int i=0; i< pport.length; i++) 
	  if(pport[i] instanceof PanZoomCapable)
	    return ((PanZoomCapable)pport[i]).getPanY();
	return 0.0; 
    }

    public void setPanX(double pan_x) {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof PanZoomCapable)
	    ((PanZoomCapable)pport[i]).setPanX(pan_x);
    }

    public double getPanX() {
	JComponent c = getSelectedPort();
	if(c instanceof PanZoomCapable) 
	  return ((PanZoomCapable)c).getPanX();
	for(int i=0; i< pport.length; i++) 
	  if(pport[i] instanceof PanZoomCapable)
	    return ((PanZoomCapable)pport[i]).getPanX();
	return 0.0; 
    }

    public void setPan(double x, double y) {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof PanZoomCapable)
	    ((PanZoomCapable)pport[i]).setPan(x, y);
    }


    public void flipHorizontal() {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof PanZoomCapable)
	    ((PanZoomCapable)pport[i]).flipHorizontal();
    }

    public void flipVertical() {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof PanZoomCapable)
	    ((PanZoomCapable)pport[i]).flipVertical();
    }
    

    /**
     * Implementation of RowColCapable
     */
    public void setRowCol(int row, int col) 
    {
	for(int i=0; i< pport.length; i++)
	    if(pport[i] instanceof RowColCapable) {
		((RowColCapable)pport[i]).setRowCol(row, col);
	    }
    }
    
    public void setRows(int newRows) 
    {
	for(int i=0; i< pport.length; i++)
	    if(pport[i] instanceof RowColCapable) {
		((RowColCapable)pport[i]).setRows(newRows);
	    }
    }

    /**
     * Gives 1 when the selected port is not RowColCapable; getCols does the same.
     */
    public int getRows() 
    {
 	JComponent c = getSelectedPort();
	if(c instanceof RowColCapable) {
	  return ((RowColCapable)c).getRows();
	}
        return 1;
    }

    public void setCols(int newCols) 
    {
	for(int i=0; i< pport.length; i++)
	    if(pport[i] instanceof RowColCapable) {
		((RowColCapable)pport[i]).setCols(newCols);
	    }
    }

    public int getCols() 
    {
 	JComponent c = getSelectedPort();
	if(c instanceof RowColCapable) {
	  return ((RowColCapable)c).getCols();
	}
        return 1;
	
    }
    
    /**
     * Implementation of WindowLevelCapable.
     */
    public double[] getRange() 
    {
	// Defaults to {0,100}, matching the 100.0 of getWinMax, while getWinMin and the limit getters
	// default to 0.0.
	JComponent c = getSelectedPort();	
	if ( c instanceof WindowLevelCapable){
	    return ((WindowLevelCapable)c).getRange();
	}    
	return new double[] {0,100};
    }

    public void resetWindowing() 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof WindowLevelCapable)
	      ((WindowLevelCapable)pport[i]).resetWindowing();
    }
        
    public void setWinUpperLimit(double limit) 
    {
 	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof WindowLevelCapable)
	      ((WindowLevelCapable)pport[i]).setWinUpperLimit(limit);
    }

    public double getWinUpperLimit() 
    {
	if(getSelectedPort() instanceof WindowLevelCapable) {
	    return ((WindowLevelCapable)getSelectedPort()).getWinUpperLimit();
	}
	return 0.0;
    }
    
    public void setWinLowerLimit(double limit) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof WindowLevelCapable)
	      ((WindowLevelCapable)pport[i]).setWinLowerLimit(limit);
    }

    public double getWinLowerLimit()
    {
	if(getSelectedPort() instanceof WindowLevelCapable) {
	    return ((WindowLevelCapable)getSelectedPort()).getWinLowerLimit();
	}
	return 0.0;
    }

    public void setWinMinMax(double min, double max) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof WindowLevelCapable)
	      ((WindowLevelCapable)pport[i]).setWinMinMax(min, max);
    }

    public double getWinMin() 
    {
	JComponent c = getSelectedPort();
	if(c instanceof WindowLevelCapable) {
	    return ((WindowLevelCapable)c).getWinMin();
	}
	return 0.0; 
    }

    public void setWinMin(double min) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof WindowLevelCapable)
	      ((WindowLevelCapable)pport[i]).setWinMin(min);
    }

    public double getWinMax() 
    {
	JComponent c = getSelectedPort();
	if(c instanceof WindowLevelCapable) {
	    return ((WindowLevelCapable)c).getWinMax();
	}
	return 100.0; 
    }

    public void setWinMax(double max) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof WindowLevelCapable)
	      ((WindowLevelCapable)pport[i]).setWinMax(max);
    }

    public void setVideoInverted(boolean inverted) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof WindowLevelCapable)
	      ((WindowLevelCapable)pport[i]).setVideoInverted(inverted);
    }

    public boolean isVideoInverted() 
    {
	JComponent c = getSelectedPort();
	if(c instanceof WindowLevelCapable) {
	    return ((WindowLevelCapable)c).isVideoInverted();
	}
	return false; 
    }
    
    /**
     * Implementation of CineCapable
     */
    public void setCine(boolean on) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof CineCapable)
	      ((CineCapable)pport[i]).setCine(on);
    }

    public boolean getCine() 
    {
	JComponent c = getSelectedPort();
	if(c instanceof CineCapable) {
	    return ((CineCapable)c).getCine();
	}
        return false;
    }

    public int getCineMode() {
        JComponent c = getSelectedPort();
	
        if(c instanceof CineCapable) {
            return ((CineCapable)c).getCineMode();
        }
        return 0;
    }

    /**
     * Only the selected port changes cine mode, unlike the other cine setters, which reach every
     * CineCapable port.
     */
    public void setCineMode(int cineMode) {
        JComponent c = getSelectedPort();
        if(c instanceof CineCapable) {
            ((CineCapable)c).setCineMode(cineMode);
        }
    }

    public void setCineRate(int rate) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof CineCapable)
	      ((CineCapable)pport[i]).setCineRate(rate);
    }

    public int getCineRate() 
    {
 	JComponent c = getSelectedPort();
	if(c instanceof CineCapable) {
	    return ((CineCapable)c).getCineRate();
	}
	return 1;
    }

    public void setOffset(int offset) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof CineCapable)
	      ((CineCapable)pport[i]).setOffset(offset);
    }

    public int getOffset() 
    {
 	JComponent c = getSelectedPort();
	if(c instanceof CineCapable) {
	    return ((CineCapable)c).getOffset(); 
	}
	return 0;
    }

    public void setStartOffset(int offset) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof CineCapable)
	      ((CineCapable)pport[i]).setStartOffset(offset);
    }

    public int getStartOffset() 
    {
 	JComponent c = getSelectedPort();
	if(c instanceof CineCapable) {
	    return ((CineCapable)c).getStartOffset();
	}
	return 0;
    }

    public void setEndOffset(int offset) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof CineCapable)
	      ((CineCapable)pport[i]).setEndOffset(offset);
    }
    
    public int getEndOffset() 
    {
 	JComponent c = getSelectedPort();
	if(c instanceof CineCapable) {
	    return ((CineCapable)c).getEndOffset(); 
	}
	return 0;
    }
    
    public int getMaxFrame() 
    {
 	JComponent c = getSelectedPort();
	if(c instanceof CineCapable) {
	    return ((CineCapable)c).getMaxFrame(); 
	}
	return 0; 
    }
    
    
    public int getNumberShown() 
    {
 	JComponent c = getSelectedPort();
	if(c instanceof CineCapable) {
	    return ((CineCapable)c).getNumberShown(); 
	}
	return 0; 
    }
    
    public int getCineSkip() 
    {
 	JComponent c = getSelectedPort();
	if(c instanceof CineCapable) {
	    return ((CineCapable)c).getCineSkip(); 
	}
	return 0;  
    }

    public void setCineSkip(int skip) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof CineCapable)
	      ((CineCapable)pport[i]).setCineSkip(skip);
    }

    /**
     * Implementation of AnnotCapable interface
     */

    public void setAnnotationGenerator(Class agClass, Properties props) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof AnnotCapable)
	      ((AnnotCapable)pport[i]).setAnnotationGenerator(agClass, props);
    }

    public boolean isAnnotationVisible() 
    {
	JComponent c = getSelectedPort();
	if(c instanceof AnnotCapable) {
                return ((AnnotCapable)c).isAnnotationVisible();
        }
        return false;
    }
    
    public void setAnnotationGroup(String group, boolean status) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof AnnotCapable)
	      ((AnnotCapable)pport[i]).setAnnotationGroup(group, status);
    }
    
    public void setAnnotationItems(String[] items, boolean status) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof AnnotCapable)
	      ((AnnotCapable)pport[i]).setAnnotationItems(items, status);
    }

    public void setAnnotationVisible(boolean bool) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof AnnotCapable)
	      ((AnnotCapable)pport[i]).setAnnotationVisible(bool);
    }
    
    public XpAnnotationGenerator getAnnotationGenerator() 
    {
	JComponent c = getSelectedPort();
	if(c instanceof AnnotCapable)
	  {
	      AnnotCapable ac = (AnnotCapable)c;
	      return ac.getAnnotationGenerator();
	  }
	return null;
    }

    public int getNumFrames()
    {
	JComponent c = getSelectedPort();
	if(c instanceof FramePositioningCapable)
	  {
	      FramePositioningCapable ac = (FramePositioningCapable)c;
	      return ac.getNumFrames();
	  }
	return 0;
    }
    
    public void setFrameIndex(int index) 
    {
	for(int i=0; i< pport.length; i++)
	  if(pport[i] instanceof FramePositioningCapable)
	      ((FramePositioningCapable)pport[i]).setFrameIndex(index);
    }


    public int getFrameIndex()
    {
	JComponent c = getSelectedPort();
	if(c instanceof FramePositioningCapable)
	  {
	      FramePositioningCapable ac = (FramePositioningCapable)c;
	      return ac.getFrameIndex();
	  }
	return 0;
    }
    
    /**
     * Fixed white, whatever setAnnotationColor has passed to the ports.
     */
    public Color getAnnotationColor() { return Color.white; }
    public void setAnnotationColor(Color col) { 
    	for(int i=0; i< pport.length; i++)
	 if(pport[i] instanceof AnnotCapable)
	   ((AnnotCapable)pport[i]).setAnnotationColor(col);
    }

    /**
     * status is filled in by the selected port; with no AnnotCapable selection the array is left
     * as it was.
     */
    public void queryAnnotationItems(String[] items,boolean[] status){
      JComponent c = getSelectedPort();
      if(c instanceof AnnotCapable)
          ((AnnotCapable)c).queryAnnotationItems(items,status);
    }

    public boolean queryAnnotationItem(String item){
      JComponent c = getSelectedPort();
      if(c instanceof AnnotCapable)
          return ((AnnotCapable)c).queryAnnotationItem(item);
      return false;
    }

    /**
     * Overloads Container.add by parameter type; the ROI goes to every ROICapable port, not into
     * the container.
     */
    public void add(RoiActor ra)
    {
	for (int i=0; i<pport.length; i++) {
	    if (pport[i] instanceof ROICapable) {
		((ROICapable)pport[i]).add(ra);
	    }
	}
    }
    
    public List getRois()
    {
	JComponent c = getSelectedPort();
	if (c instanceof ROICapable) {
	    return ((ROICapable)c).getRois(); 
	}
	return null;
    }

    /**
     * Returns true whether or not any port held the ROI.
     */
    public boolean remove(RoiActor ra)
    {
	for (int i=0; i<pport.length; i++) {
	    if (pport[i] instanceof ROICapable) {
		((ROICapable)pport[i]).remove(ra); 
	    }
	}
	return true;
    }

    public RoiActor getRoi()
    {
	JComponent c = getSelectedPort();
	if(c instanceof ROICapable) {
	    return ((ROICapable) c).getRoi(); 
	}
	return null;
    }

    public void setComponentCreator(ComponentCreator rc)
    {
	for (int i=0; i<pport.length; i++) {
	    if (pport[i] instanceof ROICapable) {
		((ROICapable)pport[i]).setComponentCreator(rc); 
	    }
	}
    }

    public ComponentCreator getComponentCreator()
    {
	JComponent c = getSelectedPort();
	if(c instanceof ROICapable) {
	    return ((ROICapable) c).getComponentCreator(); 
	}
	return null;
    }

    /**
     * Unlike print, this gives NO_SUCH_PAGE past page 0 and prints each visible child from an
     * offscreen snapshot instead of calling printAll.
     */
    public java.awt.print.Printable getPrintable()
    {
	Printable pt = new Printable(){
		public int print(Graphics graphics, PageFormat pf, int pageIndex)throws PrinterException 
		{
		    if(pageIndex >0)
		      return Printable.NO_SUCH_PAGE;
		    Graphics2D g2d = (Graphics2D)graphics;
		    g2d.translate(pf.getImageableX(), pf.getImageableY());
		    Rectangle bound = XPscreen.this.getBounds();
		    double sx = pf.getImageableWidth()/bound.getWidth();
		    double sy = pf.getImageableHeight()/bound.getHeight();
                    if(sx > sy) {
			sx = sy;
                    }
                    else {
			sy = sx;
                    }
		    g2d.scale(sx, sy);
		    // get Screen clipbounds
		    Graphics sg = graphics.create();
		    Rectangle clipBound = sg.getClipBounds();
		    for(int i=0; i< XPscreen.this.getComponentCount(); i++) {
			Component c = XPscreen.this.getComponent(i); 
			if(c.isVisible()) {
			    Rectangle cr = c.getBounds();
			    // Shrinks cr in place to its overlap with the clip; the child graphics is then
			    // created at that rectangle, so each child draws at its own position in screen
			    // coordinates.
			    SwingUtilities.computeIntersection(clipBound.x, clipBound.y,
				clipBound.width, clipBound.height, cr);
			    Graphics cg = sg.create(cr.x, cr.y, cr.width, cr.height);
			    new ImagePrintComponent(c).print(cg, pf, pageIndex);
			    cg.dispose();
			}
		    }
		    sg.dispose();
		    return Printable.PAGE_EXISTS;
		}
	    };
	return pt;
    }

    /**
     * Holds an RGB snapshot of a component and draws it at the origin of a given graphics at the
     * recorded width and height.
     */
    class ImagePrintComponent {
	BufferedImage buff;
	Rectangle bounds;
	public ImagePrintComponent(BufferedImage img)
	{
	    bounds = new Rectangle(img.getWidth(), img.getHeight());
	    buff = img;
	}

	/**
	 * Renders c through print into an image sized to its bounds; only width and height of bounds
	 * matter, because print draws the image at the origin.
	 */
	public ImagePrintComponent(Component c) {		
	    bounds = c.getBounds();
	    buff = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_RGB);
	    Graphics g = buff.getGraphics();
	    g.clearRect(0, 0, bounds.width, bounds.height);
	    c.print(g);
	}
	
	public int print( Graphics g, PageFormat format, int pageIndex ){
	    g.clearRect(0, 0, bounds.width, bounds.height);
	    g.drawImage(buff, 0,0, bounds.width, bounds.height, null);
	    return Printable.PAGE_EXISTS;
	}
    }

    /**
     * ImageOp changes reach every ImageOpCapable port, while getImageOps reads only the selected
     * one.
     */
    public void addImageOp(XpImageOp imageOp)
    {
	for (int i=0; i<pport.length; i++) {
	    if (pport[i] instanceof ImageOpCapable) {
		((ImageOpCapable)pport[i]).addImageOp(imageOp);
	    }
	}
    }

    public List getImageOps()
    {
	JComponent c = getSelectedPort();
	if (c instanceof ImageOpCapable) {
	    return ((ImageOpCapable)c).getImageOps();
	}
	return null;
    }

    public void clearImageOps()
    {
	for (int i=0; i<pport.length; i++) {
	    if (pport[i] instanceof ImageOpCapable) {
		((ImageOpCapable)pport[i]).clearImageOps(); 
	    }
	}
    }
}
