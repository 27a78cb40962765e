package com.ge.med.terra.xpv.ui;

import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.util.DTPicture;
import com.ge.med.terra.xpv.util.ListTransferHandler;

import java.awt.Color;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A small picture of a screen: one cell a port, laid out as the screen is. A port dragged onto a
 * cell (from another cell or from the list of loaded ports) is switched with the port there.
 */
public class DragDropScreenPanel extends JPanel
{
    XPscreen screen_ = null;
    ListTransferHandler handler_ = new ListTransferHandler();

    ContainerListener portsChanged_ = new ContainerListener() {
            public void componentAdded(ContainerEvent e) {
                updateCells();
            }

            public void componentRemoved(ContainerEvent e) {
                updateCells();
            }
        };

    public DragDropScreenPanel()
    {
        setOpaque(false);
    }

    public void setScreenToControl(XPscreen screen)
    {
        if (screen_ != null) {
            screen_.removeContainerListener(portsChanged_);
        }
        screen_ = screen;
        handler_.setPanel(screen);
        screen.addContainerListener(portsChanged_);
    }

    /**
     * Lays the cells out as the screen is, one for each port it shows.
     */
    public void setLayout(XPscreenLayout layout)
    {
        super.setLayout(layout);
        removeAll();
        for (int i = 0; i < layout.getNoOfPorts(); i++) {
            DTPicture cell = new DTPicture();
            cell.setPortNo(i);
            cell.setTransferHandler(handler_);
            cell.setBorder(BorderFactory.createLineBorder(Color.gray));
            add(cell);
        }
        updateCells();
        revalidate();
        repaint();
    }

    /**
     * Each cell shows its port, dark when the port is empty.
     */
    void updateCells()
    {
        for (int i = 0; i < getComponentCount(); i++) {
            DTPicture cell = (DTPicture)getComponent(i);
            JComponent port = (screen_ == null) ? null : screen_.getPort(i);
            cell.setEmpty(port == null || port instanceof XPscreen.EmptyPort);
            cell.setJComponet(port);
        }
    }
}
