/*
 * Tests location handling: permissions are granted before each test and fixes are injected through
 * the shadow LocationManager. GetGPS is checked to pass exactly one fix to the named page
 * callback. OpenGPS is checked to store isOpenGps as "true" and start MyService, whose hand-built
 * instance then sends each fix to the local server's /gps path. CloseGPS stores "false", and a
 * second start command makes the service stop itself.
 */
package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** GetGPS sends one fix to the page; OpenGPS / CloseGPS run MyService's reports to GpsPostUrl. */
public class LocationTest extends AppTestBase {
	private LocationManager locations;

	@Before
	public void allowLocation() {
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	private void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// Advances the main looper's clock six seconds before each fix, so successive fixes are at
		// least that far apart on it; the fix's times are stamped after the advance so they match
		// the current clock.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).simulateLocation(location);
		// Runs whatever the location callbacks left queued on the main looper.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void getGpsSendsOneFixToThePage() {
		startApp();
		tabBridge().GetGPS("onGps");
		fix(39.9042, 116.4074);
		assertEquals("javascript:onGps( '39.9042','116.4074 ');", tabWeb().getLastLoadedUrl());
		// Loading a plain address first makes any second callback visible as a change of the last
		// loaded URL.
		AboutActivity.webView.loadUrl("https://www.example.com/");
		fix(31.2304, 121.4737);
		assertEquals("one fix only", "https://www.example.com/", tabWeb().getLastLoadedUrl());
	}

	@Test
	public void openGpsReportsEachFixToTheServerUntilCloseGps() throws Exception {
		try (LocalServer server = new LocalServer()) {
			startApp();
			// The launch has already started MyService, so the list is cleared to make the next
			// check see only the start caused by OpenGPS.
			shadowOf(app).clearStartedServices();
			AboutActivity.JavascriptInterface bridge = tabBridge();
			bridge.OpenGPS();
			assertEquals("true", app.getSharedPreferences("filename", 0).getString("isOpenGps", null));
			Intent start = shadowOf(app).getNextStartedService();
			ServiceController<MyService> service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
			fix(39.9042, 116.4074);
			assertEquals("/gps?latitude=39.9042&longitude=116.4074", server.next());
			fix(39.9043, 116.4075);
			assertEquals("/gps?latitude=39.9043&longitude=116.4075", server.next());

			bridge.CloseGPS();
			assertEquals("false", app.getSharedPreferences("filename", 0).getString("isOpenGps", null));
			assertNotNull(shadowOf(app).getNextStartedService());
			service.startCommand(0, 2);
			assertTrue(shadowOf(service.get()).isStoppedBySelf());
			service.destroy();
			fix(39.9044, 116.4076);
			// After destroy, a new fix must produce no request within one second.
			assertNull(server.next(1, TimeUnit.SECONDS));
		}
	}
}
