/*
 * Tests each row of the side menu list on the main screen and on a single page. Rows 0 to 4 are
 * checked alike by checkCommonRows after the page title is set through the chrome client. Row 5
 * differs: it loads the help address into a tab with id 帮助5 on the main screen, and into the
 * page's own web view on the single page.
 */
package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.oblarel.newcloudapp.appbywta.R;
import com.zf.myzxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The side menu (res/xml/topmenu.xml): about, update, share, scan, clear cache, a link. */
public class SideMenuTest extends AppTestBase {

	/** Rows 0 to 4 do the same on both screens. */
	private void checkCommonRows(Activity screen, String pageUrl) {
		ListView menu = screen.findViewById(R.id.right_listview);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_right).getVisibility());
		// The adapter's row view is read directly, so the first row's label can be checked without
		// laying out the list.
		assertEquals("关于我们", ((android.widget.TextView) menu.getAdapter().getView(0, null, menu)).getText());

		pick(screen, 0);
		assertEquals(GuanyuActivity.class.getName(), nextActivity().getComponent().getClassName());

		pick(screen, 1);
		assertEquals(app.getString(R.string.isnewversion), ShadowToast.getTextOfLatestToast());

		pick(screen, 2);
		Intent chooser = nextActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the received title, a CRLF, then the page's address.
		assertEquals("页面标题\r\n" + pageUrl, share.getStringExtra(Intent.EXTRA_TEXT));

		pick(screen, 3);
		Intent scan = nextActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// A scan opened from the menu carries no DoWithScan extra.
		assertFalse(scan.hasExtra("DoWithScan"));

		pick(screen, 4);
		// Only the optional space before the parentheses and the B ending the size are fixed in
		// the pattern.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().matches("您确定清除 ?\\(.*B\\)缓存"));
	}

	@Test
	public void everyRowDoesItsJobFromTheMainScreen() {
		ZitianNewsActivity main = startApp().get();
		tabWeb().getWebChromeClient().onReceivedTitle(AboutActivity.webView, "页面标题");
		main.findViewById(R.id.releativeivset).performClick();
		checkCommonRows(main, "https://www.example.com/");
		pick(main, 5);
		assertEquals("帮助5", main.getLocalActivityManager().getCurrentId());
		assertEquals("https://www.example.com/help", tabWeb().getLastLoadedUrl());
	}

	@Test
	public void everyRowDoesItsJobFromASinglePage() {
		startApp();
		NewAboutActivity page = openSinglePage("https://www.example.com/item").get();
		shadowOf(NewAboutActivity.webView).getWebChromeClient().onReceivedTitle(NewAboutActivity.webView, "页面标题");
		// A single page opens the menu from its image_set button instead of releativeivset.
		page.findViewById(R.id.image_set).performClick();
		checkCommonRows(page, "https://www.example.com/item");
		pick(page, 5);
		assertEquals("https://www.example.com/help", shadowOf(NewAboutActivity.webView).getLastLoadedUrl());
	}

	@Test
	public void theAboutScreenShowsTheVersionAndClosesOnItsTitle() {
		ZitianNewsActivity main = startApp().get();
		main.findViewById(R.id.releativeivset).performClick();
		pick(main, 0);
		GuanyuActivity about = follow(GuanyuActivity.class).get();
		// The about screen shows the app's version name.
		assertEquals("1.0.0", ((android.widget.TextView) about.findViewById(R.id.info_version)).getText().toString());
		about.findViewById(R.id.iv_title).performClick();
		assertTrue(about.isFinishing());
	}
}
