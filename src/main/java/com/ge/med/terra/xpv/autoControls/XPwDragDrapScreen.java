/*
 * A titled panel previews the current screen's layout at the top and lists the screen's loaded
 * ports below, and list items can be dragged through a ListTransferHandler tied to the screen.
 * setScreen moves a property listener, a container listener and a resize listener from any
 * previous screen to the new one. Layout or data events reapply the layout to the preview and
 * rebuild the list. Port additions and removals rebuild the list, and screen resizes redo the
 * padding that keeps the preview at the screen's aspect ratio.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.ui.DragDropScreenPanel;
import com.ge.med.terra.xpv.ui.TitlePanel;
import com.ge.med.terra.xpv.util.ListTransferHandler;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class XPwDragDrapScreen extends TitlePanel implements CapableListener{

   static ResourceBundle res = XPutil.getLocalResourceBundle("com.ge.med.terra.xpv.autoControls.UIRes");

   XPscreen screen = null;
   AutoControlPanelSeek panelSeek = new AutoControlPanelSeek(this);
   ListTransferHandler transferHandler = new ListTransferHandler();
   DefaultListModel contentModel = new DefaultListModel();

   // UI elements
   static Font dialogFont = new Font("Dialog", Font.BOLD, 13);

   JLabel scrnContentLabel = new JLabel();
   JLabel portListLabel = new JLabel();
   DragDropScreenPanel screenContent = new DragDropScreenPanel();
   JList portList = new JList();
   JScrollPane jScrollPane = new JScrollPane();
   JPanel topPanel = new JPanel(new BorderLayout());
   JPanel mainPanel = new JPanel(new BorderLayout());

   public XPwDragDrapScreen() {
      addAncestorListener(panelSeek);
      try {
         jbInit();
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }

      // Dragging from the port list goes through transferHandler, whose target is set to the
      // screen in setScreen.
      portList.setDragEnabled(true);
      portList.setTransferHandler(transferHandler);
   }

   private void jbInit() throws Exception {

      this.setLayout(new BorderLayout(2, 2));
      setTitle("Screen Content");

      scrnContentLabel.setFont(dialogFont);
      scrnContentLabel.setHorizontalAlignment(SwingConstants.CENTER);
      scrnContentLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      scrnContentLabel.setText(res.getString("Current_Screen_"));

      // Fixed at 50 by 50 pixels; calcScreenSize pads inside this box to match the screen's shape.
      screenContent.setMaximumSize(new Dimension(50,50));
      screenContent.setMinimumSize(new Dimension(50,50));
      screenContent.setPreferredSize(new Dimension(50,50));

      portListLabel.setFont(dialogFont);
      portListLabel.setHorizontalAlignment(SwingConstants.CENTER);
      portListLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      portListLabel.setText(res.getString("Loaded_Port_"));

      portList.setModel(contentModel);
      portList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane.setMinimumSize(new Dimension(100,150));
      jScrollPane.setPreferredSize(new Dimension(300,150));
      jScrollPane.getViewport().add(portList);
      jScrollPane.setBorder(new EmptyBorder(0,2,2,2));

      topPanel.add(scrnContentLabel, BorderLayout.NORTH);
      topPanel.add(screenContent, BorderLayout.CENTER);
      mainPanel.add(portListLabel, BorderLayout.NORTH);
      mainPanel.add(jScrollPane, BorderLayout.CENTER);

      this.add(topPanel, BorderLayout.NORTH);
      this.add(mainPanel, BorderLayout.CENTER);
   }

   // Reset the screen content
   public void setScreen(XPscreen screen) {
      if (this.screen != null) {
         this.screen.removePropertyChangeListener(viewPortListener);
         this.screen.removeContainerListener(containerListener);
         this.screen.removeComponentListener(sizeListener);
      }
      this.screen = screen;
      // Runs before the new listeners are added. If the preview has not been laid out yet, its
      // bounds are zero and no padding is set until the screen is resized.
      calcScreenSize();
      screenContent.setScreenToControl(screen);
      transferHandler.setPanel(screen);
      // screen must not be null. The three listeners are moved from any previous screen.
      screen.addPropertyChangeListener(viewPortListener);
      screen.addContainerListener(containerListener);
      screen.addComponentListener(sizeListener);

      setTargetLayout(screen.getScreenLayout());
   }

   // Apply the screen layout and refresh the port list
   private void setTargetLayout(XPscreenLayout layout) {
      screenContent.setLayout(layout);
      // Every layout change also rebuilds the port list.
      getUpdatedPortList();
   }

  // Pad the preview so it keeps the screen's aspect ratio
  private void calcScreenSize() {
    Rectangle sRect = screen.getBounds();
    Rectangle iRect = screenContent.getBounds();
    int offset;
    if (iRect.width == 0 || iRect.height == 0 ||
        sRect.width == 0 || sRect.height == 0) return;
    // Cross-multiplying compares the aspect ratios without floating point. Example: a 50 by 50
    // preview for a 1280 by 1024 screen compares 51200 against 64000. It therefore pads vertically
    // with (50 - 50*1024/1280)/2 = 5 pixels at top and bottom, leaving a 50 by 40 area in the
    // screen's 5:4 shape.
    if (iRect.width * sRect.height  > iRect.height * sRect.width) {
      //pad horizontally
      offset = (iRect.width - iRect.height * sRect.width / sRect.height) / 2;
      screenContent.setBorder(new EmptyBorder(0, offset, 0, offset));

    }
    else {
      //pad vertically
      offset = (iRect.height - iRect.width * sRect.height / sRect.width) / 2;
      screenContent.setBorder(new EmptyBorder(offset, 0, offset, 0));
    }

  }

   // Listen to the size change event
   private ComponentListener sizeListener = new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
         calcScreenSize();
      }
   };

   // Listen for data or layout changes on the screen
   private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
         if (evt.getPropertyName() == "data_changed" || evt.getPropertyName() == "layout_changed") {
            setTargetLayout(screen.getScreenLayout());
         }
      }
   };

   // Listen to the port change event when port is added or removed
   private ContainerListener containerListener = new ContainerListener() {
      public void componentAdded(ContainerEvent e) {
         getUpdatedPortList();
      }

      public void componentRemoved(ContainerEvent e) {
         getUpdatedPortList();
      }
   };

    // Refresh the loaded port information 
    private void getUpdatedPortList() {
        // Before setScreen there is no screen, and the list is left as it is.
        if (screen == null) return;
        JComponent[] comps = screen.getAllPorts();
        
        contentModel.clear();
        int count = 0;
        
        for (int i = 0; i < comps.length; i++) {
            // A port counts as named unless its name is null or a single space; named ports are
            // listed even if they are empty ports.
            if (comps[i].getName() != null && !comps[i].getName().equals(" ")) {
                // portNo is the index in getAllPorts, while count is the list position, and they
                // differ once a port has been skipped. Example: ports [A, unnamed empty port,
                // unnamed port] give A with portNo 0 and NoName1 with portNo 2.
                listContent ls = new listContent(i, comps[i].getName());
                // Named and unnamed ports are both stored as a bare listContent.
                contentModel.add(count, ls);
                count++;
                
            } else if (!(comps[i] instanceof XPscreen.EmptyPort)) {
                listContent ls = new listContent(i, "NoName" + count);
                // The generated name is written back to the port, so later refreshes treat it as
                // named and keep that name even if positions shift.
                comps[i].setName("NoName" + count);
                contentModel.add(count, ls);
                count++;
            }
        }
        portList.setModel(contentModel);
        portList.repaint();
    }
    
    // Plot the port list content
    class listContent implements Icon {
        int portNo = -1;
        String portName;
        final int iconSize = 24;
        
        listContent(int portNo, String name) {
            this.portNo = portNo;
            portName = name;
        }
        
        public String toString() {
           return portName;
        }
        
        // paint the specific image position onto the item
        public void paintIcon(Component c, Graphics g, int x, int y) {
           paintIcon(iconSize, iconSize, g, x, y);
       }
       
        // paint the image at a specific size
       public void paintIcon(int w, int h, Graphics g, int offx, int offy) {
          // Reads the outer screen field, so painting requires setScreen to have been called.
          screen.getScreenLayout().paintIcon(w, h, g, offx, offy, portNo);
       }
        
        public int getIconWidth() {
            return iconSize;
        }
        
        public int getIconHeight() {
            return iconSize;
        }
    }

   public void setProperties(Properties properties) {
   }

   public void selectionChanged(JComponent oldPort, JComponent newPort) {
   }

   public void setControlArea(XPcontrolArea ca) {
   }
}
