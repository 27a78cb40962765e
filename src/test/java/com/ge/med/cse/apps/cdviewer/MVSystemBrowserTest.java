package com.ge.med.cse.apps.cdviewer;

import static org.junit.Assert.assertEquals;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.tap.dm.DMObject;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The browser order the next and previous series actions walk: false asks for the next series,
 * true for the previous one, the series itself at either end.
 */
public class MVSystemBrowserTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nextAndPreviousSeries() throws Exception {
        File[] a = Phantoms.write(tmp.newFolder(), 1, null);
        File[] b = Phantoms.write(tmp.newFolder(), 1, null);
        MVDataContext context = new MVDataContext();
        context.setDMSession(Phantoms.open(new File[] { a[0], b[0] }));
        ContextProvider.putDataContext("MediaViewer", context);
        MVSystem system = new MVSystem();
        DMObject[] series = context.getDMSession().getRelated("series");
        assertEquals(series[1], system.getNextInBrowser(series[0], false));
        assertEquals(series[0], system.getNextInBrowser(series[1], true));
        assertEquals(series[1], system.getNextInBrowser(series[1], false));
        assertEquals(series[0], system.getNextInBrowser(series[0], true));
    }
}
