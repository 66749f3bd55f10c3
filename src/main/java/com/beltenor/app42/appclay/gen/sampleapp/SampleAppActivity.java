/*
 * Shows a progress dialog, downloads the app's index JSON in the background, and uses it to set
 * the theme, menu type, ad refresh interval and background image before building the tabs.
 * onCreate reads the name and version strings from resources and starts LoadHomePageImage. Its
 * onPostExecute then shows a network error that closes the activity, offers an update, or calls
 * setlayout. The fields hold the parsed server values that the background step writes and the
 * UI-thread steps read afterwards.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.beltenor.app42.appclay.gen.app4475.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SampleAppActivity extends TabActivity {
   
	private String appUrl;
	private String releaseVersion;
	private String colorString;
	private String currentVersion;
	private String generatedVersion;
	public static String appName;
	private Config config;
	private ProgressDialog Dialog;
	private String appVersion;
	private GlobalVar globalObj;
	private JSONObject jsonObjectForIndexJson;
    private JSONObject jsonObj;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources res = getResources(); 
		Dialog = new ProgressDialog(this);
		// The background request builds its URL from appName, so it must be set before execute is
		// called.
		appName=res.getString(R.string.app_name);
		AppContext.appName=appName;
		appVersion=res.getString(R.string.app_version);
		currentVersion=res.getString(R.string.gen_version);
		config=new Config();
		new LoadHomePageImage(). execute();	    	
     }
	/**
	 * Nothing but the dialogs is shown until this runs, which is after the index data has loaded
	 * and no update is found or the update prompt is skipped.
	 */
	public void setlayout()
	{
		 setContentView(R.layout.main);
		 setTabs();
	}
	
	private void setTabs() 
	{
		addTab("Home", R.drawable.tab_home, Home.class);
		addTab("Menu", R.drawable.tab_menu, Menu.class);
		addTab("Settings", R.drawable.tab_contact, Settings.class);
	}

	private void addTab(String labelId, int drawableId, Class<?> c) 
	{
		TabHost tabHost = getTabHost();
		Intent intent = new Intent(this, c);
		// Each tab's tag is "tab" plus its label, e.g. "tabHome"; the inflated indicator must
		// contain title and icon views.
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
		View tabIndicator = LayoutInflater.from(this).inflate(
				AppContext.getTabLayout(), getTabWidget(), false);
		TextView title = tabIndicator.findViewById(R.id.title);
		title.setText(labelId);
		title.setTextColor(AppContext.getTabTextColor());
		ImageView icon = tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);
		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		tabHost.addTab(spec);

	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	 private class LoadHomePageImage extends AsyncTask<Void, Void,Void> {
			
			@Override
			protected Void doInBackground(Void... unused) {

				try {
					// Any exception in this block is swallowed; if it is thrown before this
					// assignment completes, jsonObjectForIndexJson stays null and onPostExecute
					// shows the network error.
					jsonObjectForIndexJson = Utils
							.getJSONfromURL(config.getBaseURL()+ "deliver/indexJSON?name="+appName);
					jsonObj = null;
				if (jsonObjectForIndexJson == null) {
					Log.d("hello", "there is no data in json");
				} else {
					
					try{
						// Keys are read in order, so a missing or bad key leaves that field and
						// every later one unset, while the theme, index data and menu steps below
						// still run.
						jsonObj=jsonObjectForIndexJson.getJSONObject("clayApp");
						colorString=jsonObj.getString("color");
						appUrl=jsonObj.getString("appURL");
						releaseVersion=jsonObj.getString("appVersion");
						// A non-numeric interval stops reading like a missing key.
						Utils.refreshTime=Long.parseLong(jsonObj.getString("adRefreshInterval"));
						generatedVersion=jsonObj.getString("generateVersion");
					}catch (JSONException | NumberFormatException e) {
						e.printStackTrace();
					}
					
					// The cast needs the application object to be a GlobalVar. jsonObj is still
					// null here if "clayApp" was missing.
					globalObj = (GlobalVar) getApplicationContext();
					globalObj.setThemeOfApp(colorString);
					AppContext.setThemeProperties(colorString);
					globalObj.setIndexJsonDataOfApp(jsonObj);
					setMenuType();
					loadBackGroundImage();
				}
			} catch (Exception e) {}
				return null;
			}
			
			/**
			 * A missing "appMenu" object, a missing "keepListView" flag or a null jsonObj all
			 * select the non-list menu.
			 */
			private void setMenuType()
			{
				try{
					JSONObject object= jsonObj.getJSONObject("appMenu");
					boolean keepListView= object.getBoolean("keepListView");
					if(keepListView)
						AppContext.setMenuType(true);
					else
						AppContext.setMenuType(false);
				}catch (Exception e) {
					AppContext.setMenuType(false);
				}
			}
			/**
			 * Runs only when AppContext already flags a background. A null bitmap or a load error
			 * clears that flag; otherwise the bitmap is stored in AppContext as a drawable.
			 */
			private void loadBackGroundImage()
		    {
		    	if(AppContext.isBackground)
				{
		    		try{
		    		ImageLoader imageloader  = new ImageLoader(SampleAppActivity.this, -1);
		    		Bitmap back = imageloader.getBitmap(AppContext.backgroundImage);
		    		if(back==null)
		    			AppContext.isBackground=false;
		    		else
		    			AppContext.drawableBackground=new BitmapDrawable(back);
		    		}catch (Exception e) {
		    			AppContext.isBackground=false;
					}
				}
		    }
			
			 protected void onProgressUpdate(Void... unused)
		  	   {
		  		   if(Dialog.isShowing())
		  		   Dialog.dismiss();
		  	   }
			  /**
			   * Runs on the UI thread after doInBackground returns. A null index response shows a
			   * non-cancelable error whose OK button finishes the activity.
			   */
			  protected void onPostExecute(Void unused) {
				   Dialog.dismiss();
				   if(jsonObjectForIndexJson==null)
				   {
					   AlertDialog.Builder alt_bld = new AlertDialog.Builder(SampleAppActivity.this);
						alt_bld.setMessage("Error in Network Connection!").setCancelable(
								false).setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) 
									{
										SampleAppActivity.this.finish();
									}
								});
						AlertDialog alert = alt_bld.create();
						alert.setTitle("Error!");
						alert.setIcon(R.drawable.icon);
						alert.show();
				   }else 
				   {                                     
				       if(isUpdateAvailable())
				    	   createUpdateDialog();
				       else
				    	   setlayout();
					   
				   }
		      }
			  
			  /**
			   * Only checked when Utils.getUpdateStatus allows it. Any mismatch counts as an
			   * update, even if the server value is older, e.g. resource "1.2" against server "1.1".
			   */
			  private boolean isUpdateAvailable()
			  {
				  if(Utils.getUpdateStatus(SampleAppActivity.this))
				  {
					  // The release version is compared first; the generated version is compared
					  // only if the release matches or is null. E.g. appVersion "2.0" and release
					  // " 2.0 " match after trim, so the generated version decides.
					  if(releaseVersion!=null && !appVersion.equals(releaseVersion.trim()))
					   return true;
					  else if(generatedVersion!=null && !currentVersion.equals(generatedVersion.trim()))
					   return true;
				  }
				  return false;
			  }
			  
			  /**
			   * Update opens appUrl in a viewer without building the tabs; Skip builds the normal
			   * layout.
			   */
			  public void createUpdateDialog()
		  		{
		  			AlertDialog.Builder alertbox=new AlertDialog.Builder(SampleAppActivity.this);
		  			alertbox.setTitle("New version is available");
		  			alertbox.setIcon(R.drawable.icon);
		  			alertbox.setPositiveButton("Update",new DialogInterface.OnClickListener() {
		  			public void onClick(DialogInterface arg0, int arg1) {
		  				  Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(appUrl));
			              startActivity(viewIntent);
		  			}
		  		});
		  			alertbox.setNegativeButton("Skip",new DialogInterface.OnClickListener() {
		  			public void onClick(DialogInterface arg0, int arg1) {
		  				  setlayout();
		  			}
		  		});
		  		alertbox.show();
		  		}
			  
			  @Override
		      protected void onPreExecute() {
		   
		              Dialog.setMessage("Loading Data.....");
		              Dialog.show();
		      }
	}
}
