/*
 * Integer codes for the render styles, one per field, each distinct. Interface fields are
 * implicitly final, so these are fixed constants, and any class implementing the interface can use
 * them unqualified.
 */
package com.ge.med.terra.jami.j3d;

/**
 * This implements defs for rendering styles
 */
public interface T3DRenderEngineDefs
{
  //
  // Reformat group
  //
  public static int T3D_REFORMAT        = 0;
  public static int T3D_REFORMAT_NN     = 1;
  public static int T3D_THICK_MIP       = 2;
  public static int T3D_THICK_MINIP     = 3;  
  public static int T3D_THICK_AVG       = 4;  
  public static int T3D_FULLBODY_MIP    = 5;
  public static int T3D_FULLBODY_MINIP  = 6;
  public static int T3D_FULLBODY_AVG    = 7;
  public static int T3D_VOLUME_RENDERING= 8;
  /**
   * The TC variant has code 9, after the volume-rendering code, not beside the reformat codes 0
   * and 1, so the reformat styles cannot be found as one run of consecutive codes.
   */
  public static int T3D_REFORMAT_TC     = 9;
  public static int T3D_FUSED_REFORMAT  = 10;
  public static int T3D_MAJOR_AXIS_MIP  = 11;
  public static int T3D_MAJOR_AXIS_MINIP= 12;
  public static int T3D_MAJOR_AXIS_AVERAGE= 13;
  public static int T3D_CURVED_REFORMAT = 14;
  public static int T3D_LUMEN_REFORMAT  = 15;
  public static int T3D_MULTIVOLUME_REFORMAT  = 16;
  public static int T3D_MULTIVOLUME_MIP       = 17;
  public static int T3D_MULTIVOLUME_MINIP     = 18;
  public static int T3D_MULTIVOLUME_AVG       = 19;
  /**
   * The GSI codes start at 21, and no style here has the code 20.
   */
  public static int T3D_GSI_REFORMAT    = 21;
  public static int T3D_GSI_MIP         = 22;
  public static int T3D_GSI_MINIP       = 23;
  public static int T3D_GSI_AVG         = 24;
  
  /**
   * At 25, this is the highest code in the set.
   */
  public static int T3D_NO_RENDER 		= 25;
	
}
