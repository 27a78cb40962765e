package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.awt.Color;
import java.awt.Font;

/**
* <p>This is just a dummy class which the user can extend and create their own row formatter.</p>
* <p>See the interface DmuRowFormatter for a description of what each method is for this class.</p>
*
* @see DmuRowFormatter
*/
public class DmuRowFormatterAdapter implements DmuRowFormatter
{
	/**
	 * This returns null for the font and the foreground and asks for no tags. Subclasses override
	 * only the parts they change.
	 */
	@Override public Font getFont(DMTagValueInterface tagValueInterface) {return null;}
	@Override public Color getForeground(DMTagValueInterface tagValueInterface) {return null;}
	@Override public DMTag[] getNeededTags() {return new DMTag[]{};}
}
