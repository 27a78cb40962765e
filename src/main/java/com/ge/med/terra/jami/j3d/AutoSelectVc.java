/*
 * An overlay placed inside a T3DComponent that turns a mouse press into a seeded region growth. On
 * press it maps the click to voxel coordinates, hands the parent's short volume to a
 * ProgressiveAutoSelect and runs the growth on a new thread, while a 100 ms Swing Timer calls
 * actionPerformed to push each new segmentation to the parent's VrCapable. The first result of a
 * drag is applied and later ones are unioned into it. Release stops the timer, asks the growth to
 * stop, takes one last result and resets the first-time flag. main builds a two-viewport demo
 * around it.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3i;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.MouseInputListener;

public class AutoSelectVc extends XpVisualComponent implements MouseInputListener, ActionListener {
    public AutoSelectVc() {
        setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Reports every point as inside, so hit-testing selects this component wherever it is tested.
     */
    public boolean contains(int x, int y) {
        return true;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    Thread growingThread;
    boolean growing;
    private XjVolumeInfo volume;
    private int[] dims;

    /**
     * One bit per position within a byte, indexed by the low three bits of a voxel offset.
     */
    static final byte[] MASK = new byte[] {1, 2, 4, 8, 16, 32, 64, (byte) 0x80};

    static private void setMask(int[] position, int[] dims, byte[] mask) {
        // Offset is x + y*dx + z*dx*dy; with dims {4,4,4} and position {1,2,3} it is 57, giving
        // byte 57>>3 = 7 and bit MASK[57&7] = 2.
        int off = position[0] + position[1]*dims[0] + position[2]*dims[0]*dims[1];
        mask[off >> 3] |= MASK[off & 0x07];
    }

    ProgressiveAutoSelect pas = new ProgressiveAutoSelect();
    private Timer updateTimer;

    public void mousePressed(MouseEvent e) {
        final Container parent = getParent();
        VrCapable vrc = null;
        T3DComponent tc = null;
        if (parent instanceof com.ge.med.terra.jami.j3d.T3DComponent) {
            tc = (T3DComponent) parent;
            vrc = (VrCapable) tc.getCapable("com.ge.med.terra.jami.capable.VrCapable");
        }
        // Nothing happens unless the parent is a T3DComponent that offers a VrCapable.
        if (vrc == null) return;
        vrc.setSegmentationVisible(true);
        vrc.setSegmentationColorMap(new int[] {new Color(0, 200, 0, 100).getRGB(), 0});

        volume = tc.getVolume();
        if (volume == null) return;
        dims = volume.getVolumeDimensions(null);

        // The cast assumes a J3DVolumeModel holding a JVolume.LinearShort; any other model throws
        // ClassCastException.
        final JVolume.LinearShort jvol = (JVolume.LinearShort) ((J3DVolumeModel) tc.getVolumeModel()).j_vol;

        pas.setData(jvol.volume, jvol.PAD, dims);
        System.out.println("volume padding = " + jvol.PAD);

        double[] seed = new double[3];
        System.out.println(e.getPoint());
        // getVolumeCoords fills seed; a null result means the click did not land on the volume, so
        // no growth starts.
        double[] result = vrc.getVolumeCoords(e.getX(), e.getY(), seed);
        if (result == null) return;

        System.out.println("volume = " + seed[0] + ", " + seed[1] + ", " + seed[2]);
        // Rounding to the nearest voxel, so 12.6 becomes 13.
        final int x = (int) Math.round(seed[0]);
        final int y = (int) Math.round(seed[1]);
        final int z = (int) Math.round(seed[2]);

        // Seeds outside the volume dimensions are ignored.
        if (x < 0 || x >= dims[0] || y < 0 || y >= dims[1] || z < 0 || z >= dims[2]) return;
        (new Thread() {
            public void run() {
                pas.execute(new JnVector3i(x, y, z));
            }
        }).start();
        // The timer is created once and reused on later presses, with this component as its
        // listener.
        if (updateTimer == null) {
            updateTimer = new Timer(100, this);
        }
        updateTimer.start();

    }

    public void mouseReleased(MouseEvent e) {
        growing = false;
        // The timer is stopped first so no tick overlaps the final poll; that poll runs only if a
        // press actually started the timer.
        boolean wasRunning = updateTimer != null && updateTimer.isRunning();
        if (wasRunning) updateTimer.stop();
        pas.requestStop();
        if (wasRunning) actionPerformed(null);
        // The next press starts again with applySegmentation instead of union.
        notFirstTime = false;
    }

    public static void main(String args[]) {
        final JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JPanel main = new JPanel(new BorderLayout());

        final T3DViewport vp = new T3DViewport();
        vp.setRenderStyle("REFORMAT");
        vp.setPreferredSize(new Dimension(512, 512));

        final AutoSelectVc asv = new AutoSelectVc();
        vp.getT3DComponent().add(asv);
        JPanel vpp = new JPanel(new GridLayout(1, 0));
        vpp.add(vp);

        final T3DViewport vp2 = new T3DViewport();
        vp2.setPreferredSize(new Dimension(512, 512));
        vpp.add(vp2);
        main.add(vpp);

        JPanel control1 = new JPanel();

        final JComboBox rsBox = new JComboBox(vp.getSupportedRenderStyles());
        control1.add(rsBox);

        final JToggleButton tgB = new JToggleButton("AutoSelect", true);
        tgB.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    AbstractButton b = (AbstractButton) e.getSource();
                    asv.setVisible(b.isSelected());
                }
            }
        );

        rsBox.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    vp.setRenderStyle((String) rsBox.getSelectedItem());
                }
            }
        );
        control1.add(tgB);

        JButton restoreButton = new JButton("Restore");
        restoreButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    VrCapable vrc = (VrCapable) vp.getCapable("com.ge.med.terra.jami.capable.VrCapable");
                    if (vrc != null) {
                        vrc.clearSegmentation();
                        vrc.setSegmentationVisible(false);
                    }
                }
            }
        );
        control1.add(restoreButton);

        main.add(control1, BorderLayout.SOUTH);

        f.setContentPane(main);
        f.pack();
        f.setVisible(true);

        DMSession dms = new DMSession("file", args[0], null);
        // The first related series is used; an empty result would throw
        // ArrayIndexOutOfBoundsException.
        final XjVolume volume = DMVolume.buildVolume("DMObjectVolume", new Object[] {dms.getRelated("series")[0]});

        // The volume is set on the event thread, and the second viewport then takes the first
        // viewport's volume model.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    vp.setVolume(volume);
                    vp2.setVolumeModel(vp.getVolumeModel());
                }
            }
        );
    }

    protected byte[] getSegmentation() {
        return pas.retrieveSegmentation();
    }

    boolean notFirstTime = false;

    public void actionPerformed(ActionEvent e) {
        // Also called from mouseReleased with a null event; the cast assumes the parent is a
        // T3DComponent.
        T3DComponent tc = (T3DComponent) getParent();
        VrCapable vrc = (VrCapable) tc.getCapable("com.ge.med.terra.jami.capable.VrCapable");
        if (vrc == null) return;

        // The check and the retrieval run together while holding the lock on pas.
        synchronized(pas) {
            if (pas.hasNewSegmentation()) {
                // Later batches are unioned so the segmentation builds up across the timer ticks
                // of one drag.
                if (notFirstTime) {
                    vrc.union(pas.retrieveSegmentation());
                } else {
                    notFirstTime = true;
                    vrc.applySegmentation(pas.retrieveSegmentation());
                }
            }
        }
    }
}
