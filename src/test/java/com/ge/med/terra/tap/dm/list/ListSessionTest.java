package com.ge.med.terra.tap.dm.list;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.pesi.PesiObject;
import com.ge.med.terra.tap.dm.pesi.PesiSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.io.File;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The "list" session, holding studies of a pesi session filled by ImageCreator. */
public class ListSessionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Saved studies stay listed after their related images have filled the cache. */
    @Test
    public void savedStudiesOutliveAFullCache() throws Exception
    {
        DMSession pesi = new DMSession("pesi", tmp.newFolder("pesi").getPath(), null);
        new ImageCreator().install(1, 2, 1, 1, pesi);
        DMSession list = new DMSession("list", new File(tmp.getRoot(), "list").getPath(), null);
        ListSession ls = (ListSession) list.getPeer();
        DMObject[] studies = pesi.getRelated("study");
        Hashtable from = new Hashtable();
        from.put("From", pesi);
        ls.save(new DMiObject[] { studies[0].getPeer(), studies[1].getPeer() }, from);
        // as many images related to the second study as the cache holds, as its listing adds them
        String id = ListSession.getId(studies[1].getPeer());
        for (int i = 0; i < ls.MAX_SIZE; i++)
            ls.createListObject(id, new PesiObject("image", new File("i" + i), (PesiSession) pesi.getPeer()));
        assertEquals(2, list.getRelated("study").length);
    }
}
