/*
 * Feeds the default image validator one-slice phantom series that differ in a single DICOM
 * element, and checks both its verdict and the user messages it logs to the ImageValidator logger.
 */
package com.ge.med.cse.cvf.base;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.idc.ImageValidator;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.io.File;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A selection is shown only for a configured modality and a 2D image type; the user is told why not. */
public class DefaultImageValidatorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DMObject[] images(String folder, final int group, final int element, final String value) throws Exception
    {
        // Each call writes a single slice into its own named folder, with the element set by the
        // Edit callback, so series from different calls stay apart.
        return Phantoms.series(Phantoms.write(new File(tmp.getRoot(), folder), 1, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                slice.setValue(group, element, value);
            }
        })).getRelated("image");
    }

    @Test
    public void unsupportedModalitiesAndImageTypesAreRejectedWithAUserMessage() throws Exception
    {
        final Vector told = new Vector();
        // Collects only user-level messages, in order, so told.get(1) holds the second rejection.
        Handler user = new Handler()
        {
            public void publish(LogRecord record)
            {
                if (record.getLevel() == UserMessageLevel.USER_MSG)
                    told.add(record.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        Logger logger = Logger.getLogger(ImageValidator.class.getName());
        logger.addHandler(user);
        try
        {
            DefaultImageValidator v = new DefaultImageValidator();
            // A CT modality passes without telling the user anything.
            assertTrue(v.isValid(images("ct", 0x08, 0x60, "CT")));
            assertEquals(0, told.size());
            assertFalse(v.isValid(images("cr", 0x08, 0x60, "CR")));
            assertEquals("Not supported: CR", told.get(0));
            // The rejection message names 3DMOD, the last value of the image type, rather than the
            // whole value.
            assertFalse(v.isValid(images("3d", 0x08, 0x08, "DERIVED\\PRIMARY\\3DMOD")));
            assertEquals("Not supported: 3DMOD", told.get(1));
            // SR and an empty selection are also rejected, but their messages are not checked.
            assertFalse(v.isValid(images("sr", 0x08, 0x60, "SR")));
            assertFalse(v.isValid(new DMObject[0]));
        }
        finally
        {
            // The handler is removed in finally so that later logging on the same logger is not
            // recorded by this test.
            logger.removeHandler(user);
        }
    }
}
