package com.ge.med.cse.apps.cdviewer;

import java.io.File;

/**
 * The files MediaViewer writes while it runs.
 */
public class RedirectedStream {

	/** The folder of the HTML pages made from structured reports; emptied when the program ends. */
	public static final String SR_TMP_DIR = System.getProperty("java.io.tmpdir") + File.separator + "MediaViewerSR";

	private RedirectedStream() {
	}
}
