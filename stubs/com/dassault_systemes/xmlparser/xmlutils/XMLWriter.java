// Stand-in for ENOVIA's XMLWriter: writes a DOM document to a stream as UTF-8 XML through javax.xml.transform.
package com.dassault_systemes.xmlparser.xmlutils;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class XMLWriter {

	private OutputStream _out;

	public XMLWriter(OutputStream out) {
		_out = out;
	}

	public void print(Document document) throws TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(new DOMSource(document), new StreamResult(_out));
	}
}
