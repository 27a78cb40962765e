/*
 * Wraps one decoded frame of a MemComposite as a DMiImage and Icon: pixel, size and property calls
 * go to the BufferedImage, tag lookups go to the owning composite, and load, state and access
 * calls do nothing.
 */
package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class MemImage implements DMiImage {

 MemComposite comp;
 BufferedImage img;
 int frameNumber;

 public MemImage(MemComposite comp, BufferedImage img,int frameNumber) {
  this.comp=comp;
  this.img=img;
  this.frameNumber=frameNumber;
 }

 /**
  * The frame number is the image's index in imgs, so each composite's frames are numbered from 0.
  */
 public static MemImage[] wrap(MemComposite comp,BufferedImage[] imgs) {
  MemImage[] mi=new MemImage[imgs.length];
  for (int i=0;i<imgs.length;i++)
   mi[i]=new MemImage(comp,imgs[i],i);
  return mi;
 }

 public BufferedImage getPixelData() {
  return img;
 }

 public java.lang.Object getProperty(Object key) {
  return img.getProperty(key.toString());
 }

 public void preLoad() {
 }

 public void preUnload() {
 }

 public void refresh() {
 }

 public java.lang.Object getValue(DMTag tag) {
  return comp.getValue(tag);
 }

 public DMiComposite getComposite() {
  return comp;
 }

 public void setState(int state) {
 }

 public int getState() {
  return 0;
 }

 public void setAccess(int access) {
 }

 public int getAccess() {
  return 0;
 }

 public int memorySize() {
  // Counts array elements in the raster's data buffer, not bytes, so a short-based raster reports
  // half its byte size.
  return img.getRaster().getDataBuffer().getSize();
 }

 public void unloadImage() {
 }

 public void loadImage() {
 }

 //"Icon" interface

 public void paintIcon(Component c, Graphics g, int x, int y) {
  // The image is drawn at the icon size, offset by x and y.
  g.drawImage(img,x,y,getIconWidth(),getIconHeight(),null);
 }

 public int getIconWidth() {
  return img.getWidth();
 }

 public int getIconHeight() {
  return img.getHeight();
 }

 public int getFrameNumber() {
  return frameNumber;
 }
}//MemImage
