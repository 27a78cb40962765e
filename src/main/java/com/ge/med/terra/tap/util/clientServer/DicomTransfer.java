package com.ge.med.terra.tap.util.clientServer;

import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.Tap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

/**
 * DicomTransfer - copies a DICOM file of the server side into a local file,
 * frame by frame, over an XmSession.
 * 
 * Part 0 of a transfer is the file up to the pixel data, part n the pixel
 * data of frame n; a file whose frames can not be told apart (compressed
 * pixel data) comes as part 0 alone, which then stands for every part. The
 * server sends the parts in order, a part asked for with topPriority first.
 */
public class DicomTransfer extends XmServiceAdapter
{
	private static final byte REQUEST = 1;

	private static final byte PRIORITY = 2;

	private static final byte PART = 3;

	private static final byte FAILED = 4;

	private XmSession parent;

	private static int count = 0;

	/**
	 * Client side: transfer id to Transfer; server side: transfer id to Job.
	 */
	private Hashtable transfers = new Hashtable();

	/**
	 * Server side: jobs with parts left to send, in the order requested.
	 */
	private Vector jobs = new Vector();

	/**
	 * A transfer of the client side.
	 */
	private static class Transfer
	{
		String local;
		RandomAccessFile file;
		boolean[] got;
		int left;
		String error;

		boolean has(int part)
		{
			if (got == null)
				return false;
			return (part < got.length) ? got[part] : (left == 0);
		}
	}

	/**
	 * A transfer of the server side: the file and where its parts lie.
	 */
	private static class Job
	{
		int tid;
		File file;
		long[] offset;
		int[] length;
		Vector queue = new Vector();
	}

	public void installInto(XmSession xms)
	{
		xms.installHandle(this);
	}

	public void setParent(XmSession client)
	{
		parent = client;
		if (!client.isClient())
			startSender();
	}

	/**
	 * Asks for a file of the server side to be copied into a local file.
	 * 
	 * @return the id of the transfer
	 */
	public int requestTransfer(String remoteFile, final String localFile)
	{
		final int tid;
		Transfer t = new Transfer();
		t.local = localFile;
		synchronized (transfers)
		{
			tid = ++count;
			transfers.put(Integer.valueOf(tid), t);
		}
		final String path = remoteFile;
		send(new Body()
		{
			void write(DataOutputStream dos) throws IOException
			{
				dos.writeByte(REQUEST);
				dos.writeInt(tid);
				dos.writeUTF(path);
			}
		});
		return tid;
	}

	/**
	 * Has a part of a transfer sent next.
	 */
	public void topPriority(final int tid, final int part)
	{
		send(new Body()
		{
			void write(DataOutputStream dos) throws IOException
			{
				dos.writeByte(PRIORITY);
				dos.writeInt(tid);
				dos.writeInt(part);
			}
		});
	}

	/**
	 * Waits until a part of a transfer is in the local file.
	 * 
	 * @param timeout milliseconds to wait at most, 0 for no limit
	 * @throws RuntimeException if the transfer failed
	 */
	public void waitForFrame(int tid, long timeout, int part) throws InterruptedException
	{
		Transfer t = (Transfer) transfers.get(Integer.valueOf(tid));
		if (t == null)
			throw new IllegalArgumentException("no transfer " + tid);
		long end = System.currentTimeMillis() + timeout;
		synchronized (t)
		{
			while (!t.has(part) && t.error == null)
			{
				long wait = (timeout == 0) ? 0 : end - System.currentTimeMillis();
				if (timeout != 0 && wait <= 0)
					return;
				t.wait(wait);
			}
			if (t.error != null)
				throw new RuntimeException("transfer " + tid + " failed: " + t.error);
		}
	}

	/**
	 * What a message of this service holds.
	 */
	private abstract static class Body
	{
		abstract void write(DataOutputStream dos) throws IOException;
	}

	/**
	 * Writes a message; the server side waits until it is written.
	 */
	private void send(final Body body)
	{
		final boolean[] sent = { false };
		parent.writeMessage(new XmServiceAdapter()
		{
			public short getID()
			{
				return DicomTransfer.this.getID();
			}

			public int writeMessage(OutputStream ostream, short mid) throws IOException
			{
				DataOutputStream dos = new DataOutputStream(ostream);
				try
				{
					body.write(dos);
					dos.flush();
				}
				finally
				{
					synchronized (sent)
					{
						sent[0] = true;
						sent.notify();
					}
				}
				return dos.size();
			}
		});
		if (parent.isClient())
			return;
		synchronized (sent)
		{
			while (!sent[0] && parent.socket != null)
			{
				try
				{
					sent.wait(1000);
				}
				catch (InterruptedException ex) {}
			}
		}
	}

	public int readMessage(InputStream istream) throws IOException
	{
		DataInputStream in = new DataInputStream(istream);
		byte kind = in.readByte();
		Integer tid = Integer.valueOf(in.readInt());
		if (kind == REQUEST)
			request(tid.intValue(), in.readUTF());
		else if (kind == PRIORITY)
		{
			Job job = (Job) transfers.get(tid);
			Integer part = Integer.valueOf(in.readInt());
			if (job != null)
			{
				synchronized (jobs)
				{
					if (job.queue.remove(part))
						job.queue.add(0, part);
				}
			}
		}
		else
		{
			Transfer t = (Transfer) transfers.get(tid);
			if (t != null)
				received(t, kind, in);
		}
		return 0;
	}

	/**
	 * Client side: writes a part into the local file, or takes a failure.
	 */
	private void received(Transfer t, byte kind, DataInputStream in) throws IOException
	{
		synchronized (t)
		{
			if (kind == FAILED)
			{
				t.error = in.readUTF();
				if (t.file != null && t.left > 0)
					t.file.close();
			}
			else
			{
				int part = in.readInt();
				int parts = in.readInt();
				long fileLength = in.readLong();
				long offset = in.readLong();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				if (t.file == null)
				{
					t.file = new RandomAccessFile(t.local, "rw");
					t.file.setLength(fileLength);
					t.got = new boolean[parts];
					t.left = parts;
				}
				t.file.seek(offset);
				t.file.write(data);
				if (!t.got[part])
				{
					t.got[part] = true;
					t.left--;
				}
				if (t.left == 0)
					t.file.close();
			}
			t.notifyAll();
		}
	}

	/**
	 * Server side: finds the parts of a file and queues them.
	 */
	private void request(final int tid, String path)
	{
		Job job = new Job();
		job.tid = tid;
		job.file = new File(path);
		try
		{
			long[] pixels = pixelData(job.file);
			int frames = (int) pixels[1];
			long start = job.file.length() - pixels[0];
			job.offset = new long[frames + 1];
			job.length = new int[frames + 1];
			job.length[0] = (int) start;
			for (int i = 1; i <= frames; i++)
			{
				job.length[i] = (int) (pixels[0] / frames);
				job.offset[i] = start + (i - 1) * job.length[i];
			}
		}
		catch (Exception ex)
		{
			Tap.log.log(Level.WARNING, "Transfer of " + path + " failed: ", ex);
			fail(tid, ex);
			return;
		}
		synchronized (jobs)
		{
			for (int i = 0; i < job.offset.length; i++)
				job.queue.add(Integer.valueOf(i));
			transfers.put(Integer.valueOf(tid), job);
			jobs.add(job);
			jobs.notify();
		}
	}

	private void fail(final int tid, Exception ex)
	{
		final String msg = String.valueOf(ex);
		synchronized (jobs)
		{
			Job job = (Job) transfers.remove(Integer.valueOf(tid));
			if (job != null)
				jobs.remove(job);
		}
		send(new Body()
		{
			void write(DataOutputStream dos) throws IOException
			{
				dos.writeByte(FAILED);
				dos.writeInt(tid);
				dos.writeUTF(msg);
			}
		});
	}

	/**
	 * Returns the length and the number of frames of the pixel data when its
	 * frames are uncompressed and it is the last element of the file, else
	 * { 0, 0 }.
	 */
	private static long[] pixelData(File f) throws Exception
	{
		DicomObject dcm = read(f);
		long[] none = { 0, 0 };
		Object ts = (dcm.getFileMetaInformation() == null) ? null : dcm.getFileMetaInformation().get_ge(2, 0x10);
		boolean bigEndian = "1.2.840.10008.1.2.2".equals(ts);
		if (!bigEndian && !"1.2.840.10008.1.2.1".equals(ts) && !"1.2.840.10008.1.2".equals(ts))
			return none;
		Object rows = dcm.get_ge(0x28, 0x10);
		Object cols = dcm.get_ge(0x28, 0x11);
		Object bits = dcm.get_ge(0x28, 0x100);
		Object spp = dcm.get_ge(0x28, 0x2);
		Object n = dcm.get_ge(0x28, 0x8);
		if (rows == null || cols == null || bits == null || dcm.get_ge(0x7fe0, 0x10) == null)
			return none;
		int frames = (n == null) ? 1 : Math.max(1, Integer.parseInt(n.toString().trim()));
		long len = ((Number) rows).longValue() * ((Number) cols).longValue() * ((Number) bits).longValue() / 8
			* (spp == null ? 1 : ((Number) spp).longValue()) * frames;
		len += len & 1;
		// the 4 bytes before the value must be its length
		if (len + 4 > f.length())
			return none;
		RandomAccessFile raf = new RandomAccessFile(f, "r");
		try
		{
			raf.seek(f.length() - len - 4);
			int l = raf.readInt();
			if (!bigEndian)
				l = Integer.reverseBytes(l);
			return (l == len) ? new long[] { len, frames } : none;
		}
		finally
		{
			raf.close();
		}
	}

	private static DicomObject read(File f) throws Exception
	{
		DicomObject dcm = new DicomObject();
		FileInputStream fis = new FileInputStream(f);
		try
		{
			dcm.read(fis);
		}
		finally
		{
			fis.close();
		}
		return dcm;
	}

	/**
	 * Server side: sends the queued parts, one at a time.
	 */
	private void startSender()
	{
		Thread t = new Thread()
		{
			public void run()
			{
				while (parent.socket != null)
				{
					final Job job;
					final int part;
					synchronized (jobs)
					{
						while (jobs.isEmpty())
						{
							try
							{
								jobs.wait();
							}
							catch (InterruptedException ex) {}
						}
						job = (Job) jobs.elementAt(0);
						part = ((Integer) job.queue.remove(0)).intValue();
						if (job.queue.isEmpty())
							jobs.remove(0);
					}
					final byte[] data = new byte[job.length[part]];
					try
					{
						RandomAccessFile raf = new RandomAccessFile(job.file, "r");
						try
						{
							raf.seek(job.offset[part]);
							raf.readFully(data);
						}
						finally
						{
							raf.close();
						}
					}
					catch (IOException ex)
					{
						Tap.log.log(Level.WARNING, "Reading " + job.file + " failed: ", ex);
						fail(job.tid, ex);
						continue;
					}
					send(new Body()
					{
						void write(DataOutputStream dos) throws IOException
						{
							dos.writeByte(PART);
							dos.writeInt(job.tid);
							dos.writeInt(part);
							dos.writeInt(job.offset.length);
							dos.writeLong(job.file.length());
							dos.writeLong(job.offset[part]);
							dos.writeInt(data.length);
							dos.write(data);
						}
					});
				}
			}
		};
		t.setDaemon(true);
		t.setName("DicomTransfer sender");
		t.start();
	}
}
