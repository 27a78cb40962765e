/*
 * Applies a color map, gray or inverted gray to the targeted image, chosen by one or two command
 * words. setParams does the loading: it parses the name, checks it against the cvf.colormaps list,
 * reads the color table from a configured file, a classpath resource or a built-in table, and
 * updates the action's icon and name. actionPerformed parses the same parameters again and applies
 * the table held in colortable. It then clears the parameters, which through the override also
 * drops the table. So setParams must be called with the name before actionPerformed.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

/**
 * Action for changing the colormap of the image
 */
public class XpColorMapAction extends BaseAction {
	
    // color table of the selected colormap
    private int[] colortable = null;

    /**
     * Size of the swatch icon that setParams draws from the loaded table.
     */
    private Dimension dim = new Dimension(40,10);

    @Override
    protected String getName(){
        return "XP_COLORMAP";
    }

    public void actionPerformed(ActionEvent e) {
        String colname = null;
        try{
        	 ColorMapCapable cmc = this.getColorMapCapable();
             // Returning here skips the parameter clearing at the end, so the parameters stay set
             // for the next call.
             if (cmc == null){
                 this.getLogger().log(Level.WARNING,"Target is null");
                 return;
             }
             String[] params = this.getParams();
             
             colname = this.parseParams(params);
             
             if (colname != null) {
             	WindowLevelCapable wlc = this.getWindowLevelCapable();
            	        
             	// "none" and "gray" take priority over any loaded table: they remove the color map
             	// and turn inversion off when a window level target exists.
             	if(colname.equalsIgnoreCase("none")||colname.equalsIgnoreCase("gray")){
                	cmc.setColorMap(null);  
                	if (wlc != null) {
                		wlc.setVideoInverted(false);
                	}
             	} else if (colname.equalsIgnoreCase("inverse gray")) {
                     cmc.setColorMap(null);
                     wlc.setVideoInverted(true);
             	}                            	                
             	else if (colortable != null){ 
             		if (cmc instanceof FrameCapable) {
             			FrameCapable fc = (FrameCapable) cmc;
             			if (fc.getFrame() == null || (fc.getFrame() != null && !CvUtils.measurementsValid(fc.getFrame()))) {
             				this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
             			} else
             				cmc.setColorMap(colortable);
             		}         	     	          
             	}
             	else {
             		this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
             	}
             }
             else {
            	 this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
             }
             
        }
        catch(Exception ex){
            this.getLogger().log(Level.WARNING, "Invalid colormap command argument", ex);
        }
             // Runs after success, failure and exceptions alike, and through the override it also
             // resets colortable to null.
             this.setParams(null);
    }
    
   
	
    /**
     * Parses the colormap name from the command line args.
     * 
     * @param params command line args
     * @return the colormap name, or null if the args are invalid
     */
    private String parseParams(String[] params){
    	// Null input gives null with no message. One word is returned as it is. Two words are
    	// accepted only as "inverse" then "gray" in any case, giving "inverse gray". More than two
    	// words, or an empty array, log a message and give null.
    	if (params != null) {
    		final int length = params.length;
    		String value = null;
    		if (length > 0) {
    			if (length > 2)
    				this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
    			else if (length == 2) {
    				if (params[0].equalsIgnoreCase("inverse") && params[1].equalsIgnoreCase("gray"))
    					value = "inverse gray";    				
    				else 
    					this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
    			}
    			else if (length == 1)    				
    				value = params[0];
    		}
    		else
				this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
    		return value;
    	}
    	
    	return null;
    }
    
   
    @Override
    public void setParams(final String[] params){
        super.setParams(params);
        // Only a non-empty array loads a table; null or empty resets colortable to null.
        if (params != null && params.length != 0) {
        	try 
        	{
        		String colname = this.parseParams(params);
        		
        		if (colname != null) {
        			// Lowercasing lets "HOT" match the lowercased list entry "hot" and builds
        			// lowercase property and resource keys.
        			colname = colname.toLowerCase();  
        			// Get the properties of colormap from .properties file
        			String[] allMaps = CvPropertiesManager.getProperty("cvf.colormaps", "gray,blue,colder,cool,hot," +
                            "hotter,isocontour,prism,rainbow,thermal,none").toLowerCase().split(",");
                  
        			List<String> cmapList = Arrays.asList(allMaps);
        			// A name not in the list, such as "inverse gray" under the default list, loads
        			// nothing and leaves colortable as it was.
        			if (cmapList.contains(colname)) {
        				if(CvPropertiesManager.getProperty("cvf.colormaps." + colname) != null){
                          
        					String filePath = CvPropertiesManager.getProperty("cvf.colormaps." + colname);
                      
        					File cmapFile = new File(filePath); 
                     
        					// The configured path is tried first as a file on disk, where a .cm
        					// suffix picks the RGB table reader and any other suffix picks the
        					// XPutil reader. If no such file exists, the same path is tried as a
        					// classpath resource, and nothing is loaded when that is missing too.
        					if (cmapFile.exists()) {                   	 
        						if (filePath.endsWith(".cm")) {
        							// colormap file in .cm format
        							colortable = CvImageFusionUtils.loadRGBColorTable(new FileInputStream(filePath));
        						} else {
        							// xpv colormap file
        							colortable = XPutil.getColorTable(filePath);
        						}
        					} else {                             
        						InputStream inSream = XpColorMapAction.class.getResourceAsStream(filePath);                       					                       
        						if (inSream != null) {
        							colortable = CvImageFusionUtils.loadRGBColorTable(inSream);
        						}
        					}
        				} else {
        					// colormap without a configured path: look for the default .cm resource
        					final InputStream stream = XpColorMapAction.class.getResourceAsStream("/com/ge/med/cse/cvf/util/" + colname + ".cm");
        					// This resource name uses the lowercased colname, as the name key below.
        					if (stream != null) {
        						colortable = CvImageFusionUtils.loadRGBColorTable(stream);
        					} else {
	        					//Using internal colormaps
	        					colortable = XPutil.getColorTable(colname);
        					}
		        		}
		        		        		
		             // The icon and name change only when a table was loaded. The name key is
		             // the lowercased colname plus "_NAME", for example "hot_NAME" for "hot".
		             if (colortable != null){ 
		            	 setIcon(CvImageFusionUtils.createColorMapIcon(colortable, dim));
		            	 setName(CvUtils.getResourceBundle().getString(colname + "_NAME"));
		             }
                }  
        		}
        	}
        	catch(Exception ex){
        		// Load errors are logged here, so the exception does not reach the caller of
        		// setParams.
        		this.getLogger().log(Level.WARNING, "Invalid colormap command argument", ex);
        	}	
        }
        else {
        	colortable = null;
        }
    }
}

// end of class XpColorMapAction
