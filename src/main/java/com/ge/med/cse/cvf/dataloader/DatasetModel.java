package com.ge.med.cse.cvf.dataloader;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

/** Abstract base class for DatasetModel classes. Dataset Models are responsible for 
 * 1. Listening to Dataset changes 
 * 2. build itself from the dataset information.
 * 3. fire property changes for other UI components. 
 * 
 *
 */
public abstract class DatasetModel implements PropertyChangeListener {

	/**
	 * property that is fired by Models when they have completed building the model
	 */
	final public static String ModelLoadedProperty = "MODELLOADED";
	
	/** Dataset */
	protected Dataset dataset;
	/** Property Change Support */
	protected PropertyChangeSupport ps = new PropertyChangeSupport(this);
	/** Holds Model Data.*/
	protected ArrayList modelData = new ArrayList();
	
	/** Creates the dataset model with no datasets */
	public DatasetModel(){
		
	}

	/**
	 * Creates the Dataset model with the given Dataset
	 * @param ds
	 */
	public DatasetModel( Dataset ds )
	{
		// A null Dataset throws here. The model is cleared on every "DataChanged" event of the
		// dataset.
		dataset = ds;
		ds.addPropertyChangeListener("DataChanged", this);
	}
	
	/**
	 * Sets the Dataset object.
	 * @param ds
	 */
	public void setDataset( Dataset ds )
	{
		//destroy old references
		if( dataset != null )
			dataset.removePropertyChangeListener("DataChanged", this);
		
		// The old dataset is detached first, so the model never receives events from two datasets.
		// A null ds throws only after that detach.
		dataset = ds;
		ds.addPropertyChangeListener("DataChanged", this);
	}
	
	/**
	 * Returns the Dataset.
	 * @return
	 */
	public Dataset getDataset(){
		return dataset;
	}
	
	/** 
	 * DatasetModels listen to the Dataset-DataChanged events.
	 */
	public void propertyChange( PropertyChangeEvent evt )
	{		
		// By default when dataset has changed clear model data
		modelData.clear();
	}
	
	public void addPropertyChangeListener(PropertyChangeListener p)
	{
		ps.addPropertyChangeListener(p);
	}
	
	public void addPropertyChangeListener(String property, PropertyChangeListener p)
	{
		ps.addPropertyChangeListener(property, p);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener p)
	{
		ps.removePropertyChangeListener(p);
	}
	
	public void removePropertyChangeListener(String property, PropertyChangeListener p)
	{
		ps.removePropertyChangeListener(property, p);
	}
	
	/**
	 * Fires a model property changed event.
	 * @param name
	 * @param ov
	 * @param nv
	 */
	public void firePropertyChange(String name, Object ov, Object nv){
		ps.firePropertyChange(name, ov, nv);
	}
	
	
	/**
	 * Returns the number of data groups. 
	 * @return
	 */
	public int numberOfGroups()
	{
		return modelData.size();
	}
	
	
	
	/** Returns the default Model Data. */
	public Object getModelData( int gr )
	{
		// An index at or beyond the size returns null. A negative index still throws.
		if( modelData.size() <= gr )
			return null;
		return modelData.get(gr);
	}
	
	/**
	 * Sets model Data
	 * @param gr
	 * @param data
	 */
	public void setModelData(int gr, Object data)
	{
		// An index past the end appends instead. With 2 groups, gr 5 stores the data at index 2.
		if( gr < modelData.size() )
			modelData.set(gr, data);
		else
			modelData.add(data);
	}
	
	/** Return group index and -1 if not found. */
	public int groupIndex(Object data)
	{
		return modelData.indexOf(data);
	}
	
	/** Removes a Model Data from the list */
	public void removeModelData(Object data)
	{
		// Only the first equal element is removed, and every later group index shifts down by one.
		modelData.remove(data);
	}
	
	/**
	 * Builds the Dataset Model. 
	 */
	public abstract void buildModel();
}
