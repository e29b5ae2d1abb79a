package com.talvero.meco.config;

/**
 * App-wide settings and the few values that screens hand to each other through static fields.
 */
public class Constants {

	/**
	 * The shop server's base URL, ending in "/": the system property "meco.server", read once, or
	 * this machine's port 8686.
	 */
	public static final String ServerURL = System.getProperty("meco.server", "http://127.0.0.1:8686/");

	/** Prefix of the server's image paths (pictures, avatars, backgrounds, uploads). */
	public static final String Meco_ImageLoadURL = ServerURL + "images/";
	/** Prefix of product pictures in lists. */
	public static final String LoadImageURL_l = ServerURL + "images/l/";
	/** Prefix of product pictures on a subject's page. */
	public static final String LoadImageURL_v = ServerURL + "images/v/";
	/** Prefix of the home page's switching pictures. */
	public static final String ImageServer = ServerURL + "images/";

	/** The analytics app key. */
	public static final String umengAPPKey = "meco-analytics-key";

	/** Position of the adverts at the top of the home and community screens. */
	public static final String PositionId = "1";

	/** 1 when the cart has changed and the cart screen must load it again. */
	public static int IS_REFRESH_CART = 0;

	/** The order being paid, its price as displayed and its tag, set before paying. */
	public static String orderId;
	public static String orderPrice;
	public static int ORDER_OR_TAG = 0;
}
