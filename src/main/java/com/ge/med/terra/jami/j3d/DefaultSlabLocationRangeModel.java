package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Range model whose values are slab offsets, counted in steps along the plane normal, with the
 * reference point at value 0. The minimum is never above 0 and the maximum never below 0.
 */
public class DefaultSlabLocationRangeModel extends DefaultBoundedRangeModel implements SlabLocationRangeModel
{
    /**
     * Returns a new point built from the stored coordinates, so callers cannot move the stored
     * reference.
     */
    public CPoint getReferencePoint() { return new CPoint(refPoint_.x, refPoint_.y, refPoint_.z, (byte) 2); }
    public void setReferencePoint(CPoint refPt)
    {
        // A null or equal point is ignored, so no recompute and no change event happen.
        if (refPt != null && !refPoint_.equals(refPt))
        {
            refPoint_.set(refPt);
            updateModel();
        }
    }

    /**
     * Reused by every update instead of being allocated per call.
     */
    private com.ge.med.jnu.geom.RayBox rayBox = new com.ge.med.jnu.geom.RayBox();
    //
    // This method is called whenever the range properties of the stack model need to be updated.
    //
    private void updateModel()
    {
        // With no volume the previous range stays in place and no event is fired.
        if (volume_ == null) return;

        // Compute min and max values for the range model.
        // + Compute the plane given point and direction.
        // + Compute a new direction, away from the point.
        // + Compute the intersection point of this new direction with the bounding box of the volume.
        // + Compute the intersection point of the opposite direction with the bounding box of the volume.
        // + Compute the two distances from each of these intersection points to the plane. These are the
        //   (max and min)_distances, respectively.
        // + Subtract the existing location from each of the 'min' and 'max' distances. Divide each of these
        //   values by the 'step' value to determine slice number; do this in case the existing value is not
        //   on the plane.
        double xdir[] = volume_.getXDirectionRAS(null);
        double ydir[] = volume_.getYDirectionRAS(null);
        double zdir[] = volume_.getZDirectionRAS(null);
        double orig[] = volume_.getRASOfOrigin(null);
        int dims[] = volume_.getVolumeDimensions(null);
        //
        JnVector3d xv = new JnVector3d(xdir);
        JnVector3d yv = new JnVector3d(ydir);
        JnVector3d zv = new JnVector3d(zdir);
        double xlen = xv.length();
        double ylen = yv.length();
        double zlen = zv.length();
        // Voxel indices are scaled by axis lengths, e.g. index 10 with length 0.5 gives 5.0, so
        // the point shares the frame of the box below.
        double refVolume[] = XjVolumeUtils.RAStoVoxelIndex(refPoint_.generateArray(), xdir, ydir, zdir, orig, null);
        refVolume[0] *= xlen;
        refVolume[1] *= ylen;
        refVolume[2] *= zlen;
        JnVector3d refVolumeV = new JnVector3d(refVolume);

        minPt_.set(0.d, 0.d, 0.d);
        // The box spans whole dims, e.g. 512 voxels at length 0.7 gives 358.4.
        maxPt_.set(dims[0]*xlen, dims[1]*ylen, dims[2]*zlen);
        // Unit axes let the matrix below turn the normal without scaling it.
        xv.scale(1.d/xlen);
        yv.scale(1.d/ylen);
        zv.scale(1.d/zlen);
        // A copy, so the transform leaves planeNormal_ untouched.
        JnVector3d planeNormalVolume = new JnVector3d(planeNormal_.generateArray());
        JnMatrix3d rasToVolumeXform = new JnMatrix3d(new double[]{
            xv.x, xv.y, xv.z,
            yv.x, yv.y, yv.z,
            zv.x, zv.y, zv.z,
        });
        rasToVolumeXform.transform(planeNormalVolume);

        // Compute bounds distance
        double size = maxPt_.x-minPt_.x+maxPt_.y-minPt_.y+maxPt_.z-minPt_.z;
        //
        JnVector3d intersection1 = new JnVector3d();
        JnVector3d intersection2 = new JnVector3d();
        JnVector3d orig1 = new JnVector3d(refVolume[0],refVolume[1],refVolume[2]);
        JnVector3d orig2 = new JnVector3d(refVolume[0],refVolume[1],refVolume[2]);
        // Both ray starts lie outside the box when the normal is unit length, because size (e.g.
        // 100+100+50=250) is at least the box diagonal (150). Each ray cast back then hits the far
        // face on its own side.
        orig1.scaleAdd(size, planeNormalVolume);
        orig2.scaleAdd(-size, planeNormalVolume);
        rayBox.hitBoundingBox(minPt_, maxPt_, orig1, new JnVector3d(-planeNormalVolume.x,-planeNormalVolume.y,-planeNormalVolume.z), intersection1);
        rayBox.hitBoundingBox(minPt_, maxPt_, orig2, planeNormalVolume, intersection2);
        //
        intersection1.sub(refVolumeV);
        // Signed distances of the two hits from the reference plane along the normal.
        double t1 = intersection1.dot(planeNormalVolume);
        intersection2.sub(refVolumeV);
        double t2 = intersection2.dot(planeNormalVolume);

        // Value and extent are reset to 0. Each end moves one step inward so the outermost slab
        // stays inside, e.g. t1=10.5, t2=-7.2, step 1 gives max 9 and min -6.
        setRangeProperties(0,
                0,
                Math.min((int)(t2/stepSize_)+1,0),
                Math.max((int)(t1/stepSize_)-1,0),
                getValueIsAdjusting());

        // setRangeProperties only notifies on a numeric change, so this tells listeners even when
        // only the normal or reference moved.
        fireStateChanged();
    }

    // The direction of the imaging plane. This is an RAS direction.
    private JnVector3d planeNormal_ = new JnVector3d(0, 0, 1);
    // The minimum and maximum (respectively) corners of the volume. Always lower left hand corner;
    // these assume that the volume directions always extend in positive directions.
    //
    private JnVector3d minPt_ = new JnVector3d();
    private JnVector3d maxPt_ = new JnVector3d();
    public JnVector3d getPlaneNormal() { return new JnVector3d(planeNormal_.x, planeNormal_.y, planeNormal_.z); }
    /**
     * The normal is stored normalized, as the constructor does.
     */
    public void setPlaneNormal(JnVector3d direction)
    {
        if (direction == null) return;
        JnVector3d v = new JnVector3d(planeNormal_.x, planeNormal_.y, planeNormal_.z);
        v.sub(direction);
        // Changes whose squared difference is under 0.001 (length about 0.032) are ignored.
        if (v.lengthSquared() < 0.001) return;
        planeNormal_.set(direction.x, direction.y, direction.z);
        planeNormal_.normalize();
        updateModel();
    }
    // The distance between successive slab locations along the plane normal.
    private double stepSize_ = 1.d;
    private XjVolumeGeometry volume_;
    public double getStepSize() { return stepSize_; }
    public void setStepSize(double step)
    {
        // Only an exact change recomputes. The step divides both boundary distances.
        if (step == stepSize_) return;
        stepSize_ = step;
        updateModel();
    }
    // The point about which the model is most interested. This point lies at value == 0.
    private CPoint refPoint_ = new CPoint((byte) 2);

    /**
     * Rejects null point or normal and a step of 0 or less. The volume may be null, and then the
     * range stays at its default until setVolume.
     */
    public DefaultSlabLocationRangeModel(JnVector3d refPoint, JnVector3d normal, XjVolumeGeometry volume, double stepSize)
    {
        if (refPoint == null || normal == null || stepSize <= 0.d) throw new IllegalArgumentException("invalid individual parameters");
        //
        volume_ = volume;
        refPoint_.set(refPoint.x, refPoint.y, refPoint.z);
        planeNormal_.set(normal.x, normal.y, normal.z);
        planeNormal_.normalize();
        stepSize_ = stepSize;
        //
        updateModel();
    }

    public String toString() { return super.toString() + ", ref=" + refPoint_ + ", norm=" + planeNormal_ + ", step=" + stepSize_; }

    /**
     * A null volume is accepted and leaves the current range unchanged.
     */
    public void setVolume(XjVolumeGeometry volume)
    {
        volume_ = volume;
        updateModel();
    }

    public XjVolumeGeometry getVolume()
    {
        return volume_;
    }
}
