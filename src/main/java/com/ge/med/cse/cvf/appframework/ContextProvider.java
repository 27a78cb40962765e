package com.ge.med.cse.cvf.appframework;

import java.util.Hashtable;

/**
 * Hands out the data context of an application by its identifier (the APP_IDENTIFIER system
 * property, e.g. "MediaViewer"), so loaders find the models without a reference to the
 * application.
 */
public class ContextProvider
{
	private static Hashtable dataContexts = new Hashtable();

	private ContextProvider()
	{
	}

	/**
	 * Registers the data context of an application, replacing an earlier one.
	 */
	public static void putDataContext(String appId, DataContext context)
	{
		dataContexts.put(appId, context);
	}

	/**
	 * Returns the data context registered for the application, or null.
	 */
	public static DataContext getDataContext(String appId)
	{
		return (appId == null) ? null : (DataContext) dataContexts.get(appId);
	}
}
