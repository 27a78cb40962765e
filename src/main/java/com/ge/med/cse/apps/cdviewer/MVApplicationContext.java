package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.appframework.Application;
import com.ge.med.cse.cvf.appframework.ApplicationContext;
import com.ge.med.cse.cvf.screenbuilder.ScreenLoader;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.tap.dm.DMSystem;

/**
 * This class holds references of objects for the lifetime of the MediaViewer application
 */
public class MVApplicationContext implements ApplicationContext
{

	/**
	 * Every reference is null until its setter is called, and the getters return null until then.
	 */
	private Application application = null;
	private ScreenLoader screenloader = null;
	private TaskMonitor progressBar = null;
	private DMSystem dmsystem;

	
	/**
	 * Returns the reference of Application
	 * 
	 * @return Application
	 * @see com.ge.med.cse.cvf.appframework.ApplicationContext#getApplication()
	 */
	public Application getApplication()
	{
		return application;
	}
	
	/**
	 * Returns the DMSystem
	 * 
	 * @return DMSystem
	 */
	public DMSystem getDMSystem()
	{
		return dmsystem;
	}

	/**
	 * Setter method for Application reference
	 * 
	 * @see com.ge.med.cse.cvf.appframework.ApplicationContext#setApplication(com.ge.med.cse.cvf.appframework.Application)
	 */
	public void setApplication(Application app)
	{
		application = app;
	}
	
	/**
	 * Setter method for DMSystem.
	 * 
	 */
	public void setDMSystem(DMSystem dmsystem)
	{
		this.dmsystem = dmsystem;
	}

	/**
	 * Retrieves the currently loaded screen name
	 * 
	 * @see com.ge.med.cse.cvf.appframework.ApplicationContext#getCurrentScreen()
	 */
	public String getCurrentScreen()
	{
		// Yields null when no screen loader has been set, rather than throwing.
		return screenloader != null ? screenloader.getVScreen().getName() : null;
	}

	/**
	 * Allows to load the given screen name
	 * 
	 * @see com.ge.med.cse.cvf.appframework.ApplicationContext#setCurrentScreen(java.lang.String)
	 */
	public void setCurrentScreen(String screen)
	{
		// Without a loader the request is dropped silently.
		if (screenloader == null)
		{
			return;
		}
		// Failures from showScreen are printed and swallowed, so a caller cannot tell whether the
		// screen changed.
		try
		{
			screenloader.showScreen(screen);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Setter method used to specify the type of ScreenLoader
	 * 
	 * @param screenloader
	 */
	public void setScreenloader(ScreenLoader screenloader)
	{
		this.screenloader = screenloader;
	}

	/**
	 * Getter method to Retrieve associated ScreenLoader
	 * 
	 * @return ScreenLoader
	 */
	final public ScreenLoader getScreenloader()
	{
		return screenloader;
	}

	/**
	 * Setter methods used to specify the type of TaskMonitor
	 * 
	 * @param taskMonitor
	 */
	public void setTaskMonitor(TaskMonitor taskMonitor)
	{
		// Stored under the name progressBar. This is the same object getTaskMonitor returns.
		this.progressBar = taskMonitor;
	}

	/**
	 * Getter method to Retrieve associated TaskMonitor
	 * 
	 * @return TaskMonitor
	 */
	public TaskMonitor getTaskMonitor()
	{
		return progressBar;
	}
}
