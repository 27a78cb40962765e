/*
 * Extends the J3D viewport with fusion layers and switches to a fused display when the base volume
 * is PT and the added layer is CT. Adding a layer records its index as fusedLayer and checks that
 * modality pair. On a match it turns off video inversion, applies the hot color map and installs
 * an alpha slider bound to a configured pixel combiner. Removing a layer takes the slider off,
 * loading a new model clears the layers and color map, and a windowing reset reapplies the fused
 * look.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.base.OnportAlphaSliderVc;
import com.ge.med.cse.cvf.idc.AlphaBlender;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.j3d.cpanels.J3DThkPagingPopPanel;
import com.ge.med.cse.cvf.util.CvFusionPixelCombiner;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.xpv.ui.FadeAwayOverLay;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MVFusionJ3DPort extends J3DViewport implements Fusion3DCapable {

	OnportAlphaSliderVc fusionSlider = null;
	XpVisualComponent sliderHoldingComponent = new XpVisualComponent();

	@Override
	public void resetWindowing() {
		super.resetWindowing();
		if (isCTPETFused()) {
			setVideoInverted(false);
			applyHotCmap();
		}
	}

	public int getFusionlayer() {
		return fusedLayer;
	}

	private void applyHotCmap() {
		int[] cMap = null;
		try {
			// Reads the table from the hot.cm classpath resource; if reading or parsing fails, the
			// stack trace is printed and the current color map stays as it was.
			cMap = CvImageFusionUtils.loadRGBColorTable(CvImageLoader.class
					.getResourceAsStream("/com/ge/med/cse/cvf/util/hot.cm"));
			this.setColorMap(cMap);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private boolean isCTPETFused() {
		// The base modality comes from the inherited getVolume and the layer's from
		// getVolume(fusedLayer). Only a PT base with a CT layer counts as fused, in any letter
		// case, and an empty fused layer gives false.
		String modality = DicomUtils.getModality(getVolume());
		if (getVolume(fusedLayer) == null)
			return false;
		String layerModality = DicomUtils.getModality(getVolume(fusedLayer));
		if ("PT".equalsIgnoreCase(modality) && "CT".equalsIgnoreCase(layerModality))
			return true;
		else
			return false;
	}

	private void removeFusionSlider() {
		getT3DComponent().remove(sliderHoldingComponent);

	}

	private void addFisionSlider() {
		// The combiner and slider are created on the first fusion only; later calls reuse them and
		// just re-add the holder.
		if (fusionSlider == null) {
			// Get the pixel combiner from configuration and set it to T3DPort
			XjFusionPixelCombiner pixelCombiner = null;
			// The PixelCombiner property names the combiner class, defaulting to
			// CvFusionPixelCombiner; the instance is cast to AlphaBlender for the slider, so a
			// configured class must implement both interfaces.
			String pixelCombinerstr = CvPropertiesManager.getProperty("PixelCombiner",
					CvFusionPixelCombiner.class.getName());
			try {
				pixelCombiner = (XjFusionPixelCombiner) Thread.currentThread().getContextClassLoader()
						.loadClass(pixelCombinerstr).newInstance();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			setPixelCombiner(pixelCombiner);
			fusionSlider = new OnportAlphaSliderVc((AlphaBlender) pixelCombiner) {
				protected void setSliderPosition() {

					slider.setName("MVAlphaSlider");
					slider.setOrientation(SwingConstants.HORIZONTAL);

					final JLabel sliderPosIndicator = new JLabel();
					sliderPosIndicator.setName("MVAlphaLabel");
					sliderPosIndicator.setForeground(Color.CYAN);
					JPanel tempPanel = new JPanel(new BorderLayout());
					tempPanel.setOpaque(false);
					tempPanel.add(sliderPosIndicator, BorderLayout.SOUTH);

					JPanel indicatorPanel = new JPanel(new BorderLayout());

					indicatorPanel.add(tempPanel, BorderLayout.EAST);
					indicatorPanel.add(slider);
					indicatorPanel.setOpaque(false);

					JPanel pan = new JPanel();
					pan.setOpaque(false);
					pan.setLayout(new GridLayout(2, 1));
					pan.add(new JLabel(""));
					pan.add(indicatorPanel);
					add(pan, BorderLayout.SOUTH);
					pan.repaint();
					// The label shows the slider value with a percent sign, such as 40 %, and the
					// listener below keeps it in step as the slider moves.
					sliderPosIndicator.setText("  " + slider.getValue() + " %");

					slider.addChangeListener(new ChangeListener() {
						public void stateChanged(ChangeEvent e) {

							sliderPosIndicator.setText("  " + slider.getValue() + " %");
						}

					});
				};

			};

		}

		// If an overlay is set, disables thickness control on the first thickness paging panel
		// found among its on-port components.
		FadeAwayOverLay fadeAwayOverLay = (FadeAwayOverLay) getClientProperty("FadeAwayOverLay");
		if (fadeAwayOverLay != null) {
			Component[] com1 = fadeAwayOverLay.getOnPortComponents();
			for (Component co : com1) {
				if (co instanceof J3DThkPagingPopPanel) {

					((J3DThkPagingPopPanel) co).setThicknessControlEnabled(false);
					break;
				}
			}
		}

		// Sizes the holder to the whole viewport with the slider on its west edge, then adds it to
		// the T3D component and revalidates both to lay it out.
		sliderHoldingComponent.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));
		sliderHoldingComponent.setSize(this.getWidth(), this.getHeight());
		sliderHoldingComponent.setLayout(new BorderLayout());
		sliderHoldingComponent.add(fusionSlider, BorderLayout.WEST);
		this.getT3DComponent().add(sliderHoldingComponent);
		getT3DComponent().revalidate();
		revalidate();

	}

	/**
	 * Index returned by the latest addVolumeLayer; it starts at 1 and is the layer that
	 * isCTPETFused inspects.
	 */
	int fusedLayer = 1;

	public int addVolumeLayer(XjVolumeInfo volInfo) {
		int result = getT3DComponent().addVolumeLayer(volInfo);
		fusedLayer = result;
		if (isCTPETFused()) {
			setVideoInverted(false);
			applyHotCmap();
			addFisionSlider();
		}
		return result;
	}

	public void setVolumeModel(XjVolumeModel vm) {
		int layer = getNumVolumeLayers();
		if (layer > 0) {
			// Walks indices from the layer count down to zero and removes each, then takes the
			// slider off, before the color map is cleared and the new model loaded.
			for (int i = layer; i >= 0; i--)
				removeVolumeLayer(i);
			removeFusionSlider();
		}
		setColorMap(null);
		super.setVolumeModel(vm);

	}

	public void setVolume(XjVolumeInfo volume) {
		setColorMap(null);
		super.setVolume(volume);
	}

	public int addVolumeLayer(XjVolumeModel volModel) {
		int result = getT3DComponent().addVolumeLayer(volModel);
		fusedLayer = result;
		if (isCTPETFused()) {
			setVideoInverted(false);
			applyHotCmap();
			addFisionSlider();
		}
		return result;
	}

	public void setVolumeLayer(XjVolumeInfo volInfo, int layer) {
		getT3DComponent().setVolumeLayer(volInfo, layer);
	}

	public void setVolumeLayer(XjVolumeModel volModel, int layer) {
		getT3DComponent().setVolumeLayer(volModel, layer);
	}

	public XjVolumeInfo getVolume(int layerNo) {
		return getT3DComponent().getVolume(layerNo);
	}

	public XjVolumeModel getVolumeModel(int layerNo) {
		return getT3DComponent().getVolumeModel(layerNo);
	}

	public int removeVolumeLayer(int layer) {
		// Every removal takes the slider off, so only a later fused addVolumeLayer brings it back.
		getT3DComponent().remove(sliderHoldingComponent);
		return getT3DComponent().removeVolumeLayer(layer);
	}

	public void selectVolumeLayer(int layer) {
		getT3DComponent().selectVolumeLayer(layer);
	}

	public int getVolumeLayer() {
		return getT3DComponent().getVolumeLayer();
	}

	public int getNumVolumeLayers() {

		int result = getT3DComponent().getNumVolumeLayers();
		return result;
	}

	public void setPixelCombiner(XjFusionPixelCombiner fpc) {
		getT3DComponent().setPixelCombiner(fpc);

	}

	public XjFusionPixelCombiner getPixelCombiner() {
		return getT3DComponent().getPixelCombiner();
	}

}
