/*
 * Reads DICOM data elements one at a time from a DicomValueInput and writes them back to a
 * DicomOutput, recursing through sequence items. Reading starts at readDataset or
 * readSequenceItem, which creates one ElementReader per element and calls readElement; that reads
 * the header, lets the DicomReader listener decide whether to read, skip or stop, then reads the
 * value, where sequences call back into readSequenceItem. Each element's headerLength and dataLen
 * are summed into its item's length, and a shared StopFlag plus the returned STOP codes end nested
 * loops early. Writing calls writeHeader then writeValue per element, and sequences write their
 * items through writeItems. The lengthMode recorded on read selects defined or undefined lengths
 * when writing with the as-read option.
 */
package com.garberex.dicom;

import com.garberex.log.JdtLogger;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Data element that reads its header and value from a DICOM stream
 * and writes them back.
 */
class ElementReader extends DataElement {
    
    /**
     * How a sequence's length was encoded when read: NONE for elements built in memory, then set
     * to DEFINED or UNDEFINED by readSequenceItems; isSeqLengthUndefined consults it for the
     * as-read and 8209 write options.
     */
    static final int LENGTH_MODE_NONE = 1;  
    static final int LENGTH_MODE_UNDEFINED = 2; 
    static final int LENGTH_MODE_DEFINED = 3; 

    /**
     * Results of readElement for the item loop: NONE keeps the element and continues, SKIP drops
     * it and continues, ITEM keeps it and ends the current item, ALL drops it and ends; ITEM and
     * ALL also set the StopFlag so enclosing sequence loops stop.
     */
    static final int STOP_NONE = 1;
    static final int STOP_SKIP = 2;
    static final int STOP_ITEM = 3;
    static final int STOP_ALL = 4;

    /**
     * Bytes taken by the tag, VR and length fields as read: 8 for the short forms, 12 when a
     * 2-byte reserved field and a 32-bit length follow the VR; readSequenceItem adds it to each
     * item's length.
     */
    protected int headerLength = 0;

    //how the sequence was read
    protected int lengthMode = LENGTH_MODE_NONE;
    
    /**
     * Set by readHeader when the tag (7FE0,0010) arrives with length -1.
     */
    protected boolean undefinedPixelLength = false;
    
    protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(ElementReader.class);

    /**
     * Blank element for reading: readSequenceItem creates one per element, and readHeader then
     * fills group, element, type and length from the stream.
     */
    protected ElementReader(DicomObject dcm) {
        this.dcm = dcm;
        this.group = 0;
        this.element  = 0;
        this.val = new Vector<Object>();
        this.dcm_type = 0;
        this.dataLen = 0;
        this.headerLength = 0;
    }

    protected ElementReader(DicomObject dcm,
            int group,
            int element,
            int dcm_type) {
        this.dcm = dcm;
        this.group = group;
        this.element = element;
        this.dcm_type = dcm_type;
    }

    /**
     * Wraps a single value in the value Vector; headerLength is set to 8, the short header size.
     */
    protected ElementReader(DicomObject dcm,
            int group,
            int element,
            int dcm_type,
            Object val,
            int dataLen) {
        this.dcm = dcm;
        this.group = group;
        this.element = element;
        this.val = new Vector<Object>();
        this.dcm_type = dcm_type;
        this.val.addElement(val);
        this.dataLen = dataLen;
        this.headerLength = 8;
    }

    protected int lookupDict() {
        return DDict.lookupDDict(group, element);
    }

    
    /**
     * Writes tag header, value length to the data output stream.
     * @param out          Data output stream.
     * @param seqLengthOpt Sequence length option.
     *
     * @exception DicomException  When an exception occurs in a lower layer.
     * @exception IOException     When an I/O exception occurs.
     */
    protected void writeHeader(DicomOutput out, int seqLengthOpt) throws IOException, DicomException {
        logTag("VR.writeVRHeader", group, element);
        int transferSyntax = out.getTransferSyntax();
        byte[] pad  = { 0, 0 };
        
        out.writeUInt16(group);
        out.writeUInt16(element);
        // Local copy, so the -1 and 0 overrides below never change the stored dataLen.
        int dataLength = dataLen;
        if (group == 2)
            transferSyntax = 8194;

        // The sequence and multi-value checks come before the empty check, so they win when more
        // than one applies.
        if (dcm_type == 10 && isSeqLengthUndefined(seqLengthOpt)) {
            //sequences are written here with undefined length
            dataLength = -1;    
        } else if ((dcm_type == 24 || dcm_type == 8 || dcm_type == 22) &&
                val.size() > 1) {
            //multi-valued binary elements are written as fragments of undefined length
            dataLength = -1;
        } else if (size() == 0) {
            dataLength = 0;
        }
        //these transfer syntaxes write no VR
        if (transferSyntax != 8193 &&
                transferSyntax != 8227) {
            // Type 22 is replaced by a concrete type from resolveVR before its name is written;
            // the field itself changes, so writeValue and later writes see the resolved type.
            if (dcm_type == 22) {
                //first resolve the VR that must be written out
                dcm_type = resolveVR(dcm, group, element, transferSyntax);
            }
            warnPixelData(dcm, group, element, transferSyntax);
            // The VR is the first two characters of the dictionary's type name.
            out.writeString(DDict.getTypeName(dcm_type).substring(0, 2));
            // Types 0, 8, 10, 22, 24, 27 and 29 get two zero bytes and a 32-bit length (12-byte
            // header); all others a 16-bit length (8-byte header), the same split readHeader uses
            // when reading.
            switch(dcm_type) {
            case 0:
            case 8:
            case 10:
            case 22:
            case 24:
            case 27:
            case 29:
                out.write(pad);
                out.writeInt32(dataLength);
                break;
            default:
                out.writeUInt16(dataLength);
                break;
            }
        } else {
            // Without a VR the header is the tag plus a 32-bit length, 8 bytes in all.
            out.writeInt32(dataLength);
        }
    }

    /**
     * Writes each element of an item in the order given by enumerateVRs, header before value; an
     * element that is itself a sequence recurses through writeValue into writeSequenceItems.
     */
    private void writeItems(DicomValueOutput out, DicomObject item, int seqLengthOpt, int encodingOpt) 
            throws IOException, DicomException {

        Enumeration<?> e = item.enumerateVRs(out.getTransferSyntax(), seqLengthOpt, encodingOpt);
        ElementReader element;

        while (e.hasMoreElements()) {

            element = (ElementReader) e.nextElement();
            element.writeHeader(out, seqLengthOpt);
            element.writeValue(out, seqLengthOpt, encodingOpt);
        }
    }

    /**
     * Returns whether sequences are written with undefined length and delimiters.
     */
    private boolean isSeqLengthUndefined (int seqLengthOpt) {
        // 8200 forces undefined and 8201 forces defined lengths. The as-read option gives
        // undefined unless the sequence was read with a defined length, so an element built in
        // memory (mode NONE) is written undefined; 8209 gives undefined only for sequences read
        // that way, so mode NONE gives defined. Any other value is rejected.
        if (seqLengthOpt == 8200) 
            return true;
        if (seqLengthOpt == 8201) 
            return false;
        if (seqLengthOpt == DicomWriter.SEQ_LENGTH_AS_READ) 
            return !(lengthMode == LENGTH_MODE_DEFINED);
        if (seqLengthOpt == 8209) 
            return (lengthMode == LENGTH_MODE_UNDEFINED);
        throw new IllegalArgumentException("unknown seqLengthOpt");
    }


    /**
     * True only for the tag (7FE0,0010) holding more than one value.
     */
    protected boolean isMultiValuedPixelData() {
        if ((group == 0x7fe0) && (element == 0x0010)) {
            return (val.size() > 1);
        } else return false;
    }

    private void writeSequenceItems(DicomValueOutput out, int seqLengthOpt, int encodingOpt) 
            throws DicomException, IOException {

        //Items and sequence are written with undefined length and delimitation tags
        if (isSeqLengthUndefined(seqLengthOpt)) {

            // Each item gets an item tag with length -1, its elements and an item delimiter of
            // length 0; after all items a single sequence delimiter closes the sequence.
            for (int i = 0 ; i < val.size(); i++) {
                DicomObject dco = (DicomObject) val.elementAt(i);
                out.writeUInt16(0xFFFE);
                out.writeUInt16(0xE000);
                out.writeInt32(-1);
                writeItems(out, dco, seqLengthOpt, encodingOpt);
                out.writeUInt16(0xFFFE);
                out.writeUInt16(0xE00D);
                out.writeInt32(0);
            }

            out.writeUInt16(0xFFFE);
            out.writeUInt16(0xE0DD);
            out.writeInt32(0);

        } else {
            //Without seq-delim-tags because sequence length and
            //item lengths are set
            for (int i = 0 ; i < val.size(); i++) {
                DicomObject dco = (DicomObject) val.elementAt(i);
                out.writeUInt16(0xFFFE);
                out.writeUInt16(0xE000);
                // The item length written is LengthCalculator.itemLength minus 8; no delimiters
                // are written in this form, so readers depend on these lengths to find where items
                // end.
                out.writeInt32(LengthCalculator.itemLength(dco, out.getTransferSyntax(), seqLengthOpt, encodingOpt) -8);
                writeItems(out, dco, seqLengthOpt, encodingOpt);
            }
        }
    }

    private void writeFragments(DicomValueOutput out) throws IOException, DicomException {
        // Each value is one fragment written as an item; an odd length is padded with one zero
        // byte and the declared length rounded up, so a 5-byte fragment is written with length 6.
        // A zero-length fragment writes only its item header.
        for (int i = 0; i < val.size(); i++) {
            byte[]b = (byte[])val.elementAt(i);
            out.writeUInt16(0xFFFE);
            out.writeUInt16(0xE000);
            out.writeInt32((b.length % 2) > 0 ? (b.length + 1) : b.length);
            if (b.length != 0) {
                out.write(b);
                if ((b.length % 2) > 0) out.write(0);
            }
        }
        //write closing tag
        out.writeUInt16(0xFFFE);
        // The sequence delimiter ends the fragment list, matching the -1 length writeHeader gives
        // multi-valued binary elements.
        out.writeUInt16(0xe0dd);
        out.writeInt32(0);
    }

    /**
     * Writes the value bytes that follow writeHeader; the three binary types and sequences have
     * their own encodings, every other type goes through writeValues unless empty.
     */
    protected void writeValue(DicomValueOutput out, int seqLengthOpt, int encodingOpt) throws IOException, DicomException {
        switch (dcm_type) {
        case 8:    
        case 22:
        case 24:
            // An empty binary value writes nothing, matching the zero length from writeHeader.
            if (val.size() > 1) {
                logTag("VR.writeVRData <multi valued OW or OB>",group, element);
                writeFragments(out);
            } else if (val.size() == 1) {
                logTag("VR.writeVRData <single valued OW or OB>",group, element);
                // Keeps the original syntax, since the branch below changes both the output syntax
                // and dcm_type.
                int byteOrder = out.getTransferSyntax();
                // Under syntax 8227 the tag (7FE0,0010) is forced to type 24 and written with
                // syntax 8195, then the stream is switched back, mirroring readValue; dcm_type
                // stays 24 afterwards.
                if ((group == 0x7FE0) && (element == 0x0010) && out.getTransferSyntax() ==  8227) {
                    logTag("GEPrivate syntax: setting pixeldata to OW and " +
                    		"temporarely switching to ExplicitVRBigEndian to read big endian OW pixel " +
                    		"data",group,element);
                    dcm_type = 24;
                    out.setTransferSyntax(8195);
                }
                out.writeValues(val, dcm_type);
                if ((group == 0x7FE0) && (element == 0x0010) && byteOrder ==  8227) {
                    logTag("switching back to GEPrivate",group, element);
                    out.setTransferSyntax(8227);
                }
            }
            break;

        case 10:
            logTag("VR.writeVRData <sequence>",group, element);
            writeSequenceItems(out, seqLengthOpt, encodingOpt);
            break;

        default:
          // Elements with zero stored length or no values write no value bytes.
          if( dataLen == 0 || size() == 0 ) {
            logTag("VR.writeVRData <empty>",group, element);
          }
          else {
            logTag("VR.writeVRData <normal>",group, element);
            out.writeValues(val, dcm_type);
          }
          break;
        }


    }
    
    /**
     * Reads one element header and, unless skipped, its value, and returns a STOP code for
     * readSequenceItem. The DicomReader listener sees the header first and may ask for the value
     * to be skipped or for reading to stop.
     */
    protected int readElement(DicomObject parent, DicomReader reader, DicomValueInput in, boolean readPixelData) throws IOException, DicomException {
        // The offset is taken before the header is consumed, so listeners get where the element
        // starts.
        long tagOffset = in.getOffset();
        readHeader(in);

        //an undefined length (-1) is handled when reading the value
        if (dataLen < 0 && dataLen != -1) {
            // A 32-bit length with the top bit set reads as negative; only -1 is the
            // undefined-length marker, so any other negative value aborts the read.
            String error = "value length for tag " + 
            DumpUtils.tagDescriptionString(group, element) + " exceeds " +
                "internal limit of 2^31-1, file probably corrupt";
            logger.fatal(error);
            throw new DicomException(error);
        }

        // When pixel data is not wanted its bytes are skipped, by the given length or by reading
        // through the fragments when the length is undefined, and the element is dropped.
        if (!readPixelData && 
                (group == 0x7FE0) && (element == 0x0010)) {
            if (dataLen >= 0)
                in.skipAhead(dataLen);
            else readEncapsulated(in);
            return STOP_SKIP;
        }
        // An item delimiter is not kept; readSequenceItem recognises it by its tag after this call
        // returns.
        if ((group == 0xFFFE) && (element == 0xE00D)) {
            return STOP_SKIP;
        }
        
        // With no event, or an event of status 0, the value is read normally below.
        TagReadEvent re = reader.fireAfterReadHeader(this, in, tagOffset);
        if (re != null && re.getDataReadStatus() != 0) {
        	// Status 1 skips the value but keeps the element with length 0; the value must still
        	// be consumed, through readUndefinedLength when the length is -1. Elements numbered 0
        	// are never kept.
        	if (re.getDataReadStatus() == 1) {
        		if (dataLen == -1) readUndefinedLength(parent, reader, in);
        		else in.skipAhead(dataLen);
        		dataLen = 0;
        		if (element !=0) return re.isStopReading() ? STOP_ITEM : STOP_NONE;
        		else return re.isStopReading() ? STOP_ALL : STOP_SKIP;
        	} else if (re.getDataReadStatus() == 2) {
                // Status 2 drops the element; when stopping is also requested the value is left
                // unread.
                if (re.isStopReading()) return STOP_ALL;
                if (dataLen == -1) readUndefinedLength(parent, reader, in);
                else in.skipAhead(dataLen);
                return STOP_SKIP;
            }
            else if (re.getDataReadStatus() == 3) {
                // Status 3 and any other status drop the element without consuming its value bytes
                // here.
                return re.isStopReading() ? STOP_ALL : STOP_SKIP;    
            }
            else {
            	return re.isStopReading() ? STOP_ALL : STOP_SKIP;
            }
        }
        
        // Set by readSequenceItems when a nested item asked to stop, so this element ends the
        // enclosing item as well.
        StopFlag stopAfterItem = new StopFlag();
        readValue(parent, reader, in, stopAfterItem);
        
        // After the value is read the listener gets a second event, whose stop request is checked
        // below.
        if (re != null) re = reader.fireAfterReadData(re);

        if (stopAfterItem.isStop()) return STOP_ITEM;
        else {
        	// Elements numbered 0 only ever get STOP_SKIP or STOP_ALL, so readSequenceItem never
        	// stores them.
        	if (element != 0) return (re != null && re.isStopReading()) ? STOP_ITEM : STOP_NONE;
        	else return (re != null && re.isStopReading()) ? STOP_ALL : STOP_SKIP;
        }
    }

    /**
     * Consumes a value of length -1 without keeping it, choosing the reader by type; a -1 length
     * on any other type is an error.
     */
    private void readUndefinedLength(DicomObject parent, DicomReader reader, DicomValueInput in) throws DicomException, IOException {
        switch (dcm_type) {
        case 0:
            readUnknownValue(parent, reader, in);
            //note: dcm_type might have been changed during readUnknownValue
            break;
        case 8:
        case 22:
        case 24:
            readEncapsulated(in);
            break;
        case 10:
            readSequenceItems(parent, reader, in, new StopFlag());
            break;
        default:
            throw new DicomException("encountered illegal undefined length for VR: " + 
                    DDict.getTypeCodeName(dcm_type));
        }
    }

    /**
     * Reads tag, VR for explicit syntaxes, and length, setting group, element, dcm_type, dataLen
     * and headerLength. It returns true whenever it returns.
     */
    private boolean readHeader(DicomInput in)
            throws IOException, DicomException {
        long tagOffset = in.getOffset();
        int transferSyntax = in.getSyntax();

        group = in.readUInt16();
        element  = in.readUInt16();

        String vr = null;

        //Header for group 0002 is always read with explicit VR
        if (group == 0x0002) transferSyntax = 8194;
        
        // Element 0 gets type 1 without a dictionary lookup; otherwise the dictionary type stands
        // unless an explicit VR replaces it.
        if (element == 0x0000) dcm_type = 1;
        else dcm_type = DDict.getTypeCode(group, element);

        // Syntaxes 8193 and 8227 carry no VR: the tag is followed by a 32-bit length, giving an
        // 8-byte header.
        header:
        if (transferSyntax == 8193 || 
            transferSyntax == 8227) {
          dataLen = in.readInt32();
          headerLength = 8;
        } else {
          //read vr
          vr = in.readString(2);
          //the VR of an item delimitation tag is not looked up
          if (!(group == 0xfffe && element == 0xe00d)) {
              // The VR read from the stream overrides the dictionary type.
              try {
                  dcm_type = DDict.getTypeCode(vr);
              } catch (DicomException e) {
                  //file meta information encoded with implicit VR:
                  //the VR bytes are part of the value length
                  if (group == 0x0002 && Jdt.isReadFileMetaImplicit()) {
                      // The two bytes taken as a VR are pushed back so they are read again as the
                      // start of a 32-bit length; the labelled break skips the explicit-VR parsing
                      // below.
                      in.unread(vr.getBytes());
                      dataLen = in.readInt32();
                      headerLength = 8;
                      break header;
                  } else throw e;
              }
          }
          
          //VRs with a reserved field and a 32 bit length
          switch (dcm_type) {

          case 0:
          case 8:
          case 10: 
          case 24:
          case 27:
          case 29:
            // Skips the two reserved bytes before the 32-bit length; the type list is the same as
            // writeHeader's 12-byte form.
            in.skipAhead(2);
            dataLen = in.readInt32();
            headerLength = 12;
            break;
          default:
            dataLen = in.readUInt16();
            headerLength = 8;
          }
          
          // With dictionary lookup enabled, a VR that maps to type 0 is replaced by the dictionary
          // type for the tag.
          if (Jdt.isLookupDDict()) {
              if (dcm_type == 0) {
                  dcm_type = DDict.getTypeCode(group, element);
              }
          }
        
        }
        
        // Only builds the debug line; an IllegalValueException from the UID lookup just drops the
        // message.
        try {
            StringBuffer tagInfo = new StringBuffer();
            tagInfo.append("VR.readVRHeader (ts: ").append(UID.getUIDEntry(in.getSyntax()).getValue());
            tagInfo.append(") offset: ").append(tagOffset);
            tagInfo.append(" length: ").append(dataLen);
            if (vr != null) tagInfo.append(" VR: ").append(vr);
            logTag(tagInfo.toString(), group, element);
        } catch (IllegalValueException ile) {}

        //remember pixel data of undefined length
        if (group == 0x7fe0 && element == 0x0010 && dataLen == -1) {
            undefinedPixelLength = true;
        }
        return true;
    }

    /**
     * Mutable flag passed down the item recursion, so a stop in a nested item ends every enclosing
     * loop.
     */
    class StopFlag {
        boolean stop = false;
        public void setStop(boolean stop) {
            this.stop = stop;
        }
        
        public boolean isStop() {
            return stop;
        }
    }
    
    /**
     * Reads a data set as one item from the current position, starting at its 32-bit length; the
     * caller must have consumed whatever precedes that length.
     */
    DicomObject readDataset(DicomObject parent, DicomReader reader, DicomValueInput in) 
    							throws IOException, DicomException {
        return readSequenceItem(parent, reader, in, new StopFlag());
    }

    private DicomObject readSequenceItem(DicomObject parent, DicomReader reader, DicomValueInput in, StopFlag stopFlag) 
    							throws IOException, DicomException {
        // Points 4 bytes back, at the item tag the caller already read.
        DicomObject item = new DicomObject(parent);
        item.offset = in.getOffset() - 4;
        long itemLen = in.readInt32();
        // Length -1 means elements are read until an item delimiter; otherwise until the offset
        // reaches the item's end. States 2 and 3 record which form was read.
        if (itemLen == -1) {
            item.setSeqItemLenState(2);
            boolean finalTag = false;
            item.length = 0;
            while (!finalTag) {
                ElementReader tag = new ElementReader(item);
                int res = tag.readElement(item, reader, in, true);
                // The delimiter ends the item and is neither stored nor counted in its length.
                if (tag.group == 0xfffe && tag.element == 0xe00d) {
                    finalTag = true; 
                    break;
                }
                // Item length sums header and value length of every element read, kept or dropped;
                // elements of 8+4 and 12+20 bytes give 44.
                item.length += tag.headerLength; 
                item.length+= tag.dataLen; 
                if (res == STOP_SKIP) {
                }
                else if (res == STOP_ITEM) {
                    item.push(tag);
                    stopFlag.setStop(true);
                    return item;
                }
                else if (res == STOP_ALL) {
                    stopFlag.setStop(true);
                    return item;
                }
                else {
                    item.push(tag); 
                }
            }
        }
        else {
            //Decode Set-length item
            item.setSeqItemLenState(3);
            item.length = 0;
            long start = 0;
            start = in.getOffset();
            // The loop ends only when element boundaries land exactly on start + itemLen.
            while(in.getOffset() != (start + itemLen)) {
                ElementReader tag = new ElementReader(item);
                int res = tag.readElement(item, reader, in, true);
                item.length += tag.headerLength;
                item.length += tag.dataLen; 
                if (res == STOP_SKIP) {
                }
                else if (res == STOP_ALL) {
                    stopFlag.setStop(true);
                    return item;
                }
                else if (res == STOP_ITEM) {
                    item.push(tag);
                    stopFlag.setStop(true);
                    return item;
                }
                else {
                    item.push(tag);
                }
            }
        }
        // 16 is added in either form, so the 44-byte example ends at 60; readSequenceItems then
        // sums these. The listener is told only when the item was read to its end, not after a
        // stop.
        item.length += 16;
        reader.fireAfterReadSequenceItem(this, item, in);
        return item;
    }

    /**
     * Reads the items of a sequence.
     * @param in  stream to read from
     * @return The items read.
     */
    private Vector readSequenceItems(DicomObject parent, DicomReader reader, DicomValueInput in, StopFlag stopFlag)
            throws DicomException, IOException {
        DicomObject p;
        long start = 0;
        Vector items = new Vector();

        // A defined length fixes the end offset and dataLen is rebuilt from the item lengths; tags
        // other than item tags are read and passed over 4 bytes at a time.
        if (dataLen != -1) {
            lengthMode = LENGTH_MODE_DEFINED;
            start = in.getOffset();
            start += dataLen;
            dataLen = 0;
            while(in.getOffset() != start) {
                int group = in.readUInt16();
                int element = in.readUInt16();
                if (group == 0xfffe && element == 0xe000) {
                    p = readSequenceItem(parent, reader, in, stopFlag);
                    if (p != null) {
                        dataLen += p.length;
                        items.addElement(p);
                        // A stop from the item ends the sequence; the partial item is still kept.
                        if (stopFlag.isStop()) break;
                    }
                }
            }
        }
        else {
            // Undefined length: items are read until a sequence delimiter, whose 4-byte length is
            // skipped.
            lengthMode = LENGTH_MODE_UNDEFINED;
            boolean finaltag = false;
            dataLen = 0;

            while (!finaltag) {
                //look for fffe tag
                int group = in.readUInt16();
                int element = in.readUInt16();

                if (group == 0xfffe && element == 0xe000) {
                    p = readSequenceItem(parent, reader, in, stopFlag);
                    if (p != null) {
                        dataLen += p.length;
                        items.addElement(p);
                        if (stopFlag.isStop()) break;
                    }
                }
                else if (group == 0xfffe && element == 0xe0dd) {
                    in.skipAhead(4);
                    finaltag = true;
                }
                else {
                    // With the no-delimiter option any other tag ends the sequence; its 4 tag
                    // bytes are pushed back, element first then group, so the next read sees the
                    // group first.
                    if (Jdt.isNoSeqDelim()) {
                        logger.warn("unexpected tag read in private sequence of undefined length and seqdelim=true: unreading 4bytes and treating this as end of sequence");
                        in.unreadShort(element);
                        in.unreadShort(group);
                        finaltag = true;
                    } else {
                        logger.error("unexpected tag read in private sequence of undefined length and seqdelim=false: throwing exception");
                        throw new DicomException("Unexpected tag read: (" + group +  "," + element + ") at offset " + in.getOffset());
                    }
                }
            }
        }
        // 8 is added to the summed item lengths; two items of 60 give 128.
        dataLen += 8;
        return items;
    }

  /**
   * Reads a value of unknown type and length -1; the first item tag makes it a sequence by setting
   * dcm_type to 10.
   */
  private Vector readUnknownValue(DicomObject parent, DicomReader reader, DicomValueInput in)
      throws DicomException, IOException {
      //temporarely set the byte order to implicit LE for 
      //decoding the tags inside the data. After decoding the byteorder
      //is restored.
      int byteOrder = in.getSyntax();
      // Content is decoded with syntax 8193, and the caller's syntax is restored once the loop
      // ends.
      in.setSyntax(8193);
      
    DicomObject p;
    Vector items = new Vector();
    boolean finaltag = false;
    int group, element;
    boolean first = true;

    dataLen = 0;
    
    while (!finaltag) {
      //look for fffe tag
      group = in.readUInt16();
      element = in.readUInt16();

      if (group == 0xfffe && element == 0xe000) {
          //an item marks the value as a sequence
        if (first) {
          dcm_type = 10;
          first = false;
        }
        // Items here get a fresh StopFlag, so a stop inside them does not end this value.
        p = readSequenceItem(parent, reader, in, new StopFlag());
        if (p != null) {
          dataLen += p.length;
          items.addElement(p);
        }
      }
      else if (group == 0xfffe & element == 0xe0dd) {
        in.skipAhead(4);
        finaltag = true;
      }
      else {
          if (Jdt.isNoSeqDelim()) {
              logger.warn("unexpected tag read in private sequence of undefined length and seqdelim=true: unreading 4bytes and treating this as end of sequence");
              in.unreadShort(element);
              in.unreadShort(group);
              finaltag = true;
          } else {
              logger.error("unexpected tag read in private sequence of undefined length and seqdelim=false: throwing exception");
              throw new DicomException("Unexpected tag read: (" + group + "," + element + ") at offset " + in.getOffset());
          }
      }
    }
    dataLen += 8;  // seqtag
    in.setSyntax(byteOrder);
    return items;
  }

    /*
    *  Reads fragmented binary data like pixeldata.
    *  The fragmented data is read one group at the time
    */
    private Vector readFragments (DicomValueInput in) throws DicomException, IOException {

        int group, element;
        Vector fragments = new Vector();

        dataLen = 0;
        
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        DicomOutput dos = new DicomOutput(bs);
        dos.setTransferSyntax(in.getSyntax());

        group = in.readUInt16();
        dataLen +=2;

        while (true) {
            element = in.readUInt16();
            //look for fffee0dd tag

            if (group == 0xfffe & element == 0xe0dd) {
                in.skipAhead(4);
                dataLen -= 2;
                //store the last fragment
                fragments.addElement(bs.toByteArray());
                break;
            }
            else {
                //add part of fragment
                dos.writeUInt16(group);
                dataLen += 2;
                group = element;
            }
        }
        return fragments;
    }

    /**
    *  Reads encapsulated (fragmented binary data like pixeldata) data.
    *  All fragments are fully read before returning.
    */
    private Vector readEncapsulated(DicomValueInput in) throws DicomException, IOException {

        int group, element;
        int length;
        Vector fragments = new Vector();

        // dataLen ends as the bytes consumed: 8 per item header, each fragment's length and 8 for
        // the delimiter; one 100-byte fragment gives 8 + 100 + 8 = 116.
        dataLen = 0;

        while(true) {
            //read item tag or sequence delimiter fffee0dd

            group = in.readUInt16();
            element = in.readUInt16();
            dataLen += 4;
            if (group == 0xfffe & element == 0xe0dd) {
                in.skipAhead(4);
                dataLen += 4;
                break; //end of encapsulated dataelement
            } else if (group == 0xfffe && element == 0xe000) {
                //read length of subsequent fragment
                length = in.readInt32();
                // A negative fragment length is rejected before any bytes are read.
                if (length < 0) {
                    throw new DicomException("Illegal fragment length " + length + " in " +
                            DumpUtils.tagDescriptionString(this.group, this.element));
                }
                dataLen += 4;
                byte[] val = readFragmentBytes(in, length);
                dataLen += length;
                //store fragment
                fragments.addElement(val);
            } else {
                // Any tag other than an item tag or the sequence delimiter ends the read with an
                // error.
                throw new DicomException ("Unexpected tag encountered: (" + group + "," + element + ").");
            }
        }
        return fragments;
    }

    /**
     * Reads exactly length bytes in chunks of at most 65536, so a large declared length is not
     * allocated in one array up front; 150000 bytes are read as 65536, 65536 and 18928. Length 0
     * reads nothing and returns an empty array.
     */
    private byte[] readFragmentBytes(DicomValueInput in, int length) throws DicomException, IOException {
        int chunkSize = Math.min(length, 65536);
        ByteArrayOutputStream bs = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            // The last, shorter chunk gets an array of its exact size, since readBytes is given
            // the whole array.
            if (n < chunk.length) chunk = new byte[n];
            in.readBytes(chunk);
            bs.write(chunk, 0, n);
            remaining -= n;
        }
        return bs.toByteArray();
    }

    /**
     * Checks whether the 8 bytes at the value position hold a type 11 value: if their first 4
     * bytes form a tag the dictionary knows and any of the 8 is not a digit 0-9, dataLen becomes 0
     * so those bytes are read as the next element.
     */
    private void fixDateLength(DicomValueInput in) throws IOException {
        if (dcm_type == 11 && dataLen == 8) {
            logTag("Checking DA corruption for:",getGroup(), getElement());
            boolean match = false;
            // With no bytes left the length is reset to 0, so nothing is read.
            if (in.available() == 0) {
                logger.debug("0 bytes available in stream: -> resetting tag length to 0");
                dataLen = 0;
                return;
            }
            // Both peeks return to this mark, so the stream position is unchanged when the method
            // ends.
            in.mark(8);
            int group = in.readUInt16();
            int element = in.readUInt16();
            if (DDict.lookupDDict(group, element) != Integer.MAX_VALUE) {
                logTag("\t8 next bytes can be interpreted as a known tag", group, element);
                match = true;
            } else {
                logTag("\t8 next bytes can NOT be interpreted as a known tag", group, element);
            }
            in.reset();
            boolean badChar = false;
            byte[] val = new byte[8];
            in.read(val);
            for (int i = 0; i < val.length; i++) {
                if (val[i] < (byte)0x30 || val[i] > (byte)0x39) {
                    logTag("\tfound non-numerical char for",getGroup(),getElement());
                    badChar = true;
                    break;
                }
            }
            if (!badChar) logTag("\tall chars numerical for",getGroup(),getElement());
            in.reset();
            if (match && badChar) {
                logger.debug("\t-> RESETTING length to 0");
                dataLen = 0;
            } else {
                logger.debug("\t-> keeping tag as is");
            }
        }
    }
    
    /**
     * Reads the value by length and type in this order: date check, empty, sequence in either
     * length form, undefined length, then fixed-length values through readValues.
     */
    private void readValue(DicomObject parent, DicomReader reader, DicomValueInput in, StopFlag stopFlag)
            throws IOException, DicomException {
        
        if (Jdt.isFixDA()) {
            fixDateLength(in);
        }
        // An empty value becomes an empty Vector.
        if (dataLen == 0) {
            logTag("VR.readVRData <empty>",group, element);
            val = new Vector();
            return;
        }
        if (dcm_type == 10) {
            logTag("VR.readVRData <sequence>",group, element);
            val = readSequenceItems(parent, reader, in, stopFlag);
            return;
        }


        if (dataLen ==  -1) {
            //undefined length: unknown value or encapsulated data
            if (dcm_type ==  0) {
                logTag("VR.readVRData <type unknown and undefined length>",group,element);
                val = readUnknownValue(parent, reader, in);
            } else if (dcm_type == 8 || dcm_type == 24 || dcm_type == 22) {
                logTag("VR.readVRData <type OB or OW and undefined length>",group, element);
                val = readEncapsulated(in);
            } else throw new DicomException("illegal type with undefined length: " + DDict.getTypeCode(dcm_type));
            return;
        }
        //Otherwise undertake the usual decoding

        logTag("VR.readVRData <normal>",group, element);

        int byteOrder = in.getSyntax();
        
        // Under syntax 8227 the tag (7FE0,0010) is read as type 24 with syntax 8195 and switched
        // back afterwards, mirroring writeValue.
        if ( (group == 0x7FE0) && (element == 0x0010) && (byteOrder == 8227) ) {
            logTag("GEPrivate syntax: setting pixeldata to OW and temporarely switching to ExplicitVRBigEndian to read big endian OW pixel data",group,element);
            dcm_type = 24;
            in.setSyntax(8195);
        }
        try {
        	val = in.readValues(dcm_type, dataLen);
        } catch (EOFException e) {
        	String tagStr = DumpUtils.tagString(group, element);
        	String errorStr = "Encountered EOFException while reading data part of data element " + tagStr + 
        				" with specified length: " + dataLen;
        	errorStr += ". Data Element will be added or not depending on value of Jdt property 'readincompletetag'";
        	logger.error(errorStr);
        	throw e;
        }
        if ( (group == 0x7FE0) && (element == 0x0010) && (byteOrder == 8227) ) {
            logTag("switching back to GEPrivate",group,element);
            in.setSyntax(8227);
        }
    }

    /**
     * Chooses the type to write in place of type 22: for dictionary code 1184 it gives 8 at top
     * level under a syntax other than 8194, 8193 and 8195, or when there is more than one value,
     * else 24; any other code gives 24. A nested element with one value under 8194 gives 24.
     */
    private int resolveVR(DicomObject dco, int group, int element, int transferSyntax) {
        int tmpCode = DDict.lookupDDict(group, element);
        int typeCode;
        boolean topLevel = dco.getParent() == null;
        boolean encapsSyntax = 
            (transferSyntax != 8194 &&
            transferSyntax != 8193 &&
            transferSyntax != 8195);
        switch (tmpCode) {
            
        case 1184 :
            if (topLevel && encapsSyntax) //top-level encapsulated syntax
                typeCode = 8;
            else if (val.size() > 1)    //long binary data
                typeCode = 8;
            else typeCode = 24;   //binary data
            break;
            
        case Integer.MAX_VALUE :
            typeCode = 24;
            break;
            
        default:
            typeCode = 24;
        }
        
        return typeCode;
    }

  /**
   * Only logs: warns for dictionary code 1184 at top level under a syntax other than those three
   * when the type is 24.
   */
  private void warnPixelData(DicomObject dco, int group, int element,
      int transferSyntax) {
    int tmpCode = DDict.lookupDDict(group, element);
    boolean topLevel = dco.getParent() == null;
    boolean encapsSyntax = (transferSyntax != 8194
        && transferSyntax != 8193 && transferSyntax != 8195);
    switch(tmpCode) {
    case 1184:
      if (topLevel && encapsSyntax && (dcm_type == 24)) //top-level encapsulated syntax
        logger.warn("Pixeldata in top-level Data Set must have VR OB when transfer syntax is encapsulated");
      break;
    }
  }

  
  /**
   * Debug line with the tag's description appended.
   */
  private void logTag(String message, int group, int element) {
      logger.debug(message + " " + DumpUtils.tagDescriptionString(group, element));
  }
}
