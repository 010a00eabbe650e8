package com.oblarel.newcloudapp.voice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Voice input for the pages' SpeechRecognition: asks the platform's recognizer, keeps the best
 * match in resultses and raises flag (extra "DoWithScan", the tab page) or newflag (extra
 * "NewDoWithScan", the single page); the page hands it to its callback when it resumes.
 */
public class SpeechActivity extends Activity {
	public static String resultses = "";
	public static boolean flag = false;
	public static boolean newflag = false;
	private static final int REQUEST_SPEECH = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		try {
			startActivityForResult(intent, REQUEST_SPEECH);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可用的语音识别", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (matches != null && !matches.isEmpty()) {
				resultses = matches.get(0);
				flag = getIntent().hasExtra("DoWithScan");
				newflag = getIntent().hasExtra("NewDoWithScan");
			}
		}
		finish();
	}
}
