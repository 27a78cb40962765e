/*
 * Gives Swing actions access to one viewport's features through the Capable set by setCapable. On
 * construction, configure fills the action's name, short command, action command, long
 * description, syntax, tooltip and icon. A value stays null when its resource is missing or empty.
 * Protected helpers fetch typed capabilities by interface name, walk nested selection containers
 * down to the selected or matching viewport, and read the modality of the current volume or frame.
 * Subclasses must supply getName and can replace any configured value through the setters at the
 * end.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.commands.CommandControl;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.idc.XpCPICapable;
import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.CPICapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Swing action whose display properties come from the shared resource bundle, using keys built
 * from getName(). Each helper looks up a capability on the Capable passed to setCapable, which
 * the screen's controls, menus and key bindings call as on every PlasmaControl.
 */
public abstract class BaseAction extends AbstractAction implements CommandControl, PlasmaControl {
    /**
     * Null until setCapable is called. The typed getters below dereference it unchecked and throw
     * NullPointerException before then, while the viewport finders and getCurrentModality return
     * null instead.
     */
    private Capable       cap_       = null;
    /**
     * Stored by reference as given; getParams returns the same array.
     */
    private String[]      cmdparams_ = null;
    private static       final Logger logger_ = Logger.getLogger(BaseAction.class.getName());

    /** Suffixes of the resource keys */
    protected static final String TOOLTIP_SUFFIX           = "_TOOLTIP";
    /**
     * A key is the name plus a suffix: getName() returning "Zoom" reads Zoom_NAME, Zoom_TOOLTIP
     * and so on.
     */
    protected static final String NAME_SUFFIX              = "_NAME";
    protected static final String ICON_SUFFIX              = "_ICON";
    protected static final String SHORT_COMMAND_SUFFIX     = "_SHORT_COMMAND";
    protected static final String ACTION_COMMAND_SUFFIX    = "_ACTION_COMMAND_KEY";
    protected static final String COMMAND_SYNTAX_SUFFIX    = "_COMMAND_SYNTAX";
    protected static final String LONG_DESCRIPTION_SUFFIX  = "_LONG_DESCRIPTION";

    /**
     * Custom value keys in the action's table, filled by configure and by setShortCommand and
     * setCommandSyntax.
     */
    public    static final String SHORT_COMMAND            = "SHORT_COMMAND";
    public    static final String COMMAND_SYNTAX           = "COMMAND_SYNTAX";
    /**
     * Same text as Swing's Action.SELECTED_KEY, so toggle components bound to this action follow
     * setSelected.
     */
    public    static final String SELECTED_KEY             = "SwingSelectedKey";

    /**
     * Create a base action configured from the resource bundle.
     */
    public BaseAction() {
        // configure runs inside this constructor, before subclass field initializers, so a getName
        // that reads subclass instance fields sees them unset.
        configure();
    }

    public void setCapable(Capable cap) {
        cap_ = cap;
    }

    protected Capable getCapable() {
        return cap_;
    }

    public void setParams(String[] params) {
        cmdparams_ = params;
    }

    public String[] getParams() { return cmdparams_; }

    protected Logger getLogger() { return logger_; }

    /**
     * Get associated ROI capable if any.
     */
    protected ROICapable getROICapable() {
        // Each typed getter passes the interface's class name to the Capable and casts the result,
        // so an object of another type registered under that name throws ClassCastException.
        return (ROICapable)cap_.getCapable( ROICapable.class.getName() );
    }

    /**
     * Get associated CINE capable if any.
     */
    protected CineCapable getCineCapable() {
        return (CineCapable)cap_.getCapable( CineCapable.class.getName() );
    }

    /**
     * Get associated Pan/Zoom capable if any.
     */
    protected PanZoomCapable getPanZoomCapable() {
        return (PanZoomCapable)cap_.getCapable( PanZoomCapable.class.getName() );
    }

    /**
     * Get associated WL capable if any.
     */
    protected WindowLevelCapable getWindowLevelCapable() {
        return (WindowLevelCapable)cap_.getCapable( WindowLevelCapable.class.getName() );
    }


    /**
     * Get associated frame capable if any.
     */
    protected FrameCapable getFrameCapable() {
        return (FrameCapable)cap_.getCapable( FrameCapable.class.getName() );
    }


    /**
     * Get associated Primary Capable Interface
     */
    protected CPICapable getCPICapable() {
        return (CPICapable)cap_.getCapable( CPICapable.class.getName() );
    }

    protected XpCPICapable getXpCPICapable() {
        return (XpCPICapable)cap_.getCapable( XpCPICapable.class.getName() );
    }

    /**
     * Get associated Annotation Capable
     */
    protected AnnotCapable getAnnotCapable() {
        return (AnnotCapable)cap_.getCapable( AnnotCapable.class.getName() );
    }

    /**
     * Get associated RowCol Capable.
     */
    protected RowColCapable getRowColCapable() {
        return (RowColCapable)cap_.getCapable( RowColCapable.class.getName() );
    }

    /**
     * Get associated SelectionCapable
     */
    protected SelectionCapable getSelectionCapable() {
        return (SelectionCapable)cap_.getCapable( SelectionCapable.class.getName());
    }

    /**
     * Get associated user annotation Capable.
     */
    protected UserAnnoCapable getUserAnnotationCapable() {
        return (UserAnnoCapable)cap_.getCapable( UserAnnoCapable.class.getName() );
    }

    /**
     * Get associated component Capable.
     */
    protected ComponentCapable getComponentCapable() {
        return (ComponentCapable)cap_.getCapable( ComponentCapable.class.getName() );
    }

    /**
     * Get the ImageOp capable. This capable is used for image operation for a viewport.
     */
    protected ImageOpCapable getImageOpCapable() {
        return (ImageOpCapable)cap_.getCapable(ImageOpCapable.class.getName());
    }

    /**
     * Return the ColorMapCapable of this viewport.
     */
    protected ColorMapCapable getColorMapCapable(){
        return (ColorMapCapable)cap_.getCapable(ColorMapCapable.class.getName());
    }

    /**
     * Return the XpPropagationCapable of this viewport.
     */
    protected XpPropagationCapable getPropagationCapable() {
        return (XpPropagationCapable)cap_.getCapable(XpPropagationCapable.class.getName());
    }

    /**
     * Descends through nested selection containers: each level's selected component becomes the
     * next container while it is SelectionCapable. The first component that is not, or a null, is
     * returned; a grid selecting a plain viewport returns that viewport.
     */
    protected JComponent getSelectedViewport() {
        if (cap_ == null)
            return ((JComponent) null);

        JComponent comp = null;
        SelectionCapable selCap =
                (SelectionCapable) cap_.getCapable(SelectionCapable.class.getName());
        if (selCap == null) {
            // With no selection capability, cap_ itself is the answer only when it is a viewport.
            if (cap_ instanceof XpViewport)
                return (JComponent) cap_;
            return null;
        }
        //the comp can be any JComponent, such as graphcontainer, xpviewport, etc
        do {
            comp = selCap.getViewportComponent(selCap.getComponentSelection());
            selCap = comp instanceof SelectionCapable ?
                     (SelectionCapable) comp : null;
        } while (comp != null && selCap != null);

        return comp;
    }

    /**
     * This is to address XpReferenceImageApp, to return the main viewport (not ref ports) selected.
     */
    protected JComponent getSelectedMainViewport() {
        if (cap_ == null)
            return ((JComponent) null);

        JComponent comp = null;
        SelectionCapable selCap =
                (SelectionCapable) cap_.getCapable(SelectionCapable.class.getName());
        if (selCap == null) {
            if (cap_ instanceof XpViewport)
                return (JComponent) cap_;
            return null;
        }
        //the comp can be any JComponent, such as graphcontainer, xpviewport, etc
        do {
            comp = selCap.getViewportComponent(selCap.getComponentSelection());
            //This is to address selected viewport in refport clips.
            if (selCap instanceof XpViewport) {
                if (XpReferenceImageApp.isRefPortSelected( (XpViewport)selCap)){
                    int index = XpReferenceImageApp.getSelectedRefPortIndex( (XpViewport)selCap);
                    comp = selCap.getViewportComponent(index);
                }
            }
            selCap = comp instanceof SelectionCapable ?
                     (SelectionCapable) comp : null;
        } while (comp != null && selCap != null);

        return comp;
    }


    /**
     * Return the selected Viewport matching class
     */
    protected XpViewport findSelectedViewportByClass( Class c)
    {
        if (cap_ == null)
            return ((XpViewport) null);

        JComponent comp = null;
        SelectionCapable selCap = (SelectionCapable)cap_.getCapable( SelectionCapable.class.getName() );
        if (selCap == null)
        {
            if (c.isInstance( cap_) && (cap_ instanceof XpViewport))
                return (XpViewport)cap_;
            return null;
        }
        // Stops at the first component along the selection chain that is both a viewport and an
        // instance of c, so an outer match wins over an inner one.
        do {
            comp = selCap.getViewportComponent(selCap.getComponentSelection());
            if (c.isInstance(comp) && (comp instanceof XpViewport))
                return (XpViewport)comp;
            selCap = comp instanceof SelectionCapable ? (SelectionCapable)comp : null;
        }
        while (comp != null && selCap != null);

        return null;
    }

    /**
     * Return all the Viewports matching class
     */
    protected XpViewport[] findViewportsByClass( Class c) {
        if (cap_ == null) {
            return ( (XpViewport[]) null);
        }
        JComponent comp = null;
        SelectionCapable selCap = (SelectionCapable) cap_.getCapable(
            SelectionCapable.class.getName());
        if (selCap == null) {
            return (c.isInstance(cap_) && (cap_ instanceof XpViewport))
                ? (new XpViewport[] { (XpViewport) cap_}) : ( (XpViewport[]) null);
        }

        XpViewport[] comps = null;
        do {
            comp = selCap.getViewportComponent(selCap.getComponentSelection());
            // At the first level whose selected component matches, the array covers every
            // component of that level, not just the selected one. Non-matching slots stay null, so
            // four components with three matches give a length-4 array with one null.
            if (c.isInstance(comp) && (comp instanceof XpViewport)) {
                comps = new XpViewport[selCap.getNumComponents()];
                for (int i = 0; i < comps.length; i++) {
                    comp = selCap.getViewportComponent(i);
                    if (c.isInstance(comp) && (comp instanceof XpViewport)) {
                        comps[i] = (XpViewport) comp;
                    }
                }
                return comps;
            }

            selCap = comp instanceof SelectionCapable ? (SelectionCapable) comp :
                null;
        } while (comp != null && selCap != null);

        return null;
    }

    /**
     * Shared by all actions; getValue writes into it, so it holds the value of the last frame
     * read.
     */
    private static final XpDicomElement mod = new XpDicomElement(0x0008, 0x0060);

    protected String getCurrentModality() {
        if (cap_ == null)
            return null;

        // A volume takes precedence over a frame. Its modality is cast straight to String and not
        // trimmed, while the frame path trims it.
        XjVolumeCapable volCap = (XjVolumeCapable)cap_.getCapable(XjVolumeCapable.class.getName());
        if (volCap != null)
            return (String)volCap.getVolume().getValue(mod.group, mod.element);

        FrameOwner focap = (FrameOwner)cap_.getCapable(FrameOwner.class.getName());
        if (focap != null) {
            // A frame that is not a DICOM object gives null.
            if (focap.getFrame() instanceof XpDicomObject) {
                ((XpDicomObject) focap.getFrame()).getValue(mod);
                return mod.getStringValue().trim();
            }
        }
        return null;
    }

    /**
     * Get the current resource bundle.
     */
    protected ResourceBundle getResourceBundle() {
        return CvUtils.getResourceBundle();
    }

    /**
     * Configure the action control with internationalized values.
     */
	protected void configure() {
		// Resource key prefix
		String namePrefix = getName();
		// Each lookup goes through getI18NString, so a missing or empty resource stores null under
		// that action value.
		String strName = getI18NString( namePrefix + NAME_SUFFIX);
		String strShortName = getI18NString( namePrefix + SHORT_COMMAND_SUFFIX);
		String strActCmd = getI18NString( namePrefix + ACTION_COMMAND_SUFFIX);
		String strLongDesc = getI18NString( namePrefix + LONG_DESCRIPTION_SUFFIX);
		String strCmdSntx = getI18NString( namePrefix + COMMAND_SYNTAX_SUFFIX);
		String strToolTip = getI18NString( namePrefix + TOOLTIP_SUFFIX);
		Icon icon = CvUtils.getIcon( getName() + ICON_SUFFIX);

		putValue(Action.NAME, strName);
		putValue(SHORT_COMMAND, strShortName);
		putValue(Action.ACTION_COMMAND_KEY, strActCmd);
		putValue(Action.LONG_DESCRIPTION, strLongDesc);
		putValue(COMMAND_SYNTAX, strCmdSntx);
		putValue(Action.SHORT_DESCRIPTION, strToolTip);

		// The small icon is set only when CvUtils finds one, so an absent icon leaves any existing
		// value in place.
		if (icon != null)
			putValue(Action.SMALL_ICON, icon);
	}

	/**
     * Get an i18n string, or null if it is missing or empty.
     */
    protected String getI18NString( String s) {
        String istr = null;

        try {
            // Any exception from the bundle, such as a missing key, is swallowed and yields null;
            // an empty string also becomes null, so callers test only for null.
            istr = getResourceBundle().getString( s);
            if ( istr.equals( "")) {
                istr = null;
            }
        }
        catch( Exception e) {
        }

        return istr;
    }


    /**
     * Return the basename of this action. This is will serve to be the property identifier
     * for many standard action properties.
     */
    protected abstract String getName();

    /** Utility methods */
    protected void setName(String name) {putValue(Action.NAME,name);}
    protected void setToolTip(String toolTip) {putValue(Action.SHORT_DESCRIPTION,toolTip);}
    protected void setIcon(Icon icon) {putValue(Action.SMALL_ICON,icon);}
    /**
     * Wraps the key code in an Integer, since action values are objects.
     */
    protected void setMenonicKey(int key) {putValue(Action.MNEMONIC_KEY, new Integer(key));}
    protected void setActionCommand(String command) {putValue(Action.ACTION_COMMAND_KEY,command);}
    /**
     * putValue fires a property change when the value differs, which bound toggle buttons use to
     * update their state.
     */
    protected void setSelected(boolean selected) {putValue(SELECTED_KEY, new Boolean(selected));}
    protected void setShortCommand(String shortCmd) {putValue(SHORT_COMMAND,shortCmd);}
    protected void setCommandSyntax(String cmdSyntax) {putValue(COMMAND_SYNTAX,cmdSyntax);}
    protected void setDescription(String desc) {putValue(Action.LONG_DESCRIPTION,desc);}
}
