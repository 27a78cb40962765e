/*
 * Shows the license text in a panel and blocks the rest of the window until the user chooses. The
 * constructor fills a read-only, word-wrapped text area from the resource bundle and lays out the
 * title, text and two buttons. When the panel joins a window, addNotify lays a transparent pane
 * that swallows mouse events over that window. Agreeing removes both and fires a licenseagreed
 * property change on the top-level container, while refusing ends the process.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class is used to display the application's license to the user.
 */
public class License extends JPanel
{

	JButton agree = new JButton();
	JButton disagree = new JButton();
	JTextArea lic = new JTextArea();
	JPanel buttonPAnel = new JPanel();
	JPanel glassPane;
	ResourceBundle bundle = CvUtils.getResourceBundle();
	private static String titleString = "MEDIAVIEWER_LESENCE_AGREEMENT";
    JLabel titlelbl = new JLabel();

	public License()
	{

		setLayout(new BorderLayout());
	    this.setName("MediaViewerLicenceTitlePanel");

		agree.setText(bundle.getString("LICENSE_AGREE"));
		agree.setName(this.getClass().getName() + ".agree");
		disagree.setText(bundle.getString("LICENSE_CANCEL"));
		disagree.setName(this.getClass().getName() + ".cancel");

		lic.setEditable(false);
		lic.setLineWrap(true); // line will be wrapped if text is too wide
								// to fit in internal display area
		lic.setWrapStyleWord(true); // if it's wrapped then should be done on
									// word level
		this.setSize(650, 512);

		// LicenseLineCount gives how many paragraph keys to read; with a value of 3, License_0,
		// License_1 and License_2 are appended, each followed by a blank line. A missing key or a
		// non-numeric count throws from the constructor.
		int licenseCount = Integer.parseInt(bundle.getString("LicenseLineCount"));

		for (int i = 0; i < licenseCount; i++)
		{
			lic.append(bundle.getString("License_" + i));
			lic.append("\n");
			lic.append("\n");
		}

		agree.setPreferredSize(new Dimension(100, 30));
		disagree.setPreferredSize(new Dimension(100, 30));

		buttonPAnel.add(agree);
		buttonPAnel.add(disagree);

		agree.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// keep the ancestor, it is no longer reachable once this panel is removed
				Container topLevel = getTopLevelAncestor();
				setVisible(false);
				// The old and new values differ (0 and 1), so the change is actually delivered to
				// listeners registered for licenseagreed.
				topLevel.firePropertyChange("licenseagreed", 0L, 1L);
				topLevel.remove(License.this);
				// glassPane is only created in addNotify, which must have run before this handler
				// fires.
				glassPane.setVisible(false);
				topLevel.validate();
				topLevel.repaint();
			}
		});

		disagree.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// Refusing ends the whole JVM with status 0, not just this panel.
				System.exit(0);
			}
		});

		add(new JScrollPane(lic, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
		add(buttonPAnel, BorderLayout.SOUTH);
		add(titlelbl, BorderLayout.NORTH);

		titlelbl.setHorizontalAlignment(JLabel.CENTER);
		titlelbl.setText(bundle.getString(titleString));
		titlelbl.setPreferredSize(new Dimension(650, 25));
		titlelbl.setForeground(UIManager.getColor("P7")); // NON-NLS:Color field
		titlelbl.setBackground(UIManager.getColor("P10")); // NON-NLS:Color field
		titlelbl.setOpaque(true);

		Dimension scrnDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Offsets from the screen centre; on a 1920 by 1080 screen x is 960 - 375 = 585 and y is
		// 540 - 256 = 284.
		int x = (scrnDim.width / 2) - 375;
		int y = (scrnDim.height / 2) - 256;
		setLocation(x, y);
		setBounds(x, y, 650, 512);

		 agree.setFocusable(true);
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		// The cast requires the panel's window ancestor to be a JFrame; any other window type
		// throws ClassCastException.
		JFrame windowAncestor = (JFrame) SwingUtilities.getWindowAncestor(this);
		glassPane = new JPanel();
		glassPane.addMouseListener(new MouseListener()
		{

			public void mouseClicked(MouseEvent e)
			{
				e.consume();

			}

			public void mouseEntered(MouseEvent e)
			{
				e.consume();

			}

			public void mouseExited(MouseEvent e)
			{
				e.consume();

			}

			public void mousePressed(MouseEvent e)
			{
				e.consume();

			}

			public void mouseReleased(MouseEvent e)
			{
				e.consume();

			}

		});
		glassPane.setOpaque(false);
		glassPane.setBounds(windowAncestor.getBounds());
		// PALETTE_LAYER lies above the default layer, so this pane, sized to the window's bounds,
		// receives mouse events over components beneath it, and its listener consumes each of
		// them.
		windowAncestor.getRootPane().getLayeredPane().add(glassPane, JLayeredPane.PALETTE_LAYER);
		// Puts keyboard focus on the agree button once the panel is displayable.
		agree.requestFocusInWindow();

	}
}
