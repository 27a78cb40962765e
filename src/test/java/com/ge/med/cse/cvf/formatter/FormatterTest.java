/*
 * Formats one-image phantom series with TiltFormatter and StudyDateFormatter, each image written
 * with the given image type, tilt and date. The default locale is set to US before formatting and
 * restored afterwards, so the expected month name and decimal point do not depend on the machine.
 */
package com.ge.med.cse.cvf.formatter;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.io.File;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The text page values of the gantry tilt and the study date. */
public class FormatterTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private int folders = 0;

    /**
     * Each call writes a new one-slice series in its own folder and returns its only image.
     */
    private DMObject image(final String imageType, final String tilt, final String date) throws Exception
    {
        return Phantoms.series(Phantoms.write(new File(tmp.getRoot(), "s" + (++folders)), 1, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                slice.setValue(0x08, 0x08, imageType);
                slice.setValue(0x18, 0x1120, tilt);
                slice.setValue(0x08, 0x20, date);
            }
        })).getRelated("image")[0];
    }

    @Test
    public void tiltMarksDigitalTiltAndIsBlankForInterventionalCtAndDatesReadAsMonthDayYear() throws Exception
    {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try
        {
            // A DIGITALTILT image type gives one decimal place and a (D) mark, so 15 becomes
            // 15.0(D).
            assertEquals("15.0(D)", new TiltFormatter().format(image("ORIGINAL\\PRIMARY\\AXIAL\\DIGITALTILT", "15", "20240101")));
            // Without that mark, -12.34 rounds to one decimal as -12.3.
            assertEquals("-12.3", new TiltFormatter().format(image("ORIGINAL\\PRIMARY\\AXIAL", "-12.34", "20240101")));
            // A CTINTERVENTION image type gives a single space, whatever the tilt.
            assertEquals(" ", new TiltFormatter().format(image("ORIGINAL\\PRIMARY\\CTINTERVENTION", "5", "20240101")));

            // The eight-digit value is read as year, month and day and shown as abbreviated month,
            // day and year, while an empty value gives an empty string.
            assertEquals("Jan 01 2024", new StudyDateFormatter().format(image("ORIGINAL\\PRIMARY\\AXIAL", "0", "20240101")));
            assertEquals("", new StudyDateFormatter().format(image("ORIGINAL\\PRIMARY\\AXIAL", "0", "")));
        }
        finally
        {
            Locale.setDefault(locale);
        }
    }
}
