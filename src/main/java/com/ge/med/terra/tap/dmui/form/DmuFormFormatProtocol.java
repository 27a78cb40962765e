package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatProtocol;

/**
 * DicomFormat class that auto-generates the getNeededTags method from a incoming
 * string of bracketed tags. Derived from DmuFormatProtocol, and incorporates
 * the editor and renderer.
 *
 */
public class DmuFormFormatProtocol extends DmuFormatProtocol implements DmuFormFormatter
{
  /**
   * Maximum number of characters allowed in a single protocol value.
   */
  public static final int MAX_LENGTH = 64;
  /**
   * Character delimiter used in multi-valued DICOM values
   */
  private static final char MULTI_DELIM_CHAR = '\\';
  /**
   * split takes a regular expression, so this two-character string matches one literal backslash,
   * the DICOM multi-value separator.
   */
  private static final String MULTI_DELIM = new String(new char[]{MULTI_DELIM_CHAR, MULTI_DELIM_CHAR});

  public DmuFormFormatProtocol()
  {
    super();
  }

  public DmuFormFormatProtocol(String tag)
  {
    super(tag);
  }

  public DmuFormValueRenderer getValueRenderer(int columnWidth)
  {
    DmuFormValueRenderer renderer = new DmuFormValueRenderer(columnWidth);
    return renderer;
  }

  /**
   * Returns a reference to the dialog editor of this Format.
   *
   * @return DmuFormEditorInterface
   */
  public DmuFormEditorInterface getValueEditor()
  {
    return null;
  }

  /**
   * Returns the defining tag.
   *
   * @return String - the 4-digit hex group value followed by the 4-digit hex element
   *             value
   */
  public String getTag()
  {
    return tagStr;
  }

  @Override
  public Object getValueUnformatted(DMTagValueInterface tag)
  {
    return Util.getValue(tag, tagStr);
  }

  /**
   * If the object value is not null, then all of the following elements
   * must be true for each of its values:
   * 1.) its length does not exceed MAX_LENGTH.
   * 2.) it does not contain the delimiting character.
   * Otherwise it is valid.
   *
   * @param value
   * @return boolean
   */
  @Override
  public boolean isValid(Object value)
  {
    // A null value is valid; any exception during the check makes the value invalid.
    boolean ret = true;
    try
    {
      if (null != value)
      {
        // Each value is checked on its own, e.g. "A\B" gives "A" and "B". split drops trailing
        // empty values, and an empty string yields one empty item, which passes.
        String[] protocols = value.toString().split(MULTI_DELIM);
        for (String item : protocols)
        {
          // The limit applies per value, so two 64-character values joined by a backslash still
          // pass.
          if (item.length() > MAX_LENGTH)
          {
            ret = false;
            break;
          }
          if (-1 != item.indexOf(MULTI_DELIM_CHAR))
          {
            ret = false;
            break;
          }
        }
      }
    }
    catch (Exception ex)
    {
      ret = false;
    }
    
    return ret;
  }
}
