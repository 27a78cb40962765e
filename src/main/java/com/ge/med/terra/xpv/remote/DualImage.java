package com.ge.med.terra.xpv.remote;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

/**
 * An image whose pixels stand in another: it starts as an empty BufferedImage of the given
 * size and type, and each setSurrogateImage puts a new picture in its place (a rendering received
 * from the server), so that those who hold this image see the latest one.
 */
public class DualImage implements RenderedImage {
   private BufferedImage image_;

   public DualImage(int width, int height, int imageType) {
      image_ = new BufferedImage(width, height, imageType);
   }

   public void setSurrogateImage(BufferedImage image) {
      image_ = image;
   }

   public Vector getSources() {
      return image_.getSources();
   }

   public Object getProperty(String name) {
      return image_.getProperty(name);
   }

   public String[] getPropertyNames() {
      return image_.getPropertyNames();
   }

   public ColorModel getColorModel() {
      return image_.getColorModel();
   }

   public SampleModel getSampleModel() {
      return image_.getSampleModel();
   }

   public int getWidth() {
      return image_.getWidth();
   }

   public int getHeight() {
      return image_.getHeight();
   }

   public int getMinX() {
      return image_.getMinX();
   }

   public int getMinY() {
      return image_.getMinY();
   }

   public int getNumXTiles() {
      return image_.getNumXTiles();
   }

   public int getNumYTiles() {
      return image_.getNumYTiles();
   }

   public int getMinTileX() {
      return image_.getMinTileX();
   }

   public int getMinTileY() {
      return image_.getMinTileY();
   }

   public int getTileWidth() {
      return image_.getTileWidth();
   }

   public int getTileHeight() {
      return image_.getTileHeight();
   }

   public int getTileGridXOffset() {
      return image_.getTileGridXOffset();
   }

   public int getTileGridYOffset() {
      return image_.getTileGridYOffset();
   }

   public Raster getTile(int tileX, int tileY) {
      return image_.getTile(tileX, tileY);
   }

   public Raster getData() {
      return image_.getData();
   }

   public Raster getData(Rectangle rect) {
      return image_.getData(rect);
   }

   public WritableRaster copyData(WritableRaster raster) {
      return image_.copyData(raster);
   }
}
