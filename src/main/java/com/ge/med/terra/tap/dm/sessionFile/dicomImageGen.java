/*
 * Reads DICOM pixel data and turns each frame into a java.awt BufferedImage whose properties carry
 * the patient name, the requested extra tags and the frame number. The synchronized getImages
 * loads header tags and pixel data through the shared static parser, builds one property table,
 * and then takes one of two routes. Encapsulated (JPEG or RLE) data goes to getCompressedImages,
 * which maps the file, walks the item tags and sends each fragment through getBufferedImage to
 * decompress. Native data is sliced per frame into build8bitImage, build16bitImage or
 * buildRGBImage. main runs the parser-taking overload over each command-line path.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.garberex.dicom.codec.Compression;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.PersonName;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class dicomImageGen {
	/**
	 * Shared by every call of the synchronized getImages, which sets and clears its file, so calls
	 * must not overlap.
	 */
	private static dicomParser dp;

	static {
		dp = new dicomParser();
	}

	/**
	 * Linear scan that returns the value of the first entry matching group and element. Returns
	 * null when no entry matches or when the matching entry holds no value.
	 */
	public static Object get(tagValue[] t, int g, int e) {
		for (int i = 0; i < t.length; i++) {
			if (t[i].group == g && t[i].element == e)
				return t[i].value;
		}

		return null;
	}

	/**
	 * Picks the decompression code by prefix match, since indexOf == 0 means the syntax starts
	 * with the constant. Any unlisted syntax falls through to the last branch. JPEG baseline
	 * returns null, which leaves a null slot in the caller's array. Each branch writes the 1-based
	 * frame number under "0,1" in the caller's table and then clones it, so every image keeps its
	 * own number. Any exception is printed and gives null.
	 */
	private static BufferedImage getBufferedImage(int frameNo,
			byte[] compressedFrame, String transferSyntax,
			boolean littleEndian, String imgType, int bits, int w, int h,
			Hashtable prop) {
		try {
			byte[] uncompressedFrame;

			if (transferSyntax.indexOf(DMUtils.TS_JPEGLossless) == 0) {
				uncompressedFrame = Compression.decompressFrame(
						8197, compressedFrame, w, h);
			} else if (transferSyntax.indexOf(DMUtils.TS_RLELossless) == 0) {
				uncompressedFrame = Compression.decompressFrame(
						8198, compressedFrame, w, h);
			} else if (transferSyntax.indexOf(DMUtils.TS_JPEGBaseline) == 0) {
				return null;
			} else {
				uncompressedFrame = Compression.decompressFrame(
						8196, compressedFrame, w, h);
			}
			if (imgType.equals("MONOCHROME2") || imgType.equals("MONOCHROME1")) {
				if (bits == 16) {
					ByteBuffer bff = ByteBuffer.wrap(uncompressedFrame);

					// The order must be set before asShortBuffer, because the view takes the
					// buffer's order when it is created.
					if (littleEndian)
						bff.order(ByteOrder.LITTLE_ENDIAN);
					else
						bff.order(ByteOrder.BIG_ENDIAN);
					ShortBuffer ib = bff.asShortBuffer();
					// Integer division drops an odd trailing byte. For example, a 512x512 frame of
					// 524288 bytes gives 262144 shorts.
					short[] sbuffer = new short[uncompressedFrame.length / 2];
					ib.get(sbuffer);
					prop.put("0,1", new Integer(1 + frameNo));
					// Pixel representation is passed as 0 here, unlike the native path, which
					// passes the value read from the header.
					return build16bitImage(w, h, sbuffer, 0, 0, (Hashtable) prop
							.clone());
				} else {
					prop.put("0,1", new Integer(1 + frameNo));
					return build8bitImage(w, h, uncompressedFrame, 0,
							(Hashtable) prop.clone());
				}
			} else if (imgType.equals("RGB")) {
				prop.put("0,1", new Integer(1 + frameNo));
				return buildRGBImage(w, h, uncompressedFrame, 0, (Hashtable) prop
						.clone());
			} else {
				System.out.println("Unsupported image type \"" + imgType + "\"");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * numFrames is not read. The frame count comes from the offset table or from the item sequence
	 * itself. Returns null for a missing first item, an out-of-range length, an empty result or
	 * any exception.
	 */
	public static BufferedImage[] getCompressedImages(String imageName,
			long pixOffset, int numFrames, int dimx, int dimy, String imgType,
			int bits, boolean littleEndian, String transferSyntax, Hashtable prop) {

		FileInputStream fis = null;
		try {
			// Reading starts 12 bytes past pixOffset, where the first item tag is expected.
			int sizeOfGroupElemVrLen = 12;
			long offset = pixOffset + sizeOfGroupElemVrLen;
			fis = new FileInputStream(new File(imageName));
			// Maps the whole file read-only. Every read below goes through the buffer's position,
			// so the steps that follow must run in order.
			MappedByteBuffer mbb = fis.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, fis.getChannel().size());
			if (littleEndian)
				mbb.order(ByteOrder.LITTLE_ENDIAN);
			else
				mbb.order(ByteOrder.BIG_ENDIAN);
			System.err.println("mbb.position===" + mbb.position());
			mbb.position((int) offset);
			int group = mbb.getShort() & 0xffff;
			int elem = mbb.getShort() & 0xffff;
			// The first item (FFFE,E000) holds the offset table. Any other tag at that spot means
			// the data is not encapsulated as expected, so the method gives up.
			if (group == 0xfffe && elem == 0xe000) {
				ArrayList al = new ArrayList();
				int len = mbb.getInt();

				System.err.println("len===" + len);
				if (len > mbb.remaining())
					return null;
				if (len > 0) { // table is present
					// Each entry is a 4-byte offset, so a 12-byte table yields three frames.
					int[] tableValues = new int[len / 4];
					for (int i = 0; i < tableValues.length; i++) {
						tableValues[i] = mbb.getInt();
					}
					// Offsets count from the first byte after the table, which is the tag of the
					// first fragment item.
					int startingPos = mbb.position();

					for (int i = 0; i < tableValues.length; i++) {
						// The +4 skips that item's group and element, so the next getInt reads the
						// item length. An offset of 0 reads the first item's length at startingPos
						// + 4.
						mbb.position(startingPos + tableValues[i] + 4);
						int frameLen = mbb.getInt();
						// A bad length discards frames already decoded and returns null for the
						// whole call.
						if (frameLen < 0 || frameLen > mbb.remaining())
							return null;
						byte[] compressedFrame = new byte[frameLen];
						mbb.get(compressedFrame);
						al
								.add(getBufferedImage(i, compressedFrame,
										transferSyntax, littleEndian, imgType,
										bits, dimx, dimy, prop));
					}
				} else {// no table
					// Without a table, each consecutive item is treated as one frame until a tag
					// other than FFFE,E000 appears. Running out of bytes throws, and the catch
					// below turns that into a null return.
					int i = 0;

					while (true) {
						group = mbb.getShort() & 0xffff;
						elem = mbb.getShort() & 0xffff;
						if (group == 0xfffe && elem == 0xe000) {
							int frameLen = mbb.getInt();
							if (frameLen < 0 || frameLen > mbb.remaining())
								return null;
							byte[] compressedFrame = new byte[frameLen];
							mbb.get(compressedFrame);
							al
									.add(getBufferedImage(i, compressedFrame,
											transferSyntax, littleEndian,
											imgType, bits, dimx, dimy, prop));
							i++;
						} else
							break;
					}

				}

				// Callers get null rather than an empty array when nothing was read.
				if (al.size() == 0)
					return null;

				return (BufferedImage[]) al
						.toArray(new BufferedImage[al.size()]);
			} else {
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException ioex) {
				}
			}
		}
		return null;
	}

	/**
	 * The shared parser is cleared before and after the fill, so no file is left attached between
	 * calls.
	 */
	public static synchronized BufferedImage[] getImages(String imageName, DMTag[] dmtags) {
		try {
			dp.clearFile();
			dp.setFile(imageName);
			// Pixel data is listed last, and later code reads tget[tget.length - 1] as the pixel
			// data entry for its file offset and byte order.
			final int[][] tags = { { 0x0002, 0x0010 }, // transfer syntax
					{ 0x0010, 0x0010 }, // patient name
					{ 0x0028, 0x0002 }, // samples per pixel
					{ 0x0028, 0x0004 }, // image type
					{ 0x0028, 0x0008 }, // number of frames
					{ 0x0028, 0x0010 }, // rows
					{ 0x0028, 0x0011 }, // columns
					{ 0x0028, 0x0012 }, // planes
					{ 0x0028, 0x0100 }, // bits allocated
					{ 0x0028, 0x0101 }, // bits stored
					{ 0x0028, 0x0102 }, // high bit
					{ 0x0028, 0x0103 }, // pixel representation 0 = unsigned 1
										// signed
					{ 0x7fe0, 0x0010 } // pix data
			};
			final int extra = dmtags != null ? dmtags.length : 0;
			final tagValue[] tget = new tagValue[tags.length + extra];
			int i = 0;
			for (i = 0; i < tags.length; i++) {
				tget[i] = new tagValue(tags[i][0], tags[i][1]);
			}
			if (dmtags != null) {
				for (i = 0; i < dmtags.length; i++) {
					tget[tags.length + i] = new tagValue(dmtags[i].getGroup(),
							dmtags[i].getElement());
				}
				// Sorting happens only when extra tags are added. The ordering must keep
				// (0x7fe0,0x0010) last for the last-entry reads below.
				Arrays.sort(tget);
			}
			dp.fill(tget);
			dp.clearFile();
			// Image type is the only header value checked for absence. Transfer syntax, rows,
			// columns and pixel representation are cast directly and must be present.
			if (get(tget, 0x28, 0x04) == null)
				return null;
			final String transferSyntax = ((String) get(tget, 0x02, 0x10))
					.trim();
			final String imgType = ((String) get(tget, 0x28, 0x04)).trim();
			int dimy = ((Integer) get(tget, 0x28, 0x10)).intValue();
			int dimx = ((Integer) get(tget, 0x28, 0x11)).intValue();
			int pixRep = ((Integer) get(tget, 0x28, 0x103)).intValue();
			// Number of frames arrives as a string and is trimmed before parsing, so " 12 " gives
			// 12. When the tag is absent the count is 1.
			int frames = (get(tget, 0x28, 0x08) != null ? Integer
					.parseInt(((String) get(tget, 0x28, 0x08)).trim())
					: 1);
			final Hashtable prop = new Hashtable(1 + extra);
			try {
				// A missing name makes trim throw, and that is caught here, so the key "16,16" is
				// simply left out.
				prop.put("16,16", PersonName
						.toFormattedString(((String) get(tget, 0x10, 0x10))
								.trim()));
			} catch (Exception e) {
				// no name
				System.out.println("Patient Name (0x0010,0x0010) not found!");
			}
			// Extra tags are keyed by decimal group and element, so (0x0008,0x0060) becomes
			// "8,96". Absent values are skipped, and Object[] values (sequences) are wrapped in a
			// DMSequence.
			for (i = 0; i < extra; i++) {
				Object value = get(tget, dmtags[i].getGroup(), dmtags[i]
						.getElement());
				if (value != null) {
					if (value.getClass() == Object[].class)
						prop.put(dmtags[i].getGroup() + ","
								+ dmtags[i].getElement(), new DMSequence(
								new fileSequence((Object[]) value)));
					else
						prop.put(dmtags[i].getGroup() + ","
								+ dmtags[i].getElement(), value);
				}
			}
			// Unlike getBufferedImage, this matches the constant anywhere in the syntax string.
			// Bits allocated is forwarded to the compressed path.
			if (transferSyntax.indexOf(DMUtils.TS_JPEGBaseline) != -1
					|| transferSyntax.indexOf(DMUtils.TS_JPEGLossless) != -1
					|| transferSyntax.indexOf(DMUtils.TS_RLELossless) != -1) {
				return getCompressedImages(imageName,
						tget[tget.length - 1].fileOffset, frames, dimx, dimy,
						imgType, ((Integer) get(tget, 0x28, 0x100)).intValue(),
						tget[tget.length - 1].isLittleEndian(), transferSyntax,
						prop);
			} else {
				// Slots stay null for an unsupported image type.
				BufferedImage[] imgs = new BufferedImage[frames];
				// Pixels per frame, which is the stride between frames in the native arrays.
				int size = dimx * dimy;

				if (imgType.equals("MONOCHROME2")
						|| imgType.equals("MONOCHROME1")) {
					if (((Integer) get(tget, 0x28, 0x100)).intValue() == 0x10) {
						short[] data = (short[]) get(tget, 0x7fe0, 0x10);
						for (i = 0; i < frames; i++) {
							short[] tmpData = new short[size];

							// The long product keeps the bound check from overflowing. A short
							// array yields a zero-filled frame instead of an exception.
							if (data.length < (long) (i + 1) * size) {
								System.err.println("Pixel data too short: "
										+ data.length + " < " + size
										+ ". Returning empty frame.");
							} else {
								// Each frame is copied, so every image owns its own buffer.
								System.arraycopy(data, i * size, tmpData, 0,
										size);
							}

							prop.put("0,1", new Integer(1 + i));
							imgs[i] = build16bitImage(dimx, dimy, tmpData, 0,
									pixRep, (Hashtable) prop.clone());
						}
					} else {
						Object pixdata = get(tget, 0x7fe0, 0x10);
						// 8-bit pixel data may come back as byte[] or short[], and each form is
						// handled separately.
						if (pixdata instanceof byte[]) {
							byte[] data = (byte[]) pixdata;

							for (i = 0; i < frames; i++) {
								prop.put("0,1", new Integer(1 + i));
								// Frames here are offsets into one shared array, so all the images
								// reference the same data.
								imgs[i] = build8bitImage(dimx, dimy, data,
										i * size, (Hashtable) prop.clone());
							}
						} else if (pixdata instanceof short[]) {
							short[] data = (short[]) pixdata;

							for (i = 0; i < frames; i++) {
								// Shorts are written back into bytes in the file's byte order. The
								// frame's size bytes hold size/2 shorts, so for 512x512 frame i
								// starts at short index 131072*i.
								byte[] fixData = new byte[size];
								ShortBuffer fixBuffer = ByteBuffer.wrap(fixData)
										.order(tget[tget.length - 1].isLittleEndian()
												? ByteOrder.LITTLE_ENDIAN
												: ByteOrder.BIG_ENDIAN)
										.asShortBuffer();
								fixBuffer.put(data, (size * i) / 2, size / 2);

								prop.put("0,1", new Integer(1 + i));
								imgs[i] = build8bitImage(dimx, dimy, fixData, 0,
										(Hashtable) prop.clone());
							}
						}
					}
				} else if (imgType.equals("RGB")) {
					// Short data is flattened into bytes using the parser's guessed byte order.
					Object pixData = get(tget, 0x7fe0, 0x10);
					byte[] data = null;
					if (pixData instanceof byte[])
						data = (byte[]) pixData;
					else
						data = SimpleUtilities.shortToByte((short[]) pixData,
								dp.isGuessBigEndian());
					for (i = 0; i < frames; i++) {
						prop.put("0,1", new Integer(1 + i));
						// Three interleaved bytes per pixel, so for 256x256 frame 1 starts at byte
						// 196608.
						imgs[i] = buildRGBImage(dimx, dimy, data, i * size * 3,
								(Hashtable) prop.clone());
					}
				} else {
					System.out.println("Unsupported image type \"" + imgType
							+ "\"");
				}
				return imgs;
			}
		} catch (FileNotFoundException ex) {
			throw new DMException(ex);
		}

	}

	/**
	 * Uses a parser the caller has already pointed at a file. It neither sets nor clears that
	 * file, and it is not synchronized.
	 */
	public static BufferedImage[] getImages(dicomParser dp, DMTag[] dmtags) {

		final int[][] tags = { { 0x0002, 0x0010 }, // transfer syntax
				{ 0x0010, 0x0010 }, // patient name
				{ 0x0028, 0x0002 }, // samples per pixel
				{ 0x0028, 0x0004 }, // image type
				{ 0x0028, 0x0008 }, // number of frames
				{ 0x0028, 0x0010 }, // rows
				{ 0x0028, 0x0011 }, // columns
				{ 0x0028, 0x0012 }, // planes
				{ 0x0028, 0x0100 }, // bits allocated
				{ 0x0028, 0x0101 }, // bits stored
				{ 0x0028, 0x0102 }, // high bit
				{ 0x0028, 0x0103 }, // pixel representation 0 = unsigned 1
									// signed
				{ 0x7fe0, 0x0010 } // pix data
		};
		final int extra = dmtags != null ? dmtags.length : 0;
		final tagValue[] tget = new tagValue[tags.length + extra];
		int i = 0;
		for (i = 0; i < tags.length; i++) {
			tget[i] = new tagValue(tags[i][0], tags[i][1]);
		}
		if (dmtags != null) {
			for (i = 0; i < dmtags.length; i++) {
				tget[tags.length + i] = new tagValue(dmtags[i].getGroup(),
						dmtags[i].getElement());
			}
			Arrays.sort(tget);
		}
		dp.fill(tget);

		if (get(tget, 0x28, 0x04) == null)
			return null;
		final String transferSyntax = ((String) get(tget, 0x02, 0x10)).trim();
		final String imgType = ((String) get(tget, 0x28, 0x04)).trim();
		int dimy = ((Integer) get(tget, 0x28, 0x10)).intValue();
		int dimx = ((Integer) get(tget, 0x28, 0x11)).intValue();
		int pixRep = ((Integer) get(tget, 0x28, 0x103)).intValue();
		int frames = (get(tget, 0x28, 0x08) != null ? Integer
				.parseInt(((String) get(tget, 0x28, 0x08)).trim())
				: 1);
		final Hashtable prop = new Hashtable(1 + extra);
		try {
			prop.put("16,16", PersonName.toFormattedString(((String) get(tget,
					0x10, 0x10)).trim()));
		} catch (Exception e) {
			// no name
			System.out.println("Patient Name (0x0010,0x0010) not found!");
		}
		for (i = 0; i < extra; i++) {
			Object value = get(tget, dmtags[i].getGroup(), dmtags[i]
					.getElement());
			if (value != null) {
				if (value.getClass() == Object[].class)
					prop.put(dmtags[i].getGroup() + ","
							+ dmtags[i].getElement(), new DMSequence(
							new fileSequence((Object[]) value)));
				else
					prop.put(dmtags[i].getGroup() + ","
							+ dmtags[i].getElement(), value);
			}
		}
		BufferedImage[] imgs = new BufferedImage[frames];
		int size = dimx * dimy;
		if (transferSyntax.indexOf(DMUtils.TS_JPEGBaseline) != -1
				|| transferSyntax.indexOf(DMUtils.TS_JPEGLossless) != -1
				|| transferSyntax.indexOf(DMUtils.TS_RLELossless) != -1) {
			// Compressed data is not decoded here. Each frame becomes a zero-filled 8-bit image
			// without a "0,1" frame number.
			System.err
					.println("Compressed images not supported. Returning empty frame(s).");
			for (i = 0; i < frames; i++) {
				byte[] tmpData = new byte[size];
				imgs[i] = build8bitImage(dimx, dimy, tmpData, 0, (Hashtable) prop
						.clone());
			}
			return imgs;
		} else if (imgType.equals("MONOCHROME2")
				|| imgType.equals("MONOCHROME1")) {
			Integer v = (Integer) get(tget, 0x28, 0x100);
			// A missing bits-allocated value is treated as 16.
			if (v == null || v.intValue() == 0x10) {
				short[] data = (short[]) get(tget, 0x7fe0, 0x10);
				for (i = 0; i < frames; i++) {
					short[] tmpData = new short[size];

					if (data.length < (long) (i + 1) * size) {
						System.err.println("Pixel data too short: "
								+ data.length + " < " + size
								+ ". Returning empty frame.");
					} else {
						System.arraycopy(data, i * size, tmpData, 0, size);
					}

					prop.put("0,1", new Integer(1 + i));
					imgs[i] = build16bitImage(dimx, dimy, tmpData, 0, pixRep,
							(Hashtable) prop.clone());
				}
			} else {
				Object pixdata = get(tget, 0x7fe0, 0x10);
				if (pixdata instanceof byte[]) {
					byte[] data = (byte[]) pixdata;

					for (i = 0; i < frames; i++) {
						prop.put("0,1", new Integer(1 + i));
						imgs[i] = build8bitImage(dimx, dimy, data, i * size,
								(Hashtable) prop.clone());
					}
				} else if (pixdata instanceof short[]) {
					short[] data = (short[]) pixdata;

					for (i = 0; i < frames; i++) {
						byte[] fixData = new byte[size];
						ShortBuffer fixBuffer = ByteBuffer.wrap(fixData)
								.order(tget[tget.length - 1].isLittleEndian()
										? ByteOrder.LITTLE_ENDIAN
										: ByteOrder.BIG_ENDIAN)
								.asShortBuffer();
						fixBuffer.put(data, (size * i) / 2, size / 2);

						prop.put("0,1", new Integer(1 + i));
						imgs[i] = build8bitImage(dimx, dimy, fixData, 0,
								(Hashtable) prop.clone());
					}
				}
			}
		} else if (imgType.equals("RGB")) {
			Object pixData = get(tget, 0x7fe0, 0x10);
			byte[] data = null;
			if (pixData instanceof byte[])
				data = (byte[]) pixData;
			else
				data = SimpleUtilities.shortToByte((short[]) pixData, dp
						.isGuessBigEndian());
			for (i = 0; i < frames; i++) {
				prop.put("0,1", new Integer(1 + i));
				imgs[i] = buildRGBImage(dimx, dimy, data, i * size * 3,
						(Hashtable) prop.clone());
			}
		} else {
			System.out.println("Unsupported image type \"" + imgType + "\"");
		}
		return imgs;
	}

	/**
	 * Wraps the array starting at offset without copying. It reads dimx*dimy*3 bytes in R,G,B
	 * order with a row stride of dimx*3, so data must hold that many bytes past offset.
	 */
	public static BufferedImage buildRGBImage(int dimx, int dimy, byte[] data,
			int offset, Hashtable properties) {
		DataBufferByte dbs = new DataBufferByte(data, dimx * dimy * 3, offset);
		int[] bandOffsets = { 0, 1, 2 };
		WritableRaster wr = Raster.createInterleavedRaster(dbs, dimx, dimy,
				dimx * 3, 3, bandOffsets, null);

		ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
		int[] bits = { 8, 8, 8 };
		ComponentColorModel cm = new ComponentColorModel(cs, bits, false,
				false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
		try {
			// Stores an enumeration of the table's keys under "PROPERTY_HASH" before the table is
			// handed to the image as its properties.
			properties.put("PROPERTY_HASH", properties.keys());
		} catch (Exception e) {
		}
		BufferedImage img = new BufferedImage(cm, wr, cm
				.isAlphaPremultiplied(), properties);
		return img;
	}

	/**
	 * Fixes pixel representation at 0.
	 */
	public static BufferedImage build16bitImage(int dimx, int dimy,
			short[] data, int offset, Hashtable properties) {
		return build16bitImage(dimx, dimy, data, offset, 0, properties);
	}

	public static BufferedImage build16bitImage(int dimx, int dimy,
			short[] data, int offset, int pixRep, Hashtable properties) {
		// 16-bit gray samples are held as unsigned shorts, one band with a row stride of dimx,
		// starting at offset.
		DataBuffer dbs = new DataBufferUShort(data, dimx * dimy, offset);
		int[] bandOffsets = { 0 };
		WritableRaster wr = Raster.createInterleavedRaster(dbs, dimx, dimy,
				dimx, 1, bandOffsets, null);

		ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
		int[] bits = { 16 };
		ComponentColorModel cm = new ComponentColorModel(cs, bits, false,
				false, Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
		try {
			properties.put("PROPERTY_HASH", properties.keys());
		} catch (Exception e) {
		}
		BufferedImage img = new BufferedImage(cm, wr, cm
				.isAlphaPremultiplied(), properties);
		return img;
	}

	public static BufferedImage build8bitImage(int dimx, int dimy, byte[] data,
			int offset, Hashtable properties) {

		// One gray byte per pixel, read from offset onward. The array must hold dimx*dimy bytes
		// past offset.
		DataBufferByte dbs = new DataBufferByte(data, dimx * dimy, offset);
		int[] bandOffsets = { 0 };
		WritableRaster wr = Raster.createInterleavedRaster(dbs, dimx, dimy,
				dimx, 1, bandOffsets, null);

		ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
		int[] bits = { 8 };
		ComponentColorModel cm = new ComponentColorModel(cs, bits, false,
				false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
		try {
			properties.put("PROPERTY_HASH", properties.keys());
		} catch (Exception e) {
		}
		BufferedImage img = new BufferedImage(cm, wr, cm
				.isAlphaPremultiplied(), properties);
		return img;
	}

	public static BufferedImage build32bitImage(int dimx, int dimy, int[] data,
			int offset, Hashtable properties) {
		// One 32-bit gray sample per int, with the same layout as the 8- and 16-bit builders.
		DataBufferInt dbs = new DataBufferInt(data, dimx * dimy, offset);
		int[] bandOffsets = { 0 };
		WritableRaster wr = Raster.createInterleavedRaster(dbs, dimx, dimy,
				dimx, 1, bandOffsets, null);

		ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
		int[] bits = { 32 };
		ComponentColorModel cm = new ComponentColorModel(cs, bits, false,
				false, Transparency.OPAQUE, DataBuffer.TYPE_INT);
		try {
			properties.put("PROPERTY_HASH", properties.keys());
		} catch (Exception e) {
		}
		BufferedImage img = new BufferedImage(cm, wr, cm
				.isAlphaPremultiplied(), properties);
		return img;
	}

	/**
	 * For each path, fills the parser, builds the images, clears the parser and hands the frames
	 * to jport.display. A missing file is printed and the loop moves on to the next path.
	 */
	public static void main(String[] args) {
		if (args.length == 0)
			return;
		dicomParser dp = new dicomParser();
		BufferedImage[] imgs = null;
		for (int i = 0; i < args.length; i++) {
			try {
				dp.setFile(args[i]);
				imgs = getImages(dp, null);
				dp.clearFile();
				jport.display(imgs);
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}

		}

	}

}
