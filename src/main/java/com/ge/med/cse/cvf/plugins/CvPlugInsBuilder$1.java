/*
 * Declares an empty package-private class with no members.
 */
package com.ge.med.cse.cvf.plugins;

class CvPlugInsBuilder$1 {
}
