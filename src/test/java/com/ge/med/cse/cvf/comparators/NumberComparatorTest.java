/*
 * Checks that NumberComparator orders images by the numeric value of the tag it is given, with
 * values that do not parse placed after the numbered ones in their earlier relative order.
 */
package com.ge.med.cse.cvf.comparators;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The order of the rows of a series text page: its images by Instance Number. */
public class NumberComparatorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void imagesSortByNumberValueWithTheUnnumberedLastInTheirOrder() throws Exception
    {
        // numbers[im - 1] goes on slice im, so the numbered order is -3, " 1 " after trimming, 2
        // and 10, that is slices 6, 5, 3 and 1, followed by the blank slice 2 and the non-number
        // slice 4.
        final String[] numbers = { "10", "", "2", "x", " 1 ", "-3" };
        DMObject[] images = Phantoms.series(Phantoms.write(tmp.getRoot(), numbers.length, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                slice.setValue(0x20, 0x13, numbers[im - 1]);
                slice.setValue(0x20, 0x4000, "slice " + im);
            }
        })).getRelated("image");
        // the session gives no order of its own: start from the written one
        Arrays.sort(images, (a, b) -> ((String) a.getValue(0x20, 0x4000)).compareTo((String) b.getValue(0x20, 0x4000)));

        // Arrays.sort on objects is stable, so the two unnumbered slices keep the label order set
        // just before.
        Arrays.sort(images, new NumberComparator(0x0020, 0x0013));
        String[] order = new String[images.length];
        for (int i = 0; i < images.length; i++)
            order[i] = (String) images[i].getValue(0x20, 0x4000);
        assertArrayEquals(new String[] { "slice 6", "slice 5", "slice 3", "slice 1", "slice 2", "slice 4" }, order);
    }
}
