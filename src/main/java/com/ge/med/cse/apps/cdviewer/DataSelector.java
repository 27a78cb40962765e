/*
 * Builds the data-selection side panel: a tree of patients, exams and series read from a
 * `DMSession` archive, plus a Load button that passes the chosen series to registered
 * `ChangeListener`s. The constructor opens the archive session on a background thread. `loadData`
 * does nothing until that session exists. After that it creates the tree UI, and
 * `MVTreeModel.addAllPatientProgressively` fills the tree from another thread, handing each Swing
 * change to the event thread. When the build finishes, the `isDsTreeBuild` flag is set, a
 * "treebuild" property change is fired on the top-level window, and `autoLoad` may select and load
 * series on its own. Double-clicks, the Load button and `autoLoad` all end in `fireChange`, which
 * delivers the selected `DMObject` array to every listener.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.apps.cdviewer.sync.SyncSession;
import com.ge.med.cse.apps.cdviewer.treetable.MvTreeCellRenderer;
import com.ge.med.cse.apps.cdviewer.treetable.PhaseTableRowObject;
import com.ge.med.cse.cvf.base.PleaseWaitDialog;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.sr.SR2HTMLReportGenerator;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.TitlePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DataSelector extends JPanel {
    public DMSession getArchiveSess() {
        return archiveSess;
    }

    /**
     * Archive session created by the constructor's background thread; it stays null until that
     * thread succeeds, and every tree query goes through it.
     */
    protected DMSession archiveSess;

    /**
     * Raw set of `ChangeListener`s; being a set, adding the same listener twice registers it only
     * once.
     */
    protected Set changeListen;

    /**
     * Titled panel that holds the tree and the Load button; its content is built only when
     * `loadData` runs.
     */
    protected DataSelectorUI view;

    public static final String SERIES_TABLE = "Series";

    public static final String EXAM_TABLE = "Exam";

    /**
     * Localized strings used by the load-failure dialog.
     */
    ResourceBundle bundle = CvUtils.getResourceBundle();

    /**
     * Returns at once; the archive opens asynchronously, so callers must not assume `archiveSess`
     * is ready when the constructor ends.
     */
    public DataSelector() {
        setBorder( BorderFactory.createEmptyBorder());
        setLayout(new BorderLayout());
        changeListen = new HashSet();
        // Registers the "sync" session type under the `SyncSession` class name, so that the
        // session constructed below with "sync" as its first argument can use it.
        DMSession.insertSession("sync", SyncSession.class.getName() );

        // The repository type and path come from system properties, with defaults "dicomdir" and
        // the working directory (or "." if that is unset).
        String typeOfRep = System.getProperty("REPOSITORY_TYPE", "dicomdir");
        String repPAth = System.getProperty("REPOSITORY_PATH", System.getProperty("user.dir", "."));
        // Writes the resolved path back, so later readers of REPOSITORY_PATH see the same default
        // that was used here.
        System.setProperty("REPOSITORY_PATH", repPAth);
        System.out.println("DataSelector.DataSelector() " + typeOfRep + "  " + repPAth);
        final String[] args = {"sync",
            typeOfRep,
            repPAth};
        // Opening the session and the first series query can be slow, so they run off the event
        // thread; `loadData` checks for a null session in case it is called before this finishes.
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The image memory property is set before the `DMSession` is constructed, so
                    // the session sees the value at creation.
                    Tap.setProperty("tap.dm.ImageMemory", "300");
                    DataSelector.this.archiveSess = new DMSession(args);
                    DataSelector.this.archiveSess.getRelated("series", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println(e.getStackTrace());
                    Object[] options = {"OK"};
                    // The error dialog is queued on the event thread because this catch block runs
                    // on the loader thread; it offers a single "OK" option.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JOptionPane.showOptionDialog(DataSelector.this.getTopLevelAncestor(), DataSelector.this.bundle.getString("ERROR_FAILED_TO_LOAD"),
                                    DataSelector.this.bundle.getString("MEDIA_VIEWER_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
                        }
                    });
                }
            }
        });
        t.start();

        // The UI object is created empty; its tree and button exist only after `loadData` calls
        // `view.loadData`.
        view = new DataSelectorUI();
        setPreferredSize(new Dimension(250,250 ));
        add(view);
        // On JVM exit, temporary files under the SR temp directory are removed; an `IOException`
        // is only printed, so shutdown continues.
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SR2HTMLReportGenerator.clearSRTempFiles(new File(RedirectedStream.SR_TMP_DIR));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
        setName( "MV_DATA_SELECTOR" );
        
    }

    /**
     * Silently ignored while the archive session is still null, so a caller has to call again
     * later (for example after the "licenseagreed" or "treebuild" events) to get a tree.
     */
    public void loadData() {
        if (archiveSess == null) {
            return;
        }
        view.loadData();
    }

    /**
     * Sizes each column to its widest rendered cell plus 20 pixels of padding; a table with no
     * rows gets 20 for every column.
     */
    void setPrefferedWidthForColumn(JTable table) {
        int noofCols = table.getColumnCount();
        TableColumn colForWidthSet = null;
        for (int i = noofCols - 1; i >= 0; i--) {
            colForWidthSet = table.getColumnModel().getColumn(i);
            TableCellRenderer renderer = null;
            Component comp = null;
            int widthToSet = 0;
            // Asks each row's renderer for its component and keeps the largest preferred width, so
            // custom renderers are measured as they would actually draw.
            for (int row = 0; row < table.getRowCount(); row++) {
                renderer = table.getCellRenderer(row, i);
                comp = renderer.getTableCellRendererComponent(
                        table, table.getValueAt(row, i), false, false, row, i);
                if (comp.getPreferredSize().width > widthToSet) {
                    widthToSet = comp.getPreferredSize().width;
                }

            }
            // Example: cells rendered 45, 80 and 62 pixels wide give a preferred width of 80 + 20
            // = 100.
            colForWidthSet.setPreferredWidth(widthToSet + 20);
        }
    }

    public void addSelectionChangeListener(ChangeListener list) {
        changeListen.add(list);
    }

    public void removeSelectionChangeListener(ChangeListener list) {
        changeListen.remove(list);
    }

    /**
     * Synchronized so that concurrent fires do not interleave; the `ChangeEvent`'s source is the
     * selected `DMObject` array, so listeners cast `getSource()` to `DMObject[]`.
     */
    protected synchronized void fireChange(DMObject[] selected) {
        // Copies the listeners first, so a listener may add or remove listeners while the event is
        // being delivered.
        ChangeListener[] toFire = (ChangeListener[]) changeListen.toArray(new ChangeListener[changeListen.size()]);
        ChangeEvent event = new ChangeEvent(selected);
        for (int i = 0; i < toFire.length; i++) {
            try {
                // Each listener's exception is caught and printed separately, so one failing
                // listener does not stop delivery to the rest.
                toFire[i].stateChanged(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Set by the tree-building thread only after every patient has been processed; `autoLoad` and
     * the "licenseagreed" handler both test it.
     */
    private boolean isDsTreeBuild = false;

    /**
     * Tree model whose nodes come from the archive session; at creation the root holds one empty
     * placeholder child until the real patients are added.
     */
    class MVTreeModel extends DefaultTreeModel {

        DefaultMutableTreeNode rootNode = null;

        /**
         * The root must be a `DefaultMutableTreeNode`, otherwise the cast throws
         * `ClassCastException`.
         */
        public MVTreeModel(TreeNode root, boolean asksAllowsChildren) {
            super(root, asksAllowsChildren);
            rootNode = (DefaultMutableTreeNode) root;
            rootNode.add(new DefaultMutableTreeNode());
            nodeStructureChanged(rootNode);
        }

        /**
         * Needs a top-level ancestor at call time, because the listener is added to it directly.
         * The wait dialog shows only if the licence event arrives before the build ends; if it
         * never arrives, `waitDlg` stays null and `autoLoad` is not called from this method.
         */
        public void addAllPatientProgressively() {
             // shows the wait dialog once the licence is agreed, if the tree is not built yet
             getTopLevelAncestor().addPropertyChangeListener("licenseagreed", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent arg0) {
                    if (!isDsTreeBuild) {
                        waitDlg = new PleaseWaitDialog((JFrame) getTopLevelAncestor());
                        waitDlg.setVisible(true);
                    }
                }
            });
            // Archive queries run on this worker thread, while changes to the attached tree go
            // through `invokeLater` in the order they are queued. That ordering is why the
            // placeholder removal runs before any patient is added.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Uses `archiveSess` without a null check, so this method relies on `loadData`
                    // having already seen a non-null session.
                    DMObject[] patDMO = DataSelector.this.archiveSess.getRelated("patient");
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            rootNode.removeAllChildren();
                        }
                    });
                    int size = patDMO.length;
                    for (int i = 0; i < size; i++) {
                        try {
                            // A failure anywhere in one patient's subtree is caught at the end of
                            // this iteration, so that patient may be partly filled and the loop
                            // moves on to the next patient.
                            final DefaultMutableTreeNode patNode = getNode("patient", patDMO[i]);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    rootNode.add(patNode);
                                }
                            });
                            // Exam nodes are added to the patient node directly on this thread,
                            // while series nodes are queued for the event thread.
                            DMObject[] dmoAllExam = patDMO[i].getRelated("study");
                            int examsize = dmoAllExam.length;
                            for (int j = 0; j < examsize; j++) {
                                final DefaultMutableTreeNode examNode = getNode("study", dmoAllExam[j]);
                                // Series nodes are skipped when `getNode` returns null, which
                                // happens when building that series node throws before it is
                                // created.
                                patNode.add(examNode);
                                DMObject[] allDmoSeries = dmoAllExam[j].getRelated("series");

                                int seriessize = allDmoSeries.length;

                                for (int k = 0; k < seriessize; k++) {
                                    final DefaultMutableTreeNode series = getNode("series", allDmoSeries[k]);
                                    if (series == null) {
                                        continue;
                                    }
                                    // `examNode` and `series` are final locals so that the queued
                                    // runnable can capture them.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            examNode.add(series);
                                        }
                                    });
                                }
                            }
                            // One structure-changed notification per patient, queued after that
                            // patient's adds, tells the tree to reload everything under the root.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    nodeStructureChanged(rootNode);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // autoLoad only acts once the tree is completely built, so the flag is set
                    // before the "treebuild" listeners run.
                    isDsTreeBuild = true;
                    // Fired on the event thread with old value 0 and new value 1; these differ, so
                    // property change listeners on the window are actually notified.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            getTopLevelAncestor().firePropertyChange("treebuild",0L,1L);
                        }
                    } );

                    // Queued after the "treebuild" event, so its listeners run first; `autoLoad`
                    // is called only when a wait dialog was shown.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (waitDlg != null) {
                                waitDlg.setVisible(false);
                                waitDlg.dispose();
                                view.autoLoad();
                            }
                        }
                    });
                }
            });
            t.start();
        }

        /**
         * Builds the node for one archive object at level "patient", "study" or "series"; any
         * other level returns null. For series, null is also returned if an exception occurs
         * before the node exists.
         */
        private DefaultMutableTreeNode getNode(String level, DMObject dmo) {
            if (level.equals("patient")) {
                String desc = (String) dmo.getValue(0x0010, 0x0010);
                // The regex is a character class matching any single '*', '^' or ','; each one
                // becomes a space, and the result is trimmed, so "DOE^JOHN" shows as "DOE JOHN".
                if (desc != null)
                    desc = desc.replaceAll("[*[\\^][\\,]*]", " ").trim();
                
                // An absent or blank name falls back to the literal "NO_PATIENT_DESCRIPTION".
                return new MvTreeNode("patient", (desc == null || desc.length() == 0) ? "NO_PATIENT_DESCRIPTION" : desc , dmo);
            } else if (level.equals("study")) {
                String id = (String) dmo.getValue(0x0020, 0x0010);
                String studyDate = (String)dmo.getValue(0x0008, 0x0020);
                
                // Only an 8-character value is reformatted, read as four year digits, two month
                // digits and two day digits; any other value is shown unchanged.
                if( studyDate != null && studyDate.length()  == 8 )
                 {
                     Calendar cal = Calendar.getInstance();
                     // One is subtracted from the month because `Calendar` months are zero-based.
                     // Non-digit characters make `parseInt` throw, and nothing in this method
                     // catches it.
                     cal.set(Integer.parseInt(studyDate.substring(0, 4)), Integer.parseInt(studyDate.substring(4,6))-1, Integer.parseInt(studyDate.substring(6, studyDate.length())));
                     Date stDate = cal.getTime();
                     studyDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format( stDate );
                 }

                String desc = (String) dmo.getValue(0x0008, 0x1030);
                // The label is built as id, then " (" date, then ", " or " (" before the
                // description, closing with ") ". Example: id "12", a date and description "Chest"
                // give "12 (date, Chest) "; with no date this becomes "12 (Chest) ".
                String nodeName = "";
                boolean brktOpen = false;
                if (id != null && id != "" ){
                    nodeName = id;
                }
                if( studyDate != null && studyDate != "" ) {
                    nodeName += " ("+studyDate;
                    brktOpen = true;
                }
                if( desc != null && desc != "") {
                    nodeName += ((brktOpen ) ? "" : " (") + ((brktOpen) ? ", " : "") + desc;
                }
                // A bracket is open whenever either a date or a description was appended, so this
                // adds the closing ") " only in those cases.
                if( brktOpen || nodeName.contains( " (")) {
                    nodeName += ") ";
                }
                return new MvTreeNode("study", nodeName, dmo);
            } else if (level.equals("series")) {
                // A series is treated as gated PET only when both checks pass; such series get one
                // child node per group of images.
                boolean isPTGatedSeries = CvImageFusionUtils.isPETSeries(dmo)
                        && CvImageFusionUtils.isPETSeriesTypeGATED(dmo);
                boolean isGSPSSeries = DatasetLoaderUtils.isPRSeries(dmo);
                boolean isSRSeries = MVUtils.isSR( dmo );
                MvTreeNode serNode = null;
                try {
                    
                    String desc = (String) dmo.getValue(0x0008, 0x103e);
                    String serNumber = (String) dmo.getValue(0x0020, 0x0011);
                    // Presentation-state series get a "Se: " prefix on the number, so "4" shows as
                    // "Se: 4".
                    serNumber =  (isGSPSSeries) ? "Se: "+serNumber : serNumber; 
                            
                    String modality = (String) dmo.getValue(0x0008, 0x0060);
                    String serNodeName = "";
                    boolean brktOpen = false;
                    if( serNumber != null && serNumber != "") {
                        serNodeName = serNumber;
                    }
                    
                    if( modality != null && modality != "") {
                        // The image count comes from a live "image" query. Example: number "3", 40
                        // images, modality "CT" and description "Axial" give "3 (40, CT, Axial) ".
                        serNodeName +=  " ("+dmo.getRelated( "image" ).length +", "+modality;
                        brktOpen = true;
                    }
                    if( desc != null &&  desc != ""){
                        serNodeName += ((brktOpen ) ? "" : " (") + ((brktOpen) ? ", " : "") + desc;
                    }
                    if( brktOpen || serNodeName.contains( " (")) {
                        serNodeName += ") ";
                    }
                    // Plain series become leaf nodes. Gated PET series with more than one image
                    // group become parents whose own object wraps the first group.
                    if (isPTGatedSeries) {
                        DMObject[][] imgs = CvImageFusionUtils.sortPETseries(dmo);
                        // Each group becomes a leaf child labelled with its own series
                        // description; a child that fails is skipped and the others are still
                        // added.
                        if (imgs.length > 1) {
                            serNode = new MvTreeNode("series", serNodeName, new PhaseTableRowObject(imgs[0], dmo));
                            for (int i = 0; i < imgs.length; i++) {
                                PhaseTableRowObject phaseObj = new PhaseTableRowObject(imgs[i], dmo);
                                try {
                                    MvTreeNode gSerNode = new MvTreeNode("series", phaseObj.getSeriesDescription(), phaseObj);
                                    serNode.add(gSerNode);
                                    gSerNode.setAllowsChildren(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            serNode = new MvTreeNode("series", serNodeName, dmo);
                            serNode.setAllowsChildren(false);
                        }
                    } else {
                        serNode = new MvTreeNode("series", serNodeName, dmo);
                        serNode.setAllowsChildren(false);
                    }

                    // Each presentation-state object becomes a numbered leaf child, and the parent
                    // is switched back to allowing children. A null label value throws in
                    // `toString`, and that object is skipped by the catch.
                    if( isGSPSSeries ){
                       DMObject gspsObjs[] = dmo.getRelated( "image" );
                       for( int i = 0; i < gspsObjs.length; i++ ){
                          try{
                             String gspsNodeName = (i+1)+""; 
                             // presentation state content label
                             String gspsLabel = gspsObjs[i].getValue( 0x0070, 0x0080 ).toString();
                             // With a label the child reads, for example, "2 (LABEL) "; otherwise
                             // it is just "2".
                             if( gspsLabel != null && gspsLabel != "" ){
                                gspsNodeName += " (" +gspsLabel + ") ";
                             }
                             MvTreeNode gspsNode = new MvTreeNode("series", gspsNodeName, gspsObjs[i] );
                             serNode.setAllowsChildren( true );
                             serNode.add( gspsNode );
                             gspsNode.setAllowsChildren( false );

                          }catch( Exception e ){

                             e.printStackTrace();
                          }

                       }

                    }
                    else if(isSRSeries){
                        // SR series get children only when there are two or more documents,
                        // labelled "1 (SR DOCUMENT 1) " and so on; a single-document series stays
                        // a leaf.
                        DMObject srObjs[] = dmo.getRelated( "image" );
                        if( srObjs.length  > 1  ){
                            for( int i = 0; i < srObjs.length; i++ ){
                               try{
                                  String nodeName = (i+1)+""; 
                                  String srLabel = "SR DOCUMENT " + (i+1);
                                  nodeName += " (" +srLabel + ") ";
                                  MvTreeNode srNode = new MvTreeNode( "series", nodeName, srObjs[i] );
                                  serNode.setAllowsChildren( true );
                                  serNode.add( srNode );
                                  srNode.setAllowsChildren( false );

                               }catch( Exception e ){

                                  e.printStackTrace();
                               }

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return serNode;
            }
            return null;
        }
    }
    /**
     * Static, so it is shared across all `DataSelector` instances; the event-thread runnable
     * clears it visually but never resets the field.
     */
    static PleaseWaitDialog waitDlg = null;

    /**
     * Panel holding the scrollable tree and Load button. `loadData` builds its contents and
     * `autoLoad` drives selection and loading programmatically.
     */
    class DataSelectorUI extends TitlePanel {

        JTree mvTree = null;
        JButton load = null;

        public DataSelectorUI() {
            setTitle(MVAppConstants.I18N.DATA_SELECTOR_NAME);
        }

        /**
         * Each call builds a new tree and button and adds them again to this panel, so it is
         * expected to run once.
         */
        void loadData() {
            setLayout(new BorderLayout());
            MvTreeNode rootPesiNode = new MvTreeNode( "", "", null );
            MVTreeModel model = new MVTreeModel( rootPesiNode, true);
            mvTree = new JTree( model );
            mvTree.setName( "MV_DATA_SELECTOR_TREE" );
            mvTree.setCellRenderer( new MvTreeCellRenderer());
            mvTree.setRootVisible( false );
            // Started before the listeners below are attached; that still works because the
            // worker's tree updates are queued on the event thread, which this code is running on.
            model.addAllPatientProgressively();
            ToolTipManager.sharedInstance().registerComponent( mvTree );
            mvTree.getSelectionModel().setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );

            // A double-click sends just the last selected node's object, and only when that node
            // is a series with an archive object; patient and exam nodes are ignored.
            mvTree.addMouseListener( new MouseAdapter() {
                 @Override
                 public void mouseClicked( MouseEvent e ) {
                     if( e.getClickCount() != 2  ) {
                         return;
                     }
                     // The lead selection is what a double-click acts on, even when several rows
                     // are selected.
                     MvTreeNode node = (MvTreeNode)mvTree.getLastSelectedPathComponent();
                     if( node == null ){
                         return;
                     }
                     if( node.getNodeType().equals( "series" ) &&  node.getDmObject() != null  )
                         {
                             DMObject[] ser = new DMObject[1];
                             ser[0] = node.getDmObject();
                             fireChange( ser );
                         }
                 }
             });

            // The Load button is enabled only when every selected node is a series with an archive
            // object. When the selection becomes empty, the method returns early and leaves the
            // button in its previous state.
            mvTree.getSelectionModel().addTreeSelectionListener( new TreeSelectionListener() {
                 @Override
                 public void valueChanged( TreeSelectionEvent e ) {
                     boolean enable = false;
                     TreeSelectionModel selModel = (TreeSelectionModel)e.getSource();
                     TreePath[] paths = selModel.getSelectionPaths();
                     if(  paths == null || paths.length == 0 ){
                         return;
                     }
                     int selNodeCnt = paths.length;
                     // The loop stops at the first node that fails the check, so one exam or
                     // patient node in a multi-selection disables Load.
                     for( int i = 0; i < selNodeCnt; i++ ){
                         MvTreeNode node = (MvTreeNode)paths[i].getLastPathComponent();
                         if( !(node.getNodeType().equals("series") && node.getDmObject() != null) ){
                             enable = false;
                             break;
                         }
                         enable = true;
                     }

                     load.setEnabled( enable );

                 }
            });

            JScrollPane scroll1 = new JScrollPane(mvTree);
            add(scroll1, BorderLayout.CENTER);
            // `load` is assigned here, after the selection listener is registered; that is fine
            // because the listener only reads the field when an event arrives.
            load = new JButton(new LoadButton());
            add(load, BorderLayout.SOUTH);

            load.setPreferredSize(new Dimension(200, 30));
            load.setMinimumSize(new Dimension(200, 30));

            // The button is wrapped in a `FlowLayout` panel so it keeps its preferred 200x30 size;
            // this panel then takes the SOUTH slot.
            JPanel borderpanel = new JPanel();
            borderpanel.add(load);
            add(borderpanel, BorderLayout.SOUTH);
            load.setName("LoadBtn");
            load.setEnabled(false);
            load.setName( "MV_DATA_SELECTOR_LOAD_BUTTON" );
        }

        /**
         * Action text comes from the resource bundle key DATASELECTOR_LOAD_BUTTON.
         */
        class LoadButton extends AbstractAction {

            LoadButton() {
                super((CvUtils.getResourceBundle()).getString("DATASELECTOR_LOAD_BUTTON"));

            }
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the first two selected paths are used, so a larger selection loads at most
                // two series. Example: five selected series send the first two in the selection's
                // path order.
                TreePath[] paths = mvTree.getSelectionPaths();
                if( paths == null ){
                    return;
                }
                // Capping at 1 or 2 matches the one-series and CT/PT-pair cases that `autoLoad`
                // selects.
                int selNodeCnt =  1;
                if( paths.length >= 2 ) {
                    selNodeCnt = 2;
                }
                List<DMObject> vec = new ArrayList<DMObject>();
                for( int i = 0; i < selNodeCnt; i++ ){
                    MvTreeNode node = (MvTreeNode)paths[i].getLastPathComponent();
                    if( node.getNodeType().equals("series") && node.getDmObject() != null ){
                        vec.add( node.getDmObject() );
                    }
                }

                DMObject[] ser = new DMObject[vec.size()];
                vec.toArray(ser);
                // Nothing is fired when neither of the examined paths is a series with an archive
                // object.
                if( vec.size() > 0  ){
                     fireChange(ser);
                }
            }
        }

        /**
         * Selects and loads series without user action when the archive holds exactly one patient
         * with exactly one exam. It relies on rows being numbered as patient 0, exam 1 and series
         * from 2, once both are expanded.
         */
        public void autoLoad() {
            // if the dm tree is not build completely, then return with out
            // checking any data.
            if( !isDsTreeBuild  )
                return;
            // Exactly one visible row means one patient, still collapsed; `mvTree` is null when
            // `loadData` has not run.
            if (mvTree == null || mvTree.getRowCount() != 1 ){
                return;
            }
            // Expanding the patient makes row 1 its exam, which the lines below depend on.
            mvTree.expandRow( 0 );
            if( !(mvTree.getPathForRow( 0 ).getLastPathComponent() instanceof  MvTreeNode )  ){
                return;
            }
            MvTreeNode patNode = (MvTreeNode)mvTree.getPathForRow( 0 ).getLastPathComponent();
            // More than one exam is left for the user to choose.
            if (patNode.getChildCount() != 1) {
                return;
            }
            // Expanding the exam places its series at rows 2, 3, 4 and onward.
            mvTree.expandRow( 1 );
            MvTreeNode examNode = (MvTreeNode)mvTree.getPathForRow( 1 ).getLastPathComponent();
            int seriesNodeCnt = examNode.getChildCount();
            if (seriesNodeCnt == 0) {
               return;
            }
            boolean autoLoad = false;
            // A single series is loaded directly.
            if (seriesNodeCnt == 1) {
                mvTree.setSelectionRow( 2 );
                autoLoad  = true;
            }
            else if (seriesNodeCnt == 2)  {
                // Two series load together only as a CT/PT pair, in either order, and only when
                // neither is a scout image.
                DMObject ser0 = ((MvTreeNode)examNode.getChildAt( 0 )).getDmObject();
                DMObject ser1 = ((MvTreeNode)examNode.getChildAt( 1 )).getDmObject();
                // Group 8, element 96 is the same tag as (0x0008, 0x0060), which `getNode` reads
                // as the modality.
                String modality1 = (String) ser0.getValue( new DMTag( 8, 96 ) );
                String modality2 = (String) ser1.getValue( new DMTag( 8, 96 ) );
                /* neither of the two series may be a scout */
                if (MVUtils.isScoutImage( ser0) || MVUtils.isScoutImage(ser1) )
                    autoLoad = false;
                else if ( ("ct".equalsIgnoreCase( modality1 )  && "pt".equalsIgnoreCase( modality2 )) ||
                          ("pt".equalsIgnoreCase( modality1 ) && "ct".equalsIgnoreCase( modality2 )) ) {
                   // Rows 2 and 3 are the exam's two series because the exam was just expanded.
                   mvTree.setSelectionRows( new int[] {2,3} );
                   autoLoad = true;
                }
            }
            else if (seriesNodeCnt == 3)  {
                // With three series, one non-scout CT row and one non-scout PT row are picked; if
                // several qualify, the last one found of each wins. Example: scout CT, CT, PT
                // selects rows 3 and 4.
                boolean isCt = false, isPt = false;
                int curRow = 2;
                int rowsToSelect[] = {-1, -1};
                int ctindeex = -1, ptindex = -1;
                // `curRow` tracks the tree row of each child, starting at 2 because rows 0 and 1
                // hold the patient and the exam.
                for (int i = 0; i < seriesNodeCnt; i++) {
                    DMObject ser = ((MvTreeNode)examNode.getChildAt( i )).getDmObject();
                    String mod = (String) ser.getValue( new DMTag( 8, 96 ) );
                    if( !MVUtils.isScoutImage(ser)) {
                        if ("CT".equalsIgnoreCase( mod)) {
                            isCt = true;
                            ctindeex = curRow;
                        }
                        else if ("PT".equalsIgnoreCase( mod)) {
                            isPt = true;
                            ptindex = curRow;
                        }
                    }
                    curRow++;
                }
                // When either index is still -1 the selection is not applied, because both flags
                // must be true.
                rowsToSelect[0] = ctindeex;
                rowsToSelect[1] = ptindex;
                // Both modalities are required; the Load button then receives the two rows, in the
                // order the tree reports them.
                if (isCt && isPt) {
                    mvTree.setSelectionRows( rowsToSelect );
                    autoLoad = true;
                    System.out.println("DataSelector.DataSelectorUI.autoLoad() autoload true"+rowsToSelect[0]+"   "+rowsToSelect[1]);
                }
            } else {
               // Four or more series only select the exam row for the user and do not load
               // anything.
               mvTree.setSelectionRow( 1 );
            }
            // `doClick` runs the Load action, so the selection set above reaches listeners through
            // `fireChange`.
            if( autoLoad ){
                load.doClick();
            }
        }
    }

    /**
     * Lets outside code retry automatic loading, for example after the "treebuild" event; it does
     * nothing until the tree is fully built.
     */
    public void checkAutoLoad() {
        view.autoLoad();
    }

    /**
     * Tree node carrying a level string and an archive object; the display name is the node's user
     * object, so `toString` shows it and the sorting below compares by it.
     */
    public class MvTreeNode extends DefaultMutableTreeNode {

        private String nodeType = null;
        private Object dmObj = null;

        public MvTreeNode(String type, String name, Object dmo) {
            super(name, true);
            nodeType = type;
            dmObj = dmo;

        }

        public String getNodeType() {
            return nodeType;
        }

        /**
         * Unwraps a `PhaseTableRowObject` to its `DMObject`, so gated PET groups behave like plain
         * series for loading and selection checks.
         */
        public DMObject getDmObject() {
            if (dmObj == null) {
                return null;
            } else if (dmObj instanceof PhaseTableRowObject) {
                return ((PhaseTableRowObject) dmObj).getDMObject();
            } else {
                return (DMObject) dmObj;
            }
        }

        /**
         * `DefaultMutableTreeNode.add` goes through `insert`, so when the sort property is "true",
         * every add re-sorts this node's children.
         */
        @Override
        public void insert(MutableTreeNode newChild, int childIndex) {
            super.insert(newChild, childIndex);
                CvPropertiesManager.getProperty( "mv.dataSelector.sort" );
                // The property is read on every insert, so changing it affects only later
                // insertions and does not reorder children already added.
                if( CvPropertiesManager.getProperty("mv.dataSelector.sort", "false").equalsIgnoreCase( "true" ) )
                    Collections.sort( children,mvTreeNodeComprtr );
        }
        /**
         * Orders nodes by display name, ignoring case; for example "ct" sorts before "PET".
         */
        private Comparator mvTreeNodeComprtr = new Comparator(){
            public int compare( Object o1, Object o2 ){
                return o1.toString().compareToIgnoreCase( o2.toString() );
            }
        };
    }
     /**
      * Stores the screen passed to `setCapable`, typed as `Capable`.
      */
     private Capable cap = null;

    /**
     * Keeps a reference to the screen; nothing else in this class reads it.
     */
    public void setCapable(XPscreen screen ) {
        cap = screen;
    }
}
