/*
 * Supplies neutral defaults for the DmuFormatter methods it implements: empty name, no tooltip,
 * renderer or editor, zero widths and an empty tag array, so a subclass overrides only what its
 * column needs.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

public abstract class DmuFormatterAdapter implements DmuFormatter
{
	@Override public String getName() {return "";}
	@Override public String getToolTip(DMTagValueInterface tagValueInterface) {return null;}
	@Override public DMTag[] getNeededTags() {return new DMTag[]{};}
	@Override public int getPreferredWidth() {return 0;}
	@Override public int getMaxWidth() {return 0;}
	@Override public int getMinWidth() {return 0;}
	@Override public javax.swing.table.TableCellRenderer getRenderer() {return null;}
	@Override public javax.swing.table.TableCellEditor getEditor() {return null;}
}
