// Stand-in for ENOVIA's ENOVAppCommandFactory: creates the commands that the stand-in ENOVIA server serves.
package com.dassault_systemes.vpm.infrastructure;

public class ENOVAppCommandFactory {

	/**
	 * @param commandName only EDL_GetLifecycleInstance is served
	 * @param sessionToken
	 * @return the command, to be given its parameters and executed
	 */
	public static ENOVIAppCommand createCommand(String commandName, String sessionToken) {
		if (!"EDL_GetLifecycleInstance".equals(commandName)) {
			throw new IllegalArgumentException("Unknown command: " + commandName);
		}
		return new ENOVIAppCommand();
	}
}
