package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;

import com.oblarel.newcloudapp.appbywta.R;
import com.zf.myzxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The JavaScript bridge (App9vCom) of the tab page and of the single page. */
public class BridgeTest extends AppTestBase {

	@Test
	public void thePageShowsAndHidesTheBars() {
		ZitianNewsActivity main = startApp().get();
		AboutActivity.JavascriptInterface bridge = tabBridge();
		bridge.SetHeadBar("0");
		bridge.SetMenuBar("0");
		bridge.SetMoreButton("0");
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, main.findViewById(R.id.layout_top).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layout_bottom).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.releativeivset).getVisibility());
		bridge.SetHeadBar("1");
		bridge.SetMenuBar("1");
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_top).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bottom).getVisibility());
	}

	@Test
	public void deviceShareCacheScanAndMarkedImagesReachTheirTargets() {
		AboutActivity page = tabPage(startApp().get());
		AboutActivity.JavascriptInterface bridge = tabBridge();
		TelephonyManager phone = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("860000000000001");
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		bridge.GetDeviceInformation("onDevice");
		assertEquals("javascript:onDevice( '860000000000001 ');", tabWeb().getLastLoadedUrl());

		bridge.Share("活动", "摘要", "", "https://www.example.com/event");
		Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("活动\r\nhttps://www.example.com/event", share.getStringExtra(Intent.EXTRA_TEXT));

		bridge.ClearCache();
		assertEquals("您确定清除缓存", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		bridge.Scan();
		assertEquals(CaptureActivity.class.getName(), nextActivity().getComponent().getClassName());

		bridge.ImageViewState("1");
		assertTrue(tabWeb().getLastLoadedUrl().contains("window.imagelistner.openImage(mydata,this.src)"));
	}

	@Test
	public void globalSettingsAreKeptForTheCacheAndTheSinglePages() {
		startApp();
		tabBridge().SetGlobal("0", "0", "https://www.example.com/full", "", "2", "h", "1", "1");
		ShadowLooper.idleMainLooper();
		SharedPreferences prefs = app.getSharedPreferences("headbar", Context.MODE_PRIVATE);
		assertEquals("0", prefs.getString("HeadBars", null));
		assertEquals("2", prefs.getString("CashTimes", null));
		assertEquals("h", prefs.getString("CashTimeUnits", null));
		assertTrue("drag refresh is off", AboutActivity.isrefresh);

		NewAboutActivity page = openSinglePage("https://www.example.com/other").get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.closetextview).getVisibility());
		shadowOf(NewAboutActivity.webView).setCanGoBack(true);
		page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue("BackKeyUseType 1 closes the page even with history", page.isFinishing());
	}

	@Test
	public void theSinglePageTakesItsTitleAndGoesBackOrAway() {
		startApp();
		NewAboutActivity page = openSinglePage("https://www.example.com/item").get();
		NewAboutActivity.JavascriptInterface bridge = singleBridge();
		android.widget.TextView title = page.findViewById(R.id.iv_title);
		bridge.getTitleContent("商品详情");
		ShadowLooper.idleMainLooper();
		assertEquals("商品详情", title.getText().toString());
		bridge.getTitleContent("页面标题为空");
		bridge.getTitleContent("找不到网页");
		ShadowLooper.idleMainLooper();
		assertEquals("出错啦", title.getText().toString());

		shadowOf(NewAboutActivity.webView).setCanGoBack(true);
		bridge.GoBack();
		assertEquals(1, shadowOf(NewAboutActivity.webView).getGoBackInvocations());
		assertFalse(page.isFinishing());
		bridge.ClearCache();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您确定清除 ("));
		bridge.GoTop();
		assertTrue(page.isFinishing());
		assertEquals("about:blank", shadowOf(NewAboutActivity.webView).getLastLoadedUrl());
	}
}
