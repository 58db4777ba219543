package com.ci.egglinemania;

import android.content.Context;

/**
 * Store links: RateUrl is this app's store page, defaultUrl the store's list of the publisher's
 * games, both made from the package name.
 */
public class Defaultdata {

	public static String RateUrl = "";
	public static String defaultUrl = "";

	public static void store(Context context) {
		String pack = context.getPackageName();
		RateUrl = "market://details?id=" + pack;
		defaultUrl = "market://search?q=pub:" + pack.substring(0, pack.lastIndexOf('.'));
	}
}
