/*
 * Application subclass that holds the theme string and the index JSON passed to its two setters.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import android.app.Application;

import org.json.JSONObject;

public class GlobalVar extends Application {

	private String themeOfApp;
	private JSONObject indexJsonDataOfApp;

	public void setThemeOfApp(String themeOfApp)
	{
		this.themeOfApp = themeOfApp;
	}

	public void setIndexJsonDataOfApp(JSONObject indexJsonDataOfApp)
	{
		this.indexJsonDataOfApp = indexJsonDataOfApp;
	}
}
