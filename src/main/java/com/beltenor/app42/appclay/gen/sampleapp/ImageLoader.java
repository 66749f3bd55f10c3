package com.beltenor.app42.appclay.gen.sampleapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

	private Context context;
	private int stubId;

	public ImageLoader(Context context, int stubId)
	{
		this.context = context;
		this.stubId = stubId;
	}

	public Bitmap getBitmap(String url)
	{
		try(InputStream in = new URL(url).openStream()) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if(bitmap != null)
				return bitmap;
		}catch (Exception e) {
		}
		return stubId == -1 ? null : BitmapFactory.decodeResource(context.getResources(), stubId);
	}
}
