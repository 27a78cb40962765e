package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.Tap;

import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JPanel;

/**
 * The system an application runs in: its local database, the shared selection and the browser
 * order. getDMSystem builds the implementation by class name.
 */
public abstract class DMSystem
{
    /**
     * name is the implementation's class name; null takes the tap.dm.system setting. Returns
     * null when neither names a class that can be built.
     */
    public static DMSystem getDMSystem(String name)
    {
        if (name == null)
            name = Tap.getProperty("tap.dm.system");
        if (name == null)
            return null;
        try
        { return (DMSystem) Class.forName(name).getDeclaredConstructor().newInstance(); }
        catch (Exception ex)
        {
            Tap.log.log(Level.WARNING, "Cannot build DMSystem " + name, ex);
            return null;
        }
    }

    public abstract void init(String appname, Properties prop, String[] args);

    public abstract DMSession getLocalDB();

    public abstract DMObject[] getSelection();

    public abstract void setSelection(DMObject[] objects);

    /**
     * The object after obj in the browser's order, or before it when previous is true (the
     * CVF next series/exam actions pass false, their previous counterparts true).
     */
    public abstract DMObject getNextInBrowser(DMObject obj, boolean previous);

    public abstract void setControlAndDisplayAreaBounds(JPanel control, JPanel[] display);
}
