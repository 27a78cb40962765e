package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**  This is the widget for selecting a screen layout.  The layouts offered
 *   are read from the properties passed to setProperties.
 *   <P>
 *   The following properties are used:
 *   <BR><BR>
 *   <TABLE BORDER="1">
 *   <TH>Property Name</TH><TH>Description</TH><TH>Example Values</TH>
 *   <TR>
 *   <TD>layouts</TD>
 *   <TD>
 *      The screen layouts to be presented.
 *      The terminal values must be properties, as follows.  Values are expressed as strings.  See the example values.
 *   </TD>
 *   <TD>"layout0, layout1, layout2, layout3, layout4, layout5, layout6"</TD>
 *   </TR>
 *   <TR>
 *   <TD>layout0</TD>
 *   <TD>
 *      The layout for ScreenLayout 0
 *   </TD>
 *   <TD>"0,0"</TD>
 *   </TR>
 *   <TR>
 *   <TD>layout1</TD>
 *   <TD>
 *      The layout for ScreenLayout 1
 *   </TD>
 *   <TD>"1,1"</TD>
 *   </TR>
 *   <TR>
 *   <TD>layout2</TD>
 *   <TD>
 *      The layout for ScreenLayout 2
 *   </TD>
 *   <TD>"1,2"</TD>
 *   </TR>
 *   <TR>
 *   <TD>layout3</TD>
 *   <TD>
 *      The layout for ScreenLayout 3
 *   </TD>
 *   <TD>"2,2"</TD>
 *   </TR>
 *   <TR>
 *   <TD>layout4</TD>
 *   <TD>
 *      The layout for ScreenLayout 4
 *   </TD>
 *   <TD>"2,3"</TD>
 *   </TR>
 *   <TR>
 *   <TD>layout5</TD>
 *   <TD>
 *      The layout for ScreenLayout 5
 *   </TD>
 *   <TD>"3,3"</TD>
 *   </TR>
 *   <TR>
 *   <TD>layout6</TD>
 *   <TD>
 *      The layout for ScreenLayout 6
 *   </TD>
 *   <TD>"3,4"</TD>
 *   </TR>
 *   </TABLE>
 */
public class XPwScreenLayoutList extends JList implements CapableListener {
 /**
  * Shared string table; supplies the tool-tip text set in jbInit.
  */
 static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  XPscreen screen = null;
  AutoControlPanelSeek panelSeek = null;
  /**
   * Maps each list position (as an Integer) to the XPscreenLayout built for it, so the selected
   * index can be turned back into a layout.
   */
  Map layoutMap = new HashMap();
 
  public XPwScreenLayoutList() {
    panelSeek = new AutoControlPanelSeek(this);
    this.addAncestorListener(panelSeek);
    this.setLayoutOrientation(JList.HORIZONTAL_WRAP);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

  }

  ButtonGroup group = new ButtonGroup();
  DefaultListModel model= new DefaultListModel();
  public void setData(DMObject []objs) {
  }
  
  /**
   * Rebuilds the offered layouts. The "layouts" value is a comma-separated list of property keys,
   * and each key's own value is the layout spec. For example, layouts="layout0,layout1" with
   * layout1="1,1" gives two list entries. Tokens are split on commas and trimmed of surrounding
   * whitespace.
   */
  public void setProperties(Properties properties) {
    final String layoutNamesKey = "layouts";
    String layoutNames = properties.getProperty(layoutNamesKey);
    // The "layouts" property must be present; a null value makes the StringTokenizer constructor
    // throw NullPointerException.
    StringTokenizer tokenizer = new StringTokenizer(layoutNames,",");
    int size = tokenizer.countTokens();
    for(Enumeration enumeration = group.getElements();enumeration.hasMoreElements();) {
      AbstractButton button = (AbstractButton) enumeration.nextElement();
      group.remove(button);
    }
    int listCounter = 0;
    if(model.size()>0) model.clear();
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken().trim();
      String layoutSpec = properties.getProperty(token);
      XPscreenLayout layout = new XPscreenLayout(layoutSpec);
      // The button is only a vehicle for producing an icon. Only its icon is stored in the list
      // model; the button itself is not added to the group or kept.
      AbstractButton button = new JToggleButton(layout);
      button.putClientProperty("PTK_ICON_SHAPE", "RECTANGLE");
      button.putClientProperty("PTK_ICON_SIZE", new Dimension(36, 36));
      model.add(listCounter,button.getIcon());
      // The key is the same position the icon was inserted at, so getSelectedIndex() maps straight
      // back to this layout.
      layoutMap.put(new Integer(listCounter),layout);
      listCounter++;
    }
    this.setModel(model);
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {}
  public void setScreen(XPscreen screen) {
    this.screen = screen;
  }
  public void setControlArea(XPcontrolArea ca) {}

  private void jbInit() throws Exception {
    this.setMinimumSize(new Dimension(0, 0));
    this.setOpaque(true);
    this.setPreferredSize(new Dimension(0, 0));
    this.setToolTipText(res.getString("Screen_Layout_Selection_"));
    this.setVerifyInputWhenFocusTarget(true);
    // -1 sizes cells from their renderer instead of a fixed width.
    this.setFixedCellWidth( -1);
    // At most one layout is chosen at a time.
    this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // With HORIZONTAL_WRAP, a non-positive row count lets the list fit as many cells per row as
    // the width allows.
    this.setVisibleRowCount( -1);//AS ROWS NEED
    this.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        this_valueChanged(e);
      }
    });
  }

  /**
   * Applies the newly selected layout to the screen. When the selection is cleared the index is
   * -1, the map lookup returns null, and setTargetLayout does nothing.
   */
  void this_valueChanged(ListSelectionEvent e) {
		    XPutil.getLogger().log(Level.FINEST, "Start <XPwScreenLayoutList> " + Tid.newTid());
    setTargetLayout((XPscreenLayout) layoutMap.get(new Integer(this.getSelectedIndex())));
		    XPutil.getLogger().log(Level.FINEST, "End <XPwScreenLayoutList> ");
		    Tid.popTID();
 }

 /**
  * No effect until setScreen has supplied a screen; a null layout is ignored. Revalidate follows
  * setLayout so the screen is laid out again with the new layout.
  */
 private void setTargetLayout(XPscreenLayout layout) {
	 if (screen != null) {
	    if(layout != null){
		     screen.setLayout(layout);
		     screen.revalidate();
	      }
	    }
 }

 /**
  * True when the selected layout equals the screen's current layout by equals(). This needs a
  * selection and a screen; without them layout or screen is null here.
  */
 public boolean isSyncWScreen() {
	XPscreenLayout layout = (XPscreenLayout) layoutMap.get(new Integer(this.getSelectedIndex()));
	XPscreenLayout screenLayout =(XPscreenLayout) screen.getLayout();
	if (layout.equals(screenLayout)){
		return true;
	}
	return false;
}

}
