/*
 * Sets up a 3D viewer mouse configuration by registering five controllers under numbered modes and
 * making mode 5, the trackball, the starting left-button mode. main is a stand-alone demo that
 * shows a 512x512 T3DViewport driven by this controller, with a check box that toggles auto
 * repaint. When given a path argument, it loads a volume from it.
 */
package com.ge.med.terra.xpv.mouseController;

import com.ge.med.idc.XjVolume;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DefaultXPVT3DMouseController extends ConfigurableMouseController {
  // modes: 0 select, 2 pan, 3 zoom, 4 window/level, 5 rotate
  public DefaultXPVT3DMouseController() {
    // Mode numbers follow the list above; mode 1 is not registered here.
    installController(new SelectMouseController(),0);
    installController(new T3DPanMouseController(),2);
    installController(new T3DTrackball(),5);
    installController(new WLMouseController(),4);
    installController(new T3DZoomMouseController(),3);
    // The left button starts on the T3DTrackball registered under 5.
    setLeftMouseButtonMode(5);
  }
  public static void main(String args[]){
    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        JFrame f = new JFrame();
        // Declared final because the check box listener uses it.
        final T3DViewport vp = new T3DViewport();
        vp.setMouseController(new DefaultXPVT3DMouseController());
        vp.setPreferredSize(new Dimension(512,512));
        // Auto repaint starts off, and the check box is created from isAutoRepaint so that it
        // matches.
        vp.setAutoRepaint(false);
        JPanel p = new JPanel(new BorderLayout());
        p.add(vp);
        JCheckBox cb = new JCheckBox("Auto Repaint",vp.isAutoRepaint());
        p.add(cb,BorderLayout.SOUTH);
        cb.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
            vp.setAutoRepaint(((JCheckBox) e.getSource()).isSelected());
          }
        });
        f.setContentPane(p);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.pack();
        f.setVisible(true);
        // With a first argument, a "file" DMSession is opened on that path, and a volume is built
        // from the first object it reports as related under "series", so at least one is expected.
        if (args!=null && args.length>0){
          DMSession dms = new DMSession("file",args[0],null);
          XjVolume volume = DMVolume.buildVolume("DMObjectVolume",new Object[]{dms.getRelated("series")[0]});
          vp.setVolume(volume);
        }

      }
    });
  }

}
