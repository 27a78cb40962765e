package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.apps.cdviewer.J3DFusion3DCapableImpl;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.idc.VolumeDatasetCapable;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.screenbuilder.helper.Helper;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.j3d.OrientationCubeVc;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * The 3D viewport of the CoreViewer screens. It shows its volume as one of the view types AXIAL,
 * SAGITTAL, CORONAL, OBLIQUE, 2D, 3D and VR (AXIAL at start), pages through the frames of the
 * view type's calculator (whose "FrameIndex" changes it tells as its own) and fuses volume layers
 * through its Fusion3DCapable. Its orientation cube shows how the patient lies.
 * <p>A port of a screen configuration named N takes its view type from N.ViewType and its dataset
 * from N.Dataset. When a volume is set the view type is reset to it, and the active annotations
 * of &lt;dataset&gt;.ActiveAnnotation.items are installed by the helper of
 * [&lt;dataset&gt;.]ActiveAnnotation.helper.</p>
 */
public class J3DViewport extends T3DViewport implements ViewTypeCapable, VolumeDatasetCapable, XjVolumeCapable,
		FramePositioningCapable {

	private static final Logger logger = Logger.getLogger(J3DViewport.class.getName());

	/** The actors of the view types by name. */
	private static final Hashtable<String, Class<?>> viewTypeClasses = new Hashtable<String, Class<?>>();

	static {
		viewTypeClasses.put("AXIAL", OrthogonalViewType.AxialViewType.class);
		viewTypeClasses.put("SAGITTAL", OrthogonalViewType.SagittalViewType.class);
		viewTypeClasses.put("CORONAL", OrthogonalViewType.CoronalViewType.class);
		viewTypeClasses.put("OBLIQUE", ObliqueViewType.class);
		viewTypeClasses.put("2D", TwoDViewType.class);
		viewTypeClasses.put("3D", ThreeDViewType.class);
		viewTypeClasses.put("VR", VRViewType.class);
	}

	private Hashtable<String, AbstractViewType> viewTypes = new Hashtable<String, AbstractViewType>();

	private String viewType = null;

	private String dataset = "Unknown";

	private Fusion3DCapable fusion = null;

	/** Tells the frame changes of the view type's calculator as this port's. */
	private PropertyChangeListener frameListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			firePropertyChange("FrameIndex", evt.getOldValue(), evt.getNewValue());
		}
	};

	/** The volume layers the view type last set the view up for. */
	private int layers = 0;

	/**
	 * Volume layers added or removed (through the component): once the component has them, the
	 * view type sets the view up for the layers (e.g. a reformat of fused layers) and each fused
	 * layer is shown in the window of its volume.
	 */
	private PropertyChangeListener layerListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			int n = getT3DComponent().getNumVolumeLayers();
			if (n == layers)
				return;
			layers = n;
			if (n > 1) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getViewType(viewType).reset();
						for (int i = 1; i < getT3DComponent().getNumVolumeLayers(); i++) {
							XjVolumeInfo vol = getT3DComponent().getVolume(i);
							if (vol != null)
								getT3DComponent().setWindowing(i, XjVolumeUtils.calcVolumeDefWW(vol),
										XjVolumeUtils.calcVolumeDefWL(vol));
						}
					}
				});
			}
		}
	};

	public J3DViewport() {
		getT3DComponent().add(new OrientationCubeVc());
		setViewType("AXIAL");
		addPropertyChangeListener("VOLUME_PROPERTY", layerListener);
	}

	/**
	 * Also takes the view type and dataset of the port of that name from the configuration.
	 */
	public void setName(String name) {
		super.setName(name);
		dataset = CvPropertiesManager.getProperty(name + ".Dataset", dataset);
		setViewType(CvPropertiesManager.getProperty(name + ".ViewType", viewType));
	}

	public String getDataset() {
		return dataset;
	}

	public String getViewType() {
		return viewType;
	}

	/**
	 * Returns the actor of the view type for this port, made on the first call; null for an
	 * unknown name.
	 */
	public ViewTypeActor getViewType(String viewTypeName) {
		AbstractViewType actor = viewTypes.get(viewTypeName);
		if (actor == null && viewTypeClasses.get(viewTypeName) != null) {
			try {
				actor = (AbstractViewType) viewTypeClasses.get(viewTypeName).newInstance();
				viewTypes.put(viewTypeName, actor);
			} catch (Exception ex) {
				logger.log(Level.WARNING, "View type " + viewTypeName + " not made", ex);
			}
		}
		return actor;
	}

	/**
	 * Shows the volume as the view type of that name and tells "viewType"; an unknown name is
	 * ignored.
	 */
	public void setViewType(String viewTypeName) {
		if (viewTypeName == null || viewTypeName.equals(viewType) || getViewType(viewTypeName) == null)
			return;
		String old = viewType;
		if (old != null) {
			AbstractViewType oldActor = (AbstractViewType) getViewType(old);
			oldActor.getViewCalculator().removePropertyChangeListener("FrameIndex", frameListener);
			oldActor.getViewCalculator().setT3DCapable(null);
			oldActor.setPort(null);
		}
		viewType = viewTypeName;
		AbstractViewType actor = (AbstractViewType) getViewType(viewTypeName);
		actor.setPort(this);
		ViewCalculator calc = actor.getViewCalculator();
		calc.setT3DCapable(this);
		calc.setVolume(getVolume());
		calc.addPropertyChangeListener("FrameIndex", frameListener);
		firePropertyChange("viewType", old, viewType);
	}

	/**
	 * The view type then sets the view up for the volume.
	 */
	public void setVolumeModel(XjVolumeModel vm) {
		super.setVolumeModel(vm);
		volumeChanged();
	}

	/**
	 * The view type then sets the view up for the volume.
	 */
	public void setVolume(XjVolumeInfo volume) {
		super.setVolume(volume);
		volumeChanged();
	}

	/**
	 * A new volume: the calculator takes its geometry, the view type sets the view up for it and
	 * the dataset's active annotations are installed. (The component takes its camera from the
	 * engine after telling VOLUME_PROPERTY, so this runs after it has the volume.)
	 */
	private void volumeChanged() {
		ViewTypeActor actor = getViewType(viewType);
		actor.getViewCalculator().setVolume(getVolume());
		if (getVolume() == null)
			return;
		actor.reset();
		configActiveAnnotation();
	}

	private void configActiveAnnotation() {
		String helperName = CvPropertiesManager.getProperty(dataset + ".ActiveAnnotation.helper",
				CvPropertiesManager.getProperty("ActiveAnnotation.helper"));
		if (helperName == null)
			return;
		try {
			clearActiveAnnotationListeners();
			Helper helper = (Helper) Class.forName(helperName).newInstance();
			helper.config(this, dataset + ".ActiveAnnotation.items", CvPropertiesManager.getProperties());
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Active annotations not set", ex);
		}
	}

	/**
	 * Sets the window of the volume: its default width and level, as when it was set (the
	 * component would take them from an image not rendered yet); a fused layer selected is reset
	 * by the component.
	 */
	public void resetWindowing() {
		XjVolumeInfo vol = getVolume();
		if (vol == null || getT3DComponent().getVolumeLayer() != 0) {
			super.resetWindowing();
			return;
		}
		double ww = XjVolumeUtils.calcVolumeDefWW(vol);
		double wl = XjVolumeUtils.calcVolumeDefWL(vol);
		setWinMinMax(wl - ww / 2, wl + ww / 2);
		setVideoInverted(false);
	}

	/** The frames of the view type's calculator. */
	public int getNumFrames() {
		return getViewType(viewType).getViewCalculator().getNumFrames();
	}

	public int getFrameIndex() {
		return getViewType(viewType).getViewCalculator().getFrameIndex();
	}

	public void setFrameIndex(int index) {
		getViewType(viewType).getViewCalculator().setFrameIndex(index);
	}

	/**
	 * Volume layers are fused through the port's component.
	 */
	public Capable getCapable(String capableIFName) {
		Capable c = super.getCapable(capableIFName);
		if (c == null && Fusion3DCapable.class.getName().equals(capableIFName)) {
			if (fusion == null)
				fusion = new J3DFusion3DCapableImpl(this);
			c = fusion;
		}
		return c;
	}
}
