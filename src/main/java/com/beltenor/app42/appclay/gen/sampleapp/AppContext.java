/*
 * Process-wide theme and menu state kept in static fields. It is written while the configuration
 * loads and read by every screen. Values persist across activities and tests until they are
 * overwritten.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.beltenor.app42.appclay.gen.app4475.R;

public class AppContext {

	public static String appName;
	public static boolean isBackground;
	public static String backgroundImage;
	public static Drawable drawableBackground;
	public static boolean keepListView;
	private static int tabTextColor = Color.WHITE;

	public static void setThemeProperties(String color)
	{
		// A value starting with http is treated as an image URL and leaves tabTextColor unchanged;
		// any other value goes to parseColor, which needs a form such as #00FF00.
		isBackground = color.startsWith("http");
		if(isBackground)
			backgroundImage = color;
		else
			tabTextColor = Color.parseColor(color);
	}

	public static void setMenuType(boolean keepListView)
	{
		AppContext.keepListView = keepListView;
	}

	public static int getTabLayout()
	{
		return R.layout.tab_indicator;
	}

	public static int getTabTextColor()
	{
		return tabTextColor;
	}
}
