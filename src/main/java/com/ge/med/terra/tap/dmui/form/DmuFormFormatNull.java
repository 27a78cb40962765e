/*
 * Placeholder formatter tied to no tag: it reports a null tag and a null value, supplies no
 * editor, and accepts every value. A field using it still gets a plain renderer at the requested
 * width.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatNull;

public class DmuFormFormatNull extends DmuFormatNull implements DmuFormFormatter{
	public DmuFormValueRenderer getValueRenderer(int width){
		DmuFormValueRenderer ret = new DmuFormValueRenderer(width);
		return ret;
	}
	public DmuFormEditorInterface getValueEditor() {return null;}
	public String getTag() {return null;}
	public Object getValueUnformatted(DMTagValueInterface tv){ return null;}

	public boolean isValid (Object ob) {return true;} 
}
