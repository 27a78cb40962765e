package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

/**
 * DicomFormat class that auto-generates the getNeededTags method from a incoming
 * string of bracketed tags.
 *
 * Always has the getValue convert the dicom datetime string to a localized
 * date and time string.
 *
 * @see com.ge.med.terra.tap.dm.peerutils.Util
 *
 */
public class DmuFormatDT extends DmuFormatterAdapter
  {
    /**
     * Parses the DT tag if all of the values are populated.
     */
    public static final SimpleDateFormat DT_FORMAT_PARSE = new SimpleDateFormat("yyyyMMddHHmmss.SSS");

    /**
     * <b> Instance Variables </b>
     * 
     */
    protected String tagStr;

    /**
    * Comparator used for date time column sorting.
    *
    */
    protected Comparator<DMObject> datatimecomp;

    /**
     * Constructor without a tag.
     * 
     */
  public DmuFormatDT() {
    // tagStr stays null until the tag constructor assigns it. The comparator reads tagStr each
    // time it runs, so it uses the assigned tag.
    super();
    datatimecomp = new Comparator<DMObject>() {
      /**
       *
       * @param dmo1 DMObject
       * @param dmo2 DMObject
       * @return int
       */
        @Override        
      public int compare(DMObject dmo1, DMObject dmo2) {
        // Null objects sort after every non-null object.
        if (dmo1 == null) {
          return 1;
        }
        if (dmo2 == null) {
          return -1;
        }

        // Unlike the DA comparator, raw values are parsed here without removing any separators.
        String s1 = (String) dmo1.getValue(tagStr);
        String s2 = (String) dmo2.getValue(tagStr);

        Date d1 = null;
        Date d2 = null;

        try {
            if(s1 != null){
                // Only values that fill every field down to milliseconds parse, e.g.
                // "20010203040506.789". Shorter DT values fail and sort as missing.
                d1 = DT_FORMAT_PARSE.parse(s1);
            }
        } catch (ParseException ex) {
          // A parse failure is logged and leaves the date null.
          Tap.log.log(Level.WARNING, "s1=" + s1, ex);
        }

        try {
            if(s2 != null){
                d2 = DT_FORMAT_PARSE.parse(s2);
            }
        } catch (ParseException ex) {
          Tap.log.log(Level.WARNING, "s2=" + s2, ex);
        }

        // Missing or unparseable values sort last; two such values compare equal.
        if(d1 == null){
            if(d2 == null){
                return 0;
            }
            else{
                return 1;
            }
        }
        else{
            if(d2 == null){
                return -1;
            }
            else{
                return d1.compareTo(d2);
            }
        }
      }
    };
  }

    public DmuFormatDT(String tag) {
      this();
        this.tagStr = tag;
    }

    /**
     *
     * @return String
     */
    @Override    
    public String getName() {
        return "DT Formatter";
    }

    /**
     *
     * @return int
     */
    @Override    
    public int getPreferredWidth() {
        return 50;
    }

    /**
     * Returns the Comparator to be used for sorting.
     * 
     * @return Comparator
     */
    public Comparator<DMObject> getComparator() {
        return this.datatimecomp;
    }

    /**
     * Returns the array of DMTags needed to render the value string. 
     *
     * @return DMTag[] 
     */
    @Override    
    public DMTag[] getNeededTags() {
        String[] tagStrs = Util.breakupString(tagStr);
        List<DMTag> tags = new ArrayList<DMTag>(tagStrs.length);
        for (int i = 0; i < tagStrs.length; i++) {
            // Only even-indexed pieces become tags and odd-indexed pieces are skipped, e.g. of
            // five pieces, 0, 2 and 4 are parsed.
            if ((i & 1) == 0) {
                tags.add(DMTag.parseTagString(tagStrs[i]));
            }
        }
        return (tags.toArray(new DMTag[0]));
    }

    /**
    * The string returned from the getValue method will be the date in the
    * localized long format followed by the time in the localized short format.
    * Values that cannot be parsed are returned unchanged, a missing value
    * gives an empty string.
    * 
    * @param tag DMTagValueInterface
    * @return Object 
    */
    public Object getValue(DMTagValueInterface tag) {
        String daStr = "";
        String str = null;

        str = (String) Util.getValue(tag, tagStr);        

        if(str != null){
            try {
                Date dateTime = DT_FORMAT_PARSE.parse(str);
                DateFormat daFormat
                  = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
                daStr = daFormat.format(dateTime);
            } catch (ParseException ex) {
                // Unparseable text, including DT values without every field, is returned as read.
                daStr = str;
            }
        }
        
        return daStr;
    }

    /**
     * 
     * @param tag
     * @return String
     */
    @Override    
    public String getToolTip(DMTagValueInterface tag) {
        String exchangeFormat = null;
        if (null != tag) {
            exchangeFormat = (String) Util.getValue(tag, tagStr);
        }
        return exchangeFormat;
    }
}
