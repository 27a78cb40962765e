/*
 * Form formatter for DA tag values: a plain renderer, editing through a DAEditor, and the raw
 * value read through DmuFormatDA.getDAValue rather than the generic lookup.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.DAEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatDA;

public class DmuFormFormatDA extends DmuFormatDA implements DmuFormFormatter{
	public DmuFormFormatDA(String tag){ super(tag);}
	public DmuFormValueRenderer getValueRenderer(int width){
		DmuFormValueRenderer ret = new DmuFormValueRenderer(width);
		return ret;
	}
	public DmuFormEditorInterface getValueEditor() {return new DAEditor();}
	public String getTag() {return tagStr;}
	public Object getValueUnformatted(DMTagValueInterface tv){
		return DmuFormatDA.getDAValue(tv, tagStr);
	}
	/**
	 * Valid only for an eight-character String that DA_FORMAT_PARSE accepts; null, any other
	 * length, a non-String and a parse error all give false.
	 */
	public boolean isValid (Object ob){
		boolean ret = true;
		do{
			try {
				String val = (String)ob;
				if (val == null || 8 != val.length()) {ret = false; break;}
				DmuFormatDA.DA_FORMAT_PARSE.parse(val);
			} catch (Exception ex){ 
				ret = false; break; 
			}
		} while (false);
		return ret;
	}
}
