/*
 * Bootstraps an application around a DMSystem. A static block sets the default locale from system
 * properties. The constructor installs the look and feel, loads the application properties, and
 * obtains and initialises the DMSystem. start() builds the quit button, passes the properties to
 * the control and display areas, wires the screen and header into the control area, feeds it the
 * current selection, and lays both areas out. The constructor must finish before start(), because
 * start uses prop and dms.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Provides a default implementation of some common app features:
 *   default locale
 *   L&F
 *   application properties
 *   DMSystem
 *   control and display area wiring
 */

public class BasicDMApp {
    /**
     * The control and display areas are created with each instance and connected to each other
     * only in start().
     */
    XPcontrolArea ca = new XPcontrolArea();
    XPdisplayArea da = new XPdisplayArea();
    public Properties     prop;
    String [] args = null;
    JButton quit = new JButton();
    JPanel quitTclPanel = new JPanel();
    public JFrame mainWindow;
    public JFrame uiWindow;
    /**
     * Chosen in the constructor by the "System" system property, or by null when that property is
     * unset.
     */
    public DMSystem dms=null;

    static {
    	//Set default locale/language based on the GE_LANG or LOCALE system property
        try {
			// The value is expected as language_country, e.g. "fr_FR" gives Locale("fr","FR"). A
			// value with no underscore throws an index exception, which the catch below logs, and
			// the default locale is left unchanged.
			String lang = System.getProperty("GE_LANG"); //language_country
			if (lang != null) {
				String[] str = lang.split("_");
		        Locale.setDefault(new Locale(str[0],str[1]));
			} else {
				// Used only when GE_LANG is absent, and it sets a language-only locale.
				lang = System.getProperty("LOCALE");
		        if (lang != null) {
		        	Locale.setDefault(new Locale(lang));
				}
			}
        } catch (Exception e) {
            java.util.logging.Logger.getLogger("DemoXPV").log(Level.WARNING,"obtaining i18n resource bundle failed",e);
        }
    }

    /**
     * propFile is ignored when the "xpv.resources" system property is set.
     */
    public BasicDMApp(URL propFile, String appName, String[] args) {
        try {
            UIManager.setLookAndFeel(new com.ge.med.ptk.laf.CuiLookAndFeel());
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger("DemoXPV").log(Level.WARNING,"loading CuiLookAndFeel failed",ex);
        }

        // "tap.dm.ImageMemory" sets the DMImageRef cache size for this JVM.
        System.setProperty("tap.dm.ImageMemory", "100");
        
        // Load application properties from the "xpv.resources" URL if set,
        // otherwise from propFile
        String resourcesProperty = System.getProperty("xpv.resources");
        try {
            if(resourcesProperty!=null)
                propFile = new URL(resourcesProperty);
            // A malformed URL or a failure to open the stream is rethrown as a RuntimeException,
            // so construction fails.
            prop = XPutil.loadXPVAppProperties(propFile.openStream());

        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }

        this.args = args;

        final String systemName = System.getProperty("System");
        if (systemName != null)
            dms = DMSystem.getDMSystem(systemName);
        else
            dms = DMSystem.getDMSystem(null);

        // Appname is set after loading, so it overrides any Appname value in the file.
        prop.setProperty("Appname", appName);

        // ScreenMode replaces the file value only when the system property is present.
        String screenMode = System.getProperty("ScreenMode");
        if (screenMode != null) {
            prop.setProperty("ScreenMode", screenMode);
        }

        try {
            // An init failure is only printed, and the constructor still returns normally.
            dms.init("DemoXPV",prop,args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void registerShortCuts() {
    	KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true);
    	KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, true);

    	KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
    	KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
    	KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
    	KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
    }

    /**
     * Properties are handed to both areas before the wiring calls, and the selection is set before
     * the areas are laid out.
     */
    public void start()	{
        registerShortCuts();
        quit.addActionListener
            (new ActionListener() {
                     public void actionPerformed(ActionEvent e) {
	                System.exit(0);
                    }
                });

        quit.setText("Quit");
        quitTclPanel.setLayout(new BorderLayout());
        quit.setMargin(new Insets(1, 10, 1, 10));
        quitTclPanel.setLayout(new GridBagLayout());
        quitTclPanel.add(quit, new GridBagConstraints(0, 0, 1, 1, 1.0,
                                                      1.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                                                      new Insets(10, 10, 0, 10), 0, 0));

        // The DMSystem is stored as a client property on the screen, so components holding the
        // screen can retrieve it under the key "DMSystem".
        da.getScreen().putClientProperty("DMSystem",dms);

        // send properties to various components
        ca.setProperties(prop);
        da.setProperties(prop);

        // wireup components
        ca.setScreen(da.getScreen());
        ca.setHeader(da.getHeader());

        ca.setData(dms.getSelection());

        // display window
        dms.setControlAndDisplayAreaBounds(ca, new JPanel[]{da});
        // Every time the display area is shown, the control area is handed the selection current
        // at that moment.
        da.addComponentListener(new ComponentListener() {
            public void	componentResized(ComponentEvent e){}
            public void	componentMoved(ComponentEvent e){}
            public void	componentShown(ComponentEvent e){
                ca.setData(dms.getSelection());
            }
            public void	componentHidden(ComponentEvent e){}
        });
    }

    /**
     * mainWindow and uiWindow are assigned by neither the constructor nor start(), so they must be
     * set before this is called.
     */
    public void setVisible(boolean b)   {
        mainWindow.setVisible(b);
        uiWindow.setVisible(b);
    }
}
