/*
 * Moves the selected port back by one page of frames, where a page is rows times columns for a
 * RowColCapable positioner and one frame otherwise. With series binding on, paging before the
 * first frame hands the request to an owned XpPreviousSeriesAction instead, unless ports are
 * linked. setCapable sets the binding from the display preference and follows later
 * "Series_binding" events.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class XpPageUpAction extends BaseAction {
	private static final TransactionLogName pageUpTID = new TransactionLogName("XpPageUpKeyAction");
	private static final long serialVersionUID = 1L;
        private boolean _seriesBinding = false;
        /**
         * Created the first time binding is turned on and kept afterwards; only _seriesBinding
         * decides whether it is used.
         */
        private XpPreviousSeriesAction psa = null;

	protected String getName() {
		return "XpPageUpAction";
	}


        public void setSeriesBinding(boolean seriesBinding){
            _seriesBinding = seriesBinding;
            if(psa == null && _seriesBinding){
                psa = new XpPreviousSeriesAction();
                // The helper shares this action's capable, so it acts on the same screen.
                psa.setCapable(getCapable());
            }
        }

        /**
         * The listener leaves the previous capable and is removed before being added to the new
         * one so it is registered once; cap is dereferenced, so null fails.
         */
        public void setCapable(Capable cap) {
            Capable old = getCapable();
            if(old != null)
                old.removePropertyChangeListener("Series_binding", bindingListener);
            super.setCapable(cap);
            if(psa != null)
                psa.setCapable(cap);
            // series binding follows the display preference and its changes on the screen
            setSeriesBinding(XPDisplayPrefsUtils.getSeriesBindingStatus());
            cap.removePropertyChangeListener("Series_binding", bindingListener);
            cap.addPropertyChangeListener("Series_binding", bindingListener);
        }

        private PropertyChangeListener bindingListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The event's new value is cast to Boolean; a null value throws on booleanValue.
                setSeriesBinding(((Boolean) evt.getNewValue()).booleanValue());
            }
        };


	public void actionPerformed(ActionEvent e) {
		if (getCapable() != null) {

                        FramePositioningCapable fpc = (FramePositioningCapable) getCapable().getCapable(FramePositioningCapable.class.getName());
			if (fpc != null)
			{
				int imgsPerPage = 1;
				if (fpc instanceof RowColCapable)
				{
					imgsPerPage = ((RowColCapable)fpc).getRows() * ((RowColCapable)fpc).getCols();
				}
				// Example: frame 2 in a 2x2 layout gives -2; with binding off it is clamped to 0.
				int index = fpc.getFrameIndex() - imgsPerPage;
                                if (index < 0 && _seriesBinding && psa != null)
                                {
                                    XpLinkPortCapable lpc = (XpLinkPortCapable)getCapable().getCapable(XpLinkPortCapable.class.getName());
                                    // With ports linked nothing happens, not even a move to the
                                    // first frame.
                                    if(lpc == null || !lpc.getPortsLinked())
					psa.actionPerformed(e);
                                }else
				{
                                    index  = (index < 0) ? 0 : index;
                                    fpc.setFrameIndex(index);
                                    fpc.repaint();
				}
			}
		}
	}
}
