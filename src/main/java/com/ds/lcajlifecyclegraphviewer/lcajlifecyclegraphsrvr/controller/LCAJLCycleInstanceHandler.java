/*
 * Fetches a named lifecycle instance through a server application command, turns it into a
 * laid-out graph, and serialises that graph as a single-line XML string of states and transitions
 * for a viewer. execute stores the current status and lifecycle name in fields and runs the
 * command. On a matching result it builds the graph object and copies each gate's terminal,
 * previous state and next state into parallel arrays through getGatesInfo. It then lays the graph
 * out and calls buildGraphXML, which reads those arrays and the layout coordinates and fills DOM
 * fields that getXmlString prints. Any exception leaves the returned string null.
 */
package com.ds.lcajlifecyclegraphviewer.lcajlifecyclegraphsrvr.controller;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.ResourceManager;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes.Node;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ProductTypes.XNode;
import com.dassault_systemes.vpm.infrastructure.ENOVAppCommandFactory;
import com.dassault_systemes.vpm.infrastructure.ENOVIAppCommand;
import com.dassault_systemes.xmlparser.xmlutils.XMLWriter;
import com.ds.lcajlifecyclegraphviewer.lcajlifecyclegraphsrvr.graph.LCAJLifecycleGraph;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * All per-call data lives in instance fields written by execute and read by the private helpers,
 * so the helpers only work in the order execute calls them.
 */
public class  LCAJLCycleInstanceHandler {

	private static final String TRACE_NAME = "LCAJLifecycleGraphViewer.LCAJLifecycleGraphSrvr.LCAJLCycleInstanceHandler";
	/**
	 * Resource name given to ResourceManager when localised labels for states and transitions are
	 * looked up.
	 */
	private static final String PROP_FILE = "Lifecycle";
	private static final String TAG_SDM = "SDM";
	private static final String TAG_STATE = "state";
	private static final String TAG_ID = "id";
	private static final String TAG_TRANSITION = "transition";
	private static final String TAG_ISLINK = "islink";
	private static final String TAG_FROM = "from";
	private static final String TAG_TO = "to";
	private static final String TAG_PROPERTY = "property";
	private static final String TAG_X = "x";
	private static final String TAG_Y = "y";
	private static final String TAG_NAME = "name";
	private static final String TAG_IS_CURRENT_STATUS = "isCurrentStatus";
	private static final String TAG_IS_OUTGOING = "isOutGoing";
	private static final String TAG_TOOLTIP = "tooltip";
	private static final String TAG_TRANS_NAME = "transitionName";

	/**
	 * The DOM built by buildGraphXML; getXmlString serialises this field, so it must be filled
	 * first.
	 */
	private Document _document;
	private Element  _sdmElem; 
	/**
	 * Per-state DOM nodes, indexed like the graph's states and sized by its state count.
	 */
	private Element[]  _stateElem; 
	private Element[]  _xPropElem; 
	private Element[]  _namePropElem; 
	private Element[]  _yPropElem; 
	private Element[]  _currStatPropElem; 
	/**
	 * Per-transition DOM nodes, indexed like the gate arrays below.
	 */
	private Element[]  _transElem;   
	private Element[]  _isOutGoingPropElemTrans; 
	private Text[]  _xText;
	private Text[]  _nameText;
	private Text[]  _yText;
	private Text[]  _currStatText;
	private Text[]  _isOutGoingTextTrans; 

	private LCAJLifecycleGraph _lifecycleObj;
	private String _currStatus;
	private String _lifecycleName;

	private Vector                 _gates           = new Vector();
	/**
	 * Parallel arrays indexed by gate number: the terminal name, source state and target state of
	 * gate i share index i.
	 */
	private  String[]                _transNames = null;
	private  String[]                _prevState = null;
	private  String[]                _nextState = null;

	/**
	 * Set by getGatesInfo and reused by buildGraphXML as the transition count.
	 */
	private int  _noOfGates;


	public LCAJLCycleInstanceHandler() {
		WSTrace ltrace = WSTraceMgr.startMethod(TRACE_NAME,
				"LCAJLCycleInstanceHandler::LCAJLCycleInstanceHandler()");

		ltrace.endMethod();
	}

	public String execute(	CATSession session, String currStatus, String lcName) 
	{
		WSTrace ltrace = WSTraceMgr.startMethod(TRACE_NAME,"LCAJLCycleInstanceHandler::execute()");

		String xmlString = null;
		ENOVIAppCommand ecmd;
		String lifeCycleIns = "LifecycleGraph";


		try
		{
			XNode[] ret = null, inp = null;
			_currStatus = currStatus;
			_lifecycleName = lcName;

			// With a null or empty name, inp stays null and that null is passed as the command
			// parameter.
			if(null != _lifecycleName && _lifecycleName.length() >0)
			{
				inp = new XNode[1];
				inp[0]= new XNode(_lifecycleName,lifeCycleIns,new Node[0]);  
			}

			String sessionToken = LCAJDialogUtils.getLogonToken(session).getSessionToken();

			ecmd = ENOVAppCommandFactory.createCommand("EDL_GetLifecycleInstance", sessionToken);
			ecmd.setXNodeSeqParameter("Param0", inp);
			ecmd.execute();

			ret = ecmd.getXNodeSeqResult("result");
			// The result is used only when its first node carries the requested name; otherwise no
			// graph is built and null is returned.
			if(ret.length >0 && ret[0] != null && ret[0].Name.equals(_lifecycleName))
			{	
				XNode lifeCycleNode = ret[0];

				_lifecycleObj = new LCAJLifecycleGraph(lifeCycleNode);
				// Gate arrays must be filled before the XML is built, and doLayout must run before
				// it so state coordinates are available.
				getGatesInfo();
				_lifecycleObj.doLayout();
				xmlString = buildGraphXML(session);
			}
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		}


		ltrace.endMethod();

		return xmlString;
	}

	/**
	 * Copies each gate's terminal, previous state and next state into the parallel arrays and sets
	 * the gate count; it does nothing if no graph was built.
	 */
	private void getGatesInfo()
	{
		if(null != _lifecycleObj)
		{
			_noOfGates             = _lifecycleObj.getGatesNum();
			_transNames            = new String[_noOfGates];
			_prevState             = new String[_noOfGates];
			_nextState             = new String[_noOfGates];

			for(int i =0; i < _noOfGates; i++)
			{
				_gates.add(_lifecycleObj.getNthGate(i));
				_transNames[i]    =     _lifecycleObj.getNthGate(i).getTerminal();
				_prevState[i]     =     _lifecycleObj.getNthGate(i).getPrevState();
				_nextState[i]     =     _lifecycleObj.getNthGate(i).getNextState();
			}
		}	
	}


	// This method is used to build the XML for the life cycle graph reference.
	private String buildGraphXML(CATSession session)
	{
		WSTrace ltrace = WSTraceMgr.startMethod(TRACE_NAME,"LCAJLCycleInstanceHandler::buildGraphXML()");

		String xmlString          = null;
		// Reset for every state and transition inside the loops; these values are only initial
		// defaults.
		String isCurrStatusProp   = "no";
		String isOutGoingProp = "no";
		String strText;

		Point   ptLoc = null;

		Locale locale     = null;


		try 
		{
			// With no logon token the locale stays null, and that null is what ResourceManager
			// receives.
			if(LCAJDialogUtils.getLogonToken(session) != null)
			{
				locale     = LCAJDialogUtils.getLogonToken(session).getLocale();
			}

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder        = factory.newDocumentBuilder();

			if(null != builder && null != _lifecycleObj)
			{			
				_document    = builder.newDocument();
				_sdmElem    = _document.createElement(TAG_SDM);
				_document.appendChild(_sdmElem);			

				// The state count sizes every per-state array, so index i refers to the same state
				// throughout the loop.
				int noOfNodes = _lifecycleObj.getStatesNum();

				_stateElem           = new Element[noOfNodes];
				_xPropElem           = new Element[noOfNodes];
				_namePropElem        = new Element[noOfNodes];
				_yPropElem           = new Element[noOfNodes];
				_currStatPropElem    = new Element[noOfNodes];
				_xText               = new   Text[noOfNodes];
				_nameText            = new   Text[noOfNodes];
				_yText               = new   Text[noOfNodes];
				_currStatText        = new   Text[noOfNodes];

				//Loop for creating XML/DOM for Nodes(states)
				String strState, stateValue, placeHolder, removeWhiteSpace;
				for(int i = 0; i < noOfNodes; i++)
				{
					_stateElem[i]    = _document.createElement(TAG_STATE);
					_sdmElem.appendChild(_stateElem[i]);

					strState = _lifecycleObj.getNthState(i).getState();
					removeWhiteSpace = removeWhiteSpaces(strState);
					// The resource key is "Status." plus the state name with whitespace stripped,
					// for example "In Work" gives "Status.InWork"; the raw state name is passed as
					// the fallback value.
					placeHolder = "Status." + removeWhiteSpace;
					stateValue = ResourceManager.getStringValue(locale, PROP_FILE, placeHolder, strState);

					// Case-insensitive match against the status given to execute marks the state
					// the instance is in now.
					if(strState.equalsIgnoreCase(_currStatus))
					{

						isCurrStatusProp = "yes";
					}
					else
					{
						isCurrStatusProp = "no";
					}
					// The id is the localised label; transition from and to attributes are built
					// with the same lookup, so they match these ids.
					_stateElem[i].setAttribute(TAG_ID, stateValue);
					ptLoc     = _lifecycleObj.getNthState(i).getCoordinates();

					// Layout coordinates are scaled by 150, so a state at (2, 1) gets x "300.0"
					// and y "150.0".
					double xDouble = ptLoc.getX() * 150;
					double yDouble = ptLoc.getY() * 150;

					String strX    =  Double.toString(xDouble);
					String strY    =  Double.toString(yDouble);

					// Each state gets property children in this order: isCurrentStatus, x, name,
					// y.
					_currStatPropElem[i]  = _document.createElement(TAG_PROPERTY);
					_stateElem[i].appendChild(_currStatPropElem[i]);
					_currStatPropElem[i].setAttribute(TAG_NAME, TAG_IS_CURRENT_STATUS );
					_currStatText[i]   = _document.createTextNode(isCurrStatusProp);
					_currStatPropElem[i].appendChild(_currStatText[i]);

					_xPropElem[i]  = _document.createElement(TAG_PROPERTY);
					_stateElem[i].appendChild(_xPropElem[i]);
					_xPropElem[i].setAttribute(TAG_NAME, TAG_X );
					_xText[i]   = _document.createTextNode( strX);
					_xPropElem[i].appendChild(_xText[i]);


					_namePropElem[i]  = _document.createElement(TAG_PROPERTY);
					_stateElem[i].appendChild(_namePropElem[i]);
					_namePropElem[i].setAttribute(TAG_NAME, TAG_NAME );
					_nameText[i]   = _document.createTextNode( stateValue);
					_namePropElem[i].appendChild(_nameText[i]);

					_yPropElem[i]  = _document.createElement(TAG_PROPERTY);
					_stateElem[i].appendChild(_yPropElem[i]);
					_yPropElem[i].setAttribute(TAG_NAME, TAG_Y );
					_yText[i]   = _document.createTextNode(strY);
					_yPropElem[i].appendChild(_yText[i]);
				}	


				//Loop for creating XML/DOM for Transitions
				int noOfTransitions = _noOfGates;

				_transElem                 = new Element[noOfTransitions];
				_isOutGoingPropElemTrans   = new Element[noOfTransitions]; 
				_isOutGoingTextTrans       = new   Text[noOfTransitions];

				for(int i = 0; i < noOfTransitions; i++)
				{
					_transElem[i]    = _document.createElement(TAG_TRANSITION);
					_sdmElem.appendChild(_transElem[i]);


					_transElem[i].setAttribute(TAG_ISLINK, "true");

					strText = _transNames[i];

					// Unlike state keys, the transition key is the bare terminal name with
					// whitespace removed, with no "Status." prefix.
					String transPlaceHolder = removeWhiteSpaces(strText);
					String transValue = ResourceManager.getStringValue(locale, PROP_FILE, transPlaceHolder, strText);


					_transElem[i].setAttribute(TAG_TOOLTIP, transValue); 
					// The tooltip holds the localised label and transitionName keeps the raw
					// terminal name.
					_transElem[i].setAttribute(TAG_TRANS_NAME, strText);

					// Appending the index keeps ids distinct when labels repeat, for example a
					// label "Promote" at index 3 gives "Promote3".
					strText = transValue+i;
					_transElem[i].setAttribute(TAG_ID, strText );

					// The source and target go through the same "Status." key lookup as the state
					// ids, so each endpoint names an existing state element.
					strState = _prevState[i];
					removeWhiteSpace = removeWhiteSpaces(strState);
					placeHolder = "Status." + removeWhiteSpace;
					stateValue = ResourceManager.getStringValue(locale, PROP_FILE, placeHolder, strState);
					_transElem[i].setAttribute(TAG_FROM, stateValue);

					strState = _nextState[i];
					removeWhiteSpace = removeWhiteSpaces(strState);
					placeHolder = "Status." + removeWhiteSpace;
					stateValue = ResourceManager.getStringValue(locale, PROP_FILE, placeHolder, strState);
					_transElem[i].setAttribute(TAG_TO, stateValue);

					strText = _prevState[i];

					// Reset for every transition so a previous "yes" does not carry over.
					isOutGoingProp = "no";

					// A transition is outgoing when it leaves the current status, compared
					// case-insensitively.
					if(strText.equalsIgnoreCase(_currStatus))
					{
						isOutGoingProp = "yes";
					}


					_isOutGoingPropElemTrans[i]  = _document.createElement(TAG_PROPERTY);
					_transElem[i].appendChild(_isOutGoingPropElemTrans[i]);
					_isOutGoingPropElemTrans[i].setAttribute(TAG_NAME, TAG_IS_OUTGOING);
					_isOutGoingTextTrans[i]    = _document.createTextNode(isOutGoingProp);
					_isOutGoingPropElemTrans[i].appendChild(_isOutGoingTextTrans[i]);

				}
				xmlString = getXmlString();
			}
		}
		catch (FactoryConfigurationError fce) 
		{
			fce.printStackTrace();
		}
		catch (ParserConfigurationException pce) 
		{
			pce.printStackTrace();		        
		}
		finally
		{
			ltrace.endMethod();
		}		
		return xmlString;
	}



	/**
	 *Method to get xml string for xml document
	 *
	 * @return 		String representing xml
	 */
	private String getXmlString()
	{
		WSTrace ltrace = WSTraceMgr.startMethod(TRACE_NAME,"LCAJLCycleInstanceHandler::getXmlString()");

		String xmlString = null;

		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			XMLWriter  xmlWriter = new XMLWriter(bos);
			xmlWriter.print(_document);
			// The bytes are decoded as UTF-8, and line breaks are turned into spaces so the XML
			// comes back on one line.
			xmlString = bos.toString("UTF8");
			xmlString = xmlString.replace('\n',' ');
			xmlString = xmlString.replace('\r',' ');

		}
		catch ( Exception  e)
		{
			e.printStackTrace(System.out);
		}
		finally
		{
			ltrace.endMethod();
		}
		return xmlString;
	}




	/**
	 * Method to remove white spaces
	 *
	 * @return 		the trimmed string with its white spaces skipped
	 */
	private String removeWhiteSpaces(String inputStr)
	{
		String outputStr = null;
		if (null != inputStr)
		{
			// Trimming first means the last character is never whitespace, so the look-ahead to
			// ch[i+1] inside a whitespace run stays within the array.
			outputStr = inputStr.trim();
			if(null != outputStr)
			{
				char[] ch = outputStr.toCharArray();
				StringBuffer strCopy = new StringBuffer();
				for(int i = 0; null != ch && i < ch.length; i++)
				{
					// Skips a run of whitespace by moving i forward to the first non-whitespace
					// character, which is then appended.
					while(Character.isWhitespace(ch[i]))
					{
						ch[i] = ch[i+1];                        
						i++;
					}
					strCopy.append(ch[i]);
				}
				outputStr = strCopy.toString();
			}		
		}
		return outputStr;
	}

}
