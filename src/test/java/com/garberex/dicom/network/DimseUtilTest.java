package com.garberex.dicom.network;

import static org.junit.Assert.assertEquals;

import com.garberex.dicom.DicomObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The requests of the normalized services, as dcmtk's dcmdump reads them in implicit VR little
 * endian (the encoding of commands).
 */
public class DimseUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The element lines of dcmdump's dump of a command: tag, VR and value. */
    private String dump(DicomObject cmd) throws Exception {
        File f = tmp.newFile();
        FileOutputStream out = new FileOutputStream(f);
        cmd.write(out, 8193);
        out.close();
        StringBuffer sb = new StringBuffer();
        String[] lines = Peers.run(true, "dcmdump", "-f", "-ti", f.getPath()).split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("("))
                sb.append(lines[i].substring(0, lines[i].indexOf('#')).trim()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void encodesNormalizedRequests() throws Exception {
        assertEquals("(0000,0000) UL 60\n"
            + "(0000,0002) UI =BasicFilmSessionSOPClass\n"
            + "(0000,0100) US 320\n"
            + "(0000,0110) US 1\n"
            + "(0000,0800) US 0\n",
            dump(DimseUtil.createNCreateRequest(new Integer(1), new Integer(4145), new Integer(0))));
        assertEquals("(0000,0000) UL 76\n"
            + "(0000,0003) UI =BasicGrayscaleImageBoxSOPClass\n"
            + "(0000,0100) US 288\n"
            + "(0000,0110) US 2\n"
            + "(0000,0800) US 0\n"
            + "(0000,1001) UI [1.2.3.4]\n",
            dump(DimseUtil.createNSetRequest(new Integer(2), new Integer(4147), "1.2.3.4")));
        assertEquals("(0000,0000) UL 86\n"
            + "(0000,0003) UI =BasicFilmBoxSOPClass\n"
            + "(0000,0100) US 304\n"
            + "(0000,0110) US 3\n"
            + "(0000,0800) US 257\n"
            + "(0000,1001) UI [1.2.3.5]\n"
            + "(0000,1008) US 1\n",
            dump(DimseUtil.createNActionRequest(new Integer(3), new Integer(4146), "1.2.3.5", new Integer(1))));
        assertEquals("(0000,0000) UL 76\n"
            + "(0000,0003) UI =BasicFilmSessionSOPClass\n"
            + "(0000,0100) US 336\n"
            + "(0000,0110) US 4\n"
            + "(0000,0800) US 257\n"
            + "(0000,1001) UI [1.2.3.6]\n",
            dump(DimseUtil.createNDeleteRequest(new Integer(4), new Integer(4145), "1.2.3.6")));
    }
}
