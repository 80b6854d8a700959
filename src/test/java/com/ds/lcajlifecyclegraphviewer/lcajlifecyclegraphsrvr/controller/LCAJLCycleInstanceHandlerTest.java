/*
 * Checks the XML that LCAJLCycleInstanceHandler returns for a current status and a lifecycle name.
 * Each test parses the returned string into a DOM document and flattens each state or transition
 * element into one pipe-joined string, so a single assertion checks a whole element. The expected
 * strings depend on the stored lifecycle data, so changing that data means changing them.
 */
package com.ds.lcajlifecyclegraphviewer.lcajlifecyclegraphsrvr.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dassault_systemes.catjsystem.CATSession;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the handler as the web server does, against the stand-in ENOVIA server's stubs/lifecycles.xml.
 */
public class LCAJLCycleInstanceHandlerTest {

	private static Document execute(String currStatus, String lcName) throws Exception {
		// Each call uses a new session with the default locale. A null result would make getBytes
		// throw, so only lifecycles that exist go through this helper.
		String xml = new LCAJLCycleInstanceHandler().execute(new CATSession(Locale.getDefault()), currStatus, lcName);
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/** The state's id, then its name, x, y and isCurrentStatus properties. */
	private static String state(Element state) {
		// String concatenation turns a missing property into the text "null", so a property that
		// is absent still shows up as a mismatch.
		return state.getAttribute("id") + "|" + property(state, "name") + "|" + property(state, "x") + "|"
				+ property(state, "y") + "|" + property(state, "isCurrentStatus");
	}

	/** The transition's from, to, tooltip, transitionName and id, then its isOutGoing property. */
	private static String transition(Element trans) {
		return trans.getAttribute("from") + "|" + trans.getAttribute("to") + "|" + trans.getAttribute("tooltip") + "|"
				+ trans.getAttribute("transitionName") + "|" + trans.getAttribute("id") + "|" + property(trans, "isOutGoing");
	}

	private static String property(Element elem, String name) {
		// getElementsByTagName searches all descendants in document order, not only direct
		// children, and the first property with a matching name attribute wins.
		NodeList props = elem.getElementsByTagName("property");
		for (int i = 0; i < props.getLength(); i++) {
			Element prop = (Element) props.item(i);
			if (prop.getAttribute("name").equals(name)) {
				return prop.getTextContent();
			}
		}
		// Gives null when no property has that name.
		return null;
	}

	private static Element nth(Document doc, String tag, int n) {
		// item returns null past the last match, so a missing element makes state or transition
		// throw a NullPointerException rather than fail an assertion.
		return (Element) doc.getElementsByTagName(tag).item(n);
	}

	@Test
	public void buildsTheGraphXmlOfALifecycle() throws Exception {
		Document doc = execute("In Review", "Engineering Change");

		assertEquals(5, doc.getElementsByTagName("state").getLength());
		// The x values step by 150 per column: 0, 150, 300, 450. Cancelled shares Released's
		// column at x 450 and sits one row down at y 150. Only the third state is marked current.
		assertEquals("Created|Created|0.0|0.0|no", state(nth(doc, "state", 0)));
		assertEquals("Work in Progress|Work in Progress|150.0|0.0|no", state(nth(doc, "state", 1)));
		assertEquals("Under Review|Under Review|300.0|0.0|yes", state(nth(doc, "state", 2)));
		assertEquals("Released|Released|450.0|0.0|no", state(nth(doc, "state", 3)));
		assertEquals("Cancelled|Cancelled|450.0|150.0|no", state(nth(doc, "state", 4)));

		assertEquals(5, doc.getElementsByTagName("transition").getLength());
		// Each id here is the tooltip followed by the transition's zero-based position, for
		// example Start work plus 0. isOutGoing is yes only for the three transitions that leave
		// Under Review.
		assertEquals("Created|Work in Progress|Start work|Start Work|Start work0|no", transition(nth(doc, "transition", 0)));
		assertEquals("Work in Progress|Under Review|Submit for review|Submit|Submit for review1|no", transition(nth(doc, "transition", 1)));
		assertEquals("Under Review|Work in Progress|Send back|Reject|Send back2|yes", transition(nth(doc, "transition", 2)));
		assertEquals("Under Review|Released|Approve|Approve|Approve3|yes", transition(nth(doc, "transition", 3)));
		assertEquals("Under Review|Cancelled|Cancel|Cancel|Cancel4|yes", transition(nth(doc, "transition", 4)));
	}

	@Test
	public void placesAnUnreachedStateInTheNextColumnAndKeepsASelfGate() throws Exception {
		Document doc = execute("Approved", "Document");

		// Archived takes the third column at x 300.
		assertEquals("Archived|Archived|300.0|0.0|no", state(nth(doc, "state", 2)));
		assertEquals(3, doc.getElementsByTagName("transition").getLength());
		// A gate whose source and target are both Draft is still written out as a transition.
		assertEquals("Draft|Draft|Revise|Revise|Revise0|no", transition(nth(doc, "transition", 0)));
	}

	@Test
	public void givesNullForAnEmptyOrUnknownLifecycleName() {
		CATSession session = new CATSession(Locale.getDefault());

		// Calls the handler directly, because execute would fail while parsing a null result. An
		// empty name and an unknown name both give null.
		assertNull(new LCAJLCycleInstanceHandler().execute(session, "Draft", ""));
		assertNull(new LCAJLCycleInstanceHandler().execute(session, "Draft", "No Such Lifecycle"));
	}
}
