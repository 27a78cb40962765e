package com.ge.med.terra.xpv.util;

import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

/**
 * Moves ports of a screen by drag and drop. A drag starts in the list of loaded ports (whose items
 * name a port, alone or as the second element of an Object[]) or in a cell of the screen preview
 * (a DTPicture), and carries the number of the port; a drop on a cell switches that port with the
 * cell's.
 */
public class ListTransferHandler extends TransferHandler
{
    XPscreen screen_ = null;

    public void setPanel(XPscreen screen)
    {
        screen_ = screen;
    }

    public int getSourceActions(JComponent c)
    {
        return COPY_OR_MOVE;
    }

    /**
     * The port number as text, or null when the source names no port of the screen.
     */
    protected Transferable createTransferable(JComponent c)
    {
        int port = -1;
        if (c instanceof DTPicture) {
            port = ((DTPicture)c).getPortNo();
        } else if (c instanceof JList && screen_ != null) {
            Object v = ((JList)c).getSelectedValue();
            if (v instanceof Object[]) {
                v = ((Object[])v)[1];
            }
            JComponent[] ports = screen_.getAllPorts();
            for (int i = 0; v != null && i < ports.length; i++) {
                if (v.toString().equals(ports[i].getName())) {
                    port = i;
                    break;
                }
            }
        }
        return (port < 0) ? null : new StringSelection(Integer.toString(port));
    }

    public boolean canImport(JComponent c, DataFlavor[] flavors)
    {
        if (!(c instanceof DTPicture)) {
            return false;
        }
        for (int i = 0; i < flavors.length; i++) {
            if (DataFlavor.stringFlavor.equals(flavors[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean importData(JComponent c, Transferable t)
    {
        if (screen_ == null || !canImport(c, t.getTransferDataFlavors())) {
            return false;
        }
        try {
            int from = Integer.parseInt((String)t.getTransferData(DataFlavor.stringFlavor));
            int to = ((DTPicture)c).getPortNo();
            if (from < 0 || from >= screen_.getNumPorts() || to < 0 || to >= screen_.getNumPorts()) {
                return false;
            }
            if (from != to) {
                screen_.switchPort(from, to);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
