/*
 * Form formatter for LT tag values. It builds its renderer with an extra true argument, edits
 * through a MultiLineEditor, and reads the raw value by tag.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.MultiLineEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatLT;

public class DmuFormFormatLT extends DmuFormatLT implements DmuFormFormatter{
	public DmuFormFormatLT(String tag){ super(tag);} 
	public DmuFormValueRenderer getValueRenderer(int width){
		DmuFormValueRenderer ret = new DmuFormValueRenderer(width, true);
		return ret;
	}
	public DmuFormEditorInterface getValueEditor() {return new MultiLineEditor();}
	public String getTag() {return tagStr;}
	public Object getValueUnformatted(DMTagValueInterface tv){
		return Util.getValue(tv, tagStr);
	}
	/**
	 * Null passes. Otherwise only the length is checked, against MAX_LENGTH (10240), so unlike the
	 * LO check a backslash is allowed.
	 */
	public boolean isValid (Object ob){
		boolean ret = true;
		do{
			try {
				if (ob != null){
					String val = ob.toString();
					if (val.length() > MAX_LENGTH) {ret = false;break; }
				}
			} catch (Exception ex){ 
				ret = false; break; 
			}
		} while (false);
		return ret;
	}
	
	public static final int MAX_LENGTH = 10240; 
}
