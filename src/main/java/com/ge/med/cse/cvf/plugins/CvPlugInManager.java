package com.ge.med.cse.cvf.plugins;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A CvPlugInManager manages all of the plugins CVF can find.
 * 
 * <p>- implemented as a singleton</p>
 * <p>- cvfimageY doesn't access plugins directly; it aks the PI Manager</p>
 * 
 * <p>All classes that implement CvPlugin B get added as plugins available to cvfiewer. 
 * At init time, the PI Manager builds a list of all available plugins.  In memory it only maintain an 
 * index of available plugins</p> 
 *     
 *
 */
public class CvPlugInManager {

	/**
	 * Loaded plugin instances by registry name, filled lazily by getPluginInstance.
	 */
	private static HashMap<String, CvPlugin> cachedPlugIn = new HashMap<String, CvPlugin>();	
		
	/**
	 * Descriptors keyed by plugin name. A later jar with the same name replaces the earlier entry.
	 */
	private static HashMap<String, PluginDescriptor> plugInREgistry = new HashMap<String, PluginDescriptor>();

	/**
	 * Represents the folder to be searched to load the plugins.
	 */
	final static String plugInDirectory = CvPropertiesManager
			.getProperty("plugins.dir");

	/**
	 * Registers all plugins found in the plugin directory.
	 */
	public void getPlugins() {

		// Nothing is registered unless plugin loading is enabled and plugins.dir is set.
		boolean ispluginLoad = CvUtils.isPluginLoad();
		if (plugInDirectory != null && ispluginLoad) {
			File pluginsDir = new File(plugInDirectory);

			if (pluginsDir.exists()) {

				FilenameFilter filter = new FilenameFilter() {

					@Override
					public boolean accept(File dir, String name) {

						return name.endsWith(".jar");
					}

				};

				File allFiles = new File(plugInDirectory);
				// Only names ending in ".jar" are read. File.list gives no fixed order, which
				// decides which duplicate name wins.
				String[] files = allFiles.list(filter);
				
				for (int i = 0; i < files.length; i++) {
					
					String plugInJarpath = plugInDirectory + File.separator
							+ files[i];

					File plugInFile = new File(plugInJarpath);
					// Skips jars whose manifest lacks a class name or a name for any declared
					// plugin.
					boolean isPlugin = CvPlugInsBuilder
							.validateCvPluginSignature(plugInFile);

					if (isPlugin) {

						String countVal = CvPlugInsBuilder
								.getPluginFileAttribute(plugInFile,
										CvPlugInsBuilder.CV_PLUGIN_COUNT, false);

						// Without CvPlugin_count the jar holds one plugin with unnumbered keys.
						// With a count of 2, it uses CvPlugin_0_name and CvPlugin_1_name.
						int count = 1;
						if (countVal != null) {

							// A non-numeric count has already made validateCvPluginSignature
							// return false, so the jar is skipped before this.
							count = Integer.parseInt(countVal);
						}

						for (int plugin = 0; plugin < count; plugin++) {

							String pluginStr = "";
							if (countVal != null) {

								pluginStr = "_" + plugin;
							}

							// Attributes from the jar manifest file.
							String classname = CvPlugInsBuilder
									.getPluginFileAttribute(plugInFile,
											CvPlugInsBuilder.CV_PLUGIN_RPEFIX
													+ pluginStr
													+ CvPlugInsBuilder.CLASSNAME, false);							
							
							String name = CvPlugInsBuilder
									.getPluginFileAttribute(plugInFile,
											CvPlugInsBuilder.CV_PLUGIN_RPEFIX
													+ pluginStr
													+ CvPlugInsBuilder.NAME,
											false);

							if (classname != null && name != null) {

								String iconPath = CvPlugInsBuilder
										.getPluginFileAttribute(
												plugInFile,
												CvPlugInsBuilder.CV_PLUGIN_RPEFIX
														+ pluginStr
														+ CvPlugInsBuilder.ICONPATH,
												false);
								// Description and i18n name try the locale-suffixed key first,
								// then the plain key.
								String description =CvPlugInsBuilder
										.getPluginFileAttribute(
												plugInFile,
												CvPlugInsBuilder.CV_PLUGIN_RPEFIX
														+ pluginStr
														+ CvPlugInsBuilder.DESCRIPTION, true);
								String target = CvPlugInsBuilder
										.getPluginFileAttribute(
												plugInFile,
												CvPlugInsBuilder.CV_PLUGIN_RPEFIX
														+ pluginStr
														+ CvPlugInsBuilder.EXTENSIONS,
												false);
								String dependency = CvPlugInsBuilder
										.getPluginFileAttribute(
												plugInFile,
												CvPlugInsBuilder.CV_PLUGIN_RPEFIX
														+ pluginStr
														+ CvPlugInsBuilder.DEPENDENCY,
												false);
								
								String i18nName = CvPlugInsBuilder.getPluginFileAttribute(plugInFile, CvPlugInsBuilder.CV_PLUGIN_RPEFIX
										+ pluginStr + CvPlugInsBuilder.NAME,
								true);

								//Create a plugin discriptor for the plugin.
								PluginDescriptor descriptor = new PluginDescriptor();
								descriptor.description = description;
								descriptor.iconPath = iconPath;
								descriptor.pluginJarFilePlath = plugInFile
										.getAbsolutePath();
								descriptor.name = name;
								// Split on commas, trimming blanks around each, so "dcm, jpg"
								// registers "jpg". Matching later is exact.
								descriptor.extensions = target != null ? target
										.trim().split("\\s*,\\s*") : null;
								descriptor.dependency = dependency;
								descriptor.classname = classname;
								descriptor.i18Nname=i18nName;
								// Keyed by the plain name, not the localised one.
								plugInREgistry.put(name, descriptor);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the plugin directory.
	 * 
	 * @return the plugin directory.
	 */
	public static String getPluginDirectory() {

		return plugInDirectory;
	}

	private CvPlugInManager() {
		
	}

	/**
	 * Created eagerly; the private constructor keeps this the only instance.
	 */
	static CvPlugInManager instance = new CvPlugInManager();

	/**
	 * Returns the singleton instance CvPlugInManager.
	 * 
	 * @return The singleton instance of CvPlugInManager.
	 */
	public static CvPlugInManager getInstace() {

		return instance;
	}

	/**
	 * Returns the list of plugins associated with the requested extension.
	 * 
	 * @param target
	 *            the extension to be consulted
	 * @return list of plugins
	 */
	public String[] getPluginNameForExtension(String target) {

		// Matching is exact and case-sensitive. An unmatched extension gives an empty array, never
		// null.
		ArrayList<String> answer = new ArrayList<String>();
		Iterator<String> nameIterator = plugInREgistry.keySet().iterator();
		while (nameIterator.hasNext()) {

			PluginDescriptor element = plugInREgistry.get(nameIterator.next());
			if (element.extensions != null) {

				if (Arrays.asList(element.extensions).contains(target)) {

					answer.add(element.name);
				}
			}
		}

		return answer.toArray(new String[answer.size()]);
	}

	 /**
	   * Returns plugin 18N name.
	   * @param name The plugin name.
	   * @return string
	   */
	public String getPluigin18NName(String name){
		
		if (plugInREgistry.get(name) != null) {

			return plugInREgistry.get(name).i18Nname;
		} else {

			return null;
		}
		
	}
	
	/**
	 * Returns the plugin description
	 * 
	 * @param name
	 *            the plugin to be consulted.
	 * @return the plugin description.
	 */
	public String getPluginDescription(String name) {

		if (plugInREgistry.get(name) != null) {

			return plugInREgistry.get(name).description;
		} else {

			return null;
		}
	}

	/**
	 * Returns the plugin icon
	 * 
	 * @param name
	 *            The plugin to be consulted.
	 * @return the plugin icon
	 */
	public Icon getIconFromPlugin(String name) {

		// Returns null for an unknown name or a plugin with no iconpath.
		PluginDescriptor descriptor = plugInREgistry.get(name);
		if (descriptor == null) {
			
			return null;
		}
		
		String jarFilePath = descriptor.pluginJarFilePlath;

		try {

			File pluginjar = new File(jarFilePath);

			String iconpath = descriptor.iconPath;
			if (iconpath == null) {
				return null;
			}

			JarFile jar = new JarFile(pluginjar);
			try {
				ZipEntry zipEntry = jar.getEntry(iconpath);
				if (zipEntry == null) {
					return null;
				}
				// The buffer is sized from the entry's recorded size.
				byte[] allByte = new byte[(int) zipEntry.getSize()];

				InputStream is = jar.getInputStream(zipEntry);
				try {
					int off = 0;
					int n;
					while (off < allByte.length
							&& (n = is.read(allByte, off, allByte.length - off)) > 0) {
						off += n;
					}
				} finally {
					is.close();
				}

				ImageIcon imgIcon = new ImageIcon(allByte);

				return imgIcon;
			} finally {
				jar.close();
			}

		} catch (IOException e) {
			// Read failures are printed and end in a null icon.
			e.printStackTrace();
		}
		return null; // return null if some error happen.
	}

	/**
	 *  Returns the instance of the plugin defined by the supplied name.
	 * @param name The plugin name.
	 * @return The plugin instance.
	 */
	public CvPlugin getPluginInstance(String name) {
		
		// With loading disabled, null is returned even for a cached plugin.
		boolean isloadPlugins = CvUtils.isPluginLoad();
		
		if(isloadPlugins){
			
			CvPlugin objPlug = cachedPlugIn.get(name);
			// The first request loads the jar and its dependencies and creates the instance. Later
			// requests return the cached object.
			if(objPlug == null){
				long start = System.currentTimeMillis();
				
				PluginDescriptor descriptor = plugInREgistry.get(name);
				if (descriptor == null) {
					return null;
				}
				
				String jarFilePath = descriptor.pluginJarFilePlath;    
				if (jarFilePath == null) {
					return null;
				}
				
				File jarFile = new File(jarFilePath);  
				// The manifest is checked again at load time. A jar that fails returns null and
				// caches nothing.
				if(CvPlugInsBuilder.validateCvPluginSignature(jarFile)){  
					
					CvPlugInsBuilder.loadJarToClassPath(jarFile);  
					
					//Get and load the dependency.
					String dependency = descriptor.dependency;
					// Comma-separated entries are used as given if that path exists, otherwise
					// they are resolved inside the plugins directory.
					if (dependency != null && !dependency.equals("")) {
						
						String alldependency[] = dependency.split(",");
						for (int i = 0; i < alldependency.length; i++) {
							File dependencyFile = new File(alldependency[i]);
							if (dependencyFile.exists()) {
								CvPlugInsBuilder.loadJarToClassPath(new File(
										alldependency[i]));
							} else {
								CvPlugInsBuilder.loadJarToClassPath(new File(
										plugInDirectory + File.separator
												+ alldependency[i]));
							}
						}
					}
					
					//Create instance and cast to CVPlugin. 					
					Object obj = CvUtils.createInstance(descriptor.classname);
					// A class that is not a CvPlugin yields null and is not cached.
					if (obj instanceof CvPlugin) {
						
						CvPlugin plugInObj = (CvPlugin) obj; 
						// Cached before loadPlugin runs, so an exception there still leaves the
						// instance cached.
						cachedPlugIn.put(name, plugInObj);
						plugInObj.loadPlugin();
						System.out.println("CvPlugInManager.getPluginInstance() time to create plugin  =  "+(System.currentTimeMillis()-start) );
						return plugInObj;						
					}
				}		
			}
			return objPlug;
		}
		return null;
	}

	/**
	 * Remove the plugin instance.
     * @param toRemove	plugin instance
	 */
	public void removePlugin(CvPlugin toRemove) {

			// unloadPlugin runs even for an uncached instance. Only the first key whose value
			// equals it is removed.
			toRemove.unloadPlugin();
			
			// Remove from the cached list.
			if (cachedPlugIn.containsValue(toRemove)) {

				Iterator<String> keys = cachedPlugIn.keySet().iterator();
				while (keys.hasNext()) {

					String elem = keys.next();
					if (cachedPlugIn.get(elem).equals(toRemove)) {

						cachedPlugIn.remove(elem);
						break;
					}
				}
			}
	}

	/**
	 * The empty defaults never survive registration: getPlugins assigns every field, so absent
	 * manifest keys end up null.
	 */
	private class PluginDescriptor {

		public String iconPath = "";
		public String description = "";
		public String pluginJarFilePlath = "";
		public String name = "";
		public String extensions[] = null;
		public String dependency = "";
		public String classname = "";
		public String i18Nname ="";
	}
}
