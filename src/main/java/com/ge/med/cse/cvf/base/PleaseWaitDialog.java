package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A small window over the frame that asks the user to wait while the application is busy. It does
 * not block the frame; the caller hides and disposes of it when the work is done.
 */
public class PleaseWaitDialog extends JDialog {

	public PleaseWaitDialog(JFrame owner) {
		super(owner, false);
		setUndecorated(true);
		setName("PleaseWaitDialog");
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createEmptyBorder(20, 40, 20, 40)));
		panel.add(new JLabel(CvUtils.getResourceBundle().getString("PLEASE_WAIT"), SwingConstants.CENTER),
				BorderLayout.CENTER);
		setContentPane(panel);
		pack();
		setLocationRelativeTo(owner);
	}
}
