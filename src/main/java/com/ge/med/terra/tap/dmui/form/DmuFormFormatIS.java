/*
 * Form formatter for IS tag values: a plain renderer, no editor, the raw value read by tag, and a
 * check that the text is an int.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatIS;

public class DmuFormFormatIS extends DmuFormatIS implements DmuFormFormatter {
	public DmuFormFormatIS(String tag){ super(tag);}
	public DmuFormValueRenderer getValueRenderer(int width){
		DmuFormValueRenderer ret = new DmuFormValueRenderer(width);
		return ret;
	}
	public DmuFormEditorInterface getValueEditor() {return null;}
	public String getTag() {return tagStr;}
	public Object getValueUnformatted(DMTagValueInterface tv){
		return Util.getValue(tv, tagStr);
	}
	/**
	 * Null counts as valid. Otherwise the trimmed text, after one leading sign is removed, must
	 * parse as an int: " +42 " passes, while "", "4.2" and "2147483648" fail. "-2147483648" also
	 * fails, because its digits are parsed before they are negated.
	 */
	public boolean isValid (Object ob){
		boolean ret = true;
		do{
			try {
				if (ob != null){
					String str = ob.toString().trim();
					int value;
					if (str.indexOf('+') == 0) value = Integer.parseInt(str.substring(1)); 
					else if (str.indexOf('-') == 0) value = -Integer.parseInt(str.substring(1));
					else value = Integer.parseInt(str);
				}
			} catch (Exception ex){ 
				ret = false; break; 
			}
		} while (false);
		return ret;
	}
}
