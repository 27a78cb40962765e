/*
 * Represents one study row, read from examination_folder joined with three patient columns, as the
 * level-1 object of the hierarchy SqlSession serves. The static tagToColumnMap lets SqlSession and
 * this class translate query tags into study columns, and its reverse columnToTagMap is handed to
 * SqlObject for reading the row. Navigation reuses the session: the parent comes from the shared
 * patient lookup, children are series read from series_environment by folder id, and composites
 * are collected series by series.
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

public class SqlStudyObject extends SqlObject {
	/**
	 * Keys are DMTag, values column names; SqlUtils.getSqlString and the sort lookups read it.
	 */
	static final Map tagToColumnMap;
	static final Map columnToTagMap;

	static {
		// patient folder (flat) columns
		tagToColumnMap= new HashMap();
        // These three columns exist in study rows only because the level-1 query in SqlSession
        // joins them from patient_folder under the same names.
        tagToColumnMap.put(new DMTag(0x0010, 0x0010), "patient_name");
        tagToColumnMap.put(new DMTag(0x0010, 0x0020), "orgl_patient_id");
        tagToColumnMap.put(new DMTag(0x0010, 0x0030), "birthdate");

		// study columns
		tagToColumnMap.put(new DMTag(0x0008, 0x0020), "original_exam_date");
        tagToColumnMap.put(new DMTag(0x0008, 0x0050), "d_accession_nu");
        tagToColumnMap.put(new DMTag(0x0008, 0x1030), "exam_desc");
        tagToColumnMap.put(new DMTag(0x0008, 0x1050), "radiologist_name");
        tagToColumnMap.put(new DMTag(0x0008, 0x1060), "reading_physician");

		// dicom columns
        tagToColumnMap.put(new DMTag(0x0020, 0x0010), "original_exam_id");
        tagToColumnMap.put(new DMTag(0x0020, 0x000d), "d_study_instance");

		// vendor columns
        tagToColumnMap.put(new DMTag(0x0001, 0x0200), "folder_id");
        tagToColumnMap.put(new DMTag(0x0001, 0x0201), "patient_id");
        tagToColumnMap.put(new DMTag(0x0001, 0x0202), "folder_key");
        tagToColumnMap.put(new DMTag(0x0001, 0x0203), "examfolder_path");
        tagToColumnMap.put(new DMTag(0x0001, 0x0204), "creation_date");
        tagToColumnMap.put(new DMTag(0x0001, 0x0205), "modality");
        tagToColumnMap.put(new DMTag(0x0001, 0x0206), "folder_status");
        tagToColumnMap.put(new DMTag(0x0001, 0x0207), "series_in_study");
        tagToColumnMap.put(new DMTag(0x0001, 0x0208), "exam_lock");
        tagToColumnMap.put(new DMTag(0x0001, 0x0209), "procedure_code");
        tagToColumnMap.put(new DMTag(0x0001, 0x0210), "procedure_t_code");
        tagToColumnMap.put(new DMTag(0x0001, 0x0211), "procedure_meaning");
        tagToColumnMap.put(new DMTag(0x0001, 0x0212), "report_status");
        tagToColumnMap.put(new DMTag(0x0001, 0x0213), "localisation");
        tagToColumnMap.put(new DMTag(0x0001, 0x0214), "exam_code");
        tagToColumnMap.put(new DMTag(0x0001, 0x0215), "archive_flag");
        tagToColumnMap.put(new DMTag(0x0001, 0x0216), "delete");
        tagToColumnMap.put(new DMTag(0x0001, 0x0217), "hidden");
        tagToColumnMap.put(new DMTag(0x0001, 0x0218), "update_timestamp");
        tagToColumnMap.put(new DMTag(0x0001, 0x0219), "committed");
        tagToColumnMap.put(new DMTag(0x0001, 0x0220), "print");
        tagToColumnMap.put(new DMTag(0x0001, 0x0221), "sent");

        // Reverse map for turning row columns into tags, built after every put so it covers all of
        // them.
        columnToTagMap= SqlUtils.getReverse(tagToColumnMap);
	}

	public SqlStudyObject(SqlSession session, ResultSet rs)
	throws SQLException {
		super(session, rs, columnToTagMap);
		level= 1;
		// id and parentId come from the cached row values under the tags mapped to folder_id and
		// patient_id above, so changing those entries changes the links.
		id= (String) cache.get(new DMTag(0x0001, 0x0200)); // "folder_id"
		parentId= (String) cache.get(new DMTag(0x0001, 0x0201)); //"patient_id"
	}
	
	@Override
	protected SqlObject getParent(){
		SqlObject parent= null;
		
		try{
			// Uses the session's shared patient statement; the parent stays null when no patient
			// row matches parentId.
			ResultSet rs= session.getPatient(parentId);
        	if(rs.next()){
        		parent= new SqlPatientObject(session, rs);
        	}
        	
            rs.close();
            
            return parent;
		}catch(SQLException e){
			throw new DMException(e);
		}
	}
	
	@Override
	protected List getChildren(DMQuery q) {
        List children= new ArrayList();
        
        try{
            String str= SqlUtils.getSqlString(q, SqlSeriesObject.tagToColumnMap);

            // this should use the sortCritiria just under study level
            String sort= (String) SqlSeriesObject.tagToColumnMap.get(
                                  session.getSortTag(2));

            sort= (sort == null) ? "" : " ORDER BY " + sort;
            // The fixed folder_id filter already holds the WHERE, so extra conditions join with
            // AND.
            str= (str.length() > 0) ? " AND " + str : str;

            String query= "SELECT * FROM series_environment " +
                          "WHERE folder_id = ?" + str + sort +
                          ";";

            PreparedStatement stmt= session.con.prepareStatement(query);
            try{
                stmt.setString(1, id);
                ResultSet rs= stmt.executeQuery();
            
    		    while(rs.next()){
    			    children.add(new SqlSeriesObject(session, rs));
    		    }

                rs.close();

                return children;
            }finally{
                // Closed in finally because this statement is prepared per call, unlike the
                // session's shared ones.
                stmt.close();
            }
        }catch(SQLException e){
    		throw new DMException(e);
        }
	}
	
	public DMiComposite[] getComposites(DMQuery q) {
		List list= new ArrayList();
		
		try{
			// Each row gives a series id and its image table, passed to the inherited per-series
			// lookup.
			ResultSet rs= session.getStudyComponents(id);
			
			while(rs.next()){
                String seriesId= rs.getString(1);
                String tableName= rs.getString(2);

                list.addAll(getComposites(q, seriesId, tableName));
			}

            rs.close();
		}catch(SQLException e){
			throw new DMException(e);
		}

        // The gathered list is then filtered against q by the inherited filterComposites.
        return filterComposites(list, q);		
	}
	
	@Override
	protected SqlComposite getComposite(){
		// Re-queries when nothing is held or the held composite's file is gone; otherwise the
		// earlier result is returned without a database call.
		if(composite == null || !composite.file.exists()){
		    try{
			    ResultSet rs= session.getAStudyComposite(id);
        	
        	    // With no series row the field keeps its previous value.
        	    if(rs.next()){
                    String seriesId= rs.getString(1);
                    String tableName= rs.getString(2);

                    composite= getComposite(seriesId, tableName);
        	    }

                rs.close();
		    }catch(SQLException e){
			    throw new DMException(e);
		    }
		}
		
		return composite;
	}
}
