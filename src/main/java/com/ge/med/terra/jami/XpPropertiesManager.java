package com.ge.med.terra.jami;

import com.ge.med.terra.tap.Tap;

import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The JAMI settings ("jami.render", "jami.selectionmanager", ...). They share one store with the
 * TAP settings (tap.Tap): a value set here wins over a system property of the same name, which
 * wins over the caller's default.
 */
public class XpPropertiesManager
{
    private XpPropertiesManager()
    {
    }

    public static String getProperty(String key)
    {
        return Tap.getProperty(key);
    }

    public static String getProperty(String key, String def)
    {
        return Tap.getProperty(key, def);
    }

    public static void setProperty(String key, String value)
    {
        Tap.setProperty(key, value);
    }

    /**
     * Prints the settings made with setProperty and the "jami." system properties to the
     * standard output.
     */
    public static void printProperties()
    {
        Properties p = Tap.getProperties();
        TreeSet keys = new TreeSet(p.keySet());
        for (Enumeration e = System.getProperties().propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith("jami.")) keys.add(key);
        }
        System.out.println("JAMI properties:");
        for (java.util.Iterator i = keys.iterator(); i.hasNext();) {
            String key = (String) i.next();
            System.out.println("  " + key + "=" + getProperty(key));
        }
    }

    /**
     * Creates an instance of the named class with its no-argument constructor.
     *
     * @return the instance, or null if it cannot be created.
     */
    public static Object create(String className)
    {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            XpLog.logger().warning("Cannot create " + className + ": " + e);
            return null;
        } catch (LinkageError e) {
            XpLog.logger().warning("Cannot create " + className + ": " + e);
            return null;
        }
    }
}
