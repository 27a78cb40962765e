/*
 * Builds SeriesTableRowObject rows over phantom series and checks which rows have children and how
 * many. PET slices carry a type string, a per-phase count and the slice index. Gated and dynamic
 * series split into n / perPhase children, for example 6 / 3 = 2 and 6 / 2 = 3. Whole body has
 * children; static has none, and its getChildren returns null; CT has none. PR and SR series of
 * more than one object have one child per object.
 */
package com.ge.med.cse.apps.cdviewer.treetable;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Series rows that open into parts: PET phases, and the objects of PR and SR series. */
public class SeriesTableRowObjectTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Numbers the folders so that each row's series is written to its own folder.
     */
    private int folders = 0;

    /** A series of n slices; a PET series of the type has phases of perPhase slices. */
    private SeriesTableRowObject row(int n, final String modality, final String petType, final int perPhase) throws Exception
    {
        DMObject series = Phantoms.series(Phantoms.write(new File(tmp.getRoot(), "s" + (++folders)), n, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                slice.setValue(0x08, 0x60, modality);
                if (petType != null)
                {
                    // The type string gets a backslash and IMAGE appended. Each slice also gets
                    // the per-phase count and its own index im.
                    slice.setValue(0x54, 0x1000, petType + "\\IMAGE");
                    slice.setValue(0x54, 0x81, Integer.valueOf(perPhase));
                    slice.setValue(0x54, 0x1330, Integer.valueOf(im));
                }
            }
        }));
        return new SeriesTableRowObject(series);
    }

    @Test
    public void gatedDynamicAndWholeBodyPetAndMultiObjectPrAndSrSeriesHaveChildren() throws Exception
    {
        SeriesTableRowObject gated = row(6, "PT", "GATED", 3);
        assertTrue(gated.hasChild());
        assertEquals(2, gated.getChildren().size());
        assertEquals(3, row(6, "PT", "DYNAMIC", 2).getChildren().size());
        // Whole body with four slices at four per phase is a single phase, yet it still has
        // children, unlike static with the same counts.
        assertTrue(row(4, "PT", "WHOLE BODY", 4).hasChild());
        assertFalse(row(4, "PT", "STATIC", 4).hasChild());
        assertNull(row(4, "PT", "STATIC", 4).getChildren());
        assertFalse(row(3, "CT", null, 0).hasChild());

        SeriesTableRowObject pr = row(2, "PR", null, 0);
        assertTrue(pr.hasChild());
        assertEquals(2, pr.getChildren().size());
        // A PR series of one object has no children, while two objects give two.
        assertFalse(row(1, "PR", null, 0).hasChild());
        assertEquals(3, row(3, "SR", null, 0).getChildren().size());
    }
}
