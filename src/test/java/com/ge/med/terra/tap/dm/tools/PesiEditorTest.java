/*
 * Drives PesiEditor's Swing components directly. Two phantom patients are installed into a pesi
 * folder, the first patient is selected in the editor's tree, and the tag panel's table is edited
 * through its cell editor. Edits the table accepts become rows of ed.stm, and clicking Apply
 * writes them. A second session on the same folder then checks that only the chosen patient's
 * files carry the new name.
 */
package com.ge.med.terra.tap.dm.tools;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * PesiEditor on a pesi database of phantoms: a patient chosen in the tree, its name edited in
 * the tag panel, the change applied, and the new name read by a new session.
 */
public class PesiEditorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first walk that adds every component of the type, c itself included, in child order.
     */
    static void collect(Component c, Class type, Vector found)
    {
        if (type.isInstance(c))
            found.add(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                collect(k, type, found);
    }

    /**
     * Finds the row whose first column shows the tag text, such as "(0010,0010)"; a missing tag
     * fails the test.
     */
    static int rowOf(TagPanel tab, String tag)
    {
        for (int r = 0; r < tab.table.getRowCount(); r++)
            if (tag.equals(tab.table.getValueAt(r, 0)))
                return r;
        throw new AssertionError(tag + " not listed");
    }

    /** Opens the value of the tag in the panel's editor and types the texts into its fields. */
    static boolean edit(TagPanel tab, String tag, String... texts)
    {
        int row = rowOf(tab, tag);
        // Column 2 holds the value; editCellAt returns false if that cell cannot be edited.
        assertTrue(tab.table.editCellAt(row, 2));
        Vector fields = new Vector();
        // The editor's text fields in component order: texts[i] goes to field i, and a null text
        // leaves that field as it is.
        collect(tab.table.getEditorComponent(), JTextField.class, fields);
        for (int i = 0; i < texts.length; i++)
            if (texts[i] != null)
                ((JTextField) fields.get(i)).setText(texts[i]);
        // false means the editor refused the typed value; cancelling then takes the table out of
        // editing.
        if (tab.table.getCellEditor().stopCellEditing())
            return true;
        tab.table.getCellEditor().cancelCellEditing();
        return false;
    }

    @Test
    public void editedNameIsWrittenBackAndReadByANewSession() throws Exception
    {
        File root = tmp.newFolder("pesi");
        DMSession s = new DMSession("pesi", root.getPath(), null);
        new ImageCreator().install(2, 1, 1, 2, s);

        PesiEditor ed = new PesiEditor();
        ed.setPesiPath(root.getPath());
        DefaultMutableTreeNode top = (DefaultMutableTreeNode) ed.tmodel.getRoot();
        // Two patients, each tree node three levels deep.
        assertEquals(2, top.getChildCount());
        DefaultMutableTreeNode patient = (DefaultMutableTreeNode) top.getChildAt(0);
        assertEquals(3, patient.getDepth());
        String id = ((DMObject) patient.getUserObject()).getID();
        ed.tree.setSelectionPath(new TreePath(patient.getPath()));

        // The panel shows the name with a comma where the file holds a caret.
        String name = (String) ed.tab.table.getValueAt(rowOf(ed.tab, "(0010,0010)"), 2);
        assertTrue(name, name.startsWith("PHANTOM, PATIENT"));
        // a date the editor can not read is refused, the name is taken
        assertFalse(edit(ed.tab, "(0010,0030)", "someday"));
        // The refused date added no pending change.
        assertEquals(0, ed.stm.getRowCount());
        assertTrue(edit(ed.tab, "(0010,0010)", "DOE", "JANE"));
        assertEquals(1, ed.stm.getRowCount());
        // The two fields are joined into DOE^JANE.
        assertEquals("DOE^JANE", ed.stm.getValueAt(0, 2));

        Vector buttons = new Vector();
        collect(ed, AbstractButton.class, buttons);
        // Clicks every button labelled Apply.
        for (int i = 0; i < buttons.size(); i++)
            if ("Apply".equals(((AbstractButton) buttons.get(i)).getText()))
                ((AbstractButton) buttons.get(i)).doClick();

        // A new session reads the folder again, independent of the first session.
        DMSession again = new DMSession("pesi", root.getPath(), null);
        DMObject[] patients = again.getRelated("patient", null);
        int changed = 0;
        for (int p = 0; p < patients.length; p++)
        {
            DMComposite[] c = patients[p].getComposites();
            assertEquals(2, c.length);
            for (int i = 0; i < c.length; i++)
                if (patients[p].getID().equals(id))
                {
                    assertEquals("DOE^JANE", c[i].getValue(0x10, 0x10).toString().trim());
                    changed++;
                }
                else
                    assertTrue(c[i].getValue(0x10, 0x10).toString().startsWith("PHANTOM^PATIENT"));
        }
        // Both files of the chosen patient changed, and the other patient's files kept their
        // phantom name.
        assertEquals(2, changed);
    }
}
