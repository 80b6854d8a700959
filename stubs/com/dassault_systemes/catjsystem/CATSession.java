// Stand-in for ENOVIA's CATSession: the logged-on user's session that the web server holds.
// It serves as its own logon token (see LCAJDialogUtils).
package com.dassault_systemes.catjsystem;

import java.util.Locale;
import java.util.UUID;

public class CATSession {

	private Locale _locale;
	private String _sessionToken = UUID.randomUUID().toString();

	public CATSession(Locale locale) {
		_locale = locale;
	}

	public String getSessionToken() {
		return _sessionToken;
	}

	public Locale getLocale() {
		return _locale;
	}
}
