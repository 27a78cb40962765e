package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.DmuResourceManager;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor of a person name: one field for each component of the name (family, given, middle,
 * prefix, suffix), joined by '^' when given back. Ideographic and phonetic groups (after '=')
 * are kept as they were.
 */
public class PNEditor implements DmuFormEditorInterface
{
  private static final String[] LABELS = {"PN_FAMILY", "PN_GIVEN", "PN_MIDDLE", "PN_PREFIX", "PN_SUFFIX"};
  private JPanel panel = new JPanel(new GridLayout(LABELS.length, 2));
  private JTextField[] fields = new JTextField[LABELS.length];
  private String otherGroups = "";

  public PNEditor()
  {
    for (int ii = 0; ii < LABELS.length; ii++)
    {
      fields[ii] = new JTextField(16);
      panel.add(new JLabel(DmuResourceManager.getString(LABELS[ii])));
      panel.add(fields[ii]);
    }
  }

  public Component getComponent()
  {
    return panel;
  }

  /**
   * For example "Doe^John" fills family and given name.
   */
  public void setValue(Object value)
  {
    String pn = (null == value) ? "" : value.toString();
    int eq = pn.indexOf('=');
    otherGroups = (eq >= 0) ? pn.substring(eq) : "";
    String[] comp = ((eq >= 0) ? pn.substring(0, eq) : pn).split("\\^", -1);
    for (int ii = 0; ii < fields.length; ii++)
    {
      fields[ii].setText(ii < comp.length ? comp[ii].trim() : "");
    }
  }

  /**
   * The components joined by '^', empty trailing components left out: family "Doe" and middle
   * "A" give "Doe^^A".
   */
  public Object getValue()
  {
    StringBuffer pn = new StringBuffer();
    int last = -1;
    for (int ii = 0; ii < fields.length; ii++)
    {
      if (fields[ii].getText().trim().length() > 0)
      {
        last = ii;
      }
    }
    for (int ii = 0; ii <= last; ii++)
    {
      if (ii > 0)
      {
        pn.append('^');
      }
      pn.append(fields[ii].getText().trim());
    }
    return pn.toString() + otherGroups;
  }
}
