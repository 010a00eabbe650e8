/*
 * Tests the main tab screen, ZitianNewsActivity: switching tabs and the overflow panel behind the
 * more button, and the back-key chain from web history to the first tab to exit. It also covers
 * unread badges set from the page through PopUp and restored on the next start, the cache expiry
 * check in getcache, and the version check handled by GetVersionTask. app_version and low_version
 * are static, so the version tests save app_version first and restore both in a finally block.
 */
package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.oblarel.newcloudapp.appbywta.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainScreenTest extends AppTestBase {

	private static boolean back(ZitianNewsActivity main) {
		// Returns whatever onKeyDown returns; the tests only look at its side effects.
		return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void tabsSwitchPagesAndTheOverflowSlotHoldsTheRest() {
		ZitianNewsActivity main = startApp().get();
		main.radio_news.performClick();
		// The second tab's id is its label with index 1.
		assertEquals("新闻1", main.getLocalActivityManager().getCurrentId());
		assertEquals("https://www.example.com/news", tabWeb().getLastLoadedUrl());

		// seven tabs: four in the bar, "更多" opens the other three
		assertEquals(View.VISIBLE, main.radio_more.getVisibility());
		assertEquals("联系", main.radio_five.getText());
		assertEquals("留言", main.radio_seven.getText());
		// With seven tabs, the eighth and tenth slots stay hidden.
		assertEquals(View.GONE, main.radio_eight.getVisibility());
		assertEquals(View.GONE, main.radio_ten.getVisibility());
		main.radio_more.performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.releative).getVisibility());
		main.radio_six.performClick();
		assertEquals(View.GONE, main.findViewById(R.id.releative).getVisibility());
		// The sixth tab, chosen from the panel, closes the panel and is registered with index 5.
		assertEquals("招聘5", main.getLocalActivityManager().getCurrentId());
		assertEquals("https://www.example.com/jobs", tabWeb().getLastLoadedUrl());
	}

	@Test
	public void backGoesThroughHistoryThenToTheFirstTabThenExitsOnTheSecondPress() {
		ZitianNewsActivity main = startApp().get();
		main.radio_produce.performClick();
		AboutActivity products = tabPage(main);
		tabWeb().setCanGoBack(true);
		// While the web view can go back, back walks its history instead of leaving the tab.
		back(main);
		assertEquals(1, tabWeb().getGoBackInvocations());

		tabWeb().setCanGoBack(false);
		// With no history left, back returns to the first tab and checks its button.
		back(main);
		assertEquals("首页0", main.getLocalActivityManager().getCurrentId());
		assertTrue(main.radio_first.isChecked());

		// On the first tab, the first press only shows the toast; the second ends both the screen
		// and its tab page and kills the process.
		back(main);
		assertEquals("再按一次返回键退出程序！", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		assertTrue(products.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void badgesSetByThePageComeBackOnTheNextMainScreen() {
		ZitianNewsActivity main = startApp().get();
		AboutActivity.JavascriptInterface bridge = tabBridge();
		// The two lists pair up by position: badge index 1 gets count 3 and index 5 gets count 7,
		// shown on the views numbered two and six.
		bridge.PopUp("1,5", "3,7");
		// Badge changes are checked only after the main looper has been run.
		ShadowLooper.idleMainLooper();
		assertEquals("3", ((android.widget.TextView) main.findViewById(R.id.textviewtwo)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.releativetwo).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.releativesix).getVisibility());

		// A count of 0 hides the badge at that index.
		bridge.PopUp("1", "0");
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, main.findViewById(R.id.releativetwo).getVisibility());

		// A fresh main screen shows the count 7 kept for index 5 and no badge for index 1, whose
		// count was set to 0.
		ZitianNewsActivity again = startApp().get();
		assertEquals("7", ((android.widget.TextView) again.findViewById(R.id.textviewsix)).getText().toString());
		assertEquals(View.VISIBLE, again.findViewById(R.id.releativesix).getVisibility());
		assertNotEquals(View.VISIBLE, again.findViewById(R.id.releativetwo).getVisibility());
	}

	@Test
	public void pagesSkipTheCacheWhenTheCacheTimeHasPassed() {
		ZitianNewsActivity main = startApp().get();
		assertTrue("the first start has no cache yet", ZitianNewsActivity.isgetcache);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		android.content.SharedPreferences prefs = main.getSharedPreferences("headbar", Context.MODE_PRIVATE);

		// The stored time uses the same yyyy-MM-dd HH:mm:ss format and lies five minutes back.
		prefs.edit().putString("time", format.format(new Date(System.currentTimeMillis() - 5 * 60000))).commit();
		main.getcache();
		assertFalse("5 minutes is within the default 15", ZitianNewsActivity.isgetcache);

		prefs.edit().putString("time", format.format(new Date(System.currentTimeMillis() - 20 * 60000))).commit();
		main.getcache();
		// Twenty minutes is past that limit, so the flag turns true.
		assertTrue(ZitianNewsActivity.isgetcache);
		main.getcache();
		assertFalse("the time was renewed", ZitianNewsActivity.isgetcache);

		prefs.edit().putString("CashTimes", "1").putString("CashTimeUnits", "h")
				.putString("time", format.format(new Date(System.currentTimeMillis() - 90 * 60000))).commit();
		main.getcache();
		assertFalse("90 minutes is 1 whole hour, not more", ZitianNewsActivity.isgetcache);
		// With days as the unit, 49 hours is two whole days, which is more than the limit of 1.
		prefs.edit().putString("CashTimeUnits", "d").putString("time", format.format(new Date(System.currentTimeMillis() - 49 * 3600000L))).commit();
		main.getcache();
		assertTrue(ZitianNewsActivity.isgetcache);
	}

	@Test
	public void theVersionCheckGoesOnWithoutAnAnswerAndEndsTheAppWhenExpired() throws Exception {
		ZitianNewsActivity main = startApp().get();
		// The half-second sleep lets the background check end without an answer before the looper
		// runs its result.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertNull("no server answered: no dialog", ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(main.isFinishing());

		float version = ZitianNewsActivity.app_version;
		try {
			// An isTimeOut of "1" shows the expiry dialog; its positive button finishes the screen
			// and kills the process.
			main.new GetVersionTask().onPostExecute("{\"Table\":[{\"version\":\"1.0.0\",\"UpgradeRemindInfo\":\"\",\"isTimeOut\":\"1\"}]}");
			AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("您的应用已过期，请登录网站后台进行续费！", shadowOf(expired).getMessage().toString());
			expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(main.isFinishing());
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		} finally {
			ZitianNewsActivity.app_version = ZitianNewsActivity.low_version = version;
		}
	}

	@Test
	public void aNewerServerVersionOffersTheUpdateAndTheSameOneDoesNot() throws Exception {
		ZitianNewsActivity main = startApp().get();
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		float version = ZitianNewsActivity.app_version;
		try {
			main.new GetVersionTask().onPostExecute("{\"Table\":[{\"version\":\"1.0.1\",\"UpgradeRemindInfo\":\"\",\"isTimeOut\":\"0\"}]}");
			AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull("1.0.1 is newer than the app's 1.0.0", upgrade);
			assertEquals("软件升级", shadowOf(upgrade).getTitle().toString());
			assertEquals("下次提醒", upgrade.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			// Accepting sends an ACTION_VIEW intent for the download address.
			upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent download = nextActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("http://www.appbuilder-dl.example/DownLoad/1024/apk", download.getDataString());

			// The shadow's dialog record is cleared so the next two checks see only dialogs those
			// calls create.
			ShadowAlertDialog.reset();
			main.new GetVersionTask().onPostExecute("{\"Table\":[{\"version\":\"1.0.0\",\"UpgradeRemindInfo\":\"\",\"isTimeOut\":\"0\"}]}");
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			main.new GetVersionTask().onPostExecute("{\"Table\":[{\"version\":\"0.9.10\",\"UpgradeRemindInfo\":\"\",\"isTimeOut\":\"0\"}]}");
			assertNull("0.9.10 is older, though its last part has two digits", ShadowAlertDialog.getLatestAlertDialog());
			main.findViewById(R.id.releativeivset).performClick();
			// Row 1 of the side menu asks for the version again and shows the up-to-date toast.
			pick(main, 1);
			assertEquals(app.getString(R.string.isnewversion), ShadowToast.getTextOfLatestToast());
		} finally {
			ZitianNewsActivity.app_version = ZitianNewsActivity.low_version = version;
		}
	}
}
