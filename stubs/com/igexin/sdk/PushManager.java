/*
 * Stand-in for the Getui push SDK's PushManager. The push cloud is a server that cannot be had
 * here, so nothing is delivered: the client keeps the tags it is given in the app's "igexin"
 * preferences (key "tags", comma-separated), where the cloud would have received them.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	/** The real client starts its push service here; there is no cloud to connect to. */
	public void initialize(Context context) {
	}

	/** Keeps the tags; 0 is the SDK's "accepted". */
	public int setTag(Context context, Tag[] tags) {
		StringBuilder names = new StringBuilder();
		for (Tag tag : tags) {
			if (names.length() > 0) {
				names.append(',');
			}
			names.append(tag.getName());
		}
		context.getSharedPreferences("igexin", Context.MODE_PRIVATE).edit().putString("tags", names.toString()).commit();
		return 0;
	}
}
