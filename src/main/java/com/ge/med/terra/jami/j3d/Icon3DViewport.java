package com.ge.med.terra.jami.j3d;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.vr.vr;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 *  A small 3D viewport panel backed by a T3DComponent.
 */
public class Icon3DViewport extends JPanel implements com.ge.med.idc.T3DCapable, com.ge.med.idc.T3DRenderStyleCapable
{
    /**
     * Backing component that every viewer call delegates to.
     */
    private T3DComponent ic = new T3DComponent();

    public Icon3DViewport()
    {
        setLayout( new com.ge.med.terra.jami.XpStackLayout());
        // This works before add because field initializers have already created ic.
        setRenderStyle("VOLUME");
        add(ic);
        ic.setIre(false);
        // The component must supply VrCapable, otherwise the next line throws
        // NullPointerException.
        VrCapable vrc = (VrCapable)ic.getCapable( "com.ge.med.terra.jami.capable.VrCapable");
        vrc.setRayTracer(new vr.RaySplitColorLut_i());
        // Sample mouse:
        DefaultT3DMouseController rmc = new DefaultT3DMouseController();
        ic.addMouseListener(rmc);
        ic.addMouseMotionListener(rmc);
        ic.addMouseWheelListener(rmc);
        rmc.setTarget(ic);
    }

    /**
     * Installs the result of clone() rather than the passed model itself.
     */
    public void loadVolumeModelClone(J3DVolumeModel j3dvm)
    {
        J3DVolumeModel clonevm = (J3DVolumeModel)j3dvm.clone();
        ic.setVolumeModel(clonevm);
    }

    public T3DComponent getT3DComponent()
    {
        return ic;
    }

   /**
    * The previous segmentation is cleared first so regions do not accumulate. Without VrCapable
    * this does nothing.
    */
   public void setViewRegion(final byte[] bgrid)
    {
        VrCapable vrc = (VrCapable)ic.getCapable( VrCapable.class.getCanonicalName() );
        if( vrc != null )
        {      
            vrc.clearSegmentation();
            vrc.applySegmentation( bgrid );
        }
    }

    /**
     * origin and dims give a voxel region. The eye keeps its current offset from the look point
     * but moves to follow the region centre.
     */
    public void setView( int origin[], int dims[] )
    {
        final J3DVolumeModel vm = (J3DVolumeModel)ic.getVolumeModel();
        if( vm != null )
        {
            double [] up = ic.getUp(null);
            double [] lp = ic.getLookPoint(null);
            double [] ep = ic.getEyePoint(null);
                    
            double [] view = new double[3];
            // The offset must be taken before ep is overwritten below.
            JnVector3d.sub(ep, lp, view);//difference is view vector, lookpoint to camera

            // Halving rounds down, e.g. 255 gives 127.
            int cx = origin[0]+(dims[0]>>1); // center x
            int cy = origin[1]+(dims[1]>>1);
            int cz = origin[2]+(dims[2]>>1);

            com.ge.med.terra.jami.CPoint center = new com.ge.med.terra.jami.CPoint(cx,cy,cz, (byte) 5);

            com.ge.med.terra.jami.CPoint lpres = new com.ge.med.terra.jami.CPoint((byte) 2);
            com.ge.med.terra.jami.CTransform t = ic.getTransform((byte) 5, (byte) 2);
            
            t.transform(center, lpres);
            // Writes the new eye point into ep in place.
            JnVector3d.add(lpres.generateArray(), view, ep);//move up camera to calculate eye point.
            

            com.ge.med.terra.jami.CPoint dims_p = new com.ge.med.terra.jami.CPoint(dims[0],dims[1],dims[2], (byte) 5);
            com.ge.med.terra.jami.CPoint raspt0 = new com.ge.med.terra.jami.CPoint((byte) 2);
            
            t.transform(dims_p, raspt0);

            // View height is the distance from the volume's RAS origin to the point that dims
            // itself maps to.
            double height = JnVector3d.distance(raspt0.generateArray(), vm.xj_vol.getRASOfOrigin(null));
            ic.setViewHeight(height);
            ic.setCamera(ep, lpres.generateArray(), up);
            repaint();
        }
    }

    public void setCamera( double [] eyepoint, double [] lookpoint, double [] up )
    {
        ic.setCamera( eyepoint, lookpoint, up );
    }

    /// EYE POINT - The point where the viewer is.
    public double [] getEyePoint(double [] eye_pt)
    {
        return ic.getEyePoint(eye_pt);
    }

    /// LOOK POINT - The point that the viewer is looking at.
    public double [] getLookPoint(double [] look_pt)
    {
        return ic.getLookPoint(look_pt);
    }

    /// UP - the up vector for the viewer. This may be whatever is appropriate to the given viewer.
    public double [] getUp(double [] up_v)
    {
        return ic.getUp(up_v);
    }

    /// VIEW HEIGHT - The height of the view that the viewer "sees".
    public double getViewHeight()
    {
        return ic.getViewHeight();
    }

    /// VOLUME MODEL - the data model of the volume data that the viewer is viewing.
    public void setVolumeModel(com.ge.med.idc.XjVolumeModel vm)
    {
        ic.setVolumeModel(vm);
    }

    public com.ge.med.idc.XjVolumeModel getVolumeModel()
    {
        return ic.getVolumeModel();
    }

    /// WORLD BOUNDS
    public void getWorldBounds(double [] ulc, double [] xside, double [] yside, double [] zside)
    {
        ic.getWorldBounds(ulc, xside, yside, zside);
    }

    /// ASPECT RATIO - Width / Height
    public void setAspectRatio(double aspect)
    {
        ic.setAspectRatio(aspect);
    }

    /// EYE POINT	The point where the viewer is.
    public void setEyePoint(double [] point)
    {
        ic.setEyePoint(point);
    }

    /// LOOK POINT	The point that the viewer is looking at.
    public void setLookPoint(double [] point)
    {
        ic.setLookPoint(point);
    }
    public void setPerspective( boolean b )
    {
        ic.setPerspective(b);
    }

    public void setRenderStyle( String style )
    {
        ic.setRenderStyle(style);
    }

    /// UP	the up vector for the viewer. This may be whatever is appropriate to the given viewer.
    public void setUp(double [] up)
    {
        ic.setUp(up);
    }
    /// VIEW CLIP	this consists of three values: left, right and bottom. The viewport is further clipped so the view is limited to what is being seen by the on screen viewer. These values represent distances by which the view should be further clipped. Left & Right should be equal but are left separate for flexibility
    public double [] getViewClip(double [] view_clip)
    {
        return ic.getViewClip(view_clip);
    }

    public void setViewClip(double [] clipOffsets)
    {
        ic.setViewClip(clipOffsets);
    }

    /// VIEW HEIGHT	The height of the view that the viewer "sees".
    public void setViewHeight(double height)
    {
         ic.setViewHeight(height);
    }


    /// PERSPECTIVE	true = this viewer displays with perspective, false = this viewer does not display with perspective.
    public boolean isPerspective()
    {
        return ic.isPerspective();
    }
    /// ASPECT RATIO	(Width / Height) of the on-screen display of this viewer such that zScale = 1:1 appears as an undistorted square.
    public double getAspectRatio()
    {
        return ic.getAspectRatio();
    }
    public String getRenderStyle()
    {
        return ic.getRenderStyle();
    }

    public String[] getSupportedRenderStyles()
    {
        return ic.getSupportedRenderStyles();
    }
    /**
     * Returns this viewport when it implements the named interface, otherwise the backing
     * component's answer. An unknown class name falls through to the component, and null means
     * neither supports it.
     */
    public com.ge.med.idc.Capable getCapable( String capableIFName )
    {
        com.ge.med.idc.Capable c = null;
          try
          {
              java.lang.Class cap = this.getClass();
              java.lang.Class cl = Class.forName(capableIFName);
              if ((cl != null) &&  ((cl.isAssignableFrom(cap)) && (cl.isInstance(this))))
                  c = this;
          }
          catch(ClassNotFoundException ex)
          {
          }

          if (c == null && ic != null)//try our backing viewer component.
              c = ic.getCapable(capableIFName);
          return c;
    }

    public boolean isAutoRepaint()
    {
        return ic.isAutoRepaint();
    }

    public void setAutoRepaint( boolean autoRepaint )
    {
        ic.setAutoRepaint( autoRepaint );
    }

    /**
     * args[0] is required and the first related series is loaded. ic0 shows the whole clone, ic1
     * the masked upper half.
     */
    public static void main(String[] args) {

        final int DIM = 256;
        JFrame jf = new JFrame("Icon3DViewport");
        JPanel iconpanel = new JPanel();
        Icon3DViewport ic0 = new Icon3DViewport();
        Icon3DViewport ic1 = new Icon3DViewport();
        ic0.setPreferredSize( new Dimension(DIM,DIM));
        ic1.setPreferredSize( new Dimension(DIM,DIM));
        iconpanel.setLayout( new BorderLayout() );

        com.ge.med.terra.tap.dm.DMSession dms = new com.ge.med.terra.tap.dm.DMSession(new String[]{"file",args[0]});
        com.ge.med.terra.tap.dm.DMObject dmo[] = dms.getRelated("series");
        com.ge.med.idc.XjVolume vol = com.ge.med.terra.tap.dm.DMVolume.buildVolume("DMObjectVolume", new Object[]{dmo[0]});
        J3DVolumeModel j3dvm = new J3DVolumeModel(vol);
        j3dvm.init();

        byte[] seg0 = new byte[j3dvm.vr_context.getBingrid().length];//split view
        byte[] seg1 = new byte[j3dvm.vr_context.getBingrid().length];//split view
        java.util.Arrays.fill(seg0, 0, seg0.length>>1, (byte)0xff);
        // Marks the second half of the bin grid for ic1.
        java.util.Arrays.fill(seg1, seg1.length>>1, seg1.length, (byte)0xff);
        ic0.loadVolumeModelClone(j3dvm);
        ic1.loadVolumeModelClone(j3dvm);
        ic1.setViewRegion(seg1);
        // Upper half in z, e.g. dz=200 gives z origin 100 and depth 100.
        int[] origin = new int[]{0,0,j3dvm.j_vol.dz>>1};
        int[] dims = new int[]{j3dvm.j_vol.dx,j3dvm.j_vol.dy,j3dvm.j_vol.dz>>1};
        ic1.setView( origin, dims );
        iconpanel.add( ic0, BorderLayout.CENTER);
        iconpanel.add( ic1, BorderLayout.EAST);
        jf.setContentPane(iconpanel);
        jf.setDefaultCloseOperation( javax.swing.JFrame.EXIT_ON_CLOSE );
        jf.pack();
        jf.setVisible(true);
    }

}
