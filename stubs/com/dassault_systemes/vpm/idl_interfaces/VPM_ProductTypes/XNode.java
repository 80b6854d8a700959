// Stand-in for ENOVIA's VPM_ProductTypes.XNode: a named node holding the nodes under it.
package com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes;

public class XNode {

	public String Name;
	public String Type;
	public Node[] Nodes;

	public XNode(String name, String type, Node[] nodes) {
		Name = name;
		Type = type;
		Nodes = nodes;
	}
}
