// Stand-in for the ENOVIA web server's WSTrace: one method's trace, logged at a fine level.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.util.logging.Logger;

public class WSTrace {

	private Logger _logger;
	private String _methodName;

	WSTrace(Logger logger, String methodName) {
		_logger = logger;
		_methodName = methodName;
	}

	public void println(String message) {
		_logger.fine(_methodName + ": " + message);
	}

	public void endMethod() {
		println("end");
	}
}
