/*
 * Builds a lifecycle graph of states and gates from a tree of product nodes and lays the states
 * out on a grid. The constructor walks the root's children in order. It makes a state for each
 * "LifecycleState" node and attaches each "LifecycleGate" node to the state read just before it,
 * as well as to the graph's own gate list. doLayout is meant to run after construction: it puts
 * the first state at column 0 and spreads the states reached through gates over later columns, one
 * row per state. Index and name lookups all read the shared _states list.
 */
package com.ds.lcajlifecyclegraphviewer.lcajlifecyclegraphsrvr.graph;

import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes.Node;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes.XNode;

import java.awt.Point;
import java.util.Vector;

public class LCAJLifecycleGraph {

	private static final String TRACE_NAME = "LCAJLifecycleGraphViewer.LCAJLifecycleGraphSrvr.LCAJLifecycleGraph";

	private String _name;
	private String _type;
	private Vector _states;
	private Vector _gates;
	
	/**
	 * Grid width and height; they stay zero until doLayout sets them.
	 */
	private int _colNum;
	private int _rowNum;
	
	/**
	 * Constructor 
	 * @param rootNode
	 */
	public LCAJLifecycleGraph(XNode rootNode) {
		
		_states = new Vector();
		_gates = new Vector();
		
		_colNum = 0;
		_rowNum = 0;
		
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCAJLifecycleGraph::LCAJLifecycleGraph()");
		
		try {
		
			LCAJLifecycleState currentState = null;
			LCAJLifecycleGate currentGate = null;
			
			// A missing root or child array leaves the graph empty and unnamed.
			if ((null == rootNode) || (null == rootNode.Nodes)) {
				
				trace.println("LCAJLifecycleGraph rootNode is null");
				
			} else {
				
				_name = rootNode.Name;
				
				// Iterate through the child nodes of the root node
				int nbChildren = rootNode.Nodes.length;
				for (int i = 0 ; i < nbChildren; i++) {
							
					Node inner = rootNode.Nodes[i];
					
					if (null != inner) {
						
						String innerType = inner.Type;
						
						if (innerType == null) {
							
							trace.println("LCAJLifecycleGraph nodeType is null");
							
						} else if (innerType.equals("LifecycleState")) {
							
							trace.println("Processing a LCAJLifecycleState.");
							currentState = new LCAJLifecycleState(inner, this);
							
							addState(currentState);
								
						} else if (innerType.equals("LifecycleGate")) {
							
							trace.println("Processing a LCAJLifecycleGate.");
							
							currentGate = new LCAJLifecycleGate(inner, this);
							
							// a gate belongs to the last state read before it
							currentState.addGate(currentGate);
							
							// The gate is kept both on its state, which doLayout follows, and in
							// the graph's own list.
							addGate(currentGate);
															
						} else {
							
							trace.println("LCAJLifecycleGraph Unknown node type received: " + innerType);				
						}
					}
				}
			}
		} catch (RuntimeException re) {
			
			// A runtime failure while reading stops the walk, but states and gates read before it
			// stay in the graph.
			re.printStackTrace();
			
		} finally {

			trace.endMethod();			
		}
	}

	/**
	 * Assigns grid coordinates to the states, one column per step away from the first state.
	 */
	public void doLayout() {
		
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCAJLifecycleGraph::doLayout()");
		
		int colNum = 0;
		int rowNum = 0;
		
		LCAJLifecycleState currentState = null;
		LCAJLifecycleState nextState = null;
		
		Vector placedStates = new Vector();
		Point p = null;
		
		currentState = getNthState(0);
		
		// Sanity check
		if (null != currentState) {
		
			p = new Point(0,0);			
			currentState.setCoordinates(p);		
			
			colNum = 0;
			
			placedStates.addElement(currentState);
			// _rowNum starts at one for the first column's single state and later grows to the row
			// count of the tallest column.
			_rowNum = 1;
			
			
			// loop until all states have been added to placedStates ...
			while (placedStates.size() < getStatesNum()) {
							
				int colCounter = 0;
				colNum++;
				
				rowNum = 0;
				
				// The count is fixed before scanning, so states placed in this round are only
				// followed in the next round. Each state therefore lands one column right of the
				// state that first reached it.
				int placedNum = placedStates.size();
		
				for (int i = 0 ; i < placedNum ; i++) {
					
					LCAJLifecycleState state = (LCAJLifecycleState)placedStates.elementAt(i);
					int col = colNum;
					
					for (int j = 0 ; ((null != state) && (j < state.getGatesNum()))  ; j++) {
		
						LCAJLifecycleGate gate = state.getNthGate(j);
						
						if (null != gate) {
							
							nextState = getStateByName(gate.getNextState());
							// Gates read in the constructor are already listed, so this only adds
							// a gate found on a state but missing from the graph list; a gate
							// leading back to its own state is never added here.
							if ((nextState != state) && !_gates.contains(gate)) {
							
								this.addGate(gate);
								
							}
							
							// if the next state has already been processed then don't
							// do anything.
							if ((null != nextState) && (!placedStates.contains(nextState))) {
								col = colNum;
								
								// Set nextState's coordinates and add it to placedStates
								nextState.setCoordinates(new Point(col, rowNum));
								// For states A, B, C where A has gates to B and then C, round one
								// puts B at (1,0) and C at (1,1), so rowNum ends at 2, _rowNum
								// becomes 2, and _colNum ends as 2.
								placedStates.addElement(nextState);
								
								rowNum++;
								colCounter++;	
								
							}
						}
					}
				}
				
				if (_rowNum < rowNum) {
					_rowNum = rowNum;
				}
				
				// if no state has been added to placedStates during the last loop
				// we have to find the first missing state and add it to placedStates
				if (colCounter == 0) {
					
					int statesNumber = getStatesNum();
					
					for (int k = 0; k<statesNumber; k++) {
		
						LCAJLifecycleState tempState = getNthState(k);
						
						if ((null != tempState) && !(placedStates.contains(tempState))) {
							
							// rowNum is still zero here, so the fallback state starts a fresh
							// column at its top row; every later round scans it with the other
							// placed states and follows its gates.
							p = new Point(colNum, rowNum);
							tempState.setCoordinates(p);
							placedStates.addElement(tempState);							
							break;
						}
					}
				}
			}			
		}
		
		// Columns are counted from zero, so the width is the last column plus one.
		_colNum = colNum + 1;
			
		trace.endMethod();

	}
				
	/**
	 * 
	 * @return int
	 */
	public int getStatesNum() {
		
		int statesNum = 0;
		
		if (_states != null) { 
			statesNum = _states.size();
		}
		
		return statesNum;
	}

	/**
	 * 
	 * @param n
	 * @return LCAJLifecycleState
	 */
	public LCAJLifecycleState getNthState(int n) {
		
		LCAJLifecycleState retVal = null;
		
		// An index at or past the end yields null instead of throwing.
		if ((_states != null) && (_states.size() > n)) {
			
			retVal = (LCAJLifecycleState)_states.elementAt(n);
		}
		
		return retVal;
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
	 * @param state
	 */
	public void addState(LCAJLifecycleState state) {
		
		_states.addElement(state);
	}

	/**
	 * 
	 * @param gate
	 */
	public void addGate(LCAJLifecycleGate gate) {
		
		_gates.addElement(gate);
	}
	
	/**
	 * Scans states in read order and returns the first whose getState() equals name, or null when
	 * none matches, including when name is null.
	 */
	public LCAJLifecycleState getStateByName(String name) {
		
		LCAJLifecycleState state = null;
		LCAJLifecycleState currentState = null;
		
		for (int i = 0 ; (_states != null) && (_states.size() > i) ; i++) {
			currentState = (LCAJLifecycleState)_states.elementAt(i);			

			if (currentState.getState().equals(name)) {
				
				state = currentState;	
				break;				
			}
		}
		
		return state;
	}
}
