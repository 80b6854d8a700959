// Stand-in for ENOVIA's LCAJDialogUtils: hands out the logon token of a session.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;

public class LCAJDialogUtils {

	/**
	 * @param session
	 * @return the session's logon token, with its session token and locale
	 */
	public static CATSession getLogonToken(CATSession session) {
		return session;
	}
}
