package com.talvero.meco.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file ("user_info", "last_data_info", ...) with typed reads and
 * writes; each write is committed at once.
 */
public class SPUtil {

	private final SharedPreferences sp;

	public SPUtil(Context context, String name, int mode) {
		sp = context.getSharedPreferences(name, mode);
	}

	public void putValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void putValue(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public void putValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * The value under key as text, whatever type it was stored as, or defValue if absent.
	 */
	public String getValue(String key, String defValue) {
		Object value = sp.getAll().get(key);
		return value == null ? defValue : String.valueOf(value);
	}

	public int getValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public boolean getValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	/** Removes every value of this file. */
	public void clear() {
		sp.edit().clear().commit();
	}
}
