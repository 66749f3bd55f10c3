/*
 * Downloads a URL and decodes it to a Bitmap on the calling thread; any exception, such as a bad
 * URL or an I/O failure, gives null.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

	public ImageLoader(Context context, int stubId)
	{
	}

	public Bitmap getBitmap(String url)
	{
		try(InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		}catch (Exception e) {
			return null;
		}
	}
}
