/*
 * Hands out the "setting" preferences file and an editor for it, both opened in multi-process
 * mode, plus the key names used in that file for the first-run flag, the device id and the last
 * login email.
 */
package com.talvero.meco.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SP {

	/**
	 * "setting" 中使用的键，USER_Email 用于记录最后一次登录用户的帐号
	 */
	public static final String isFist = "ISFistTime";
	public static final String DEVICE_ID = "DEVICE_ID";
	public static final String USER_Email = "last_email";

	public static SharedPreferences getSp(Context ctx) {
		return ctx.getSharedPreferences("setting",
				Context.MODE_MULTI_PROCESS);
	}

	/**
	 * Each call reopens the file by name and returns a fresh editor, so its changes persist only
	 * after the caller runs commit or apply.
	 */
	public static SharedPreferences.Editor getEdit(Context ctx) {
		return ctx.getSharedPreferences("setting",
				Context.MODE_MULTI_PROCESS).edit();
	}
}
