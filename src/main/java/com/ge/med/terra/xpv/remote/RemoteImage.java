/*
 * Presents a data-model image object as an XpMedicalImage whose pixels arrive from elsewhere over
 * a client/server session. DICOM attribute lookups go straight to the wrapped DMObject. Display
 * defaults (window level and width, rescale intercept and slope, azimuth) are parsed once by
 * initImage, which the image accessors call first. As a session handle, writeMessage takes the
 * oldest queued RenderCommand and frames it as id, image path and serialized render attributes,
 * and readMessage, on the server side only, reads back that same framing. getPixelData hands out a
 * 1x1 DualImage until setPixelData installs the received picture as its surrogate.
 */
package com.ge.med.terra.xpv.remote;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.clientServer.Utils;
import com.ge.med.terra.tap.util.clientServer.XmServiceAdapter;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An image that is acquired from a remote source.
 */
public class RemoteImage extends XmServiceAdapter implements XpMedicalImage {
   /**
    * Source of every tag value; the no-argument constructor leaves it unset, so the accessors need
    * an instance built with an image.
    */
   private DMObject dmoImage;
   private ClientViewport vp;
   private static XmSession xms;
   /**
    * Pending render requests, taken from the front by writeMessage under a lock on this Vector;
    * code adding to it should lock the same object.
    */
   Vector renderCommands = new Vector();

   public RemoteImage(DMObject image, XmSession session, ClientViewport viewport) {
      vp = viewport;
      dmoImage = image;
      session.installHandle(this);
      xms = session;
   }

   public RemoteImage() {
   }

   public int getValue(XpDicomElement value) {
      Object v = dmoImage.getValue(value.group, value.element);
      value.value = v;
      // Returns 0 when the tag is present and 1 when it is absent; the value, possibly null, is
      // stored into the element either way.
      return v != null ? 0 : 1;
   }

   boolean isServer;

   public void setParent(XmSession client) {
      // Only the server side decodes incoming messages, so readMessage depends on this having been
      // called.
      isServer = !client.isClient();
   }

   public int readMessage(InputStream is) throws IOException {
      if (isServer) {
         System.out.println("RemoteImage.readMessage()");
         // One 8-byte scratch buffer serves for the long id and for both 4-byte length reads.
         byte[] idbuf = new byte[8];
         long id = Utils.readLong(is, idbuf);
         int pathLen = Utils.readInt(is, idbuf);
         byte[] pathArray = new byte[pathLen];
         Utils.readFully(is, pathArray);
         String path = new String(pathArray);
         int attriblen = Utils.readInt(is, idbuf);
         byte[] attribs = new byte[attriblen];
         Utils.readFully(is, attribs);

         // The attribute block is a Java-serialized XpImageRenderAttributes, the same bytes
         // writeMessage produces.
         ByteArrayInputStream bis = new ByteArrayInputStream(attribs);
         ObjectInput in = new ObjectInputStream(bis);
         try {
            XpImageRenderAttributes attrib = (XpImageRenderAttributes) in.readObject();
            System.out.println("RemoteImage.readMessage()" + attrib);
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
         }
         // Reports the bytes consumed: 8-byte id, 4-byte path length, path, 4-byte attribute
         // length, attributes; a 10-byte path and 200-byte attributes give 8+4+10+4+200 = 226.
         return 8 + 4 + pathLen + 4 + attriblen;
      }
      // On the client side no incoming bytes are consumed here.
      return 0;
   }

   public int writeMessage(OutputStream os, short mid) throws IOException {
      System.out.println("RemoteImage.writeMessage()" + dmoImage.getID());
      RenderCommand cmd = null;
      // The size check and the removal of the head happen under one lock, so two writers cannot
      // take the same command.
      synchronized (renderCommands) {
         if (renderCommands.size() > 0) {
            cmd = (RenderCommand) renderCommands.elementAt(0);
            renderCommands.removeElementAt(0);
         }
      }
      if (cmd != null) {
         byte[] attribBuf;
         // The attributes are serialized into memory first because their length must be written
         // ahead of them; if that fails, nothing has reached the stream and 0 is returned.
         try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutput out = new ObjectOutputStream(bos);
            out.writeObject(cmd.ra);
            out.close();
            attribBuf = bos.toByteArray();
         } catch (IOException ioe) {
            ioe.printStackTrace();
            return 0;
         }
         byte[] idarray = new byte[8];
         byte[] lenarray = new byte[4];
         byte[] imagePathLen = new byte[4];
         Utils.putLong(idarray, 0, cmd.id);
         os.write(idarray);
         // The image ID is sent as the path, encoded with the platform default charset, as new
         // String(bytes) in readMessage decodes it.
         byte[] pathB = dmoImage.getID().getBytes();
         Utils.putInt(imagePathLen, 0, pathB.length);
         os.write(imagePathLen);
         os.write(pathB);

         Utils.putInt(lenarray, 0, attribBuf.length);
         os.write(lenarray);
         os.write(attribBuf);
         System.err.println("RemoteImage.writeMessage(): ends");
         // The same total readMessage computes for this frame.
         return 8 + 4 + 4 + attribBuf.length + pathB.length;
      }
      // With nothing queued, no bytes are written.
      return 0;
   }

   public int getValues(XpDicomElement[] values) {
      Object v = null;
      boolean filled = true;
      for (int j = 0; j < values.length; j++) {
         v = dmoImage.getValue(values[j].group, values[j].element);
         values[j].value = v;
         if (v == null) {
            filled = false;
         }
      }
      // Every element is filled even after a miss; the result is 0 only if all values were found.
      return filled ? 0 : 1;
   }

   public double getAzimuth() {
      initImage();
      return azimuth;
   }

   /**
    * Scratch array for XpImageUtils.getMinMax: index 0 receives the minimum, index 1 the maximum.
    */
   private double[] minmax = new double[2];
   RenderedImage original;
   DualImage image_;
   XpImageRenderAttributes lastAttrib;

   /**
    * Set at the end of initImage; until then the cached fields below hold their defaults.
    */
   boolean init;

   XpSlice slice;

   private double deflevel;
   private boolean loadedDefWL;
   private double defwidth;
   private boolean loadedDefWW;

   private double rescaleIntercept;
   private double rescaleSlope;
   private double azimuth;

   public double getDefaultWindowLevel() {
      initImage();
      // Without a Window Center tag, the level comes from the sampled pixel range, using factor
      // 16, or 4 when both sides are at most 128. Min 0 and max 4095 give level 2047.5 and width
      // 4095. Both flags are set, so this also replaces a width read from the image, and
      // getDefaultWindowWidth then reuses the result.
      if (!loadedDefWL) {
         int subsample = 16;

         if ((slice.width <= 128) && (slice.height <= 128)) subsample = 4;
         XpImageUtils.getMinMax(this, subsample, minmax);
         double min = minmax[0];
         double max = minmax[1];
         double ww = max - min;
         double wl = (max + min) / 2.0;
         defwidth = ww;
         deflevel = wl;
         loadedDefWL = true;
         loadedDefWW = true;
      }

      return deflevel;
   }

   public double getDefaultWindowWidth() {
      initImage();
      // The same range computation with factors 17 and 5; it likewise replaces any level read from
      // the image.
      if (!loadedDefWW) {
         int subsample = 17;

         if ((slice.width <= 128) && (slice.height <= 128)) subsample = 5;
         XpImageUtils.getMinMax(this, subsample, minmax);
         double min = minmax[0];
         double max = minmax[1];
         double ww = max - min;
         double wl = (max + min) / 2.0;
         defwidth = ww;
         deflevel = wl;
         loadedDefWL = true;
         loadedDefWW = true;
      }

      return defwidth;
   }

   public RenderedImage getPixelData() {
      initImage();
      // Until a picture is received, the image is a 1x1 ARGB placeholder; setPixelData relies on
      // this object existing.
      if (image_ == null) {
         image_ = new DualImage(1, 1, BufferedImage.TYPE_INT_ARGB);
      }

      System.out.println("RemoteImage.getPixelData()" + dmoImage.getID());

      return image_;
   }

   /**
    * Returns the size of the pixel in x-direction.
    */
   public double getPixelDimensionX() {
      return getSlice().pixelSizeX;
   }

   /**
    * Returns the size of the pixel in y-direction.
    */
   public double getPixelDimensionY() {
      return getSlice().pixelSizeY;
   }

   public double getRescaleIntercept() {
      initImage();
      return rescaleIntercept;
   }

   public double getRescaleSlope() {
      initImage();
      return rescaleSlope;
   }

   public XpSlice getSlice() {
      initImage();
      return slice;
   }

   static long renderCommandID_ = 0;

   /**
    * Pairs a request id with the attributes to render; the id leads each outgoing frame.
    */
   static class RenderCommand {
      XpImageRenderAttributes ra;
      long id;

      public RenderCommand(long id, XpImageRenderAttributes attrib) {
         this.id = id;
         ra = attrib;
      }
   }

   protected void initImage() {
      // Later calls return at once; because the getters call this first, slice and the cached
      // values exist before they are read.
      if (init) return;
      // initialize slice
      slice = new XpSlice(this);

      Object obj = dmoImage.getValue(0x0028, 0x1050); // Window Center
      if (obj instanceof String) {
         // Multi-valued tags are backslash-separated; only the first value is used and the int
         // cast truncates it, so 40.7\400 gives level 40. Other value types leave loadedDefWL
         // false, so getDefaultWindowLevel computes the level.
         StringTokenizer st = new StringTokenizer((String) obj, "\\");
         try {
            deflevel = (int) Float.parseFloat(st.nextToken());
            loadedDefWL = true;
         } catch (Exception e) {
            XpLog.warning("Invalid tag in image (0x0028,0x1050)");
         }
      } else if (obj instanceof Integer) {
         deflevel = ((Integer) obj).intValue();
         loadedDefWL = true;
      }

      obj = dmoImage.getValue(0x0028, 0x1051); // Window Width
      if (obj instanceof String) {
         StringTokenizer st = new StringTokenizer((String) obj, "\\");
         try {
            defwidth = (int) Float.parseFloat(st.nextToken());
            loadedDefWW = true;
         } catch (Exception e) {
            XpLog.warning("Invalid tag in image (0x0028,0x1051)");
         }
      } else if (obj instanceof Integer) {
         defwidth = ((Integer) obj).intValue();
         loadedDefWW = true;
      }

      obj = dmoImage.getValue(0x0028, 0x1052);
      if (obj instanceof String) { // Rescale Intercept
         String snum = (String) obj;
         // An empty string counts as intercept 0; a parse failure leaves the field unchanged,
         // which is 0 on the first run.
         if (snum.length() <= 0) {
            snum = "0";
         }
         StringTokenizer st = new StringTokenizer(snum, "\\");
         try {
            rescaleIntercept = Double.parseDouble(st.nextToken());
         } catch (Exception e) {
            XpLog.warning("Invalid tag in image (0x0028,0x1052)");
         }
      } else if (obj instanceof Number) {
         rescaleIntercept = ((Number) obj).doubleValue();
      }

      obj = dmoImage.getValue(0x0028, 0x1053);
      if (obj instanceof String) { // Rescale Slope
         String snum = (String) obj;
         // An empty slope string reads as 1.
         if (snum.length() <= 0) {
            snum = "1";
         }
         StringTokenizer st = new StringTokenizer(snum, "\\");
         try {
            rescaleSlope = Double.parseDouble(st.nextToken());
         } catch (Exception e) {
            XpLog.warning("Invalid tag in image (0x0028,0x1053)");
         }
      } else if (obj instanceof Number) {
         rescaleSlope = ((Number) obj).doubleValue();
      }

      // A missing, unparsable or zero slope becomes 1, since slope 0 would map every pixel to the
      // intercept.
      if (rescaleSlope == 0) {
         rescaleSlope = 1;
      }
      azimuth = XpImageUtils.gehcAzimuth(this);

      // Set only after every value above has been computed.
      init = true;
   }

   // implement XpMedicalImage
   public BufferedImage getRenderedImage() {
      return null;
   }

   public void setPixelData(BufferedImage clientImage_) {
      // Requires getPixelData to have run first, because it creates image_ and, through initImage,
      // the slice.
      image_.setSurrogateImage(clientImage_);
      // the pixels are the server's picture of its port now: the slice takes the picture's size
      slice.width = clientImage_.getWidth();
      slice.height = clientImage_.getHeight();
   }
}
