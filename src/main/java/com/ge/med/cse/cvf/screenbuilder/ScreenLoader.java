package com.ge.med.cse.cvf.screenbuilder;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * Shows the screens of the application, one at a time, in the CoreViewer screen (the virtual
 * screen). The ports of screen s are listed in screen.&lt;s&gt;.ports (comma separated); each is
 * created by the port loader and named after its port when the screen is first shown, and they are
 * laid out in a grid in that order. The virtual screen carries the name of the screen it shows.
 */
public class ScreenLoader {

	private PortLoaderBase portLoader;
	private XPscreen vscreen;
	private Hashtable screens = new Hashtable();

	public ScreenLoader(PortLoaderBase portLoader, XPscreen vscreen) {
		this.portLoader = portLoader;
		this.vscreen = vscreen;
	}

	/**
	 * Returns the component that shows the current screen.
	 */
	public JComponent getVScreen() {
		return vscreen;
	}

	/**
	 * Shows the screen of the given name, building its ports first if needed; a screen whose ports
	 * cannot all be made leaves the virtual screen as it was.
	 */
	public void showScreen(String screen) throws ClassNotFoundException, IllegalAccessException,
			InstantiationException {
		JComponent[] ports = (JComponent[]) screens.get(screen);
		if (ports == null) {
			String list = CvPropertiesManager.getProperty("screen." + screen + ".ports");
			if (list == null)
				throw new IllegalArgumentException("no ports configured for screen " + screen);
			String[] names = list.split(",");
			ports = new JComponent[names.length];
			for (int i = 0; i < names.length; i++) {
				ports[i] = portLoader.loadPort(names[i].trim(), CvPropertiesManager.getProperties());
				ports[i].setName(names[i].trim());
			}
			screens.put(screen, ports);
		}
		int cols = (int) Math.ceil(Math.sqrt(ports.length));
		int rows = (ports.length + cols - 1) / cols;
		vscreen.setLayout(new XPscreenLayout(rows + "," + cols));
		for (int i = 0; i < ports.length; i++)
			vscreen.addPort(ports[i], i);
		vscreen.setSelectedPortNumber(0);
		vscreen.updateSelection();
		vscreen.setName(screen);
		vscreen.revalidate();
		vscreen.repaint();
	}
}
