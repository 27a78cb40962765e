/*
 * Network-side composite object that forwards every data and file operation to a PesiComposite
 * opened on the same file, adding only a fixed type and a link back to the owning networkSession.
 * Saving is not supported and throws UnsupportedOperationException.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

/**
 * DM network image implementation
 */
public class networkComposite implements DMiComposite{

   File path;

   networkSession session;

   DicomObject dicomObject;

   PesiComposite pcomp = null;
      
   /**
    * The path and session are kept as given; the delegate is built here and reused for every later
    * call.
    */
   public networkComposite(File f, networkSession ses){
      pcomp = new PesiComposite(f);
      this.session = ses;
      this.path = f;
   }
   
   public Object getValue(DMTag t){
      return pcomp.getValue(t);
   }

   public void getValues(DMElement[] e){
      pcomp.getValues(e);
   }

   public void setValues(DMElement[] values){
      // A null array is ignored rather than passed to the delegate.
      if (values == null) return;
      pcomp.setValues(values);
   }

   /**
    * Always reports composite, whatever the file holds.
    */
   public String getType(){
      return "composite";
   }

   public InputStream getInputStream(){
      return pcomp.getInputStream();
   }

   public void save(){throw new UnsupportedOperationException("Method save() not yet implemented.");
   }

   public DMTag[] getTags(){
      return pcomp.getTags();
   }

   public void delete(){
      pcomp.delete();
   }

   public BufferedImage[] getPixelData(DMTag[] t){
      return pcomp.getPixelData(t);
   }

   public String getID(){
      return pcomp.getID();
   }

   public DMiImage[] getImages(DMTag[] tag){
      return pcomp.getImages(tag);
   }

   public networkSession getSession(){
      return session;
   }

   /**
    *  Get the filePath of this composite.
    *
    *@return    The filePath value
    */
   public String getFilePath(){
      return pcomp.getFilePath();
   }

}
