package com.ge.med.ptk.utilities;

public class VersionStamp {
    public static void main(String[] argv) {
        handleVersionQuery(argv,
                           "@(#)ptk2 2.8 200906242009 (Sun Microsystems Inc.|1.5.0_09|49.0|Linux|2.6.15-2.5smp|i386|builder)");
    }

    /**
     * Print the given version stamp and exit if -version or -v is among the arguments.
     */

    public static void handleVersionQuery(String[] argv, String version) {
        // The first match prints the stamp and exits with status 0. Other arguments are ignored,
        // and with no match the method just returns.
        for (int i=0; i<argv.length; i++) {
            if (argv[i].equals("-version") || argv[i].equals("-v")) {
                System.out.println(version);
                System.exit(0);
            }
        }
    }
}
