package com.ge.med.terra.jami.remote.session;

import java.io.Serializable;

/**
 * What a render server tells of one of its images: its file and size.
 */
public class WSImageInfo implements Serializable {

    private String filePath = null;
    private int width = 0;
    private int height = 0;

    public WSImageInfo(String filePath, int width, int height) {
	this.filePath = filePath;
	this.width = width;
	this.height = height;
    }

    public String getFilePath() {
	return filePath;
    }

    public int getWidth() {
	return width;
    }

    public int getHeight() {
	return height;
    }
}
