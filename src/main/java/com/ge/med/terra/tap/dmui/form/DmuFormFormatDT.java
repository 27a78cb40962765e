/*
 * Form formatter for DT tag values: a plain renderer, no editor, the raw value read by tag, and a
 * check on both length and parse.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatDT;

public class DmuFormFormatDT extends DmuFormatDT implements DmuFormFormatter {
	public DmuFormFormatDT(String tag){ super(tag);}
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
	 * Valid only for an eighteen-character String that DT_FORMAT_PARSE accepts; any exception,
	 * including the ClassCastException from a non-String, gives false.
	 */
	public boolean isValid (Object ob){
		boolean ret = true;
		do{
			try {
				String val = (String)ob;
				if (val == null || 18 != val.length()) {ret = false; break;}
				DmuFormatDT.DT_FORMAT_PARSE.parse(val);
			} catch (Exception ex){ 
				ret = false; break; 
			}
		} while (false);
		return ret;
	}
}
