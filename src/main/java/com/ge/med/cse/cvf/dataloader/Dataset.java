package com.ge.med.cse.cvf.dataloader;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The data of one dataset (a series, an array of series, a composite) and the validator its
 * images are checked with. Setting other data fires "DataChanged" to the listeners, such as the
 * dataset models built on it.
 */
public class Dataset {

	private Object data;
	private DatasetValidator validator;
	private PropertyChangeSupport ps = new PropertyChangeSupport(this);

	/**
	 * Creates an empty dataset whose images are checked with the given validator.
	 */
	public Dataset(DatasetValidator validator) {
		this.validator = validator;
	}

	public Object getData() {
		return data;
	}

	/**
	 * Replaces the data. Listeners are told only when the new data differs from the old.
	 */
	public void setData(Object data) {
		Object old = this.data;
		this.data = data;
		ps.firePropertyChange("DataChanged", old, data);
	}

	public DatasetValidator getDataSetValidator() {
		return validator;
	}

	public void addPropertyChangeListener(String property, PropertyChangeListener p) {
		ps.addPropertyChangeListener(property, p);
	}

	public void removePropertyChangeListener(String property, PropertyChangeListener p) {
		ps.removePropertyChangeListener(property, p);
	}
}
