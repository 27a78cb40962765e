package com.ge.med.terra.tap.util.dicom;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.UUID;

/** New unique identifiers, made from a random UUID under the root 2.25. */
public class UidGenerator
{
    private UidGenerator() {}

    public static String newInstanceUID()
    {
        UUID u = UUID.randomUUID();
        byte[] b = ByteBuffer.allocate(16).putLong(u.getMostSignificantBits())
            .putLong(u.getLeastSignificantBits()).array();
        return "2.25." + new BigInteger(1, b);
    }
}
