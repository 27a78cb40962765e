/*
 * Takes a Measurement of the running process from ResourceMonitor and checks the parsed values
 * against their raw text, the printed form, and the parsing of a given VmSize.
 */
package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

public class ResourceMonitorTest {
    @Test
    public void measurementHoldsTheFieldsItPrints() throws Exception {
        ResourceMonitor.Measurement m = new ResourceMonitor().getCurrentMeasurement();
        // The measurement describes this JVM's own process.
        assertEquals(ProcessHandle.current().pid(), m.getIntegerProperty(ResourceMonitor.Measurement.Pid));
        // VmRSS is read as "nnn kB"
        assertEquals(Integer.parseInt(m.getProperty("VmRSS").split(" ")[0]) * 1024,
                     m.getIntegerProperty(ResourceMonitor.Measurement.VmRSS));
        // UTime is stored in jiffies, 10 ms each
        assertEquals(0, m.getIntegerProperty(ResourceMonitor.Measurement.UTime) % 10);
        String s = m.toString();
        for (String k : new String[] {"Pid=", "Time=", "VmRSS=", "VmSize=", "UTime=", "STime="}) {
            // Each key must be printed with a value, not with null.
            assertTrue(s, s.contains(k) && !s.contains(k + "null"));
        }
    }

    @Test
    public void aVirtualSizeAboveTwoGigabytesIsReadInBytes() {
        // a 64-bit JVM as seen here: 9186492 kB of virtual memory
        Properties p = new Properties();
        p.setProperty(ResourceMonitor.Measurement.VmSize, "9186492 kB");
        // Measurement is an inner class, so it is built through a ResourceMonitor instance from
        // the given Properties.
        ResourceMonitor.Measurement m = new ResourceMonitor().new Measurement(p);
        // 9186492 * 1024 = 9406967808, which exceeds the int maximum of 2147483647, so the value
        // must be kept as a long.
        assertEquals(9186492L * 1024, m.getIntegerProperty(ResourceMonitor.Measurement.VmSize));
    }
}
