package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.idc.XpSelection;
import com.ge.med.idc.Selectable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A class that notifies mouse selection events on XpMultiPortGrid and XpPort.
 */
public class MultiPortSelector extends MouseAdapter implements XpSelection.SelectionListener {
    private JComponent _target = null;
	// used for differentiating single mouse_click from double click
    private Timer timer = null;
    /**
     * Window after a click in which a further click replaces the pending single-click event.
     */
    private int DEFAULT_DELAY_MS = 500; // 500 ms.


    /**
     * Set target that required selection event.
     */
    public void setTarget(JComponent target) {
        _target = target;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Interface overrides...
    public void mouseClicked(Object source, int clickCount) {
        // do nothing.
        return;
    }


    /**
     * Notify the port has been selected.
     */
    public void mouseClicked(MouseEvent e) {
        // A single click is not reported at once. The timer reports count 1 after DEFAULT_DELAY_MS
        // unless a second click stops it first.
        if (e.getClickCount() == 1) {
            // process single clicks... for rubber band selector.
            // if one of the port, else select the whole grid
            startTimer(1);
        } else if (e.getClickCount() == 2) {
            // Cancel the pending single-click timer so only the double click is reported, again
            // after the delay.
            timer.stop();
            startTimer(2);
        } else {
            // Three or more clicks are reported at once, always as count 3.
            timer.stop();
            mouseClicked(_target, 3);
        }

    }


    public void mousePressed(MouseEvent e) {
        // Pressing selects the target immediately, independent of the click timer.
        if (_target instanceof Selectable) {
            ((Selectable) _target).setSelected(true);
        }

        super.mousePressed(e);
    }


    // starts generating events.
    private void startTimer(final int clickCount) {
        timer = new javax.swing.Timer(DEFAULT_DELAY_MS, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mouseClicked(_target, clickCount);
            }
        });

        // set repeat state.
        timer.setRepeats(false);
        // With repeats off, each timer reports its click count once.
        timer.start();
    }
}
