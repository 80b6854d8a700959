package com.ds.lcajlifecyclegraphviewer.lcajlifecyclegraphsrvr.graph;

import com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes.Node;

import java.awt.Point;
import java.util.Vector;

public class LCAJLifecycleState {

	private String _state;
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
		
		int gatesNum = 0;
		
		if (_gates != null) { 
			gatesNum = _gates.size();
		}
		
		return gatesNum;
	}

	/**
	 * 
	 * @param n
	 * @return LCAJLifecycleGate
	 */
	public LCAJLifecycleGate getNthGate(int n) {
		
		LCAJLifecycleGate retVal = null;
		
		if ((_gates != null) && (_gates.size() > n)) {
			
			retVal = (LCAJLifecycleGate)_gates.elementAt(n);
		}
		
		return retVal;
	}

	/**
	 * 
	 * @return Point the state's grid position
	 */
	public Point getCoordinates() {
		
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
