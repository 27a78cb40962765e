/*
 * Shows a remote exam list and opens 2D viewer tabs for the chosen entry. setup connects the
 * DmuBrowser to a data session for the server named by the remote.xmserver property and sends it
 * the cache definitions. Selection changes in the second table enable the 2D Viewer button. The
 * button adds a Viewer2D tab to the BaseFrame given by setBase, then hands that viewer a new
 * XmSession and the selected object.
 */
package com.ge.med.terra.xpv.remote;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dmui.DmuBrowser;
import com.ge.med.terra.tap.dmui.table.DmuTableHeaderRenderer;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RemoteBrowser extends JPanel {

  DmuBrowser jPexams = new DmuBrowser();
  JPanel launchBar = new JPanel();
  BaseFrame base;
  String remote;

  Border middle = PtkBorderFactory.createButtonBorder(true,false,true,false);
  Border left = PtkBorderFactory.createButtonBorder(true,true,true,false);
  Border right = PtkBorderFactory.createButtonBorder(true,false,true,true);

  /**
   * Stays disabled until validateSelection sees a non-empty selection.
   */
  JButton launch2d = new JButton("2D Viewer");

  public RemoteBrowser() {
    setLayout(new BorderLayout());
    add(jPexams, BorderLayout.CENTER);
    add(launchBar, BorderLayout.SOUTH);
    launchBar.add(launch2d);
    launch2d.setEnabled(false);
    launch2d.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          start3DPort();
        }
      }
    );

    // All three tables get the middle button border, and each header button's model shows pressed
    // and armed together, both taken from the pressed flag.
    DmuTableHeaderRenderer.TableHeaderRendererConfig hdr_cfg = new DmuTableHeaderRenderer.TableHeaderRendererConfig() {
      public void configButton(JButton jButton, boolean sort, boolean down, boolean pressed) {
        jButton.setBorder(middle);
        jButton.getModel().setPressed(pressed);
        jButton.getModel().setArmed(pressed);
      }
    };
    jPexams.jtab1.setTableHeaderModifier(hdr_cfg);
    jPexams.jtab2.setTableHeaderModifier(hdr_cfg);
    jPexams.jtab3.setTableHeaderModifier(hdr_cfg);

    ListSelectionModel sm = jPexams.jtab2.getSelectionModel();
    sm.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        validateSelection(e);
      }
    });

    // Shows the wait cursor over the browser from the start of a task until it is reported done.
    jPexams.addTaskMonitor(new TaskMonitor(){
      public void taskBegin(String taskName, int totalWork) {
        jPexams.setCursor(WAIT_CURSOR);
        System.out.println("taskDone="+taskName);
      }
      public void taskDone(String taskName) {
        jPexams.setCursor(DEFAULT_CURSOR);
      }
      public void taskProgress(String taskName, int workUnits) {}
      public void taskFailed(String taskName, String message, Exception e) {}
    });
  }


  public static Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
  public static Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

  /**
   * Runs on each selection change in jtab2 but reads the browser's overall selection, so the
   * button reflects what getSelection will later return.
   */
  public void validateSelection(ListSelectionEvent e) {
    DMObject[] sel = jPexams.getSelection();
    launch2d.setEnabled(sel != null && sel.length > 0);
  }

  boolean SeriesLevelOk = true;

  public void setBase(BaseFrame base) {
    this.base = base;
  }

  /**
   * Returns the first selected object and needs a non-empty selection; the launch button is
   * enabled only when one exists.
   */
  public DMObject getSelection() {
    return jPexams.getSelection()[0];
  }

  public void setup(String remote) {
    // The remote address comes from the remote.xmserver system property, with a loopback default
    // when it is unset. start3DPort later connects to this same address.
    this.remote = System.getProperty("remote.xmserver", "127.0.0.1:5248");
    String dir = "/images/pesi/images";
    String[] args = new String[]{"remote", this.remote, "pesi", dir};
    DMSession dms = new DMSession(args);
    System.out.println("dms = "+dms);
    // Each command names a cache and the tag pairs that go with it. All are sent before setDB
    // hands the session to the browser.
    dms.send("PCACHE=(0x10,0x10) AND (0x10,0x0020) AND (0x0020,0x0010) AND (0x0008,0x0020) AND (0x0008,0x1030)");
    dms.send("ECACHE=(0x10,0x10) AND (0x10,0x30) AND (0x10,0x0020) AND (0x0020,0x0011) AND (0x0008,0x1030) AND (0x0008,0x0020) AND (0x0020,0x10)");
    dms.send("SCACHE=(0x0020,0x0011) AND (0x8,0x0008) AND (0x25,0x1007) AND (0x8,0x103E) AND (0x8,0x60) AND (0x0008,0x0070)");
    dms.send("ICACHE=(0x0020,0x0013) AND (0x0020,0x1041) AND (0x0018,0x050) AND (0x008,0x32) AND (0x0028,0x0030) AND (0x0008,0x0060) AND (0x0054,0x0410)");
    jPexams.setDB(dms);
  }

  public void start3DPort() {
    // Without a frame from setBase there is nowhere to add the tab, so nothing is opened.
    if(base==null) {
      System.err.println("base = null");
      return;
    }
    final Viewer2D viewerPane = new Viewer2D();
    final DMObject dmo = getSelection();
    base.addTab(viewerPane, "2D "+dmo.getValue(16,16)+" ");
    // The tab is added and selected first. The session is created on a later event-queue turn,
    // after this click handler has returned.
    SwingUtilities.invokeLater(new Runnable(){
      public void run() {
        viewerPane.setDataset(XmSession.factory(remote), dmo);
      }
    });
  }

  /**
   * A standalone check of the browser over a local data set. No BaseFrame is set, so the launch
   * button only prints a message.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame("RemoteBrowser");
    RemoteBrowser browser = new RemoteBrowser();
    frame.setContentPane(browser);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setBounds(10, 10, 512, 512);
    frame.setVisible(true);
    browser.jPexams.setDB(new DMSession(new String[]{"pesi", "D:\\dev\\images\\pesi"}));
  }
}
