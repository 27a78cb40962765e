package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.util.dicom.dicomParser;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;

/**
 * The parser and pixel reading shared by the files of a pesi folder.
 */
public abstract class PesiCompositeBase implements DMiComposite
	{
	/**
	 * Shared by every composite: each call sets the file, reads, then clears it.
	 */
	protected static dicomParser parser = new dicomParser();

	public BufferedImage[] getPixelData(DMTag[] tags)
		{
		synchronized (parser)
			{
			try
				{
				parser.setFile(getFilePath());
				}
			catch (FileNotFoundException ex)
				{
				throw new DMException("Error parsing: " + getFilePath(), ex);
				}
			try
				{
				return dicomImageGen.getImages(parser, tags);
				}
			finally
				{
				parser.clearFile();
				}
			}
		}
	}
