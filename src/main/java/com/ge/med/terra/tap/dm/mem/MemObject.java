/*
 * Builds and serves a four-level tree (levels 0 to 3) over the session's composites. Each node
 * keeps in compVec every composite beneath it, and in childTable its children keyed by a
 * TagValueList of the key tags for the next level, so filing one composite touches one node per
 * level. Tag reads use a node's first composite, while writes go to all of them. Deletion clears
 * the subtree with destroy, then removes its composites from the session map and from the nodes
 * that remain.
 */
package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class MemObject extends Mem implements DMiObject, DMTagValueInterface{

 MemSession ses;
 int level;

 Vector compVec=new Vector();
 Hashtable childTable=new Hashtable();
 MemComposite refComp;

/**
 * keyTags must already hold this composite's values, which MemSession fills with getValues just
 * before filing; below level 3 the constructor recurses, so a new patient node creates four nodes,
 * one per level, each holding one composite.
 */
public MemObject(MemSession ses, int level, MemComposite comp,tagValue[] keyTags) {
this.ses=ses;
this.level=level;
compVec.add(comp);
if (level<3) addComposite(comp,keyTags);
}

public void setLock(int lockType) {
throw new UnsupportedOperationException("Method getLock() not yet implemented.");
}

public int getLock() {
throw new UnsupportedOperationException("Method getLock() not yet implemented.");
}

public void addComposite(MemComposite comp, tagValue[] keyTags) {
// Composites with equal values for the next level's key tags share one child node.
TagValueList tvl=buildTVList(extractTagsGivenLevel(level+1,keyTags));
MemObject o=(MemObject)childTable.get(tvl);
if (o==null) {
childTable.put(tvl,new MemObject(ses,level+1,comp,keyTags));
}
else {
o.compVec.add(comp);
o.addComposite(comp,keyTags);
}
}

private DMiObject[] getChildren(DMQuery q) {
Iterator iter=childTable.values().iterator();
ArrayList children=new ArrayList();
while (iter.hasNext()) {
MemObject item=(MemObject)iter.next();
if (q!=null && !q.valid(item)) continue;
children.add(item);
}
return (DMiObject[])children.toArray(new DMiObject[children.size()]);
}

public String getType() {
return ieorder[level];
}

//DMTagValueInterface stuff
public Object getValue(DMTag t) {
// Reads from the first composite only, so a tag that differs between this node's composites
// returns the first one's value.
return ((MemComposite)compVec.get(0)).getValue(t);
}

public void getValues(DMElement[] elements) {
(( MemComposite)compVec.get(0)).getValues(elements);
}

public void setValues(DMElement[] elements) {
Iterator iter=compVec.iterator();
while (iter.hasNext()) {
 MemComposite item=(MemComposite)iter.next();
 item.setValues(elements);
}
}
public DMiComposite[] getComposites(DMQuery q) {
ArrayList composites=new ArrayList();
Iterator iter=compVec.iterator();
while (iter.hasNext()) {
MemComposite item=(MemComposite)iter.next();
if (q!=null && !q.valid(item)) continue;
composites.add(item);
}
return (DMiComposite[])composites.toArray(new DMiComposite[composites.size()]);
}

public int getNumberOfComposites(DMQuery q) {
//TODO: implement getNumberOfComposites() with filter
return compVec.size();
}

public DMiObject[] getRelated(String ieType, DMQuery q) {
int ieLevel=getLevel(ieType);
if (ieLevel==level) {
return (q==null || q.valid(this))? new DMiObject[] {this} : new DMiObject[0];
}
// Children are searched with no query, and q is applied here to the results, so each match is
// checked once; if ieType is not at or beneath this node, the recursion reaches leaves with empty
// child tables and the result is empty.
Iterator iter=childTable.values().iterator();
ArrayList list=new ArrayList();
while (iter.hasNext()) {
MemObject child=(MemObject)iter.next();
DMiObject[] tmp=child.getRelated(ieType,null);
for (int i=0;i<tmp.length;i++) {
if (q!=null && !q.valid((MemObject)tmp[i])) continue;
list.add(tmp[i]);
}
}
return (DMiObject[])list.toArray(new DMiObject[list.size()]);
}

public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb) {
int ieLevel=getLevel(ieType);
if (ieLevel==level) {
if (q==null || q.valid(this)) cb.gotOne(this);
} else
if (ieLevel==level+1) {
Iterator iter=childTable.values().iterator();
while (iter.hasNext()) {
MemObject child=(MemObject)iter.next();
if (q!=null && !q.valid(child)) continue;
cb.gotOne(child);
}
return;
}
Iterator iter=childTable.values().iterator();
while (iter.hasNext()) {
MemObject child=(MemObject)iter.next();
DMiObject[] tmp=child.getRelated(ieType,null);
for (int i=0;i<tmp.length;i++) {
if (q!=null && !q.valid((MemObject)tmp[i])) continue;
cb.gotOne(tmp[i]);
}
}
}

public int getNumberOfRelated(String ieType, DMQuery q) {
return getRelated(ieType,q).length;
}

/**
 * destroy runs before the composites are removed, so they are kept first; a level 0 node leaves
 * the session right after destroy.
 */
public void delete() {
System.err.println("in delete");
Vector comps=compVec;
destroy();
System.err.println("destroy done");
// comps still refers to the vector that destroy detached, so removeAll drops this subtree's
// composites from the session map.
ses.compHash.values().removeAll(comps);
if (level==0) { ses.childTable.values().remove(this); return; }
try {
Iterator pats=ses.childTable.values().iterator();
while (pats.hasNext()) {
 MemObject pat=(MemObject)pats.next();
 // A patient whose composites are all being deleted is removed outright; any other patient is
 // pruned down to this node's level.
 if (comps.containsAll(pat.compVec)) pats.remove(); else pat.removeComposites(comps,level);
}
} catch (Exception ex) {
 ex.printStackTrace(System.err);
}
System.err.println("remove composites done");
}

//level=the level until which to delete
void removeComposites(Vector vec,int blevel) {
 // blevel is the deleted node's level; nodes at that level are not walked, since their parent has
 // already dropped the deleted one.
 if (level==blevel) {
  return;
 }
 System.err.println("removecomposites "+level);
 if (compVec==null) {
  return;
 }
 Iterator iter=vec.iterator();
 while (iter.hasNext()) {
  compVec.remove(iter.next());
 }
 Enumeration child=childTable.keys();
 // Keys are gathered first and removed afterwards, so childTable is not changed while it is
 // enumerated.
 Vector v=new Vector();
 while (child.hasMoreElements()) {
  Object key=null;
  MemObject item=(MemObject)childTable.get(key=child.nextElement());
  // A destroyed child has a null compVec, and a child whose composites are all in vec would be
  // left empty, so both are dropped; e.g. deleting one of two series under a study strips its
  // composites from the patient and the study, removes that series' entry, and keeps the other
  // series.
  if (item.compVec==null || vec.containsAll(item.compVec)) {
   v.add(key);
  }
 }
 Iterator keyiter=v.iterator();
 while (keyiter.hasNext()) {
  childTable.remove(keyiter.next());
 }
 Iterator citer=childTable.values().iterator();
 while (citer.hasNext()) {
  MemObject item=(MemObject)citer.next();
  item.removeComposites(vec,blevel);
 }
}

void destroy() {
 Iterator iter=childTable.values().iterator();
 while (iter.hasNext()) {
  MemObject item=(MemObject)iter.next();
  item.destroy();
 }
 // compVec is cleared on every node, including nodes with no children.
 compVec=null;
 childTable=null;
 refComp=null;
}

public DMTag[] getTags() {
return null;
}

public BufferedImage[] getPixelData(DMTag[] tags) {
ArrayList al=new ArrayList(compVec.size());
Iterator iter=compVec.iterator();
while (iter.hasNext()) {
 MemComposite item=(MemComposite)iter.next();
 BufferedImage[] tmp=item.getPixelData(tags);
 for (int i=0;i<tmp.length;i++)
  al.add(tmp[i]);
}
return (BufferedImage[])al.toArray(new BufferedImage[al.size()]);
}

public void attach() {}
public void detach() {}
public String getID() {
return toString();
}


public DMiImage[] getImages(DMTag[] tags) {
try {
DMiComposite[] comp=getComposites(null);
ArrayList al=new ArrayList(comp.length);
for (int i=0;i<comp.length;i++) {
 // Each composite numbers its own frames from 0, so frame numbers repeat across composites in the
 // result.
 DMiImage[] dmi=comp[i].getImages(tags);
 for (int j=0;j<dmi.length;j++)
  al.add(dmi[j]);
}
return (DMiImage[])al.toArray(new DMiImage[al.size()]);
} catch (Exception ex) {ex.printStackTrace();throw new RuntimeException(ex);}
}

}//MemObject
