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
 * Always has the getValue convert the dicom date string to a localized
 * long date string.
 *
 * @see com.ge.med.terra.tap.dm.peerutils.Util
 */
public class DmuFormatDA extends DmuFormatterAdapter {

    /**
     * Parses the DA tag once the '.' separators have been removed.
     */
    public static final SimpleDateFormat DA_FORMAT_PARSE = new SimpleDateFormat("yyyyMMdd");
    /**
     * <b> Instance Variables </b>
     *
     */
    protected String tagStr = "(0x0010,0x0030)";
    /**
     * Comparator used for date column sorting.
     *
     */
    protected Comparator<DMObject> datecomp;

    /**
     * Constructor using the default tag.
     *
     */
    public DmuFormatDA() {
        super();
        // Comparator for the date column; unreadable dates are treated like missing ones.
        datecomp = new Comparator<DMObject>() {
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

                // Both sides go through getDAValue, so dotted and undotted dates compare alike.
                String s1 = getDAValue(dmo1, tagStr);
                String s2 = getDAValue(dmo2, tagStr);

                Date d1 = null;
                Date d2 = null;

                try {
                    if(s1 != null){
                        d1 = DA_FORMAT_PARSE.parse(s1);
                    }
                } catch (ParseException ex) {
                    // A parse failure is logged and leaves the date null, so the value sorts with
                    // the missing ones.
                    Tap.log.log(Level.WARNING, "s1=" + s1, ex);
                }

                try {
                    if(s2 != null){
                        d2 = DA_FORMAT_PARSE.parse(s2);
                    }
                } catch (ParseException ex) {
                    Tap.log.log(Level.WARNING, "s2=" + s2, ex);
                }

                // Missing or unparseable dates sort last; two such values compare equal.
                if (d1 == null) {
                    if (d2 == null) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else {
                    if (d2 == null) {
                        return -1;
                    } else {
                        return d1.compareTo(d2);
                    }
                }
            }
        };
    }

    public DmuFormatDA(String tag) {
        this();
        // Assigned after this() built the comparator. The comparator reads tagStr each time it
        // runs, so it uses this tag.
        this.tagStr = tag;
    }

    /**
     *
     * @return String
     */
    @Override
    public String getName() {
        return "DA Formatter";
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
        return this.datecomp;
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
        for (int ii = 0; ii < tagStrs.length; ii++) {
            // Only even-indexed pieces become tags and odd-indexed pieces are skipped, e.g. of
            // five pieces, 0, 2 and 4 are parsed.
            if ((ii & 1) == 0) {
                tags.add(DMTag.parseTagString(tagStrs[ii]));
            }
        }
        return (tags.toArray(new DMTag[0]));
    }

    public static String getDAValue(DMTagValueInterface tag, String tagStr) {

        //getting date string from dicom header, removing all '.' separators

        String s1 = (String) Util.getValue(tag, tagStr);
        if (null != s1) {
            // replaceAll takes a regular expression, so the dot is escaped to match literally,
            // e.g. "2001.02.03" becomes "20010203".
            s1 = s1.replaceAll("\\.", "");
        }
        return s1;

    }

    /**
     * The string returned from the getValue method will be the date in the
     * localized long date format.  Values that cannot be parsed are returned
     * unchanged, a missing value gives an empty string.
     *
     * @param tag DMTagValueInterface
     * @return Object
     */
    public Object getValue(DMTagValueInterface tag) {
        // Stays empty when the tag holds no value.
        String daStr = "";

        String daValue = getDAValue(tag, tagStr);

        if (daValue != null) {
            try {
                Date date = DA_FORMAT_PARSE.parse(daValue);
                DateFormat daFormat
                        = DateFormat.getDateInstance(DateFormat.LONG);
                daStr = daFormat.format(date);
            } catch (ParseException ex) {
                // Unparseable text is shown as read, with its dots already removed.
                daStr = daValue;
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
