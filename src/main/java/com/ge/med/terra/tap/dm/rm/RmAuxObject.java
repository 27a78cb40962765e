/*
 * Gives access to an auxiliary item of a remote object, identified by its type and a Properties
 * set. getInputStream fetches the item's bytes from the server in one request and answer, and
 * getFileName copies those bytes once into a temporary file and keeps its path for later calls.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RmAuxObject extends RmAuxObjectBase implements DMAuxObject {
    protected RmObject parent;
    protected RmSession session;
    protected Class converterClass;
    protected String filename;
    protected String type;
    protected Properties info;

    public RmAuxObject(RmObject parent, String type, Properties info) {
        this.parent = parent;
        this.type = type;
        this.info = info;
        this.session = parent.session;
    }

    public Class getConverterClass() {
        if (converterClass == null) {
        }
        return converterClass;
    }

    /**
     * The path is cached only after a full copy; if any step fails, filename stays null and the
     * next call tries again. File.createTempFile needs a prefix of at least three characters, so
     * type must be at least that long.
     */
    public String getFileName() {
        if (filename == null) {
            File f;

            try {
                f = File.createTempFile(type, ".jpg");
            } catch (IOException e) {
                throw new DMException(e);
            }

            // Registered before copying, so the file is removed when the JVM exits even if the
            // copy fails.
            f.deleteOnExit();

            try (InputStream is = getInputStream();
                 FileOutputStream os = new FileOutputStream(f)) {
                byte[] buf = new byte[32768];
                int len;

                while (true) {
                    len = is.read(buf);
                    if (len < 0) {
                        break;
                    }
                    os.write(buf, 0, len);
                }

                filename = f.getAbsolutePath();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new DMException(ex);
            }
        }

        return filename;
    }

    @Override
    public InputStream getInputStream() {
        // Each call makes a new round trip: the packet names the parent's id and level plus info
        // and type. The answer, sent back under the same transaction id, is a byte array held
        // wholly in memory.
        RmQueryPacket qp = new RmQueryPacket(3,
                                             parent.getID(),
                                             parent.level,
                                             info,
                                             type);

        int tid = session.service.newTid();
        session.service.sendMsg(Msg.MSG_AGET_INPUTSTREAM, tid, qp);

        byte[] bytes = (byte[]) session.service.waitForResponse(Msg.RSP_AGET_INPUTSTREAM, tid);

        return new ByteArrayInputStream(bytes);
    }

    public Properties getProperties() {
        return info;
    }

    public String getType() {
        return type;
    }

    public void putFile(String path) {
        throw new UnsupportedOperationException("RmAuxObject:putFile() is not implemented");
    }
}
