/*
 * Wraps one series row, whose cached columns give its id, its study (parentId) and the image table
 * holding its images. getParent looks up the study row by parentId, and getChildren lists that
 * table's rows for this series. Both composite methods read files through the same (id, tableName)
 * pair.
 */
package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A series (level 2) row from series_environment, with its tags held in cache. Its images are
 * rows of the image table the row names.
 */
public class SqlSeriesObject extends SqlObject {
	static final Map tagToColumnMap;
	static final Map columnToTagMap;

	static {
		// series columns
		tagToColumnMap= new HashMap();
		tagToColumnMap.put(new DMTag(0x0008, 0x0060), "modality");
		tagToColumnMap.put(new DMTag(0x0008, 0x103e), "series_desc");
		tagToColumnMap.put(new DMTag(0x0020, 0x000e), "d_se_instance_uid");
		tagToColumnMap.put(new DMTag(0x0020, 0x0011), "series_number");

		// vendor columns
		tagToColumnMap.put(new DMTag(0x0001, 0x0300), "series_id");
		tagToColumnMap.put(new DMTag(0x0001, 0x0301), "folder_id");
		tagToColumnMap.put(new DMTag(0x0001, 0x0302), "image_table");

		columnToTagMap= SqlUtils.getReverse(tagToColumnMap);
	}

	protected String tableName;

	public SqlSeriesObject(SqlSession session, ResultSet rs)
	throws SQLException {
		super(session, rs, columnToTagMap);
		level= 2;
		id= (String) cache.get(new DMTag(0x0001, 0x0300)); // "series_id"
		parentId= (String) cache.get(new DMTag(0x0001, 0x0301)); // "folder_id"
		// tableName names the table that getChildren and both composite methods read this series'
		// images from.
		tableName= (String) cache.get(new DMTag(0x0001, 0x0302)); // "image_table"
	}

	/**
	 * Returns null when no study row matches parentId.
	 */
	@Override
	protected SqlObject getParent(){
		SqlObject parent= null;

		try{
			ResultSet rs= session.getStudy(parentId);
			// Only the first matching study row is used.
			if(rs.next()){
				parent= new SqlStudyObject(session, rs);
			}

			rs.close();

			return parent;
		}catch(SQLException e){
			throw new DMException(e);
		}
	}

	/**
	 * The image rows of this series, sorted by the session's image sort tag.
	 */
	@Override
	protected List getChildren(DMQuery q) {
		List children= new ArrayList();

		try{
			String sort= (String) SqlImageObject.tagToColumnMap.get(
					session.getSortTag(3));

			// Example: a session image sort tag absent from SqlImageObject's map gives an empty
			// sort, so rows come back unordered.
			sort= (sort == null) ? "" : " ORDER BY " + sort;

			// The table name comes from the row and is written into the SQL text after
			// SqlSession.checkImageTable; the series id is bound at the single placeholder.
			String query= "SELECT * FROM " + SqlSession.checkImageTable(tableName) +
					" WHERE series_id = ?" + sort + ";";

			PreparedStatement stmt= session.con.prepareStatement(query);
			try{
				stmt.setString(1, id);
				ResultSet rs= stmt.executeQuery();
				try{
					while(rs.next()){
						// Each image object receives tableName along with its row.
						children.add(new SqlImageObject(session, rs, tableName));
					}
				}finally{
					rs.close();
				}
			}finally{
				stmt.close();
			}

			return children;
		}catch(SQLException e){
			throw new DMException(e);
		}
	}

	public DMiComposite[] getComposites(DMQuery q) {
		return filterComposites(getComposites(q, id, tableName), q);
	}

	@Override
	protected SqlComposite getComposite(){
		// Rebuilt only when absent or when its file is gone; otherwise each call returns the same
		// composite object.
		if(composite == null || !composite.file.exists()){
			composite= getComposite(id, tableName);
		}

		return composite;
	}
}
