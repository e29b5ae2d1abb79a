package com.talvero.meco.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers the screens share: sizes, times, texts from the server, device and app info.
 */
public class MyTools {

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPixels(int dip, Context context) {
		return DisplayUtil.dipToPixels(dip, context.getResources());
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Makes view as high as one nth of the screen's width, e.g. a row of n square cells.
	 */
	public static void setViewHeight(Activity activity, View view, int n) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = getScreenWidth(activity) / n;
		view.setLayoutParams(params);
	}

	/** time (milliseconds since the epoch) in the given SimpleDateFormat pattern. */
	public static String getTimeFormat(String format, long time) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
	}

	/**
	 * True when json holds key with a non-empty value.
	 */
	public static boolean isHaveKeyAndContent(JSONObject json, String key) {
		return json != null && json.containsKey(key) && !TextUtils.isEmpty(json.getString(key));
	}

	/**
	 * This device's id for the server's cookies: a random UUID made on first use and kept in
	 * SP's "setting" file under SP.DEVICE_ID.
	 */
	public static String getUUID(Context context) {
		String id = SP.getSp(context).getString(SP.DEVICE_ID, "");
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			SP.getEdit(context).putString(SP.DEVICE_ID, id).commit();
		}
		return id;
	}

	/**
	 * The first IPv4 address of this device that is not a loopback one, else 127.0.0.1.
	 */
	public static String getLocalIpAddress(Context context) {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionStr(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The first match of the regular expression patternCoder in message (e.g. a validate code
	 * in an SMS), or null.
	 */
	public static String patternCode(String message, String patternCoder) {
		if (TextUtils.isEmpty(message)) {
			return null;
		}
		Matcher matcher = Pattern.compile(patternCoder).matcher(message);
		return matcher.find() ? matcher.group() : null;
	}

	/**
	 * An advert's link as a web address: one without a scheme gets "http://".
	 */
	public static String isUrlOkay(String url) {
		if (url == null) {
			return "";
		}
		url = url.trim();
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return "http://" + url;
	}

	/**
	 * A server text with its HTML special characters (&amp;lt; &amp;gt; &amp;quot; &amp;#39;
	 * &amp;amp;) decoded, ready to be rendered as HTML.
	 */
	public static String getStringDecode(String str) {
		if (str == null) {
			return "";
		}
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&");
	}

	/**
	 * The plain text of a server text: decoded as getStringDecode does, without its HTML tags.
	 */
	public static String getStringHost(String str) {
		return getStringDecode(str).replaceAll("<[^>]*>", "").trim();
	}
}
