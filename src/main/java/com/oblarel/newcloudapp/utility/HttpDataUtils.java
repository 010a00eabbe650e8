package com.oblarel.newcloudapp.utility;

import android.content.Context;

import com.oblarel.newcloudapp.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpDataUtils {

	/** The body of a GET on url, or null when the request fails or does not answer 200. */
	public static String getJsonData(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** Off the UI thread, hands the user name and the app id to the push-message server. */
	public static void PushMsgConnection(String username, Context context) {
		final String url;
		try {
			url = MainActivity.PushmsgIpAddress + "?username=" + URLEncoder.encode(username, "UTF-8")
					+ "&appsid=" + URLEncoder.encode(MainActivity.Apps_id, "UTF-8");
		} catch (Exception e) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				getJsonData(url);
			}
		}.start();
	}
}
