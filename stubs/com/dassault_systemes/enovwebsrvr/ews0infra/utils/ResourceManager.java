// Stand-in for the ENOVIA web server's ResourceManager: reads a key of a resource bundle through java.util.ResourceBundle.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceManager {

	/**
	 * @return the key's value in the bundle fileName for the locale (the default locale when null), else defaultValue
	 */
	public static String getStringValue(Locale locale, String fileName, String key, String defaultValue) {
		try {
			return ResourceBundle.getBundle(fileName, (null == locale) ? Locale.getDefault() : locale).getString(key);
		} catch (MissingResourceException mre) {
			return defaultValue;
		}
	}
}
