package test.com.ge.med.terra.jami.data;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.io.File;
import java.io.IOException;

/**
 * Test data for the JAMI demos: DICOM series read through a TAP file session.
 */
public class loadDicomData
{
    private static XpMedicalImage[] ct = null;

    /**
     * The CT phantom of ImageCreator (5 slices of 128 x 128) from a file session in the folder
     * "jami-ct-phantom" of the temporary folder, where it is made the first time.
     */
    public static synchronized XpMedicalImage[] loadCT() throws IOException
    {
        if (ct == null) {
            File dir = new File(System.getProperty("java.io.tmpdir"), "jami-ct-phantom");
            dir.mkdirs();
            DMSession s = new DMSession("file", dir.getPath(), null);
            if (s.getComposites().length == 0)
                new ImageCreator().install(1, 1, 1, 5, s);
            DMObject[] series = s.getRelated("series");
            ct = XpMedicalDmImage.wrapDMImages(series[0].getImages(null));
        }
        return ct;
    }

    /**
     * There is no MR test series here.
     *
     * @return null
     */
    public static XpMedicalImage[] loadMR()
    {
        return null;
    }
}
