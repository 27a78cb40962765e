/*
 * Form formatter for AS tag values. It uses a plain value renderer, supplies no editor, reads the
 * raw value by tag, and checks a fixed four-character form.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatAS;

public class DmuFormFormatAS extends DmuFormatAS implements DmuFormFormatter {
	public DmuFormFormatAS(){ super();}
	public DmuFormFormatAS(String tag){ super(tag);}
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
	 * Needs a String of exactly four characters: the first three must parse to a non-negative int
	 * and the last must have a type index. E.g. for "045", the digits give 45 and the final
	 * character is then looked up. Any other input, including a non-String, gives false.
	 */
	public boolean isValid (Object ob){
		boolean ret = true;
		do{
			try {
				String val = (String)ob;
				if (val == null || 4 != val.length()) {ret = false; break;}

				String num = val.substring(0, val.length()-1);
				int value = Integer.parseInt(num);
				if (value < 0) {ret = false; break;}
				
				num = val.substring( val.length()-1);
				int q = DmuFormatAS.getTypeIndex(num);
				if (q < 0) {  ret = false; break; }
			} catch (Exception ex){ ret = false; break; }
		} while (false);
		return ret;
	}
}
