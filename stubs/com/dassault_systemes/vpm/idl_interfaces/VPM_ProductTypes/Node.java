// Stand-in for ENOVIA's VPM_ProductTypes.Node: one node that the ENOVIA server sends.
package com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes;

public class Node {

	public String Name;
	public String Type;
	/** For a LifecycleGate node: the name of the state that the gate leads to. */
	public String Value;

	public Node(String name, String type, String value) {
		Name = name;
		Type = type;
		Value = value;
	}
}
