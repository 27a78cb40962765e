package com.ge.med.cse.apps.cdviewer.ui;

import com.ge.med.idc.TaskMonitor;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * TaskMonitor calls may arrive off the Swing thread, so each update is posted with invokeLater to
 * run on the event dispatch thread.
 */
public class MVImageLoadProgress extends JProgressBar implements TaskMonitor{
	
	MVImageLoadProgress( ){
		this.setName("MV_ProgressBar");
		this.setStringPainted(true);
	}
	
	/**
	 * The bar is reset to 0 with totalWork as its maximum and then shown.
	 */
	public void taskBegin(String taskName, final int totalWork) {
		{
			SwingUtilities.invokeLater( new Runnable(){ public void run(){
				MVImageLoadProgress.this.setValue(0);
				MVImageLoadProgress.this.setMaximum(totalWork);
				MVImageLoadProgress.this.setVisible(true);
			}});
		}

	}

	/**
	 * Recieves notification that a task is completed.
	 * 
	 * @param taskName Name of the task that is done.
	 */
	public void taskDone(String taskName) {

		{
			SwingUtilities.invokeLater( new Runnable(){ public void run(){
				MVImageLoadProgress.this.setValue(0);
				MVImageLoadProgress.this.setVisible(false);
			}});
		}

	}

	/**
	 * Recieves notification that progress has been performed.
	 * 
	 * @param taskName Name of the task that progress has been performed on.
	 * @param units Nummber of units of work completed during the progress..
	 */
	public void taskProgress(String taskName, final int units) {
		{
				SwingUtilities.invokeLater( new Runnable(){ public void run(){
					// The value is replaced, not added to, so units must be the running total of
					// work done.
					MVImageLoadProgress.this.setValue(units);
					MVImageLoadProgress.this.revalidate();
					MVImageLoadProgress.this.repaint();
				}});
		}
	}

	/**
	 * Recieves notification that a task has failed.
	 * 
	 * @param taskName Name of the task that failed.
	 * @param errorMsg Error message as to why that task failed.
	 */
	public void taskFailed(String taskName, String errorMsg, Exception e) {
	}
	
	/**
	 * Unlike the other methods, this sets the value directly on the calling thread.
	 */
	public void resetProgress( ){
		this.setValue(0);
	}

}
