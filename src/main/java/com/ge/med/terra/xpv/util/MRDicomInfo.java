/*
 * Builds an HTML page by walking ITEMS from top to bottom. A header row opens a section. Each tag
 * row looks its element up on the stored object, turns it into text with toText, escapes it with
 * escape and adds a table row to the open section. A section is written to the page when the next
 * header or the end of the table is reached. setDMObject supplies the object and the heading word
 * before generateHTMLTextPage is called; without it the heading reads "Exam information".
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.terra.tap.dm.DMObject;

/**
 * Builds the HTML exam information page of an MR object: the patient, study and series values
 * and the MR acquisition parameters, one table row a value. Values the object does not hold are
 * left out.
 */
public class MRDicomInfo
{
  /**
   * Rows of {label, group, element}; a label with no tag starts a new section.
   */
  static final Object[][] ITEMS = {
    {"Patient"},
    {"Patient Name", Integer.valueOf(0x0010), Integer.valueOf(0x0010)},
    {"Patient ID", Integer.valueOf(0x0010), Integer.valueOf(0x0020)},
    {"Birth Date", Integer.valueOf(0x0010), Integer.valueOf(0x0030)},
    {"Sex", Integer.valueOf(0x0010), Integer.valueOf(0x0040)},
    {"Study"},
    {"Study Date", Integer.valueOf(0x0008), Integer.valueOf(0x0020)},
    {"Study Time", Integer.valueOf(0x0008), Integer.valueOf(0x0030)},
    {"Accession Number", Integer.valueOf(0x0008), Integer.valueOf(0x0050)},
    {"Study Description", Integer.valueOf(0x0008), Integer.valueOf(0x1030)},
    {"Institution", Integer.valueOf(0x0008), Integer.valueOf(0x0080)},
    {"Series"},
    {"Modality", Integer.valueOf(0x0008), Integer.valueOf(0x0060)},
    {"Series Number", Integer.valueOf(0x0020), Integer.valueOf(0x0011)},
    {"Series Description", Integer.valueOf(0x0008), Integer.valueOf(0x103e)},
    {"Protocol", Integer.valueOf(0x0018), Integer.valueOf(0x1030)},
    {"Acquisition"},
    {"Sequence Name", Integer.valueOf(0x0018), Integer.valueOf(0x0024)},
    {"Repetition Time", Integer.valueOf(0x0018), Integer.valueOf(0x0080)},
    {"Echo Time", Integer.valueOf(0x0018), Integer.valueOf(0x0081)},
    {"Inversion Time", Integer.valueOf(0x0018), Integer.valueOf(0x0082)},
    {"Flip Angle", Integer.valueOf(0x0018), Integer.valueOf(0x1314)},
    {"Echo Train Length", Integer.valueOf(0x0018), Integer.valueOf(0x0091)},
    {"Averages", Integer.valueOf(0x0018), Integer.valueOf(0x0083)},
    {"Field Strength", Integer.valueOf(0x0018), Integer.valueOf(0x0087)},
    {"Slice Thickness", Integer.valueOf(0x0018), Integer.valueOf(0x0050)},
    {"Spacing Between Slices", Integer.valueOf(0x0018), Integer.valueOf(0x0088)},
    {"Rows", Integer.valueOf(0x0028), Integer.valueOf(0x0010)},
    {"Columns", Integer.valueOf(0x0028), Integer.valueOf(0x0011)},
    {"Receive Coil", Integer.valueOf(0x0018), Integer.valueOf(0x1250)}
  };

  /**
   * Object the page reads its values from; while it is null every tag row is skipped.
   */
  DMObject dmo_;
  /**
   * First word of the page heading; it is escaped before use, and null gives "Exam".
   */
  String level_;

  /**
   * Only stores both arguments, so it can be called again to point the same instance at another
   * object before the next page is built.
   */
  public void setDMObject(DMObject dmo, String ieLevel)
  {
    dmo_ = dmo;
    level_ = ieLevel;
  }

  /**
   * A section whose values are all missing is left out; with no object the page holds only its
   * title.
   */
  public String generateHTMLTextPage()
  {
    StringBuffer page = new StringBuffer("<html><body>");
    page.append("<h3>").append(escape(level_ == null ? "Exam" : level_)).append(" information</h3>");
    // Stays null until the first header row. ITEMS must begin with a header row so that section
    // exists before any tag row appends to it.
    StringBuffer section = null;
    String title = null;
    // Runs one step past the end so that, at i == ITEMS.length, the last section is flushed
    // exactly as if another header followed.
    for (int i = 0; i <= ITEMS.length; i++) {
      if (i == ITEMS.length || ITEMS[i].length == 1) {
        // Skips a section with no rows: if none of the ten acquisition values is present, no
        // "Acquisition" heading or table is written.
        if (section != null && section.length() > 0) {
          // The title comes from ITEMS and is appended without escaping; only values read from the
          // object go through escape.
          page.append("<h4>").append(title).append("</h4><table>").append(section).append("</table>");
        }
        if (i < ITEMS.length) {
          title = (String)ITEMS[i][0];
          section = new StringBuffer();
        }
        continue;
      }
      // Kept after the header test so that, with no object, headers still open and close their
      // sections, leaving them all empty.
      if (dmo_ == null) {
        continue;
      }
      Object value = dmo_.getValue(((Integer)ITEMS[i][1]).intValue(), ((Integer)ITEMS[i][2]).intValue());
      String text = toText(value);
      // A null value or one that is only blanks gives "" and so no row, which is how missing
      // values are left out.
      if (text.length() > 0) {
        section.append("<tr><td>").append(ITEMS[i][0]).append("</td><td>")
               .append(escape(text)).append("</td></tr>");
      }
    }
    page.append("</body></html>");
    return page.toString();
  }

  /**
   * Multiple values are joined with "\".
   */
  static String toText(Object value)
  {
    // Gives "" rather than null so the caller can test the length directly.
    if (value == null) {
      return "";
    }
    // Arrays are read through java.lang.reflect.Array so primitive arrays work too: a double[]
    // {1.5, 2.0} gives "1.5\2.0".
    if (value.getClass().isArray()) {
      StringBuffer sb = new StringBuffer();
      int n = java.lang.reflect.Array.getLength(value);
      for (int i = 0; i < n; i++) {
        if (i > 0) {
          sb.append('\\');
        }
        sb.append(java.lang.reflect.Array.get(value, i));
      }
      // Only the joined text is trimmed, not each item, so {" A", "B "} gives "A\B" while inner
      // blanks would stay.
      return sb.toString().trim();
    }
    return value.toString().trim();
  }

  /**
   * Replaces only <, > and &, leaving quotes as they are, so the result is meant for text between
   * tags, which is where both callers put it.
   */
  static String escape(String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '<') {
        sb.append("&lt;");
      } else if (c == '>') {
        sb.append("&gt;");
      } else if (c == '&') {
        sb.append("&amp;");
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }
}
