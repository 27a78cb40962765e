/*
 * Builds viewer ports for a named scan from property-driven filters over the data model.
 * setConfigProp must run first: it stores the properties, an optional series query and the (group,
 * element) tag whose values name scans. getScans lists the distinct values of that tag among
 * matching series. run passes one of those names to fillPort, which picks the series carrying it,
 * applies the layout, filters series, images and frames for each port by that port's properties,
 * and adds either a configured header component or an XpMultiImageViewport. Finally the display
 * area receives the properties and the first data object.
 */
package com.ge.med.terra.xpv.template;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.annotation.XpAnnotationManager;
import com.ge.med.cse.cvf.annotation.XpApdAnnotationGenerator;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.xpv.base.ScreenHeader;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPdisplayArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.RenderingHints;
import java.util.HashSet;
import java.util.Properties;
import java.util.StringTokenizer;

public class BasicTemplate implements Template {
   Properties prop;
   DMQuery query = null;
   /**
    * Tag whose value identifies a scan; both stay 0 when no uniqueTag property is set.
    */
   int uGroup, uElem;

   public void setConfigProp(Properties p) {
      prop = p;
      String filter = prop.getProperty("filter");
      if (filter != null) {
         query = new DMQuery(filter);
      }

      String unique = prop.getProperty("uniqueTag");
      if (unique != null) {
         // Parentheses, spaces and commas separate the two numbers, and Integer.decode accepts hex
         // or decimal, so (0x0020, 0x0011) yields group 32, element 17.
         StringTokenizer st = new StringTokenizer(unique, "() ,");
         uGroup = Integer.decode(st.nextToken()).intValue();
         uElem = Integer.decode(st.nextToken()).intValue();
      }
   }

   /**
    * if the user preferenced scan is different from the template name this
    * method should return the name associated with that series. Otherwise the
    * series name will be null.
    */
   public String getSeriesName() {
      return null;
   }

   public String getName() {
      return (prop.getProperty("name", "BasicTemplate"));
   }

   public String[] getScans(DMObject[] dmo) {
      // is there a condition that we have on the list of DMO
      HashSet hs = new HashSet();
      // The set drops duplicate names across the inputs; values must be Strings or the toArray
      // copy throws ArrayStoreException, and the order of the result is unspecified.
      for (int i = 0; i < dmo.length; i++) {
         DMObject[] ser = dmo[i].getRelated("series", query);
         for (int j = 0; j < ser.length; j++) {
            Object o = ser[j].getValue(uGroup, uElem);
            if (o != null) {
               hs.add(o);
            }
         }
      }
      // return the scans
      return ((String[]) hs.toArray(new String[0]));
   }

   public void run(DMObject[] series, XPscreen screen, XPcontrolArea ctlArea, String name) {
      fillPort(series, screen, name);
   }

   DMObject[] filterData(DMObject[] data, String level, DMQuery q) {
      // Two passes: the first gathers each object's related objects and the total count, the
      // second copies them end to end, in input order, into one exact-size array.
      DMObject[][] dmo = new DMObject[data.length][];
      int count = 0;
      for (int i = 0; i < data.length; i++) {
         dmo[i] = data[i].getRelated(level, q);
         count += dmo[i].length;
      }
      DMObject[] ret = new DMObject[count];
      count = 0;
      for (int i = 0; i < data.length; i++) {
         System.arraycopy(dmo[i], 0, ret, count, dmo[i].length);
         count += dmo[i].length;
      }
      return ret;
   }

   boolean[] dataUsed = null;

   DMTag[] tagList;

   /**
    * Keeps frames whose energy value (0054,0010) and detector value (0054,0020), read at the
    * frame's own index, equal en and det; a negative en or det disables that test. Kept frames are
    * compacted into an exact-size array.
    */
   private DMImage[] filterFrames(DMImage[] iset, int en, int det) {
      DMImage[] dmi = new DMImage[iset.length];
      int count = 0;
      for (int i = 0; i < iset.length; i++) {
         Object energy = iset[i].getValue(0x0054, 0x0010);
         Object detect = iset[i].getValue(0x0054, 0x0020);
         if ((en < 0 || getIndexValue(energy, i) == en) && (det < 0 || getIndexValue(detect, i) == det)) {
            dmi[count] = iset[i];
            count++;
         }
      }
      DMImage[] ret = new DMImage[count];
      System.arraycopy(dmi, 0, ret, 0, count);
      return ret;
   }

   /**
    * Reads the element at index from array-valued tags; a single Short, Integer or numeric String
    * is returned whatever the index, and null or any other type gives -1, which never equals a
    * non-negative filter.
    */
   public static int getIndexValue(Object vector, int index) {
      if (vector instanceof Integer[]) {
         Integer[] shorts = (Integer[]) vector;
         return shorts[index].intValue();
      } else if (vector instanceof short[]) {
         short[] shorts = (short[]) vector;
         return shorts[index];
      } else if (vector instanceof Short) {
         return ((Short) vector).intValue();
      } else if (vector instanceof Integer) {
         return ((Integer) vector).intValue();
      } else if (vector instanceof int[]) {
         int[] shorts = (int[]) vector;
         return shorts[index];
      } else if (vector instanceof Short[]) {
         Short[] shorts = (Short[]) vector;
         return shorts[index].intValue();
      } else if (vector instanceof String) {
         return Integer.parseInt((String) (vector));
      } else {
         return -1;
      }
   }

   /**
    * Returns the single digit right after name, so energy2 detector1 gives 2 for energy and 1 for
    * detector, and energy12 gives 1. A null string, an absent name, or a missing or non-digit next
    * character gives -1.
    */
   private int getTailInt(String name, String sval) {
      try {
         if (sval == null) return -1;
         int pos = sval.indexOf(name);
         if (pos == -1) return -1;
         pos = pos + name.length();
         String sub = sval.substring(pos, pos + 1);
         int val = Integer.parseInt(sub);
         return (val);
      } catch (Exception ex) {
         return -1;
      }
   }

   protected void fillPort(DMObject[] data, XPscreen screen, String name) {

      String layout = prop.getProperty("layout");
      // Without a layout property a single port is filled.
      int nop = 1;
      // The query text holds the decimal tag numbers, e.g. (32,17) = name, and selects the series
      // whose scan tag equals the requested name.
      DMObject[] sdata = filterData(data, "series", new DMQuery("(" + uGroup + "," + uElem + ") = " + name));
      if (layout != null) {
         XPscreenLayout lay = new XPscreenLayout(layout);
         nop = lay.getNoOfPorts();
         screen.setLayout(lay);
      }

      String tagStr = prop.getProperty("TAGS_TO_LOAD");
      DMTag[] tagsNM = XPutil.parseTags(tagStr);
      DMTag[] tags = getNeededTags();

      // Tags from TAGS_TO_LOAD come first, followed by the annotation tags from getNeededTags.
      if (tagsNM != null) {
         int len = tagsNM.length + tags.length;
         DMTag[] compTag = new DMTag[len];
         for (int i = 0; i < tagsNM.length; i++) {
            compTag[i] = tagsNM[i];
         }
         for (int i = 0; i < tags.length; i++) {
            compTag[tagsNM.length + i] = tags[i];
         }
         tags = compTag;
      }

      String filter = prop.getProperty("filter");
      DMQuery genFilter = (filter == null) ? null : new DMQuery(filter);

      String header;
      for (int p = 0; p < nop; p++) {
         screen.getPort(p);
         // Port properties are numbered from 1, so port index 0 reads the port1 keys.
         String sFilter = prop.getProperty("port" + (p + 1) + ".seriesFilter");
         String iFilter = prop.getProperty("port" + (p + 1) + ".imageFilter");
         String fFilter = prop.getProperty("port" + (p + 1) + ".frameFilter");
         // Without a frameFilter both stay -1, keeping every frame.
         int en = getTailInt("energy", fFilter);
         int det = getTailInt("detector", fFilter);

         DMQuery sQuery = (sFilter == null) ? null : new DMQuery(sFilter);
         DMQuery iQuery = (iFilter == null) ? null : new DMQuery(iFilter);
         // Each series passing the series filter adds a port at the same index p, built from that
         // series alone.
         for (int i = 0; i < sdata.length; i++) {
            if (sQuery != null && !sQuery.valid(sdata[i])) {
               continue;
            }
            DMObject[] idata = sdata[i].getRelated("image");
            DMImage[] iset = new DMImage[0];
            for (int j = 0; j < idata.length; j++) {
               if (iQuery != null && !iQuery.valid(idata[j])) {
                  continue;
               }
               // filter out frames by energy and detector
               DMImage[] fdata = filterFrames(idata[j].getImages(tags), en, det);
               DMImage[] img = fdata;
               // Growing by copy appends this image's kept frames after those of earlier images,
               // preserving their order.
               DMImage[] tmp = new DMImage[iset.length + img.length];
               System.arraycopy(iset, 0, tmp, 0, iset.length);
               System.arraycopy(img, 0, tmp, iset.length, img.length);
               iset = tmp;
            }
            header = prop.getProperty("port" + (p + 1) + ".header");
            if (header != null) {
               try {
                  // The header class is named in the properties and created through its
                  // no-argument constructor; any failure is printed and no port is added for this
                  // series.
                  Class hdrClass = Class.forName(header);
                  ScreenHeader hdr = (ScreenHeader) hdrClass.newInstance();
                  screen.addPort(hdr, p);

                  hdr.setProperties(prop);
                  if (idata != null) {
                     // The header receives every image of the series, including those the image
                     // filter skipped.
                     hdr.setData(idata);
                  }
               } catch (Exception ex) {
                  System.err.println("cannot create header " + header + " for port " + (p + 1) + ": " + ex);
                  ex.printStackTrace();
               }
            } else {
               if (iset.length != 0) {
                  XpMultiImageViewport port = new XpMultiImageViewport();
                  XpMedicalImage[] mi = new XpMedicalImage[iset.length];
                  port.setPrimaryBorder(null);
                  for (int ii = 0; ii < iset.length; ii++) {
                     XpMedicalDmImage dmi = new XpMedicalDmImage(iset[ii]);
                     mi[ii] = dmi;
                  }
                  // put the images into the port
                  port.setImages(mi);
                  port.setAnnotationGenerator(XpApdAnnotationGenerator.class, prop);
                  port.setCineQuality(RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                  // Default grid by frame count: one frame gives 1 by 1, two give 2 by 1, three or
                  // more give 2 by 2.
                  port.setRowCol((iset.length > 1) ? 2 : 1, (iset.length > 2) ? 2 : 1);
                  String dimString = prop.getProperty("port" + (p + 1) + ".frameorg");
                  if (dimString != null) {
                     // frameorg is read as single digits at positions 0 and 2, columns then rows,
                     // so 3x2 gives 3 columns and 2 rows.
                     String str = dimString.substring(0, 1);
                     int col = Integer.parseInt(str);
                     str = dimString.substring(2, 3);
                     int row = Integer.parseInt(str);
                     port.setRowCol(row, col);
                  }
                  screen.addPort(port, p);
               } else {
                  // A series with no surviving frames still fills the port, with an empty
                  // placeholder.
                  screen.addPort(new XPscreen.EmptyPort(), p);
               }
            }
         }
      }

      if (screen.getParent() instanceof XPdisplayArea) {
         XPdisplayArea xps = (XPdisplayArea) screen.getParent();
         xps.setProperties(prop);
         // data must hold at least one object here.
         xps.setDataSet(data[0]);
      } else
         System.err.println("no xpscreen!");
   }

   protected void loadTags() {
      String tagStr = (String) prop.get("TAGS_TO_LOAD");
      tagList = getNeededTags();
   }

   /**
    * Asks the annotation manager which tags the CT annotations need; each entry is group,element
    * in decimal, so 8,32 becomes DMTag(8, 32). Returns null when the manager returns null.
    */
   public static DMTag[] getNeededTags() {
      DMTag[] dmTags = null;
      if (dmTags == null) {
         String[] tags = XpAnnotationManager.getNeededTags("CT", "");
         if (tags != null) {
            int len = tags.length;
            dmTags = new DMTag[len];
            for (int i = 0; i < len; i++) {
               StringTokenizer st = new StringTokenizer(tags[i], ",");
               String groupStr = st.nextToken();
               String elemStr = st.nextToken();
               int group = Integer.parseInt(groupStr);
               int element = Integer.parseInt(elemStr);
               dmTags[i] = new DMTag(group, element);
            }
         }
      }
      return dmTags;
   }

   protected void loadLayout(XPscreen screen) {

      String layout = prop.getProperty("layout");
      // Without a layout property the screen's layout is left unchanged.
      if (layout == null) {
         return;
      }

      screen.setLayout(new XPscreenLayout(layout));

   }
}
