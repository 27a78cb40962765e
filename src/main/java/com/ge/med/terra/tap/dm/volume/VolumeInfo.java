/*
 * Stores a volume's geometry and per-slice file references in a fixed binary layout inside a
 * memory-mapped file, and reads them back from fixed offsets. The DMVolume constructor gathers
 * every field from the source volume. It cuts slice paths down to a shared base plus per-slice
 * suffixes, sizes the file and writes four blocks in order: ten ints, twelve doubles, 128-byte
 * string slots, then one long per slice. fillFromFile instead attaches an existing mapping, after
 * which the getters read from it. Tag lookups open the referenced composite file through a single
 * static parser shared by all instances.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class VolumeInfo extends Vinfo implements XjVolume {
	public XjImage getImage(int index){return null;}
	protected int len = 0;
	protected int offset = 0;
	protected FileChannel channel;
	/**
	 * Each relative get or put moves this buffer's position, and every method shares it, so each
	 * getter sets the position itself before reading.
	 */
	protected MappedByteBuffer map ;
	int base_offset;
	int [] intBuff = new int[6];
	String basePath = null;
	/**
	 * Scratch space for one fixed-width string slot; getBasePath, getRelatedComposite and
	 * getVSlicePath all fill it, so each read overwrites the last.
	 */
	byte [] bytBuf = new byte[STRING_SIZE];
 	/**
 	 * Static, so every instance shares one parser; each lookup runs setFile, fill, clearFile in
 	 * that order.
 	 */
 	static dicomParser dp = new dicomParser();
	public VolumeInfo() {}
	
	@Override
	void fillFromFile (int len, int offset, HashMap all, String name, FileChannel channel, MappedByteBuffer map){
		this.len = len;
		this.offset = offset;
		this.all = all; 
		this.channel = channel;
		this.map = map;
		this.name = name;
	}
	/**
	 * Layout: two zero ints, the total length at 8, then dim at 12 and four int flags; three
	 * doubles per vector from 40; 128-byte string slots from 136; slice name slots from 392,
	 * followed by the slice offsets.
	 */
	private static final int off_dim = 12;
    	private static final int off_oneFile = 24;
    	private static final int off_pixelType = 28;
    	private static final int off_BitsPerVoxel = 32;
    	private static final int off_VolumeLittleEndian = 36;
    	private static final int off_RASOrigin = 40;
    	private static final int off_XDirectionRAS = 64;
    	private static final int off_YDirectionRAS = 88;
    	private static final int off_ZDirectionRAS = 112;
    	private static final int off_refDicomFile = 136;
    	private static final int off_baseFileName = 264;
    	private static final int off_filename = 392 ;
    	private static final int off_offsets = 392; // will add STRING_SIZE*dim[2]
	private static final int STRING_SIZE = 128;
	/**
	 * Cached on first use; trim strips the zero padding of the 128-byte slot, and also any leading
	 * or trailing whitespace.
	 */
	private void getBasePath (){
		map.position(off_baseFileName);
		map.get(bytBuf);
		basePath = new String(bytBuf).trim();
	}
	public int[] getVolumeDimensions(int[] data)  {
		if (data == null) data = new int[3];
		map.position(off_dim);
		// asIntBuffer begins at the current position, so the position chooses the field, and the
		// length of data decides how many ints are read, normally three.
		map.asIntBuffer().get(data);
		return data;
	}
	public double[] getRASOfOrigin(double[]  data) {
		if (data == null) data = new double[3];
		map.position(off_RASOrigin);
		map.asDoubleBuffer().get(data);
		return data;
	}
	public double[] getXDirectionRAS(double[]  data)  {
		if (data == null) data = new double [3];
		map.position(off_XDirectionRAS);
		map.asDoubleBuffer().get(data);
		return data;
	}
	public double[] getYDirectionRAS( double[]   data)  {
		if (data == null) data = new double[3];
		map.position(off_YDirectionRAS);
		map.asDoubleBuffer().get(data);
		return data;
	}
	public double[] getZDirectionRAS( double[]  data) {
		if (data == null) data = new double[3];
		map.position(off_ZDirectionRAS);
		map.asDoubleBuffer().get(data);
		return data;
	}
 	public long getVSliceOffset(int slice) {
		int dim[] = getVolumeDimensions(null);
		// Offsets follow the dim[2] name slots; e.g. with dim[2] = 3, slice 1 is read at 392 +
		// 3*128 + 1*8 = 784.
		int sliceOffsetPos = off_filename + dim[2]*STRING_SIZE + slice*8; 
		map.position(sliceOffsetPos);
		return map.asLongBuffer().get( );
	}

	public String getRelatedComposite()  {
		map.position(off_refDicomFile);
		map.get(bytBuf);
		return new String(bytBuf).trim();
	}
	public String getVSlicePath(int slice) {
		if (basePath == null) getBasePath ();
		
		// Slot n starts at 392 + 128n, and its suffix is appended to the shared base; e.g. base
		// "/d/a" and suffix "1.dcm" give "/d/a1.dcm". When every slice uses one file, the suffix
		// is empty and the base is the whole path.
		map .position(STRING_SIZE*slice + off_filename);
		map.get(bytBuf);
		return basePath + new String(bytBuf).trim();
	}

	public int getBitsPerVoxel() {
		map.position(off_BitsPerVoxel);
		return map.asIntBuffer().get();
	}

	public int getPixelType() {
		map.position(off_pixelType);
		return map.asIntBuffer().get();
	}

	public boolean isVolumeLittleEndian() {
		map.position(off_VolumeLittleEndian);
		// Any nonzero int counts as little endian; the constructor writes 1 or 0.
		return map.asIntBuffer().get() != 0;
	}

	/**
	 * A missing composite file comes out as a RuntimeException wrapping the FileNotFoundException.
	 */
	public Object getVSliceValue(int sliceNo, int group, int element)  {
		try {
			dp.setFile(getRelatedComposite());
			tagValue tv [] = {
				new tagValue(group, element)
			};
			dp.fill(tv);
			dp.clearFile();
			return tv[0].value;
		
		} catch (FileNotFoundException ex) {throw new RuntimeException(ex);}
	}

	public void getVSliceValues(int sliceNo, DMElement[] dme)  {
		try {
			dp.setFile(getRelatedComposite());
			dp.fill(dme);
			dp.clearFile();
		} catch (FileNotFoundException ex) {throw new RuntimeException(ex);}
	
	}
	
	public String getPath()  { return name; }
	public Object getValue(int group, int element) {
		return getVSliceValue(0, group, element);
	}
	
	/**
	 * Builds DMElements from the tag values, fills them in one pass over the composite file, and
	 * returns whatever int DMElement.getXjTagValue produces when it maps them back.
	 */
	public int getValues(XjTagValue[]  tagValues)  { 
		try {
			dp.setFile(getRelatedComposite());
			DMElement [] dme = DMElement.genDMelements(tagValues);
			dp.fill(dme);
			dp.clearFile();
			return DMElement.getXjTagValue(dme, tagValues);
		} catch (FileNotFoundException ex) {throw new RuntimeException(ex);}
	}
	
	/**
	 * The record goes into a temporary .vif file that the JVM deletes on exit.
	 */
	public static VolumeInfo createTmpInfo (DMVolume volume) throws IOException {
		File file = File.createTempFile("volume", ".vif");
		file.deleteOnExit();
		return new VolumeInfo(file.getAbsolutePath(), volume);
	}
	
	public DMVolume getVolume() { return new DMinfoVolume (this);}

	public VolumeInfo(String name, DMVolume volume) throws FileNotFoundException, IOException{

		this.name = name;

		int intData [] = new int[10];
		double doubleData [] = new double[12];
		byte [] byteData = null;
			int bitsPerVoxel = volume.getBitsPerVoxel();
			int pixelType = volume.getPixelType();
			boolean littleEndian = volume.isVolumeLittleEndian();
			int dim[] = volume.getVolumeDimensions(null);
			double rASOfOrigin [] = volume.getRASOfOrigin(null);
			double xDir [] = volume.getXDirectionRAS(null);
			double yDir [] = volume.getYDirectionRAS(null);
			double zDir [] = volume.getZDirectionRAS(null);
			// One path and one offset per slice along the third dimension; with dim[2] equal to
			// zero, the read of fileNames[0] below throws ArrayIndexOutOfBoundsException.
			String fileNames[] = new String[dim[2]];
			long offsets[] = new long[dim[2]];
			for (int i=0; i<offsets.length;i++){
				fileNames[i] = volume.getVSlicePath(i);
				offsets[i] = volume.getVSliceOffset(i);
			}
			// oneFile stays true only when every slice path equals the first.
			boolean oneFile = true;
			for (int i=0; i<fileNames.length; i++) if (!fileNames[i].equals(fileNames[0])) {
				oneFile = false;
				break;
			}
			String base = fileNames[0];
			if (oneFile == false){
				boolean done = false;
				System.err.println("striping base " + base);
				// Drops the last character of base until every path starts with it; e.g.
				// "/d/a1.dcm" and "/d/a2.dcm" stop at "/d/a". An empty base always ends the loop,
				// because indexOf of an empty string returns 0.
				while (done == false){
					done = true;
					for (int i=0; i<fileNames.length; i++)
						if (fileNames[i].indexOf(base) != 0) done = false;
					if (done == false) base = base.substring(0, base.length()-1);
				}
				System.err.println("striping base " + base);
			}
			int intIndex = 0;
			// Forty bytes in the order the read offsets expect; the length stays -1 until the file
			// size is known.
			intData[intIndex++] = 0;
			intData[intIndex++] = 0;
			intData[intIndex++] = -1;//len
			intData[intIndex++] = dim[0];
			intData[intIndex++] = dim[1];
			intData[intIndex++] = dim[2];
			intData[intIndex++] = oneFile?1:0;
			intData[intIndex++] = pixelType;
			intData[intIndex++] = bitsPerVoxel;
			intData[intIndex++] = littleEndian ?1:0;

			intIndex = 0;
			// Ninety-six bytes: origin, then the X, Y and Z directions; each source array must
			// hold exactly three values for the read offsets at 40, 64, 88 and 112 to line up.
			for (int i=0; i<rASOfOrigin.length; i++) doubleData[intIndex++] = rASOfOrigin[i];
			for (int i=0; i<xDir.length; i++) doubleData[intIndex++] = xDir[i];
			for (int i=0; i<yDir.length; i++) doubleData[intIndex++] = yDir[i];
			for (int i=0; i<zDir.length; i++) doubleData[intIndex++] = zDir[i];
			pl(intData);
			pl(doubleData);
			// Two slots for the reference and the base plus one per slice; longer strings are cut
			// at 128 bytes, and shorter ones stay zero padded because a new array is zero filled.
			byteData = new byte[( dim[2]+ 2)*STRING_SIZE];
			intIndex = 0;
			System.err.println("encoding ref \"" + volume.getRelatedComposite() + "\"");
			byte pad [] = volume.getRelatedComposite().getBytes();
			System.arraycopy(pad, 0, byteData, STRING_SIZE*(intIndex++), Math.min(pad.length, STRING_SIZE));
			System.err.println("encoding base\"" + base + "\"");
			System.arraycopy(base.getBytes(), 0, byteData, STRING_SIZE*(intIndex++), Math.min(base.getBytes().length, STRING_SIZE));
			for (int i=0; i<fileNames.length; i++){
				System.err.println("encoding file[" + i + "]\"" + fileNames[i] + "\"");
				// Every path starts with base, so the substring keeps only the part that differs.
				String sub = fileNames[i].substring(base.length()); 
				System.arraycopy(sub.getBytes(), 0, byteData, STRING_SIZE*(intIndex++), Math.min(sub.getBytes().length, STRING_SIZE));

			}
			File file = new File(name);
			RandomAccessFile raf = new RandomAccessFile(file, "rw"); 
			// Comes to 392 + 136*dim[2] bytes; e.g. three slices give 40 + 96 + 640 + 24 = 800.
			len = intData.length*4 + doubleData.length*8 + byteData.length + offsets.length*8;
			System.err.println("40=" + intData.length*4);
			System.err.println("96=" + doubleData.length*8);
			raf.setLength(len);
			// The placeholder is replaced before the ints are written, so the stored length
			// matches the file size.
			intData[2] = len;
			channel = raf.getChannel();
			// The file was just sized to len, so the mapping covers the whole record.
			map = channel.map(FileChannel.MapMode.READ_WRITE, 0, file.length());

			// put int 
			map.position(0);
			map.asIntBuffer().put(intData);

			//put double
			map.position(40);
			map.asDoubleBuffer().put(doubleData);

			//put string
			map.position(off_refDicomFile);
			map.put(byteData);

			//put offsets of slices at the end!
			map.position(off_filename + STRING_SIZE*fileNames.length);
			System.err.println ("length=" + (len-map.position()));
			map.asLongBuffer().put(offsets);
	}
	@Override
	protected int getGroup(){
		return 0;
	}
	@Override
	protected int getElement() { return 0; }

	public void printData() { printData(System.out); }
	/**
	 * Prints the raw int and double blocks exactly as stored, without interpreting them.
	 */
	public void debugMap(){
			int intData [] = new int[10];
			double doubleData [] = new double[12];
			map.position(0);
			map.asIntBuffer().get(intData);
			pl(intData);
			map.position(40);
			map.asDoubleBuffer().get(doubleData);
			pl(doubleData);
	}
	public static void pl(int [] out){
		for (int i=0;i<out.length;i++) System.out.print((i==0?"":",") + out[i]);
		System.out.println();
	}
	public static void pl(double [] out){
		for (int i=0;i<out.length;i++) System.out.print((i==0?"":",") + out[i]);
		System.out.println();
	}
	/**
	 * Every field is read back through the getters, so the output shows what a reader of the file
	 * would get, including each rebuilt slice path and its offset.
	 */
	public void printData(PrintStream out){
		out.println(GROUP + "," + ELEMENT);
		int dim[] = getVolumeDimensions(null);
		double rASOfOrigin [] = getRASOfOrigin(null);
		double xDir [] = getXDirectionRAS(null);
		double yDir [] = getYDirectionRAS(null);
		double zDir [] = getZDirectionRAS(null);
		out.println("                 dim =" + dim[0] + "x" + dim[1]+ "x" +dim[2]);
		out.println("        getPixelType = " + getPixelType ());
		out.println("isVolumeLittleEndian = " +isVolumeLittleEndian());
		out.println("         rASOfOrigin =" +rASOfOrigin[0] + "x" +rASOfOrigin[1] + "x" +rASOfOrigin[2]);
		out.println("                xDir =" +xDir[0] + "x" +xDir[1] + "x" +xDir[2]);
		out.println("                yDir =" +yDir[0] + "x" +yDir[1] + "x" +yDir[2]);
		out.println("                zDir =" +zDir[0] + "x" +zDir[1] + "x" +zDir[2]);
		out.println("                zDir =" +zDir[0] + "x" +zDir[1] + "x" +zDir[2]);
		for (int i=0; i<dim[2]; i++) out.println("          slice(" + i + ") =" + getVSlicePath(i) + "(" + getVSliceOffset(i) + ")");
	}
}
