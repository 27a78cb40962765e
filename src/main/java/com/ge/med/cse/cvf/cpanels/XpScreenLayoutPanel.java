/*
 * Shows one toggle button for each screen layout configured in ScreenLayoutHelper and keeps the
 * selected button in step with the screen's layout. Clicking a button applies its layout to the
 * current screen through setLayout. In the other direction, setScreen and the layout_changed
 * listener read the screen's layout name and select the button whose name matches it, ignoring
 * case. All buttons share one ButtonGroup, so at most one is selected at a time.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.ScreenLayoutHelper;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

public class XpScreenLayoutPanel extends XPcaAutoControlPanel 
{
private final Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
/** A predefined property name */
public static final String LOAD_DATA = "load_data";
private JToggleButton[] layoutBtn = null;




public XpScreenLayoutPanel() 
{
  //create a TransactionLogName for this instance
    TransactionLogName tid = new TransactionLogName("TID=ScreenLayoutPanel");
    logger.log(Level.FINE,"{0} begin, Creating ScreenLayout panel", tid);
    initUI();
   logger.log(Level.FINE,"{0} end, Creating ScreenLayout panel", tid);
}



private void initUI() 
{
    final HashMap<String, XPscreenLayout> layouts = ScreenLayoutHelper.getInstance().getConfiguredLayouts();
   
    setIcon(CvUtils.getIcon("XP_LAYOUT_ICON"));
    setTitle(CvUtils.getResourceBundle().getString("XP_SCREEN_LAYOUT_TITLE")); 
    setOpaque(false);
    setName("screenLayoutPanel");
    setLayout(new GridBagLayout());
    ButtonGroup bg = new ButtonGroup();
    
    // Button order follows the HashMap's key iteration order, which is unspecified, so that order
    // decides each layout's column and which button starts selected.
    String[] names = layouts.keySet().toArray(new String[layouts.size()]);
    layoutBtn = new JToggleButton[names.length];
    for(int i =0;i< names.length;i++)
    {
        // The icon key is built from the trimmed layout name, so a key " ABC " gives XP_ABC_ICON.
        layoutBtn[i] = new JToggleButton(CvUtils.getIcon("XP_" + names[i].trim() + "_ICON")); 
        //the button name is the trimmed key of its layout in the configured layouts
        layoutBtn[i].setName(names[i].trim());
        final String layoutKey = names[i];
        layoutBtn[i].setPreferredSize(new Dimension(60,40));
        layoutBtn[i].setMargin(new Insets(0,0,0,0));
        bg.add(layoutBtn[i]);
        // Each button gets its own column (i + 1) in row 0 with equal weights, anchored to the top
        // with a 20-pixel top inset, so the buttons form one row.
        add(layoutBtn[i], new GridBagConstraints(i + 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,GridBagConstraints.NONE, new Insets(20,0,0,0),0,0));
        layoutBtn[i].addActionListener(new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e) 
                                   {
                                           JToggleButton button = (JToggleButton) e.getSource();
                                           // The lookup uses the untrimmed map key of this button's
                                           // layout, so the layout is always found.
                                           getScreen().setLayout(layouts.get(layoutKey));
                                   }
                });
    }
    
    // Only the toggle state is set here: setSelected fires no action event, so the screen's layout
    // is left unchanged.
    layoutBtn[0].setSelected(true);

} 

public void setScreen(XPscreen screen) 
{
        if (getScreen() != null)
        {
            getScreen().removePropertyChangeListener("layout_changed", vpListener);
        }
        super.setScreen(screen);
        // Removing before adding keeps the listener registered only once when the same screen is
        // set again.
        screen.removePropertyChangeListener("layout_changed", vpListener);
        screen.addPropertyChangeListener("layout_changed", vpListener);
        
        // Only an XPscreenLayout carries a layout string; any other layout leaves the selection as
        // it is.
        if(getScreen().getLayout() instanceof XPscreenLayout)
        {
        XPscreenLayout scrnLayout = (XPscreenLayout)getScreen().getLayout();
        // The first button whose name matches is selected and the search ends; with no match the
        // selection stays as it was.
        String layout =  XPscreenLayout.getLayoutName(scrnLayout.getLayoutString());
               for(int i = 0;i<layoutBtn.length;i++)
                {
                    if(layoutBtn[i].getName().equalsIgnoreCase(layout))
                    {
                        if(!layoutBtn[i].isSelected())
                                {
                                layoutBtn[i].setSelected(true);
                                }
                        return;
                    }
                }
        }
        
}


/**
 * As a field initializer, it exists before the constructor runs and so before any setScreen call
 * registers it. Its search matches the one in setScreen but reads getScreenLayout instead of
 * getLayout.
 */
PropertyChangeListener vpListener = new PropertyChangeListener() 
{
        // Selects the button of the layout the screen changed to.
        public void propertyChange(PropertyChangeEvent evt) 
        {
                if(evt.getPropertyName().equalsIgnoreCase("layout_changed") && getScreen().getScreenLayout() instanceof XPscreenLayout)
                {
                 XPscreenLayout scrnLayout = getScreen().getScreenLayout();
                 String layout = XPscreenLayout.getLayoutName(scrnLayout.getLayoutString());
                        for(int i = 0;i<layoutBtn.length;i++)
                        {
                                if(layoutBtn[i].getName().equalsIgnoreCase(layout))
                                {
                                        if(!layoutBtn[i].isSelected())
                                        {
                                        layoutBtn[i].setSelected(true);
                                        }
                                        return;
                                }
                        }
                }
        }
};


}
