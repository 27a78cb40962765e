/*
 * Stacks three DmuTables in a panel. A finished selection in one table loads the related objects
 * of the next level into the table below through load, which tells every TaskMonitor when loading
 * begins and ends. setDB restarts the chain from the session's patients. Each DmuTable keeps its
 * rows in a Vector of DMObjects read by an AbstractTableModel whose columns are its formatters.
 * Header clicks drive sortBy, which keeps sortColumn and down. sort reapplies that state after
 * every setObjects, so new rows keep the chosen order.
 */
package com.ge.med.terra.tap.dmui;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dmui.table.DmuFormatDA;
import com.ge.med.terra.tap.dmui.table.DmuFormatDefault;
import com.ge.med.terra.tap.dmui.table.DmuFormatIS;
import com.ge.med.terra.tap.dmui.table.DmuFormatLO;
import com.ge.med.terra.tap.dmui.table.DmuFormatPN;
import com.ge.med.terra.tap.dmui.table.DmuFormatSH;
import com.ge.med.terra.tap.dmui.table.DmuFormatSex;
import com.ge.med.terra.tap.dmui.table.DmuFormatTM;
import com.ge.med.terra.tap.dmui.table.DmuFormatter;
import com.ge.med.terra.tap.dmui.table.DmuTableControlButton;
import com.ge.med.terra.tap.dmui.table.DmuTableControlPopup;
import com.ge.med.terra.tap.dmui.table.DmuTableHeaderRenderer;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Browses a session in three tables: its patients (jtab1), the studies of the chosen patients
 * (jtab2) and the series of the chosen studies (jtab3). A click on a column header sorts by
 * that column, a second click turns the order round.
 */
public class DmuBrowser extends JPanel
{
  /**
   * Column i of each table is headed by names[i] and filled by formats[i], so both arrays must be
   * the same length.
   */
  public DmuTable jtab1 = new DmuTable(
    new String[]{"Patient Name", "Patient ID", "Birth Date", "Sex"},
    new DmuFormatter[]{new DmuFormatPN("(0x0010,0x0010)"), new DmuFormatLO("(0x0010,0x0020)"),
                       new DmuFormatDA("(0x0010,0x0030)"), new DmuFormatSex()});
  public DmuTable jtab2 = new DmuTable(
    new String[]{"Exam", "Date", "Time", "Description"},
    new DmuFormatter[]{new DmuFormatSH("(0x0020,0x0010)"), new DmuFormatDA("(0x0008,0x0020)"),
                       new DmuFormatTM("(0x0008,0x0030)"), new DmuFormatLO("(0x0008,0x1030)")});
  public DmuTable jtab3 = new DmuTable(
    new String[]{"Series", "Modality", "Description"},
    new DmuFormatter[]{new DmuFormatIS("(0x0020,0x0011)"), new DmuFormatDefault("(0x0008,0x0060)"),
                       new DmuFormatLO("(0x0008,0x103E)")});
  /**
   * Every monitor is told of every table load, in the order the monitors were added.
   */
  private Vector monitors = new Vector();

  public DmuBrowser()
  {
    setLayout(new GridLayout(3, 1));
    add(jtab1.getScrollPane());
    add(jtab2.getScrollPane());
    add(jtab3.getScrollPane());
    jtab1.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // getValueIsAdjusting is true while a drag selection is still changing, so studies load
        // once, for the finished selection.
        if (!e.getValueIsAdjusting())
          load(jtab2, jtab1.getSelectedObjects(), "study");
      }
    });
    jtab2.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Choosing studies loads their series into jtab3, where the chain ends.
        if (!e.getValueIsAdjusting())
          load(jtab3, jtab2.getSelectedObjects(), "series");
      }
    });
  }

  /**
   * Shows the patients of the session; the other tables are emptied.
   */
  public void setDB(DMSession session)
  {
    // The lower tables are emptied first, so no studies or series of an earlier session stay on
    // screen.
    jtab2.setObjects(new DMObject[0]);
    jtab3.setObjects(new DMObject[0]);
    // Patient loading is reported as one unit of work, whereas load reports one unit per parent.
    fireTaskBegin("patient", 1);
    jtab1.setObjects(session.getRelated("patient", null));
    fireTaskDone("patient");
  }

  /**
   * The chosen series, or where none are the chosen studies, or else the chosen patients.
   */
  public DMObject[] getSelection()
  {
    // Falls back level by level: with no series selected and two studies chosen, the two studies
    // are returned.
    DMObject[] sel = jtab3.getSelectedObjects();
    if (0 == sel.length)
      sel = jtab2.getSelectedObjects();
    if (0 == sel.length)
      sel = jtab1.getSelectedObjects();
    return sel;
  }

  /**
   * The monitor is told when the browser begins and ends loading a table.
   */
  public void addTaskMonitor(TaskMonitor monitor)
  {
    monitors.add(monitor);
  }

  /**
   * Fills the table with the objects of the given level related to the parents.
   */
  private void load(DmuTable table, DMObject[] parents, String level)
  {
    // With no parents the table is still emptied, and both begin and done are fired.
    fireTaskBegin(level, parents.length);
    Vector objects = new Vector();
    for (int i = 0; i < parents.length; i++)
    {
      DMObject[] related = parents[i].getRelated(level);
      // A null from getRelated counts as no children. Children are appended in parent order, and
      // duplicates are kept.
      for (int j = 0; related != null && j < related.length; j++)
        objects.add(related[j]);
    }
    // setObjects reapplies the table's current sort to the new rows.
    table.setObjects((DMObject[]) objects.toArray(new DMObject[objects.size()]));
    fireTaskDone(level);
  }

  private void fireTaskBegin(String task, int work)
  {
    for (int i = 0; i < monitors.size(); i++)
      ((TaskMonitor) monitors.get(i)).taskBegin(task, work);
  }

  private void fireTaskDone(String task)
  {
    for (int i = 0; i < monitors.size(); i++)
      ((TaskMonitor) monitors.get(i)).taskDone(task);
  }

  /**
   * A table of DMObjects, one column for each formatter, with a sorting header and a button
   * choosing the columns in the corner of its scroll pane.
   */
  public static class DmuTable extends JTable
  {
    private DmuFormatter[] formats;
    private String[] names;
    /**
     * Row i of the model is objects.get(i). Sorting reorders this Vector itself, so model rows
     * always match what is shown.
     */
    private Vector objects = new Vector();
    private DmuTableHeaderRenderer headerRenderer = new DmuTableHeaderRenderer();
    /**
     * -1 means unsorted: rows keep the order that setObjects got them in. down true means the
     * comparator's order reversed.
     */
    private int sortColumn = -1;
    private boolean down;
    private JScrollPane scrollPane;

    public DmuTable(String[] names, DmuFormatter[] formats)
    {
      this.names = names;
      this.formats = formats;
      setModel(new AbstractTableModel()
      {
        public int getRowCount() { return objects.size(); }
        public int getColumnCount() { return DmuTable.this.formats.length; }
        public String getColumnName(int column) { return DmuTable.this.names[column]; }
        public Object getValueAt(int row, int column)
        {
          return DmuTable.this.formats[column].getValue((DMObject) objects.get(row));
        }
      });
      // Width and renderer are set only where the formatter gives them, that is a width above zero
      // or a renderer that is not null.
      for (int i = 0; i < formats.length; i++)
      {
        TableColumn tc = getColumnModel().getColumn(i);
        if (formats[i].getPreferredWidth() > 0)
          tc.setPreferredWidth(formats[i].getPreferredWidth());
        if (null != formats[i].getRenderer())
          tc.setCellRenderer(formats[i].getRenderer());
      }
      final JTableHeader header = getTableHeader();
      header.setDefaultRenderer(headerRenderer);
      header.addMouseListener(new MouseAdapter()
      {
        public void mousePressed(MouseEvent e)
        {
          // The column under the mouse is converted to a model index, so sorting follows the
          // formatter even after columns are moved. Off any column this gives -1, which sortBy
          // ignores.
          headerRenderer.setPressedColumn(convertColumnIndexToModel(header.columnAtPoint(e.getPoint())));
          header.repaint();
        }
        public void mouseReleased(MouseEvent e)
        {
          headerRenderer.setPressedColumn(-1);
          // Sorting uses the column under the mouse at release, which may differ from the one
          // pressed.
          sortBy(convertColumnIndexToModel(header.columnAtPoint(e.getPoint())));
        }
      });
      scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, new DmuTableControlButton(new DmuTableControlPopup(this)));
    }

    public JScrollPane getScrollPane()
    {
      return scrollPane;
    }

    /**
     * Restyles the header buttons.
     */
    public void setTableHeaderModifier(DmuTableHeaderRenderer.TableHeaderRendererConfig config)
    {
      headerRenderer.setConfig(config);
      getTableHeader().repaint();
    }

    public void setObjects(DMObject[] dmos)
    {
      // Selection is cleared first, because old row indexes would point into the new Vector.
      clearSelection();
      objects = new Vector();
      // A null array gives an empty table.
      for (int i = 0; dmos != null && i < dmos.length; i++)
        objects.add(dmos[i]);
      sort();
    }

    public DMObject[] getSelectedObjects()
    {
      int[] rows = getSelectedRows();
      DMObject[] sel = new DMObject[rows.length];
      // Selected rows index objects directly, which holds because sorting reorders objects rather
      // than the view.
      for (int i = 0; i < rows.length; i++)
        sel[i] = (DMObject) objects.get(rows[i]);
      return sel;
    }

    public String getToolTipText(MouseEvent e)
    {
      int row = rowAtPoint(e.getPoint());
      int column = columnAtPoint(e.getPoint());
      // Outside any cell rowAtPoint or columnAtPoint gives -1, and no tooltip is shown.
      if (row < 0 || column < 0)
        return null;
      return formats[convertColumnIndexToModel(column)].getToolTip((DMObject) objects.get(row));
    }

    /**
     * Sorts by the column; the column sorted by already turns its order round.
     */
    private void sortBy(int column)
    {
      // A column whose formatter has no comparator is not sortable, so clicking it changes
      // nothing.
      if (column < 0 || null == formats[column].getComparator())
        return;
      // Clicking column 1 twice gives ascending, then descending; clicking column 2 next starts it
      // ascending again.
      down = (column == sortColumn) && !down;
      sortColumn = column;
      clearSelection();
      sort();
    }

    private void sort()
    {
      if (sortColumn >= 0)
      {
        Comparator comp = formats[sortColumn].getComparator();
        // Collections.sort is stable, so rows that compare equal keep their previous relative
        // order.
        Collections.sort(objects, down ? Collections.reverseOrder(comp) : comp);
      }
      // The header renderer gets the column and direction even when unsorted (-1), so it shows the
      // current state. The model then redraws all rows.
      headerRenderer.setSort(sortColumn, down);
      ((AbstractTableModel) getModel()).fireTableDataChanged();
      getTableHeader().repaint();
    }
  }
}
