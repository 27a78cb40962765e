package com.ge.med.terra.jami;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Monitors process resource data on Linux through /proc.
 */
public class ResourceMonitor {
    
    /**
     * These stay null until boot runs on the first measurement.
     */
    File procfs = null;
    File statusfs = null;
    File statfs = null;
    /**
     * A scratch buffer reused by every getCurrentMeasurement call; snapshots are cloned from it.
     * Concurrent calls would share it.
     */
    Properties props = new Properties();
    
    private static final String jiffies = " jiffies";

    /**
	 * @throws IOException if /proc/self is not available
	 */
	private final void boot() throws IOException {
        // Paths are resolved once; the existence check rejects systems without /proc/self.
        if (procfs == null) {
            procfs = new File("/proc/self");    // does not work on Windows
            if (!procfs.exists())
                throw new IOException("no procfs entry");
            statusfs = new File(procfs, "status"); // mem info
            statfs = new File(procfs, "stat");  // process cpu info
        }
    }


    /**
     * Each measurement is a snapshot of data taken at a moment in time.
     * Note that undefinded properties will return null.
     */
    public class Measurement implements Map {

        private Properties props;
    	
        public String getProperty(String key) {
            return props.getProperty(key);
        }

        /**
         * Return long values from either a number (int.toString()) or a number+unit (like 'nn kb').
         */
        public long getIntegerProperty(String key) {
            String value = getProperty(key);
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                // The pattern matches one whitespace or '+' character. "1024 kB" gives 1024*1024 =
                // 1048576, and "250 jiffies" gives 2500. A doubled space produces an empty middle
                // token, so the original exception is rethrown.
                String[] c = value.split("[\\s+]");
                if (c.length == 1) {
                    return Integer.parseInt(c[0]);
                } else if (c.length == 2) {
                    int units = 1;
                    if (c[1].equalsIgnoreCase("kb"))
                        units = 1024;
                    else if (c[1].equalsIgnoreCase("mb"))
                        units = 1024*1024;
                    else if (c[1].equalsIgnoreCase("gb"))
                        units = 1024*1024*1024;
                    else if (c[1].equalsIgnoreCase("jiffies"))
                    	units = 10; // assume 10ms
                    else 
                        throw new NumberFormatException("unknown units "+c[1]);
                    return Long.parseLong(c[0]) * units;
                } else {
                    throw ex;
                }
            }
        }

        /**
         * Measurements are created via getCurrentMeasurement().
         */
        Measurement(Properties props) {
            // Cloned so the next clear of the shared buffer leaves this snapshot intact. Time is
            // the creation moment in milliseconds.
            this.props = (Properties)props.clone();
            this.props.setProperty(Time, Long.toString(System.currentTimeMillis()));
        }

        // for toString()
        private void cat(String key, StringBuffer acc) {
            acc.append(key);
            acc.append('=');
            acc.append(getProperty(key));
            acc.append(';');
        }
        
        /*
         * @return a dump of properties
         */
        @Override
		public String toString() {
            StringBuffer buf = new StringBuffer(getClass().getName());
            buf.append('{');
            cat(Pid, buf);
            cat(Time, buf);
            cat(VmRSS, buf);
            cat(VmSize, buf);
            cat(UTime, buf);
            cat(STime, buf);
            buf.append('}');
            return buf.toString();
        }


        public static final String VmRSS  = "VmRSS"; // resident set size
        public static final String VmSize = "VmSize";// virtual memory consumed by a process
        public static final String Time   = "Time";

        /**
         * Stat time values are stored with a " jiffies" suffix, so getIntegerProperty multiplies
         * them by 10: "42 jiffies" gives 420. Fault counts are stored as plain counts.
         */
        public static final String Pid    = "Pid";   // the pid of this process
        // Values read from stat; the times are stored with units jiffies
        public static final String MinFLT = "MinFLT";
        public static final String MajFLT = "MajFLT";
        public static final String UTime  = "UTime";
        public static final String STime  = "STime";


		public int hashCode() {
			return props.hashCode();
		}

		public int size() {
			return props.size();
		}

		public void clear() {
			props.clear();
		}

		public boolean isEmpty() {
			return props.isEmpty();
		}

		public boolean containsKey(Object key) {
			return props.containsKey(key);
		}

		public boolean containsValue(Object value) {
			return props.containsValue(value);
		}

		/**
		 * Equality includes Time, so snapshots taken in different milliseconds never compare
		 * equal.
		 */
		public boolean equals(Object o) {
			if (o instanceof Measurement) {
				return props.equals(((Measurement) o).props);
			}
			return false;
		}

		public Collection values() {
			return props.values();
		}

		/**
		 * Writes through the Map interface are refused, though clear() still empties the snapshot.
		 */
		public void putAll(Map t) {
			throw new UnsupportedOperationException();
		}

		public Set entrySet() {
			return props.entrySet();
		}

		public Set keySet() {
			return props.keySet();
		}

		public Object get(Object key) {
			return props.get(key);
		}

		public Object remove(Object key) {
			throw new UnsupportedOperationException();
		}

		public Object put(Object key, Object value) {
			throw new UnsupportedOperationException();
		}

    }

    /**
     * @return current measurement
     * @throws IOException when system state not available
     */
    public Measurement getCurrentMeasurement() throws IOException {
        boot();
        // Cleared so keys from an earlier read do not carry over.
        props.clear();
        BufferedReader r = new BufferedReader(new FileReader(statusfs));
        String line;
        while ((line = r.readLine()) != null) {
            // Splits at the first ':' or whitespace character only; "Pid:\t1234" gives key "Pid"
            // and value "1234" after trim.
            String[] kv = line.split("[:\\s+]", 2);
            if (kv.length == 2)
                props.setProperty(kv[0].trim(), kv[1].trim());
        }
        r.close();
        
        // Read stats from /proc/<pid>/stat; fields are counted from the ')' that ends the command name
        r = new BufferedReader(new FileReader(statfs));
        while ((line = r.readLine()) != null) {
            // The command name in parentheses may contain spaces. Offsets are therefore counted
            // from the token ending in ')': field n of the stat line is at i+(n-2). With "(java)"
            // at index 1, MinFLT (field 10) is token 9 and STime (field 15) is token 14.
            String[] z = line.split("[\\s+]");
            // seek to elements past the ')' that deliminate cmd that include whitespace
            if (z.length > 38 && z[1].startsWith("(")) {
                int i = 1;
                while (i < z.length && !z[i].endsWith(")"))
                    i++;
                if (i < z.length) { // sanity check
                    props.setProperty(Measurement.MinFLT, z[i+8]);
                    props.setProperty(Measurement.MajFLT, z[i+10]);
                    props.setProperty(Measurement.UTime, z[i+12]+jiffies);
                    props.setProperty(Measurement.STime, z[i+13]+jiffies);
                }
            }
        }
        r.close();
        
        return new Measurement(props);
    }

    /** 
     * Tests and demos the resource monitor clearly failing if not on Linux. 
     */
    public static void main(String[] args) {
        try {
            ResourceMonitor rm = new ResourceMonitor();
            for (int i=0; i<20; i++) {
                ResourceMonitor.Measurement m = rm.getCurrentMeasurement();
                System.out.println("#"+i+": "+m);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
