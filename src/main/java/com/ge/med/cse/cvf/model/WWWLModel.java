package com.ge.med.cse.cvf.model;

import com.ge.med.terra.xpv.util.XpDisplayPrefernce;

import java.util.Hashtable;

/**
 * The window width/level presets of a modality, as the display preferences hold them
 * (XpDisplayPrefernce: &lt;mod&gt;_preset_label&lt;N&gt;, &lt;mod&gt;_preset_ww&lt;N&gt;,
 * &lt;mod&gt;_preset_wl&lt;N&gt;, N from 1 to &lt;mod&gt;_num_presets). A preset is named by its
 * number N ("1", "2", ...), and its keyboard shortcut is ctrl and the function key of that number
 * (ctrl F1, ctrl F2, ...; F1 to F4 alone film). Changes go to the preferences of this run; saving
 * them is the preferences' business.
 */
public class WWWLModel {

	/** One model per modality (lower case). */
	private static Hashtable models = new Hashtable();

	private static XpDisplayPrefernce prefs = new XpDisplayPrefernce();

	private String modality;

	private WWWLModel(String modality) {
		this.modality = modality;
	}

	/**
	 * Returns the presets of the modality (e.g. "CT"), in any case.
	 */
	public static synchronized WWWLModel getModel(String modality) {
		String key = modality.trim().toLowerCase();
		WWWLModel model = (WWWLModel) models.get(key);
		if (model == null) {
			model = new WWWLModel(key);
			models.put(key, model);
		}
		return model;
	}

	/**
	 * Returns the names of the presets, "1" to "N"; none for a modality without presets.
	 */
	public String[] getPresets() {
		String[] presets = new String[prefs.getNumPresets(modality)];
		for (int i = 0; i < presets.length; i++)
			presets[i] = String.valueOf(i + 1);
		return presets;
	}

	/**
	 * The key stroke of the preset, the same for every modality (KeyStroke.getKeyStroke form).
	 */
	public static String getShortCutKey(String preset) {
		return "ctrl F" + preset;
	}

	/**
	 * Returns the label of the preset, or null if the modality has no such preset.
	 */
	public String getTitle(String preset) {
		int index = indexOf(preset);
		return (index < 0) ? null : prefs.getPresetLabels(modality)[index - 1];
	}

	public void setTitle(String preset, String title) {
		double[] wwwl = getWWWL(preset);
		if (wwwl != null)
			prefs.updateWLPreset(modality, indexOf(preset), title, wwwl[0], wwwl[1]);
	}

	/**
	 * Returns the window width and level of the preset, or null if the modality has no such
	 * preset.
	 */
	public double[] getWWWL(String preset) {
		int index = indexOf(preset);
		return (index < 0) ? null : prefs.getWLPreset(modality, index);
	}

	public void setWWWL(String preset, double[] wwwl) {
		int index = indexOf(preset);
		if (index > 0)
			prefs.updateWLPreset(modality, index, wwwl[0], wwwl[1]);
	}

	/** The number of the preset, -1 if it names none of the modality's. */
	private int indexOf(String preset) {
		try {
			int index = Integer.parseInt(preset.trim());
			return (index >= 1 && index <= prefs.getNumPresets(modality)) ? index : -1;
		} catch (RuntimeException ex) {
			return -1;
		}
	}
}
