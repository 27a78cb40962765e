/*
 * Forwards each ActionEvent it receives to choseFile_actionPerformed on the DicomFileWriter given
 * to its constructor.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DicomFileWriter_choseFile_actionAdapter
    implements ActionListener {
    DicomFileWriter adaptee;

    DicomFileWriter_choseFile_actionAdapter(DicomFileWriter adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.choseFile_actionPerformed(e);
    }
}
