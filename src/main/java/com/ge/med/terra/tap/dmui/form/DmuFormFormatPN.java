package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.PNEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatPN;
import com.ge.med.terra.tap.util.dicom.PersonName;

import java.awt.Component;
import java.awt.Font;

/**
 * DicomFormat class that auto-generates the getNeededTags method from a incoming
 * string of bracketed tags.
 * Derived from DmuFormatPN, and incorporates the editor and renderer.
 *
 */
public class DmuFormFormatPN extends DmuFormatPN implements DmuFormFormatter
{
  /**
   * The tag string is passed unchanged to the superclass, which derives the needed tags from it.
   */
  public DmuFormFormatPN( String tag )
  {
    super( tag );
  }
  
  /**
   * Get the component that will be used for rendering values in the given column
   * of lists,menus,tables,trees, etc.
   *
   * @param columnWidth - the width of the column (in characters) where values
   *                      will be displayed
   * @return Component - the renderer component (only instantiated once per column)
   */
  public DmuFormValueRenderer getValueRenderer(int columnWidth)
  {
    // A new renderer is built on every call, so the bold font set below applies only to this
    // instance.
    DmuFormValueRenderer renderer = new DmuFormValueRenderer(columnWidth);
    
    DMTag tags[] = getNeededTags();
    // Bold is only considered when the format reads exactly one tag; formats built from several
    // tags keep the default font.
    if(tags.length == 1)
    {
      int grp = tags[0].getGroup();
      int elm = tags[0].getElement();
      
      // Patient name (0010,0010) is shown in bold
      if(16 == grp && 16 == elm)
      {
        Component c = renderer.getComponent();
        Font f = c.getFont();
        c.setFont(f.deriveFont(Font.BOLD));
      }
    }
    
    return renderer;
  }

  /**
   * Returns a reference to the dialog editor of this Format.
   *
   * @return Component
   */
  public DmuFormEditorInterface getValueEditor()
  {
      PNEditor pnEditor = new PNEditor();
    return pnEditor;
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

  public Object getValueUnformatted(DMTagValueInterface tag)
  {
    return Util.getValue(tag, tagStr);
  }

  /**
   * A value is valid if it is a string that can be formatted as a Person Name.
   * Any other value is not valid.
   *
   * @param value
   * @return boolean
   */
  public boolean isValid(Object value)
  {
    // Any exception, including a ClassCastException for a non-String value, marks the value
    // invalid. The formatted result is discarded; only whether formatting succeeds matters.
    boolean ret = true;
    
    try
    {
      String str = (String) value;
      PersonName.toFormattedString(str);
    }
    catch (Exception ex)
    {
      ret = false;
    }
    
    return ret;
  }

}
