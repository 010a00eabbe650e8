/*
 * Tests SpeechRecognition from the tab page and the single page. SpeechActivity asks the platform
 * recognizer, and the test answers that request. The first phrase then reaches the page's
 * callback, escaped for script, once the page resumes. A cancelled answer leaves the page alone,
 * and SpeechActivity finishes after either kind of answer.
 */
package com.oblarel.newcloudapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.oblarel.newcloudapp.voice.SpeechActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** SpeechRecognition on both pages, answered by the platform's recognizer. */
public class SpeechTest extends AppTestBase {

	/** Follows the bridge to SpeechActivity and answers its question to the recognizer. */
	private SpeechActivity answer(int resultCode, String... phrases) {
		SpeechActivity speech = follow(SpeechActivity.class).get();
		Intent ask = nextActivity();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
		// With no phrases, the results list is empty.
		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(phrases)));
		shadowOf(speech).receiveResult(ask, resultCode, result);
		assertTrue(speech.isFinishing());
		return speech;
	}

	@Test
	public void theBestMatchReachesTheTabPageWhenItResumes() {
		ActivityController<ZitianNewsActivity> main = startApp();
		AboutActivity.JavascriptInterface bridge = tabBridge();
		bridge.SpeechRecognition("onSpeech");
		// Of the two phrases, only the first, with its space, is passed on.
		answer(Activity.RESULT_OK, "打开 地图", "打开地图");
		main.pause().resume();
		assertEquals("javascript:onSpeech( '打开 地图 ');", tabWeb().getLastLoadedUrl());

		bridge.SpeechRecognition("onSpeech");
		answer(Activity.RESULT_CANCELED);
		// Reloading a plain address makes any callback after the cancel visible.
		AboutActivity.webView.loadUrl("https://www.example.com/");
		main.pause().resume();
		assertEquals("a cancelled recognition puts nothing", "https://www.example.com/", tabWeb().getLastLoadedUrl());
	}

	@Test
	public void theSinglePageGetsItThroughNewflag() {
		startApp();
		ActivityController<NewAboutActivity> page = openSinglePage("https://www.example.com/search");
		NewAboutActivity.JavascriptInterface bridge = singleBridge();
		bridge.SpeechRecognition("onWords");
		answer(Activity.RESULT_OK, "Joe's 餐厅");
		assertFalse(SpeechActivity.flag);
		page.pause().resume();
		// The apostrophe is escaped with a backslash inside the quoted argument.
		assertEquals("javascript:onWords( 'Joe\\'s 餐厅 ');", shadowOf(NewAboutActivity.webView).getLastLoadedUrl());
	}
}
