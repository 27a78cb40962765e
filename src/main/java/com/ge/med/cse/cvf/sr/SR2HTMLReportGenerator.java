package com.ge.med.cse.cvf.sr;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.PersonName;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Turns a DICOM Structured Report into an HTML page: the document title, the patient and exam,
 * then the content tree, each container a heading and each other item its concept name and
 * value. The pages are written into a temporary folder that clearSRTempFiles empties.
 */
public class SR2HTMLReportGenerator {

	private SR2HTMLReportGenerator() {
	}

	/**
	 * Writes the HTML page of a structured report.
	 * 
	 * @param sr
	 * the SR document, or an SR series, whose first document is taken
	 * @param dir
	 * the folder of the page, made when missing
	 * @return the page
	 */
	public static File generateHTMLReport(DMObject sr, File dir) throws IOException {
		if (sr.getType().equalsIgnoreCase("series")) {
			sr = sr.getRelated("image")[0];
		}
		DMComposite[] composites = sr.getComposites();
		if (composites.length == 0) {
			throw new IOException("No file for the structured report " + sr);
		}
		tagValue[] tags;
		dicomParser parser = new dicomParser();
		InputStream is = composites[0].getInputStream();
		try {
			parser.setFile(is);
			tags = parser.getTags();
		} finally {
			parser.clearFile();
			is.close();
		}

		dir.mkdirs();
		File page = File.createTempFile("report", ".html", dir);
		Writer out = new OutputStreamWriter(new FileOutputStream(page), "UTF-8");
		try {
			out.write(toHTML(tags));
		} finally {
			out.close();
		}
		return page;
	}

	/**
	 * Deletes the report pages and the folder that holds them. A folder that does not exist is
	 * left as it is.
	 * 
	 * @throws IOException
	 * when a file cannot be deleted
	 */
	public static void clearSRTempFiles(File dir) throws IOException {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				clearSRTempFiles(files[i]);
			} else if (!files[i].delete()) {
				throw new IOException("Cannot delete " + files[i]);
			}
		}
		if (dir.exists() && !dir.delete()) {
			throw new IOException("Cannot delete " + dir);
		}
	}

	/*
	 * The page of the SR data set. The title is the concept name of the root container.
	 */
	static String toHTML(Object[] sr) {
		String title = getConceptName(sr);
		if (title.length() == 0) {
			title = "Structured Report";
		}
		StringBuffer html = new StringBuffer();
		html.append("<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n<title>")
				.append(escape(title)).append("</title>\n</head>\n<body>\n<h1>").append(escape(title))
				.append("</h1>\n<table>\n");
		appendRow(html, "Patient", PersonName.toFormattedString(getText(sr, 0x0010, 0x0010)));
		appendRow(html, "Patient ID", getText(sr, 0x0010, 0x0020));
		appendRow(html, "Birth Date", formatDate(getText(sr, 0x0010, 0x0030)));
		appendRow(html, "Sex", getText(sr, 0x0010, 0x0040));
		appendRow(html, "Exam", getText(sr, 0x0020, 0x0010));
		appendRow(html, "Exam Date", formatDate(getText(sr, 0x0008, 0x0020)));
		appendRow(html, "Exam Description", getText(sr, 0x0008, 0x1030));
		appendRow(html, "Accession Number", getText(sr, 0x0008, 0x0050));
		appendRow(html, "Content Date", formatDate(getText(sr, 0x0008, 0x0023)) + " "
				+ formatTime(getText(sr, 0x0008, 0x0033)));
		appendRow(html, "Completion", getText(sr, 0x0040, 0xA491));
		appendRow(html, "Verification", getText(sr, 0x0040, 0xA493));
		html.append("</table>\n<hr>\n");
		appendContent(html, sr, 1);
		html.append("</body>\n</html>\n");
		return html.toString();
	}

	/*
	 * The items of the content sequence of a container or of another item. A container is a
	 * heading one level below its parent's; the items under any other item are indented.
	 */
	private static void appendContent(StringBuffer html, Object[] parent, int level) {
		Object[] items = getItems(parent, 0x0040, 0xA730);
		for (int i = 0; i < items.length; i++) {
			Object[] item = (Object[]) items[i];
			String type = getText(item, 0x0040, 0xA040);
			String name = escape(getConceptName(item));
			if (type.equals("CONTAINER")) {
				int h = Math.min(level + 1, 6);
				html.append("<h").append(h).append(">").append(name).append("</h").append(h).append(">\n");
				appendContent(html, item, level + 1);
			} else {
				html.append("<p><b>").append(name).append(":</b> ").append(escape(getValue(item, type)))
						.append("</p>\n");
				if (getItems(item, 0x0040, 0xA730).length > 0) {
					html.append("<blockquote>\n");
					appendContent(html, item, level);
					html.append("</blockquote>\n");
				}
			}
		}
	}

	/*
	 * The value of a content item as text, by its value type.
	 */
	private static String getValue(Object[] item, String type) {
		if (type.equals("TEXT")) {
			return getText(item, 0x0040, 0xA160);
		} else if (type.equals("CODE")) {
			return getCodeMeaning(item, 0x0040, 0xA168);
		} else if (type.equals("NUM")) {
			Object[] measured = getItems(item, 0x0040, 0xA300);
			if (measured.length == 0) {
				return "";
			}
			Object[] value = (Object[]) measured[0];
			Object[] units = getItems(value, 0x0040, 0x08EA);
			return (getText(value, 0x0040, 0xA30A) + " "
					+ (units.length > 0 ? getText((Object[]) units[0], 0x0008, 0x0100) : "")).trim();
		} else if (type.equals("DATE")) {
			return formatDate(getText(item, 0x0040, 0xA121));
		} else if (type.equals("TIME")) {
			return formatTime(getText(item, 0x0040, 0xA122));
		} else if (type.equals("DATETIME")) {
			String dt = getText(item, 0x0040, 0xA120);
			return dt.length() > 8 ? formatDate(dt.substring(0, 8)) + " " + formatTime(dt.substring(8)) : formatDate(dt);
		} else if (type.equals("PNAME")) {
			return PersonName.toFormattedString(getText(item, 0x0040, 0xA123));
		} else if (type.equals("UIDREF")) {
			return getText(item, 0x0040, 0xA124);
		} else if (type.equals("IMAGE") || type.equals("COMPOSITE") || type.equals("WAVEFORM")) {
			Object[] refs = getItems(item, 0x0008, 0x1199);
			return refs.length > 0 ? getText((Object[]) refs[0], 0x0008, 0x1155) : "";
		}
		return "(" + type + ")";
	}

	private static String getConceptName(Object[] item) {
		return getCodeMeaning(item, 0x0040, 0xA043);
	}

	/* The code meaning of the first item of a code sequence */
	private static String getCodeMeaning(Object[] item, int group, int element) {
		Object[] codes = getItems(item, group, element);
		return codes.length > 0 ? getText((Object[]) codes[0], 0x0008, 0x0104) : "";
	}

	private static Object getElementValue(Object[] tags, int group, int element) {
		for (int i = 0; i < tags.length; i++) {
			if (((tagValue) tags[i]).is(group, element)) {
				return ((tagValue) tags[i]).value;
			}
		}
		return null;
	}

	/* The items of a sequence, each an Object[] of tagValue; empty when there is none */
	private static Object[] getItems(Object[] tags, int group, int element) {
		Object value = getElementValue(tags, group, element);
		return value instanceof Object[] ? (Object[]) value : new Object[0];
	}

	/*
	 * A value as text, "" when absent. Text the parser's dictionary does not know comes as bytes.
	 */
	private static String getText(Object[] tags, int group, int element) {
		Object value = getElementValue(tags, group, element);
		if (value instanceof byte[]) {
			value = new String((byte[]) value, StandardCharsets.ISO_8859_1);
		}
		return value == null ? "" : value.toString().trim();
	}

	private static void appendRow(StringBuffer html, String label, String value) {
		if (value.trim().length() > 0) {
			html.append("<tr><td><b>").append(label).append(":</b></td><td>").append(escape(value.trim()))
					.append("</td></tr>\n");
		}
	}

	/* "20240101" gives "Jan 01 2024", as the text pages show dates; other text is kept */
	private static String formatDate(String date) {
		try {
			SimpleDateFormat dicom = new SimpleDateFormat("yyyyMMdd");
			dicom.setLenient(false);
			return new SimpleDateFormat("MMM dd yyyy").format(dicom.parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/* "143005.25" gives "14:30:05" */
	private static String formatTime(String time) {
		if (time.length() < 4) {
			return time;
		}
		return time.substring(0, 2) + ":" + time.substring(2, 4)
				+ (time.length() >= 6 ? ":" + time.substring(4, 6) : "");
	}

	private static String escape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else if (c == '&') {
				sb.append("&amp;");
			} else if (c == '"') {
				sb.append("&quot;");
			} else if (c == '\n') {
				sb.append("<br>");
			} else if (c != '\r') {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
