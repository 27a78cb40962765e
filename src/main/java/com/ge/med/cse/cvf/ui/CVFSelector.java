/*
 * Builds a selector of control-area buttons from a Properties layout. Each application named in
 * "apps" becomes a CardLayout card holding a JTabbedPane or a single panel, and each tab holds a
 * grid of action buttons, action combos and toggle triggers that open control panels. Plugins for
 * the "ControlArea" extension are either loaded on a background thread, which setProperties joins,
 * or added as placeholder panels that load on first click. Clicks go through the shared listener
 * al, which records the last selected component per tab and forwards the event to registered
 * ActionListeners. setProperties must run before the selection, application and property-change
 * methods, since they read the containers and maps it builds.
 */
package com.ge.med.cse.cvf.ui;

import com.ge.med.cse.cvf.cpanels.XpCinePanel;
import com.ge.med.cse.cvf.cpanels.XpFilmPanel;
import com.ge.med.cse.cvf.cpanels.XpROIStatisticsPanel;
import com.ge.med.cse.cvf.cpanels.XpTextPagePanel;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.plugins.CvPlugInManager;
import com.ge.med.cse.cvf.plugins.CvPlugin;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiTabbedPaneUI;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwPalletteComboControl;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPcomboPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XpSelector;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Selector paradigm for the Api range.
 */
public class CVFSelector extends XpSelector implements PropertyChangeListener {

	/**
	 * Client property key on each application container for the remembered selection: a String[]
	 * indexed by tab on a JTabbedPane, or a single String on a plain panel.
	 */
	private static final String LAST_SELECTED_ITEM = "LAST_SELECTED_ITEM";

	/**
	 * Joins the parts of layout keys; for example, application "A", tab 0, column 1, row 2 gives
	 * the cell prefix "A.0.1.2".
	 */
	public static final String SEPARATOR = ".";

	public static final String COUNT_PROPERTY = "count";

	public static final String DEFAULT = "default";

	private static final Logger logger = Logger.getLogger(CVFSelector.class
			.getName());

	/**
	 * Application names parsed from "apps", in the same order as applicationTabbedPane; each also
	 * serves as its CardLayout card name.
	 */
	private String[] applicationTabs;

	/**
	 * One container per application: a JTabbedPane when it has more than one tab slot, otherwise a
	 * BorderLayout JPanel.
	 */
	private JComponent[] applicationTabbedPane;

	private Properties prop_;

	/**
	 * Keyed by application name; holds that application's grid panels, indexed by tab.
	 */
	private HashMap<String, JComponent[]> buttonPanelsMap = new HashMap<String, JComponent[]>();

	/**
	 * Maps a component name to its button, or to a List of buttons when several toggles share that
	 * name; selection code clicks the first entry.
	 */
	private HashMap panelToggleMap = new HashMap();

	private ResourceBundle resBundle = CvUtils.getResourceBundle();

	/**
	 * Controls that receive the screen through setCapable whenever setScreen is called.
	 */
	private List<PlasmaControl> plasmaControls_ = new Vector<PlasmaControl>();

	/**
	 * Every created control, keyed by its configured name; setEnableAllControls walks these values
	 * and propertyChange looks names up here first.
	 */
	private HashMap<String, Object> allControls = new HashMap<String, Object>();

	/**
	 * Added in the constructor under the card name "", so the CardLayout has a card before any
	 * application exists.
	 */
	private JPanel dummy = new JPanel();

	/**
	 * Panels known to the selector; setProperties indexes them by class name so that a layout
	 * entry naming that class reuses the instance.
	 */
	private XPcaPanel[] ctlPanels_;

	private AbstractButton selected;

	/**
	 * Button groups for each tab of the application being built. This field is reassigned for
	 * every application and also stored in that container's BUTTON_GROUP client property, so
	 * afterwards it holds the last application's groups.
	 */
	private ButtonGroup[] bg = null;

	private Vector<ActionListener> listeners = new Vector<ActionListener>();

	/**
	 * Filled by addElement, keyed by panel class name.
	 */
	private Map<String, XPcaPanel> controlPanelMap = new HashMap<String, XPcaPanel>();

	/** Plugin List */
	private String[] plugInslistString = null;

	/** Property to hold current application in focus */
	protected String currentApp = null;

	/**
	 * Stays null unless "PanelBorder" names a class; while it is null, addElement gives panels a
	 * titled border.
	 */
	protected Border panelBorder;

	protected Border buttonBorder = PtkBorderFactory.createButtonBorder(false,
			false, false, false);

	protected final static String BUTTON_GROUP = "btngrp";

	private XPscreen screen = null;

	/**
	 * Maps a component name to the panel its toggle opens; propertyChange and setEnableAllControls
	 * look this up by the button's name.
	 */
	protected HashMap<String, Object> panelMap = new HashMap<String, Object>();

	/**
	 * Read once per instance. When true, plugins are represented by placeholder panels and loaded
	 * only when their trigger is first clicked.
	 */
	final boolean isOnDemandLoading = Boolean.parseBoolean(CvPropertiesManager
			.getProperty("cvf.plugin.OnDemandPluginLoad"));

	public CVFSelector() {
		this(null);
	}

	/**
	 * Placeholder that stands in for a plugin panel. It keeps the last XPcaPanel added to it and
	 * forwards panelStart, panelStop and setScreen to that panel. Lifecycle calls made before the
	 * plugin has loaded therefore reach only the placeholder.
	 */
	public class dummyPluginPanel extends XPcaAutoControlPanel {
		XPcaPanel pan = null;

		public dummyPluginPanel() {
			setLayout(new BorderLayout());
		}

		@Override
		public Component add(Component comp) {
			// Only the most recently added XPcaPanel is tracked; any other component is added
			// without being remembered.
			if (comp instanceof XPcaPanel) {
				pan = (XPcaPanel) comp;
			}
			return super.add(comp);
		}

		@Override
		public void panelStart() {
			super.panelStart();
			if (pan != null) {
				// The screen is pushed again before start, because the inner panel may have been
				// added after the last setScreen call.
				pan.setScreen(this.getScreen());
				pan.panelStart();
			}

		}

		@Override
		public void panelStop() {
			super.panelStop();
			if (pan != null) {
				pan.panelStop();
			}
		}

		@Override
		public void setScreen(XPscreen screen) {
			super.setScreen(screen);
			if (pan != null) {
				pan.setScreen(screen);
			}
		}
	}

	/**
	 * Overwritten by the background loader with each plugin in turn.
	 */
	CvPlugin plugIn = null;

	/**
	 * Set only on the eager-loading path; setProperties joins it before reading ctlPanels_ and
	 * allPlugins.
	 */
	private Thread pluginLoader = null;

	/**
	 * One placeholder per plugin name, at the same index as plugInslistString. It is created
	 * whenever plugin names exist, but its entries are filled only when loading on demand.
	 */
	XPcaPanel[] dummyPanelsForPlugin = null;

	/**
	 * Plugins loaded eagerly whose UI is an XPcaPanel, in plugin-list order; plugins with any
	 * other UI are left out.
	 */
	ArrayList<CvPlugin> allPlugins = new ArrayList<CvPlugin>();

	/**
	 * Creates a new CVFSelector instance.
	 * 
	 * @param ctlPanels
	 *            panels to push under the selector, null if none.
	 */
	public CVFSelector(XPcaPanel[] ctlPanels) {
		// With plugin loading off, or when no plugin names come back, no plugin panels are added.
		// Only the plugin-off path assigns ctlPanels_ from the argument.
		boolean isLoadPlugin = CvUtils.isPluginLoad();
		if (isLoadPlugin) {
			CvPlugInManager plugManager = CvPlugInManager.getInstace();
			plugInslistString = plugManager
					.getPluginNameForExtension("ControlArea");
			if (plugInslistString != null) {
				dummyPanelsForPlugin = new XPcaPanel[plugInslistString.length];
			}
			if (plugInslistString != null) {
				final ArrayList<XPcaPanel> arrList = new ArrayList<XPcaPanel>();
				// Panels passed in come first, and plugin panels are appended after them.
				for (int i = 0; ctlPanels != null && i < ctlPanels.length; i++) {
					arrList.add(ctlPanels[i]);
				}
				if (isOnDemandLoading) {
					for (int i = 0; i < plugInslistString.length; i++) {
						// The client property "plug_in_panel" records which plugin name this
						// placeholder stands for.
						dummyPanelsForPlugin[i] = new dummyPluginPanel();
						arrList.add(dummyPanelsForPlugin[i]);
						dummyPanelsForPlugin[i].putClientProperty(
								"plug_in_panel", plugInslistString[i]);
					}
					XPcaPanel[] tempPanel = new XPcaPanel[arrList.size()];
					for (int i = 0; i < arrList.size(); i++) {
						tempPanel[i] = arrList.get(i);
					}
					ctlPanels_ = tempPanel;
				} else {
					// load the plugins in the background
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							// Runs off the event thread. A plugin that returns null or has a
							// non-XPcaPanel UI is skipped, so allPlugins can be shorter than the
							// name list.
							for (int i = 0; i < plugInslistString.length; i++) {
								plugIn = plugManager
										.getPluginInstance(plugInslistString[i]);
								if (plugIn != null
										&& plugIn.getPluginUI() instanceof XPcaPanel) {
									arrList.add((XPcaPanel) plugIn
											.getPluginUI());
									allPlugins.add(plugIn);
								}
							}

							XPcaPanel[] tempPanel = new XPcaPanel[arrList
									.size()];
							for (int i = 0; i < arrList.size(); i++) {
								tempPanel[i] = arrList.get(i);
							}
							// Published only after the loop finishes; the join in setProperties
							// makes the assignment visible there.
							ctlPanels_ = tempPanel;
						}
					});
					pluginLoader = thread;
					thread.start();
				}

			}
		} else {
			ctlPanels_ = ctlPanels;
		}
		// Each application container is later added as a card under its name, and
		// setSelectedApplication switches between them.
		setLayout(applicationTabCards);
		add(dummy, "");
	}

	JTabbedPane tabbedPane = null;

	/**
	 * initializing using properties
	 */
	@Override
	public void setProperties(Properties prop) {
		// Waits for the eager loader so that the panel array and plugin list are complete. If
		// interrupted, it restores the interrupt flag and continues with whatever has been set.
		if (pluginLoader != null) {
			try {
				pluginLoader.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		JPanel[] buttonPanels = null;
		// pluginCount is 1 when any plugin exists. It adds one extra slot to each application's
		// groups, button panels and remembered selections, but the grid loop below skips that
		// slot.
		int pluginCount = 0;
		if (plugInslistString != null && plugInslistString.length != 0) {
			pluginCount = 1;
		}

		// Initialize the borders
		if (prop.getProperty("PanelBorder") != null) {
			try {
				// The border class is built through its no-argument constructor; on any failure
				// the stack trace is printed and the previous border is kept.
				panelBorder = (Border) Class
						.forName(prop.getProperty("PanelBorder").trim())
						.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (prop.getProperty("ButtonBorder") != null) {
			try {
				buttonBorder = (Border) Class
						.forName(prop.getProperty("ButtonBorder").trim())
						.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Registered panels keyed by class name, skipping nulls and DummyXpcaPanel classes; for
		// duplicate class names the later panel wins.
		Map<String, XPcaPanel> ctlPanelHash = new HashMap<String, XPcaPanel>();
		if (ctlPanels_ != null) {
			int len = ctlPanels_.length;
			for (int i = 0; i < len; i++) {
				if (ctlPanels_[i] != null
						&& !ctlPanels_[i].getClass().getName()
								.contains("DummyXpcaPanel")) {
					ctlPanelHash.put(ctlPanels_[i].getClass().getName(),
							ctlPanels_[i]);
				}
			}
		}

		prop_ = prop;
		// retrieve the application names
		String appsString = prop.getProperty("apps");
		// Splitting also trims the whitespace around commas, so "A , B" gives ["A", "B"]. The
		// "apps" property is required here.
		applicationTabs = appsString.split("\\s*,\\s*");

		applicationTabbedPane = new JComponent[applicationTabs.length];

		for (int applicationIndex = 0; applicationIndex < applicationTabs.length; applicationIndex++)

		{
			// "<app>.count" is required and must be an integer; for example, a count of 2 with
			// plugins present gives numTabs = 3.
			int numTabs = Integer.parseInt(prop.getProperty(applicationTabs[applicationIndex]
					+ SEPARATOR + COUNT_PROPERTY));
			numTabs += pluginCount;
			{
				bg = new ButtonGroup[numTabs];
				for (int i = 0; i < bg.length; i++) {
					bg[i] = new ButtonGroup();
				}
			}

			// The plugin slot counts toward this check, so an application with one configured tab
			// still gets a JTabbedPane when plugins exist.
			if (numTabs > 1) // use JTabbedPane
			{
				// The initial remembered selection for each tab comes from "<app>.<tab>.default",
				// which may be null.
				String[] selectedPanelforRespectiveTab = new String[numTabs];
				for (int i = 0; i < numTabs; i++) {
					selectedPanelforRespectiveTab[i] = prop
							.getProperty(applicationTabs[applicationIndex] + SEPARATOR + String.valueOf(i) + SEPARATOR + DEFAULT);
				}
				applicationTabbedPane[applicationIndex] = new JTabbedPane();
				applicationTabbedPane[applicationIndex].setBackground(UIManager
						.getColor("P9"));
				applicationTabbedPane[applicationIndex].putClientProperty(
						LAST_SELECTED_ITEM, selectedPanelforRespectiveTab);
				applicationTabbedPane[applicationIndex].putClientProperty(
						BUTTON_GROUP, bg);
				((JTabbedPane) (applicationTabbedPane[applicationIndex]))
						.setUI(new BorderLessTabUI());
				System.err.println("app " + applicationIndex
						+ "uses tabbed pane");
			} else {
				applicationTabbedPane[applicationIndex] = new JPanel(
						new BorderLayout());
				applicationTabbedPane[applicationIndex].putClientProperty(
						BUTTON_GROUP, bg);
				System.err.println("app " + applicationIndex
						+ "uses single panel");
			}

			// add tabbedPane or panel for the application
			add(applicationTabbedPane[applicationIndex],
					applicationTabs[applicationIndex]);

			// Containers are made transparent so the selector's P10 background shows behind every
			// application.
			setBackground(UIManager.getColor("P10"));
			applicationTabbedPane[applicationIndex].setBackground(null);
			applicationTabbedPane[applicationIndex].setOpaque(false);

			buttonPanels = new JPanel[numTabs];

			buttonPanelsMap.put(applicationTabs[applicationIndex], buttonPanels);

			// construct the UI

			for (int tabIndex = 0; tabIndex < numTabs - pluginCount; tabIndex++) {
				// "<app>.<tab>.dimension" gives columns x rows; for example, "3 x 2" yields dx = 3
				// and dy = 2, and GridLayout takes (rows, cols), so the grid is GridLayout(2, 3).
				String buttonDimString = prop
						.getProperty(applicationTabs[applicationIndex]
								+ SEPARATOR + tabIndex + SEPARATOR + "dimension");
				String[] dims = buttonDimString.trim().split("\\s*x\\s*");

				int dx = Integer.parseInt(dims[0]);

				int dy = Integer.parseInt(dims[1]);

				buttonPanels[tabIndex] = new JPanel(new GridLayout(dy, dx));
				buttonPanels[tabIndex].setBorder(BorderFactory
						.createEmptyBorder());
				// The wrapper puts the grid at NORTH, so the grid keeps its preferred height
				// instead of stretching over the tab.
				JPanel p = new JPanel(new BorderLayout());

				p.setBackground(null);

				buttonPanels[tabIndex].setBackground(null);

				p.add(buttonPanels[tabIndex], BorderLayout.NORTH);
				{
					if (numTabs > 1) {
						tabbedPane = (JTabbedPane) applicationTabbedPane[applicationIndex];
						String strkey = applicationTabs[applicationIndex]
								+ SEPARATOR + tabIndex + SEPARATOR + "name";

						// The tab title key "<app>.<tab>.name" is translated through the resource
						// bundle; if the lookup fails, the trace is printed and the raw value is
						// used.
						String orig = prop.getProperty(strkey);
						String translated = orig;
						try {
							translated = resBundle.getString(orig);
						} catch (Exception e) {
							e.printStackTrace();
						}

						tabbedPane.addTab(translated, p);
						// tabIndex matches the tab's position here because tabs are added in index
						// order.
						tabbedPane.setForegroundAt(tabIndex, UIManager
								.getColor("P5"));

						// The change listener is registered only once per pane, on its first tab.
						if (tabIndex == 0) {
						tabbedPane.addChangeListener(new ChangeListener() {
							public void stateChanged(ChangeEvent e) {
								// On a tab switch, clicks the button remembered for the newly
								// selected tab. When no name is remembered, HashMap.get(null)
								// yields null and the selection is cleared instead.
								JTabbedPane pane = (JTabbedPane) e.getSource();
								Object obj = panelToggleMap
										.get(((String[]) (pane
												.getClientProperty(LAST_SELECTED_ITEM)))[pane
												.getSelectedIndex()]);
								if (obj != null) {
									AbstractButton b = null;
									if (obj instanceof List) {
										b = (AbstractButton) ((List) obj)
												.get(0);
									} else {
										b = (AbstractButton) obj;
									}
									b.doClick();
								} else {
									setSelectedItem(null);
								}
							}
						});
						}
					} else {
						applicationTabbedPane[applicationIndex].add(p);
					}
				}

				// Cells are filled row by row to match the order in which GridLayout places
				// components.
				for (int row = 0; row < dy; row++) {
					for (int col = 0; col < dx; col++) {
						String prefix = applicationTabs[applicationIndex]
								+ SEPARATOR + tabIndex + SEPARATOR + col
								+ SEPARATOR + row;

						String cellCountString = prop.getProperty(prefix
								+ SEPARATOR + COUNT_PROPERTY);

						// A cell with "<prefix>.count" becomes one combo over several actions;
						// otherwise "<prefix>" names a single component.
						if (cellCountString != null) {
							int cellCount = Integer.parseInt(cellCountString
									.trim());
							Action[] actions = new Action[cellCount];

							// Each "<prefix>.<n>" value is a class name. An AbstractAction is used
							// directly, and an AbstractButton contributes its own action if it has
							// one.
							for (int itemIndex = 0; itemIndex < cellCount; itemIndex++) {
								String cellComponentString = prop
										.getProperty(prefix + SEPARATOR
												+ itemIndex);

								try {
									Object o1 = Class.forName(
											cellComponentString)
											.newInstance();

									if (o1 instanceof AbstractAction) {
										actions[itemIndex] = (Action) o1;

										if (o1 instanceof PlasmaControl) {
											plasmaControls_
													.add((PlasmaControl) o1);
										}
									}

									else if (o1 instanceof AbstractButton) {
										AbstractButton b = ((AbstractButton) o1);
										if (b.getAction() != null) {
											actions[itemIndex] = b.getAction();
										}
									}
									allControls.put(cellComponentString, o1);
								}

								catch (Exception e) {
									e.printStackTrace();
								}

								// Items that failed to load or carry no action get a no-op action,
								// so the combo never receives a null entry.
								if (actions[itemIndex] == null) {

									actions[itemIndex] = new AbstractAction() {
										public void actionPerformed(
												ActionEvent e) {
											// no-op action
										}
									};

								}
							}

							// When "PalleteCombo" names a class, the combo is built through its
							// (Action[]) constructor; any failure falls back to
							// XPwPalletteComboControl.
							String clsName = prop.getProperty("PalleteCombo");
							if (clsName == null) {
								buttonPanels[tabIndex]
										.add(new XPwPalletteComboControl(
												actions));
							} else // use reflection to load PalleteCombo
							// component
							{
								try {
									Constructor constr = Class.forName(clsName)
											.getConstructor(
													new Class[] { Action[].class });

									if (constr != null) {
										JComponent toAdd = (JComponent) constr
												.newInstance(new Object[] { actions });

										toAdd.setBorder(buttonBorder);

										// A "ClearPanel" property change from the combo clears the
										// current selection.
										toAdd
												.addPropertyChangeListener(
														"ClearPanel",
														new PropertyChangeListener() {
															public void propertyChange(
																	PropertyChangeEvent evt) {
																setSelectedItem(null);
															}
														});
										if (toAdd instanceof AbstractButton) {
											((AbstractButton) toAdd)
													.addActionListener(al);
										}

										buttonPanels[tabIndex].add(toAdd);
									}
								} catch (Exception e) {
									buttonPanels[tabIndex]
											.add(new XPwPalletteComboControl(
													actions));
									e.printStackTrace();
								}
							}
						} else {
							String componentString = prop.getProperty(prefix);
							if (componentString != null) {
								Object pp = null;
								try {
									// If a panel of that class was passed in, the instance is
									// reused; otherwise a new one is built by reflection.
									pp = ctlPanelHash.get(componentString);
									Object o1 = (pp != null ? pp : Class
											.forName(componentString.trim())
											.newInstance());

									// An action is wrapped in a button. "<prefix>.component" may
									// name a button class with an (Action) constructor; otherwise
									// a JButton whose background and foreground are both the P8
									// color is used.
									if (o1 instanceof AbstractAction) {

										AbstractButton b = null;
										if (prop.getProperty(prefix
												+ SEPARATOR + "component") != null) {
											String compName = prop
													.getProperty((prefix
															+ SEPARATOR + "component")
															.trim());
											Class compClsass = Class
													.forName(compName.trim());
											Constructor ctor = compClsass
													.getConstructor(new Class[] { Action.class });
											b = (AbstractButton) ctor
													.newInstance(o1);
											b.setName(o1.getClass().getName()
													.trim());

										} else {

											b = new JButton((Action) o1) {
												public Color getBackground() {
													return UIManager
															.getColor("P8");
												}

												public Color getForeground() {
													return UIManager
															.getColor("P8");
												}
											};
											b.setName(o1.getClass().getName()
													.trim());
											// The hideActionText client property keeps the
											// action's name off the button.
											b.putClientProperty(
													"hideActionText",
													Boolean.TRUE);

										}
										if (o1 instanceof PlasmaControl) {
											plasmaControls_
													.add((PlasmaControl) o1);
										}
										// Text is cleared on both button paths, so only the icon
										// shows.
										b.setText("");
										b.setBorder(buttonBorder);
										b.setFocusable(false);
										b.setMargin(new Insets(0, 0, 0, 0));
										b.addActionListener(al);
										buttonPanels[tabIndex].add(b);
										allControls.put(componentString, o1);
										// A single button is stored here for actions; a later cell
										// with the same name replaces it.
										panelToggleMap.put(componentString, b);
									}

									else if (o1 instanceof AbstractButton) {
										AbstractButton b = ((AbstractButton) o1);
										if (o1 instanceof PlasmaControl) {
											plasmaControls_
													.add((PlasmaControl) o1);
										}
										b.setBorder(buttonBorder);
										b.setFocusable(false);
										b.setMargin(new Insets(0, 0, 0, 0));
										b.setName(b.getClass().getName());
										buttonPanels[tabIndex].add(b);
										b.setBackground(UIManager
												.getColor("P8"));
										allControls.put(componentString, o1);
										b.addActionListener(al);
										panelToggleMap.put(componentString, b);

									} else if (o1 instanceof XPcaPanel) {
										XPcaPanel cap = (XPcaPanel) o1;
										Icon ico = cap.getIcon();
										String text = cap.getName();
										AbstractButton trigger = null;
										trigger = (ico != null) ? new JToggleButton(
												cap.getIcon())
												: new JToggleButton(text);
										trigger.setName(componentString);
										panelMap.put(componentString, o1);
										trigger.setBorder(buttonBorder);
										trigger.setFocusable(false);
										trigger.setMargin(new Insets(0, 0, 0,
												0));

										buttonPanels[tabIndex].add(trigger);
										trigger.setBackground(UIManager
												.getColor("P8"));

										{
											// The tab's button group makes panel triggers mutually
											// exclusive within that tab.
											bg[tabIndex].add(trigger);
										}
										allControls.put(componentString,
												trigger);
										// Duplicate triggers for one name are kept together: the
										// first is stored alone, the second turns the entry into a
										// list [t1, t2], and further triggers are appended.
										Object value = panelToggleMap
												.get(componentString);
										if (value == null) {
											panelToggleMap.put(componentString,
													trigger);
										} else if (value instanceof JToggleButton) {
											List buttonList = new ArrayList();
											buttonList.add(value);
											buttonList.add(trigger);
											panelToggleMap.put(componentString,
													buttonList);
										} else {
											List buttonList = (List) value;
											buttonList.add(trigger);
										}

									}
								} catch (Exception e) {
									// On failure, a gray-bordered empty label takes the cell so
									// the grid keeps its cell count.
									e.printStackTrace();
									JLabel l = new JLabel();
									l.setBorder(BorderFactory
											.createLineBorder(Color.GRAY));
									buttonPanels[tabIndex].add(l);
								}
							} else {
								JLabel l = new JLabel();
								buttonPanels[tabIndex].add(l);
							}
						}

						// This runs once per row, at column dx - 2, in the tab named by
						// "pluginsTab" (default -1, meaning none). Plugin triggers are added after
						// that cell in every row; with dx = 1 the column is -1 and never matches.
						if (col == dx - 2) {
							String pluginindexString = CvPropertiesManager
									.getProperty("pluginsTab", "-1");
							int pluginIndex = -1;
							if (pluginindexString != null
									&& pluginindexString != null) {
								try {
									// A value that is not a number leaves pluginIndex at -1, so no
									// plugin triggers are added.
									pluginIndex = Integer
											.parseInt(pluginindexString);
								} catch (Exception parseex) {
									pluginIndex = -1;
								}
							}
							if (tabIndex == pluginIndex
									&& plugInslistString != null
									&& plugInslistString.length > 0) {
								for (int i = 0; i < plugInslistString.length; i++) {
									if (isOnDemandLoading) {
										final int idx = i;
										// Every on-demand trigger shares the placeholder class
										// name as its key, so panelMap keeps only the last
										// placeholder and panelToggleMap collects the triggers in
										// a list.
										final String componentString = dummyPluginPanel.class
												.getName();
										final AbstractButton trigger = new JToggleButton();
										Icon ic = CvPlugInManager.getInstace()
												.getIconFromPlugin(
														plugInslistString[idx]);
										if (ic != null) {
											trigger.setIcon(ic);
										} else {
											trigger
													.setText(CvPlugInManager
															.getInstace()
															.getPluigin18NName(
																	plugInslistString[idx]));
										}
										String tooltip = CvPlugInManager
												.getInstace().getPluginDescription(
														plugInslistString[idx]);
										if (tooltip != null) {
											trigger.setToolTipText(tooltip);
										}
										trigger.setName(dummyPluginPanel.class
												.getName());
										panelMap.put(componentString,
												dummyPanelsForPlugin[i]);
										trigger.setBorder(buttonBorder);
										trigger.setFocusable(false);
										trigger.setMargin(new Insets(0, 0, 0, 0));

										buttonPanels[tabIndex].add(trigger);
										trigger.setBackground(UIManager
												.getColor("P8"));

										// load the plugin on first click
										trigger.addActionListener(new ActionListener() {
											// The first click starts a loader thread and removes
											// this listener, so loading runs once. If the plugin
											// comes back null, the listener is re-added on the
											// event thread so that a later click retries.
											public void actionPerformed(
													ActionEvent e) {

												if (e.getSource() instanceof AbstractButton) {
													final ActionListener loader = this;
													Thread thread = new Thread(
															new Runnable() {
																public void run() {
																	long start = System
																			.currentTimeMillis();
																	CvPlugin plugin = CvPlugInManager
																			.getInstace()
																			.getPluginInstance(
																					plugInslistString[idx]);
																	logger
																			.log(
																					Level.INFO,
																					"Time to load plugin "
																							+ plugInslistString[idx]
																							+ " is : "
																							+ (System
																									.currentTimeMillis() - start)
																							+ " millisecond ");
																	if (plugin == null) {
																		SwingUtilities
																		.invokeLater(new Runnable() {
																			public void run() {
																				trigger
																						.addActionListener(loader);
																			}
																		});
																		return;
																	}
																	// The placeholder and the plugin receive the screen
																	// before the plugin UI is placed in the component
																	// tree.
																	dummyPanelsForPlugin[idx]
																			.setScreen(screen);

																	plugin.setCapable(screen);
																	SwingUtilities
																	.invokeLater(new Runnable() {
																		public void run() {
																			// On the event thread, this registers the
																			// placeholder with the enclosing XPcomboPanel under
																			// "plugin", puts the plugin UI inside it and titles
																			// its border. It then attaches al and clicks the
																			// trigger, so the selection that the first click
																			// started completes.
																			XPcomboPanel combo = (XPcomboPanel) SwingUtilities
																					.getAncestorOfClass(
																							XPcomboPanel.class,
																							trigger);
																			if (combo != null) {
																				combo
																						.addPanel(
																								"plugin",
																								dummyPanelsForPlugin[idx],
																								null,
																								"");
																			}
																			dummyPanelsForPlugin[idx]
																					.add(plugin
																							.getPluginUI());
																			dummyPanelsForPlugin[idx]
																					.revalidate();
																			if (plugin
																					.getPluginUI() instanceof XPcaPanel) {
																				dummyPanelsForPlugin[idx]
																						.setBorder(BorderFactory
																								.createTitledBorder(((XPcaPanel) plugin
																										.getPluginUI())
																										.getTitle()));
																			}

																			trigger
																					.addActionListener(al);
																			if (combo != null) {
																				combo
																						.revalidate();
																			}
																			trigger
																					.doClick();
																		}
																	});

																}
															});
													thread.start();
													trigger
															.removeActionListener(this);
												}
											}
										});
										bg[tabIndex].add(trigger);
										allControls.put(componentString, trigger);
										Object value = panelToggleMap
												.get(componentString);
										if (value == null) {
											panelToggleMap.put(componentString,
													trigger);
										} else if (value instanceof JToggleButton) {
											List buttonList = new ArrayList();
											buttonList.add(value);
											buttonList.add(trigger);
											panelToggleMap.put(componentString,
													buttonList);
										} else {
											List buttonList = (List) value;
											buttonList.add(trigger);
										}

									} else {
										// Eager mode pairs the i-th loaded plugin with this slot,
										// using null when fewer plugins loaded than names were
										// listed.
										CvPlugin plugIn = i < allPlugins.size() ? allPlugins
												.get(i) : null;
										if (plugIn != null
												&& plugIn.getPluginUI() instanceof XPcaPanel) {
											// Keyed by the plugin UI's class name, with the same
											// single-or-list handling for duplicates as configured
											// panels.
											String componentString = plugIn
													.getPluginUI().getClass()
													.getName();
											XPcaPanel cap = (XPcaPanel) plugIn
													.getPluginUI();
											Icon ico = cap.getIcon();
											String text = plugIn
													.getShortDescription();
											AbstractButton trigger = null;
											trigger = (ico != null) ? new JToggleButton(
													ico)
													: new JToggleButton(text);
											trigger.setName(componentString);
											panelMap.put(componentString, plugIn
													.getPluginUI());
											trigger.setBorder(buttonBorder);
											trigger.setFocusable(false);
											trigger.setMargin(new Insets(0, 0, 0,
													0));

											buttonPanels[tabIndex].add(trigger);
											trigger.setBackground(UIManager
													.getColor("P8"));

											{
												bg[tabIndex].add(trigger);
											}
											allControls.put(componentString,
													trigger);
											Object value = panelToggleMap
													.get(componentString);
											if (value == null) {
												panelToggleMap.put(componentString,
														trigger);
											} else if (value instanceof JToggleButton) {
												List buttonList = new ArrayList();
												buttonList.add(value);
												buttonList.add(trigger);
												panelToggleMap.put(componentString,
														buttonList);
											} else {
												List buttonList = (List) value;
												buttonList.add(trigger);
											}

										}
									}

								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Holds one card per application plus the empty "" card.
	 */
	final CardLayout applicationTabCards = new CardLayout();

	/**
	 * Fix to remove border from Tab Pane.
	 */
	class BorderLessTabUI extends CuiTabbedPaneUI {

		Border cBorder = null;

		public BorderLessTabUI() {
			super();

			cBorder = new EmptyBorder(0, 0, 0, 0);
		}

		protected Border getContentBorder() {
			return cBorder;
		}
	}

	/**
	 * @return current selected item name
	 * 
	 */
	public String getSelectedItem() {
		// Scans the visible containers; CardLayout leaves only the shown card visible. A tabbed
		// container returns the entry for its selected tab, and a null or "null" result becomes
		// the DummyXpcaPanel class name.
		String toReturn = null;
		for (int i = 0; i < applicationTabbedPane.length; i++) {
			if (applicationTabbedPane[i].isVisible()) {
				if (applicationTabbedPane[i] instanceof JTabbedPane) {
					int selectedIndex = ((JTabbedPane) applicationTabbedPane[i])
							.getSelectedIndex();
					toReturn = ((String[]) applicationTabbedPane[i]
							.getClientProperty(LAST_SELECTED_ITEM))[selectedIndex];
					break;
				} else {
					toReturn = (String) applicationTabbedPane[i]
							.getClientProperty(LAST_SELECTED_ITEM);
				}
			}

		}
		return (toReturn == null || toReturn.equalsIgnoreCase("null") ? DummyXpcaPanel.class
				.getName()
				: toReturn);

	}

	int count = 0;

	/**
	 * A button's name is its component key. A JButton, as built for actions, clears both the
	 * remembered and the current selection, while toggles record their name. Every event is then
	 * forwarded to the listeners.
	 */
	ActionListener al = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String selectedName = ((AbstractButton) e.getSource()).getName();
			if (e.getSource() instanceof JButton) {
				saveSelectedItem(null);
				setSelectedItem(null);
			} else {
				saveSelectedItem(selectedName);
			}
			fireActionListener(e);
		}
	};

	/**
	 * Writes into the slot for the current tab of the visible container; a plain panel stores the
	 * value directly.
	 */
	private void saveSelectedItem(String selected) {
		for (int i = 0; i < applicationTabbedPane.length; i++) {
			if (applicationTabbedPane[i].isVisible()) {
				if (applicationTabbedPane[i] instanceof JTabbedPane) {
					int selectedIndex = ((JTabbedPane) applicationTabbedPane[i])
							.getSelectedIndex();
					String[] stored = (String[]) applicationTabbedPane[i]
							.getClientProperty(LAST_SELECTED_ITEM);
					stored[selectedIndex] = selected;
					applicationTabbedPane[i].putClientProperty(
							LAST_SELECTED_ITEM, stored);
				} else {
					applicationTabbedPane[i].putClientProperty(
							LAST_SELECTED_ITEM, selected);
				}
			}

		}
	}

	public void addActionListener(ActionListener l) {
		listeners.add(l);

	}

	public void removeActionListener(ActionListener l) {
		listeners.remove(l);
	}

	/**
	 * Listeners are called in order; an exception is printed and does not stop the remaining
	 * listeners.
	 */
	protected void fireActionListener(ActionEvent ev) {
		for (ActionListener a : listeners) {
			try {
				a.actionPerformed(ev);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Use this method to set the selected item.
	 */
	public void setSelectedItem(String componentName) {
		// A known name clicks its first button through performSelection. Null or an unknown name
		// clears the remembered selection and the group selection for the current tab, then fires
		// "ShowNoPanel" with id 121.
		Object o = panelToggleMap.get(componentName);
		if (o != null) {
			AbstractButton b;
			if (o instanceof List) {
				b = (AbstractButton) ((List) o).get(0);
			} else {
				b = (AbstractButton) o;
			}
			performSelection(b);
		} else {
			for (int i = 0; i < applicationTabbedPane.length; i++) {
				if (applicationTabbedPane[i].isVisible()) {
					if (applicationTabbedPane[i] instanceof JTabbedPane) {
						int selectedIndex = ((JTabbedPane) applicationTabbedPane[i])
								.getSelectedIndex();
						final String[] stored = (String[]) applicationTabbedPane[i]
								.getClientProperty(LAST_SELECTED_ITEM);
						stored[selectedIndex] = null;
						applicationTabbedPane[i].putClientProperty(
								LAST_SELECTED_ITEM, stored);
						// This local bg shadows the field and reads the groups stored on the
						// visible container.
						final ButtonGroup bg = ((ButtonGroup[]) applicationTabbedPane[i]
								.getClientProperty(BUTTON_GROUP))[selectedIndex];

						if (bg != null && bg.getSelection() != null) {
							// clear the group's selection through a temporary button
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// A ButtonGroup cannot be set to no selection directly.
									// Selecting a temporary member deselects the real button, and
									// removing the temporary one leaves nothing selected.
									JToggleButton but = new JToggleButton();
									bg.add(but);
									but.setSelected(true);
									bg.remove(but);

								}
							});
						}
					} else {
						// The literal "null" is stored here, and getSelectedItem treats it as no
						// selection.
						applicationTabbedPane[i].putClientProperty(
								LAST_SELECTED_ITEM, "null");
						final ButtonGroup bg = ((ButtonGroup[]) applicationTabbedPane[i]
								.getClientProperty(BUTTON_GROUP))[0];
						if (bg != null && bg.getSelection() != null) {
							bg.getSelection().setSelected(false);
						}

					}
				}

			}
			fireActionListener(new ActionEvent(this, 121, "ShowNoPanel"));
		}
	}

	/**
	 * Walks up from the button to the direct child of its JTabbedPane and selects that tab, then
	 * clicks. A disabled button is enabled just for the click, because doClick does nothing on a
	 * disabled button.
	 */
	private void performSelection(final AbstractButton button) {
		if (button == null) {
			return;
		}
		JTabbedPane pane = (JTabbedPane) (SwingUtilities.getAncestorOfClass(
				JTabbedPane.class, button));
		if (pane != null) {
			Component toSelect = button;
			while (toSelect != null
					&& !(toSelect.getParent() instanceof JTabbedPane)) {
				toSelect = toSelect.getParent();
			}
			if (toSelect != null) {
				pane.setSelectedComponent(toSelect);
			}
		}

		if (button.isEnabled()) {
			button.doClick();
		} else {
			button.setEnabled(true);
			button.doClick();
			button.setEnabled(false);
		}
	}

	/**
	 * After the selector is added, the borders of its parent and grandparent are removed later on
	 * the event thread. If either is not a JComponent or is missing, the exception is printed.
	 */
	public void addNotify() {
		super.addNotify();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					((JComponent) getParent()).setBorder(null);
					((JComponent) (getParent().getParent())).setBorder(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	boolean isColorSet = false;

	/**
	 * Colors the panel P9 and sets its border. It then, unless the panel is a DummyXpcaPanel,
	 * names its toggle trigger or triggers after the panel class and attaches al. Configured panel
	 * triggers get al only here.
	 */
	public void addElement(final XPcaPanel pan, String name, javax.swing.Icon icon, String desc)
	{
		if (!isColorSet) {
			// While isColorSet is false, the panel's parent is colored P9 when the panel first
			// gains an ancestor, and the listener then removes itself.
			pan.addAncestorListener(new AncestorListener() {
				public void ancestorAdded(AncestorEvent event) {
					pan.getParent().setBackground(UIManager.getColor("P9"));
					pan.removeAncestorListener(this);
				}

				public void ancestorMoved(AncestorEvent event) {
				}

				public void ancestorRemoved(AncestorEvent event) {
				}

			});
		}
		updateBackground(pan, UIManager.getColor("P9"));
		// A null panelBorder gives a titled border; when the title is "NoName", the else branch
		// applies panelBorder, which in that case is null.
		if (panelBorder == null && (!pan.getTitle().equalsIgnoreCase("NoName"))) {
			pan.setBorder(BorderFactory.createTitledBorder(pan.getTitle()));
		} else {
			pan.setBorder(panelBorder);
		}

		if (pan.getClass().getName().contains("DummyXpcaPanel")) {
			return;
		}
		controlPanelMap.put(pan.getClass().getName(), pan);
		String componentName = pan.getClass().getName();
		Object o1 = panelToggleMap.get(pan.getClass().getName());
		if (o1 != null) {
			if (o1 instanceof List) {
				Iterator iter = ((List) o1).iterator();
				while (iter.hasNext()) {
					AbstractButton element = (AbstractButton) iter.next();
					// Triggers held in a list get a name and al but no tooltip; a single trigger
					// also gets name as its tooltip.
					element.setName(componentName);
					element.addActionListener(al);
				}
			} else {
				((AbstractButton) o1).setName(componentName);
				((AbstractButton) o1).addActionListener(al);
				((AbstractButton) o1).setToolTipText(name);
			}
		} else {
			System.err.println("fail to find button for " + componentName);
		}
	}

	/**
	 * Recurses into nested JPanels; JSlider children are recolored too, and other components are
	 * left unchanged.
	 */
	private void updateBackground(JPanel pan, Color c) {
		pan.setBackground(c);
		Component[] children = pan.getComponents();
		for (int i = 0; children != null && i < children.length; i++) {
			if (children[i] instanceof JPanel) {
				updateBackground((JPanel) children[i], c);
			} else {
				if (children[i] instanceof JSlider) {
					((JSlider) children[i]).setBackground(c);
				}
			}
		}
	}

	/**
	 * Use this method to change applications.
	 */
	public void setSelectedApplication(String appName) {
		// Rejects names not listed in "apps", then shows that card. It selects "<app>.default"
		// when set; otherwise it falls back to getSelectedItem, which now reads the newly shown
		// card's remembered item.
		boolean found = false;

		for (int i = 0; i < applicationTabs.length; i++) {
			if (applicationTabs[i].equals(appName)) {
				found = true;
				break;
			}
		}

		if (!found) {
			throw new IllegalArgumentException("Applicaiton " + appName
					+ " not defined.");
		}

		applicationTabCards.show(this, appName);
		currentApp = appName;

		String componentName = prop_.getProperty(appName + SEPARATOR + DEFAULT);
		String prevUserSelected = getSelectedItem();

		String toSelect = (componentName != null ? componentName
				: prevUserSelected);
		setSelectedItem(toSelect);
	}

	/**
	 * A null screen is ignored. For each name in "Selector.Modes", this selector is removed and
	 * re-added as a listener, so repeated calls do not register twice; then every plasma control
	 * receives the screen.
	 */
	public void setScreen(XPscreen screen) {
		if (screen != null) {
			this.screen = screen;
			String propsToAdd = CvPropertiesManager.getProperty("Selector.Modes", "");
			String[] addProps = propsToAdd.split(",");
			for (String propertyName : addProps) {
				screen.removePropertyChangeListener(propertyName, CVFSelector.this);
				screen.addPropertyChangeListener(propertyName, CVFSelector.this);
			}
			for (PlasmaControl control : plasmaControls_) {
				control.setCapable(screen);
			}
		}
	}

	/**
	 * While a "reference_viewport" change to false arrives and any viewport still has reference
	 * ports, nothing changes. Otherwise "<name>.<value>" is looked up: "all" or "none" switches
	 * every control, and a list disables everything and then enables the listed names. For
	 * example, "mode.roi=A,B" leaves only A and B enabled.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Don't disable the selected items if the cross reference is on.
		if ("reference_viewport".equals(evt.getPropertyName())
				&& "false".equals(evt.getNewValue().toString().trim())
				&& screen != null && screen.getNumComponents() > 1) {
			for (int i = 0; i < screen.getNumComponents(); i++) {
				if (screen.getPort(i) instanceof XpViewport
						&& XpReferenceImageApp.getRefPortCount((XpViewport) screen.getPort(i)) > 0) {
					return;
				}
			}
		}
		String pnlsString = CvPropertiesManager.getProperty(evt
				.getPropertyName().trim()
				+ "." + evt.getNewValue().toString().trim());
		if (pnlsString == null) {
			return;
		}
		String[] pnls = pnlsString.split(",");
		if (pnls.length == 1
				&& (pnls[0].equalsIgnoreCase("all") || pnls[0]
						.equalsIgnoreCase("none"))) {
			setEnableAllControls(pnls[0].equalsIgnoreCase("all") ? true : false);
		} else {
			setEnableAllControls(false);
			for (int i = 0; i < pnls.length; i++) {
				// Names resolve first through allControls, then by key in the screen's action map,
				// then by matching the part of an action's toString before "@". A match is
				// re-fetched by its "Name" value, or by its class name when it has none.
				Object tmpObj = allControls.get(pnls[i]);
				if (screen != null && tmpObj == null) {
					tmpObj = screen.getActionMap().get(pnls[i]);
					if (tmpObj == null) {
						if (screen.getActionMap() != null
								&& screen.getActionMap().allKeys() != null) {
							for (int j = 0; j < screen.getActionMap().allKeys().length; j++) {
								Action action = screen.getActionMap().get(
										screen.getActionMap().allKeys()[j]);
								if (pnls[i].equalsIgnoreCase(String
										.valueOf(action).split("@")[0])) {
									String strActionName = (action
											.getValue("Name") != null ? action
											.getValue("Name").toString()
											: action.getClass().getName());
									tmpObj = screen.getActionMap().get(
											strActionName);
								}
							}
						}
					}
				}
				if (tmpObj instanceof Action) {
					((Action) tmpObj).setEnabled(true);
				} else if (tmpObj instanceof AbstractButton) {
					((AbstractButton) tmpObj).setEnabled(true);
					String panelClass = ((AbstractButton) tmpObj).getName();
					Object panel = panelMap.get(panelClass);
					// The panel behind an enabled button is enabled too, except for the ROI
					// statistics, cine, film and text page panels and plugin placeholders.
					if (panel instanceof XPcaPanel) {
						if (!(panel instanceof XpROIStatisticsPanel)
								&& !(panel instanceof XpCinePanel)
								&& !(panel instanceof XpFilmPanel)
								&& !(panel instanceof XpTextPagePanel)
								&& !(panel instanceof dummyPluginPanel)) {
							CvUtils.setEnabled(((XPcaPanel) panel), true);
						}
					}
				}
			}
		}
	}

	/**
	 * The argument is the enabled state applied to every control, to its panel (with the same
	 * exclusions as propertyChange) and to every action in the screen's action map. This last step
	 * requires setScreen to have been called with a non-null screen.
	 */
	protected void setEnableAllControls(boolean disable) {
		Iterator iter = allControls.values().iterator();
		while (iter.hasNext()) {
			Object value = iter.next();
			if (value instanceof Action) {
				((Action) value).setEnabled(disable);
			} else if (value instanceof AbstractButton) {
				((AbstractButton) value).setEnabled(disable);
				String panelClass = ((AbstractButton) value).getName();
				Object panel = panelMap.get(panelClass);
				if (panel != null) {
					if ((!(panel instanceof XpROIStatisticsPanel)
							&& !(panel instanceof XpCinePanel)
							&& !(panel instanceof XpFilmPanel)
							&& !(panel instanceof XpTextPagePanel) && !(panel instanceof dummyPluginPanel))) {
						if (panel instanceof XPcaPanel) {
							CvUtils.setEnabled(((XPcaPanel) panel), disable);
						}
					}
				}
			}
		}
		if (screen.getActionMap() != null
				&& screen.getActionMap().allKeys() != null) {
			for (int i = 0; i < screen.getActionMap().allKeys().length; i++) {
				Action action = screen.getActionMap().get(
						screen.getActionMap().allKeys()[i]);
				action.setEnabled(disable);
			}
		}
	}

	/**
	 * Dummy panel.
	 */
	public static class DummyXpcaPanel extends XPcaPanel {
		// Fake class for DummyXPcaPanel
	}

}
