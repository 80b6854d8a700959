// Stand-in for the ENOVIA server's EDL_GetLifecycleInstance command: answers from the lifecycles stored in stubs/lifecycles.xml.
package com.dassault_systemes.vpm.infrastructure;

import com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes.Node;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes.XNode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ENOVIAppCommand {

	private static final String LIFECYCLES_FILE = "stubs/lifecycles.xml";

	private Map _parameters = new HashMap();
	private Map _results = new HashMap();

	public void setXNodeSeqParameter(String name, XNode[] value) {
		_parameters.put(name, value);
	}

	/**
	 * Puts under "result" the stored lifecycle named as the XNode "Param0": an array of that one XNode, else an empty array.
	 */
	public void execute() throws Exception {
		XNode[] result = new XNode[0];
		XNode[] param = (XNode[]) _parameters.get("Param0");

		if ((null != param) && (param.length > 0) && (null != param[0])) {
			NodeList lifecycles = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(LIFECYCLES_FILE)).getElementsByTagName("XNode");

			for (int i = 0; i < lifecycles.getLength(); i++) {
				Element lifecycle = (Element) lifecycles.item(i);

				if (lifecycle.getAttribute("Name").equals(param[0].Name)) {
					NodeList children = lifecycle.getElementsByTagName("Node");
					Node[] nodes = new Node[children.getLength()];

					for (int j = 0; j < nodes.length; j++) {
						Element child = (Element) children.item(j);
						nodes[j] = new Node(child.getAttribute("Name"), child.getAttribute("Type"), child.getAttribute("Value"));
					}
					result = new XNode[] { new XNode(lifecycle.getAttribute("Name"), lifecycle.getAttribute("Type"), nodes) };
					break;
				}
			}
		}
		_results.put("result", result);
	}

	public XNode[] getXNodeSeqResult(String name) {
		return (XNode[]) _results.get(name);
	}
}
