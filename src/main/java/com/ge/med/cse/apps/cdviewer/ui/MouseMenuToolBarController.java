/*
 * Builds one toolbar button for each mouse mode the given CvMouseController supports and keeps the
 * buttons' selected state in step with the mouse mode of the shared CvMouseControlManager. A click
 * goes to actionPerformed, which maps the button's action command back to a mode, moves the
 * selection and sets the manager's mode. A mode change made elsewhere arrives through
 * mouseModeChangeListener and moves the selection the same way. getMouseMenuOptions hands out the
 * buttons in supported-mode order.
 */
package com.ge.med.cse.apps.cdviewer.ui;

import com.ge.med.cse.cvf.controls.CvMouseControlManager;
import com.ge.med.cse.cvf.controls.CvMouseController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;

public class MouseMenuToolBarController implements ActionListener {

	private HashMap<String,Integer> mouseActionCmds = new HashMap<String,Integer>();
	
	final int ICON_SIZE = 20;
	
	List<JButton> mouseMenuOptions = new ArrayList<JButton>();
	
	CvMouseController cvMouseController = null;
	
	/**
	 * This field is static, so every instance shares it; it starts at -1, which has no button, so
	 * the first switch has nothing to deselect.
	 */
	private static int currentSelectedMode = -1;
	
	private CvMouseControlManager mcManager = CvMouseControlManager.getInstance();
	
	private HashMap<Integer, JButton> mouseControllers = new HashMap<Integer, JButton>();
	
	public MouseMenuToolBarController(CvMouseController cvMouseController) {
		this.cvMouseController = cvMouseController;
		try {
			
			// Field initializers run before the constructor body, so the listener is already set
			// here; any exception is ignored and the buttons are still created.
			mcManager.addPropertyChangeListener(mouseModeChangeListener);
		
		} catch (Exception ex) {
			
		}
		createController();
		
	}
	
	public void createController() {
		
		int[] modes = cvMouseController.getSupportedModes();
		
		for (int mode : modes) {
			JButton btn = new JButton();
			
			btn.addActionListener(this);
			btn.setIcon((Icon) cvMouseController.getModeProperty(mode, "icon_property"));
			btn.setToolTipText((String) cvMouseController.getModeProperty(
					mode, "name_property"));
			btn.setActionCommand((String) cvMouseController.getModeProperty(
					mode, "name_property"));
			btn.setName((String) cvMouseController.getModeProperty(
					mode, "name_property"));
			
			mouseControllers.put(mode, btn);
			
			// The mode name serves as both the action command and the lookup key, so if two modes
			// share a name, only the later one can be reached by a click.
			mouseActionCmds.put(btn.getActionCommand(), mode);
			
			mouseMenuOptions.add(btn);
		}
		
		
		
	}

	public void actionPerformed(ActionEvent e) {

		int newMode = mouseActionCmds.get(e.getActionCommand()).intValue();

		// Clicking the mode that is already selected does nothing.
		if (newMode != -1 && currentSelectedMode != newMode) {

			if (mouseControllers.get(currentSelectedMode) != null)
				mouseControllers.get(currentSelectedMode).setSelected(false);

			currentSelectedMode = newMode;

			if (mouseControllers.get(newMode) != null)
				mouseControllers.get(newMode).setSelected(true);

			// The listener is removed while the mode is set so that propertyChange doesn't handle
			// a change whose selection was already updated above.
			mcManager.removePropertyChangeListener(mouseModeChangeListener);

			CvMouseControlManager.getInstance().setMouseMode(newMode);

			mcManager.addPropertyChangeListener(mouseModeChangeListener);

		}
		
		
	}
	
	public java.util.List<JButton> getMouseMenuOptions() {
		return mouseMenuOptions;
	}
	
	PropertyChangeListener mouseModeChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			
			// The mode is read from the manager, not from the event; for example, when it changes
			// from 2 to 5 elsewhere, button 2 is deselected and button 5 is selected.
			int newMode = mcManager.getMouseMode();
			if (currentSelectedMode != newMode) {
				if (mouseControllers.get(currentSelectedMode) != null)
					mouseControllers.get(currentSelectedMode).setSelected(false);
				currentSelectedMode = newMode;
				if (mouseControllers.get(newMode) != null)
					mouseControllers.get(newMode).setSelected(true);
			}
		}
    };
	
}
