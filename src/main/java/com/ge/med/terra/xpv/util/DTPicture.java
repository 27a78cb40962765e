/*
 * Shows the "ICON" client property of a wrapped JComponent, scaled to fit and centred on a filled
 * background, and acts as a drag source and clipboard source for itself. It listens to its own
 * mouse events: a press is remembered, a drag past five pixels starts a drag export and a click
 * copies to the system clipboard, both through the TransferHandler installed on the component. The
 * wrapped component is only read for its icon, and the empty flag only changes the background
 * colour.
 */
package com.ge.med.terra.xpv.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

/**
 * This class represents a JComponent which can have another JComponent inside of it
 * and paints that component's "ICON" client property.
 * It supports drag and drop and clipboard copy through its transfer handler.
 *
 */
public class DTPicture extends JComponent implements MouseMotionListener, MouseListener {
    /**
     * The press that may start a drag; cleared on release, on click and once a drag export begins,
     * so each press starts at most one drag.
     */
    private MouseEvent firstMouseEvent = null;
    /**
     * Only stored and returned here; -1 until setPortNo is called.
     */
    private int portNo = -1;
    private boolean empty = false;
    JComponent sub = null;
    
    public DTPicture() {
        init();
    }
    
    public JComponent getComponent() {
        return sub;
    }
    
    public void setComponent(JComponent comp) {
        sub = comp;
    }
    
    public void setEmpty(boolean empty) {
        this.empty=empty;
    }
    
    public boolean getEmpty() {
        return empty;
    }
    
    /**
     * Returns the wrapped component's "ICON" client property, or null when there is no wrapped
     * component or it has no icon.
     */
    public ImageIcon getImage() {
        if ( sub == null)
            return null;
        ImageIcon img = (ImageIcon)sub.getClientProperty("ICON");
        if ( img == null )
            return null;
        else
            return (img);
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    public DTPicture(JComponent sub) {
        this.sub = sub;
        init();
    }
    
    public void setPortNo(int n) {
        this.portNo = n;
    }

    public int getPortNo() {
        return(this.portNo);
    }

    /**
     * Registers the picture as its own mouse and motion listener, so the handlers below see events
     * on this picture only.
     */
    private void init() {
        this.setPreferredSize(new Dimension(125,125));
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }

    /**
     * Copies through whatever TransferHandler the source component has, so that handler decides
     * what is put on the clipboard.
     */
    public void mouseClicked(MouseEvent e) {
        JComponent c = (JComponent)e.getSource();
        TransferHandler handler = c.getTransferHandler();
        handler.exportToClipboard(c, Toolkit.getDefaultToolkit().getSystemClipboard(), TransferHandler.COPY);
        firstMouseEvent = null;
        return;
    }

    /**
     * Unlike setComponent, this repaints so the new icon shows at once.
     */
    public void setJComponet(JComponent sub) {
        this.sub = sub;
        repaint();
    }

    public void mousePressed(MouseEvent e) {
        firstMouseEvent = e;
    }

    public void mouseDragged(MouseEvent e) {
        if (firstMouseEvent != null) {
            e.consume();
            int dragAction = 0;
            int ctrlMask = InputEvent.CTRL_DOWN_MASK;
            // Holding Ctrl makes the drag a copy; otherwise it is offered as a move.
            if((e.getModifiersEx() & ctrlMask)==ctrlMask) {
                dragAction = TransferHandler.COPY;
            } else {
                dragAction = TransferHandler.MOVE;
            }            
            int dx = Math.abs(e.getX() - firstMouseEvent.getX());
            int dy = Math.abs(e.getY() - firstMouseEvent.getY());
            // The five-pixel threshold on either axis keeps small jitter during a click from
            // starting a drag; the stored press event is passed so the drag starts where the
            // button went down.
            if (dx > 5 || dy > 5) {
                JComponent c = (JComponent)e.getSource();
                TransferHandler handler = c.getTransferHandler();
                handler.exportAsDrag(c, firstMouseEvent, dragAction);
                firstMouseEvent = null;
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        firstMouseEvent = null;
    }
    
    public void mouseMoved(MouseEvent e) {
    }
    
    
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        if ( this.empty == true )
            g2d.setColor(Color.black);
        else
            g2d.setColor( UIManager.getColor("P9") );
        Image image = null;
        if ( sub != null ) {
            ImageIcon img = (ImageIcon)sub.getClientProperty("ICON");
            if ( img != null )
                image = img.getImage();
        }
        // Scaling keeps the aspect ratio. Example: a 200x100 component and a 400x400 image give
        // scalex 0.5 and scaley 0.25; the smaller 0.25 is used for both and fitx stays true.
        if ( image != null  ) {
            float scalex = ((float)this.getWidth())/image.getWidth(this);
            float scaley = ((float)this.getHeight())/image.getHeight(this);
            boolean fitx = true;
            if ( scalex > scaley )
                scalex = scaley;
            else {
                scaley = scalex;
                fitx = false;
            }
            g2d.scale(scalex, scaley);
            // In scaled space the fill size is the component size divided by the scale (800x400 in
            // the example), so the background covers the whole component.
            g2d.fillRect(0,0,(int)(this.getWidth()/scalex),(int)(this.getHeight()/scaley));
            if ( fitx == true ) {
                float xdw = this.getWidth()/scalex;
                // Centres horizontally: (800 - 400) / 2 = 200 scaled units, which is 50 pixels on
                // screen; the else branch centres vertically in the same way.
                g2d.drawImage(image,((int)xdw-image.getWidth(this))/2, 0, this);
            } else {
                float ydw = this.getHeight()/scaley;
                g2d.drawImage(image,0,((int)ydw-image.getHeight(this))/2,this);
            }
        }
        else {
            g2d.fillRect(0,0,this.getWidth(),this.getHeight());
        }
    }
    
    
}
