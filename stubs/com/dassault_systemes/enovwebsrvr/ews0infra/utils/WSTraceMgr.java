// Stand-in for the ENOVIA web server's WSTraceMgr: starts a method's trace, handed on to java.util.logging.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.util.logging.Logger;

public class WSTraceMgr {

	public static WSTrace startMethod(String traceName, String methodName) {
		WSTrace trace = new WSTrace(Logger.getLogger(traceName), methodName);
		trace.println("start");
		return trace;
	}
}
