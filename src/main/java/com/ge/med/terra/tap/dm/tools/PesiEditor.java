/*
 * A Swing panel that opens a pesi directory through a DMSession and shows its patient, study,
 * series and image objects as a tree, with the DICOM tags of the selected object's composites
 * shown in a TagPanel. Tag edits made in the TagPanel or typed into the Add fields are queued as
 * DMElement rows in a table. Apply writes the queued rows to the selected object, Dup copies the
 * selected object's files to a new numbered path and runs ChangeDicom over the copy, and Delete
 * removes them. Each of these reloads the tree through setPesiPath, so a pesi must be opened
 * before any tree action.
 */
package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMObjectReceiver;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tool to graphically view the dicom attributes of a pesi.
 */
public class PesiEditor extends JPanel {

    /**
     * Each node's user object is a DMObject built by DmTreeModel, and the selection listener, dup,
     * delete and applyChanges all cast to that type.
     */
    JTree tree = new JTree();
    TagPanel tab = new TagPanel();
    /**
     * Backs setTab; its rows are the queued changes that applyChanges sends to the selected
     * object.
     */
    SetTabModel stm = new SetTabModel();
    JTable setTab = new JTable(stm);
    JScrollPane setPane = new JScrollPane(setTab);
    /**
     * Stays null until a directory is opened; dup, delete and applyChanges pass it back to
     * setPesiPath to rebuild the session and tree after changing files.
     */
    String pesiPath = null;
    /**
     * Both are replaced with new instances on every call to setPesiPath.
     */
    DMSession dms;
    DmTreeModel tmodel;
    /**
     * Read by the Add button; group and element go through Integer.decode, so "0x10" and "16" both
     * give 16, and text that does not parse throws NumberFormatException inside the listener.
     */
    JTextField group = new JTextField("");
    JTextField element = new JTextField("");
    JTextField value = new JTextField("");

    /**
     * model for a table of values to change in the pesi.
     */
    class SetTabModel extends AbstractTableModel {

        /**
         * Grows by one entry per add with no check for duplicates, so the same group and element
         * can be queued twice; applyChanges passes this array as it stands.
         */
        DMElement[] tv = new DMElement[0];

        String[] name = {"group", "element", "value"};

        /**
         * Copies into an array one longer and appends the new element. It does not notify the
         * table itself; addTagToChange fires the change afterwards.
         */
        public void add(int group, int element, Object value) {
            System.out.println("add " + group + " " + element + " " + value);
            DMElement[] ntv = new DMElement[tv.length + 1];
            System.arraycopy(tv, 0, ntv, 0, tv.length);
            ntv[tv.length] = new DMElement(group, element);
            ntv[tv.length].value = value;
            tv = ntv;
        }

        /**
         * Only the value column is writable, matching isCellEditable, and the editor's result is
         * stored as the new value.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            if (columnIndex != 2) {
                return;
            }
            tv[rowIndex].value = aValue;
        }

        public int getColumnCount() {
            return 3;
        }

        public String getColumnName(int columnIndex) {
            return name[columnIndex];
        }

        public int getRowCount() {
            return tv.length;
        }

        /**
         * Integer.toHexString does not pad, so group 0x0010 is shown as "0x10". Any column other
         * than 0 to 2 gives null.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            tagValue e = tv[rowIndex];
            switch (columnIndex) {

                case 0:
                    return "0x" + Integer.toHexString(e.group);

                case 1:
                    return "0x" + Integer.toHexString(e.element);
                case 2:
                    return e.value;
            }
            return null;
        }

        public boolean isCellEditable(int rowIndex,
                                      int columnIndex) {
            return columnIndex == 2;
        }
    }

    /**
     * Lays out the menu, the tree with Dup and Delete on the left, and the tag panel, the change
     * table and its entry buttons on the right, then wires each button to its action.
     */
    public PesiEditor() {
        tab.setPreferredSize(new Dimension(512, 512));
        setPane.setPreferredSize(new Dimension(200, 200));

        setLayout(new BorderLayout());
        JMenuBar bar = new JMenuBar();
        add(bar, BorderLayout.NORTH);
        JMenu fileMenu = new JMenu("File");
        bar.add(fileMenu);
        JMenuItem fileItem = new JMenuItem("Open");
        fileMenu.add(fileItem);
        // Every edit made in the tag panel is queued in the change table rather than written
        // straight away.
        tab.addChangeListener(new TagPanel.TagChangeListener() {
            public void tvChanged(int group, int element, Object value) {
                addTagToChange(group, element, value);
            }
        });

        fileItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                open();
            }
        });

        JPanel left = new JPanel(new BorderLayout());
        JPanel right = new JPanel(new BorderLayout());
        JPanel leftBottom = new JPanel();
        JPanel rightBottom = new JPanel(new BorderLayout());
        JPanel rightBB = new JPanel();

        left.add(leftBottom, BorderLayout.SOUTH);

        add(left, BorderLayout.WEST);
        add(right, BorderLayout.CENTER);
        JButton dup, del;
        dup = new JButton("Dup");
        del = new JButton("Delete");
        left.add(tree, BorderLayout.CENTER);
        right.add(tab, BorderLayout.CENTER);
        right.add(rightBottom, BorderLayout.SOUTH);
        rightBottom.add(new JLabel("----------------setValues----------------", SwingConstants.CENTER), BorderLayout.NORTH);
        rightBottom.add(setPane, BorderLayout.CENTER);
        rightBottom.add(rightBB, BorderLayout.SOUTH);
        JLabel groupL = new JLabel("group:");
        rightBB.add(groupL);
        group.setColumns(3);
        rightBB.add(group);
        JLabel elemL = new JLabel("elem:");
        rightBB.add(elemL);
        element.setColumns(3);
        rightBB.add(element);
        JLabel valueL = new JLabel("val:");
        rightBB.add(valueL);
        value.setColumns(10);
        rightBB.add(value);
        JButton add;
        rightBB.add(add = new JButton("Add"));
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addTagToChange(Integer.decode(group.getText()),
                               Integer.decode(element.getText()),
                               value.getText());
            }
        });
        JButton clear;
        rightBB.add(clear = new JButton("Clear"));
        clear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear();
            }
        });
        JButton apply;
        rightBB.add(apply = new JButton("Apply"));
        apply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyChanges();
            }
        });

        leftBottom.add(dup);
        leftBottom.add(del);
        dup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                dup();
            }
        });
        del.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                delete();
            }
        });

        // Single selection keeps the lead path the only selected node, which dup, delete and
        // applyChanges read.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent se) {
                // The new lead path is null when the selection is cleared, for example when a new
                // tree model is installed.
                TreePath path = se.getNewLeadSelectionPath();
                if (path == null) {
                    return;
                }
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                System.out.println(node.getUserObject().getClass());
                DMObject dmo = (DMObject) node.getUserObject();
                DMComposite[] dmc = dmo.getComposites();
                // An object with no composites leaves the tag panel showing whatever it showed
                // before.
                if (dmc.length < 1) {
                    System.out.println(dmo.getID() + " contains no composites!");
                    return;
                }
                tab.setComposites(dmc);
                // Because the root is hidden, the path count tells the tag panel the depth: 2 for
                // a patient, 3 for a study, 4 for a series, 5 for an image.
                tab.setTagVieweingMode(path.getPathCount());
                System.out.println(path.getPathCount());
            }
        });

    }

    public void addTagToChange(int group, int element, Object value) {
        stm.add(group, element, value);
        stm.fireTableDataChanged();
    }

    /**
     * The last chosen directory is kept in user preferences under "lastdir". On the first run the
     * key is missing, and the null start path makes the chooser open in its default directory.
     */
    private void open() {
        Preferences prefs = Preferences.userNodeForPackage(getClass());
        String last = prefs.get("lastdir", null);
        JFileChooser fc = new JFileChooser(last);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setMultiSelectionEnabled(false);
        int ret = fc.showDialog(this, "Load");
        if (ret == JFileChooser.APPROVE_OPTION) {
            setPesiPath(fc.getSelectedFile().getAbsolutePath());
            prefs.put("lastdir", fc.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Opens a new "pesi" session on the directory and installs a fresh model whose hidden empty
     * root receives the patients, which setSession loads right away.
     */
    public void setPesiPath(String path) {
        pesiPath = path;
        dms = new DMSession("pesi", path, null);
        dms.send("RestrictImages=false");
        tmodel = new DmTreeModel(new DefaultMutableTreeNode());
        tree.setRootVisible(false);
        tree.setModel(tmodel);
        tmodel.setSession(dms);
    }

    /**
     * Needs a selected node. The object's ID is used as a file path ending in a number; for
     * example ".../pat12" gives prefix ".../pat" and counter 13, and if ".../pat13" exists the
     * counter goes on to 14 and so on. An ID without trailing digits makes parseInt fail on an
     * empty string.
     */
    private void dup() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            TreePath path = tree.getLeadSelectionPath();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            DMObject dmo = (DMObject) node.getUserObject();
            System.out.println("dmo id = " + dmo.getID());
            String fpath = dmo.getID();
            int end = fpath.length() - 1;
            while (Character.isDigit(fpath.charAt(end))) {
                end--;
            }
            String prefix = fpath.substring(0, end + 1);
            System.out.println(prefix);
            System.out.println(" === " + fpath.substring(end + 1));
            int counter = Integer.parseInt(fpath.substring(end + 1)) + 1;
            String npath = prefix + counter;
            while (new File(npath).exists()) {
                npath = prefix + (++counter);
            }
            System.out.println("copying to new path " + npath);
            copyRec(fpath, npath);
            ChangeDicom changer = new ChangeDicom();
            // Adds the hash of the new path to randShift, so copies made to different paths start
            // from different values.
            changer.randShift += npath.hashCode();
            // Maps the object type to a level from 0 to 3; an unrecognised type keeps level 0, the
            // same as a patient.
            byte level = 0;
            if ("patient".equalsIgnoreCase(dmo.getType())) {
                level = 0;
            } else if ("study".equalsIgnoreCase(dmo.getType())) {
                level = 1;
            } else if ("series".equalsIgnoreCase(dmo.getType())) {
                level = 2;
            } else if ("image".equalsIgnoreCase(dmo.getType())) {
                level = 3;
            }
            System.out.println("level=" + level);
            changer.setLevel(level);
            // Only the files of the new copy are processed; the source files are left as they
            // were.
            String[] list = ChangeDicom.listAllFiles(npath);
            for (int j = 0; j < list.length; j++) {
                changer.processFile(list[j]);
            }
            setPesiPath(pesiPath);
        } finally {
            setCursor(null);
        }
    }

    /**
     * Needs a selected node, whose ID is used as the path to remove recursively once the user
     * confirms with OK; Cancel or closing the dialog returns without change.
     */
    private void delete() {
        TreePath path = tree.getLeadSelectionPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        DMObject dmo = (DMObject) node.getUserObject();
        System.out.println("dmo id = " + dmo.getID());
        String fpath = dmo.getID();
        int ret = JOptionPane.showConfirmDialog(this, "You are about to delete " + fpath, "Deleting files", JOptionPane.OK_CANCEL_OPTION);
        if (ret != JOptionPane.OK_OPTION) {
            return;
        }
        SimpleUtilities.deleteFilesRecursively(new File(fpath));
        setPesiPath(pesiPath);
    }

    /**
     * Sends every queued row to the selected object and then reloads. The queue is not cleared, so
     * a second Apply sends the same rows again.
     */
    private void applyChanges() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            TreePath path = tree.getLeadSelectionPath();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            DMObject dmo = (DMObject) node.getUserObject();
            dmo.setValues(stm.tv);
            setPesiPath(pesiPath);
        } finally {
            setCursor(null);
        }
    }

    /**
     * Replaces the array instead of emptying it, then tells the table to redraw with no rows.
     */
    private void clear() {
        stm.tv = new DMElement[0];
        stm.fireTableDataChanged();
    }

    /**
     * Tree model that loads objects through a DMObjectReceiver and adds each patient under the
     * root together with its whole subtree, up to four levels.
     */
    class DmTreeModel extends DefaultTreeModel {

        DMSession ses;
        private String[] level = {"patient", "study", "series", "image"};
        private boolean cancelFlag = false;

        public DmTreeModel(DefaultMutableTreeNode root) {
            super(root);
        }

        /**
         * Called per received patient: the object and its descendants are added under the root,
         * and the whole tree structure is refreshed. After cancel(), the next call resets the flag
         * and returns false once; otherwise it returns true.
         */
        DMObjectReceiver rec = new DMObjectReceiver() {
            public boolean gotOne(DMObject obj) {
                adddata((DefaultMutableTreeNode) root, obj, 1);
                nodeStructureChanged(root);
                if (cancelFlag) {
                    cancelFlag = false;
                    return cancelFlag;
                }
                return true;
            }
        };

        /**
         * Empties the tree, then asks the session for all patient objects, which arrive through
         * rec.
         */
        public void refresh() {
            ((DefaultMutableTreeNode) root).removeAllChildren();
            nodeStructureChanged(root);
            ses.getRelated(level[0], null, rec);
        }

        public void setSession(DMSession ses) {
            this.ses = ses;
            refresh();
        }

        /**
         * depth is the index in level of the children to fetch: 1 fetches the studies of a
         * patient, 2 series and 3 images. At depth 4, equal to level.length, the image node is
         * added with no children. A null child array adds no children.
         */
        public void adddata(DefaultMutableTreeNode node, DMObject dmo, int depth) {
            DefaultMutableTreeNode mtn = new DefaultMutableTreeNode(dmo);
            node.add(mtn);
            if (depth == level.length) {
                return;
            }

            DMObject[] children = dmo.getRelated(level[depth]);
            for (int i = 0; children != null && i < children.length; i++) {
                adddata(mtn, children[i], depth + 1);
            }
        }

        public void cancel() {
            cancelFlag = true;
        }
    }

    /**
     * Copies a file or a whole directory tree. Directories are created with mkdir on the way down,
     * so each parent exists before its contents are copied.
     */
    private static void copyRec(String src, String dest) {
        File srcd = new File(src);
        if (!srcd.isDirectory()) {
            copyFile(src, dest);
            return;
        }
        System.out.println("copying " + srcd.getAbsolutePath());
        File destd = new File(dest);
        destd.mkdir();
        File[] srcFiles = srcd.listFiles();
        for (int i = 0; i < srcFiles.length; i++) {
            copyRec(srcFiles[i].getAbsolutePath(), new File(destd, srcFiles[i].getName()).getAbsolutePath());
        }

    }

    /**
     * Checked exceptions are wrapped in RuntimeException, and the input stream is closed in
     * finally even when the copy fails.
     */
    private static void copyFile(String src, String dest) {
        try {
            FileInputStream fis = new FileInputStream(src);
            try {
                copyFile(fis, dest);
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads in 32 KB blocks until read returns -1, writing only positive lengths. Missing parent
     * directories are created only when the target does not exist yet, and the output stream is
     * closed in finally.
     */
    private static void copyFile(InputStream src, String dest) {
        FileOutputStream fos = null;
        try {
            byte[] buffer = new byte[32768];
            File newfile = new File(dest);
            if (!newfile.exists()) {
                newfile.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(dest);
            int len = 1;
            while (len != -1) {
                len = src.read(buffer);
                if (len > 0) {
                    fos.write(buffer, 0, len);
                }

            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
    }

    /**
     * Starts the editor alone in a frame; the process exits when the window is closed.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame("PesiEditor 2.0");
        PesiEditor p = new PesiEditor();
        f.setContentPane(p);
        f.setBounds(100, 100, 700, 512);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }
}
