package com.garberex.dicom;

/**
 * Contains information about the version and build of the library.
 * Only accessible within the package.
 * 
 */
class BuildInfo {
	
	//Empty private constructor so that users will not create instances.
	private BuildInfo() { }

	/**
	 *  Returns the major version number for this build of the toolkit
	 * 
	 * @return The major version number for this build of the toolkit
	 */
	static String getVersionMajor() { return "2"; }


	/**
	 *  Returns the minor version number for this build of the toolkit
	 * 
	 * @return The minor version number for this build of the toolkit
	 */
	static String getVersionMinor() { return "50"; }

	/**
	 *  Returns the build number
	 * 
	 * @return The build number
	 */
	static int getBuildNumber() { return 31; }

	/**
	 *  Returns the build time. The number returned is the number of
	 *  milliseconds since January 1, 1970, 00:00:00 in the coordinated universal time zone .
	 * 
	 * @return The build time in Unix time format.
	 */
	static long getBuildTime() { return 1268395003768L; }

}
