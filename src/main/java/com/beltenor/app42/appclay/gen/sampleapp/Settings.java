/*
 * Settings screen whose view is a single switch bound to the update-check preference. The switch
 * starts from Utils.getUpdateStatus, which is true when the preference was never set.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

public class Settings extends Home {

	@Override
	protected View createView()
	{
		Switch update = new Switch(this);
		update.setText("Check for updates");
		update.setChecked(Utils.getUpdateStatus(this));
		update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Each toggle writes the new state under the same key; commit writes
				// synchronously, so a read right after the click sees it.
				PreferenceManager.getDefaultSharedPreferences(Settings.this).edit()
						.putBoolean(Utils.UPDATE_STATUS, checked).commit();
			}
		});
		return update;
	}
}
