/*
 * A vertical paging slider kept in step with a FramePositioningCapable's frame index. The slider
 * runs from 1 to the frame count and its value is the count minus the index, so the top of the
 * slider is frame 0. Moving the slider sets the port's frame, and "FrameIndex" events from the
 * port move the slider. While a "Cine" property is true the control is disabled. A one-shot 100 ms
 * timer calls actionPerformed to re-sync the slider and refresh its UI.
 */
package com.ge.med.cse.cvf.ui;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpSeriesDisplayer;
import com.ge.med.terra.xpv.onport.XPopPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XpOnportPagingSlider extends XPopPanel
implements ActionListener{
    public static  final String NO_SKIP_MODE = "NO_SKIP_MODE";
    public static  final String SCROLL_VALUE = "SCROLL_VALUE";
	public FramePositioningCapable port;
	/**
	 * Tracks enablement separately so fire can skip the superclass call while disabled.
	 */
	boolean enabled = true;
    Timer adjustScrollBar = new Timer(100,this);
    JSlider frameCtl = new JSlider();

    public XpOnportPagingSlider(){
        super();
        setName("XP_POP_SLIDER");
        try{
            jbInit();
        }catch(Exception e){e.printStackTrace();}
        adjustScrollBar.setRepeats(false);
		
		setStayOnMouseEnter(true);
    }
    
    private void jbInit() throws Exception{
        this.setLayout(new BorderLayout());
        frameCtl.setName("XP_Slider");
        frameCtl.setOrientation(JSlider.VERTICAL);
        frameCtl.setOpaque(false);
        this.add(frameCtl,BorderLayout.CENTER);
        setPreferredSize(new Dimension(30,300));
        setMinimumSize(new Dimension(20,150));
        setOpaque(false);

		frameCtl.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				if(e.getSource() == frameCtl){
					updatePort();
				}
			}
		});
    }
    
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		this.enabled = enabled;
	}	

    public void fire(){
		if(enabled)
			super.fire();
    }


	private PropertyChangeListener viewPortListener = new PropertyChangeListener(){
		public void propertyChange(PropertyChangeEvent evt){
			// The port listener receives every property change and reacts only to "FrameIndex".
			if (evt.getPropertyName() == "FrameIndex")
				updateSlider();
		}
	};
    /**
     * Only a FramePositioningCapable becomes the port, but the Cine lookup runs for any Capable
     * passed in.
     */
    public void setCapable(Capable capable){
        if(capable instanceof FramePositioningCapable){
            port =(FramePositioningCapable) capable;
			updateSlider();
			port.addPropertyChangeListener(viewPortListener);
		}
		CineCapable cine = (CineCapable)capable.getCapable("com.ge.med.idc.CineCapable");
		if(cine!= null){	
               cine.addPropertyChangeListener("Cine",new PropertyChangeListener(){
                   public void propertyChange(PropertyChangeEvent evt){
                       // Cine playback true disables the slider, and false re-enables it.
                       setEnabled(!((Boolean) evt.getNewValue()).booleanValue()
                                  );
                   }
               }
                                              );
		}
    }  
 

    public void updateSlider() {
		if(port == null)
			return;
        int n = port.getNumFrames();
        BoundedRangeModel model = frameCtl.getModel();
		// With 10 frames, index 0 gives value 10 (top) and index 9 gives value 1; the range is set
		// to 1..n with extent 0.
		int newSliderValue = (n - port.getFrameIndex());
		frameCtl.getModel().setRangeProperties(newSliderValue,0,1,n,model.getValueIsAdjusting() );
    }
        
    public void updatePort(){
		// This inverts updateSlider's mapping, and the comparison keeps a port-driven slider
		// update from setting the same frame back on the port.
		int id = (port.getNumFrames() - frameCtl.getValue());
		if(id != port.getFrameIndex())
			port.setFrameIndex(id);
    }

	public boolean isSupported(Capable capable){
		// Both interfaces are required.
		if(capable instanceof FramePositioningCapable && capable instanceof XpSeriesDisplayer)
			return true;
		else
			return false;
	}
    public void actionPerformed(ActionEvent e){
        // Runs when the timer fires: it re-reads the frame position, stops the timer and rebuilds
        // the slider's look.
        updateSlider();
        adjustScrollBar.stop();
        frameCtl.updateUI();
    }
}
