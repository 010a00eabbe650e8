/*
 * Robolectric tests that start the app from its launcher activity and check where each start path
 * ends. A normal start reaches ZitianNewsActivity with its tab bar, starts MyService, stores tags
 * in preferences and loads the first tab page. The first ever launch instead broadcasts a
 * home-screen shortcut request and runs through the three-page TopicProductActivity slider. A
 * splash picture cached on external storage holds the splash screen until a real-time wait has
 * passed. ScanTest reuses the PNG bytes.
 */
package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import com.oblarel.newcloudapp.appbywta.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;

public class LaunchTest extends AppTestBase {
	/** A picture of one pixel. */
	static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

	@Test
	public void launchReachesTheMainScreenWithTheTabsAndTheFirstPage() {
		ZitianNewsActivity main = startApp().get();
		assertEquals("First", main.getIntent().getStringExtra("First"));
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("1024,全部", app.getSharedPreferences("igexin", 0).getString("tags", null));
		assertEquals("首页", main.radio_first.getText());
		assertEquals("关于", main.radio_about.getText());
		assertEquals("更多", main.radio_more.getText());
		// Tab ids are the tab label followed by its index, here the first label with index 0.
		assertEquals("首页0", main.getLocalActivityManager().getCurrentId());
		assertNotNull(tabPage(main));
		assertEquals("https://www.example.com/", tabWeb().getLastLoadedUrl());
	}

	@Test
	public void firstLaunchMakesTheShortcutAndShowsTheGuideSlider() {
		Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup();
		// The shortcut request is the first broadcast this launch sends.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals(app.getString(R.string.appname), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

		TopicProductActivity slider = follow(TopicProductActivity.class).get();
		// Each of the three clicks advances the slider; it is still open before every click and
		// finishing only after the third.
		for (int page = 0; page < 3; page++) {
			assertFalse(slider.isFinishing());
			((android.view.ViewGroup) slider.findViewById(android.R.id.content)).getChildAt(0).performClick();
		}
		assertTrue(slider.isFinishing());
		ZitianNewsActivity main = follow(ZitianNewsActivity.class).get();
		assertEquals("init", main.getIntent().getStringExtra("Init"));
		assertEquals("https://www.example.com/", tabWeb().getLastLoadedUrl());

		// the flag is spent: the next launch goes straight on
		Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup();
		assertEquals(ZitianNewsActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void aCachedSplashPictureIsShownForFourSecondsAndBackKillsTheApp() throws Exception {
		// Marks the first launch as done so the slider is skipped and only the splash path is
		// left.
		app.getSharedPreferences("first", 0).edit().putBoolean("isfrist", false).commit();
		File dir = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/wta");
		dir.mkdirs();
		File picture = new File(dir, "splash.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(PNG);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup();
		MainActivity splash = controller.get();
		assertNull(nextActivity());
		controller.pause().resume(); // the user looks elsewhere and comes back
		// A real sleep past the four seconds, taken after a pause and resume, checks that the
		// switch to the main screen still happens.
		Thread.sleep(4500);
		assertEquals(ZitianNewsActivity.class.getName(), nextActivity().getComponent().getClassName());

		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		picture.delete();
	}
}
