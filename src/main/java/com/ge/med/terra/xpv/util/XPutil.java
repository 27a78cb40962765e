package com.ge.med.terra.xpv.util;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.tport.color.ColorTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * A class of static utility functions.
 */
public class XPutil
{
	//used so we only print missing resource bundles one time
	static boolean firstRequest = true;
	
	//returns the resource bundle corresponding to the locale, falling
	//back to English.
	public static ResourceBundle getLocalResourceBundle(String prefix)
	{
		try
		{
			ResourceBundle res = ResourceBundle.getBundle(prefix, Locale.getDefault());
			// The default locale is tried first.
			if(res == null)
				res = ResourceBundle.getBundle(prefix, new Locale("en"));
			return res;
		}
		catch(Exception ex)
		{
			// Only the first failure prints a trace. If the English bundle is also missing,
			// getBundle throws to the caller.
			if(firstRequest)
			{
				ex.printStackTrace();
				firstRequest = false;
			}
			return ResourceBundle.getBundle(prefix, new Locale("en"));
		}
	}
	
        /** our logger */
       public static Logger xpvLogger = Logger.getLogger("com.ge.med.terra.xpv");
	
	static{
	
		// Only "finest", in any case, changes the level. Otherwise the logger keeps its inherited
		// level.
		String logLevel = System.getProperty("LogLevel");
		if(logLevel != null && logLevel.equalsIgnoreCase("finest"))
		{		
                   	xpvLogger.setLevel(Level.FINEST);
                }
	}
        /** I am private */
        private XPutil (){}

        /** fetch the logger */
        public static Logger getLogger(){ 
            return xpvLogger;
        }

        /** shortcut */
        public static void log(Level l,String s,Throwable ex)
        {
            xpvLogger.log(l,s,ex);
        }

	/**
	 * attempt to load a class using the named value in the properties.
	 * This looks in the properties for the string key, find the name of 
	 * a class, loads that class and creates an object from it.
	 *
	 * @param - prop: properties which we check for names of classes to load and fields
	 * @param className - key into the properties which we use for the actual
	 * name of the class to be loaded.
	 * @param classType - the class type of the class we want to load (not checked)
	 */
	public static Object getClassFor(Properties prop, String className, Class classType)
	{
		try
		{
			// The result is null when the key is absent or when loading or instantiating fails.
			// newInstance needs an accessible no-argument constructor.
			String name = prop.getProperty(className);
			if(name == null)
			{
				return null;
			}
			Class c = Class.forName(name);
			Object obj = c.newInstance();
			return obj;
		}
		catch(Exception ex)
		{
                    XPutil.getLogger().log(Level.WARNING, "could not load" + className, ex);
                    return null;
		}
	}

        /**
         * convenience routine to parse a list of tags
         *@param tagStr the string of tags in form (gg,ee), (gg,ee),...
         */
         public static DMTag[] parseTags(String tagStr)
         {
            // The delimiters strip the brackets, so "(0x0010,0x0020), (0x0028,0x0010)" yields four
            // tokens and two tags. Integer.decode accepts hex with 0x. An odd token count makes
            // nextToken throw on the last element.
            StringTokenizer st = new StringTokenizer(tagStr,"(), ");
            DMTag[] tagList = new DMTag[st.countTokens()/2];
            int count = 0;
            while(st.hasMoreTokens())
            {
                int g = Integer.decode(st.nextToken()).intValue();
                int e = Integer.decode(st.nextToken()).intValue();
                tagList[count++] = new DMTag(g,e);
            }
            return tagList;
        }

        public static String[] parseStrings(String str, String token)
        {
            StringTokenizer st = new StringTokenizer(str,token);

            String[] strs = new String[st.countTokens()];

            int count = 0;
            while(st.hasMoreTokens())
            {
                strs[count++] = st.nextToken();
            }

            return strs;
        }

	/**
	 * Returns the image portion of a JComponent
	 * @param port - the component to be converted to an image
	 * @return the image from the port
	 */
	public static BufferedImage getScreenImage(JComponent port)
	{
		// The component must already have a size, because a zero width or height makes
		// BufferedImage throw IllegalArgumentException. TYPE_3BYTE_BGR has no alpha, so unpainted
		// pixels stay black.
		Dimension d = port.getSize();
		int w = (int)d.getWidth();
		int h = (int)d.getHeight();
		BufferedImage bi = new BufferedImage(w, h, 
					BufferedImage.TYPE_3BYTE_BGR);
		Graphics g = bi.getGraphics();
		port.paint(g);
		return bi;
	}
	
	/**
	* Saves the input image into a file.
	* @param image: the image to be saved into a file
	* @param imageFormat: specify the image file format such as jpeg
	* @param fileName: the absolute path of a file to save the image
	*/
	public static void imageSave(BufferedImage image, 
						String imageFormat, String fileName)
	{
		try
		{
			File f = new File(fileName);
			
			//if it exists already, clean it up before trying to
			//write.
			if(f.exists())
			{
                            System.err.println("deleting" + f.getAbsolutePath());
				f.delete();
			}
			
			// ImageIO.write returns false without throwing when no writer matches imageFormat.
			ImageIO.write(image, imageFormat, f);
                        System.err.println("in imageSave....fileName to save==="+fileName);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			XPutil.getLogger().log(Level.WARNING, "Could not save image into " + fileName, ex);
		}
	}

	public static boolean compareCallBack(double myValue,double callBackValue)
	{
		double delta = .1d;
		
		// This returns true only when the values differ by more than 0.1. For example, 5.0 vs 5.05
		// gives false, and 5.0 vs 5.2 gives true.
		if((myValue >= (callBackValue - delta) && myValue <= (callBackValue + delta)))
			return false;
		else
			return true;
	}
	
        static long lasttime;
        public static void time(String str)
        {
          // Prints the seconds since the previous call. The first call measures from the epoch
          // because lasttime starts at 0.
          if(lasttime==0)System.out.print("start ");
          System.out.println(str+":  "+(System.currentTimeMillis()-lasttime)/1000f);
          lasttime = System.currentTimeMillis();
        }
		
		
		public static Properties  loadXPVAppProperties(InputStream propertyFile){
			Properties prop = new Properties();
			try{
				prop.load(propertyFile);
				// When XPVCONFIG names an existing file, its entries are loaded over the stream's,
				// and keys that appear in both take the file's values. A missing file is created
				// and the stream's properties are returned. On any exception, whatever was loaded
				// so far is returned.
				String config = System.getProperties().getProperty("XPVCONFIG");
				if(config!=null){
				  if(!new File(config).exists()){
                                    FileOutputStream fos = new FileOutputStream(config);
                                    prop.store(fos, null);
                                    fos.close();
                                    return prop;
				  } 
                                    FileInputStream fis = new FileInputStream(config);
                                    try{ prop.load(fis); } finally { fis.close(); }
				}
                              }
                        catch(Exception ex)
                        {
                            ex.printStackTrace();
                            XPutil.getLogger().log(java.util.logging.Level.INFO, "loading "+propertyFile, ex);
                        }
                        return prop;
     	}

    // Used to indicate whether a check box is chosen
    // for patient information.
    static public class AnnoChooser extends JPanel
    {
            JCheckBox jCheckBox1 = new JCheckBox();
            BorderLayout borderLayout1 = new BorderLayout();
            /**
             * Starts true to match the box being selected at construction.
             */
            boolean anno = true;
            static final String annoStatus = "Annot";

            // Is the patient information chosen?
            public  boolean getAnno ()
            {
                    return anno;
            }

            public AnnoChooser()
            {
                    try
                    {
                            jCheckBox1.setRolloverEnabled(false);
                            jCheckBox1.setSelected(true);
                            jCheckBox1.setText("Annotation");
                            jCheckBox1.addItemListener(new java.awt.event.ItemListener()
                            {
                                    public void itemStateChanged(ItemEvent e)
                                    {
                                            jCheckBox1_itemStateChanged(e);
                                    }
                            });
                            this.setLayout(borderLayout1);
                            this.setRequestFocusEnabled(false);
                            this.add(jCheckBox1, BorderLayout.CENTER);
                    }
                    catch (Exception e)
                    {
                            e.printStackTrace();
                    }
            }
            void jCheckBox1_itemStateChanged(ItemEvent e)
            {
                    if (e.getStateChange() == ItemEvent.DESELECTED)
                            anno = false;
                    else
                            anno = true;
            }
    }

    // A filter to display the jpg files.
    static public class jpegFilter extends FileFilter
    {
            public boolean accept(File file)
            {
                    String filename = file.getName();
                    // The match is case-sensitive, so ".JPG" is not accepted. The other filters
                    // below follow the same rule.
                    return filename.endsWith(".jpg");
            }
            public String getDescription()
            {
                    return "*.jpg";
            }
    }

    // A filter to display the png files.
    static public class pngFilter extends FileFilter
    {
            public boolean accept(File file)
            {
                    String filename = file.getName();
                    return filename.endsWith(".png");
            }
            public String getDescription()
            {
                    return "*.png";
            }
    }

    // A filter to display the avi files.
    static public class aviFilter extends FileFilter
    {
            public boolean accept(File file)
            {
                    String filename = file.getName();
                    return filename.endsWith(".avi");
            }
            public String getDescription()
            {
                    return "*.avi";
            }
    }
    
    // A filter to display the dcm files.
    static public class dcmFilter extends FileFilter
    {
            public boolean accept(File file)
            {
                    String filename = file.getName();
                    return filename.endsWith(".dcm");
            }
            public String getDescription()
            {
                    return "*.dcm";
            }
    }
    
    // A filter to display the mov files.
    static public class movFilter extends FileFilter
    {
            public boolean accept(File file)
            {
                    String filename = file.getName();
                    return filename.endsWith(".mov");
            }
            public String getDescription()
            {
                    return "*.mov";
            }
    }

    // load color table of various formats
    public static int[] getColorTable(String name){
        try{
            int[] rgb = new int[256];
            if(name.endsWith(".txt")){
                LineNumberReader lr = new LineNumberReader(new FileReader(name));
                try{
                for(int i=0;i<rgb.length;i++ ){
                    String line = lr.readLine();
                    StringTokenizer st = new StringTokenizer(line);
                    if(st.countTokens()==3){
                        // The first token is the low byte. For example, "10 20 30" gives 10 |
                        // 20<<8 | 30<<16 = 1971210. A line with other than three tokens leaves
                        // that entry 0.
                        rgb[i]= Integer.parseInt(st.nextToken())
                             |(Integer.parseInt(st.nextToken())<<8)
                             |(Integer.parseInt(st.nextToken())<<16);
                    }
                }
                } finally { lr.close(); }
                return rgb;
            } else if(name.endsWith(".rgb")){
                DataInputStream dis = new DataInputStream(new FileInputStream(name));
                try{
                for(int i=0;i<rgb.length;i++ ){
                    // Each component is a 4-byte big-endian int stored in the file as b, g, r, and
                    // r is packed into the low byte.
                    int b = dis.readInt();
                    int g = dis.readInt();
                    int r = dis.readInt();
                    rgb[i]= rgb[i]=r|(g<<8)|(b<<16);
                }
                } finally { dis.close(); }
                
                return rgb;
            } else {
                return ColorTable.getColorTable(name);
            }
        } catch(Exception ex){
            return null;
        }
    }
}
