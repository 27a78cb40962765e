/*
 * An icon-only button that shows the popup given at construction beneath itself each time it is
 * pressed.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dmui.DmuUtils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

public class DmuTableControlButton extends JButton
{
	private DmuTableControlPopup popup;
	public DmuTableControlButton(DmuTableControlPopup popup)
	{
		this.popup = popup;
		setMargin(new Insets(0,0,0,0));
		setFocusPainted(false);
		// Not focusable, so a click leaves keyboard focus where it was.
		setFocusable(false);
		Action action = new AbstractAction()
		{
			@Override public void actionPerformed(ActionEvent e) {displayPopup();}
		};
		action.putValue(Action.SMALL_ICON, DmuUtils.createTableColumnControlIcon());
		setAction(action);
	}
	// Shows the popup below the button, aligned to its trailing edge
	private void displayPopup()
	{
		Dimension size = getSize();
		// With a 20-pixel button and a 150-pixel popup, left-to-right gives x = -130, so the right
		// edges line up; otherwise x = 0.
		int x = (getComponentOrientation().isLeftToRight()) ? size.width-popup.getPreferredSize().width : 0;
		popup.show(this, x, size.height);
	}
}
