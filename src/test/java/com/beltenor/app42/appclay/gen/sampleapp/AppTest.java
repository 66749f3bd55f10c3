/*
 * Robolectric tests that drive the app end to end against a local HTTP server started once for the
 * class. startStub points both the configuration URL and the Java HTTP proxy at that server and
 * seeds the temporary folder it serves. Each test writes SampleApp.json through app, launches
 * SampleAppActivity with Launch, and checks dialogs, tab labels, colours and backgrounds.
 * AppContext and Utils keep static values between tests, so each test sets the values it later
 * checks.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.beltenor.app42.appclay.gen.app4475.R;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@ClassRule
	public static TemporaryFolder data = new TemporaryFolder();
	private static String url;

	@BeforeClass
	public static void startStub() throws Exception
	{
		// Port 0 asks the OS for a free port; closing the socket frees it for the server started
		// below.
		ServerSocket socket = new ServerSocket(0);
		String port = "" + socket.getLocalPort();
		socket.close();
		url = "http://localhost:" + port + "/";
		System.setProperty("appclay.url", url);
		// Sending all Java HTTP traffic through a proxy on the same port makes requests for other
		// hosts, such as api.linkedin.com, reach the local server with their full URL.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", port);
		data.newFolder("linkedin");
		// The file token.xml answers requests whose OAuth token is token, as the LinkedIn test
		// uses; icon.png is served as back.png for the background test.
		Files.copy(Paths.get("stubs/data/linkedin/sample-token.xml"), data.getRoot().toPath().resolve("linkedin/token.xml"));
		Files.copy(Paths.get("src/main/res/drawable/icon.png"), data.getRoot().toPath().resolve("back.png"));
		// The server class is loaded by name through reflection because it is in the default
		// package, which cannot be imported; its main returns after starting the server, which
		// keeps serving for the rest of the run.
		Class.forName("StubServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {port, data.getRoot().getPath()});
	}

	private static void write(String file, String text) throws Exception
	{
		Files.write(new File(data.getRoot(), file).toPath(), text.getBytes("UTF-8"));
	}

	private static void app(String color, String appVersion, String generateVersion, String menu) throws Exception
	{
		// Builds lenient JSON with single quotes and unquoted keys, which org.json accepts; menu
		// is appended as is, so it must be empty or start with a comma.
		write("SampleApp.json", "{clayApp:{color:'" + color + "',appURL:'http://example.com/app.apk',appVersion:'" + appVersion
				+ "',adRefreshInterval:'45',generateVersion:'" + generateVersion + "'" + menu + "}}");
	}

	private static String title()
	{
		// Concatenating with an empty string turns a null title into the text null instead of
		// throwing.
		return "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
	}

	@Test
	public void loadsConfigurationAndShowsTabs() throws Exception
	{
		// Zeroed first, so the check below proves that this launch set it from adRefreshInterval
		// 45.
		Utils.refreshTime = 0;
		// With appVersion 1.0 plus a trailing space and generateVersion 1, the launch is expected
		// to end with no dialog showing.
		app("#00FF00", "1.0 ", "1", ",appMenu:{keepListView:true}");
		SampleAppActivity activity = Launch.start();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(45, Utils.refreshTime);
		assertTrue(AppContext.keepListView);
		for(String label : new String[] {"Home", "Menu", "Settings"}) {
			TextView title = shadowOf(Launch.tab(activity, label)).getIndicatorAsView().findViewById(R.id.title);
			assertEquals(label, title.getText().toString());
			// The configured #00FF00 equals Color.GREEN.
			assertEquals(Color.GREEN, title.getCurrentTextColor());
			// Each tab's content must be an activity of the matching class, so the class name of
			// the screen's context equals the label.
			assertEquals(label, Launch.screen(Launch.tab(activity, label)).getContext().getClass().getSimpleName());
		}
	}

	@Test
	public void networkErrorClosesOnOk() throws Exception
	{
		// Without the config file the server answers 404, which the app is expected to report as a
		// network error.
		new File(data.getRoot(), "SampleApp.json").delete();
		SampleAppActivity activity = Launch.start();
		assertEquals("Error!", title());
		assertEquals("Error in Network Connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Launch.press("OK");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eitherVersionPromptsUpdateThatOpensAppUrlOrSkipsToTabs() throws Exception
	{
		app("#FF0000", "2.0", "1", "");
		SampleAppActivity activity = Launch.start();
		// An appVersion of 2.0 is expected to prompt for an update.
		assertEquals("New version is available", title());
		Launch.press("Update");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/app.apk", view.getDataString());
		// After Update no tabs are built.
		assertNull(Launch.tab(activity, "Home"));
		// Set true beforehand so the check below shows that the next launch, whose config has no
		// appMenu, resets it to false.
		AppContext.keepListView = true;
		// A higher generateVersion alone also prompts; Skip then continues to the tabs.
		app("#FF0000", "1.0", "2", "");
		activity = Launch.start();
		assertFalse(AppContext.keepListView);
		Launch.press("Skip");
		assertNotNull(Launch.tab(activity, "Home"));
		// A config with no version fields must reach the tabs with no prompt to dismiss.
		write("SampleApp.json", "{clayApp:{color:'#FF0000',appURL:''}}");
		assertNotNull(Launch.tab(Launch.start(), "Home"));
	}

	@Test
	public void backgroundImageIsShownOrClearedWhenItFails() throws Exception
	{
		// The colour is an http URL, so it is taken as a background image served from back.png.
		app(url + "back.png", "1.0", "1", "");
		SampleAppActivity activity = Launch.start();
		assertTrue(AppContext.isBackground);
		// assertSame requires the screen to use the very drawable stored in AppContext.
		assertSame(AppContext.drawableBackground, Launch.screen(Launch.tab(activity, "Menu")).getBackground());
		// none.png does not exist, so the 404 is expected to reset isBackground and leave screens
		// with no background.
		app(url + "none.png", "1.0", "1", "");
		activity = Launch.start();
		assertFalse(AppContext.isBackground);
		assertNull(Launch.screen(Launch.tab(activity, "Menu")).getBackground());
	}

	@Test
	public void settingsSwitchTurnsTheUpdatePromptOff() throws Exception
	{
		// android.R.id.content is the frame that setContentView fills, so its first child is the
		// Switch that createView returned.
		Switch update = (Switch) ((ViewGroup) Robolectric.setupActivity(Settings.class).findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(update.isChecked());
		// The click turns the switch off and stores false; with updates off, a newer appVersion
		// must not prompt, and the tabs appear at once.
		update.performClick();
		app("#FF0000", "2.0", "1", "");
		assertNotNull(Launch.tab(Launch.start(), "Home"));
	}

	@Test
	public void linkedinStatusesTakeTheCommentOrTheDescription() throws Exception
	{
		// The served token.xml is expected to give two statuses, one taken from a comment and one
		// from a description, followed by the count line that Launch.statuses adds.
		assertEquals(Arrays.asList("Ann Lee | http://localhost:8080/ann.png | Off to the conference.",
				"Bob Ray | http://localhost:8080/bob.png | Notes on mobile apps", "2 statuses"), Launch.statuses("token", "secret"));
		// No unknown.xml exists, so the server replies 401 with [unauthorized], and this text must
		// reach onError inside the exception message.
		assertTrue(Launch.statuses("unknown", "secret").get(0).matches("Error: .*LinkedInApiClientException: \\[unauthorized].*"));
	}
}
