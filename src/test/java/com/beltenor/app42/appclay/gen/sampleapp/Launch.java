/*
 * Test helpers that launch SampleAppActivity under Robolectric and then act on it the way a user
 * would: waiting out the loading dialog, clicking dialog buttons by their text, opening each tab's
 * content activity and collecting LinkdinService callbacks as text lines. Background work runs on
 * real threads while main-looper tasks only run when drained. Every wait therefore sleeps briefly
 * and then idles the looper until the expected state appears. The two tests print instead of
 * asserting; they read the button to press and the LinkedIn credentials from system properties.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.beltenor.app42.appclay.gen.app4475.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The start: opens the app as the launcher does and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * Positive, then negative: the only dialog buttons that press and app look at.
	 */
	static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};

	static void idle() throws InterruptedException
	{
		// Gives background threads time to post their results before the tasks queued on the main
		// looper are run.
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SampleAppActivity start() throws InterruptedException
	{
		// Counting the dialogs shown before launch makes index loading point at the first dialog
		// this launch opens. The loop waits, with no time limit, until that dialog closes. If the
		// launch shows no dialog, get throws IndexOutOfBoundsException.
		int loading = ShadowDialog.getShownDialogs().size();
		SampleAppActivity activity = Robolectric.setupActivity(SampleAppActivity.class);
		while(ShadowDialog.getShownDialogs().get(loading).isShowing())
			idle();
		return activity;
	}

	static void press(String button) throws InterruptedException
	{
		// Buttons are matched by their visible text, so a label that neither button has clicks
		// nothing but still idles.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		for(int which : BUTTONS)
			if(alert.getButton(which).getText().toString().equals(button))
				alert.getButton(which).performClick();
		idle();
	}

	static TabHost.TabSpec tab(SampleAppActivity activity, String label)
	{
		// Tabs are found by tag, made of tab plus the label (for example tabHome); the result is
		// null when the activity built no such tab.
		return shadowOf(activity.getTabHost()).getSpecByTag("tab" + label);
	}

	static TextView screen(TabHost.TabSpec tab) throws ClassNotFoundException
	{
		// Tab content is an Intent naming the activity class; asSubclass throws ClassCastException
		// unless that class extends Home.
		Intent intent = shadowOf(tab).getContentAsIntent();
		Class<? extends Home> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Home.class);
		// setup runs create, start and resume, so Home.onCreate has set the content view; its
		// first child is the view from createView, and the Switch from Settings is also a
		// TextView.
		ViewGroup content = Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content);
		return (TextView) content.getChildAt(0);
	}

	static List<String> statuses(String token, String secret) throws InterruptedException
	{
		final List<String> lines = new ArrayList<String>();
		// Either callback adds at least one line, which ends the wait loop below; if neither
		// fires, the loop has no limit.
		new LinkdinService().loadLinkdinStatus(token, secret, new LinkdinService.LinkdinServiceListener() {
			public void onStatusList(ArrayList<LinkdinStatusInfo> statusList) {
				for(LinkdinStatusInfo status : statusList)
					lines.add(status.getName() + " | " + status.getPicUrl() + " | " + status.getStatus());
				// The count line comes after the statuses, so an empty list still yields one line.
				lines.add(statusList.size() + " statuses");
			}

			public void onError(String message) {
				lines.add("Error: " + message);
			}
		});
		while(lines.isEmpty())
			idle();
		return lines;
	}

	@Test
	public void app() throws Exception
	{
		SampleAppActivity activity = start();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		if(alert.isShowing()) {
			// A dialog is printed only while it shows; the press property picks the button to
			// click, and without it the run stops with the dialog open.
			System.out.println("Dialog: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage() + " ["
					+ alert.getButton(BUTTONS[0]).getText() + "] [" + alert.getButton(BUTTONS[1]).getText() + "]");
			String button = System.getProperty("press");
			if(button == null)
				return;
			press(button);
			// getNextStartedActivity gives null when no activity was started.
			Intent started = shadowOf(activity).getNextStartedActivity();
			System.out.println("Pressed " + button + (activity.isFinishing() ? ": activity finished" : "")
					+ (started != null ? ": started " + started.getAction() + " " + started.getData() : ""));
		}
		for(String label : new String[] {"Home", "Menu", "Settings"}) {
			TabHost.TabSpec tab = tab(activity, label);
			// A tab that was not built, as after Update, is skipped.
			if(tab == null)
				continue;
			TextView title = shadowOf(tab).getIndicatorAsView().findViewById(R.id.title);
			TextView shown = screen(tab);
			// %08X prints the ARGB colour as eight hex digits, so Color.GREEN shows as FF00FF00;
			// the background note needs the very drawable that AppContext holds.
			System.out.println("Tab " + title.getText() + String.format(" (title #%08X)", title.getCurrentTextColor())
					+ " opens " + shown.getContext().getClass().getSimpleName() + ": \"" + shown.getText() + "\""
					+ (AppContext.isBackground && shown.getBackground() == AppContext.drawableBackground ? ", background image" : ""));
		}
	}

	@Test
	public void linkedin() throws Exception
	{
		// System.getProperty gives null for an unset property, and that null is passed on
		// unchanged.
		for(String line : statuses(System.getProperty("linkedin.token"), System.getProperty("linkedin.secret")))
			System.out.println(line);
	}
}
