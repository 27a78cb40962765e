package com.ge.med.cse.apps.cdviewer.treetable;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of the MediaViewer browser tree with their label as tooltip, so labels cut off
 * by the panel width can still be read.
 */
public class MvTreeCellRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		setToolTipText(String.valueOf(value));
		return this;
	}
}
