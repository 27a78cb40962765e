package com.ge.med.cse.cvf.screenbuilder;

import com.ge.med.cse.cvf.util.CvPropertiesManager;

import java.awt.CardLayout;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Builds the screens of the application and shows one at a time in the virtual screen. The ports
 * of screen s are listed in screen.&lt;s&gt;.ports (comma separated); each is created by the port
 * loader and the ports are laid out in a grid. A screen is built when it is first shown; the
 * virtual screen carries the name of the screen it shows.
 */
public class ScreenLoader {

	private PortLoaderBase portLoader;
	private CardLayout cards = new CardLayout();
	private JPanel vscreen = new JPanel(cards);
	private Hashtable screens = new Hashtable();

	public ScreenLoader(PortLoaderBase portLoader) {
		this.portLoader = portLoader;
	}

	/**
	 * Returns the component that shows the current screen.
	 */
	public JComponent getVScreen() {
		return vscreen;
	}

	/**
	 * Shows the screen of the given name, building it first if needed.
	 */
	public void showScreen(String screen) throws ClassNotFoundException, IllegalAccessException,
			InstantiationException {
		if (screens.get(screen) == null) {
			String list = CvPropertiesManager.getProperty("screen." + screen + ".ports");
			if (list == null)
				throw new IllegalArgumentException("no ports configured for screen " + screen);
			String[] ports = list.split(",");
			int cols = (int) Math.ceil(Math.sqrt(ports.length));
			int rows = (ports.length + cols - 1) / cols;
			JPanel panel = new JPanel(new GridLayout(rows, cols));
			panel.setName(screen);
			for (int i = 0; i < ports.length; i++)
				panel.add(portLoader.loadPort(ports[i].trim(), CvPropertiesManager.getProperties()));
			screens.put(screen, panel);
			vscreen.add(panel, screen);
		}
		cards.show(vscreen, screen);
		vscreen.setName(screen);
		vscreen.revalidate();
	}
}
