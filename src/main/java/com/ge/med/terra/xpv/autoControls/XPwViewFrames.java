/*
 * Shows the frame position of the viewport selected on the screen: a "from [current] to [max]" row
 * on top, a slice scroll bar in the middle and a "Total N )" row at the bottom right. The frame
 * count comes from the FramePositioningCapable that panelSeek finds. updateScrollBar copies that
 * count into both count labels and caches it together with the current index. It runs on each
 * selection change, once when setScreen is called, and on screen "data_changed" events whose count
 * or index differs from the cached values.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class XPwViewFrames extends JComponent implements CapableListener {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    JLabel toLabel = new JLabel();
    XPwSliceScrollBar sliceScroll = new XPwSliceScrollBar();
    JLabel maxSlice = new JLabel();
    JLabel totalSlice = new JLabel();
    JLabel fromLabel = new JLabel();
    JLabel totalRightParenthesisLabel = new JLabel();
    XPwSliceTextField slice = new XPwSliceTextField();

    JLabel totalLabel = new JLabel();
    XPscreen screen = null;
    /**
     * Created in the constructor with this component and registered as its ancestor listener;
     * every capable lookup in this class goes through it.
     */
    AutoControlPanelSeek panelSeek = null;

    public XPwViewFrames() {
        // panelSeek has to be assigned here, because updateScrollBar and viewPortListener
        // dereference it without a null check.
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
        toLabel.setText(res.getString("to"));
        // updateScrollBar overwrites both count labels with the capable's frame count once a
        // FramePositioningCapable is found.
        maxSlice.setText("36"); //$NON-NLS-1$
        totalSlice.setText("80"); //$NON-NLS-1$
        fromLabel.setText(res.getString("from"));
        fromLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        fromLabel.setHorizontalAlignment(SwingConstants.CENTER);
        totalRightParenthesisLabel.setText(")"); //$NON-NLS-1$
        totalLabel.setText(res.getString("_Total_"));
        sliceScroll.setRequestFocusEnabled(false);
        sliceScroll.setToolTipText(res.getString("Select_Frame_"));
        slice.setToolTipText(res.getString("Current_Frame_"));
        slice.setColumns(3);

        this.setLayout(new BorderLayout());
        // A null background makes this component, and the panels below that do the same, take the
        // background of their parent.
        this.setBackground(null);

        JPanel top = new JPanel();
        top.setBackground(null);
        top.add(fromLabel);
        top.add(slice);
        top.add(toLabel);
        top.add(maxSlice);
        this.add(top, BorderLayout.NORTH);

        JPanel sliceScrollP = new JPanel(new BorderLayout());
        sliceScrollP.setBackground(null);
        // Five-pixel left and right inset, so the scroll bar does not touch the component's edges.
        sliceScrollP.setBorder(new EmptyBorder(0, 5, 0, 5));
        sliceScrollP.add(sliceScroll, BorderLayout.NORTH);
        this.add(sliceScrollP);

        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.setBackground(null);

        JPanel botright = new JPanel();
        botright.setBackground(null);
        botright.add(totalLabel);
        botright.add(totalSlice);
        botright.add(totalRightParenthesisLabel);
        bottomPanel.add(botright, BorderLayout.EAST);

        this.add(bottomPanel, BorderLayout.SOUTH);

    }

    @Override
	public void setProperties(Properties properties) {}

    @Override
	public void selectionChanged(JComponent oldPort, JComponent newPort) {
        updateScrollBar();
    }

    @Override
	public void setScreen(XPscreen screen) {
        // screen must not be null, since it is dereferenced at once; the labels are filled here so
        // they need not wait for the first screen event.
        this.screen = screen;
        screen.addPropertyChangeListener(viewPortListener);
        updateScrollBar();
    }

    @Override
	public void setControlArea(XPcontrolArea ca) {}

    /**
     * Cache of the values written by the last updateScrollBar call: maxFrame starts at 0, and
     * currentIndex holds the one-based frame number.
     */
    int maxFrame = 0;
    int currentIndex;

    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
        @Override
		public void propertyChange(PropertyChangeEvent evt) {
            // Only "data_changed" events are handled; the refresh is skipped when no capable is
            // found or when the frame count and index equal the cached maxFrame and currentIndex.
            if (evt.getPropertyName() == "data_changed") {
                FramePositioningCapable fp = (FramePositioningCapable)
                    panelSeek.getCapable(
                        FramePositioningCapable.class.getName());
                if (fp == null || (fp.getNumFrames() == maxFrame &&
                    fp.getFrameIndex() == currentIndex)) {
                    return;
                }
                updateScrollBar();
            }
        }
    };

    /**
     * Returns without touching labels or cache when panelSeek finds no FramePositioningCapable.
     * Example: a capable with 80 frames at index 4 sets maxFrame to 80, currentIndex to 5, and
     * both count labels to "80".
     */
    private void updateScrollBar() {
        FramePositioningCapable fp = (FramePositioningCapable)
                                     panelSeek.getCapable(
                                         FramePositioningCapable.class.getName());
        if (fp == null) {
            return;
        }

        maxFrame = fp.getNumFrames();
        // Stored one-based, so frame index 0 becomes 1.
        currentIndex = fp.getFrameIndex()+1;

        maxSlice.setText(Integer.toString(fp.getNumFrames()));
        totalSlice.setText(Integer.toString(fp.getNumFrames()));
        maxSlice.repaint();
        totalSlice.repaint();
    }

}
