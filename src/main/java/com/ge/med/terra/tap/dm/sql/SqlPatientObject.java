/*
 * Wraps one patient row and works downward from it. The constructor takes the row's patient_id as
 * id. getChildren queries the study rows joined with this patient, and both composite methods
 * reach image files through the (series id, image table) pairs the session returns for id.
 * SQLExceptions surface as DMException, and a patient has no parent.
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
 * A patient (level 0) row from patient_folder, with its tags held in cache.
 */
public class SqlPatientObject extends SqlObject {
	static final Map tagToColumnMap;
	static final Map columnToTagMap;

	static {
		// patient columns
		tagToColumnMap= new HashMap();
		tagToColumnMap.put(new DMTag(0x0010, 0x0010), "patient_name");
		tagToColumnMap.put(new DMTag(0x0010, 0x0020), "orgl_patient_id");
		tagToColumnMap.put(new DMTag(0x0010, 0x0030), "birthdate");
		tagToColumnMap.put(new DMTag(0x0010, 0x0040), "sex");

		// vendor columns
		tagToColumnMap.put(new DMTag(0x0001, 0x0100), "patient_id");

		columnToTagMap= SqlUtils.getReverse(tagToColumnMap);
	}

	public SqlPatientObject(SqlSession session, ResultSet rs)
	throws SQLException {
		super(session, rs, columnToTagMap);
		level= 0;
		// id is the value cached under the vendor tag mapped to patient_id; each query below binds
		// it as its only parameter.
		id= (String) cache.get(new DMTag(0x0001, 0x0100)); // "patient_id"
	}

	/**
	 * A patient is the top level and has no parent.
	 */
	@Override
	protected SqlObject getParent(){
		return null;
	}

	/**
	 * The studies of this patient, joined with its row as in the session's study query, so that
	 * they carry the patient columns too.
	 */
	@Override
	protected List getChildren(DMQuery q) {
		List children= new ArrayList();

		try{
			String sort= (String) SqlStudyObject.tagToColumnMap.get(
					session.getSortTag(1));

			// A sort tag with no study column, or no sort tag at all, adds no ORDER BY, so rows
			// come in the database's own order.
			sort= (sort == null) ? "" : " ORDER BY " + sort;

			String query= "SELECT examination_folder.*, " +
					"patient_folder.patient_name, " +
					"patient_folder.orgl_patient_id, " +
					"patient_folder.birthdate FROM " +
					"examination_folder, patient_folder " +
					"WHERE examination_folder.patient_id = " +
					"patient_folder.patient_id AND " +
					"patient_folder.patient_id = ?" + sort + ";";

			PreparedStatement stmt= session.con.prepareStatement(query);
			try{
				// The id is bound, not written into the text; the sort column is the only other
				// variable part, and it comes from the fixed study map.
				stmt.setString(1, id);
				ResultSet rs= stmt.executeQuery();

				while(rs.next()){
					children.add(new SqlStudyObject(session, rs));
				}

				rs.close();
			}finally{
				stmt.close();
			}

			return children;
		}catch(SQLException e){
			throw new DMException(e);
		}
	}

	public DMiComposite[] getComposites(DMQuery q) {
		List list= new ArrayList();

		try{
			ResultSet rs= session.getPatientComposites(id);

			while(rs.next()){
				String seriesId= rs.getString(1);
				String tableName= rs.getString(2);

				// Each row names one series and its image table; the composites of all series are
				// collected first, then filtered by q once.
				list.addAll(getComposites(q, seriesId, tableName));
			}

			rs.close();
		}catch(SQLException e){
			throw new DMException(e);
		}

		return filterComposites(list, q);
	}

	@Override
	protected SqlComposite getComposite(){
		// The cached composite is reused while its file still exists; if the lookup returns no
		// row, composite keeps its earlier value, which may be null or point to a missing file.
		if(composite == null || !composite.file.exists()){
			try{
				ResultSet rs= session.getAPatientComposite(id);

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
