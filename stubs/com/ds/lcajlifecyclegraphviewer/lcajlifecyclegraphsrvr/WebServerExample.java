// Example that plays the ENOVIA web server's part: it calls the handler for a viewer and prints the graph's XML.
package com.ds.lcajlifecyclegraphviewer.lcajlifecyclegraphsrvr;

import com.dassault_systemes.catjsystem.CATSession;
import com.ds.lcajlifecyclegraphviewer.lcajlifecyclegraphsrvr.controller.LCAJLCycleInstanceHandler;

import java.util.Locale;

public class WebServerExample {

	/**
	 * @param args the current status, then the lifecycle name
	 */
	public static void main(String[] args) {
		String xml = new LCAJLCycleInstanceHandler().execute(new CATSession(Locale.getDefault()), args[0], args[1]);
		if (null == xml) {
			System.err.println("No lifecycle graph for " + args[1]);
			System.exit(1);
		}
		System.out.println(xml);
	}
}
