/*
 * Database row for one image, possibly multi-frame, exposed through DICOM-style tags. The static
 * tag/column maps decide which columns the SqlObject constructor loads into the cache. The
 * constructor then derives the id, parent series id, file path and frame count from those cached
 * strings. getParent reads the series row through the session, and getComposites/getComposite
 * expose the row's file as a single SqlComposite made by the session.
 */
package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// implements sql database version of com.ge.med.terra.tap.dm.peer.DMiObject for IMAGE
// EXPLANATION: an 'Image Object' is a db row that refers to a dicom image (the refered to
// 'dicom image' may have more than one frame in it)
public class SqlImageObject extends SqlObject {

	/**
	 * The array is public and final, but its entries can still be reassigned.
	 */
	public static final String TABLES[] = { "ctimage", "mrimage",  "rtgeimage", "rtimage", 
                                            "dpoimage", "crimage", "mgimage", "nmimage", 
                                            "ptimage", "scptimage","svimage", "xaimage", 
                                            "rfimage", "srimage", "usimage" };

    /**
     * Besides choosing columns to load, this map lets SqlObject turn a query into SQL conditions
     * through SqlUtils.getSqlString; the group 0x1 tags expose database-only columns.
     */
    static final Map tagToColumnMap = new HashMap();

    static {
        tagToColumnMap.put(new DMTag(0x8, 0x18), "d_im_instance_uid");
        tagToColumnMap.put(new DMTag(0x8, 0x32), "object_date");
        tagToColumnMap.put(new DMTag(0x8, 0x60), "object_type");
        tagToColumnMap.put(new DMTag(0x20, 0x13), "rank_in_series");

        tagToColumnMap.put(new DMTag(0x1, 0x1000), "object_id");
        tagToColumnMap.put(new DMTag(0x1, 0x1001), "series_id");
        tagToColumnMap.put(new DMTag(0x1, 0x1002), "object_key");
        tagToColumnMap.put(new DMTag(0x1, 0x1003), "local_path");
        tagToColumnMap.put(new DMTag(0x1, 0x1004), "archive_flag");
        tagToColumnMap.put(new DMTag(0x1, 0x1005), "application_name");
        tagToColumnMap.put(new DMTag(0x1, 0x1006), "db_creation_date");
        tagToColumnMap.put(new DMTag(0x1, 0x1007), "ddf_prefix");
        tagToColumnMap.put(new DMTag(0x1, 0x1008), "update_timestamp");
        tagToColumnMap.put(new DMTag(0x1, 0x1009), "delete");
        tagToColumnMap.put(new DMTag(0x1, 0x1010), "hidden");
        tagToColumnMap.put(new DMTag(0x1, 0x1011), "committed");
        tagToColumnMap.put(new DMTag(0x1, 0x1012), "print");
        tagToColumnMap.put(new DMTag(0x1, 0x1013), "sent");
        tagToColumnMap.put(new DMTag(0x1, 0x1014), "object_desc");
        tagToColumnMap.put(new DMTag(0x18, 0x50), "thck");         // optional attribute
        tagToColumnMap.put(new DMTag(0x20, 0x1041), "loc");     // optional attribute
        tagToColumnMap.put(new DMTag(0x28, 0x8), "numberofframes");  // optional attribute
        tagToColumnMap.put(new DMTag(0x1, 0x1015), "phase_location"); 
    }
    /**
     * Built after the static block has filled the forward map, so it holds every pair; SqlObject's
     * constructor reads each of its keys as a column name.
     */
    final static Map columnToTagMap = SqlUtils.getReverse(tagToColumnMap);
    
	private String path;
	private int numberOfFrames = 1;

	public SqlImageObject(SqlSession session, ResultSet rs, String tableName) throws SQLException {
		super(session, rs, columnToTagMap);
		// Index 3 is also the level SqlObject.getNumberOfComposites counts as composites.
		level = 3;
		// For example table "ctimage" and object_id 42 give the id "ctimage|42"; cache values are
		// strings or null, so the String casts below hold.
		id = tableName + '|' + cache.get(new DMTag(0x1, 0x1000));
		parentId = (String)cache.get(new DMTag(0x1, 0x1001));
		path = (String)cache.get(new DMTag(0x1, 0x1003));
		String numFrames = (String)cache.get(new DMTag(0x28, 0x8));
		// The column is optional: when it is absent or NULL the object keeps one frame, and a
		// non-numeric value makes parseInt throw NumberFormatException.
		if (numFrames != null) {
			numberOfFrames = Integer.parseInt(numFrames);
		}
	}
	
	protected SqlObject getParent() {
		SqlObject parent = null;
		try {
			// The parent stays null when no series row matches parentId.
			ResultSet rs = session.getSeries(parentId);
			if (rs.next()) {
				parent = new SqlSeriesObject(session, rs);
			}
			rs.close();
		} catch (SQLException e) {
			throw new DMException(e);
		}
		return parent;
	}
	
	/**
	 * Image rows have no children here.
	 */
	protected List getChildren(DMQuery q) { return null; }

	public DMiComposite[] getComposites(DMQuery q) {
		// Returns a one-element array when there is no query or the composite passes it, otherwise
		// null.
		return (q == null || q.valid(getComposite())) ? (new SqlComposite[]{getComposite()}) : null;
	}
	
	protected SqlComposite getComposite() {
		// A composite is made on first use and again once its file no longer exists, and the new
		// one starts with an empty tag cache.
		if (composite == null || !composite.file.exists()) {
			composite = session.makeNewSqlComposite(path, getID(), numberOfFrames);
		}
		return composite;
	}	
}
