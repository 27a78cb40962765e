/*
 * Builds an in-memory voxel volume from an XjVolumeInfo. The base constructor reads rescale,
 * modality and window values from the header, and loadImages derives world-space geometry and
 * per-slice descriptors. Each concrete subclass constructor then loads voxels into its own layout:
 * a flat padded array, 32-voxel microcubes, eight half-size blocks, per-slice arrays or offset
 * ints. The static fillVolumeSlice overloads memory-map one slice from its file and can scale
 * slices so that a smaller per-slice slope matches the volume-wide slope. For an XjDynamicVolume
 * source, IMAGE_ADDED events pass through propertyChange to the newSlice hook, and IMAGE_LOADED is
 * then fired to this object's own listeners.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjDynamicVolume;
import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjMultiChannelVolume;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.j3d.DownSampledVolume;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Subclasses must supply dupVolume, which clone pairs with copy, and may override newSlice. The
 * geometry fields are public mutable state, so any holder of the object can read or change them.
 */
public abstract class JVolume implements PropertyChangeListener {

   /**
    * Task name passed to every TaskMonitor while pixel data is being loaded.
    */
   public static final String VOLUME_LOAD = "VolumeLoad";
   /**
    * Property fired to listeners registered through addPropertyChangeListener, after a dynamically
    * added slice has been reloaded by newSlice.
    */
   public static final String IMAGE_LOADED = "IMAGE_LOADED";

   /** Runtime config data */
   private boolean verbose = true;

   /**
    * World (RAS) position of the first voxel, set from the header in loadImages.
    */
   public JnVector3d origin = new JnVector3d();
   /**
    * Per-voxel step vectors along the index axes; their lengths are the voxel spacings.
    */
   public JnVector3d dir_x = new JnVector3d();
   public JnVector3d dir_y = new JnVector3d();
   public JnVector3d dir_z = new JnVector3d();

   /**
    * Voxel counts along x, y and z, taken from the header dimensions.
    */
   public int dx, dy, dz;

   /**
    * Physical extent (spacing times count) and spacing along each axis.
    */
   public double ras_dx, ras_dy, ras_dz;
   public double ras_spx, ras_spy, ras_spz;

   /**
    * World-space center reported by XjVolumeUtils for the header geometry.
    */
   public JnVector3d center = new JnVector3d();
   /**
    * Two opposite corners, at the first and last voxel positions, kept in header order and not
    * sorted per axis.
    */
   public JnVector3d bbox[] = new JnVector3d[2];

   /**
    * Componentwise-sorted copies of the bbox corners, so that each component of min is less than
    * or equal to the same component of max.
    */
   public JnVector3d min = new JnVector3d();
   public JnVector3d max = new JnVector3d();

   /**
    * The constructor replaces this value in most cases. The 1024.0 default survives only when the
    * header holds an intercept that is neither a String, a Number nor null.
    */
   public double rescaleIntercept = 1024.0;
   /**
    * Z spacing divided by the mean in-plane spacing.
    */
   public double ratio = 1.0;
   public double tilt = 0.0;
   /**
    * Initial window width and level. They come from the middle slice's header or, in the linear
    * subclasses, from the mean voxel value when the header has none.
    */
   public double initWW = 0.0, initWL = 0.0;
   /**
    * Volume-wide slope. For PET it becomes the largest per-slice slope; otherwise it is the header
    * value or 1.0.
    */
   public double rescaleSlope = 1.0;
   /**
    * Set when PET slices disagree on slope. Loaders then scale down every slice whose slope is
    * below rescaleSlope.
    */
   public boolean normalize = false;
   /**
    * Lets the linear subclasses know whether loadImages found any window value, so they compute
    * one only when it did not.
    */
   protected boolean defined_wwwl = false;

   public XjVolumeInfo vol = null;
   public String modality = "CT";

   /**
    * Per-slice slopes for PET, and 1.0 for every slice otherwise; length dz.
    */
   public double[] slopes = null;
   /**
    * Midpoint z of each slice's XpSlice corners, indexed by slice.
    */
   public double[] zpos = null;
   public XpSlice[] slices = null;

   /**
    * Parsed from the header when present and numeric; it stays 1 otherwise.
    */
   public int pixelRepresentation = 1;

   /**
    * Raw list of TaskMonitor objects, notified in registration order.
    */
   private List taskMonitors = new ArrayList();
   /**
    * Backs IMAGE_LOADED notifications to this object's own listeners.
    */
   private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

   /**
    * Reads header scalars first, because loadImages logs rescaleSlope and its PET branch compares
    * per-slice slopes against these fields.
    */
   public JVolume( XjVolumeInfo vol ) {
      this.vol = vol;
      
      /** Rescale intercept and slope from the volume header */
      Object obj = vol.getValue(0x0028, 0x1052);
      // A String may hold several values separated by backslashes, and only the first is parsed.
      // For example, -1024 followed by a backslash and 0 yields -1024.
      if (obj instanceof String) {
         StringTokenizer st = new StringTokenizer((String) obj, "\\");
         rescaleIntercept = Double.parseDouble(st.nextToken());
      } else if (obj instanceof Number) {
         rescaleIntercept = ((Number) obj).doubleValue();
      } else if (obj == null) {
         // A missing intercept means 0.
         rescaleIntercept = 0;
      }

      // There is no null branch for the slope, so a missing value keeps the 1.0 default.
      obj = vol.getValue(0x0028, 0x1053);
      if (obj instanceof String) {
         StringTokenizer st = new StringTokenizer((String) obj, "\\");
         rescaleSlope = Double.parseDouble(st.nextToken());
      } else if (obj instanceof Number) {
         rescaleSlope = ((Number) obj).doubleValue();
      }

      // A non-numeric value is ignored and the default of 1 stays.
      try {
         Object val = vol.getValue(0x0028, 0x0103);
         if (val != null) {
        	 pixelRepresentation = Integer.parseInt(val.toString());
         }
      } catch (NumberFormatException e) {
      }

      // Concatenation renders a missing value as the text null, so modality becomes NULL rather
      // than throwing.
      modality = ("" + vol.getValue(0x0008, 0x0060)).toUpperCase();

      // For MR, a nonzero intercept is reported on standard error and forced to 0.
      if (modality.toUpperCase().equals("MR")) {
         if (rescaleIntercept != 0) {
            System.err.println("JVolume: Is this right?? MR images rescale intercept=" + rescaleIntercept);
            rescaleIntercept = 0;
         }
      }

      /** Init data structures */
      bbox[0] = new JnVector3d();  // Bounds of Volume in world space
      bbox[1] = new JnVector3d();

      /** Load wwwl, geometry and slice data */
      loadImages(vol);

      // Registered last, after loadImages has set the geometry and slice data that newSlice relies
      // on.
      if (vol instanceof XjDynamicVolume) {
         ((XjDynamicVolume) vol).addPropertyChangeListener("IMAGE_ADDED", this);
      }
   }

   /**
    * Leaves every field at its declared default. dupVolume uses it, and copy then fills the base
    * fields.
    */
   protected JVolume() {      
   }

   /** Clone Interface */
   protected void copy(JVolume copy) {
      // Vectors are copied by value through set, and the vol header object is shared. slopes and
      // zpos get new arrays, while slices gets a new array holding the same XpSlice objects.
      // slopes, zpos and slices must be non-null on this object.
      copy.verbose = verbose;
      copy.origin.set(origin);

      copy.dir_x.set(dir_x);
      copy.dir_y.set(dir_y);
      copy.dir_z.set(dir_z);

      copy.dx = dx;
      copy.dy = dy;
      copy.dz = dz;

      copy.ras_dx = ras_dx;
      copy.ras_dy = ras_dy;
      copy.ras_dz = ras_dz;

      copy.ras_spx = ras_spx;
      copy.ras_spy = ras_spy;
      copy.ras_spz = ras_spz;

      copy.center.set(center);
      copy.min.set(min);
      copy.max.set(max);

      copy.ratio = ratio;
      copy.initWL = initWL;
      copy.initWW = initWW;
      copy.tilt = tilt;

      copy.rescaleIntercept = rescaleIntercept;
      copy.rescaleSlope = rescaleSlope;
      copy.normalize = normalize;
      copy.modality = modality;
      copy.vol = vol;

      // Fresh bbox vectors are allocated and filled, replacing the ones the copy's constructor
      // created.
      for (int i = 0; i < bbox.length; i++) {
         copy.bbox[i] = new JnVector3d();
         copy.bbox[i].set(bbox[i]);
      }

      copy.slopes = new double[slopes.length];
      System.arraycopy(slopes, 0, copy.slopes, 0, slopes.length);

      copy.zpos = new double[zpos.length];
      System.arraycopy(zpos, 0, copy.zpos, 0, zpos.length);

      copy.slices = new XpSlice[slices.length];
      System.arraycopy(slices, 0, copy.slices, 0, slices.length);
   }

   /**
    * dupVolume builds the subclass instance with its own layout fields, and copy then writes the
    * base fields into that same object.
    */
   public Object clone() {
      JVolume jv = dupVolume();
      copy(jv);
      return jv;
   }
   protected abstract JVolume dupVolume();

   /** helper getters */
   public final String getModality() {
      return modality;
   }

   /** helpers ------------------------------------------------------------------------------------------------------------------- */
   public static void saveVolumeDescriptor(XjVolume vol, String fileName) {
      // Writes a text descriptor. The first line holds the x, y and z dimensions followed by the
      // three spacings (the lengths of the direction vectors). Each z slice then gets one line
      // with its byte offset and file path. I/O errors are printed and swallowed, which can leave
      // a partly written file.
      try {
         int[] dims = vol.getVolumeDimensions(null);

         double[] dirx = vol.getXDirectionRAS(null);
         double[] diry = vol.getYDirectionRAS(null);
         double[] dirz = vol.getZDirectionRAS(null);

         double spx = JnVector3d.length(dirx);
         double spy = JnVector3d.length(diry);
         double spz = JnVector3d.length(dirz);

         FileOutputStream f = new FileOutputStream(fileName);
         PrintStream ps = new PrintStream(f);
         ps.println("" + dims[0] + " " + dims[1] + " " + dims[2] + " " + spx + " " + spy + " " + spz);

         for (int i = 0; i < dims[2]; i++) {
            String path = vol.getVSlicePath(i);
            long offset = vol.getVSliceOffset(i);
            ps.println("" + offset + " " + path);
         }
         ps.close();
         f.close();
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   /**
    * Adapter that answers XpDicomElement lookups for one slice index by reading vol's per-slice
    * values; XpSlice builds its descriptor from it.
    */
   private class SliceObject implements XpDicomObject {

      private int idx = 0;

      public SliceObject(int idx) {
         this.idx = idx;
      }
      public final int getValues(XpDicomElement[] values) {
         // Every element is filled even after a miss. The result is 0 only when all elements were
         // found, and 1 otherwise.
         boolean allLoaded = true;
         for (int i = 0; i < values.length; i++) {
            int result = getValue(values[i]);
            if (result == 1) allLoaded = false;
         }
         if (allLoaded) return 0;
         return 1;
      }

      // 0 when the value was found, 1 otherwise
      public final int getValue(XpDicomElement value) {
         // value.value becomes null when the slice has no such element.
         value.value = vol.getVSliceValue(idx, value.group, value.element);
         return ((value.value != null) ? 0 : 1);
      }
   }

   /**
    * Defaults to 1.0 when the slice has no value. A String is parsed whole, without the backslash
    * split the constructor uses, and any other type is cast to Number.
    */
   protected double getSliceRescaleSlope(int idx) {
      Object o = vol.getVSliceValue(idx, 0x0028, 0x1053);
      double d = 1.0;
      if (o != null) {
         if (o instanceof String) {
            d = Double.parseDouble((String) o);
         } else {
            d = ((Number) o).doubleValue();
         }
      }

      return d;
   }

   /**
    * Same lookup as getSliceRescaleSlope, but the default is 0.0.
    */
   protected double getSliceRescaleIntercept(int idx) {
      Object o = vol.getVSliceValue(idx, 0x0028, 0x1052);
      double d = 0.0;
      if (o != null) {
         if (o instanceof String) {
            d = Double.parseDouble((String) o);
         } else {
            d = ((Number) o).doubleValue();
         }
      }
      return d;
   }

   /** Init input ------------------------------------------------------------------------------------------------------------------- */
   private void loadImages(XjVolumeInfo vol) {
      // Sets dx, dy and dz first, because every later step (middle-slice index, bbox, extents,
      // slope and slice arrays) depends on them.
      int[] dims = vol.getVolumeDimensions(null);
      dx = dims[0];
      dy = dims[1];
      dz = dims[2];
      defined_wwwl = false;
      Object vobj = null;

      // The window level comes from the middle slice, dz >> 1 (slice 2 of 5). Unparseable text
      // falls back to 600.
      vobj = vol.getVSliceValue((dz >> 1), 0x0028, 0x1050);
      if (vobj != null) {
         String val = "" + vobj;
         try {
            initWL = Double.parseDouble(val);
         } catch (NumberFormatException e) {
            initWL = 600;
         }
         // Set when either window value is present, even if parsing fell back to the default.
         defined_wwwl = true;
      }

      vobj = vol.getVSliceValue((dz >> 1), 0x0028, 0x1051);
      if (vobj != null) {
         String val = "" + vobj;
         try {
            initWW = Double.parseDouble(val);
         } catch (NumberFormatException e) {
            // Unparseable window width falls back to 1200.
            initWW = 1200;
         }
         defined_wwwl = true;
      }

      // These new vectors are overwritten component by component from the bbox corners below.
      min = new JnVector3d(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
      max = new JnVector3d(-999999, -999999, -999999);

      origin.set(vol.getRASOfOrigin(null));
      dir_x.set(vol.getXDirectionRAS(null));
      dir_y.set(vol.getYDirectionRAS(null));
      dir_z.set(vol.getZDirectionRAS(null));
      // bbox[1] is the last voxel's position: origin + (dx-1)*dir_x + (dy-1)*dir_y + (dz-1)*dir_z.
      // For example, an origin x of 0, dir_x of (0.5,0,0) and dx of 512 give an x of 255.5.
      bbox[0].set(origin);
      bbox[1].set(origin);
      bbox[1].scaleAdd((dx - 1), dir_x);
      bbox[1].scaleAdd((dy - 1), dir_y);
      bbox[1].scaleAdd((dz - 1), dir_z);

      min.set(bbox[0]);
      max.set(bbox[1]);

      // A direction with a negative component puts bbox[1] below bbox[0] on that axis, and the
      // swap restores min <= max. For example, dir_x (-0.5,0,0) and dx 512 give bbox[1].x =
      // origin.x - 255.5, which becomes min.x.
      if (min.x > max.x) {
         double tmp = max.x;
         max.x = min.x;
         min.x = tmp;
      }
      if (min.y > max.y) {
         double tmp = max.y;
         max.y = min.y;
         min.y = tmp;
      }
      if (min.z > max.z) {
         double tmp = max.z;
         max.z = min.z;
         min.z = tmp;
      }

      double[] vol_center = new double[3];
      XjVolumeUtils.getVolumeCenterRAS(origin.generateArray(), dir_x.generateArray(), dir_y.generateArray(), dir_z.generateArray(), dims, vol_center);
      center.set(vol_center);

      // Spacing along each axis is the length of that axis's step vector.
      ras_spx = dir_x.length();
      ras_spy = dir_y.length();
      ras_spz = dir_z.length();

      // The extent uses the full count, unlike bbox's count minus one. 512 voxels at 0.5 give 256
      // here, but 255.5 between the bbox corners.
      ras_dx = ras_spx * dx;
      ras_dy = ras_spy * dy;
      ras_dz = ras_spz * dz;

      // inith is only written to the log.
      double inith = ras_dy;
      // For example, spacings of 0.5, 0.5 and 1.25 give 1.25 / 0.5 = 2.5.
      ratio = (ras_spz / ((ras_spx + ras_spy) * 0.5));
      tilt = XjVolumeUtils.calculateTilt(vol);

      /* UPDATE RESCALE SLOPE */
      slopes = new double[dz];
      // The volume slope becomes the largest slice slope, and normalize turns on when any slice
      // differs from the running value. For example, slopes 2, 1, 3 give rescaleSlope 3 and
      // normalize true.
      if (modality.equals("PT")) {
         // slices may have different rescale slopes: keep the largest and normalize the others
         for( int i=0; i<dz; i++ ) {
            double d = getSliceRescaleSlope(i);
            slopes[i] = d;

            if (i == 0) {
               rescaleSlope = d;
            } else {
               if( rescaleSlope!=d ) normalize=true;
               if (rescaleSlope < d) {
                  rescaleSlope = d;
               }
            }
         }
         XpLog.logger().config("-- PET RESCALE SLOPE=" + rescaleSlope );
      } else {
         // Other modalities keep the header slope and leave normalize as it was.
         Arrays.fill(slopes, 1.0);
      }

      /** Create Slice Descriptors for navigation */
      slices = new XpSlice[dz];
      zpos = new double[dz];
      // Each XpSlice reads its header values through a SliceObject for index i. The matching zpos
      // entry is the midpoint of that slice's ul and br z values.
      for (int i = 0; i < dz; i++) {
         SliceObject so = new SliceObject(i);
         XpSlice sl = new XpSlice(so);
         slices[i] = sl;
         zpos[i] = (sl.ul.z + sl.br.z) * 0.5;
      }

      /** Log volume parameters */
      if (verbose) {
         XpLog.logger().config("WORLD BOUNDS : min=" + bbox[0] + "  max=" + bbox[1]);
         XpLog.logger().config("VIEW HEIGHT  : " + inith);
         XpLog.logger().config("VOLUME DIMS  : " + dx + " : " + dy + " : " + dz);
         XpLog.logger().config("VOLUME PARAMS: [SLOPE=" + rescaleSlope + " INTERCEPT=" + rescaleIntercept + "]");
         XpLog.logger().config("VOLUME WW/WL : [WW=" + initWW + " WL=" + initWL + "]");
         XpLog.logger().config("VOXEL SPACING: " + ras_spx + " : " + ras_spy + " : " + ras_spz);
         XpLog.logger().config("VOXEL DIMS   : " + ras_dx + " : " + ras_dy + " : " + ras_dz);
         XpLog.logger().config("VOLUME TILT  : " + tilt);
         XpLog.logger().config("Origin       : " + origin);
         XpLog.logger().config("xdir         : " + dir_x);
         XpLog.logger().config("ydir         : " + dir_y);
         XpLog.logger().config("zdir         : " + dir_z);
         XpLog.logger().config("------------------------------------------------------------------------------------");
         System.err.println("WORLD BOUNDS : min=" + bbox[0] + "  max=" + bbox[1]);
         System.err.println("VIEW HEIGHT  : " + inith);
         System.err.println("VOLUME DIMS  : " + dx + " : " + dy + " : " + dz);
         System.err.println("VOLUME PARAMS: [SLOPE=" + rescaleSlope + " INTERCEPT=" + rescaleIntercept + "]");
         System.err.println("VOLUME WW/WL : [WW=" + initWW + " WL=" + initWL + "]");
         System.err.println("VOXEL SPACING: " + ras_spx + " : " + ras_spy + " : " + ras_spz);
         System.err.println("VOXEL DIMS   : " + ras_dx + " : " + ras_dy + " : " + ras_dz);
         System.err.println("VOLUME TILT  : " + tilt);
         System.err.println("Origin       : " + origin);
         System.err.println("xdir         : " + dir_x);
         System.err.println("ydir         : " + dir_y);
         System.err.println("zdir         : " + dir_z);
         System.err.println("------------------------------------------------------------------------------------");
      }
   }

   /**
    * bounds must hold at least eight allocated vectors. Entries 0-3 are the min-z face and entries
    * 4-7 the max-z face, each in the x,y order (min,min), (max,min), (max,max), (min,max).
    */
   public final void getBounds(JnVector3d[] bounds) {
      bounds[0].set(min);
      bounds[1].set(max.x, min.y, min.z);
      bounds[2].set(max.x, max.y, min.z);
      bounds[3].set(min.x, max.y, min.z);
      bounds[4].set(min.x, min.y, max.z);
      bounds[5].set(max.x, min.y, max.z);
      bounds[6].set(max);
      bounds[7].set(min.x, max.y, max.z);
   }

   /**
    * loadImages runs only inside the constructor, so this setting reaches only copy.
    */
   public final void setVerbose( boolean verbose) {
      this.verbose = verbose;
   }

   /** Volume Loaders */
   public static void fillVolumeSlice(XjVolume v, short[] data, int sliceLen, int doffset, int idx, double rescaleSlope, double sliceRescaleSlope, boolean normalize) {
      String fpath = v.getVSlicePath(idx);

      if (fpath != null) {

         FileInputStream fi = null;
         try {
            fi = new FileInputStream(new File(fpath));
            long offset = v.getVSliceOffset(idx);
            FileChannel fc = fi.getChannel();
            // The map length is in bytes, hence two per short.
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, offset, sliceLen * 2);

            ByteOrder byteOrd = (v.isVolumeLittleEndian()) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
            mbb.order(byteOrd);

            mbb.asShortBuffer().get(data, doffset, sliceLen);

            // The values have already been copied into data, so the file can be closed before
            // scaling.
            fc.close();
            fi.close();

            //
            // normalize data with rescale slope (that is used in volume) and rescale slope of current slice
            //

            if (normalize) {
               double slope = sliceRescaleSlope;

               // cfactor is the slice slope divided by the volume slope, and only factors below 1
               // are applied. A slice slope of 0.5 in a volume with slope 2 gives 0.25, so 1000
               // becomes 250. The short cast truncates toward zero.
               double cfactor = (slope) / (rescaleSlope);

               if (cfactor < 1) {
                  int lim = doffset + sliceLen;
                  for (int i = doffset; i < lim; i++) {
                     double val = data[i] * cfactor;
                     data[i] = (short) (val);
                  }
               }
            }
         } catch (Exception ex) {
            if (fi != null) {
               try {
                  fi.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            XpLog.logger().severe("Error reading volume slice: " + fpath + " [" + sliceLen + "," + doffset + "," + idx + "]");
            ex.printStackTrace();
         }
      }
   }

   /**
    * Reads slice idx of each listed channel into data[i], where i is the position in channels and
    * not the channel number; the slope and normalize arrays are indexed the same way. Consecutive
    * channels stored in the same file reuse the open channel, and prevPath starts empty so that
    * the first non-null path opens a file.
    */
   public static void fillVolumeSlice(XjMultiChannelVolume v, short[][] data, int[] channels, int sliceLen, int doffset, int idx, double[] rescaleSlope, double[] sliceRescaleSlope, boolean[] normalize) {
      int nchannels = channels.length;

      FileInputStream fi = null;
      FileChannel fc = null;
      String prevPath = "";
      String fpath = null;
      try {
         for (int i = 0; i < nchannels; i++) {
            fpath = v.getVSlicePath(channels[i], idx);

            if (fpath != null) 
            {
               if (!fpath.equals(prevPath)) 
               {
                  // The previous file is closed before the next one opens, so at most one file is
                  // open.
                  if (fc != null) fc.close();
                  if (fi != null) fi.close();

                  fi = new FileInputStream(new File(fpath));
                  fc = fi.getChannel();
               }
               prevPath = fpath;
               long offset = v.getVSliceOffset(channels[i], idx);

               if (fc != null) 
               {
                  MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, offset, sliceLen * 2);

                  ByteOrder byteOrd = (v.isVolumeLittleEndian()) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
                  mbb.order(byteOrd);

                  mbb.asShortBuffer().get(data[i], doffset, sliceLen);

                  if (normalize[i]) {
                     double slope = sliceRescaleSlope[i];

                     double cfactor = (slope) / (rescaleSlope[i]);

                     if (cfactor < 1) {
                        int lim = doffset + sliceLen;
                        for (int j = doffset; j < lim; j++) {
                           double val = data[i][j] * cfactor;
                           data[i][j] = (short) (val);
                        }
                     }
                  }
               }
            }
         }
      } catch (Exception ex) {
         // One failing channel skips all channels after it. finally closes whatever file is still
         // open.
         XpLog.logger().severe("Error reading volume slice: " + fpath + " [" + sliceLen + "," + doffset + "," + idx + "]");
         ex.printStackTrace();
      } finally {
         try {
            if (fc != null) fc.close();
            if (fi != null) fi.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Single-byte counterpart that reads sliceLen bytes with no rescaling. Unlike the short
    * overload, a null path is logged as an error, and the file is closed after both success and
    * failure.
    */
   public static void fillVolumeSlice(XjVolume v, byte[] data, int sliceLen, int doffset, int idx) {
      String fpath = v.getVSlicePath(idx);
      FileInputStream fi = null;
      FileChannel fc = null;
      if (fpath != null) {
         try{
            fi = new FileInputStream(new File(fpath));
            long offset = v.getVSliceOffset(idx);

            fc = fi.getChannel();
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, offset, sliceLen);

            ByteOrder byteOrd = (v.isVolumeLittleEndian()) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
            mbb.order(byteOrd);

            mbb.get(data, doffset, sliceLen);
         } catch (Exception ex ) {
            XpLog.logger().severe("Error reading volume slice: " + fpath + " [" + sliceLen + "," + doffset + "," + idx + "]");
            ex.printStackTrace();
         }
         if(fc!=null) {try{ fc.close(); }catch (IOException e ){e.printStackTrace();}}
         if(fi!=null) {try{ fi.close(); }catch (IOException e ){e.printStackTrace();}}
        }
        else
        {
            XpLog.logger().severe("Error reading slice: " + fpath + " [" + sliceLen + "," + doffset + "," + idx + "]");
        }
   }

   /**
    * Returns the smallest i in 0..23 with val <= 2^i, which is the ceiling of log2. For example,
    * LN_2(1)=0, LN_2(4)=2 and LN_2(5)=3. Values above 2^23 return 0.
    */
   private static int LN_2(int val) {
      for (int i = 0; i < 24; i++) {
         if (val <= (1 << i)) {
            return i;
         }
      }
      return 0;
   }

   /**
    * Builds the reduced volume from full-resolution slices. Each original slice is read into temp,
    * scaled like fillVolumeSlice when normalize is set, and summed into avg at (x>>shift,
    * y>>shift). After every dfactor_z slices, the sums are shifted down into one output slice at
    * data_offset and avg is cleared.
    */
   public void downsampleLinear(XjVolume v, short[] data) {
      DownSampledVolume dsv = (DownSampledVolume) v;

      int[] odims = dsv.getOriginalDimensions(null);
      int dfactor_xy = dsv.getDownSampleXY();
      int dfactor_z = dsv.getDownSampleZ();

      int odx = odims[0];
      int ody = odims[1];
      int odz = odims[2];
      int sliceLen = odx * ody;
      // dx and dy are this volume's reduced dimensions, while odims are the full-resolution ones.
      int smallSliceLen = dx * dy;
      int[] avg = new int[smallSliceLen];
      short[] temp = new short[sliceLen];

      // Turns the factors into shift counts; a factor of 2 gives a shift of 1.
      int shift_2xy = LN_2(dfactor_xy);
      int shift_2z = LN_2(dfactor_z);
      int data_offset = 0;

      Arrays.fill(avg, 0);

      for (int idx = 0; idx < odz; idx++) {
         String fpath = v.getVSlicePath(idx);
         if (fpath != null) {
            FileInputStream fi = null;
            try {
               fi = new FileInputStream(new File(fpath));
               long offset = v.getVSliceOffset(idx);
               FileChannel fc = fi.getChannel();
               MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, offset, sliceLen * 2);

               ByteOrder byteOrd = (v.isVolumeLittleEndian()) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
               mbb.order(byteOrd);

               mbb.asShortBuffer().get(temp, 0, sliceLen);

               fc.close();
               fi.close();

               if (normalize) {
                  double slope = getSliceRescaleSlope(idx);
                  double cfactor = slope / rescaleSlope;

                  if (cfactor < 1) {
                     for (int i = 0; i < sliceLen; i++) {
                        double val = temp[i] * cfactor;
                        temp[i] = (short) (val);
                     }
                  }
               }

               for (int y = 0; y < ody; y++) {
                  int yoffset = y * odx;
                  int ys_offset = (y >> shift_2xy) * dx;

                  for (int x = 0; x < odx; x++) {
                     int val = temp[yoffset + x];
                     int xs = x >> shift_2xy;

                     avg[ys_offset + xs] += val;
                  }
               }

               // Dividing by 2^(2*shift_xy + shift_z) averages each block. With factors 2 and 2
               // this is >> 3, the mean of a 2x2x2 block; a sum of 800 gives 100.
               if (idx % dfactor_z == dfactor_z - 1) {
                  for (int i = 0; i < smallSliceLen; i++) {
                     data[data_offset + i] = (short) (avg[i] >> (2 * shift_2xy + shift_2z));
                  }
                  Arrays.fill(avg, 0);
                  data_offset += smallSliceLen;
               }
            } catch (Exception ex) {
               // The stream is closed on failure, and the slice's contribution to avg may be
               // partial.
               if (fi != null) {
                  try {
                     fi.close();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }
               XpLog.logger().severe("Error reading volume slice: " + fpath + " [" + sliceLen + "," + idx + "]");
               ex.printStackTrace();
            }
         }
      }
   }

   /**
    * The cast assumes that the event's new value is an Integer slice index.
    */
   public void propertyChange(PropertyChangeEvent evt) { // event is IMAGE_ADDED
      if(evt.getPropertyName().equals("IMAGE_ADDED") ) {
         Integer i = (Integer)evt.getNewValue();
         int idx = i.intValue();
         newSlice( idx );
         // An old value of -1 differs from any valid index, so PropertyChangeSupport does not drop
         // the event as unchanged.
         pcs.firePropertyChange(IMAGE_LOADED, -1, idx);
      } 
   } 
   /**
    * Does nothing in the base class. Subclasses override it to reload slice idx into their own
    * layout.
    */
   protected void newSlice(int idx) {;}

   /////////////////////////////////////////////
   // TaskMonitors
   /////////////////////////////////////////////
   public void addTaskMonitor( TaskMonitor tm ) {
      taskMonitors.add(tm);
   }
   public void removeTaskMonitor( TaskMonitor tm ) {
      taskMonitors.remove(tm);
   }

   /**
    * The list size is read once before the loop, and monitors are called in registration order.
    */
   protected void notifyTaskBegin( String taskName, int totalWork ) {
      int len = taskMonitors.size();
      for( int i=0; i<len; i++ ) {
         TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
         tm.taskBegin(taskName,totalWork);
      }
   }

   protected void notifyTaskDone( String taskName ) {
      int len = taskMonitors.size();
      for( int i=0; i<len; i++ ) {
         TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
         tm.taskDone(taskName);
      }
   }

   protected void notifyTaskProgress( String taskName, int units ) {
      int len = taskMonitors.size();
      for( int i=0; i<len; i++ ) {
         TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
         tm.taskProgress(taskName,units);
      }
   }

   /**
    * Removes l from this object's own listeners, not from the source volume's.
    */
   public void removePropertyChangeListener( PropertyChangeListener l) {
      pcs.removePropertyChangeListener(l);
   }

   /**
    * Listeners added here receive IMAGE_LOADED through pcs.
    */
   public void addPropertyChangeListener( String prop, PropertyChangeListener l ) {
      pcs.addPropertyChangeListener(prop,l);
   }

   /** Helper Volume Types ------------------------------------------------------------------------------------------------------------------- */
   public abstract static class LinearVolume extends JVolume {

      /**
       * Number of spare elements before the first voxel of the flat array. Voxel (x,y,z) sits at
       * PAD + (z*dy + y)*dx + x.
       */
      public int PAD;

      public LinearVolume(XjVolumeInfo vol) {
         super(vol);
      }

      protected LinearVolume() {
         super();
      }

      /**
       * Returns the subclass's voxel array, typed as Object.
       */
      public abstract Object getVolumeData();
   }

   /**
    * Stores 16-bit voxels in 32x32x32 microcubes. Each cube is one contiguous run of the array,
    * and cubes are ordered x fastest, then y, then z.
    */
   public static final class MCShort extends JVolume {

      public MCShort(XjVolumeInfo vol) {
         super(vol);
         // Any other XjVolumeInfo is rejected after the base constructor has already run.
         if (vol instanceof XjVolume) {
            loadPixelData((XjVolume) vol);
         } else {
            throw new RuntimeException("Unsupported XjVolumeInfo implementation");
         }
      }

      /**
       * Prints each intermediate step of the lookup arithmetic for one coordinate.
       */
      public void test(int x, int y, int z) {
         System.out.println("zyx=" + z + "," + y + "," + x);

         int mcx = (x & mcMask);
         System.out.println("mcx=" + mcx);

         int mcy = (y & mcMask);
         System.out.println("mcy=" + mcy);

         int mcz = (z & mcMask);
         System.out.println("mcz=" + mcz);

         int vx = x >> mcBits;
         System.out.println("vx=" + vx);

         int vy = y >> mcBits;
         System.out.println("vy=" + vy);

         int vz = z >> mcBits;
         System.out.println("vz=" + vz);

         int volOffset = mcSize * ((vz * mcDimy + vy) * mcDimx + vx);
         System.out.println("volOffset" + volOffset);

         int mcOffset = (((mcz << mcBits) + mcy) << mcBits) + mcx;
         System.out.println("mcOffset=" + mcOffset);
      }

      /**
       * Gives 32 voxels per cube edge, a mask of 31, and 32768 voxels per cube.
       */
      public static final int mcBits = 5;
      public static final int mcMask = (1 << mcBits) - 1; // 00011111
      public static final int mcDim = (1 << mcBits);
      public static final int mcSize = mcDim * mcDim * mcDim;
      /**
       * Cube counts per axis, rounded up by loadPixelData.
       */
      public int mcDimx, mcDimy, mcDimz;
      public int PAD;
      public short[] volume;

      private MCShort() {
      }

      protected final JVolume dupVolume() {
         MCShort jv = new MCShort();
         jv.volume = new short[volume.length];

         jv.mcDimx = mcDimx;
         jv.mcDimy = mcDimy;
         jv.mcDimz = mcDimz;
         jv.PAD = PAD;

         return jv;
      }

      /**
       * The cube index (z>>5, y>>5, x>>5) in x-fastest order is multiplied by mcSize. The offset
       * inside the cube is (z&31)*1024 + (y&31)*32 + (x&31), and + binds tighter than << in that
       * expression. For x=33 and y=z=0 with mcDimx 4, the result is PAD + 32768 + 1.
       */
      public final int lookup(int x, int y, int z) {
         int volOffset = mcSize * (((z >> mcBits) * mcDimy + (y >> mcBits)) * mcDimx + (x >> mcBits));
         int mcOffset = (((z & mcMask) << mcBits) + (y & mcMask) << mcBits) + (x & mcMask);

         return PAD + volOffset + mcOffset;
      }

      public final int lookup1(int x, int y, int z) {
         return PAD + (z * mcDimx + y) * mcDimx + x;
      }

      /**
       * Scratch slice reused across newSlice calls while dx*dy stays the same.
       */
      private short[] buffer = null;
      /**
       * Reads the slice as a flat row-major buffer, then scatters each (x,y) into its microcube
       * position for z = idx.
       */
      protected void newSlice( int idx ) {
         int sliceLen = dx * dy;

         if (buffer == null || buffer.length != sliceLen) {
            buffer = new short[sliceLen];
         }

         if (vol instanceof XjVolume) {
            fillVolumeSlice((XjVolume) vol, buffer, buffer.length, 0, idx, rescaleSlope, getSliceRescaleSlope(idx), normalize);
         }

         int i = 0;
         for (int y = 0; y < dy; y++) {
            for (int x = 0; x < dx; x++) {
               int mcidx = lookup(x, y, idx);
               volume[mcidx] = buffer[i];
               i++;
            }
         }
      }

      private void loadPixelData(XjVolume vol) {
         // Ceiling division: dx=100 gives 3 full cubes plus a partial one, so mcDimx is 4.
         mcDimx = (dx / mcDim + (0 == (dx % mcDim) ? 0 : 1));
         mcDimy = (dy / mcDim + (0 == (dy % mcDim) ? 0 : 1));
         mcDimz = (dz / mcDim + (0 == (dz % mcDim) ? 0 : 1));

         // Three slices' worth of padding sits before the cubes, and the same amount after them.
         PAD = 3 * dx * dy;
         int len = mcDimx * mcDimy * mcDimz * mcSize; // 2 Bytes per voxel

         System.out.println("MICROCUBE: " + mcDimx + " " + mcDimy + " " + mcDimz);
         System.out.println("-- " + dx + " : " + dy + " : " + dz);

         volume = new short[len + (2 * PAD)];

         // One slice buffer is reused for every z, because each slice is scattered into the cubes
         // before the next read.
         short[] data = new short[dx * dy];
         notifyTaskBegin(VOLUME_LOAD, dz);

         for (int z = 0; z < dz; z++) {
            // Progress is reported every fourth slice, with the slice index as the unit count.
            if (z % 4 == 0) notifyTaskProgress(VOLUME_LOAD, z);

            fillVolumeSlice(vol, data, data.length, 0, z, rescaleSlope, getSliceRescaleSlope(z), normalize);

            int i = 0;
            for (int y = 0; y < dy; y++) {
               for (int x = 0; x < dx; x++) {
                  int idx = lookup(x, y, z);
                  volume[idx] = data[i];
                  i++;
               }
            }
         }
         notifyTaskDone(VOLUME_LOAD);
      }
   }

   /**
    * Byte version of the MCShort layout. Its constructor allocates and zero-fills the array but
    * reads no pixel data.
    */
   public static final class MCByte extends JVolume {

      public MCByte(XjVolumeInfo vol) {
         super(vol);
         loadPixelData();
      }

      public void test(int x, int y, int z) {
         System.out.println("zyx=" + z + "," + y + "," + x);

         int mcx = (x & mcMask);
         System.out.println("mcx=" + mcx);

         int mcy = (y & mcMask);
         System.out.println("mcy=" + mcy);

         int mcz = (z & mcMask);
         System.out.println("mcz=" + mcz);

         int vx = x >> mcBits;
         System.out.println("vx=" + vx);

         int vy = y >> mcBits;
         System.out.println("vy=" + vy);

         int vz = z >> mcBits;
         System.out.println("vz=" + vz);

         int volOffset = mcSize * ((vz * mcDimy + vy) * mcDimx + vx);
         System.out.println("volOffset" + volOffset);

         int mcOffset = (((mcz << mcBits) + mcy) << mcBits) + mcx;
         System.out.println("mcOffset=" + mcOffset);
      }
      public static final int mcBits = 5;
      public static final int mcMask = (1 << mcBits) - 1; // 00011111
      public static final int mcDim = (1 << mcBits);
      public static final int mcSize = mcDim * mcDim * mcDim;
      public int mcDimx, mcDimy, mcDimz;
      public int PAD;
      public byte[] volume;

      private MCByte() {
      }

      protected final JVolume dupVolume() {
         MCByte jv = new MCByte();
         jv.volume = new byte[volume.length];

         jv.mcDimx = mcDimx;
         jv.mcDimy = mcDimy;
         jv.mcDimz = mcDimz;
         jv.PAD = PAD;

         return jv;
      }

      public final int lookup(int x, int y, int z) {
         int volOffset = mcSize * (((z >> mcBits) * mcDimy + (y >> mcBits)) * mcDimx + (x >> mcBits));
         int mcOffset = (((z & mcMask) << mcBits) + (y & mcMask) << mcBits) + (x & mcMask);

         return PAD + volOffset + mcOffset;
      }

      public final int lookup1(int x, int y, int z) {
         return PAD + (z * mcDimx + y) * mcDimx + x;
      }

      /**
       * Uses the same ceiling division and padding as MCShort, with one byte per voxel.
       */
      private void loadPixelData() {
         mcDimx = (dx / mcDim + (0 == (dx % mcDim) ? 0 : 1));
         mcDimy = (dy / mcDim + (0 == (dy % mcDim) ? 0 : 1));
         mcDimz = (dz / mcDim + (0 == (dz % mcDim) ? 0 : 1));

         PAD = 3 * dx * dy;
         int len = mcDimx * mcDimy * mcDimz * mcSize; // 1 Byte per voxel

         System.out.println("MICROCUBE: " + mcDimx + " " + mcDimy + " " + mcDimz);
         System.out.println("-- " + dx + " : " + dy + " : " + dz);

         volume = new byte[len + (2 * PAD)];
         for (int i = 0; i < volume.length; i++) {
            volume[i] = 0;
         }
      }
   }

   /**
    * Splits the volume into eight half-size blocks, two per axis, each with its own padded array.
    * blocks[] holds the block's starting voxel.
    */
   public static final class OctalShort extends JVolume {
      /** Use Octal Partitioning Scheme for marching cubes surface blocks */

      public static final int NBLOCKS = 8;   // 2 blocks along each dimension

      public static final int SHIFT_DX = 1;   // divide by 2
      public static final int SHIFT_DY = 1;   // divide by 2
      public static final int SHIFT_DZ = 1;   // divide by 2
      public static final int OVERLAP = 2;

      /** Dimension Data while loading */
      public short[] volume = null;
      public int[] blocks = new int[3];
      public int o_dx = 0, o_dy = 0, o_dz = 0;
      public int ln_odx = 0, ln_ody = 0;
      public int XDIM = 0, YDIM = 0, ZDIM = 0;
      public int PHYSPAGE = 0;
      public int ZPAD = 0;

      /** Constructor to create volume with overlapping blocks */
      private OctalShort(XjVolumeInfo vol) {
         super(vol);

         // o_dz rounds up: dz 101 gives 51, so the two z halves cover slices 0..50 and 51..100.
         o_dx = (dx >> SHIFT_DX);   // subvolume dimensions
         o_dy = (dy >> SHIFT_DY);
         o_dz = ((dz + 1) >> SHIFT_DZ);

         // Adds two spare voxels on each side of every axis; dx 512 gives o_dx 256 and XDIM 260.
         XDIM = (o_dx + 4);
         YDIM = (o_dy + 4);
         ZDIM = (o_dz + 4);

         // LN_2 of the half sizes, stored and copied by dupVolume alongside the other block
         // dimensions.
         ln_odx = LN_2(o_dx);
         ln_ody = LN_2(o_dy);

         PHYSPAGE = XDIM * YDIM;
         // ZPAD skips two padding pages of XDIM*YDIM before local z 0.
         ZPAD = (PHYSPAGE << 1);
      }

      /**
       * Each block runs the full base constructor on vol. Start corners are assigned with x
       * fastest, so the block index is bz*4 + by*2 + bx, the same index loadOctalSlice computes.
       */
      public static OctalShort[] createVols(XjVolume vol) {
         OctalShort[] vols = new OctalShort[NBLOCKS];

         for (int i = 0; i < vols.length; i++) {
            vols[i] = new OctalShort(vol);
         }

         int idx = 0;

         int dz = vols[0].dz;

         int o_dx = vols[0].o_dx;
         int o_dy = vols[0].o_dy;
         int o_dz = vols[0].o_dz;

         for (int z = 0; z < dz; z += o_dz) {
            for (int y = 0; y < (o_dy << SHIFT_DY); y += o_dy) {
               for (int x = 0; x < (o_dx << SHIFT_DX); x += o_dx) {
                  vols[idx].blocks[0] = x;
                  vols[idx].blocks[1] = y;
                  vols[idx].blocks[2] = z;
                  idx++;
               }
            }
         }

         loadPixelData(vol, vols);
         return vols;
      }

      /** Clone Interface */
      private OctalShort() {
      }

      /**
       * The voxel array is allocated and the block geometry fields are copied.
       */
      protected final JVolume dupVolume() {
         OctalShort jv = new OctalShort();
         jv.volume = new short[volume.length];
         System.arraycopy(blocks, 0, jv.blocks, 0, blocks.length);
         jv.o_dx = o_dx;
         jv.o_dy = o_dy;
         jv.o_dz = o_dz;
         jv.ln_odx = ln_odx;
         jv.ln_ody = ln_ody;
         jv.XDIM = XDIM;
         jv.YDIM = YDIM;
         jv.ZDIM = ZDIM;
         jv.PHYSPAGE = PHYSPAGE;
         jv.ZPAD = ZPAD;
         return jv;
      }

      /** Get Value for a voxel */
      public short getValue(int x, int y, int z) {
         int zz = (z % o_dz);
         int yy = (y % o_dy);
         int xx = (x % o_dx);

         return volume[ZPAD + (zz * PHYSPAGE) + (yy * XDIM) + 2 + xx];
      }

      /** Voxel Loading */
      private static void loadOctalSlice(XjVolume v, OctalShort[] vols, short[] tempbuff, int z_idx) {
         String fpath = v.getVSlicePath(z_idx);

         int dx = vols[0].dx;
         int dy = vols[0].dy;

         int XDIM = vols[0].XDIM;
         int ZPAD = vols[0].ZPAD;
         int PHYSPAGE = vols[0].PHYSPAGE;

         int o_dx = vols[0].o_dx;
         int o_dy = vols[0].o_dy;
         int o_dz = vols[0].o_dz;

         int sliceLen = dx * dy;

         if (fpath != null)  {
            FileInputStream fi = null;
            FileChannel fc = null;
            // Records that the normal path already closed the file, so the cleanup after the catch
            // closes only after a failure.
            boolean closed = false;

            try {
               fi = new FileInputStream(new File(fpath));

               long offset = v.getVSliceOffset(z_idx);

               fc = fi.getChannel();
               MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, offset, sliceLen * 2);

               ByteOrder byteOrd = (v.isVolumeLittleEndian()) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
               mbb.order(byteOrd);

               mbb.asShortBuffer().get(tempbuff, 0, sliceLen);

               fc.close();
               fi.close();
               closed = true;

               int bz = z_idx / o_dz;
               int zz = (z_idx % o_dz);

               int yoffset = 0;

               for (int y = 0; y < dy; y++) {
                  // Rows below o_dy go to the by 0 blocks; with dy 512, y 300 gives by 1 and yy
                  // 44.
                  int by = (y < o_dy) ? 0 : 1;
                  int yy = y - (by * o_dy);

                  int octblock0 = (bz << 2) + (by << 1);
                  int octblock1 = (bz << 2) + (by << 1) + 1;

                  System.arraycopy(tempbuff, yoffset, vols[octblock0].volume, (ZPAD + (zz * PHYSPAGE) + (yy * XDIM) + 2), dx >> 1);
                  System.arraycopy(tempbuff, yoffset + o_dx, vols[octblock1].volume, (ZPAD + (zz * PHYSPAGE) + (yy * XDIM) + 2), dx >> 1);
                  yoffset += dx;
               }
            } catch (Exception ex) {
               XpLog.logger().severe("Error reading volume slice: " + fpath + " [" + sliceLen + "," + z_idx + "]");
               ex.printStackTrace();
            }
            if (!closed) {
               try {
                  if (fc != null) {
                     fc.close();
                  }
                  } catch (IOException e) {
                  e.printStackTrace();
               };
               try {
                  if (fi != null) {
                     fi.close();
                  }
               } catch (IOException e) {
                  e.printStackTrace();
               };
            }
         }
      }

      private static void loadPixelData(XjVolume vol, OctalShort[] osv) {
         // Every block gets XDIM*YDIM*ZDIM shorts, padding included.
         int blockSize = (osv[0].XDIM * osv[0].YDIM * osv[0].ZDIM);

         for (int i = 0; i < NBLOCKS; i++) {
            osv[i].volume = new short[blockSize];
         }

         // A single full-slice buffer is shared by every loadOctalSlice call.
         short[] tempbuff = new short[osv[0].dx * osv[0].dy];

         for (int i = 0; i < osv[0].dz; i++) {
            loadOctalSlice(vol, osv, tempbuff, i);
         }
      }
   }

   /**
    * Flat 16-bit volume in which voxel (x,y,z) sits at PAD + (z*dy + y)*dx + x.
    */
   public static class LinearShort extends LinearVolume {

      public short[] volume;
      private boolean downsampled = false;

      public LinearShort(XjVolumeInfo vol) {
         super(vol);
         // PAD is set before loading because every loader offsets slices by it. A contiguous
         // memory volume replaces it with its own slice-0 offset.
         PAD = 2 * dx * dy;

         long t0 = System.currentTimeMillis();
         if (vol instanceof XjVolume) {
            loadPixelData((XjVolume) vol);
         } else if (vol instanceof XjMemVolume) {
            setupVolume((XjMemVolume) vol);
         } else
            throw new RuntimeException("Unsupported XjVolumeInfo implementation");

         long t1 = System.currentTimeMillis();

         // Without header window values, the level becomes the mean of every element from PAD to
         // the end of the array, trailing padding included, and the width is a fixed 150.
         if (!defined_wwwl) {
            defined_wwwl = true;
            long sum = 0;
            int nvox = 0;
            
            for (int i = 0; i < ((volume.length-PAD)); i++) {
               short v = volume[PAD + i];
               sum += v;

               nvox++;
            }
            initWL = sum / (double) nvox; // mean voxel value
            initWW = 150;
            System.err.println("JVolume.LinearShort: Defined ww/wl as [" + initWW + "," + initWL + "]  min/max=[" + min + "," + max + "] [" + modality + "]");         
         }

         long t2 = System.currentTimeMillis();

         System.err.println("JVolume.LinearShort Load: " + (t1 - t0) + "  " + (t2 - t1));
      }

      private LinearShort() {         
      }

      public Object getVolumeData() {
         return volume;
      }

      protected final JVolume dupVolume() {
         LinearShort jv = new LinearShort();
         jv.volume = new short[volume.length];
         jv.PAD = PAD;
         jv.downsampled = downsampled;
         return jv;
      }

      /**
       * A contiguous 16-bit luminance memory volume is used in place: volume refers to its array
       * and PAD becomes the slice-0 offset. Non-contiguous slices are copied into a new padded
       * array, and other pixel formats leave volume unset.
       */
      public void setupVolume(XjMemVolume v) {
         notifyTaskBegin(VOLUME_LOAD, dz);

         boolean isShortLuminance = ((v.getBitsPerVoxel() == 16) && ((v.getPixelType() == 0) || (v.getPixelType() == 1)));

         if (v.isContiguous() && isShortLuminance) {
            PAD = v.getSliceOffset(0);
            volume = (short[]) v.getSliceData(0);
         } else if (!v.isContiguous() && isShortLuminance) {
            int len = dx * dy * dz;
            volume = new short[len + 2 * PAD];

            for (int i = 0; i < dz; i++) {
               short[] data = (short[]) v.getSliceData(i);
               int offset = v.getSliceOffset(i);

               System.arraycopy(data, offset, volume, i * dx * dy + PAD, dx * dy);
            }
         }
         notifyTaskDone(VOLUME_LOAD);
      }

      private void loadPixelData(XjVolume vol) {
         int len = dx * dy * dz;

         volume = new short[len + (2 * PAD)];

         int sliceLen = dx * dy;
         notifyTaskBegin(VOLUME_LOAD, dz);
         // A DownSampledVolume is filled by averaging its original slices; any other XjVolume is
         // read slice by slice.
         downsampled = vol instanceof DownSampledVolume;
         if (downsampled) {
            downsampleLinear(vol, volume);
         } else {

            // Boolean.getBoolean is true only when the system property natural.order holds the
            // text true.
            boolean natural = Boolean.getBoolean("natural.order");

            if (natural) {
               // Maps each slice path to its index so files can be read in directory-listing
               // order, and progress is reported by listing position. The capacity dz*4/3 holds dz
               // entries under the default 0.75 load factor without rehashing.
               Map pathIndMap = new HashMap(dz * 4 / 3);
               for (int i = 0; i < dz; i++) {
                  pathIndMap.put(vol.getVSlicePath(i), new Integer(i));
               }

               File dir = new File(vol.getVSlicePath(0)).getParentFile();
               if (dir != null) {
                  String[] naturalOrderedFiles = dir.list();

                  for (int i = 0; i < naturalOrderedFiles.length; i++) {
                     String fullname = dir.getAbsolutePath() + File.separator + naturalOrderedFiles[i];

                     if (pathIndMap.get(fullname) != null) {
                        if (i % 4 == 0) notifyTaskProgress(VOLUME_LOAD, i);
                        int realInd = ((Integer) pathIndMap.get(fullname)).intValue();
                        fillVolumeSlice(vol, volume, sliceLen, (sliceLen * realInd + PAD), realInd, rescaleSlope, getSliceRescaleSlope(realInd), normalize);
                     }
                  }
               }
            } else {
               //
               // Check if all slices are in the same file -> means a DICOM Multiframe,
               // then load all slices in one operation
               //

               boolean isMultiFrame = true;
               // Null paths are skipped. If every remaining path equals slice 0's, the slices are
               // treated as frames of one file.
               String basePath = vol.getVSlicePath(0);
               for (int i = 1; i < dz; i++) {
                  String fpath = vol.getVSlicePath(i);
                  if (fpath != null && !fpath.equals(basePath)) {
                     isMultiFrame = false;
                  }
               }
               if (isMultiFrame) {
                  // All frames are read in one mapping from slice 0's offset. Normalization uses
                  // each frame's own slope.
                  fillVolumeSlice(vol, volume, sliceLen * dz, PAD, 0, rescaleSlope, getSliceRescaleSlope(0), false);
                  // Frame slopes are applied after the bulk read, since the bulk call ran with
                  // normalization off.
                  if (normalize) {
                     for (int i = 0; i < dz; i++) {
                        double cfactor = getSliceRescaleSlope(i) / rescaleSlope;
                        if (cfactor < 1) {
                           int lim = sliceLen * (i + 1) + PAD;
                           for (int j = sliceLen * i + PAD; j < lim; j++) {
                              double val = volume[j] * cfactor;
                              volume[j] = (short) (val);
                           }
                        }
                     }
                  }
               } else {
                  for (int i = 0; i < dz; i++) {
                     if (i % 4 == 0) notifyTaskProgress(VOLUME_LOAD, i);

                     fillVolumeSlice(vol, volume, sliceLen, sliceLen * i + PAD, i, rescaleSlope, getSliceRescaleSlope(i), normalize);
                  }
               }
            }
         }
         notifyTaskDone(VOLUME_LOAD);            
      }

      /**
       * Nothing is copied for a contiguous memory volume, because volume already refers to its
       * data.
       */
      protected void newSlice( int idx ) {
          int sliceLen = dx * dy;             

          if( vol instanceof XjVolume ) {
            fillVolumeSlice((XjVolume)vol, volume, sliceLen, (idx*sliceLen) + PAD, idx, rescaleSlope, getSliceRescaleSlope(idx), normalize);
          } else if( vol instanceof XjMemVolume ) {            
            XjMemVolume memVol = (XjMemVolume) vol;

            boolean isShortLuminance = ((vol.getBitsPerVoxel() == 16) && ((vol.getPixelType() == 0) || (vol.getPixelType() == 1)));

            if( !memVol.isContiguous() && isShortLuminance ) {
                short[] data = (short[])memVol.getSliceData(idx);
                int offset = memVol.getSliceOffset(idx);
                System.arraycopy( data, offset, volume, (idx * dx * dy) + PAD, dx*dy);
            }
          }
        } //---------------------------------------- newSlice
   }

   /**
    * Flat 8-bit volume with the same PAD layout as LinearShort, plus an ARGB lookup table in cmap.
    */
   public static final class LinearByte extends LinearVolume {

      public byte[] volume;
      public int[] cmap;

      public LinearByte(XjVolumeInfo vol) {
         super(vol);
         PAD = 2 * dx * dy;

         // Header bytes are taken as RGB triplets and packed into opaque ARGB ints, so 768 bytes
         // give 256 entries. Without them a 256-entry gray ramp is built; i=128 gives 0xff808080.
         byte[] bcmap = (byte[]) vol.getValue(0x0001, 0x0053);
         if (bcmap != null) {
            cmap = new int[bcmap.length / 3];
            int idx = 0;
            for (int i = 0; i < bcmap.length; i += 3) {
               int red = (bcmap[i] & 0xff);
               int green = (bcmap[i + 1] & 0xff);
               int blue = (bcmap[i + 2] & 0xff);

               cmap[idx] = (0xff000000) | (red << 16) | (green << 8) | (blue);
               idx++;
            }
         } else {
            cmap = new int[256];
            for (int i = 0; i < cmap.length; i++) {
               cmap[i] = (0xff000000) | ((i & 0xff) << 16) | ((i & 0xff) << 8) | (i & 0xff);
            }
         }

         long t0 = System.currentTimeMillis();
         if (vol instanceof XjVolume) {
            loadPixelData((XjVolume) vol);
         } else if (vol instanceof XjMemVolume) {
            setupVolume((XjMemVolume) vol);
         } else
            throw new RuntimeException("Unsupported XjVolumeInfo implementation");

         long t1 = System.currentTimeMillis();

         if (!defined_wwwl) {
            defined_wwwl = true;
            long sum = 0;
            int nvox = 0;
            
            for (int i = 0; i < volume.length - PAD; i++) {
               // The mask reads each byte as unsigned 0..255.
               int v = ((int) volume[PAD + i]) & 0xFF;
               sum += v;

               nvox++;
            }
            initWL = sum / (double) nvox; // mean voxel value
            initWW = 150;
            System.err.println("JVolume.LinearByte: Defined ww/wl as [" + initWW + "," + initWL + "]  min/max=[" + min + "," + max + "] [" + modality + "]");
         }

         long t2 = System.currentTimeMillis();

         System.err.println("JVolume.LinearByte Load: " + (t1 - t0) + "  " + (t2 - t1));
      }

      private LinearByte() {         
      }

      public Object getVolumeData() {
         return volume;
      }

      protected final JVolume dupVolume() {
         LinearByte jv = new LinearByte();
         jv.volume = new byte[volume.length];
         jv.cmap = cmap.clone();
         jv.PAD = PAD;

         return jv;
      }

      /**
       * Accepts 8-bit pixel types 0, 1 and 3, whereas newSlice accepts up to 8 bits with types 0
       * and 1.
       */
      public void setupVolume(XjMemVolume v) {
         notifyTaskBegin(VOLUME_LOAD, dz);

         int ptype = v.getPixelType();
         boolean isByte = ((v.getBitsPerVoxel() == 8) && ((ptype == 0) || (ptype == 1) || (ptype == 3)));

         if (v.isContiguous() && isByte) {
            PAD = v.getSliceOffset(0);
            volume = (byte[]) v.getSliceData(0);
         } else if (!v.isContiguous() && isByte) {
            int len = dx * dy * dz;
            volume = new byte[len + 2 * PAD];

            for (int i = 0; i < dz; i++) {
               byte[] data = (byte[]) v.getSliceData(i);
               int offset = v.getSliceOffset(i);

               System.arraycopy(data, offset, volume, i * dx * dy + PAD, dx * dy);
            }
         }
         notifyTaskDone(VOLUME_LOAD);
      }

      /**
       * Each slice is read with the byte overload of fillVolumeSlice, so no slope scaling applies.
       */
      private void loadPixelData(XjVolume vol) {
         int len = dx * dy * dz;
         int sliceLen = dx * dy;

         notifyTaskBegin(VOLUME_LOAD, dz);
         volume = new byte[len + (2 * PAD)];
         for (int i = 0; i < dz; i++) {
            if (i % 4 == 0) notifyTaskProgress(VOLUME_LOAD, i);
            fillVolumeSlice(vol, volume, sliceLen, (sliceLen * i + PAD), i);
         }
         notifyTaskDone(VOLUME_LOAD);            
      }

      protected void newSlice( int idx ) {
          int sliceLen = dx * dy;             

          if( vol instanceof XjVolume ) {
            fillVolumeSlice((XjVolume)vol, volume, sliceLen, (idx * sliceLen) + PAD, idx);
          } else if( vol instanceof XjMemVolume ) {
            XjMemVolume memVol = (XjMemVolume) vol;

            boolean isByteLuminance = ((vol.getBitsPerVoxel() <= 8) && ((vol.getPixelType() == 0) || (vol.getPixelType() == 1)));

            if( !memVol.isContiguous() && isByteLuminance ) {
                byte[] data = (byte[])memVol.getSliceData(idx);
                int offset = memVol.getSliceOffset(idx);
                System.arraycopy( data, offset, volume, (idx * dx * dy) + PAD, dx*dy);
            }
          }
       } //---------------------------------------- newSlice
   }

   /**
    * One dx*dy array per slice, with no padding.
    */
   public static final class Short extends JVolume {

      public short[][] volume;

      public Short(XjVolumeInfo vol) {
         super(vol);

         if (vol instanceof XjVolume) {
            loadPixelData((XjVolume) vol);
         } else {
            throw new RuntimeException("Unsupported XjVolumeInfo implementation");
         }
      }

      private Short() {         
      }

      /**
       * Every row of the copy is sized from volume[0].
       */
      protected final JVolume dupVolume() {
         Short jv = new Short();
         int dimy = volume.length;
         int dimx = volume[0].length;
         jv.volume = new short[dimy][dimx];
         return jv;
      }

      private void loadPixelData(XjVolume vol) {
         volume = new short[dz][];
         int len = dx * dy;

         notifyTaskBegin(VOLUME_LOAD, dz);
         for (int i = 0; i < dz; i++) {
            volume[i] = new short[len];

            if (i % 4 == 0) notifyTaskProgress(VOLUME_LOAD, i);

            fillVolumeSlice(vol, volume[i], len, 0, i, rescaleSlope, getSliceRescaleSlope(i), normalize);
         }
         notifyTaskDone(VOLUME_LOAD);
      }

      /**
       * Allocates a fresh slice array and swaps it in; for a source that is not an XjVolume, the
       * new slice stays zero.
       */
      protected void newSlice( int idx ) {
          int sliceLen = dx * dy;             
          short[] slice = new short[sliceLen];

          if( vol instanceof XjVolume ) {
            fillVolumeSlice((XjVolume)vol, slice, (dx*dy), 0, idx, rescaleSlope, getSliceRescaleSlope(idx), normalize);            
          } 
          volume[idx] = slice;
      }
   }

   /**
    * Stores every voxel as an int shifted by OFFSET, in one unpadded z-major array.
    */
   public static final class Int extends JVolume {

      /**
       * A stored short of -1000 becomes 1048.
       */
      public static final int OFFSET = 2048;
      public int[] volume;

      public Int(XjVolumeInfo vol) {
         super(vol);

         if (vol instanceof XjVolume) {
            loadPixelData((XjVolume) vol);
         } else {
            throw new RuntimeException("Unsupported XjVolumeInfo implementation");
         }
      }

      private Int() {         
      }

      protected final JVolume dupVolume() {
         Int jv = new Int();
         jv.volume = new int[volume.length];
         // When present, the scratch buffer is copied, so the clone does not share it with the original.
         if (buffer != null) {
            jv.buffer = new short[buffer.length];
            System.arraycopy(buffer,0,jv.buffer,0,buffer.length);
         }
         return jv;
      }

      private short[] buffer = null;
      protected void newSlice( int idx ) {
          int sliceLen = dx * dy;

          if( buffer==null || buffer.length!=sliceLen ) {
            buffer = new short[sliceLen];
          }

          if( vol instanceof XjVolume ) {
            fillVolumeSlice((XjVolume)vol, buffer, sliceLen, 0, idx, rescaleSlope, getSliceRescaleSlope(idx), normalize);            
          } 
          
          for( int i=0; i<sliceLen; i++ ) {
             // Slice idx starts at idx*dx*dy, because this array has no padding.
             volume[(idx*sliceLen)+i] = buffer[i]+OFFSET;
          }
      }

      /**
       * volidx runs once over all dz*dx*dy entries, and the final print compares it with the array
       * length.
       */
      private void loadPixelData(XjVolume vol) {
	int volidx = 0;

        volume = new int[dz * dx * dy];
        short[] sdata = new short[dx * dy];
        notifyTaskBegin(VOLUME_LOAD, dz);

        for (int i = 0; i < dz; i++) {
           if (i % 4 == 0) notifyTaskProgress(VOLUME_LOAD, i);

           fillVolumeSlice(vol, sdata, sdata.length, 0, i, rescaleSlope, getSliceRescaleSlope(i), normalize);
           for (int j = 0; j < sdata.length; j++) {
              volume[volidx] = sdata[j]+OFFSET;
              volidx++;
           }
        }
        notifyTaskDone(VOLUME_LOAD);
        System.out.println("Loaded: [" + volume.length + "," + volidx + "]");
      }
   } // class : Int
} // class : JVolume
