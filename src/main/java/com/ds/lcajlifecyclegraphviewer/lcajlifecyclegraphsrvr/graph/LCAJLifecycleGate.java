package com.ds.lcajlifecyclegraphviewer.lcajlifecyclegraphsrvr.graph;

import com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes.Node;

/**
 * A transition between two states: the node's Name names it and its Value names the target state.
 */
public class LCAJLifecycleGate {

	private String _terminal;
	private String _prevState;
	private String _nextState;
	
	/**
	 * Constructor 
	 * @param node the LifecycleGate node, whose Value names the state it leads to
	 * @param graph the graph being built: its last state is the one the gate leaves
	 */
	public LCAJLifecycleGate(Node node, LCAJLifecycleGraph graph) {
		
		_terminal = node.Name;
		_nextState = node.Value;
		// Takes the state most recently added to the graph as the source, so the graph must
		// already hold at least one state and each gate node must follow its state's node.
		_prevState = graph.getNthState(graph.getStatesNum() - 1).getState();
	}

	/**
	 * 
	 * @return String the transition's name
	 */
	public String getTerminal() {
		
		return _terminal;
	}

	/**
	 * 
	 * @return String the name of the state the gate leaves
	 */
	public String getPrevState() {
		
		return _prevState;
	}

	/**
	 * 
	 * @return String the name of the state the gate leads to
	 */
	public String getNextState() {
		
		return _nextState;
	}
}
