package com.ge.med.terra.tap.util.clientServer;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Byte buffer and stream helpers of the client/server messages. Numbers are
 * kept in network (big endian) byte order.
 */
public class Utils
{

	public static short getShort(byte[] b, int off)
	{
		return (short) (((b[off] & 0xff) << 8) | (b[off + 1] & 0xff));
	}

	public static void putShort(byte[] b, int off, short v)
	{
		b[off] = (byte) (v >> 8);
		b[off + 1] = (byte) v;
	}

	public static int getInt(byte[] b, int off)
	{
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}

	public static void putInt(byte[] b, int off, int v)
	{
		putShort(b, off, (short) (v >> 16));
		putShort(b, off + 2, (short) v);
	}

	public static long getLong(byte[] b, int off)
	{
		return ((long) getInt(b, off) << 32) | (getInt(b, off + 4) & 0xffffffffL);
	}

	public static void putLong(byte[] b, int off, long v)
	{
		putInt(b, off, (int) (v >> 32));
		putInt(b, off + 4, (int) v);
	}

	public static float getFloat(byte[] b, int off)
	{
		return Float.intBitsToFloat(getInt(b, off));
	}

	public static double getDouble(byte[] b, int off)
	{
		return Double.longBitsToDouble(getLong(b, off));
	}

	public static void putDouble(byte[] b, int off, double v)
	{
		putLong(b, off, Double.doubleToLongBits(v));
	}

	/**
	 * A byte other than 0 is true.
	 */
	public static boolean getBoolean(byte[] b, int off)
	{
		return b[off] != 0;
	}

	/**
	 * Reads until the buffer is full.
	 * 
	 * @throws EOFException if the stream ends before
	 */
	public static void readFully(InputStream is, byte[] b) throws IOException
	{
		readFully(is, b, 0, b.length);
	}

	public static void readFully(InputStream is, byte[] b, int off, int len) throws IOException
	{
		while (len > 0)
		{
			int n = is.read(b, off, len);
			if (n < 0)
				throw new EOFException();
			off += n;
			len -= n;
		}
	}

	/**
	 * Reads a 4 byte number through the first bytes of a buffer.
	 */
	public static int readInt(InputStream is, byte[] b) throws IOException
	{
		readFully(is, b, 0, 4);
		return getInt(b, 0);
	}

	/**
	 * Reads an 8 byte number through the first bytes of a buffer.
	 */
	public static long readLong(InputStream is, byte[] b) throws IOException
	{
		readFully(is, b, 0, 8);
		return getLong(b, 0);
	}
}
