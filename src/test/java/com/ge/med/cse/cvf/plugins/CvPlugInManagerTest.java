/*
 * Writes the source of a panel that implements CvPlugin, compiles it with the JDK's system
 * compiler against the test class path, and jars the class with a manifest naming its class, name
 * and extension. The test then points plugins.dir at that folder, turns plugin loading on, and has
 * CvPlugInManager find, list and instantiate the plugin. Finally it gives the plugin's class name
 * to an XPcontrolArea, which must add a selector button carrying that name. tearDown restores the
 * thread's context class loader and turns plugin loading off again for later tests.
 */
package com.ge.med.cse.cvf.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.xpv.base.XPcontrolArea;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A plugin jar in plugins.dir, not on the class path, loaded as XPVApp loads control area plugins
 * (CvPlugInManager, then its class named in ControlAreas).
 */
public class CvPlugInManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Captured when the test instance is made and put back in tearDown, in case loading the plugin
     * changed the thread's context class loader.
     */
    private ClassLoader context = Thread.currentThread().getContextClassLoader();

    @After
    public void tearDown() {
        Thread.currentThread().setContextClassLoader(context);
        CvPropertiesManager.setProperty("cvf.plugin.PluginLoad", "false");
    }

    /** Compiles a control area panel that is a plugin and jars it with its manifest keys. */
    private File pluginJar(File dir) throws Exception {
        File src = new File(tmp.newFolder("src"), "HelloPanel.java");
        FileWriter w = new FileWriter(src);
        w.write("package plugintest;\n"
                + "public class HelloPanel extends com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel\n"
                + "    implements com.ge.med.cse.cvf.plugins.CvPlugin {\n"
                + "  public HelloPanel() { setTitle(\"Hello\"); }\n"
                + "  public void loadPlugin() { }\n"
                + "  public void unloadPlugin() { }\n"
                + "  public void setCapable(com.ge.med.idc.Capable cap) { }\n"
                + "  public javax.swing.JComponent getPluginUI() { return this; }\n"
                + "  public String getShortDescription() { return \"Hello\"; }\n"
                + "}\n");
        w.close();
        File classes = tmp.newFolder("classes");
        // Zero is the compiler's success status; the test class path lets the source see the panel
        // and plugin types it builds on.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
                "-cp", System.getProperty("java.class.path"), src.getPath()));
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The test looks up the plugin by the name key and by the extension key and expects an
        // instance of the class key.
        mf.getMainAttributes().putValue("CvPlugin_classname", "plugintest.HelloPanel");
        mf.getMainAttributes().putValue("CvPlugin_name", "Hello");
        mf.getMainAttributes().putValue("CvPlugin_extensions", "ControlArea");
        File jar = new File(dir, "hello.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf);
        out.putNextEntry(new JarEntry("plugintest/HelloPanel.class"));
        // The entry path matches the package path, so the class loader resolves
        // plugintest.HelloPanel from the jar.
        out.write(Files.readAllBytes(new File(classes, "plugintest/HelloPanel.class").toPath()));
        out.closeEntry();
        out.close();
        return jar;
    }

    @Test
    public void aPluginJarOfThePluginsFolderLoadsIntoTheControlArea() throws Exception {
        File dir = tmp.newFolder("plugins");
        pluginJar(dir);
        CvPropertiesManager.setProperty("cvf.plugin.PluginLoad", "true");
        CvPropertiesManager.setProperty("plugins.dir", dir.getPath());

        CvPlugInManager manager = CvPlugInManager.getInstace();
        // getPlugins reads the plugins folder, and the lookups below depend on it having run.
        manager.getPlugins();
        assertArrayEquals(new String[] { "Hello" }, manager.getPluginNameForExtension("ControlArea"));
        CvPlugin plugin = manager.getPluginInstance("Hello");
        assertNotNull(plugin);
        assertEquals("plugintest.HelloPanel", plugin.getClass().getName());

        XPcontrolArea area = new XPcontrolArea();
        Properties props = new Properties();
        // ControlAreas lists panel class names, and a selector button is expected to be named
        // after this one.
        props.setProperty("ControlAreas", plugin.getClass().getName());
        area.setProperties(props);
        boolean shown = false;
        Component[] buttons = area.getSelector().getComponents();
        for (int i = 0; i < buttons.length; i++)
            shown |= "plugintest.HelloPanel".equals(buttons[i].getName());
        assertTrue(shown);
    }
}
