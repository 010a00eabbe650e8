package com.oblarel.newcloudapp.utility;

/**
 * The single page's refresh listener: NewPullToRefreshLayout calls onRefresh once a pull has
 * opened its head; the head stays open until the page calls refreshFinish.
 */
public class NewMyListener {
	public void onRefresh(NewPullToRefreshLayout pullToRefreshLayout) {
	}
}
