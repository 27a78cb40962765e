/*
 * Holds the shared state of a 2D render engine: the output pixel buffer and its size, the
 * background color, a sorted property map, the image render attributes, and two kinds of listener.
 * Subclasses supply the medical image, and the buffer's array type decides the reported channel
 * count, bits per pixel and rescale values. Named property events go through
 * PropertyChangeSupport, while plain change events go to XjChangeListeners through notifyChange,
 * for example when the background changes. Subclasses call the protected notifyTask methods to
 * report begin, progress and done to every registered TaskMonitor. A static helper opens multipass
 * policy streams from a "type,name" string.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.idc.RenderEngine;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.j3d.mprender.MultipassPolicy;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;


public abstract class Base2DRenderEngine implements RenderEngine
     {

	  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	  /**
	   * Listeners are kept in the order they were added.
	   * A listener added twice is kept once.
	   */
	  private Set changeListeners = new LinkedHashSet();
	  /**
	   * clearBuffers fills the pixel buffer with this value, and setBackground replaces it.
	   */
	  private int rgb_background = 0xFF000000;
	  /**
	   * An ArrayList, so a monitor added twice is called twice, and one remove takes out only its
	   * first entry.
	   */
	  private List taskMonitors = new ArrayList();
     /**
      * A TreeMap keeps keys sorted and rejects a null key with NullPointerException.
      */
     private Map props = new TreeMap();
     private XpImageRenderAttributes ira = new XpImageRenderAttributes();
     /**
      * Null until setOutput is called, so clearBuffers must not run before setOutput.
      */
     private int[] pixbuff = null;
     private int width = 0;
     private int height = 0;

     
     
	  public abstract XpMedicalImage getMedicalImage();
          
          
     /**
      * The array reference is stored as given, and width and height are not checked against its
      * length.
      */
     public void setOutput(int[] pixbuff, int width, int height) {
     
     	this.pixbuff = pixbuff;
         this.width = width;
         this.height = height;
     
     }
    
	 
     public Object getPixelBuffer() {
     
     	return pixbuff;
     
     }


    public XpImageRenderAttributes getImageRenderAttributes() {

        return ira;

    }


    public void setImageRenderAttributes(XpImageRenderAttributes attr) {

        ira = attr;

    }
     

	public int getBackgroundColor() {
	
		return rgb_background;
	
	}

     
     public int getBufferHeight() {
     
     	return height;
     
     } 
     
     
     public int getBufferWidth() {
     
     	return width;
     
     } 
     
     
     public short[] getZBuffer() {

        return null;

    }


     /**
      * An int[] buffer counts as 3 channels; any other buffer, including none, counts as 1.
      */
     public int getNumChannels() {
     
     	Object buff = getPixelBuffer();

        if (buff instanceof int[]) {
        
        	return 3;
        
        } 
        
        return 1;

     }
     
     
     /**
      * For example, a short[] buffer on an image whose modality reads "ct" gives 12, a short[]
      * buffer with another modality or no image gives 16, byte[] and int[] give 8, and no buffer
      * gives 0.
      */
     public int getBPP() {

     	Object buff = getPixelBuffer();

        if (buff instanceof int[]) {
        
        	return 8;
        
        } else if (buff instanceof short[]) {

            XpMedicalImage mimg = getMedicalImage();

            if (mimg != null) {

            	// Tag group 0x0008, element 0x0060 is the DICOM Modality attribute.
            	XpDicomElement dcm_elem = new XpDicomElement(0x0008, 0x0060);

            	mimg.getValue(dcm_elem);

            	// Concatenating with "" turns a null value into the text "null" instead of
            	// throwing, and upper-casing makes the CT test ignore case.
            	String modality = (""+dcm_elem.value).toUpperCase();

            	// CT is 12 bit, else use 16 bit:
            	if (modality.equals("CT")) {

                	return 12;

            	}

            }

            return 16;
        
        } else if (buff instanceof byte[]) {
        
        	return 8;
        
        }
        
        return 0;

     }
     
     
     public void clearBuffers() {
     
     	Arrays.fill(pixbuff, getBackgroundColor());
     
     }
     
     
     public int getNumOutputs() { return 1; }
     
	  
	  public void setProperty(String propName, Object value) {

	  		props.put(propName, value);

	  }


       public Object getProperty(String propName) {

	  		return props.get(propName);

	  }


      public void initRender() {

      }


     /**
      * Only the RGB value is stored. Change listeners are told, but property change listeners are
      * not.
      */
     public void setBackground(int rgbbackground, int lumbackground) {

    	rgb_background = rgbbackground;
        notifyChange();

    }


     /**
      * Only short[] buffers take their rescale from the image; otherwise slope 1 and intercept 0
      * leave values unchanged.
      */
     public double getRescaleSlope(int renderOutputLayer) {

		Object buff = getPixelBuffer();

    	if (buff instanceof short[]) {

        	XpMedicalImage mimg = getMedicalImage();

        	if (mimg != null) {

            	return mimg.getRescaleSlope();
        
        	}

    	}

    	return 1;

     }


     public double getRescaleIntercept(int renderOutputLayer) {

		Object buff = getPixelBuffer();

        if (buff instanceof short[]) {

            XpMedicalImage mimg = getMedicalImage();

            if (mimg != null) {

                return mimg.getRescaleIntercept();

            }

        }

        return 0;

     }



     public void addTaskMonitor(TaskMonitor tm) {
     
     	taskMonitors.add(tm);
     
     }
    
    
    public void removeTaskMonitor(TaskMonitor tm) {
    
    	taskMonitors.remove(tm);
    
    }
    
	protected void notifyTaskBegin(String taskName, int totalWork) {
	
		// Monitors are called by index, in the order they were added.
		int len = taskMonitors.size();
	
		for (int i=0; i<len; i++) {
		
			TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
			tm.taskBegin(taskName, totalWork);
		
		
		}
	}


	protected void notifyTaskDone(String taskName) {
	
		int len = taskMonitors.size();
	
		for (int i=0; i<len; i++) {
		
			TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
			tm.taskDone(taskName);
		
		
		}
	}


	protected void notifyTaskProgress(String taskName, int units) {
	
		int len = taskMonitors.size();	
	
		for (int i=0; i<len; i++) {
		
			TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
			tm.taskProgress(taskName, units);
		}
	}





	 public void removePropertyChangeListener( PropertyChangeListener l ) {


		pcs.removePropertyChangeListener(l);


	}


	 public void removePropertyChangeListener( String propName, PropertyChangeListener l ) {


		pcs.removePropertyChangeListener(propName, l);


	}


	 public void addPropertyChangeListener( PropertyChangeListener l ) {


		 pcs.addPropertyChangeListener(l);


	 }


	 public void addPropertyChangeListener( String prop, PropertyChangeListener l ) {


	 	pcs.addPropertyChangeListener(prop, l);


	  }


	protected void firePropertyChange( String propertyName, Object oldValue, Object newValue ) {


		pcs.firePropertyChange( propertyName, oldValue, newValue );


	}


	/**
	 * Primitives are boxed for PropertyChangeSupport, which fires nothing when old and new values
	 * are equal and non-null.
	 */
	protected void firePropertyChange( String propertyName, boolean oldValue, boolean newValue ) {


		 firePropertyChange( propertyName, new Boolean(oldValue), new Boolean(newValue) );

	}



    	protected void firePropertyChange( String propertyName, int oldValue, int newValue ) {


    		firePropertyChange( propertyName, new Integer(oldValue), new Integer(newValue) );

    	}



    	protected void firePropertyChange( String propertyName, double oldValue, double newValue ) {


    		 firePropertyChange( propertyName, new Double(oldValue), new Double(newValue) );

    	}


	public void addChangeListener(XjChangeListener cl) {

		changeListeners.add(cl);


	 }

    
    
	 public void removeChangeListener(XjChangeListener cl) {


	 	changeListeners.remove(cl);


	 }

     
     
	 /**
	  * One EventObject is shared by all listeners, which are called in the order added. A listener
	  * must not add or remove listeners inside stateChanged, or the iterator throws
	  * ConcurrentModificationException.
	  */
	 protected final void notifyChange() {


	  	EventObject ce = new EventObject(this);

	 	Iterator i = changeListeners.iterator();

		while(i.hasNext()) {

            XjChangeListener cl = (XjChangeListener)i.next();

            cl.stateChanged(ce);

		}

	  }
     




	// propName has the form "type,name": a built-in profile name or a policy file path.
	protected static InputStream mpassInputStream(String propName) {
	
		// Example: "profile,local" loads local_mpass.xml next to the MultipassPolicy class, and
		// "file,/tmp/p.xml" opens that path. A string with no comma makes the second nextToken
		// throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(propName, ",");
		
		String resourceType = st.nextToken();
		String resourceName = st.nextToken();
		InputStream policyStream = null;
		
		System.err.println("Base2DRenderEngine: Loading multipass policy=["+resourceType+","+resourceName+"]");
		
		// An unknown type, or a profile name other than the three listed, leaves the stream null.
		if (resourceType.equalsIgnoreCase("profile")) {
		
			if (resourceName.equalsIgnoreCase("local")) {
			
				policyStream = MultipassPolicy.class.getResourceAsStream("local_mpass.xml");
			
			} else if (resourceName.equalsIgnoreCase("remotefast")) {
			
				policyStream = MultipassPolicy.class.getResourceAsStream("remotefast_mpass.xml");
			
			} else if (resourceName.equalsIgnoreCase("remoteslow")) {
			
				policyStream = MultipassPolicy.class.getResourceAsStream("remoteslow_mpass.xml");
			
			}
		
		} else if (resourceType.equalsIgnoreCase("file")) {
		
			
			// A missing file is swallowed, and null is returned. The caller owns any stream that
			// is returned and must close it.
			try {
			
				policyStream = new FileInputStream(resourceName);
			
			} catch (FileNotFoundException fnfe) {
			
			
			}
		
			
		}
		
		return policyStream;
		
		
	}

}
