package com.oblarel.newcloudapp.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oblarel.newcloudapp.activity.NewAboutActivity;

/**
 * PullToRefreshLayout for the single page (drag refresh off: NewAboutActivity.isrefresh), plus a
 * right swipe, once a touch view is set, of a third of the width that calls onSildingFinish.
 */
public class NewPullToRefreshLayout extends PullToRefreshLayout {
	public interface OnSildingFinishListener {
		void onSildingFinish();
	}

	private NewMyListener listener;
	private OnSildingFinishListener sildingFinishListener;
	private View touchView;

	public NewPullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(NewMyListener listener) {
		this.listener = listener;
	}

	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		sildingFinishListener = listener;
	}

	public void setTouchView(View touchView) {
		this.touchView = touchView;
	}

	@Override
	protected boolean isRefreshOff() {
		return NewAboutActivity.isrefresh;
	}

	@Override
	protected void callOnRefresh() {
		listener.onRefresh(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && touchView != null) {
			float dx = ev.getX() - downX;
			if (dx > getWidth() / 3f && dx > 2 * Math.abs(ev.getY() - downY)) {
				sildingFinishListener.onSildingFinish();
			}
		}
		return handled;
	}
}
