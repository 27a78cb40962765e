package com.ge.med.cse.apps.cdviewer.treetable;

/**
 * A row of the series tree table: a series, or a phase of a series.
 */
public interface TableRowObject {
}
