/*
 * Holds one DICOM composite as bytes in a memBuffer and answers tag queries by running the
 * session's shared parser over a fresh input stream each time, always as setFile, fill, clearFile
 * on ses.oparser. Results, with sequence values wrapped as fileSequence, are cached per instance
 * and keyed by DMTag. setValues rewrites the whole byte content through DicomComposite and
 * refreshes only tags already cached. The value under sopInstance serves as the composite's ID,
 * which the session's maps depend on.
 */
package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileSequence;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;

public class MemComposite implements DMiComposite,DMTagValueInterface {

public MemComposite(MemSession ses,memBuffer data) {
this.data=data;
this.ses=ses;
}

MemSession ses;
memBuffer data;
public static DMTag sopInstance =new DMTag(8,24);
/**
 * A null value is cached too, because getValue checks containsKey rather than the value, so a tag
 * with no value is parsed only once.
 */
HashMap cache=new HashMap();

/**
 * Static, so every instance shares this holder and its one-element array; its fields are
 * overwritten on each getValue call.
 */
static tagValue tagValueHolder=new tagValue();
static tagValue[] tagValueHolders={tagValueHolder};

public Object getValue(DMTag t) {
if (cache.containsKey(t)) {
return cache.get(t);
}

tagValueHolder.group=t.getGroup();
tagValueHolder.element=t.getElement();
try {
ses.oparser.setFile(data.getInputStream());
} catch (FileNotFoundException ignore) {}
ses.oparser.fill(tagValueHolders);
ses.oparser.clearFile();
Object value;
 if (tagValueHolder.vrep==vr.SQ) {
  value=new fileSequence(tagValueHolder);
 } else {
  value=tagValueHolder.value;
 }
 cache.put(t,value);
return value;
}

public void getValues(DMElement[] elements) {
// The cast needs the array's runtime type to be tagValue[]; any other DMElement[] throws
// ClassCastException.
getValues((tagValue[])elements);
}

public void getValues(tagValue[] elements) {
// Sorts the caller's array in place, so its order after the call may differ from the order passed
// in.
Arrays.sort(elements);
try {
ses.oparser.setFile(data.getInputStream());
} catch (FileNotFoundException ignore) {}
ses.oparser.fill(elements);
ses.oparser.clearFile();
for (int i=0;i<elements.length;i++) {
 if (elements[i].vrep==vr.SQ) {
  elements[i].value=new fileSequence(elements[i]);
 }
 cache.put(new DMTag(elements[i].group,elements[i].element),elements[i].value);
}
}

/**
 * Reads the whole composite, applies every value and writes all the bytes back. Exceptions are
 * printed and rethrown unchecked.
 */
public void setValues(DMElement[] elements) {
DicomComposite dicom=new DicomComposite();
try {
 InputStream fis=data.getInputStream();
 dicom.read(fis);
 fis.close();
 for (int j=0;j<elements.length;j++) {
  System.out.println("Updating: \n"+elements[j]);
  dicom.setValue(elements[j].group,elements[j].element,elements[j].value);
 }
 OutputStream fos=data.getOutputStream();
 dicom.write(fos,true);
 fos.close();
 for (int i=0;i<elements.length;i++) {
  DMTag t=new DMTag(elements[i].group,elements[i].element);
  // Only tags already cached are refreshed; the rest are read from the rewritten bytes on their
  // next getValue.
  if (cache.containsKey(t)) {
  cache.put(t,elements[i].value);
  }
 }
}
catch(Exception ex) {
ex.printStackTrace();
throw new RuntimeException(ex);
}
}

public String getType() {
return "composite";
}

public DMTag[] getTags() {
try {
 ses.oparser.setFile(data.getInputStream());
} catch (Exception ignore) {}
tagValue[] tagValues=ses.oparser.getTags();
ses.oparser.clearFile();
DMTag[] result=new DMTag[tagValues.length];
for (int i=0;i<tagValues.length;i++) {
result[i]=new DMTag(tagValues[i].group,tagValues[i].element,tagValues[i].vrString());
}
return result;
}

public void delete() {
// getID reads through data, so this removal has to come before data is cleared.
ses.compHash.remove(getID());
//delete data
data=null;
}//delete

private void debugComposite() {
 try {
  ses.oparser.setFile(data.getInputStream());
 } catch (FileNotFoundException ignore) {}
 while (ses.oparser.hasMoreTags()) {
  tagValue next=ses.oparser.readNext();
  System.out.println(next.fileOffset+">"+next);
 }
 ses.oparser.clearFile();
 System.out.flush();
}

public BufferedImage[] getPixelData(DMTag[] tags) {
debugComposite();
System.err.println(">"+getID());
try {
 ses.oparser.setFile(data.getInputStream());
} catch (FileNotFoundException ignore) {}
// The parser is positioned on this composite's bytes for dicomImageGen and cleared afterwards,
// leaving the session parser free for the next composite.
BufferedImage[] images=dicomImageGen.getImages(ses.oparser,tags);
ses.oparser.clearFile();
System.err.println(">"+getID());
return images;
}

//stuff to interface with DMiImage
public String getID() {
return (String)getValue(sopInstance);
}

public InputStream getInputStream() {
return data.getInputStream();
}

public String getFilePath() {
throw new UnsupportedOperationException("Method getFilePath() not yet implemented.");
}

public DMiImage[] getImages(DMTag[] tags) {
return MemImage.wrap(this,getPixelData(tags));
}

}//MemComposite
