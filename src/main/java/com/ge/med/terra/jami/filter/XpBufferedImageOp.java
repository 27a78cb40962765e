package com.ge.med.terra.jami.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.RenderedImage;

/**
 * Image processing operator backed by a BufferedImageOp
 */

public class XpBufferedImageOp implements XpImageOp
{
   private BufferedImageOp biOp = null;
   private String opName = null;


   /**
    * @param opName	name of the image processing operator
    * @param biOp	the operation to apply
    */
   public XpBufferedImageOp(String opName, BufferedImageOp biOp)
   {
      this(opName);
      this.biOp = biOp;
   }

 /**
   * @param opName	name of the image processing operator
   */
   protected XpBufferedImageOp(String opName)
   {
      this.opName = opName;
   }

   /**
    * Name of the operator
    */
   public final String getImageOpName()
   {
      return opName;
   }

   /**
    * Lets subclasses built with the name-only constructor supply the operation later; it must be
    * set before execute is called.
    */
   protected final void setBufferedImageOp(BufferedImageOp biOp)
   {
      this.biOp = biOp;
   }

   /**
    * Both images must be BufferedImage instances, or the casts throw ClassCastException.
    */
   public void execute(RenderedImage input, RenderedImage output)
   {
      BufferedImage bInput  = (BufferedImage)input;
      BufferedImage bOutput = (BufferedImage)output;

      biOp.filter(bInput,bOutput);
   }
}
