/*
 * Form formatter for LO tag values: a plain renderer, no editor, the raw value read by tag, and a
 * check on length and backslashes.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatLO;

public class DmuFormFormatLO extends DmuFormatLO implements DmuFormFormatter{
	public DmuFormFormatLO(String tag){ super(tag);} 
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
	 * Null passes. Otherwise the toString text must be at most MAX_LENGTH (64) characters and
	 * contain no backslash, so a 65-character string or "a\b" fails.
	 */
	public boolean isValid (Object ob){
		boolean ret = true;
		do{
			try {
				if (ob != null){
					String val = ob.toString();
					if (val.length() > MAX_LENGTH) {ret = false;break; }
					int q = val.indexOf('\\');
					if (-1 != q) {ret = false; break;}
				}
			} catch (Exception ex){ 
				ret = false; break; 
			}
		} while (false);
		return ret;
	}
	public static final int MAX_LENGTH = 64;
}
