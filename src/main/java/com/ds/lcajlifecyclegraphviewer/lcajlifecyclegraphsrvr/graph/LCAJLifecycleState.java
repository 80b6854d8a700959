package com.ds.lcajlifecyclegraphviewer.lcajlifecyclegraphsrvr.graph;

import com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes.Node;

import java.awt.Point;
import java.util.Vector;

public class LCAJLifecycleState {

	private String _state;
	/**
	 * Raw Vector of LCAJLifecycleGate, kept in the order the gates were added.
	 */
	private Vector _gates;
	private Point _coordinates;
	
	/**
	 * Constructor 
	 * @param node the LifecycleState node
	 * @param graph the graph that holds the state
	 */
	public LCAJLifecycleState(Node node, LCAJLifecycleGraph graph) {
		
		_state = node.Name;
		_gates = new Vector();
	}

	/**
	 * 
	 * @return String the state's name
	 */
	public String getState() {
		
		return _state;
	}

	/**
	 * 
	 * @param gate a gate that leaves this state
	 */
	public void addGate(LCAJLifecycleGate gate) {
		
		_gates.addElement(gate);
	}

	/**
	 * 
	 * @return int
	 */
	public int getGatesNum() {
		
		return _gates.size();
	}

	/**
	 * 
	 * @param n
	 * @return LCAJLifecycleGate, null past the last gate
	 */
	public LCAJLifecycleGate getNthGate(int n) {
		
		// An n at or past the size gives null; a negative n makes elementAt throw
		// ArrayIndexOutOfBoundsException.
		return (_gates.size() > n) ? (LCAJLifecycleGate)_gates.elementAt(n) : null;
	}

	/**
	 * 
	 * @return Point the state's grid position
	 */
	public Point getCoordinates() {
		
		// Null until setCoordinates is called.
		return _coordinates;
	}

	/**
	 * 
	 * @param coordinates
	 */
	public void setCoordinates(Point coordinates) {
		
		_coordinates = coordinates;
	}
}
