package com.ge.med.cse.cvf.appframework;

/**
 * Holds the objects that live as long as the application: the application itself and the screen
 * it shows.
 */
public interface ApplicationContext
{
	public Application getApplication();

	public void setApplication(Application app);

	/**
	 * Returns the name of the screen shown now.
	 */
	public String getCurrentScreen();

	/**
	 * Shows the screen of the given name.
	 */
	public void setCurrentScreen(String screen);
}
