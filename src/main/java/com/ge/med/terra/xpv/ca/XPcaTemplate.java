/*
 * Shows the template names that apply to the current data in a headerless one-column table, and
 * runs the selected template when the button is pressed. setProperties builds the TemplateFactory
 * named in the properties by reflection. setData asks that factory for names and refreshes the
 * table, and the button asks it for the template at the selected row. Both setData and the button
 * use the factory, so setProperties with a valid factory class must come first.
 */
package com.ge.med.terra.xpv.ca;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.XPwCine;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.template.Template;
import com.ge.med.terra.xpv.template.TemplateFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class XPcaTemplate extends XPcaPanel{
  BorderLayout borderLayout1 = new BorderLayout();

  JScrollPane      jScrollPane1  = new JScrollPane();
  JTable jTable1 = new JTable();


  public String[] templateNames = new String[0];
  public String[] canUseTemplates = new String[0];
  TemplateFactory  templateFactory = null;
  JButton          run = new JButton();
  JPanel jPanel1 = new JPanel();
  /**
   * Any exception from jbInit is printed and swallowed. The description set here replaces the one
   * jbInit set, because it is applied later.
   */
  public XPcaTemplate() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    jTable1.setTableHeader(null);
    this.setTitle(Messages.getString("XPcaTemplate.0")); //$NON-NLS-1$
    this.setPanelDescription(Messages.getString("XPcaTemplate.1")); //$NON-NLS-1$


  }
  private void jbInit() throws Exception {
    this.setPanelDescription(Messages.getString("XPcaTemplate.2")); //$NON-NLS-1$
                                setIcon(new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/icons/cine.gif"))); //$NON-NLS-1$
this.setLayout(borderLayout1);
    jScrollPane1.setPreferredSize(new Dimension(100, 200));
    // templateList is a field initializer, and all field initializers run before the constructor
    // body, so the model already exists when it is wired in here.
    jTable1.setModel(templateList);
    jTable1.setShowHorizontalLines(false);
    jTable1.setShowVerticalLines(false);
    run.setText("jButton1"); //$NON-NLS-1$
    run.setText(Messages.getString("XPcaTemplate.12")); //$NON-NLS-1$
    run.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        run_actionPerformed(e);
      }
    });
    this.add(jScrollPane1,  BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(run, null);
    jScrollPane1.getViewport().add(jTable1, null);
  run.putClientProperty("PTK_ICON_SHAPE","RECTANGLE");  //$NON-NLS-1$//$NON-NLS-2$
  run.putClientProperty("PTK_ICON_SIZE",new Dimension(70, 32)); //$NON-NLS-1$



  }

  AbstractTableModel templateList =  new AbstractTableModel(){
    // The row count reads the field on every call, so setData only has to swap the array and fire
    // a change event for the table to show the new rows.
    public int getRowCount(){ return canUseTemplates.length; }
    public int getColumnCount(){ return 1; }
    public Object getValueAt(int row, int column) {
      return canUseTemplates[row];
    }
    public String getColumnName(int column){ return null; }
  };


  XPcontrolArea base;


  DMObject[] data;


 public void setControlArea(XPcontrolArea ca) { base = ca; ctlArea = ca; }
 XPcontrolArea ctlArea;
 public void setProperties(Properties properties) {
   super.setProperties(properties);
   properties_ = properties;
 // Without a TemplateFactory entry the factory stays null.
 String tfName = properties_.getProperty("TemplateFactory");
    // template factoryが無ければ何もしない
    if(tfName==null){
      return;
    }
    try {
      // The class is loaded by name and built with its no-argument constructor. Any failure,
      // including a class that is not a TemplateFactory, is printed and returns before the factory
      // is configured.
      Class c = Class.forName(tfName);
      templateFactory = (TemplateFactory) c.newInstance();
    }
    catch (Exception ex){
      ex.printStackTrace();
      return;
    }

   templateFactory.setProperties(properties);
 }

  /**
   * Example: if getNames returns {"A", "B"}, both name fields point to that one array, and after
   * the change event the table shows rows A and B.
   */
  public void setData(DMObject[] data) {
    this.data = data;
    templateNames = templateFactory.getNames(data);
    canUseTemplates = templateNames;
    // テンプレート　リストに出力
   templateList.fireTableDataChanged();

  }
  public void selectionChanged(int oldPort, int newPort) {
  }

   public static void main(String[] argv) {
     for(int i=0;i<argv.length;i++){
       if(argv[i].equals("-version")||argv[i].equals("-v")){ //$NON-NLS-1$ //$NON-NLS-2$
         System.exit(0);
       }
     }
     JFrame frame = new JFrame();
     frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

     frame.getContentPane().setLayout( new BorderLayout() );
     XPcaTemplate content = new XPcaTemplate();
     frame.getContentPane().add(content);
     frame.pack();
       frame.setVisible(true);
   }

  void run_actionPerformed(ActionEvent e) {
  // The selected table row is the index of a scan name in getNames; the template runs on that
  // scan. The row is -1 when nothing is selected.
  int row = jTable1.getSelectedRow();
  // The factory is looked up by row index, so its order must match the names from getNames.
  // Nothing runs when it returns null. Example: row 1 of {"A", "B"} runs template 1 with name B,
  // the stored data, screen_ and ctlArea.
  Template t = templateFactory.getTemplate(row);
    if(t!=null)
    t.run(data, screen_, ctlArea , canUseTemplates[row]);
  }
}
