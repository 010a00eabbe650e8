package com.oblarel.newcloudapp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/**
 * The page's image viewer. Extra "image" lists the page's marked images as
 * {root:[{title:'..',url:".."},..]}, extra "imgurl" is the tapped one: it shows that image,
 * downloaded from its url, with its title; a swipe pages to the next or the previous.
 */
public class ShowWebImageActivity extends Activity {
	private JSONArray images;
	private int index;
	private ImageView imageView;
	private TextView titleView;
	private float downX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		imageView = new ImageView(this);
		root.addView(imageView);
		titleView = new TextView(this);
		titleView.setTextColor(Color.WHITE);
		root.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		String imgurl = getIntent().getStringExtra("imgurl");
		try {
			images = new JSONObject(getIntent().getStringExtra("image")).getJSONArray("root");
		} catch (Exception e) {
			images = new JSONArray();
		}
		for (int i = 0; i < images.length(); i++) {
			if (images.optJSONObject(i).optString("url").equals(imgurl)) {
				index = i;
			}
		}
		if (images.length() > 0) {
			show();
		}
	}

	private void show() {
		final int shown = index;
		JSONObject image = images.optJSONObject(shown);
		final String url = image.optString("url");
		titleView.setText(image.optString("title") + "  " + (shown + 1) + "/" + images.length());
		imageView.setImageBitmap(null);
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (shown == index) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			int width = getWindow().getDecorView().getWidth();
			if (dx < -width / 4f && index < images.length() - 1) {
				index++;
				show();
			} else if (dx > width / 4f && index > 0) {
				index--;
				show();
			}
		}
		return true;
	}
}
