package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class ImageViewerTest extends AppTestBase {

	private static void waitForPicture(ImageView view) throws InterruptedException {
		for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(view.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void aTappedImageShowsWithItsTitleAndSwipesToTheNext() throws Exception {
		try (LocalServer server = new LocalServer().serve("/a.png", LaunchTest.PNG).serve("/b.png", LaunchTest.PNG)) {
			startApp();
			((AboutActivity.JavascriptInterface) tabWeb().getJavascriptInterface("imagelistner")).openImage(
					"{root:[{title:'门店',url:\"http://127.0.0.1:18731/a.png\"},{title:'菜单',url:\"http://127.0.0.1:18731/b.png\"}]}",
					"http://127.0.0.1:18731/b.png");
			ShowWebImageActivity viewer = follow(ShowWebImageActivity.class).get();
			ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
			ImageView picture = (ImageView) root.getChildAt(0);
			TextView title = (TextView) root.getChildAt(1);
			assertEquals("菜单  2/2", title.getText().toString());
			assertEquals("/b.png", server.next());
			waitForPicture(picture);

			viewer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 100, 0));
			viewer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 250, 100, 0));
			assertEquals("门店  1/2", title.getText().toString());
			assertEquals("/a.png", server.next());
			waitForPicture(picture);
		}
	}
}
