package com.ge.med.cse.cvf.controls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.action.XpTickMarkAction;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.XpTickMarkRuler;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mouse controller the CVF screen puts on each image, configured by the MouseMenu keys of
 * cvf.properties: its modes and the actions of its right-button menu.
 */
public class CvMouseControllerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theMenuIsBuiltOnceAndItsActionsWorkOnTheScreen() throws Exception {
        BaseScreen screen = new BaseScreen();
        XpMultiImageViewport port = new XpMultiImageViewport();
        port.setImages(XpMedicalDmImage.wrapDMImages(
                Phantoms.series(Phantoms.write(tmp.newFolder(), 2, null)).getImages(null)));
        screen.addPort(port, 0);
        XpFrameVisualizer fv = port.getPort(0);
        CvMouseController mc = (CvMouseController) fv.getMouseController();
        // paging, pan, zoom, windowing and the drag to film
        assertArrayEquals(new int[] { 1, 2, 3, 4, 6 }, mc.getSupportedModes());
        assertEquals(4, mc.getLeftMouseButtonMode());
        int items = mc.menuItemList.size();
        assertTrue(items > 0);
        // a new target (as when the modality is read on a press) builds the menu again
        mc.setTarget(fv);
        assertEquals(items, mc.menuItemList.size());

        Action ticks = null;
        for (int i = 0; i < mc.actonList.size(); i++)
            if (mc.actonList.get(i) instanceof XpTickMarkAction)
                ticks = mc.actonList.get(i);
        ticks.actionPerformed(new ActionEvent(fv, ActionEvent.ACTION_PERFORMED, null));
        int rulers = 0;
        Component[] c = fv.getMedicalImageVc().getImageVc().getComponents();
        for (int i = 0; i < c.length; i++)
            if (c[i] instanceof XpTickMarkRuler)
                rulers++;
        assertEquals(2, rulers);
    }
}
