package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.apps.cdviewer.datasetloader.MV3DLoader;
import com.ge.med.cse.apps.cdviewer.datasetloader.MVMolalityDatasetValidator;
import com.ge.med.cse.apps.cdviewer.datasetloader.MVPortLoader;
import com.ge.med.cse.cvf.appframework.Application;
import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.base.XPVApp;
import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.basic.ImageDatasetModel;
import com.ge.med.cse.cvf.screenbuilder.ScreenLoader;
import com.ge.med.cse.cvf.sr.SR2HTMLReportGenerator;
import com.ge.med.cse.cvf.ui.RowColFormatButton;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMSystem;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The MediaViewer program: a frame with the data selector (the patients, studies and series of
 * the repository named by REPOSITORY_TYPE and REPOSITORY_PATH) beside the CoreViewer screen and
 * control area, under the licence agreement. Until the licence is agreed nothing is loaded; Cancel
 * ends the program. The series chosen in the data selector become the selection of the system and
 * are loaded into the screen by the image loader.
 */
public class MediaViewer implements Application {

	/** The identifier of the application (APP_IDENTIFIER); its data context is registered under it. */
	public static final String APP_ID = "MediaViewer";

	private static final Logger logger = Logger.getLogger(MediaViewer.class.getName());

	private JFrame frame = null;
	private XPVApp xpvApp = null;
	private DataSelector dataSelector = null;
	private MVDataContext dataContext = new MVDataContext();
	private boolean licenseAgreed = false;
	private MV3DLoader loader3D = null;
	private JToggleButton button3D = null;

	/**
	 * Runs the program; the arguments go to the system.
	 */
	public static void main(final String[] args) {
		// read by the data loaders once, when they are loaded
		System.setProperty("APP_IDENTIFIER", APP_ID);
		setLocale();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MediaViewer(args);
			}
		});
	}

	/**
	 * The default locale from GE_LANG (language_country), else from LOCALE (a language).
	 */
	private static void setLocale() {
		try {
			String lang = System.getProperty("GE_LANG");
			if (lang != null) {
				String[] str = lang.split("_");
				Locale.setDefault(new Locale(str[0], str[1]));
			} else if (System.getProperty("LOCALE") != null) {
				Locale.setDefault(new Locale(System.getProperty("LOCALE")));
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "setting the locale failed", e);
		}
	}

	/**
	 * Builds and shows the frame with the licence in front of it, on the event thread.
	 */
	MediaViewer(String[] args) {
		try {
			UIManager.setLookAndFeel(new CuiLookAndFeel());
		} catch (Exception ex) {
			logger.log(Level.WARNING, "loading CuiLookAndFeel failed", ex);
		}

		MVApplicationContext appContext = new MVApplicationContext();
		appContext.setApplication(this);
		// the images of one series, or of each of two compared, of the modalities MediaViewer shows
		dataContext.putDatasetModel("DATASET_2D_1", new ImageDatasetModel(new Dataset(new MVMolalityDatasetValidator())));
		dataContext.putDatasetModel("DATASET_2D_2", new ImageDatasetModel(new Dataset(new MVMolalityDatasetValidator())));
		ContextProvider.putDataContext(APP_ID, dataContext);
		DMSystem dms = CvUtils.getDMSystem();
		dms.init(APP_ID, CvPropertiesManager.getProperties(), args);
		appContext.setDMSystem(dms);

		xpvApp = new XPVApp();
		// the screens of screen.<name>.ports are shown in the CoreViewer screen
		appContext.setScreenloader(new ScreenLoader(new MVPortLoader(), xpvApp.getScreen()));
		xpvApp.init();

		dataSelector = new DataSelector();
		dataSelector.setCapable(xpvApp.getScreen());
		dataSelector.addSelectionChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				load((DMObject[]) e.getSource());
			}
		});

		frame = new JFrame(CvUtils.getResourceBundle().getString("MEDIA_VIEWER_TITLE"));
		frame.setName(APP_ID);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(dataSelector, BorderLayout.WEST);
		frame.getContentPane().add(xpvApp.getScreen(), BorderLayout.CENTER);
		frame.getContentPane().add(xpvApp.getControlArea(), BorderLayout.EAST);
		frame.getContentPane().add(xpvApp.getUserMessageUI().getComponent(), BorderLayout.SOUTH);
		// the tool bar: rows and columns of the images, color maps
		JToolBar tools = new JToolBar();
		tools.setFloatable(false);
		RowColFormatButton rowCol = new RowColFormatButton();
		rowCol.setCapable(xpvApp.getScreen());
		tools.add(rowCol);
		MVColorMapCombo colorMaps = new MVColorMapCombo();
		colorMaps.setCapable(xpvApp.getScreen());
		tools.add(colorMaps);
		// 3D: one series as a volume in the 3D screen, and back (a CT and PT pair is always fused)
		loader3D = new MV3DLoader(appContext, dataContext);
		button3D = new JToggleButton(CvUtils.getResourceBundle().getString("MV_3D_BUTTON"));
		button3D.setName("MV_3D_BUTTON");
		button3D.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (CvUtils.getDMSystem().getSelection() != null)
					load(CvUtils.getDMSystem().getSelection());
			}
		});
		tools.add(button3D);
		frame.getContentPane().add(tools, BorderLayout.NORTH);
		// ctrl L opens the command line
		frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ctrl L"), "TclShell");
		frame.getRootPane().getActionMap().put("TclShell", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				xpvApp.getCommandLine().setVisible(true);
			}
		});

		// both the licence and the end of the tree may be the last thing auto-loading waits for
		frame.addPropertyChangeListener("licenseagreed", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				licenseAgreed = true;
				dataSelector.checkAutoLoad();
			}
		});
		frame.addPropertyChangeListener("treebuild", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// with a wait dialog the data selector checks itself
				if (licenseAgreed && DataSelector.waitDlg == null)
					dataSelector.checkAutoLoad();
			}
		});

		// the licence centres itself on the screen
		frame.setBounds(0, 0, Toolkit.getDefaultToolkit().getScreenSize().width,
				Toolkit.getDefaultToolkit().getScreenSize().height);
		frame.setVisible(true);
		frame.getLayeredPane().add(new License(), JLayeredPane.MODAL_LAYER);
		frame.getLayeredPane().revalidate();

		// the tree is read once the repository is open: the data selector opens it on a thread
		Thread open = new Thread(new Runnable() {
			public void run() {
				while (dataSelector.getArchiveSess() == null) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
				final DMSession sess = dataSelector.getArchiveSess();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						dataContext.setDMSession(sess);
						dataSelector.loadData();
					}
				});
			}
		}, "MediaViewerRepository");
		open.setDaemon(true);
		open.start();
	}

	/**
	 * Makes the series the selection of the system and has the image loader load it into the
	 * screen; a structured report opens as an HTML page instead. Nothing is loaded before the
	 * licence is agreed.
	 */
	void load(DMObject[] series) {
		if (!licenseAgreed)
			return;
		if (series.length == 1 && MVUtils.isSR(series[0])) {
			showReport(series[0]);
			return;
		}
		CvUtils.getDMSystem().setSelection(series);
		if ((button3D.isSelected() || series.length == 2) && loader3D.load(series))
			return;
		CvImageLoader.getInstance().loadData(false);
	}

	/**
	 * Shows the structured report (a document, or the first of a series) as the HTML page
	 * SR2HTMLReportGenerator writes into SR_TMP_DIR.
	 */
	private void showReport(DMObject sr) {
		try {
			File page = SR2HTMLReportGenerator.generateHTMLReport(sr, new File(RedirectedStream.SR_TMP_DIR));
			JEditorPane html = new JEditorPane(page.toURI().toURL());
			html.setEditable(false);
			JFrame window = new JFrame(CvUtils.getResourceBundle().getString("MEDIA_VIEWER_TITLE"));
			window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			window.getContentPane().add(new JScrollPane(html));
			window.setSize(600, 700);
			window.setLocationRelativeTo(null);
			window.setVisible(true);
		} catch (Exception ex) {
			logger.log(Level.WARNING, "structured report not shown", ex);
		}
	}
}
