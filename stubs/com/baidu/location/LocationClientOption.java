/*
 * Stand-in for Baidu's location SDK options. The mode picks the platform provider and the scan span
 * the update interval; coordinate type and address lookup belong to Baidu's servers and are ignored.
 */
package com.baidu.location;

import android.location.LocationManager;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy(LocationManager.GPS_PROVIDER);

		final String provider;

		LocationMode(String provider) {
			this.provider = provider;
		}
	}

	LocationMode mode = LocationMode.Hight_Accuracy;
	int scanSpan = 0;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
