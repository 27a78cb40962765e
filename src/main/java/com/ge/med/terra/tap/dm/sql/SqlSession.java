/*
 * Serves a four-level hierarchy of patients, studies, series and images from a JDBC database, and
 * hands image files over to an import directory. init opens the connection and prepares the shared
 * lookup statements, and it must run before any query method, since they all use con or those
 * statements. Level queries go from getRelated into getRelatedObjects, which builds SQL from a
 * DMQuery and a tag-to-column map, wraps each row in a level object and streams it to a receiver.
 * Composites are cached by id as weak references in compcache, filled through makeNewSqlComposite.
 * Saving and installing move or copy files into a fresh import subdirectory and notify
 * COMPOSITE_ADDED listeners.
 */
package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SqlSession implements DMiSession {
    /**
     * Caps compcache, and the constructor also uses it as the map's initial capacity.
     */
    private final int MAX_SIZE = 200000;

    protected String dbDriver = "org.postgresql.Driver";
    protected String dbUrl = "jdbc:postgresql://127.0.0.1/ctmr_sdc_db";
    protected Properties dbProps = new Properties();

    protected String imageDir = "/export/home1/sdc_image_pool/images";
    protected String importDir = "/export/home/sdc/import";
    /**
     * Maps a composite id (table name, '|', image key) to a WeakReference of its SqlComposite, so
     * an entry can outlive its composite and then holds a cleared reference.
     */
    protected Map compcache;
    protected Connection con;
    protected File rootDir;

    /**
     * Shared statements reused by every lookup of their kind; under JDBC rules re-executing one
     * closes the ResultSet it returned before, so a caller must finish reading a result before the
     * next lookup of the same kind.
     */
    protected PreparedStatement patientByIdStmt;
    protected PreparedStatement studyByIdStmt;
    protected PreparedStatement seriesByIdStmt;
    protected PreparedStatement imageCountStmt;

    protected PreparedStatement patientCompositesStmt;
    protected PreparedStatement aPatientCompositeStmt;
    protected PreparedStatement studyCompositesStmt;
    protected PreparedStatement aStudyCompositeStmt;

    /**
     * Sort tag per level, indexed like the level switch: 0 patient, 1 study, 2 series, 3 image;
     * filled by init and replaceable through send.
     */
    protected DMTag[] sortCritiria = new DMTag[4];
    /**
     * Static, so it is shared by every session; it is incremented to vary import directory and
     * file names.
     */
    private static int unique = 0;
    /**
     * Holds COMPOSITE_ADDED listeners only; Vector methods are synchronized, so add, remove and
     * the snapshot in getDMEventListeners do not interleave.
     */
    private Vector listeners = new Vector();

    public SqlSession() {
        dbProps.setProperty("user", "postgres");
        dbProps.setProperty("password", "");

        // Insertion-ordered map: once a put makes it exceed MAX_SIZE the oldest inserted entry is
        // dropped, so the 200001st distinct id evicts the first; re-putting an existing id does
        // not move it.
        compcache = new LinkedHashMap(MAX_SIZE) {
            @Override
            public boolean removeEldestEntry(Map.Entry eldest) {
                return size() > MAX_SIZE;
            }
        };

        rootDir = new File(imageDir);
    }

    // General Implementation

    public void init(String session, String[] args) {
        try {
            // Loading and instantiating the driver class registers it with DriverManager before
            // the connection is requested.
            Class.forName(dbDriver).newInstance();
            con = DriverManager.getConnection(dbUrl, dbProps);

            patientByIdStmt = con.prepareStatement
                    ("SELECT * FROM patient_folder WHERE patient_id = ?");
            studyByIdStmt = con.prepareStatement
                    ("SELECT * FROM examination_folder WHERE folder_id = ?");
            seriesByIdStmt = con.prepareStatement
                    ("SELECT * FROM series_environment WHERE series_id = ?");
            // Reads a stored counter row rather than counting image rows.
            imageCountStmt = con.prepareStatement("SELECT object_counter " +
                    "FROM objects_counter WHERE object_type = 'i'");

            // Two sets of queries used to acquire composites corresponding
            // to images that belong to patient or study. A first one is used
            // to get all composites (getComposites) while the second is used
            // to get just one of them (getComposite).
            patientCompositesStmt = con.prepareStatement
                    ("SELECT series_id, image_table " +
                            "FROM series_environment WHERE folder_id in " +
                            "(SELECT folder_id FROM examination_folder " +
                            "WHERE patient_id = ?)");
            // Both LIMIT clauses make this return at most one row: one series from one study of
            // the patient, picked without any ORDER BY.
            aPatientCompositeStmt = con.prepareStatement
                    ("SELECT series_id, image_table FROM series_environment " +
                            "WHERE folder_id = (SELECT folder_id " +
                            "FROM examination_folder WHERE patient_id = ? " +
                            "LIMIT 1) LIMIT 1");
            studyCompositesStmt = con.prepareStatement
                    ("SELECT series_id, image_table " +
                            "FROM series_environment WHERE folder_id = ?");
            aStudyCompositeStmt = con.prepareStatement
                    ("SELECT series_id, image_table " +
                            "FROM series_environment WHERE folder_id = ? " +
                            "LIMIT 1");

            // Patient and study levels both sort by patient name; studies can sort on it because
            // the study query joins patient_folder.patient_name.
            sortCritiria[0] = new DMTag(0x0010, 0x0010); // patient name
            sortCritiria[1] = new DMTag(0x0010, 0x0010); // patient name
            sortCritiria[2] = new DMTag(0x0020, 0x0011); // series number
            sortCritiria[3] = new DMTag(0x0020, 0x0013); // instance number
        } catch (Exception ex) {
            // Any failure, including a missing driver class, surfaces as an unchecked DMException.
            throw new DMException(ex);
        }
    }

    public void getChildren(DMQuery q, final DMiObjectReceiver cb) {
        // Children of the session root are the patient-level objects.
        getRelated(SqlUtils.LEVELS[0], q, cb);
    }

    /**
     * Returns the composite 'identified' by 'id'
     *
     * @param id composite identifier string made of the image table name
     *           and the image key, separated by the '|' character.
     */
    public DMiComposite getComposite(String id) {
        SqlComposite composite = null;

        // A null id, or one without a '|' after at least one character, skips every lookup and
        // yields null.
        if (id != null && id.indexOf('|') > 0) {
            // A cached reference may already be cleared by the garbage collector, which leaves
            // composite null and falls through to the database.
            if (compcache.containsKey(id)) {
                WeakReference ref = (WeakReference) compcache.get(id);

                if (ref != null) {
                    composite = (SqlComposite) ref.get();
                }
            }

            if (composite == null) {
                String tableName = SqlUtils.getImageTableName(id);
                String imageId = SqlUtils.getImageKey(id);
                String multiframe = SqlUtils.getMultiframeColumn(tableName);

                try {
                    // The table name is concatenated into SQL, so checkImageTable first restricts
                    // it to SqlImageObject.TABLES and throws SQLException otherwise; only the key
                    // is bound as a parameter.
                    String sql =
                            "SELECT local_path" + multiframe + " FROM " +
                                    checkImageTable(tableName) + " WHERE " +
                                    "object_id = ?;";
                    PreparedStatement stmt = con.prepareStatement(sql);
                    stmt.setString(1, imageId);
                    ResultSet rs = stmt.executeQuery();

                    if (rs.next()) {
                        // Extracts the number of frames if multi-frame info
                        // was retrieved. Otherwise it is always equal to one.
                        int numberOfFrames = 1;

                        // Column 2 exists only when getMultiframeColumn added one; a NULL there
                        // keeps the count at 1, since getInt would read NULL as 0.
                        if (multiframe.length() > 0 && rs.getObject(2) != null) {
                            numberOfFrames = rs.getInt(2);
                        }

                        // makeNewSqlComposite checks the cache again and stores the new composite
                        // under id.
                        composite = makeNewSqlComposite(
                                rs.getString(1), id, numberOfFrames);
                    }

                    rs.close();
                    stmt.close();
                } catch (SQLException e) {
                    throw new DMException(e);
                }
            }
        }

        return composite;
    }

    public DMiComposite[] getComposites() {
        List list = getCompositeList();

        // The list holds only SqlComposite instances, so the array can be typed as such.
        return (SqlComposite[])
                list.toArray(new SqlComposite[list.size()]);
    }

    /**
     * Gets the number of objects of type composite in the database.
     */
    public int getNumberOfComposites() {
        int count = 0;

        try {
            ResultSet rs = imageCountStmt.executeQuery();

            // With no counter row the count stays 0.
            if (rs.next()) {
                count = rs.getInt(1);
            }

            rs.close();

            return count;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }

    public DMiObject[] getChildren(DMQuery q) {
        return getRelated(SqlUtils.LEVELS[0], q);
    }

    /**
     * Collects every object offered, since this receiver never returns false and so never stops
     * the search.
     */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
        final List list = new ArrayList();

        DMiObjectReceiver rcvr = new DMiObjectReceiver() {
            public boolean gotOne(DMiObject ob) {
                list.add(ob);
                return true;
            }
        };

        getRelated(ieType, q, rcvr);

        return (DMiObject[])
                list.toArray(new DMiObject[list.size()]);
    }

    public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
        // A type whose index falls outside 0-3 matches no case, so nothing is sent to cb.
        int level = SqlUtils.getLevelIndex(type);

        switch (level) {
            case 0:
                getRelatedObjects(q, cb, "patient_folder", level,
                        SqlPatientObject.tagToColumnMap);
                break;
            case 1:
                getRelatedObjects(q, cb, "examination_folder", level,
                        SqlStudyObject.tagToColumnMap);
                break;
            case 2:
                getRelatedObjects(q, cb, "series_environment", level,
                        SqlSeriesObject.tagToColumnMap);
                break;
            case 3:

                // Images live in several tables, searched in TABLES order; a false result means
                // the receiver asked to stop, so the remaining tables are skipped.
                for (int i = 0; i < SqlImageObject.TABLES.length; i++) {
                    if (!getRelatedObjects(q, cb, SqlImageObject.TABLES[i], level,
                            SqlImageObject.tagToColumnMap)) {
                        break;
                    }
                }

                break;
        }
    }

    private boolean getRelatedObjects(DMQuery q, DMiObjectReceiver cb,
                                   String tableName, int level, Map cache) {
        try {
            // str is used as a bare condition, empty meaning no filter; the WHERE or AND keyword
            // is prefixed below depending on the level.
            String str = SqlUtils.getSqlString(q, cache);
            // cache is the level's tag-to-column map; a sort tag with no column in it leaves the
            // query unsorted.
            String sort = (String) cache.get(getSortTag(level));
            sort = (sort == null) ? "" : " ORDER BY " + sort;

            String query;

            /* A special join needs to be done in order to get patient
             * metadata into study rowsets.
             */
            if (level == 1) {
                query = "SELECT examination_folder.*, " +
                        "patient_folder.patient_name, " +
                        "patient_folder.orgl_patient_id, " +
                        "patient_folder.birthdate FROM " +
                        "examination_folder, patient_folder " +
                        "WHERE examination_folder.patient_id = " +
                        "patient_folder.patient_id";

                // The join already has a WHERE, so filters attach with AND.
                str = (str.length() > 0) ? " AND " + str : str;
            } else {
                str = (str.length() > 0) ? " WHERE " + str : str;
                query = "SELECT * FROM " + tableName;
            }

            query += str + sort + ";";

            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(query);

            // Rows become objects one at a time and are handed out as they are read, so a receiver
            // can stop early without the rest being built.
            while (rs.next()) {
                SqlObject o;

                switch (level) {
                    case 0:
                        o = new SqlPatientObject(this, rs);
                        break;
                    case 1:
                        o = new SqlStudyObject(this, rs);
                        break;
                    case 2:
                        o = new SqlSeriesObject(this, rs);
                        break;
                    default:
                        // Image rows also carry tableName because several image tables share this
                        // level.
                        o = new SqlImageObject(this, rs, tableName);
                        break;
                }

                // A null query accepts every row. A receiver returning false ends the search,
                // at image level in the other image tables too.
                if (((q == null) || q.valid(o)) && !cb.gotOne(o)) {
                    rs.close();
                    stmt.close();

                    return false;
                }
            }

            rs.close();
            stmt.close();

            // True means every row was offered; getRelated uses it to go on with the next image
            // table.
            return true;
        } catch (SQLException ex) {
            throw new DMException(ex);
        }
    }

    public void save(DMiObject dmo, Hashtable prop) {
        // Saves each composite the object returns for a null query.
        DMiComposite[] dmc = dmo.getComposites(null);

        for (int i = 0; i < dmc.length; i++) {
            save(dmc[i], prop);
        }
    }

    public void save(DMiObject[] dmo, Hashtable prop) {
        for (int i = 0; i < dmo.length; i++) {
            save(dmo[i], prop);
        }
    }

    public void save(DMiComposite dmc, Hashtable prop) {
        try {
            // With destroy false a successful renameTo still moves the file into the import
            // directory; the source stays in place only when the copy fallback runs.
            File src = new File(dmc.getFilePath());

            installFiles(new File[]{src}, false);
        } catch (Exception e) {
            throw new DMException(e);
        }
    }

    public void addDMEventListener(int eventType, int freq,
                                   DMEventListener listener) {
        // Only on save event
        if (eventType == DMEvent.COMPOSITE_ADDED) {
            listeners.add(listener);
        }
    }

    public void removeDMEventListener(DMEventListener listener) {
        listeners.remove(listener);
    }

    public void installFiles(File[] files, boolean destroy)
            throws IOException, FileNotFoundException {
        // Creates warehouse for entering importing files
        File installDir = new File(importDir + File.separator +
                (Math.abs(hashCode()) + System.currentTimeMillis() + ++unique));
        installDir.mkdir();

        // Copy or rename incomming files
        for (int i = 0; i < files.length; i++) {
            File installFile = new File(installDir.getAbsolutePath() +
                    File.separator + files[i].getName());
            String sourcePath = files[i].getAbsolutePath();
            // renameTo can fail, for example across file systems; the copy then runs instead.
            boolean renamed = files[i].renameTo(installFile);

            // Handles files flowing from different file systems
            if (!renamed) {
                SimpleUtilities.copyFile(sourcePath, installFile.getAbsolutePath());

                // destroy matters only after a copy, since a successful rename has already removed
                // the source.
                if (destroy) {
                    files[i].delete();
                }
            }

            // One event per file, carrying the original source path, fired before the directory
            // gets its final name below.
            fireEvent(new DMEvent(DMEvent.COMPOSITE_ADDED,
                    "install: " + sourcePath, sourcePath));
        }

        // Makes warehouse readable by the importing daemon
        installDir.renameTo(new File(installDir.getAbsolutePath() + ".sdcopen"));
    }

    public void install(InputStream is) throws IOException {
        // Same naming scheme as installFiles; the temporary file is written straight into
        // importDir and then moved with destroy true, so a fallback copy deletes it.
        File installFile = new File(importDir + File.separator +
                (Math.abs(hashCode()) + System.currentTimeMillis() + ++unique));

        SimpleUtilities.copyFile(is, installFile.getAbsolutePath());
        installFiles(new File[]{installFile}, true);
    }

    protected DMTag parseTag(String name, String str) {
        DMTag tag = null;

        // Null when str lacks the prefix or the rest parses to no tag; only the first parsed tag
        // is used.
        if (str.startsWith(name)) {
            int[][] tags = new DMQuery(str.substring(name.length())).getTags();

            if (tags != null && tags.length > 0) {
                tag = new DMTag(tags[0][0], tags[0][1]);
            }
        }

        return tag;
    }

    /**
     * Null unless str starts with name; the remainder is parsed as a DMQuery.
     */
    protected DMQuery parseDMQuery(String name, String str) {
        DMQuery query = null;

        if (str.startsWith(name)) {
            query = new DMQuery(str.substring(name.length()));
        }

        return query;
    }

    public String[] send(String str) {
        // A prefix's position equals the level whose sort tag it replaces, so a string starting
        // SSORT= sets sortCritiria[2], used for series.
        String[] sort = new String[]{"PSORT=", "ESORT=", "SSORT=", "ISORT="};

        // parseParam for sort
        for (int i = 0; i < sort.length; i++) {
            DMTag tag = parseTag(sort[i], str);

            if (tag != null) {
                sortCritiria[i] = tag;

                // The first prefix that yields a tag wins and ends the call with null; a sort
                // prefix followed by no tag falls through to the next checks.
                return null;
            }
        }

        // Only this request returns data, a one-element array with importDir; anything else
        // returns null.
        if (str.startsWith("IMPORTDIR")) {
            return new String[]{importDir};
        }

        return null;
    }

    public DMiJob asynSend(String str) {
        throw new UnsupportedOperationException
                ("Method SqlSesson:asynSend() not implemented.");
    }

    public DMiObject getDMiObject(String type, String id) {
        DMiObject dmo = null;

        try {
            ResultSet rs;

            // Patient, study and series use the shared prepared statements, which stay open; the
            // image case prepares its own statement and closes it here.
            switch (SqlUtils.getLevelIndex(type)) {
                case 0:
                    rs = getPatient(id);

                    if (rs.next()) {
                        dmo = new SqlPatientObject(this, rs);
                    }

                    rs.close();
                    break;
                case 1:
                    rs = getStudy(id);

                    if (rs.next()) {
                        dmo = new SqlStudyObject(this, rs);
                    }

                    rs.close();
                    break;
                case 2:
                    rs = getSeries(id);

                    if (rs.next()) {
                        dmo = new SqlSeriesObject(this, rs);
                    }

                    rs.close();
                    break;
                case 3:
                    rs = getImage(id);

                    if (rs.next()) {
                        dmo = new SqlImageObject(this, rs,
                                SqlUtils.getImageTableName(id));
                    }

                    // getImage returns only the ResultSet, so its statement is taken back from it
                    // and closed.
                    Statement imageStmt = rs.getStatement();
                    rs.close();
                    imageStmt.close();
                    break;
            }
        } catch (SQLException e) {
            throw new DMException(e);
        }

        // Null when the type maps to no level or no row matches id.
        return dmo;
    }

    /**
     * Drops all cached references; composites still held elsewhere stay alive, but later lookups
     * by id build new instances.
     */
    public void ClearCache() {
        // Application can clear the session cache.
        compcache.clear();
    }

    public DMiJob[] getJobs() {
        throw new UnsupportedOperationException
                ("Method SqlSession:getJobs() not implemented.");
    }

    public void close() {
        try {
            // Repeated calls are harmless because an already closed connection is skipped.
            if (con != null && !con.isClosed()) {
                con.close();
            }
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }

    private List getCompositeList() {
        List list = new ArrayList();

        try {
            for (int i = 0; i < SqlImageObject.TABLES.length; i++) {
                String tableName = SqlImageObject.TABLES[i];
                String multiframe = SqlUtils.getMultiframeColumn(tableName);
                String sql =
                        "SELECT object_id, local_path" + multiframe +
                                " FROM " + tableName + ";";
                Statement stmt = con.createStatement();
                ResultSet rs = stmt.executeQuery(sql);

                while (rs.next()) {
                    // Ids follow the table|key form that getComposite splits, so both paths share
                    // cache entries.
                    String id = tableName + '|' + rs.getString(1);
                    // Extracts the number of frames if multi-frame info
                    // was retrieved. Otherwise it is always equal to one.
                    int numberOfFrames = 1;

                    if (multiframe.length() > 0 && rs.getObject(3) != null) {
                        numberOfFrames = rs.getInt(3);
                    }

                    list.add(makeNewSqlComposite(
                            rs.getString(2), id, numberOfFrames));
                }

                rs.close();
                stmt.close();
            }

            return list;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }

    // Returns the cached composite for 'id', creating and caching a new one
    // when none is held anymore.

    SqlComposite makeNewSqlComposite(String path, String id, int numberOfFrames) {
        SqlComposite composite = null;
        // A key whose reference was cleared is treated like a missing key and overwritten with a
        // fresh reference.
        WeakReference ref = (WeakReference) compcache.get(id);

        if (ref != null) {
            composite = (SqlComposite) ref.get();
        }

        if (composite == null) {
            composite = new SqlComposite(this, path, id, numberOfFrames);
            // Only a weak reference is stored, so the cache alone never keeps a composite alive.
            compcache.put(id, new WeakReference(composite));
        }

        return composite;
    }

    // Random Access to the database use by Object

    protected ResultSet getPatient(String id) throws SQLException {
        patientByIdStmt.setString(1, id);

        return patientByIdStmt.executeQuery();
    }

    protected ResultSet getStudy(String id) throws SQLException {
        studyByIdStmt.setString(1, id);

        return studyByIdStmt.executeQuery();
    }

    protected ResultSet getSeries(String id) throws SQLException {
        seriesByIdStmt.setString(1, id);

        return seriesByIdStmt.executeQuery();
    }

    protected ResultSet getImage(String id) throws SQLException {
        ResultSet rs = null;
        String key = SqlUtils.getImageKey(id);
        String table = SqlUtils.getImageTableName(id);

        try {
            // Same table check as getComposite; an unknown table becomes an SQLException and then
            // a DMException below.
            String query = "SELECT * FROM " + checkImageTable(table) +
                    " WHERE " + "object_id = ?;";

            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, key);
            rs = stmt.executeQuery();

            return rs;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }

    static String checkImageTable(String tableName)
            throws SQLException {
        // Returns the matching TABLES entry rather than the argument, so only listed names reach
        // SQL text.
        for (int i = 0; i < SqlImageObject.TABLES.length; i++) {
            if (SqlImageObject.TABLES[i].equals(tableName)) {
                return SqlImageObject.TABLES[i];
            }
        }

        throw new SQLException("Unknown image table: " + tableName);
    }

    /**
     * Rows hold series_id and image_table for each series of the study.
     */
    protected ResultSet getStudyComponents(String studyId)
            throws SQLException {
        studyCompositesStmt.setString(1, studyId);

        return studyCompositesStmt.executeQuery();
    }

    protected ResultSet getAStudyComposite(String studyId)
            throws SQLException {
        aStudyCompositeStmt.setString(1, studyId);

        return aStudyCompositeStmt.executeQuery();
    }

    /**
     * The subquery covers every study of the patient, so series of all of them are returned.
     */
    protected ResultSet getPatientComposites(String patientId)
            throws SQLException {
        patientCompositesStmt.setString(1, patientId);

        return patientCompositesStmt.executeQuery();
    }

    protected ResultSet getAPatientComposite(String patientId)
            throws SQLException {
        aPatientCompositeStmt.setString(1, patientId);

        return aPatientCompositeStmt.executeQuery();
    }

    /**
     * level must be 0-3, the length of sortCritiria.
     */
    DMTag getSortTag(int level) {
        return sortCritiria[level];
    }

    protected DMEventListener[] getDMEventListeners() {
        return (DMEventListener[])
                listeners.toArray(new DMEventListener[listeners.size()]);
    }

    protected void fireEvent(DMEvent event) {
        // Iterates a copy, so listeners added or removed during dispatch do not affect this round.
        DMEventListener[] eventListeners = getDMEventListeners();

        for (int i = 0; i < eventListeners.length; i++) {
            // A listener that throws stops delivery to later listeners and propagates out of
            // installFiles.
            eventListeners[i].actionPerformed(event);
        }
    }
}
