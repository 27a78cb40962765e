/*
 * Wraps an existing volume description and applies a 4x4 linear transform to its geometry, while
 * metadata and slice access pass straight through to the wrapped volume. A factory picks a
 * file-backed or memory-backed subclass from the runtime type of its input, and each subclass
 * starts with an identity transform. The origin is transformed as a point. Each axis direction is
 * turned into a point by adding the untransformed origin, transformed, and then made back into a
 * vector by subtracting the transformed origin. Changing the matrix through setLinearTransform
 * fires a property-change event to registered listeners.
 */
package com.ge.med.terra.jami.j3d.registration;

import com.ge.med.idc.LinearTransformable;
import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnMatrix4d;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class TransformableVolume implements XjVolumeInfo, LinearTransformable {

  /**
   * XjVolume is tested first, so an object implementing both interfaces becomes a FileVolume. Any
   * other type, and null (instanceof is false for null), throws IllegalArgumentException.
   */
  public static TransformableVolume createTransformableVolume(XjVolumeInfo volInfo) {
    if (volInfo instanceof XjVolume) {
      return new FileVolume((XjVolume)volInfo);
    } else if (volInfo instanceof XjMemVolume) {
      return new MemVolume((XjMemVolume)volInfo);
    } else {
      String msg = "Volume type not valid.  Supported types are XjVolume and XjMemVolume";
      throw new IllegalArgumentException(msg);
    }
  }

  public static class FileVolume extends TransformableVolume implements XjVolume {

    /**
     * The identity start means the reported geometry equals the reference volume's until a
     * transform is set.
     */
    public FileVolume(XjVolume referenceVolume) {
      refVolume = referenceVolume;
      transform = new JnMatrix4d();
      transform.setIdentity();
    }

    /**
     * The casts cannot fail here because the constructor only accepts an XjVolume.
     */
    public long     getVSliceOffset(int sliceNo) {return ((XjVolume)refVolume).getVSliceOffset(sliceNo);}
    public String   getVSlicePath(int sliceNo) {   return ((XjVolume)refVolume).getVSlicePath(sliceNo);}
    public boolean  isVolumeLittleEndian() {       return ((XjVolume)refVolume).isVolumeLittleEndian();}
  }

  public static class MemVolume extends TransformableVolume implements XjMemVolume {

    public MemVolume(XjMemVolume referenceVolume) {
      refVolume = referenceVolume;
      transform = new JnMatrix4d();
      transform.setIdentity();
    }

    /**
     * The casts cannot fail here because the constructor only accepts an XjMemVolume.
     */
    public Object  getSliceData(int sliceNo) {  return ((XjMemVolume)refVolume).getSliceData(sliceNo);}
    public int     getSliceOffset(int sliceNo){ return ((XjMemVolume)refVolume).getSliceOffset(sliceNo);}
    public boolean isContiguous() {             return ((XjMemVolume)refVolume).isContiguous();}
  }

 /*-------------------------------------------------------------------------*
  * Fields:
  *-------------------------------------------------------------------------*/
  protected XjVolumeInfo        refVolume;
  /**
   * Left null in the base class; both subclass constructors assign an identity matrix, and every
   * geometry getter dereferences it.
   */
  protected JnMatrix4d       transform = null;
  /**
   * Scratch buffer that the direction getters fill with the untransformed reference origin.
   */
  protected double[]         origin = new double[3];
  /**
   * Scratch buffer that the direction getters fill with the transformed origin; it is kept apart
   * from origin so the two values can be subtracted.
   */
  protected double[]         origin2 = new double[3];
  protected PropertyChangeSupport pcs  = new PropertyChangeSupport(this);

 /*-------------------------------------------------------------------------*
  * Methods:
  *-------------------------------------------------------------------------*/
  public int     getBitsPerVoxel(){ return refVolume.getBitsPerVoxel(); }
  public int     getPixelType() {   return refVolume.getPixelType();}
  public String  getRelatedComposite() { return refVolume.getRelatedComposite();}

  public Object  getVSliceValue(int sliceNo, int group, int element) {
    return refVolume.getVSliceValue(sliceNo, group, element);
  }
  public Object  getValue(int group, int element) { return refVolume.getValue(group, element);}
  public int     getValues(XjTagValue[] tv) {       return refVolume.getValues(tv);}

  /**
   * The reference volume fills or returns the array, and the transform then modifies it in place,
   * so the caller receives the transformed origin.
   */
  public double[] getRASOfOrigin(double[] ras_ulc){
    ras_ulc = refVolume.getRASOfOrigin(ras_ulc);
    transform.transform(ras_ulc);
    return  ras_ulc;
  }

  public int[]    getVolumeDimensions(int[] dims) {return refVolume.getVolumeDimensions(dims);}

  /**
   * Example: origin (10,0,0), x direction (1,0,0), and a transform that only translates by
   * (5,0,0). The point (11,0,0) becomes (16,0,0), the transformed origin is (15,0,0), and the
   * result is (1,0,0), so the translation cancels out while rotation and scale still act on the
   * direction.
   */
  public double[] getXDirectionRAS(double[] ras_dx){
    ras_dx = refVolume.getXDirectionRAS(ras_dx); // vector
    refVolume.getRASOfOrigin(origin);
    ras_dx[0] += origin[0]; // turn vector into point
    ras_dx[1] += origin[1];
    ras_dx[2] += origin[2];
    transform.transform(ras_dx); // transform the point
    // This calls this class's own getRASOfOrigin, so origin2 holds the origin after the transform.
    getRASOfOrigin(origin2); // transform the origin
    ras_dx[0] -= origin2[0]; // turn point back into vector
    ras_dx[1] -= origin2[1];
    ras_dx[2] -= origin2[2];
    return  ras_dx;
  }

  /**
   * Same point-transform-and-subtract steps as the x direction.
   */
  public double[] getYDirectionRAS(double[] ras_dy){
    ras_dy = refVolume.getYDirectionRAS(ras_dy);
    refVolume.getRASOfOrigin(origin);
    ras_dy[0] += origin[0];
    ras_dy[1] += origin[1];
    ras_dy[2] += origin[2];
    transform.transform(ras_dy);
    getRASOfOrigin(origin2);
    ras_dy[0] -= origin2[0];
    ras_dy[1] -= origin2[1];
    ras_dy[2] -= origin2[2];
    return  ras_dy;
  }

  /**
   * Same point-transform-and-subtract steps as the x direction.
   */
  public double[] getZDirectionRAS(double[] ras_dz){
    ras_dz = refVolume.getZDirectionRAS(ras_dz);
    refVolume.getRASOfOrigin(origin);
    ras_dz[0] += origin[0];
    ras_dz[1] += origin[1];
    ras_dz[2] += origin[2];
    transform.transform(ras_dz);
    getRASOfOrigin(origin2);
    ras_dz[0] -= origin2[0];
    ras_dz[1] -= origin2[1];
    ras_dz[2] -= origin2[2];
    return  ras_dz;
  }

 /**
  * Implement LinearTransformable method.
  * @param returnTransform If not null, this array will be returned, otherwise
  *                    a new array will be created.
  *@return double[16] transform
  */
  public double[] getLinearTransform(double[] returnTransform) {
    // A null argument gets a fresh 16-element array; otherwise the caller's array is filled and
    // returned.
    if(returnTransform == null)
      returnTransform = new double[16];
    transform.get(returnTransform);
    return returnTransform;
  }

 /**
  * Implement LinearTransformable method.
  * Sets this transform to the values in the specified array.  If this transform
  * is not the same as the current transform matrix, the matrix will be reset
  * and LINEAR_TRANSFORM_PROPERTY firePropertyChange will be invoked
  *@param transformArray double[16] transform
  */
  public void setLinearTransform(double[] transformArray) {
    // Null is treated as the identity matrix, so passing null resets the transform.
    if(transformArray == null) {
      transformArray = new double[] {
        1d,0d,0d,0d,
        0d,1d,0d,0d,
        0d,0d,1d,0d,
        0d,0d,0d,1d};
    }

    // The matrix is set and the event fired only when the values differ. Listeners receive the
    // caller's array as the new value, with a null old value.
    if(!transform.equals(transformArray)) {
      transform.set(transformArray);
      pcs.firePropertyChange("LINEAR_TRANSFORM_PROPERTY", null, transformArray);
    }

  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    pcs.addPropertyChangeListener(l);
  }

  public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
    pcs.addPropertyChangeListener(prop, l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    pcs.removePropertyChangeListener(l);
  }

  public void removePropertyChangeListener(String s, PropertyChangeListener l) {
      pcs.removePropertyChangeListener(s, l);
  }
}
