package com.oblarel.newcloudapp.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.oblarel.newcloudapp.appbywta.R;
import com.oblarel.newcloudapp.utility.HttpDataUtils;

/**
 * Real-time location: while the "filename" preferences hold isOpenGps "true" (the pages' OpenGPS),
 * every fix goes to the GpsPostUrl setting; otherwise the updates stop and so does the service.
 */
public class MyService extends Service {
	private static final String FILENAME = "filename";
	private LocationClient mLocationClient;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String isOpenGps = getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString("isOpenGps", "");
		if (isOpenGps.equalsIgnoreCase("true")) {
			if (mLocationClient == null) {
				mLocationClient = new LocationClient(getApplicationContext());
				mLocationClient.registerLocationListener(new BDLocationListener() {
					@Override
					public void onReceiveLocation(BDLocation location) {
						final String url = getResources().getString(R.string.GpsPostUrl) + "?latitude="
								+ location.getLatitude() + "&longitude=" + location.getLongitude();
						new Thread() {
							@Override
							public void run() {
								HttpDataUtils.getJsonData(url);
							}
						}.start();
					}
				});
				LocationClientOption option = new LocationClientOption();
				option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
				option.setScanSpan(5000);
				mLocationClient.setLocOption(option);
				mLocationClient.start();
			}
			return START_STICKY;
		}
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}
}
