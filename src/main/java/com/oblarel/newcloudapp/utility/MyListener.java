package com.oblarel.newcloudapp.utility;

/**
 * The tab page's refresh listener. PullToRefreshLayout calls onRefresh once a pull has opened its
 * head; the head stays open until the page calls refreshFinish. Subclasses do the reload.
 */
public class MyListener {
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
	}
}
