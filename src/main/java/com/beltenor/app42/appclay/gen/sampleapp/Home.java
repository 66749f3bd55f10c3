/*
 * Base tab screen: onCreate shows the view from the overridable createView. By default that view
 * is a label with the runtime class's simple name, so Menu shows Menu.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Home extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = createView();
		// Only isBackground is checked, so once a colour theme sets it false, a drawable left from
		// an earlier image theme is not applied.
		if(AppContext.isBackground)
			view.setBackground(AppContext.drawableBackground);
		setContentView(view);
	}

	protected View createView()
	{
		TextView text = new TextView(this);
		text.setText(getClass().getSimpleName());
		return text;
	}
}
