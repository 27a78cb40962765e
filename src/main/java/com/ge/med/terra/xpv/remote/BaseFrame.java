/*
 * Builds the application window: a menu bar with a working File > Exit item, and a center card
 * panel whose only card is a tabbed pane. The first tab is a RemoteBrowser exam list. The
 * constructor gives the browser a reference back to this frame and then calls its setup, so the
 * browser can open more viewer tabs through addTab.
 */
package com.ge.med.terra.xpv.remote;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class BaseFrame extends JFrame {
  JPanel contentPane;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JLabel statusBar = new JLabel();
  JPanel cardBase = new JPanel();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  RemoteBrowser browser = new RemoteBrowser();
  BorderLayout borderLayout2 = new BorderLayout();
  CardLayout cardLayout1 = new CardLayout();

  public BaseFrame() {
  	try {
      // Closing the window ends the JVM, the same as File > Exit.
      setDefaultCloseOperation(EXIT_ON_CLOSE);
      jbInit();
    	// Tab styling runs after jbInit because it works on the pane jbInit has just placed. A
    	// failure anywhere in this block is only printed, and the browser is still wired up below.
    	jTabbedPane1.setBackground(UIManager.getColor("P4"));
    	jTabbedPane1.setFont(jTabbedPane1.getFont().deriveFont(14f));
  	} catch(Exception e) {
  	  e.printStackTrace();
  	}
    browser.setBase(this);
    browser.setup("junk");
  }

  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout2);
    this.setSize(new Dimension(800, 700));
    this.setTitle("AWRA");
    statusBar.setText(" ");
    jMenuFile.setText("File");
    jMenuFileExit.setText("Exit");
    jMenuFileExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        jMenuFileExit_actionPerformed(ae);
      }
    });
    cardBase.setLayout(cardLayout1);
    jMenu1.setText("Edit");
    jMenuItem1.setText("copy image");
    jMenu2.setText("View");
    jMenu3.setText("Help");
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenu1);
    jMenuBar1.add(jMenu2);
    jMenuBar1.add(jMenu3);
    jMenuFile.add(jMenuFileExit);
    // CardLayout shows one card at a time, and the tabbed pane is the only card added, so it fills
    // the center of the window.
    cardBase.add(jTabbedPane1, "jTabbedPane1");
    jTabbedPane1.add(browser, "  Exam List   ");
    contentPane.add(cardBase, BorderLayout.CENTER);
    jMenu1.add(jMenuItem1);
    setJMenuBar(jMenuBar1);
  }

  /**
   * Adds a tab and makes it current. The last component index is the new tab, because each tab
   * adds one component to the pane.
   */
  public void addTab(JComponent tab, String name) {
  	jTabbedPane1.addTab(name, tab);
  	jTabbedPane1.setSelectedIndex(jTabbedPane1.getComponentCount()-1);
  }

  /**
   * Opens the window; -Dremote.xmserver=host:port names the XmServer of the exam list.
   */
  public static void main(String[] args) {
    new BaseFrame().setVisible(true);
  }

  void jMenuFileExit_actionPerformed(ActionEvent e) {
    System.exit(0);
  }

  /**
   * These fields are declared below the constructor, but all field initializers run before the
   * constructor body, so jbInit can already use them.
   */
  JMenu jMenu1 = new JMenu();
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenu jMenu2 = new JMenu();
  JMenu jMenu3 = new JMenu();
  String remote ="";
}
