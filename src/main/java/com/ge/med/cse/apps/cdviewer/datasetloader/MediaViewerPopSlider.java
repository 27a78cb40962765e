/*
 * Pop-up panel whose vertical slider both follows and drives the frame index of a
 * FramePositioningCapable port. The slider is inverted: value = frame count − frame index, over
 * the range 1 to frame count, so frame 0 sits at the top. Port "FrameIndex" events update the
 * slider through updateSlider, and slider changes move the port through updatePort. Cine playback
 * disables the panel so that it does not pop up.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpSeriesDisplayer;
import com.ge.med.terra.xpv.onport.XPopPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MediaViewerPopSlider extends XPopPanel implements ActionListener {

    public final static String NO_SKIP_MODE = "NO_SKIP_MODE";
    public final static String SCROLL_VALUE = "SCROLL_VALUE";

    public FramePositioningCapable port;
    /**
     * Mirrors setEnabled so that fire() can skip showing the panel while it is disabled.
     */
    boolean enabled = true;
    /**
     * The timer is single-shot once the constructor calls setRepeats(false). When it fires after
     * 100 ms, actionPerformed re-syncs the slider.
     */
    Timer adjustScrollBar = new Timer(100, this);

    JSlider frameCtl = new JSlider();

    public MediaViewerPopSlider() {
        this.setName("MV_POP_SLIDER");
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        adjustScrollBar.setRepeats(false);
        setStayOnMouseEnter(true);
    }

    private void jbInit() throws Exception {
        setLayout(new BorderLayout());
        frameCtl.setName("MV_Slider");
        frameCtl.setOrientation(JSlider.VERTICAL);
        frameCtl.setOpaque(false);
        add(frameCtl, BorderLayout.CENTER);
        setPreferredSize(new Dimension(30, 300));
        setMinimumSize(new Dimension(20, 150));
        setOpaque(false);
        frameCtl.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                if (e.getSource() == frameCtl) {
                    updatePort();
                }
            }
        });

    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    @Override
    public void fire() {
        if (enabled) {
            super.fire();
        }
    }

    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            if ("FrameIndex".equals(evt.getPropertyName())) {
                updateSlider();
            }
        }
    };

    @Override
    public void setCapable(final Capable capable) {
        if (capable instanceof FramePositioningCapable) {
            port = (FramePositioningCapable) capable;
            updateSlider();
            port.addPropertyChangeListener(viewPortListener);
        }

        // The cine and content listeners are registered even when capable is not a
        // FramePositioningCapable.
        final CineCapable cine = (CineCapable) capable.getCapable(CineCapable.class.getName());
        if (cine != null) {
            cine.addPropertyChangeListener("Cine", new PropertyChangeListener() {
                @Override
                public void propertyChange(final PropertyChangeEvent evt) {
                    // A true "Cine" value disables the panel and false re-enables it. The new
                    // value must be a Boolean.
                    setEnabled(!(Boolean) evt.getNewValue());
                }
            });
        }
        capable.addPropertyChangeListener("CONTENT_CHANGED", new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                final FramePositioningCapable frposCap = (FramePositioningCapable) capable
                        .getCapable(FramePositioningCapable.class.getName());
                // On a content change the slider is set to its maximum, which is the frame 0
                // position. If that changes the value, the resulting change event runs updatePort,
                // which moves the stored port to frame 0.
                final int totalFrame = frposCap.getNumFrames();
                final BoundedRangeModel model = frameCtl.getModel();
                final int newSliderValue = totalFrame;
                // The arguments are value, extent, minimum, maximum and adjusting flag: value
                // totalFrame, extent 0, range 1 to totalFrame, and the current drag state is kept.
                frameCtl.getModel().setRangeProperties(newSliderValue, 0, 1, totalFrame, model.getValueIsAdjusting());
            }
        });

    }

    public void updateSlider() {
        if (port == null) {
            return;
        }
        final int n = port.getNumFrames();
        final BoundedRangeModel model = frameCtl.getModel();
        // Example: 40 frames at index 5 give slider value 35, and index 0 gives 40, the top.
        final int newSliderValue = n - port.getFrameIndex();
        frameCtl.getModel().setRangeProperties(newSliderValue, 0, 1, n, model.getValueIsAdjusting());
    }

    public void updatePort() {
        // Inverse of updateSlider: value 10 of 40 means frame 30. Skipping an equal index stops
        // the loop when updateSlider's own change event comes back here. Relies on setCapable
        // having set port.
        final int id = port.getNumFrames() - frameCtl.getValue();
        if (id != port.getFrameIndex()) {
            port.setFrameIndex(id);
        }
    }

    @Override
    public boolean isSupported(final Capable capable) {
        if (capable instanceof FramePositioningCapable && capable instanceof XpSeriesDisplayer) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        updateSlider();
        adjustScrollBar.stop();
        frameCtl.updateUI();

    }
}
