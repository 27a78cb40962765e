/*
 * Wraps a series DMObject as a row of the tree table and decides whether it can expand into phase
 * rows. The constructor marks PET series of dynamic, gated or whole-body type as expandable, and
 * likewise PR or SR series with more than one related image. getChildren then builds and caches
 * one PhaseTableRowObject per group returned by the matching sort helper. The expanded flag is
 * toggled on its own, apart from whether children were built.
 */
package com.ge.med.cse.apps.cdviewer.treetable;

import com.ge.med.cse.apps.cdviewer.MVUtils;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.Vector;

/**
 * SeriesTableRowObject handles the rows that represent Series levels in the TreeTable.
 * 
 */
public class SeriesTableRowObject implements TableRowObject {

	private DMObject seriesObj = null;

	private boolean has_children = false;

	private boolean expanded = false;

	private Vector<PhaseTableRowObject> children = null;

	/**
	 * @param dm_obj - a series object
	 */
	public SeriesTableRowObject(DMObject dm_obj) {
		seriesObj = dm_obj;
		try {
		if (seriesObj == null
				|| !seriesObj.getType().equalsIgnoreCase("series"))
			throw new IllegalArgumentException("Invalid Series Node");
		if( CvImageFusionUtils.isPETSeries(seriesObj) ){
			if(CvImageFusionUtils.isPETSeriesTypeDYNAMIC(seriesObj) ||
					CvImageFusionUtils.isPETSeriesTypeGATED(seriesObj) ||
					CvImageFusionUtils.isPETSeriesTypeWHOLEBODY(seriesObj) )
				has_children=true;
		}
		  // Only the count matters here: a PR series with 3 related images gets children, while
		  // one with a single image stays a leaf.
		  if( DatasetLoaderUtils.isPRSeries(seriesObj) ){
			  if( dm_obj.getNumberOfRelated("image")>1)
				  has_children = true;
		  }
		  
		  if( MVUtils.isSR(seriesObj)){
			  if( dm_obj.getNumberOfRelated("image")>1)
				  has_children = true;
		  }
		  
		} catch(Exception g){}
	}

	public boolean hasChild() {
		return has_children;
	}

	public boolean isExpanded() {
		return expanded;
	}

	
	public boolean isChild() {
		return false;
	}
	
	public Object getValue(DMTag val_tag_) {
		return seriesObj.getValue(val_tag_);
	}

	public void toggleExpanded() {
		expanded = !expanded;
	}

	public Vector getChildren() {
		// Children are built on the first call only, and later calls return the same Vector; a row
		// without children returns null.
		if (has_children && children == null){
			PhaseTableRowObject child = null;
			DMObject[][] imgs = null;
			// The branch order follows the constructor's checks (PET, then PR, then SR), and SR
			// series use the same sort as PR.
			if( CvImageFusionUtils.isPETSeries(seriesObj))
				imgs = CvImageFusionUtils.sortPETseries(seriesObj);
			else
			   if( DatasetLoaderUtils.isPRSeries(seriesObj))
				   imgs = MVUtils.sortPRseries(seriesObj);
			   else
				   if( MVUtils.isSR(seriesObj))
					   imgs = MVUtils.sortPRseries(seriesObj);
			children = new Vector<PhaseTableRowObject> ();
			// Each group imgs[i] becomes the child at index i, so the rows keep the sorted order;
			// for example, a gated series sorted into 8 groups yields 8 rows.
			for( int i=0 ; i < imgs.length ; i++ ){
				child = new PhaseTableRowObject(imgs[i], seriesObj );
				children.add(i, child);
			}
	 	}
		return children;
	}

	public Object getID() {
		// The row ID is the DMObject's string form.
		return seriesObj.toString();
	}

	public DMObject getDMObject() {
		return seriesObj;
	}

}
