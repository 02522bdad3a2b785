/*
 * Reads and writes single keys in a java.util.Properties file. Every static call builds a fresh
 * instance that reloads the whole file, so nothing is cached between calls. Each set writes the
 * whole file back with all loaded keys plus the new one. getLong falls back to the caller's
 * default, and getString returns null when the key is absent.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ReadConfig {
	private Properties properties = null;
	private String file = null;
	private boolean loadFailed = false;

	/**
	 * A missing or unreadable file leaves properties empty. A later set then rewrites the file
	 * holding only the new key. A file that fails partway through loading is not rewritten.
	 */
	private ReadConfig(String file) {
		properties = new Properties();
		this.file = file;
		try {
			FileInputStream s = new FileInputStream(file);
			// The flag is raised only after the stream opens, so a missing file leaves it false.
			// If load throws, the flag stays true and setValue refuses to write.
			loadFailed = true;
			properties.load(s);
			loadFailed = false;
			s.close();
		} catch (Exception e) {
			Ln.e(e, "Read File:%s Failed.", file);
		}
	}

	private String getValue(String key) {
		if (properties != null) {
			if (properties.containsKey(key)) {
				return properties.getProperty(key);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns null for an absent key or for a value that isn't a base-10 long, such as "12abc" or
	 * "".
	 */
	private Long getLongValue(String key) {
		String value = getValue(key);
		if (value != null) {
			try {
				return Long.parseLong(value);
			} catch (Exception e) {
				Ln.d("getLongValue ParseLong :%s Failed.", value);
			}
		}
		return null;
	}

	private boolean setValue(String key, String value) {
		if (loadFailed) {
			return false;
		}
		try {
			// Opening the output stream truncates the file; store then writes header comment lines
			// followed by every property.
			FileOutputStream s = new FileOutputStream(file);
			properties.setProperty(key, value);
			properties.store(s, "");
			s.close();
			return true;
		} catch (Exception e) {
			Ln.e(e, "Write File:%s Failed.", file);
			return false;
		}
	}

	/**
	 * If the file holds "count=42", the key "count" gives 42. A missing file, a missing key or an
	 * unparsable value gives back the passed default.
	 */
	public static long getLong(String file, String key, long value) {
		ReadConfig r = new ReadConfig(file);
		Long ret = r.getLongValue(key);
		if (ret != null) {
			value = ret;
		}
		return value;
	}

	public static boolean setLong(String file, String key, long value) {
		ReadConfig r = new ReadConfig(file);
		return r.setValue(key, String.valueOf(value));
	}

	public static String getString(String file, String key) {
		ReadConfig r = new ReadConfig(file);
		return r.getValue(key);
	}

	/**
	 * Returns false when the file was only partly loaded or the write failed.
	 */
	public static boolean setString(String file, String key, String value) {
		ReadConfig r = new ReadConfig(file);
		return r.setValue(key, value);
	}

}
