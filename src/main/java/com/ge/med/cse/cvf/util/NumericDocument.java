package com.ge.med.cse.cvf.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field model that takes digits only; text holding anything else is not inserted.
 */
public class NumericDocument extends PlainDocument {

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null)
			return;
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i)))
				return;
		}
		super.insertString(offs, str, a);
	}
}
