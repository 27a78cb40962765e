package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatDefault;

public class DmuFormFormatDefault extends DmuFormatDefault implements DmuFormFormatter{
	public DmuFormFormatDefault(String tag){ super(tag);} 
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
	 * Every value passes, including null and non-String objects.
	 */
	public boolean isValid (Object ob) { return true;}
}
