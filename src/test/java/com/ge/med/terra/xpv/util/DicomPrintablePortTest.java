package com.ge.med.terra.xpv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DicomPrintablePortTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Needs a display (the port is laid out in a frame): the port prints its 2x2 page of phantom
   * images into an image, and its text names the image at the frame index.
   */
  @Test
  public void thePortPrintsItsPageAndTellsItsImage() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    ImageCreator.main(new String[] { tmp.getRoot().getPath(), "1", "1", "1", "32" });
    DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
    DicomPrintablePort p = new DicomPrintablePort();
    p.setImages(XpMedicalDmImage.wrapDMImages(s.getRelated("series")[0].getImages(null)));
    assertEquals(8, p.getNumberOfPages());
    p.setFrameIndex(14);
    assertEquals("Ex: 1\tSe: 1\tIm: 15", p.getESIString());
    assertTrue(p.getOriginalImagePath().endsWith("IM000015.dcm"));

    BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    PageFormat pf = new PageFormat();
    Paper paper = new Paper();
    paper.setSize(400, 400);
    pf.setPaper(paper);
    assertEquals(Printable.PAGE_EXISTS, p.print(img.getGraphics(), pf, 0));
    assertEquals(Printable.PAGE_EXISTS, p.print(img.getGraphics(), pf, 1));
    assertEquals(Printable.NO_SUCH_PAGE, p.print(img.getGraphics(), pf, 8));
    // the phantom's disc in the middle of the first image of the page
    assertEquals(0xffffff, img.getRGB(100, 100) & 0xffffff);
    assertEquals(0, img.getRGB(2, 198) & 0xffffff);
    // page 2 begins with the fifth image
    p.getPrintable(1);
    assertEquals(4, p.getFrameIndex());
  }
}
