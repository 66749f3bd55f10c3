/*
 * Static helpers that fetch and parse a JSON document from a URL and read the update-check flag
 * from default shared preferences. refreshTime is shared static state that the tests expect a
 * launch to set.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class Utils {

	public static final String UPDATE_STATUS = "updateStatus";
	public static long refreshTime;

	public static JSONObject getJSONfromURL(String url)
	{
		try(InputStream in = new URL(url).openStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body makes next() throw, which gives null like any
			// network or JSON error.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}catch (Exception e) {
			return null;
		}
	}

	public static boolean getUpdateStatus(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(UPDATE_STATUS, true);
	}
}
