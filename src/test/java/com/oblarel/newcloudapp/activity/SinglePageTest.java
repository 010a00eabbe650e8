/*
 * Tests NewAboutActivity, the web page opened on its own screen: swipe-to-close by direction, the
 * title bar, and back through history. It also covers the return to the main screen when opened
 * from a notice, other sites handed to the browser, the load timeout on a second load, image
 * saving with storage unmounted, and full-screen video and downloads. The web view is a static
 * field, so web() reads the shadow of whichever page was opened last.
 */
package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.oblarel.newcloudapp.appbywta.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/** The single page (NewAboutActivity) that tapped links open. */
public class SinglePageTest extends AppTestBase {

	private static void back(NewAboutActivity page) {
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static ShadowWebView web() {
		return shadowOf(NewAboutActivity.webView);
	}

	@Test
	public void aRightSwipeClosesThePageAndALeftOneDoesNot() {
		startApp();
		NewAboutActivity page = openSinglePage("https://www.example.com/item").get();
		View layout = page.findViewById(R.id.refresh_view);
		// The first drag runs from x 250 to 20, right to left, and must leave the page open; the
		// reverse drag closes it and blanks the web view.
		TabPageTest.drag(layout, 250, 200, 20, 205);
		assertFalse(page.isFinishing());
		TabPageTest.drag(layout, 20, 200, 250, 205);
		assertTrue(page.isFinishing());
		assertEquals("about:blank", web().getLastLoadedUrl());
	}

	@Test
	public void theTitleBarShowsThePageTitleAndBackUsesTheHistoryFirst() {
		startApp();
		NewAboutActivity page = openSinglePage("https://www.example.com/item").get();
		web().getWebChromeClient().onReceivedTitle(NewAboutActivity.webView, "商品详情");
		assertEquals("商品详情", ((android.widget.TextView) page.findViewById(R.id.iv_title)).getText().toString());
		assertEquals("no ShowCloseButton set", View.GONE, page.findViewById(R.id.closetextview).getVisibility());
		web().setCanGoBack(true);
		back(page);
		assertEquals(1, web().getGoBackInvocations());
		web().setCanGoBack(false);
		// With no history, back finishes the page; opened normally, it starts no other screen.
		back(page);
		assertTrue(page.isFinishing());
		assertNull(nextActivity());

		// A page opened with notice set to "1" starts the main screen on back, with First set to
		// onepage.
		Intent notice = new Intent(app, NewAboutActivity.class).putExtra("weburl", "https://www.example.com/msg").putExtra("notice", "1");
		NewAboutActivity fromPush = Robolectric.buildActivity(NewAboutActivity.class, notice).setup().get();
		back(fromPush);
		assertTrue(fromPush.isFinishing());
		Intent main = nextActivity();
		assertEquals(ZitianNewsActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("onepage", main.getStringExtra("First"));
	}

	@Test
	public void linksToOtherSitesGoToTheBrowser() {
		startApp();
		openSinglePage("https://www.example.com/item");
		// Returning true keeps the web view from loading the other site, so its last URL stays the
		// page's own.
		assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(NewAboutActivity.webView, "https://elsewhere.example.net/"));
		Intent browser = nextActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://elsewhere.example.net/", browser.getDataString());
		assertEquals("https://www.example.com/item", web().getLastLoadedUrl());
	}

	@Test
	public void aLaterLoadStillTimesOut() throws Exception {
		startApp();
		NewAboutActivity page = openSinglePage("https://www.example.com/item").get();
		// The field is private and is reached by reflection.
		Field timeout = NewAboutActivity.class.getDeclaredField("timeout");
		timeout.setAccessible(true);
		timeout.setLong(page, 100); // the page's 20 s, shortened
		WebViewClient client = web().getWebViewClient();
		// One full load start and finish, then a second start with no finish: the timer of the
		// second load must still fire.
		client.onPageStarted(NewAboutActivity.webView, "https://www.example.com/item", null);
		client.onPageFinished(NewAboutActivity.webView, "https://www.example.com/item");
		client.onPageStarted(NewAboutActivity.webView, "https://www.example.com/next", null);
		// A real sleep past the 100 ms, then running the looper, lets the timeout show its dialog.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertNotNull("the reload dialog", ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.releativereload));
	}

	@Test
	public void savingAnImageWithoutStorageSavesNothing() throws Exception {
		startApp();
		NewAboutActivity page = openSinglePage("https://www.example.com/item").get();
		// With storage unmounted, saving must send no media-scanner broadcast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		TabPageTest.saveImage(page, NewAboutActivity.webView, "http://127.0.0.1:18731/photo.png");
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			assertNotEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.getAction());
		}
	}

	@Test
	public void downloadsGoToTheSystemAndVideosPlayFullScreen() {
		startApp();
		NewAboutActivity page = openSinglePage("https://www.example.com/video").get();
		FrameLayout full = page.findViewById(R.id.framelayout);
		View video = new View(page);
		AtomicBoolean hidden = new AtomicBoolean();
		// The custom view replaces the web view in the full-screen frame; back hides it again,
		// calls the hide callback and keeps the page open.
		web().getWebChromeClient().onShowCustomView(video, () -> hidden.set(true));
		assertEquals(View.VISIBLE, full.getVisibility());
		assertSame(video, full.getChildAt(0));
		assertEquals(View.GONE, NewAboutActivity.webView.getVisibility());
		back(page);
		assertTrue(hidden.get());
		assertEquals(View.GONE, full.getVisibility());
		assertEquals(View.VISIBLE, NewAboutActivity.webView.getVisibility());
		assertFalse(page.isFinishing());

		// A download is handed to the system as ACTION_VIEW on its address, and the page finishes.
		web().getDownloadListener().onDownloadStart("https://www.example.com/app.apk", "", "", "application/vnd.android.package-archive", 10);
		Intent download = nextActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://www.example.com/app.apk", download.getDataString());
		assertTrue(page.isFinishing());
	}
}
