/*
 * Shows the app's version name on an about screen that closes when the title image is tapped.
 */
package com.oblarel.newcloudapp.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.newcloudapp.appbywta.R;

public class GuanyuActivity extends Activity {

	ImageView iv_title;
	TextView info_version;
	String banquaninfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		banquaninfo = getResources().getString(R.string.banquaninfo);
		// Only the layout differs between the branches: the string resource banquaninfo, compared
		// ignoring case, selects layout_guanyu or guanyu.
		if (banquaninfo.equalsIgnoreCase("云打包提供技术支持")) {
			setContentView(R.layout.layout_guanyu);
			iv_title = (ImageView) findViewById(R.id.iv_title);
			info_version = (TextView) findViewById(R.id.info_version);
			// If the package lookup fails, the trace is printed and the version view keeps its
			// layout text.
			try {
				PackageInfo info = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				info_version.setText(info.versionName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			iv_title.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}else {
			setContentView(R.layout.guanyu);
			info_version = (TextView) findViewById(R.id.info_version);
			iv_title = (ImageView) findViewById(R.id.iv_title);
			try {
				PackageInfo info = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				info_version.setText(info.versionName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			iv_title.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
}
