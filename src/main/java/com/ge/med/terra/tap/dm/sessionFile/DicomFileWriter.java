/*
 * A Swing panel with Choose, Install and Quit buttons, a file list and a status line hands chosen
 * files to a DMSession. main opens a "file" session on the folder in the first argument, passes
 * any further arguments to setFiles and shows the panel in a frame. The Install button calls
 * session.installFiles, then empties the list. setFiles is the single place that updates the files
 * field, the list and the status line together.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMSession;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A small window that installs DICOM files into a session: choose the files, then install
 * them. Start: DicomFileWriter folder [files...]; the folder is opened as a file session and the
 * files given are chosen already.
 */
public class DicomFileWriter extends JPanel
{
    DMSession session;
    /**
     * Starts as an empty array rather than null, so pressing Install before choosing anything
     * installs nothing instead of failing.
     */
    File[] files = new File[0];

    JButton choseFile = new JButton("Choose files...");
    JButton install = new JButton("Install");
    JButton quit = new JButton("Quit");
    JList fileList = new JList();
    JLabel status = new JLabel(" ");

    public DicomFileWriter(DMSession session)
    {
        this.session = session;
        try
        {
            // A failure while building the layout is only printed, leaving a panel that may be
            // partly built.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        setLayout(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout());
        choseFile.addActionListener(new DicomFileWriter_choseFile_actionAdapter(this));
        install.addActionListener(new DicomFileWriter_install_actionAdapter(this));
        quit.addActionListener(new DicomFileWriter_quit_actionAdapter(this));
        buttons.add(choseFile);
        buttons.add(install);
        buttons.add(quit);
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(fileList), BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
    }

    /**
     * Replaces the array, the shown list and the count in the status line in one step, so the
     * three always agree.
     */
    void setFiles(File[] files)
    {
        this.files = files;
        fileList.setListData(files);
        status.setText(files.length + " file(s) chosen");
    }

    void choseFile_actionPerformed(ActionEvent e)
    {
        JFileChooser fc = new JFileChooser();
        fc.setMultiSelectionEnabled(true);
        // Only an approved dialog replaces the choice; cancelling keeps the files already chosen.
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            setFiles(fc.getSelectedFiles());
    }

    /** Copies the chosen files into the session; the status line tells how many it holds. */
    void install_actionPerformed(ActionEvent e)
    {
        try
        {
            session.installFiles(files, false);
            // The message is built before setFiles below, because setFiles resets files.length to
            // zero and overwrites the status text.
            String done = "Installed " + files.length + " file(s); the session holds "
                + session.getComposites().length + " composite(s)";
            // Clearing the choice means a second press of Install does not install the same files
            // again.
            setFiles(new File[0]);
            status.setText(done);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // On failure the chosen files stay in the list, so the install can be tried again.
            status.setText("Install failed: " + ex.getMessage());
        }
    }

    void quit_actionPerformed(ActionEvent e)
    {
        System.exit(0);
    }

    public static void main(String[] args)
    {
        if (args.length == 0)
        {
            System.out.println("usage: DicomFileWriter folder [files...]");
            return;
        }
        DicomFileWriter w = new DicomFileWriter(new DMSession("file", args[0], null));
        // Every argument after the folder becomes a chosen file: args {"/data", "a.dcm"} give an
        // array of one file, a.dcm; with only a folder the array is empty.
        File[] f = new File[args.length - 1];
        for (int i = 0; i < f.length; i++)
            f[i] = new File(args[i + 1]);
        w.setFiles(f);
        JFrame frame = new JFrame("DICOM File Writer: " + args[0]);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(w);
        frame.setSize(500, 300);
        frame.setVisible(true);
    }
}
