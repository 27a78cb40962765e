/*
 * Compact frame-position control: the slice scroll bar fills the centre and a slice text field
 * sits to its east. Capable lookups go through the panelSeek created in the constructor and
 * registered as this component's ancestor listener. setScreen attaches viewPortListener to the
 * screen, while selection changes have no effect here.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;

public class XPwViewFrames2 extends JComponent implements CapableListener {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    XPwSliceScrollBar sliceScroll = new XPwSliceScrollBar();
    XPwSliceTextField2 sliceTextField = new XPwSliceTextField2();
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;

    public XPwViewFrames2() {
        // panelSeek must be assigned before any screen event arrives, since viewPortListener
        // dereferences it without a check.
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(DMObject objs[]) {}

    private void jbInit() throws Exception {
        sliceScroll.setRequestFocusEnabled(false);
        sliceScroll.setToolTipText(res.getString("Select_Frame_"));
        sliceTextField.setToolTipText(res.getString("Current_Frame_"));
        // Horizontal gap of 5 pixels between the scroll bar and the text field.
        this.setLayout(new BorderLayout(5, 0));
        this.add(sliceScroll, BorderLayout.CENTER);
        this.add(sliceTextField, BorderLayout.EAST);
    }

    @Override
	public void setProperties(Properties properties) {}

    @Override
	public void selectionChanged(JComponent oldPort, JComponent newPort) {
    }

    @Override
	public void setScreen(XPscreen screen) {
        // screen must not be null; it is dereferenced immediately to register the listener.
        this.screen = screen;
        screen.addPropertyChangeListener(viewPortListener);
    }

    @Override
	public void setControlArea(XPcontrolArea ca) {}

    int maxFrame = 0;
    int currentIndex;

    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
        @Override
		public void propertyChange(PropertyChangeEvent evt) {
            // Only "data_changed" events proceed; the listener returns early when panelSeek finds
            // no FramePositioningCapable, or when the frame count and index equal maxFrame and
            // currentIndex.
            if (evt.getPropertyName() == "data_changed") {
                FramePositioningCapable fp = (FramePositioningCapable)
                    panelSeek.getCapable(
                        FramePositioningCapable.class.getName());
                if (fp == null) {
                    return;
                }
                if (fp.getNumFrames() == maxFrame &&
                    fp.getFrameIndex() == currentIndex) {
                    return;
                }
            }
        }
    };

}
