/*
 * Builds and wires the viewer's screen and control area from configuration properties. The
 * constructor creates both by configured class name and hands control-area plugins the screen.
 * init then applies the properties, links the control area to the screen, picks a default
 * application and binds the configured keyboard actions. The command line, the user message UI and
 * the frames are created lazily by their getters, and dispose releases shared managers before
 * clearing the screen.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.commands.TclShell;
import com.ge.med.cse.cvf.controls.CvMouseControlManager;
import com.ge.med.cse.cvf.log.SimpleUsrMsgUI;
import com.ge.med.cse.cvf.log.UserMsgUI;
import com.ge.med.cse.cvf.plugins.CvPlugInManager;
import com.ge.med.cse.cvf.plugins.CvPlugin;
import com.ge.med.cse.cvf.textpage.TextPageManager;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.ScreenLayoutHelper;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class XPVApp {
    private XPcontrolArea ctrl;
    private XPscreen screen;
    private TclShell commandLine;
    private UserMsgUI userMessage;
    
    /**
     * Property prefix for keyboard bindings: KeyBoardAction holds the count, and KeyBoardAction.0,
     * KeyBoardAction.1 and so on each hold one binding.
     */
    public static final String KEYBOARDACTION = "KeyBoardAction";
    
    
    Logger logger = Logger.getLogger(this.getClass().getName());
    /**
     * Set only after init completes without an exception, so a failed init can be run again.
     */
    private boolean initialized = false;
    
    
    
    static {
        // Set selection model. Based on configuration
        XpPropertiesManager.setProperty("jami.selectionmanager", CvPropertiesManager.getProperty("jami.selectionmanager", "com.ge.med.cse.cvf.base.CVSelectionManager"));
        // Both JAMI properties are set once when the class loads, before the constructor creates
        // any screen or control area.
        XpPropertiesManager.setProperty("jami.annotation.swingtooltips", CvPropertiesManager.getProperty("jami.annotation.swingtooltips", "false"));
        
    }
    
    
    public XPVApp() {
        // The class name comes from the XPScreen property and defaults to BaseScreen; the cast
        // fails if the configured class is not an XPscreen.
        screen = (XPscreen) CvUtils.createInstance(CvPropertiesManager.getProperty("XPScreen", BaseScreen.class.getName()));
        
        if (Boolean.valueOf(CvPropertiesManager.getProperty("EnableScreenLayoutLogic", "false"))) {
            // set screen for screen layout.
            ScreenLayoutHelper.getInstance().setScreen(screen);
        }
        
        // set screen by image loader, used for selected port.
        CvImageLoader.getInstance().setScreen(screen);
        ctrl = (XPcontrolArea) CvUtils.createInstance(CvPropertiesManager.getProperty("XPControlArea", XPcontrolArea.class.getName()));
        
        boolean loadPlugins = CvUtils.isPluginLoad();
        if (loadPlugins) {
            // start plugin prebooting.
            CvPlugInManager.getInstace().getPlugins();
            // Unless plugins load on demand, each ControlArea plugin gets the screen now and has
            // its class name appended to ControlAreas, which init later reads to count control
            // areas. A missing property counts as false.
            boolean isOnDemanPluginLoad = Boolean.parseBoolean(CvPropertiesManager.getProperty( "cvf.plugin.OnDemandPluginLoad"));
			//Control area plugins are given the screen before the control area has booted.
            if ( !isOnDemanPluginLoad ) {
				String[] allPlugin = CvPlugInManager.getInstace().getPluginNameForExtension("ControlArea");
				if (allPlugin != null && allPlugin.length > 0) {
					for (String plugin : allPlugin) {
                        String area = CvPropertiesManager.getProperty("ControlAreas");
                        CvPlugin pluginInst = CvPlugInManager.getInstace().getPluginInstance(plugin);
                        
                        if (pluginInst != null) {
                            pluginInst.setCapable(screen);
                            // For example, ControlAreas "a.A" and plugin class b.B become
                            // "a.A,b.B", and an absent property becomes just "b.B".
                            area = area == null ? pluginInst.getClass().getName() : area + "," + pluginInst.getClass().getName();
                            CvPropertiesManager.setProperty("ControlAreas", area);
                        }
                    }
                }
            }
        }
    }
    
    public void init() {
        if (initialized) {
            return;
        }        
        try {
            logger.log(Level.INFO, "TID=ScreenSetProperties begin, creating control panel");
            screen.setProperties(CvPropertiesManager.getProperties());
            logger.log(Level.INFO, "TID=ScreenSetProperties end, creating control panel");
            
            logger.log(Level.INFO, "TID=CreateControlPanel begin, creating control panel");
            ctrl.setProperties(CvPropertiesManager.getProperties());
            logger.log(Level.INFO, "TID=CreateControlPanel end, creating control panel");
            
            //a screen set a contronler area...
            logger.log(Level.INFO, "TID=CASetScreen begin, creating control panel");
            ctrl.setScreen(screen);
            logger.log(Level.INFO, "TID=CASetScreen end, creating control panel");
            
            // set default an application is more than one area found.
            String[] capanels = CvPropertiesManager.getProperty("ControlAreas", "").split(",");
            // A default application is selected only when ControlAreas lists more than one entry,
            // and it defaults to 2DReview.
            if (capanels.length > 1 && getControlArea().getSelector() != null) {
                getControlArea().getSelector().setSelectedApplication(CvPropertiesManager.getProperty("DefaultApp", "2DReview"));
            }
            
            // configure keyboard actions, defined in the configuration.
            logger.log(Level.INFO, "TID=KBConfig begin, creating control panel");
            configureKeyBoardAction();
            logger.log(Level.INFO, "TID=KBConfig end, creating control panel");
            
            initialized = true;
        } catch (Exception e) {
            // Any failure leaves initialized false and is only printed.
            e.printStackTrace();
        }
    }
    /**
     * Reads KeyBoardAction property from the configuration file.
     * Installs the corresponding Actions to perform on the specified keyboard keys.
     */
    public void configureKeyBoardAction() {
        int kbActionCount = Integer.parseInt(CvPropertiesManager.getProperty(KEYBOARDACTION, "0"));
        for (int i = 0; i < kbActionCount; i++) {
            // Each entry reads "target,actionClass,keystroke[,inputCondition]". For example,
            // "XPScreen,some.Action,ctrl F5,0" binds ctrl F5 on the screen while it has focus,
            // since 0 is JComponent.WHEN_FOCUSED.
            String[] keyBoardActions = CvPropertiesManager.getProperty(KEYBOARDACTION + "." + i).split(",");
            String strCompToAdd = keyBoardActions[0];
            Action action = (Action) CvUtils.createInstance(keyBoardActions[1]);
            // The action's Name value, or else its class name, is the key that joins the input map
            // to the action map, so when two actions share a name the later one handles both
            // keystrokes.
            String strActionName = action.getValue("Name") != null ? action.getValue("Name").toString() : action.getClass().getName();
            KeyStroke ks = KeyStroke.getKeyStroke(keyBoardActions[2]);
            //Configure conditions if any, default to JComponent.WHEN_IN_FOCUSED_WINDOW
            int inputPolicy = keyBoardActions.length > 3 ? Integer.parseInt(keyBoardActions[3]) : JComponent.WHEN_IN_FOCUSED_WINDOW;
            //Actions can be installed either on the Screen or the controlarea
            if (strCompToAdd.equalsIgnoreCase("XPScreen")) {
                getScreen().getInputMap(inputPolicy).put(ks, strActionName);
                getScreen().getActionMap().put(strActionName, action);
            } else if (strCompToAdd.equalsIgnoreCase("XPControlArea")) {
                getControlArea().getInputMap(inputPolicy).put(ks, strActionName);
                getControlArea().getActionMap().put(strActionName, action);
            }
            
            // set capable if its a plasma action.
            if (action instanceof PlasmaControl) {
                ((PlasmaControl) action).setCapable(getScreen());
            }
            // set control area.
            if (action instanceof CapableListener) {
                ((CapableListener) action).setControlArea(ctrl);
            }
        }
    }
    
    public XPcontrolArea getControlArea() {
        return ctrl;
    }
    
    public XPscreen getScreen() {
        return screen;
    }
    
    public com.ge.med.cse.cvf.log.UserMsgUI getUserMessageUI() {
        // Built once from the class named by UserMsg; if that class cannot be loaded or
        // instantiated, a SimpleUsrMsgUI is used instead and kept.
        if (userMessage == null) {
            try {
                String name = CvPropertiesManager.getProperty("UserMsg", SimpleUsrMsgUI.class.getName());
                userMessage = (UserMsgUI)(Class.forName(name, true, this.getClass().getClassLoader()).newInstance());
            } catch (Exception e) {
                userMessage = new SimpleUsrMsgUI();
                e.printStackTrace();
            }
        }
        return userMessage;
    }
  
    public TclShell getCommandLine() {
    	// Created on the first call and reused after that, already linked to this control area and
    	// screen.
    	if (commandLine == null) {
        	logger.log(Level.INFO, "TID=CreateTCLShell begin, creating and showing tcl frame");
	        commandLine = new TclShell();
	        commandLine.setControlArea(getControlArea());
	        commandLine.setScreen(getScreen());
	        logger.log(Level.INFO, "TID=CreateTCLShell end, creating and showing tcl frame");
        }
        
        return commandLine;
    }

    
    public JFrame getControlFrame() {
        // Returns the frame that already holds the control area; otherwise it wraps the control
        // area in a new frame that is not yet sized or shown.
        JFrame frm = (JFrame)SwingUtilities.getWindowAncestor(getControlArea());
        if (frm == null) {
            frm = new JFrame();
            frm.getContentPane().add(getControlArea());
        }
        return frm;
    }
    
    public JFrame getScreenFrame() {
        JFrame frm = (JFrame)SwingUtilities.getWindowAncestor(getScreen());
        if (frm == null) {
            frm = new JFrame();
            frm.getContentPane().add(getScreen());
        }
        return frm;
    }
    
    public void dispose() {
        // explicitly dispose the command line.
        getCommandLine().dispose();
        CvMouseControlManager.getInstance().dispose();
        ScreenLayoutHelper.getInstance().removeAll();
        TextPageManager.getInstance().dispose();
        CvImageLoader.getInstance().dispose();
        
        // dispose the screen.
        getScreen().clearScreen();
    }
}
