package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.oblarel.newcloudapp.appbywta.R;
import com.oblarel.newcloudapp.utility.Detail;
import com.oblarel.newcloudapp.voice.SpeechActivity;
import com.zf.myzxing.CaptureActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app as its launcher does and follows it from screen to screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;

	@Before
	public void resetAppState() {
		app = RuntimeEnvironment.getApplication();
		// the app keeps these in statics, which outlive one test in Robolectric's class loader
		BaseActivity.isExit = false;
		BaseActivity.hasTask = false;
		Detail.getCache(null).clear();
		SpeechActivity.flag = SpeechActivity.newflag = false;
		CaptureActivity.flag = CaptureActivity.newflag = false;
		AboutActivity.isrefresh = NewAboutActivity.isrefresh = false;
		AboutActivity.isOpenGps = false;
		ShadowProcess.clearKilledProcesses();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	protected static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/** A later launch (the guide slider is for the first one) up to the main screen. */
	protected ActivityController<ZitianNewsActivity> startApp() {
		app.getSharedPreferences("first", 0).edit().putBoolean("isfrist", false).commit();
		Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup();
		return follow(ZitianNewsActivity.class);
	}

	/** Starts the activity that the app asked for last, as the system would. */
	protected <T extends Activity> ActivityController<T> follow(Class<T> type) {
		Intent next = nextActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	protected Intent nextActivity() {
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Taps a row of the screen's side menu (res/xml/topmenu.xml). */
	protected static void pick(Activity screen, int row) {
		ListView menu = screen.findViewById(R.id.right_listview);
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
	}

	protected static AboutActivity tabPage(ZitianNewsActivity main) {
		return (AboutActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	protected static ShadowWebView tabWeb() {
		return shadowOf(AboutActivity.webView);
	}

	/** The tab page's bridge, as its page script sees it (App9vCom). */
	protected static AboutActivity.JavascriptInterface tabBridge() {
		return (AboutActivity.JavascriptInterface) tabWeb().getJavascriptInterface("App9vCom");
	}

	protected static NewAboutActivity.JavascriptInterface singleBridge() {
		return (NewAboutActivity.JavascriptInterface) shadowOf(NewAboutActivity.webView).getJavascriptInterface("App9vCom");
	}

	/** A single page opened from the tab page, as a tapped link opens it. */
	protected ActivityController<NewAboutActivity> openSinglePage(String url) {
		Intent intent = new Intent(app, NewAboutActivity.class).putExtra("weburl", url);
		app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return follow(NewAboutActivity.class);
	}
}
