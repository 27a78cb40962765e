package com.ge.med.cse.cvf.plugins;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.jar.JarFile;

/**
 * A CvPlugInBuilder provides support to build plugins.
 * <p> All classes that implement CvPlugin B get added as plugins available to cvfiewer.
 * Plugins are collected and delivered to the client via a CvPlugInManager.</p>
 * 
 *
 */
public class CvPlugInsBuilder {

	/**
	 * Manifest main-attribute keys. Numbered form is prefix + "_" + index + suffix, e.g.
	 * CvPlugin_0_classname. Single form is CvPlugin_classname.
	 */
	public static final String CV_PLUGIN_COUNT = "CvPlugin_count";
	public static final String CV_PLUGIN_RPEFIX = "CvPlugin";
	public static final String CLASSNAME = "_classname";
	public static final String EXTENSIONS = "_extensions";
	public static final String ICONPATH = "_iconpath";
	public static final String DESCRIPTION = "_description";
	public static final String NAME = "_name";
	public static final String DEPENDENCY = "_dependency";

	/**
	 * The class loader of the plugin jars: one loader, a child of the one that loaded CVF (the
	 * system class loader takes no jars on this JDK). Adding a jar makes it the context class
	 * loader of the thread, through which the classes named in the configuration are looked up.
	 */
	private static class JarClassLoader extends URLClassLoader {

		static final JarClassLoader loader = new JarClassLoader();

		private JarClassLoader() {
			super(new URL[0], CvPlugInsBuilder.class.getClassLoader());
		}

        /**
         * Adds the supplied jar to the classpath
         * @param jarFilepath The jar file path.
         * @throws Exception
         */
		public void addJarToClassPath(String jarFilepath) throws Exception {
			addURL(new File(jarFilepath).toURI().toURL());
			Thread.currentThread().setContextClassLoader(this);
		}
	}

	/**
	 * Validate the jar as plugin by checking its manifest
	 * 
	 * @param jarFileToValidate
	 *            the jar to be validated.
	 * @return true if the jar is valid as plugin, false otherwise.
	 */
	public static boolean validateCvPluginSignature(File jarFileToValidate) {

		JarFile jarFile = null;
		try {

			jarFile = new JarFile(jarFileToValidate);
			String plunginCount = jarFile.getManifest().getMainAttributes().getValue(CV_PLUGIN_COUNT);
			if(plunginCount == null){
				
				String classname = jarFile.getManifest().getMainAttributes()
				.getValue(CV_PLUGIN_RPEFIX + CLASSNAME);
				String name = jarFile.getManifest().getMainAttributes()
				.getValue(CV_PLUGIN_RPEFIX + NAME);
						
				if (classname == null || name == null) {
					return false;
				}else {
					return true;
				}
			}
			
			//count is defined.Means more than one plugin in single manifest.
			int count = Integer.parseInt(plunginCount);
			for (int i = 0; i < count; i++) {
				
				String countStr = "_" + i;
				String classname = jarFile.getManifest().getMainAttributes()
						.getValue(CV_PLUGIN_RPEFIX + countStr + CLASSNAME);
				String name = jarFile.getManifest().getMainAttributes()
						.getValue(CV_PLUGIN_RPEFIX + countStr + NAME);
				
				// One incomplete numbered plugin rejects the whole jar. A count of 0 passes.
				if (classname == null || name == null) {
					return false;
				}
			}

		} catch (IOException e) {

			e.printStackTrace();
			return false;
		} catch (NullPointerException | NumberFormatException e) {

			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(jarFile);
		}

		return true;
	}

	/**
	 * Adds the supplied jar to CVF's classpath.
	 * @param jarToLoad The jar file to load
	 * @return Returns true if the jar file is loaded successfully, false otherwise.
	 */
	public static boolean loadJarToClassPath(File jarToLoad) {

		// Failures are printed and returned as false.
		JarClassLoader jarLoader = JarClassLoader.loader;
		try {
			jarLoader.addJarToClassPath(jarToLoad.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Returns the plugin data corresponding to the requested manifest file attribute.
	 * @param f	The jar file path.
	 * @param attribute	The manifest attribute to look for.
	 * @param isi18N is the value to be fetched from i18N key.
	 * @return The manifest file attribute corresponding to supplied key
	 */
	public static String getPluginFileAttribute(File f, String attribute,boolean isi18N) {

		// Each call reopens the jar. It returns null on I/O errors or a missing key.
		String suffix = "";		
		
		if(isi18N){
			
			Locale locale = Locale.getDefault();		
			// Example: locale en_US gives "_en_US", so CvPlugin_name is looked up as
			// CvPlugin_name_en_US. A locale with no country gives "_en_".
			suffix = "_" + locale.getLanguage().toLowerCase() + "_"
					+ locale.getCountry().toUpperCase();
			
			String attributleLocale = attribute + suffix;
			
			JarFile jarFile = null;
			try {	

				jarFile = new JarFile(f);
				String val = jarFile.getManifest().getMainAttributes()
						.getValue(attributleLocale);

				//If value not found get the default value.
				if(val == null) {
					
					val = jarFile.getManifest().getMainAttributes()
					.getValue(attribute);
				}
				
				jarFile.close();
				return val;

			} catch (IOException e) {
				
				e.printStackTrace();
				return null;
			} finally {
				closeQuietly(jarFile);
			}
			
		}else{
			
			JarFile jarFile = null;
			try {
	
				jarFile = new JarFile(f);
				String val = jarFile.getManifest().getMainAttributes()
						.getValue(attribute);

				jarFile.close();
				return val;

			} catch (IOException e) {
				
				e.printStackTrace();
				return null;
			} finally {
				closeQuietly(jarFile);
			}
		}
	}

	private static void closeQuietly(JarFile jarFile) {
		if (jarFile != null) {
			try {
				jarFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
