/*
 * Reports build identity read from a version.properties resource next to this class, with fixed
 * fallbacks when it is absent. The properties object is static, so all instances share it and each
 * constructor call loads into it again. Getters read from it, and printVersion dumps it along with
 * a dependency version.
 */
package com.ge.med.terra.tap;

import com.garberex.dicom.Jdt;

import java.io.InputStream;
import java.util.Properties;

/**
 * <pre>
 * Title:		Version
 * Description: Version information for TAP, read from version.properties.
 * </pre>
 */
public class version
{
	private static Properties prop = new Properties();

	public version()
	{
		// A missing resource makes the stream null, so load throws and the catch prints a notice
		// instead of failing.
		try (InputStream in = getClass().getResourceAsStream("version.properties")) {
			prop.load(in);
		} catch(Exception ex) {
			System.err.println("This is not an official TAP build: version.properties not found.");
		}
	}

	public String getVersionString() {
		// Defaults stand in for missing keys, so these getters never return null.
		return prop.getProperty("tap.version","TAP_XXXXXXXX");
	}
	public String getBuildDate() {
		return prop.getProperty("tap.build_date","99999999");
	}
	public String getComponentName() {
		return "TAP";
	}
	public String getLongComponentName() {
		return "Terra Application Platform";
	}
	public String getCompanyName() {
		return "GE Healthcare";
	}
	public void printVersion()
	{
		System.out.println(getComponentName()+" ("+getLongComponentName()+")");
		System.out.println(getCompanyName());
		System.out.println("Version : "+getVersionString());
		System.out.println("Build Date : "+getBuildDate());

        // Lists every loaded property, including keys other than the two read above.
        prop.list(System.out);

        try
        {
            System.out.println("--- Dependencies ---");
            // Any failure while reading the dependency version is ignored, so it cannot stop the
            // rest of the printout.
            System.out.println("JDT Version : "+Jdt.getVersion()+" (build "+Jdt.BUILD+")");
        }
        catch (Exception ex)
        { /* ignore */ }
	}

	public String toString()
	{
		return getVersionString()+" : "+getBuildDate();
	}
	
    public static void main(String[] args)
	{
        version version1 = new version();
		version1.printVersion();
    }
}
