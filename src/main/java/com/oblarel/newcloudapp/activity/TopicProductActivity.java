package com.oblarel.newcloudapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oblarel.newcloudapp.appbywta.R;

/** The guide slider of a first launch: a tap shows the next page; after the last, the main screen. */
public class TopicProductActivity extends Activity implements View.OnClickListener {
	private static final int[] PAGES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
	private TextView page;
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = new TextView(this);
		page.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		page.setTextColor(Color.WHITE);
		page.setPadding(0, 0, 0, 48);
		page.setOnClickListener(this);
		setContentView(page);
		showPage();
	}

	private void showPage() {
		page.setBackgroundResource(PAGES[index]);
		page.setText("点击继续 " + (index + 1) + "/" + PAGES.length);
	}

	@Override
	public void onClick(View v) {
		index++;
		if (index < PAGES.length) {
			showPage();
		} else {
			Intent intent = new Intent();
			intent.putExtra("First", "First");
			intent.putExtra("Init", "init");
			intent.setClass(this, ZitianNewsActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
