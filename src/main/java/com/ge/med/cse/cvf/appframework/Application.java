package com.ge.med.cse.cvf.appframework;

/**
 * Marks the application object an {@link ApplicationContext} holds for the lifetime of the
 * program.
 */
public interface Application
{
}
