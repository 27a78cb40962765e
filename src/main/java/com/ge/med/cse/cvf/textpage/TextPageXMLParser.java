package com.ge.med.cse.cvf.textpage;

import com.ge.med.terra.tap.dm.DMTag;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a text page template. The header lists the sections shown side by side above the table;
 * each section, and the table, is a ui block of elements:
 * <pre>
 * &lt;textpage&gt;
 *   &lt;header&gt;&lt;section name="Patient"/&gt; ...&lt;/header&gt;
 *   &lt;ui name="Patient"&gt;
 *     &lt;element name="TP_PATIENT_NAME" tag="0x0010,0x0010" modality="CT,MR,PT" mandatory="true"/&gt;
 *     &lt;element name="TP_TILT" formatter="com.ge.med.cse.cvf.formatter.TiltFormatter" modality="CT"/&gt;
 *     &lt;element name="TP_SCAN" modality="CT"&gt; elements shown on one line &lt;/element&gt;
 *   &lt;/ui&gt;
 *   &lt;ui name="Table"&gt; the columns &lt;/ui&gt;
 * &lt;/textpage&gt;
 * </pre>
 * name is a resource bundle key; modality lists the modalities the element is shown for; an
 * element without formatter shows the value of its tag; mandatory="false", the default, leaves
 * the line out while its value is empty.
 */
public class TextPageXMLParser {

	private Document document;

	/**
	 * @param strXmlPath
	 * the template, a class path resource or else a file
	 */
	public TextPageXMLParser(String strXmlPath) throws ParserConfigurationException, SAXException,
	IOException {
		InputStream is = TextPageXMLParser.class.getResourceAsStream(strXmlPath);
		if (is == null) {
			is = new FileInputStream(strXmlPath);
		}
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		} finally {
			is.close();
		}
	}

	/**
	 * @return the names of the header sections, in template order
	 */
	public String[] getHeaderContent() {
		Vector<String> sections = new Vector<String>();
		NodeList headers = document.getElementsByTagName("header");
		for (int i = 0; i < headers.getLength(); i++) {
			Vector<Element> children = getChildElements((Element) headers.item(i), "section");
			for (int j = 0; j < children.size(); j++) {
				sections.add(children.get(j).getAttribute("name"));
			}
		}
		return sections.toArray(new String[sections.size()]);
	}

	/**
	 * @param strTagName
	 * the tag of the block, "ui"
	 * @param strBlockName
	 * the name of the block: a header section, "Table" or "ROITable"
	 * @return the block's elements in template order, new objects on every call; empty when the
	 * template has no such block
	 */
	public UiElement[] getUiElementDetails(String strTagName, String strBlockName) {
		Vector<UiElement> elements = new Vector<UiElement>();
		NodeList blocks = document.getElementsByTagName(strTagName);
		for (int i = 0; i < blocks.getLength(); i++) {
			Element block = (Element) blocks.item(i);
			if (block.getAttribute("name").equals(strBlockName)) {
				Vector<Element> children = getChildElements(block, "element");
				for (int j = 0; j < children.size(); j++) {
					elements.add(createUiElement(children.get(j)));
				}
			}
		}
		return elements.toArray(new UiElement[elements.size()]);
	}

	private UiElement createUiElement(Element xml) {
		String tag = getAttribute(xml, "tag");
		String modality = getAttribute(xml, "modality");
		UiElement element = new UiElement(xml.getAttribute("name"), getAttribute(xml, "formatter"),
				getAttribute(xml, "mandatory"), tag == null ? null : DMTag.parseTagString(tag),
				modality == null ? null : modality.replaceAll("\\s", "").split(","));
		Vector<Element> children = getChildElements(xml, "element");
		for (int i = 0; i < children.size(); i++) {
			element.getUiElements().add(createUiElement(children.get(i)));
		}
		return element;
	}

	/* The attribute's value, or null when it is absent or empty */
	private static String getAttribute(Element xml, String name) {
		String value = xml.getAttribute(name).trim();
		return value.length() > 0 ? value : null;
	}

	private static Vector<Element> getChildElements(Element parent, String name) {
		Vector<Element> children = new Vector<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				children.add((Element) n);
			}
		}
		return children;
	}
}
