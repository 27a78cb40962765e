/*
 * Builds a volume over eight sorted phantom slices, adds images one at a time, and checks that
 * each add fires an IMAGE_ADDED event carrying the slice's index and fills the JVolume that a
 * J3DVolumeModel already wraps. While the broadcast is paused, an added slice raises no event and
 * does not appear in the shown volume until the broadcast resumes.
 */
package com.ge.med.cse.cvf.j3d;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A volume filled while shown: each slice added lands at its position and is told, unless paused. */
public class DynamicVolumeTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void slicesLandByPositionAndReachTheShownVolumeAsTheyAreTold() throws Exception
    {
        DMObject[] s = Phantoms.series(Phantoms.write(tmp.getRoot(), 8, null)).getRelated("image");
        // Sorted by location so that array index and volume slice index agree: s[4] is told as 4
        // and s[3] as 3.
        J3DGeomUtils.sortSlicesByLocation(s);
        double[] ulc = new double[3], dx = new double[3], dy = new double[3], dz = new double[3];
        int[] dims = new int[3];
        J3DGeomUtils.getVolumeGeometry(s, ulc, dx, dy, dz, dims);
        DynamicVolume vol = new DynamicVolume(dims, ulc, dx, dy, dz, s);
        final Vector<Object> told = new Vector<Object>();
        vol.addPropertyChangeListener("IMAGE_ADDED", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                told.add(evt.getNewValue());
            }
        });
        // the middle slice (the sphere's centre), shown before the others arrive
        DMImage middle = s[4].getImages(null)[0];
        vol.addImage(middle);
        J3DVolumeModel model = new J3DVolumeModel(vol);
        JVolume.LinearShort shown = (JVolume.LinearShort) model.getJVolume();
        // Offsets into the flat short array, where a slice is 128 by 128 and the centre is row 64,
        // column 64; the centre of slice 4 is PAD + 4 * 16384 + 8256 = PAD + 73792.
        int slice = 128 * 128, centre = 64 * 128 + 64;
        assertEquals(4, told.get(0));
        assertTrue(shown.volume[shown.PAD + 4 * slice + centre] > 1000);
        // Slice 3 has not been added yet, so its voxel is still zero.
        assertEquals(0, shown.volume[shown.PAD + 3 * slice + centre]);
        // paused, a slice added is told only when the broadcast resumes
        vol.setImageBroadcastPaused(true);
        vol.addImage(s[3].getImages(null)[0]);
        // Still one event, because the add made while paused has fired nothing.
        assertEquals(1, told.size());
        assertEquals(0, shown.volume[shown.PAD + 3 * slice + centre]);
        vol.setImageBroadcastPaused(false);
        // Resuming delivers the held slice with index 3 and copies its voxels into the shown
        // volume.
        assertEquals(3, told.get(1));
        assertTrue(shown.volume[shown.PAD + 3 * slice + centre] > 1000);
    }
}
