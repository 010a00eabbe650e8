package com.oblarel.newcloudapp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.oblarel.newcloudapp.appbywta.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the home screen does (mvn -q test -Dtest=AppLauncher), taps through the guide
 * slider of the first launch, prints what the main screen shows and draws it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup();
		TopicProductActivity slider = follow(TopicProductActivity.class).get();
		while (!slider.isFinishing()) {
			((ViewGroup) slider.findViewById(android.R.id.content)).getChildAt(0).performClick();
		}
		ZitianNewsActivity main = follow(ZitianNewsActivity.class).get();

		StringBuilder tabs = new StringBuilder();
		for (RadioButton tab : new RadioButton[] { main.radio_first, main.radio_news, main.radio_produce, main.radio_about,
				main.radio_more, main.radio_five, main.radio_six, main.radio_seven, main.radio_eight, main.radio_nine, main.radio_ten }) {
			if (tab.getVisibility() == View.VISIBLE) {
				tabs.append(tabs.length() == 0 ? "" : " | ").append(tab.getText());
			}
		}
		System.out.println("tabs: " + tabs);
		System.out.println("first tab (" + main.getLocalActivityManager().getCurrentId() + ") loads: "
				+ shadowOf(AboutActivity.webView).getLastLoadedUrl());
		System.out.println("title bar: " + (main.findViewById(R.id.layout_top).isShown() ? "shown" : "hidden")
				+ ", side-menu button: " + (main.findViewById(R.id.releativeivset).isShown() ? "shown" : "hidden"));

		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
	}
}
