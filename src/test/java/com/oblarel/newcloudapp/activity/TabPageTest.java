/*
 * Robolectric tests of the tab page's WebView behaviour: pull-to-refresh, the YDB address
 * parameters, the loading cover and error page, link routing, geolocation prompts, saving a
 * long-pressed image and picking a picture for upload. Each test starts the app and takes its tab
 * page. It then calls the WebView's client callbacks or dispatches touches directly, and asserts
 * on views, on AboutActivity's static fields and on the intents the page starts.
 */
package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblarel.newcloudapp.appbywta.R;
import com.oblarel.newcloudapp.utility.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The tab page (AboutActivity) inside the main screen. */
public class TabPageTest extends AppTestBase {

	/**
	 * Sends down, one move and up at times 0, 10 and 20 ms, so the view sees the whole distance as
	 * a single jump.
	 */
	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void aPullDownReloadsWithoutCacheUnlessThePageTurnedItOff() {
		AboutActivity page = tabPage(startApp().get());
		PullToRefreshLayout layout = page.findViewById(R.id.refresh_view);
		// A 400-pixel pull down: enough to open the head and trigger one reload.
		drag(layout, 100, 100, 100, 500);
		assertEquals(1, tabWeb().getReloadInvocations());
		assertEquals(WebSettings.LOAD_NO_CACHE, AboutActivity.webView.getSettings().getCacheMode());
		assertTrue("the head is open", AboutActivity.webView.getTranslationY() > 0);
		// Finishing the page is what closes the head, bringing the translation back to 0.
		tabWeb().getWebViewClient().onPageFinished(AboutActivity.webView, "https://www.example.com/");
		assertEquals(0, AboutActivity.webView.getTranslationY(), 0);

		// A 30-pixel pull is expected to stay below the refresh threshold, so the count stays at
		// 1.
		drag(layout, 100, 100, 100, 130);
		assertEquals("too short a pull", 1, tabWeb().getReloadInvocations());
		// With pull-to-refresh turned off by the page, a full 400-pixel pull neither reloads nor
		// moves the web view.
		tabBridge().SetDragRefresh("0");
		drag(layout, 100, 100, 100, 500);
		assertEquals(1, tabWeb().getReloadInvocations());
		assertEquals(0, AboutActivity.webView.getTranslationY(), 0);
	}

	@Test
	public void ydbSetParametersOfTheAddressSetTitleBadgeBarsAndRefresh() {
		ZitianNewsActivity main = startApp().get();
		main.jumpToPage("9", "设置", "https://www.example.com/set?YDBSetTitle=设置页&YDBPopUp=2,5"
				+ "&YDBSetHeadBar=0&YDBSetDragRefresh=0&YDBSetMoreButton=0");
		// Runs the work posted to the main thread so the load and the parameter handling finish
		// before the assertions.
		ShadowLooper.idleMainLooper();
		// The whole query is expected to be dropped from the loaded address, leaving the trailing
		// "?".
		assertEquals("https://www.example.com/set?", tabWeb().getLastLoadedUrl());
		assertEquals("设置页", AboutActivity.myPageTitle);
		// YDBPopUp=2,5 is expected to show the second value, 5, as the badge text.
		assertEquals("5", ((TextView) main.findViewById(R.id.textviewthree)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.layout_top).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.releativeivset).getVisibility());
		assertTrue(AboutActivity.isrefresh);
	}

	@Test
	public void theLoadingCoverGoesAndAnErrorShowsAPageThatReloadsOnATap() {
		AboutActivity page = tabPage(startApp().get());
		WebView web = AboutActivity.webView;
		tabWeb().getWebViewClient().onPageStarted(web, "https://www.example.com/", null);
		assertEquals(View.VISIBLE, page.findViewById(R.id.back_layout).getVisibility());
		// Progress 80 is enough for the loading cover to go.
		tabWeb().getWebChromeClient().onProgressChanged(web, 80);
		assertEquals(View.GONE, page.findViewById(R.id.back_layout).getVisibility());

		tabWeb().getWebViewClient().onReceivedError(web, -2, "offline", "https://www.example.com/");
		assertEquals(View.VISIBLE, page.findViewById(R.id.releativeview).getVisibility());
		// Tapping the error picture reloads once and hides the error view.
		page.findViewById(R.id.imageView).performClick();
		assertEquals(1, tabWeb().getReloadInvocations());
		assertEquals(View.GONE, page.findViewById(R.id.releativeview).getVisibility());
		tabWeb().getWebViewClient().onPageFinished(web, "https://www.example.com/");
		assertEquals(View.GONE, page.findViewById(R.id.releativeerror).getVisibility());
	}

	@Test
	public void aTappedLinkOpensASinglePageAndOtherSitesAndSchemesGoToTheSystem() {
		AboutActivity page = tabPage(startApp().get());
		WebView web = AboutActivity.webView;
		// A down and an up only 2 pixels apart count as a tap, so the next URL load is treated as
		// coming from the user.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 52, 0));
		// True means the tab's WebView does not navigate; the article opens in NewAboutActivity
		// with the URL in the "weburl" extra.
		assertTrue("the tab keeps its page", tabWeb().getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/article"));
		Intent single = nextActivity();
		assertEquals(NewAboutActivity.class.getName(), single.getComponent().getClassName());
		assertEquals("https://www.example.com/article", single.getStringExtra("weburl"));

		// A non-web scheme goes to the system as an ACTION_VIEW intent.
		assertTrue(tabWeb().getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
		Intent dial = nextActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		// the bridge is for the app's own sites (and their subdomains): another one opens in the browser
		assertTrue(tabWeb().getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example.net/"));
		assertEquals("https://elsewhere.example.net/", nextActivity().getDataString());
		// False lets the tab's own WebView load the subdomain page, and nextActivity returning
		// null shows nothing was started.
		assertFalse(tabWeb().getWebViewClient().shouldOverrideUrlLoading(web, "https://m.example.com/news"));
		assertNull(nextActivity());
	}

	@Test
	public void onlyTheAppsOwnSitesGetTheLocation() {
		tabPage(startApp().get());
		List<Boolean> allowed = new ArrayList<Boolean>();
		// Records only the allow argument, so the list keeps the answers in prompt order.
		GeolocationPermissions.Callback answer = (origin, allow, retain) -> allowed.add(allow);
		tabWeb().getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.com/", answer);
		tabWeb().getWebChromeClient().onGeolocationPermissionsShowPrompt("https://elsewhere.example.net/", answer);
		assertEquals(Arrays.asList(true, false), allowed);
	}

	/** Long-presses an image of the page, saves it, and gives the answer (a toast). */
	static String saveImage(Activity page, WebView web, String url) throws InterruptedException {
		// Clearing toasts lets the polling loop below wait for the toast of this save alone.
		ShadowToast.reset();
		// The hit test result makes the long press see an image at the given URL, which opens the
		// save panel.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
		shadowOf(web).getOnLongClickListener().onLongClick(web);
		assertEquals(View.VISIBLE, page.findViewById(R.id.releativesave).getVisibility());
		page.findViewById(R.id.save).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogconfirm).performClick();
		// Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper each
		// round. It returns null if no toast appears by then.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * NATIVE graphics mode makes Robolectric use real graphics code for the downloaded PNG.
	 */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void aLongPressedImageIsSavedToTheAlbum() throws Exception {
		AboutActivity page = tabPage(startApp().get());
		String album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/新云应用图片";
		try (LocalServer server = new LocalServer().serve("/photo.png", LaunchTest.PNG)) {
			String answer = saveImage(page, AboutActivity.webView, "http://127.0.0.1:18731/photo.png");
			assertTrue(answer, answer.startsWith("图片已保存至：" + album));
			assertEquals("保存失败！", saveImage(page, AboutActivity.webView, "http://127.0.0.1:18731/missing.png"));
		}
		// Exactly one file is left, and its length equals the served PNG's, so the failed save
		// wrote nothing.
		File[] saved = new File(album).listFiles();
		assertEquals("the failed one leaves no file", 1, saved.length);
		assertEquals(LaunchTest.PNG.length, saved[0].length());
	}

	/** The gallery, as the system's media provider answers for one picture. */
	public static class Gallery extends android.content.ContentProvider {
		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers every query, whatever the URI or selection, with a single "_data" row naming
			// the picked file.
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { "/sdcard/DCIM/picked.jpg" });
			return cursor;
		}

		/**
		 * The other operations are not used by the test and return empty defaults.
		 */
		@Override
		public boolean onCreate() { return true; }
		@Override
		public String getType(Uri uri) { return null; }
		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void anUploadPicksAPictureAndHandsItToThePage() throws Exception {
		AboutActivity page = tabPage(startApp().get());
		org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
		AtomicReference<Uri> uploaded = new AtomicReference<Uri>();
		ValueCallback<Uri> callback = uploaded::set;
		// Looks up the one-argument openFileChooser by name on mychrome's runtime class and calls
		// it as the WebView would; it opens the picture panel.
		page.mychrome.getClass().getMethod("openFileChooser", ValueCallback.class).invoke(page.mychrome, callback);
		assertEquals(View.VISIBLE, page.findViewById(R.id.releativeselect).getVisibility());
		page.findViewById(R.id.btn_pick_photo).performClick();
		assertEquals(Intent.ACTION_PICK, nextActivity().getAction());
		// Hands the page the picked picture's content URI, as the gallery would after ACTION_PICK.
		page.onActivityResult(AboutActivity.SELECT_PIC_BY_PICK_PHOTO, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// The page resolves the content URI through the provider's "_data" path and passes the
		// callback a file URI.
		assertEquals(Uri.fromFile(new File("/sdcard/DCIM/picked.jpg")), uploaded.get());
	}
}
