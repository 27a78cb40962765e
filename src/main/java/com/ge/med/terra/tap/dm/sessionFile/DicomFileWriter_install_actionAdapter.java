/*
 * Forwards each ActionEvent it receives to install_actionPerformed on the DicomFileWriter given to
 * its constructor.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DicomFileWriter_install_actionAdapter
    implements ActionListener {
    DicomFileWriter adaptee;

    DicomFileWriter_install_actionAdapter(DicomFileWriter adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.install_actionPerformed(e);
    }
}
