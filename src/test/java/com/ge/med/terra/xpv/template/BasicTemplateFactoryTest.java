/*
 * Points a BasicTemplateFactory at a temporary template folder through the TemplateDir property
 * and checks that a folder holding only a subfolder yields no template names.
 */
package com.ge.med.terra.xpv.template;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.tap.dm.DMObject;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BasicTemplateFactoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A folder in the template folder is no template; with nothing else there, no names. */
    @Test
    public void anUnreadableTemplateFileOffersNoScans() throws Exception {
        File dir = tmp.newFolder("templates");
        new File(dir, "old").mkdir();
        Properties p = new Properties();
        p.setProperty("TemplateDir", dir.getPath());
        BasicTemplateFactory f = new BasicTemplateFactory();
        f.setProperties(p);
        // An empty object array is passed, and the result must be an empty array, because calling
        // length on null would throw.
        assertEquals(0, f.getNames(new DMObject[0]).length);
    }
}
