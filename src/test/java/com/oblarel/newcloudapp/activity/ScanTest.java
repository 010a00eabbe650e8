/*
 * Tests the GetScan bridge calls by drawing a real QR code picture with ZXing and returning it to
 * CaptureActivity as the gallery's pick. From the tab page, the decoded text reaches the callback,
 * escaped for script, once the main screen resumes; a picture without a code only shows a toast.
 * From the single page, the text arrives on resume and CaptureActivity.flag is false afterwards.
 * Started on its own, CaptureActivity stays open and shows the plain text.
 */
package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zf.myzxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** GetScan on both pages: the user picks a picture of a code (the camera is a device). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTestBase {
	/**
	 * The text holds a quote and a percent escape so the callback's escaping can be checked.
	 */
	private static final String CODE_TEXT = "https://www.example.com/coupon?id=42&note=Tom's%20shop";
	/** CODE_TEXT in the page's callback: its quote escaped, and its "%", which the address would decode. */
	private static final String IN_SCRIPT = "https://www.example.com/coupon?id=42&note=Tom\\'s\\x2520shop";

	private static Uri qrPicture() throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(CODE_TEXT, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				// On the 240 by 240 image, set modules become black pixels and the rest white.
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		File file = File.createTempFile("qrcode", ".png");
		ImageIO.write(image, "png", file);
		return Uri.fromFile(file);
	}

	/** Follows the app to CaptureActivity and picks the picture in the gallery it opens. */
	private CaptureActivity pick(Uri picture) {
		CaptureActivity capture = follow(CaptureActivity.class).get();
		Intent gallery = nextActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// Answers the gallery request with RESULT_OK and the picture's file Uri.
		shadowOf(capture).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
		return capture;
	}

	@Test
	public void theDecodedTextReachesTheTabPageAndNoCodeLeavesItAlone() throws Exception {
		ActivityController<ZitianNewsActivity> main = startApp();
		AboutActivity.JavascriptInterface bridge = tabBridge();
		bridge.GetScan("onScan");
		assertTrue(pick(qrPicture()).isFinishing());
		// The result is checked only after the main screen has been paused and resumed.
		main.pause().resume();
		assertEquals("javascript:onScan( '" + IN_SCRIPT + " ');", tabWeb().getLastLoadedUrl());

		File blank = File.createTempFile("blank", ".png");
		// The one-pixel picture from LaunchTest holds no code.
		Files.write(blank.toPath(), LaunchTest.PNG);
		bridge.GetScan("onScan");
		assertTrue(pick(Uri.fromFile(blank)).isFinishing());
		assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
		// Reloading a plain address makes any late callback show up as a changed last URL.
		AboutActivity.webView.loadUrl("https://www.example.com/");
		main.pause().resume();
		assertEquals("https://www.example.com/", tabWeb().getLastLoadedUrl());
	}

	@Test
	public void theSinglePageGetsItThroughNewflag() throws Exception {
		startApp();
		ActivityController<NewAboutActivity> page = openSinglePage("https://www.example.com/shop");
		singleBridge().GetScan("cb");
		pick(qrPicture());
		assertFalse(CaptureActivity.flag);
		page.pause().resume();
		assertEquals("javascript:cb( '" + IN_SCRIPT + " ');", shadowOf(NewAboutActivity.webView).getLastLoadedUrl());
	}

	@Test
	public void startedOnItsOwnItShowsTheText() throws Exception {
		// Started from the application context, the activity needs FLAG_ACTIVITY_NEW_TASK.
		app.startActivity(new Intent(app, CaptureActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		CaptureActivity capture = pick(qrPicture());
		assertFalse(capture.isFinishing());
		TextView shown = (TextView) ((android.view.ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		// On its own, the activity shows the text as decoded, without the script escaping.
		assertEquals(CODE_TEXT, shown.getText().toString());
	}
}
