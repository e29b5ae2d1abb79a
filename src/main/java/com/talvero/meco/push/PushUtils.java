package com.talvero.meco.push;

import android.content.Context;

import com.talvero.meco.util.SPUtil;

/**
 * The user's push settings and the device's push registration.
 */
public class PushUtils {

	private static SPUtil lastData(Context context) {
		return new SPUtil(context, "last_data_info", Context.MODE_MULTI_PROCESS);
	}

	/**
	 * True while the user accepts pushes: the "accept_voice" switch of the settings screen, on
	 * unless turned off.
	 */
	public static boolean getUserIsCancel(Context context) {
		return lastData(context).getValue("accept_voice", true);
	}

	/**
	 * Records which member this device (its Wi-Fi MAC) receives pushes for. The push service
	 * itself is a stand-in here, so the relation is kept on the device.
	 */
	public static void saveMemberPushRelation(Context context, String memberId, String mac) {
		SPUtil sp = lastData(context);
		sp.putValue("push_member_id", memberId);
		sp.putValue("push_mac", mac);
	}
}
