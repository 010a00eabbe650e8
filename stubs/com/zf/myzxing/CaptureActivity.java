/*
 * Stand-in for the ZXing capture module's CaptureActivity. The camera is a device that cannot be
 * had here, so the user picks a picture of the code instead; ZXing core decodes it. Like the
 * module: the text goes to results, and flag (extra "DoWithScan", the tab page) or newflag (extra
 * "NewDoWithScan", the single page) is raised for the page to read when it resumes; started
 * without either extra, it shows the decoded text itself.
 */
package com.zf.myzxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

public class CaptureActivity extends Activity {
	public static boolean flag = false;
	public static boolean newflag = false;
	public static String results = "";
	private static final int REQUEST_PICTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, REQUEST_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String text = null;
		if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
			text = decode(data);
		}
		if (text == null) {
			Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		results = text;
		if (getIntent().hasExtra("DoWithScan") || getIntent().hasExtra("NewDoWithScan")) {
			flag = getIntent().hasExtra("DoWithScan");
			newflag = getIntent().hasExtra("NewDoWithScan");
			finish();
		} else {
			TextView view = new TextView(this);
			view.setTextIsSelectable(true);
			view.setText(text);
			setContentView(view);
		}
	}

	private String decode(Intent data) {
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			return new MultiFormatReader().decode(binary).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
