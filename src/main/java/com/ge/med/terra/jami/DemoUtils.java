/*
 * Shows a small frame with a load button and a quit button, and blocks the calling thread until
 * the user picks a directory in a file chooser; then it hides the frame and returns that
 * directory's absolute path. The listener and the waiting caller share the listener's lock and
 * chosen flag. The listener sets the flag under the lock and notifies the caller. The chooser runs
 * on the Swing event thread, so the caller must be some other thread for the wait to end.
 */
package com.ge.med.terra.jami;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class DemoUtils {
	public static String demoChooseDirectory(String title) {
		String startDir = ".";
		String [] dirs = {
			"C:\\Images",
			"D:\\Images",
			"/thesource/images"
		};
		// The first candidate that exists becomes the start folder; if none exists, the chooser
		// starts in ".".
		for (int i = 0; i < dirs.length; i++) {
			File f = new File(dirs[i]);
			if( f.exists()) {
				startDir = f.getAbsolutePath();
				break;
			}
		}
		return demoChooseDirectory(title, startDir);
	}
	public static String demoChooseDirectory(String title,String startDir) {
		JPanel jp = new JPanel();
		JPanel buttonPanel = new JPanel();
		jp.setLayout(new BorderLayout());
		jp.add(buttonPanel,BorderLayout.CENTER);

		JButton quitButton	 = new JButton("Quit");
		quitButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) { System.exit(0); }
			}
			);
		JButton loadButton = new JButton("Load DICOM Series");
		FileChooserListener fcl = new FileChooserListener(jp, startDir);
		loadButton.addActionListener(fcl);
		buttonPanel.add(loadButton);
		buttonPanel.add(quitButton);
		

		JFrame jf = new JFrame(title);		
		jf.setContentPane(jp);
		jf.setSize(225,75);
		jf.setLocation(100,100);
		jf.setVisible(true);
		
		// Block until a directory has been chosen
		synchronized (fcl.lock) {
			try {
				// Looping on the flag, not a single wait, covers a notify that happened before the
				// wait began and also spurious wakeups.
				while (!fcl.chosen) {
					fcl.lock.wait();
				}
			} catch (InterruptedException e) {
				// On interrupt the wait ends early and whatever selectedItem holds is returned,
				// which is "" if nothing was approved.
				;
			}
		}
		System.err.println("Selected: " + fcl.selectedItem);

		jf.setVisible(false);
		jf.dispose();

		return fcl.selectedItem;
	}
	
	
	private static class FileChooserListener implements ActionListener
	{
		public String selectedItem = "";
		public Object lock = new Object();
		public boolean chosen = false;
		private Component parent = null;
		private String startDir = ".";
		
		public FileChooserListener(Component parent, String startDir)
		{
			this.parent = parent;
			this.startDir = startDir;
		}

		public void actionPerformed(ActionEvent e)
		{
			JFileChooser chooser = new JFileChooser(startDir);
			
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = chooser.showOpenDialog(parent);
			// Cancelling or closing the dialog leaves chosen false, so the caller keeps waiting
			// and the button can be pressed again.
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				selectedItem = chooser.getSelectedFile().getAbsolutePath();
				synchronized (lock) {
					chosen = true;
					lock.notify();
				}
			}
		}

	}


	public static void main(String[] args) {
		DemoUtils.demoChooseDirectory("DemoApp");
	}
}
