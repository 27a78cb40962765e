/*
 * Shows the images of one series in an image viewport with two buttons: Load applies a
 * presentation state file chosen by the user to the viewport, and Clear removes its graphics. main
 * builds the image list from the first series of a file session, and the constructor lays the
 * frame out through jbInit before handing that list to the viewport. Each button handler repaints
 * the viewport after acting. Closing the window ends the whole process.
 */
package com.ge.med.terra.jami.apps.gsps;

import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.annotation.XpSimpleAnnotationGenerator;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * GSPS demo: the images of a series in an image viewport, with a Load button that reads a
 * Grayscale Softcopy Presentation State file and applies it to them, and a Clear button that
 * removes its graphics (ROIs and text annotations).
 * Start: gsps [folder] shows the first series of the DICOM files in folder (default: the working
 * folder).
 */
public class gsps extends JFrame
{
  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel buttonPanel = new JPanel();
  JButton loadButton = new JButton();
  JButton clearButton = new JButton();
  XpImageViewport viewport = new XpImageViewport();
  JFileChooser chooser = new JFileChooser(".");

  public gsps(XpMedicalImage[] images)
  {
    // Window events must be enabled for processWindowEvent to receive the closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    // This still runs if jbInit failed, and images is null when main found no series.
    viewport.setImages(images);
  }

  private void jbInit() throws Exception
  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(512, 580));
    this.setTitle("GSPS");
    loadButton.setText("Load");
    loadButton.addActionListener(new gsps_loadButton_actionAdapter(this));
    clearButton.setText("Clear");
    clearButton.addActionListener(new gsps_clearButton_actionAdapter(this));
    // The simple generator class annotates the images; the null stands for no generator
    // properties.
    viewport.setAnnotationGenerator(XpSimpleAnnotationGenerator.class, null);
    buttonPanel.add(loadButton, null);
    buttonPanel.add(clearButton, null);
    contentPane.add(viewport, BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      System.exit(0);
    }
  }

  void loadButton_actionPerformed(ActionEvent e)
  {
    if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    try
    {
      InputStream is = new FileInputStream(chooser.getSelectedFile());
      try
      {
        // The finally block closes the stream whether setGSPS returns or throws.
        viewport.setGSPS(is);
      }
      finally
      {
        is.close();
      }
    }
    catch(IOException ex)
    {
      // Only an IOException is reported here, in an error dialog; the repaint below still runs
      // afterwards.
      JOptionPane.showMessageDialog(this, ex.getMessage(), "GSPS", JOptionPane.ERROR_MESSAGE);
    }
    viewport.repaint();
  }

  void clearButton_actionPerformed(ActionEvent e)
  {
    viewport.clearGraphics();
    viewport.repaint();
  }

  public static void main(String[] args)
  {
    // The session reads the folder given as the first argument, or the working folder.
    DMSession session = new DMSession("file", args.length > 0 ? args[0] : ".", null);
    DMObject[] series = session.getRelated("series");
    XpMedicalImage[] images = null;
    // With no series, images stays null and the frame opens anyway.
    if (series.length > 0)
      images = XpMedicalDmImage.wrapDMImages(series[0].getImages(null));
    gsps frame = new gsps(images);
    frame.setVisible(true);
  }
}
