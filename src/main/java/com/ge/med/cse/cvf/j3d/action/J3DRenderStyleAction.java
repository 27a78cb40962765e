package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.idc.T3DRenderStyleCapable;

import java.awt.event.ActionEvent;

/**
 * 3D Viewport action for setting the 3D rendering algorithm.
 * 
 * <p>ACTION_NAME: J3DRenderStyleAction </p>
 * <p/>
 * This class contains a method which sets the
 * render style for a given J3D Scene Graph
 * 
 * <p/>The render style is taken from the action command. The short names
 * defined in this class are mapped to render style names of
 * com.ge.med.idc.T3DRenderStyleCapable; any other command is passed on as is.
 * 
 */

public class J3DRenderStyleAction extends BaseAction {

  public static final String MIP = "MIP";

  public static final String MINIP = "MINIP";

  public static final String AVERAGE = "AVERAGE";

  public static final String FBMIP = "3DMIP";

  public static final String FBMINIP = "3DMINIP";

  public static final String VR = "VR";

  /*
   * (non-Javadoc)
   *
   * @see com.ge.med.cse.cvf.base.BaseAction#getName()
   */
  @Override
  protected String getName() {
    return "J3DRenderStyleAction";
  }

  /*
   * (non-Javadoc)
   *
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    String renderStyle = null;
    // The action command must not be null here. Short names map to full render style names; for
    // example, "3DMIP" becomes "FULLBODY_MIP".
    if (e.getActionCommand().equals(AVERAGE)) {
      renderStyle = "MAJOR_AXIS_AVERAGE";
    }
    else if (e.getActionCommand().equals(MIP)) {
      renderStyle = "MAJOR_AXIS_MIP";
    }
    else if (e.getActionCommand().equals(MINIP)) {
      renderStyle = "MAJOR_AXIS_MINIP";
    }
    else if (e.getActionCommand().equals(FBMIP)) {
      renderStyle = "FULLBODY_MIP";
    }
    else if (e.getActionCommand().equals(FBMINIP)) {
      renderStyle = "FULLBODY_MINIP";
    }
    else if (e.getActionCommand().equals(VR)) {
      renderStyle = "VOLUME";
    }
    else {
      // Unknown commands pass through unchanged, so full style names also work as commands.
      renderStyle = e.getActionCommand();
    }

    // Without a capable, or when it offers no render style capable, the action does nothing.
    if (renderStyle != null
        && getCapable() != null) {

      T3DRenderStyleCapable rsc = (T3DRenderStyleCapable) getCapable().getCapable(
          T3DRenderStyleCapable.class.getName());
      
      if (rsc != null) {
        rsc.setRenderStyle(renderStyle);
        rsc.repaint();
      }
      
    }
  }
}
