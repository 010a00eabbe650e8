/*
 * Stand-in for ShareSDK, a social sign-in and sharing service that cannot be had here. With the
 * app's default wechats setting the pages use the system share chooser and never reach it.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
