package com.oblarel.newcloudapp.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The pages' WebView; the pull layouts ask it whether it stands at its top or bottom. */
public class PullableWebView extends WebView {
	public PullableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	public boolean canPullUp() {
		return getScrollY() >= getContentHeight() * getScale() - getMeasuredHeight();
	}
}
