package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatAS;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatDA;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatDT;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatDefault;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatIS;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatLO;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatLT;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatPN;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatPregnancy;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatProtocol;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatSH;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatSex;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatTM;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatWeight;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatter;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table of the tags of the composites of a DM object: tag, VR and the value as its formatter
 * shows it. In the viewing mode of an image every tag of the first composite is listed; at the
 * patient, study and series levels only the tags whose value is the same in all composites,
 * since a change is written to all of them. A double click on a value edits it with its
 * formatter's editor (or as text); a new value the formatter finds valid is passed to the
 * change listeners.
 */
public class TagPanel extends JPanel {

    /**
     * Told of each value changed in the panel.
     */
    public interface TagChangeListener {
        public void tvChanged(int group, int element, Object value);
    }

    /**
     * The viewing mode of an image: the tree path count of an image node.
     */
    static final int IMAGE_MODE = 5;

    DMComposite[] composites = new DMComposite[0];
    /** The parsed tags of each composite, read when a mode needs them. */
    tagValue[][] parsed = new tagValue[0][];
    int mode = IMAGE_MODE;
    tagValue[] tags = new tagValue[0];
    DmuFormFormatter[] formats = new DmuFormFormatter[0];
    DmuFormValueRenderer[] renderers = new DmuFormValueRenderer[0];
    Hashtable values = new Hashtable();
    Vector listeners = new Vector();
    TagTableModel model = new TagTableModel();
    JTable table = new JTable(model);

    /**
     * The values of the listed tags, as the formatters read them.
     */
    DMTagValueInterface shownValues = new DMTagValueInterface() {
        public String getType() {
            return "composite";
        }

        public Object getValue(DMTag tag) {
            return values.get(tag);
        }
    };

    public TagPanel() {
        setLayout(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        table.getColumnModel().getColumn(0).setPreferredWidth(90);
        table.getColumnModel().getColumn(1).setPreferredWidth(30);
        table.getColumnModel().getColumn(2).setPreferredWidth(390);
        table.getColumnModel().getColumn(2).setCellRenderer(new ValueRenderer());
        table.getColumnModel().getColumn(2).setCellEditor(new ValueEditor());
    }

    public void addChangeListener(TagChangeListener l) {
        listeners.add(l);
    }

    public void setComposites(DMComposite[] composites) {
        this.composites = composites;
        parsed = new tagValue[composites.length][];
        refresh();
    }

    /**
     * @param mode the tree path count of the object shown: 2 patient, 3 study, 4 series,
     *             5 image
     */
    public void setTagVieweingMode(int mode) {
        this.mode = mode;
        refresh();
    }

    private tagValue[] getParsed(int i) {
        if (parsed[i] == null) {
            dicomParser p = new dicomParser();
            try {
                p.setFile(composites[i].getInputStream());
                parsed[i] = p.getTags();
            } catch (FileNotFoundException ex) {
                throw new DMException(ex);
            } finally {
                p.clearFile();
            }
        }
        return parsed[i];
    }

    void refresh() {
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        Vector shown = new Vector();
        values.clear();
        if (composites.length > 0) {
            tagValue[] first = getParsed(0);
            Hashtable[] others = new Hashtable[(mode < IMAGE_MODE) ? composites.length - 1 : 0];
            for (int i = 0; i < others.length; i++) {
                tagValue[] tv = getParsed(i + 1);
                others[i] = new Hashtable();
                for (int j = 0; j < tv.length; j++) {
                    others[i].put(new DMTag(tv[j].group, tv[j].element), new Object[]{tv[j].value});
                }
            }
            for (int j = 0; j < first.length; j++) {
                DMTag tag = new DMTag(first[j].group, first[j].element);
                boolean same = true;
                for (int i = 0; same && i < others.length; i++) {
                    same = Arrays.deepEquals(new Object[]{first[j].value}, (Object[]) others[i].get(tag));
                }
                if (same) {
                    shown.add(first[j]);
                    if (first[j].value != null) {
                        values.put(tag, first[j].value);
                    }
                }
            }
        }
        tags = (tagValue[]) shown.toArray(new tagValue[shown.size()]);
        formats = new DmuFormFormatter[tags.length];
        renderers = new DmuFormValueRenderer[tags.length];
        for (int i = 0; i < tags.length; i++) {
            formats[i] = getFormatter(tags[i]);
            renderers[i] = formats[i].getValueRenderer(40);
        }
        model.fireTableDataChanged();
    }

    /**
     * The formatter of a tag: by tag for sex, weight, pregnancy status and protocol name, else
     * by VR.
     */
    static DmuFormFormatter getFormatter(tagValue tv) {
        String tag = new DMTag(tv.group, tv.element).toString();
        String vr = tv.vrString();
        if (tv.is(0x10, 0x40)) {
            return new DmuFormFormatSex(tag);
        } else if (tv.is(0x10, 0x1030)) {
            return new DmuFormFormatWeight(tag);
        } else if (tv.is(0x10, 0x21c0)) {
            return new DmuFormFormatPregnancy(tag);
        } else if (tv.is(0x18, 0x1030)) {
            return new DmuFormFormatProtocol(tag);
        } else if ("AS".equals(vr)) {
            return new DmuFormFormatAS(tag);
        } else if ("DA".equals(vr)) {
            return new DmuFormFormatDA(tag);
        } else if ("DT".equals(vr)) {
            return new DmuFormFormatDT(tag);
        } else if ("IS".equals(vr)) {
            return new DmuFormFormatIS(tag);
        } else if ("LO".equals(vr)) {
            return new DmuFormFormatLO(tag);
        } else if ("LT".equals(vr)) {
            return new DmuFormFormatLT(tag);
        } else if ("PN".equals(vr)) {
            return new DmuFormFormatPN(tag);
        } else if ("SH".equals(vr)) {
            return new DmuFormFormatSH(tag);
        } else if ("TM".equals(vr)) {
            return new DmuFormFormatTM(tag);
        }
        return new DmuFormFormatDefault(tag);
    }

    /**
     * Sequences, binary values (such as pixel data) and several numbers are listed, not edited.
     */
    boolean isEditable(int row) {
        Object v = tags[row].value;
        return !(v != null && v.getClass().isArray()) && !tags[row].is(0x7fe0, 0x10);
    }

    /**
     * Tells the listeners of a new value, unless it is the value stored.
     */
    void changeValue(int row, Object value) {
        if (value == null ? tags[row].value == null : value.equals(tags[row].value)) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((TagChangeListener) listeners.get(i)).tvChanged(tags[row].group, tags[row].element, value);
        }
    }

    class TagTableModel extends AbstractTableModel {

        String[] name = {"tag", "VR", "value"};

        public int getColumnCount() {
            return 3;
        }

        public String getColumnName(int columnIndex) {
            return name[columnIndex];
        }

        public int getRowCount() {
            return tags.length;
        }

        /**
         * A tag reads "(0010,0010)"; an array value shows its length only.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            tagValue tv = tags[rowIndex];
            switch (columnIndex) {
                case 0:
                    return tv.toString().substring(0, 11);
                case 1:
                    return tv.vrString();
                case 2:
                    if (tv.value != null && tv.value.getClass().isArray()) {
                        return "[" + java.lang.reflect.Array.getLength(tv.value) + "]";
                    }
                    return formats[rowIndex].getValue(shownValues);
            }
            return null;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return columnIndex == 2 && isEditable(rowIndex);
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            changeValue(rowIndex, aValue);
        }
    }

    /**
     * Shows a value with its formatter's renderer.
     */
    class ValueRenderer implements TableCellRenderer {
        public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            renderers[row].setValue(value);
            JComponent c = (JComponent) renderers[row].getComponent();
            c.setBorder(null);
            c.setBackground(isSelected ? t.getSelectionBackground() : t.getBackground());
            c.setForeground(isSelected ? t.getSelectionForeground() : t.getForeground());
            return c;
        }
    }

    /**
     * Edits a value with its formatter's editor, the row made as high as the editor while it
     * is open; editing ends only with a value the formatter finds valid (or a cancel).
     */
    class ValueEditor extends AbstractCellEditor implements TableCellEditor {

        DmuFormEditorInterface editor;
        int row;

        public boolean isCellEditable(EventObject e) {
            return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 2;
        }

        public Component getTableCellEditorComponent(JTable t, Object value, boolean isSelected,
                                                     int row, int column) {
            this.row = row;
            editor = formats[row].getValueEditor();
            if (editor == null) {
                editor = new TextEditor();
            }
            editor.setValue(formats[row].getValueUnformatted(shownValues));
            Component c = editor.getComponent();
            t.setRowHeight(row, Math.max(t.getRowHeight(), c.getPreferredSize().height));
            return c;
        }

        public Object getCellEditorValue() {
            return editor.getValue();
        }

        public boolean stopCellEditing() {
            if (!formats[row].isValid(getCellEditorValue())) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
            table.setRowHeight(row, table.getRowHeight());
            return super.stopCellEditing();
        }

        public void cancelCellEditing() {
            table.setRowHeight(row, table.getRowHeight());
            super.cancelCellEditing();
        }
    }

    /**
     * A value typed as stored; left as it is, the stored value (of any type) is kept.
     */
    static class TextEditor implements DmuFormEditorInterface {

        JTextField field = new JTextField();
        Object stored;

        public Component getComponent() {
            return field;
        }

        public void setValue(Object value) {
            stored = value;
            field.setText(value == null ? "" : value.toString());
        }

        public Object getValue() {
            String text = field.getText();
            return text.equals(stored == null ? "" : stored.toString()) ? stored : text;
        }
    }
}
