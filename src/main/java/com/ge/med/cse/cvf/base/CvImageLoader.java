package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.annotation.XpApdAnnotationGenerator;
import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.dataloader.adv.XpCompareModeLoader;
import com.ge.med.cse.cvf.dataloader.adv.XpSingleSeriesLoadRunner;
import com.ge.med.cse.cvf.idc.ImageValidator;
import com.ge.med.cse.cvf.util.CPIUtils;
import com.ge.med.cse.cvf.util.CvCPI;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.util.Hashtable;
import java.util.Observer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

/**
 * Loads series into the ports of the screen. The series selected in the DMSystem go to the
 * screen: one series into the selected port (through XpSingleSeriesLoadRunner and the dataset
 * DATASET_2D_1), two side by side in compare mode (XpCompareModeLoader, DATASET_2D_1 and
 * DATASET_2D_2). The dataset models come from the data context of the application
 * (APP_IDENTIFIER). A port that shows no series yet is made an XpMultiImageViewport with the
 * annotation generator of cvf.annotation.generator and the active annotations of
 * ActiveAnnotation2D.i (the annotation segment and the control listening to it). With wait set, loading runs on the calling
 * thread; otherwise on a thread of its own.
 */
public class CvImageLoader {

	private static final Logger logger = Logger.getLogger(CvImageLoader.class.getName());

	private static CvImageLoader instance = null;

	private XPscreen screen = null;

	private TaskMonitor monitor = new LogTaskMonitor();

	private ImageValidator validator = new DefaultImageValidator();

	/** The loaders running, told to stop when a new load begins. */
	private Vector running = new Vector();

	/** The image provider of each port loaded, adding the images of its series as they arrive. */
	private Hashtable providers = new Hashtable();

	private CvImageLoader() {
	}

	public static synchronized CvImageLoader getInstance() {
		if (instance == null)
			instance = new CvImageLoader();
		return instance;
	}

	public void setScreen(XPscreen screen) {
		this.screen = screen;
	}

	public XPscreen getScreen() {
		return screen;
	}

	/**
	 * The monitor told of the progress of each load; by default the progress is only logged.
	 */
	public void setTaskMonitor(TaskMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * True when the series can be shown; a user message tells why not.
	 */
	public boolean isValid(DMObject[] sel) {
		return validator.isValid(sel);
	}

	/**
	 * The datasets a selection is loaded as: one series as DATASET_2D_1, two as DATASET_2D_1 and
	 * DATASET_2D_2 in compare mode; none for an empty selection or more than two series.
	 */
	static String[] getDatasets(DMObject[] sel) {
		if (sel == null || sel.length == 0 || sel.length > 2)
			return new String[0];
		return (sel.length == 1) ? new String[] { "DATASET_2D_1" } : new String[] { "DATASET_2D_1", "DATASET_2D_2" };
	}

	/**
	 * Loads the series selected in the DMSystem into the screen.
	 */
	public void loadData(boolean wait) {
		final DMObject[] sel = CvUtils.getDMSystem().getSelection();
		final String[] datasets = getDatasets(sel);
		if (screen == null || datasets.length == 0 || !isValid(sel))
			return;
		DataContext context = ContextProvider.getDataContext(DatasetLoaderUtils.APP_ID);
		final DatasetModel[] models = new DatasetModel[datasets.length];
		for (int i = 0; i < datasets.length; i++) {
			models[i] = (context == null) ? null : context.getDatasetModel(datasets[i]);
			if (models[i] == null) {
				logger.log(Level.WARNING, "No dataset model " + datasets[i] + " for " + DatasetLoaderUtils.APP_ID);
				return;
			}
		}
		stopLoaders();
		final JComponent[] ports = new JComponent[datasets.length];
		CvUtils.onEventThread(new Runnable() {
			public void run() {
				if (ports.length == 2) {
					screen.setLayout(new XPscreenLayout("1,2"));
					ports[0] = newPort(0);
					ports[1] = newPort(1);
				} else {
					ports[0] = selectedPort();
				}
			}
		});
		Runnable load;
		if (ports.length == 1) {
			final XpSingleSeriesLoadRunner runner = new XpSingleSeriesLoadRunner(sel, (XpCompositePort) ports[0], monitor);
			running.add(runner);
			load = new Runnable() {
				public void run() {
					runner.run();
					loaded(runner, (XpCompositePort) ports[0]);
				}
			};
		} else {
			models[0].getDataset().setData(sel[0]);
			models[1].getDataset().setData(sel[1]);
			final XpCompareModeLoader compare = new XpCompareModeLoader();
			compare.load(ports, models, CvPropertiesManager.getProperties(), monitor);
			running.add(compare);
			load = new Runnable() {
				public void run() {
					compare.run();
					loaded(compare, (XpCompositePort) ports[0]);
					loaded(compare, (XpCompositePort) ports[1]);
				}
			};
		}
		run(load, wait);
	}

	/**
	 * Loads the images of the series into the port, replacing what it showed; for a presentation
	 * state the images it refers to, presented as it says.
	 */
	public void loadData(final XpCompositePort port, final DMObject[] series, boolean wait) {
		run(new Runnable() {
			public void run() {
				if (CPIUtils.isGSPS(series[0])) {
					try {
						CvCPI.applyGSPS(port, series[0]);
					} catch (Exception ex) {
						logger.log(Level.WARNING, "presentation state not applied", ex);
					}
					loaded(null, port);
					return;
				}
				Vector images = new Vector();
				for (int i = 0; i < series.length; i++) {
					DMObject[] objs = series[i].getRelated("image");
					for (int j = 0; objs != null && j < objs.length; j++) {
						DMImage[] frames = objs[j].getImages(DatasetLoaderUtils.getNeededTags(series[i]));
						for (int k = 0; frames != null && k < frames.length; k++)
							images.add(frames[k]);
					}
				}
				final DMImage[] all = (DMImage[]) images.toArray(new DMImage[images.size()]);
				CvUtils.onEventThread(new Runnable() {
					public void run() {
						port.setImages(XpMedicalDmImage.wrapDMImages(all));
						port.repaint();
					}
				});
				loaded(null, port);
			}
		}, wait);
	}

	/**
	 * Stops the loaders and forgets the screen.
	 */
	public void dispose() {
		stopLoaders();
		screen = null;
		providers.clear();
		synchronized (CvImageLoader.class) {
			if (instance == this)
				instance = null;
		}
	}

	/** The selected port, made a new viewport when it shows no series (the first on an empty screen). */
	private JComponent selectedPort() {
		int index = screen.getSelectedPortNumber();
		JComponent port = screen.getPort(index);
		if (port instanceof XpCompositePort)
			return port;
		boolean empty = true;
		for (int i = 0; i < screen.getNumPorts(); i++)
			empty = empty && !(screen.getPort(i) instanceof XpCompositePort);
		if (empty) {
			screen.setLayout(new XPscreenLayout("1,1"));
			index = 0;
		}
		return newPort(index);
	}

	private JComponent newPort(int index) {
		XpMultiImageViewport port = new XpMultiImageViewport();
		try {
			port.setAnnotationGenerator(Class.forName(CvPropertiesManager.getProperty("cvf.annotation.generator",
					XpApdAnnotationGenerator.class.getName())), CvPropertiesManager.getProperties());
		} catch (ClassNotFoundException ex) {
			logger.log(Level.WARNING, "annotation generator not found", ex);
		}
		port.setRowCol(1, 1);
		// PageDown and PageUp are the screen's keyboard actions (KeyBoardAction.i): the port does
		// not page on them too
		port.setKeyboardPaging(false);
		// the active annotations: ActiveAnnotation2D=N, ActiveAnnotation2D.i=<segment>,<class>
		int count = Integer.parseInt(CvPropertiesManager.getProperty("ActiveAnnotation2D", "0"));
		for (int i = 0; i < count; i++) {
			String[] item = CvPropertiesManager.getProperty("ActiveAnnotation2D." + i).split(",");
			Object control = CvUtils.createInstance(item[1].trim());
			if (control instanceof MouseInputListener)
				port.setActiveAnnotationListener(item[0].trim(), (MouseInputListener) control);
		}
		screen.addPort(port, index);
		screen.setSelectedPortNumber(index);
		screen.updateSelection();
		screen.revalidate();
		return port;
	}

	/** The load is over: the port's provider follows its series from now on. */
	private synchronized void loaded(Object loader, XpCompositePort port) {
		running.remove(loader);
		if (CvUtils.getDMSystem() == null || CvUtils.getDMSystem().getLocalDB() == null)
			return;
		CvDynamicImageProvider provider = (CvDynamicImageProvider) providers.get(port);
		if (provider == null)
			providers.put(port, new CvDynamicImageProvider(port));
	}

	private void stopLoaders() {
		Object[] loaders = running.toArray();
		for (int i = 0; i < loaders.length; i++) {
			if (loaders[i] instanceof Observer)
				((Observer) loaders[i]).update(null, null);
		}
		running.clear();
	}

	private static void run(Runnable load, boolean wait) {
		if (wait)
			load.run();
		else
			new Thread(load, "CvImageLoader").start();
	}

	/**
	 * The task monitor until the application sets its own: the progress goes to the log.
	 */
	private static class LogTaskMonitor implements TaskMonitor {
		public void taskBegin(String taskName, int totalWork) {
			logger.log(Level.FINE, taskName + " begins: " + totalWork);
		}

		public void taskProgress(String taskName, int workUnits) {
			logger.log(Level.FINEST, taskName + ": " + workUnits);
		}

		public void taskDone(String taskName) {
			logger.log(Level.FINE, taskName + " done");
		}

		public void taskFailed(String taskName, String message, Exception e) {
			logger.log(Level.WARNING, taskName + " failed: " + message, e);
		}
	}
}
