package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMQuery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Names shared by the sql session classes: the levels, the "table|object_id" form of image ids
 * and the image tables that carry a frame count.
 */
public class SqlUtils {

	/**
	 * Levels 0 to 3, the types of the SqlObjects.
	 */
	public static final String LEVELS[] = { "patient", "study", "series", "image" };

	/**
	 * Image tables whose rows carry a numberofframes column.
	 */
	static final String MULTIFRAME_TABLES[] = { "nmimage", "xaimage", "rfimage", "usimage" };

	/**
	 * Index of type in LEVELS, ignoring case; -1 for any other type.
	 */
	public static int getLevelIndex(String type) {
		for (int i = 0; i < LEVELS.length; i++) {
			if (LEVELS[i].equalsIgnoreCase(type)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The table part of "table|object_id"; the whole id when it holds no '|'.
	 */
	public static String getImageTableName(String id) {
		int bar = id.indexOf('|');
		return (bar < 0) ? id : id.substring(0, bar);
	}

	/**
	 * The object_id part of "table|object_id"; the whole id when it holds no '|'.
	 */
	public static String getImageKey(String id) {
		return id.substring(id.indexOf('|') + 1);
	}

	/**
	 * ", numberofframes" for an image table that keeps a frame count, to be selected after
	 * local_path; "" for the others, whose images have one frame each.
	 */
	public static String getMultiframeColumn(String tableName) {
		for (int i = 0; i < MULTIFRAME_TABLES.length; i++) {
			if (MULTIFRAME_TABLES[i].equals(tableName)) {
				return ", numberofframes";
			}
		}
		return "";
	}

	/**
	 * The map with keys and values swapped.
	 */
	public static Map getReverse(Map map) {
		Map reverse = new HashMap();
		Iterator itr = map.keySet().iterator();
		while (itr.hasNext()) {
			Object key = itr.next();
			reverse.put(map.get(key), key);
		}
		return reverse;
	}

	/**
	 * The condition the query adds to the SQL text of a level, for the columns of map. The
	 * callers run that text as it is and bind no values, and a value of the query is never
	 * written into SQL text; so the query adds no condition here and is checked instead with
	 * DMQuery.valid on the objects made from the rows, as every caller does.
	 */
	public static String getSqlString(DMQuery q, Map map) {
		return "";
	}
}
