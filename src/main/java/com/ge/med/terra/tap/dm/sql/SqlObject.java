/*
 * Abstract database-backed node whose type is SqlUtils.LEVELS[level]. The constructor copies the
 * mapped columns of one result row into cache as strings, cutting timestamps to yyyyMMdd. getValue
 * and getValues answer from that cache first and fall back to the DICOM file of getComposite().
 * getRelated walks down through getChildren or up through getParent by the difference in level
 * indexes, and passes matches to a receiver that can stop the walk. The composite helpers query an
 * image table by series id and turn each row into a SqlComposite through the session.
 */
package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SqlObject implements DMiObject, DMTagValueInterface {
	
	/**
	 * SimpleDateFormat keeps mutable state, so this shared instance is used only inside a
	 * synchronized block.
	 */
	private static DateFormat timestampFormatter = new SimpleDateFormat("yyyyMMdd");

	protected SqlSession session;
	protected int level;
	protected String id;
	protected String parentId;

	/**
	 * Filled once by the constructor; keys are DMTags and values are strings or null.
	 */
	protected final HashMap cache = new HashMap();
	/**
	 * Set by subclasses; SqlImageObject keeps its file's composite here.
	 */
	protected SqlComposite composite;

	protected SqlObject(SqlSession session, ResultSet rs, Map columnMap) {
		this.session = session;
		Iterator itr = columnMap.keySet().iterator();
		while (itr.hasNext()) {
			String columnName = (String)itr.next();
			try {
				// A column missing from the result set throws here and is skipped, so that tag
				// falls through to the file in getValue.
				Object o = rs.getObject(columnName);
				if (o instanceof Timestamp) {
					// keep only the date part of timestamps
					synchronized (timestampFormatter) {
						o = timestampFormatter.format((Timestamp)o);
					}
				}
				// A NULL column stores null under its tag; containsKey is still true, so getValue
				// returns null without reading the file.
				cache.put(columnMap.get(columnName), o != null ? o.toString() : o);
			} catch (Exception e) {}
		}
	}
	
	protected abstract SqlObject getParent();

	protected abstract List getChildren(DMQuery q);

	protected abstract SqlComposite getComposite();
	
	public String getType() {
		// level indexes SqlUtils.LEVELS, so subclasses must set it to a valid index.
		return SqlUtils.LEVELS[level];
	}

	public Object getValue(DMTag t) {
		if( cache.containsKey(t) )
			return cache.get(t);
		
		// Tags not taken from the row are read from this object's DICOM file through its
		// composite.
		SqlComposite pc = this.getComposite();
		return pc.getValue(t);
	}
	
    public void getValues(DMElement[] elements) {
        // Counts elements answered from the row; their fileOffset and len are set to -1 since the
        // value did not come from the file.
        int fillCount = 0;
        for (int i = 0; i < elements.length; i++) {
            DMTag tag = new DMTag(elements[i].group, elements[i].element);
            if (cache.containsKey(tag)) {
                elements[i].value = cache.get(tag);
                elements[i].fileOffset = -1;
                elements[i].len = -1;
                fillCount++;
            } 
        }
        
        // When every element came from the row, the file is not opened.
        if( elements.length == fillCount ) return;
        
        // All elements are passed, so file values replace database values already set. The loop
        // below restores every database value afterwards.
        getComposite().getValues(elements);
        for (int i = 0; i < elements.length; i++) {
	            DMTag tag = new DMTag(elements[i].group, elements[i].element);
	            if (cache.containsKey(tag)) {
	                elements[i].value = cache.get(tag);
	                elements[i].fileOffset = -1;
	                elements[i].len = -1;
	            } 
        }
    }
    
    public void setValues(DMElement[] elements) {
        throw new UnsupportedOperationException("SqlObject:setValues() is not supported");
    }
	
    /**
     * Rejected composites are removed from the given list in place, so it must be modifiable; with
     * no query all of them are kept.
     */
    protected SqlComposite[] filterComposites(List list, DMQuery q) {
		if (q != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				if (!q.valid((SqlComposite)iter.next())) {
					iter.remove();
				}
			}
		}
		
		return (SqlComposite[])list.toArray(new SqlComposite[list.size()]);
	}
	
	protected SqlComposite getComposite(String seriesId, String tableName) {
		// The single-row query has LIMIT 1 and no ORDER BY, so which row comes back is left to the
		// database.
		List list = getComposites(null, seriesId, tableName, true);
		return ((list.size() > 0) ? (SqlComposite)list.get(0) : null);
	}


	protected List getComposites(DMQuery q, String seriesId, String tableName) {
		return getComposites(q, seriesId, tableName, false);
	}
	
	protected List getComposites(DMQuery q, String seriesId, String tableName, boolean limitToOne) {
		List list = new ArrayList();
		// The query becomes extra WHERE text built with the image tag-to-column names; only the
		// series id is bound as a parameter.
		String str = SqlUtils.getSqlString(q, SqlImageObject.tagToColumnMap);
		// Full lists are sorted by rank_in_series; the single-row form only limits.
		String limit = limitToOne ? " LIMIT 1" : " ORDER BY rank_in_series";
		// When this is empty, or column 3 is NULL, the composite is given one frame.
		String multiframe = SqlUtils.getMultiframeColumn(tableName);
		String sql = "SELECT object_id, local_path" + multiframe + " FROM "
			+ tableName + " WHERE series_id = ?" + str + limit + ";";
			
		PreparedStatement ps = null;
		try {
			ps = session.con.prepareStatement(sql);
			ps.setString(1, seriesId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Ids take the form table|object_id, the same form SqlImageObject builds.
				String imageId = tableName + '|' + rs.getString(1);
				String localPath = rs.getString(2);
				int numberOfFrames = multiframe.length() > 0 && rs.getObject(3) != null ? rs.getInt(3) : 1;
				list.add(session.makeNewSqlComposite(localPath, imageId, numberOfFrames));
			}
			rs.close();
		} catch (SQLException e) {
			throw new DMException(e);
		} finally {
			if (ps != null) {
				try {
					// An error while closing is ignored so it does not replace the result or an
					// earlier exception.
					ps.close();
				} catch (SQLException e) {}
			}
		}
		return list;
	}

	/**
	 * Unlike the list form this has no ORDER BY or LIMIT and keeps only the first row returned.
	 */
	protected SqlComposite getComposite(DMQuery q, String seriesId, String tableName) {
		SqlComposite sqlComposite = null;
		String str = SqlUtils.getSqlString(q, SqlImageObject.tagToColumnMap);
		String multiframe = SqlUtils.getMultiframeColumn(tableName);
		String sql = "SELECT object_id, local_path" + multiframe + " FROM "
			+ tableName + " WHERE series_id = ?" + str + ";";
			
		PreparedStatement ps = null;
		try {
			ps = session.con.prepareStatement(sql);
			ps.setString(1, seriesId);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				String id = tableName + '|' + rs.getString(1);
				String localPath = rs.getString(2);
				int numberOfFrames = multiframe.length() > 0 && rs.getObject(3) != null ? rs.getInt(3) : 1;
				sqlComposite = session.makeNewSqlComposite(localPath, id, numberOfFrames);
			}
			rs.close();
		} catch (SQLException e) {
			throw new DMException(e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {}
			}
		}
		return sqlComposite;
	}

	
	
	public int getNumberOfComposites(DMQuery q) {
		// Counted by building the full array of related objects.
		return getNumberOfRelated(SqlUtils.LEVELS[3], q);
	}

	public DMiObject[] getRelated(String ieType, DMQuery q) {
        final ArrayList list = new ArrayList();
        // Collects every object; returning true keeps the walk going.
        DMiObjectReceiver rcvr = new DMiObjectReceiver() {

                public boolean gotOne(DMiObject ob) {
                    list.add(ob);
                    return true;
                }
            };
        getRelated(ieType, q, rcvr);
        
		return (DMiObject[])list.toArray(new DMiObject[list.size()]);
	}

    public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
        // Negative means the target level lies below this object and positive means above; for
        // example index 1 asking for index 3 gives -2.
        int delta = SqlUtils.getLevelIndex(getType()) - SqlUtils.getLevelIndex(type);
        if (delta < 0) {
            // Need to descend one or more levels
            List children = getChildren(q);
            for (int i = 0; i < children.size(); i++) {
	            SqlObject so = (SqlObject)children.get(i);
                // Children already at the target level are checked against the query and reported;
                // other children recurse with a receiver that records a stop.
                if (so.level == SqlUtils.getLevelIndex(type)) {
                	if (q == null || q.valid(so)) {
                		// A false from gotOne ends this level's loop; a stop inside a nested
                		// call also ends the outer loop.
                		if (!cb.gotOne(so)) return;
                	}
                } else {
                	final DMiObjectReceiver outerCb = cb;
                	final boolean[] stopped = new boolean[1];
                	so.getRelated(type, q, new DMiObjectReceiver() {
                		public boolean gotOne(DMiObject ob) {
                			if (!outerCb.gotOne(ob)) {
                				stopped[0] = true;
                				return false;
                			}
                			return true;
                		}
                	});
                	if (stopped[0]) return;
                }
            }
        } else if (q == null || q.valid(this)) {
            if (delta == 0) {
                cb.gotOne(this);
            } else {
            	SqlObject so = this;
                // Climbs one getParent per level, so delta 2 reports the grandparent.
                for (int i = 0; i < delta; i++) {
                    so = so.getParent();
                }
                cb.gotOne(so);
            }
        }
    }    
	
	public int getNumberOfRelated(String ieType, DMQuery q) {
		return getRelated(ieType, q).length;
	}
	
	public void delete() {
		throw new UnsupportedOperationException("SqlObject:delete() is not supported");
	}

	/**
	 * No locking: always LOCK_NONE, and setLock does nothing.
	 */
	public int getLock() { return DMObject.LOCK_NONE; }
	public void setLock(int lockType) { }
	
	public DMTag[] getTags() {
		return getComposite().getTags();
	}
	
	public BufferedImage[] getPixelData(DMTag[] tags) {
		// Images of all composites are joined in the order getComposites returns them.
		DMiComposite[] composites = getComposites(null);

		ArrayList list = new ArrayList(composites.length);
		 
		for( int i=0; i<composites.length; i++ ) {
			BufferedImage[] imgs = composites[i].getPixelData(tags);
			for( int j=0; j<imgs.length; j++ ) {
				list.add(imgs[j]);
			}
		}
		
		return (BufferedImage[])list.toArray(new BufferedImage[list.size()]);
	}
	
	public void attach() { }
	
	public void detach() { }
	
	public String getID() { return id; }
	
	public DMiImage[] getImages(DMTag[] tags) {
		// The cast needs the subclass to return an array created as SqlComposite[].
		SqlComposite[] dmc = (SqlComposite[])getComposites(null);

		ArrayList list = new ArrayList(dmc.length);
		 
		for( int i=0; i<dmc.length; i++ ) {
			SqlComposite c = dmc[i];

			// Only the length of this array is used; a new SqlImage is built for each frame index.
			SqlImage[] dmi = (SqlImage[])c.getImages(tags);
			for( int j=0; j<dmi.length; j++ ) {
				list.add(new SqlImage(c, j));
			}
		}
		return (DMiImage[])list.toArray(new DMiImage[list.size()]);
	}
}
