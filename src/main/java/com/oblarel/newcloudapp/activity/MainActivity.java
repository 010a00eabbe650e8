/*
 * Splash screen run at launch: it sets up the push SDK with tags, copies server addresses from
 * string resources into static fields, marks the first launch, creates a shortcut on it, and
 * starts MyService. It then opens TopicProductActivity on the first launch when FrontSliderState
 * is "1"; otherwise it goes to ZitianNewsActivity, at once or after showing the first file of an
 * external-storage directory for four seconds when that file is an image. onPause and onResume
 * hold that delayed redirect while the screen is not in front.
 */
package com.oblarel.newcloudapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.oblarel.newcloudapp.appbywta.R;
import com.oblarel.newcloudapp.utility.Utils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	private static final String TAG = null;
	AlphaAnimation aa;  
	ImageView image;
	Thread imageThread;
	String imageurl;
	static String NewsCount;
	static String ProducesCount;
	static String Basic_config;
	static String CorporateCulture;
	static String News_list;
	static String Product;
	static String LaderOration;
	static String Slideshow;
	static float local_version;
	String path;
	String filePath;
	String saveFilePath;
	File [] files;
	String txt;
	static String local_version_name;
	String img_sd_path;
	static String Blocks_id;
	public static String ServerIpAddress;
	public static String PhoneIpAddress;
	public static String packageName;
	public static String Apps_id;
	public static String PushmsgIpAddress;
	Intent intent;
	TimerTask myTimerTask;
	Timer myTimer;
	boolean redirectCancelled;
	String img_url_name;
	String times = "";
	private static final String FILENAME = "filename";
	private SharedPreferences sharedPrefrences;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image);
		PushManager.getInstance().initialize(this.getApplicationContext());
		// 为推送设置标签
		String tag = this.getResources().getString(R.string.appsid);
		// "全部" is added as one more tag, and the split makes each comma-separated part of appsid
		// its own tag. Example: appsid "12" gives tags "12" and "全部".
		String newtag = tag + ",全部";
		String[] temp = newtag.split(",");	
        Tag[] tagParam = new Tag[temp.length];
        for (int i = 0; i < temp.length; i++) {
            Tag t = new Tag();
            t.setName(temp[i]);
            tagParam[i] = t;
        }
		// Stored in static fields, shared by every instance.
		ServerIpAddress = this.getResources().getString(R.string.serveripaddress);
		PhoneIpAddress = this.getResources().getString(R.string.phoneipaddress);
		Apps_id = this.getResources().getString(R.string.appsid);
		PushmsgIpAddress = this.getResources().getString(R.string.pushmsgipaddress);
        PushManager.getInstance().setTag(this, tagParam);
		SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
		// The key is spelled "isfrist" here and at the write below; with no stored value the
		// default true marks a first launch.
		boolean isFirst = preferences.getBoolean("isfrist",true);
		if (isFirst) {
			createDeskShortCut();
		}
		// Written false right away, so only an onCreate with no stored value sees true; isFirst
		// keeps that value for the branch further down.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isfrist", false);
		editor.commit();
		SharedPreferences.Editor editors = getSharedPreferences(FILENAME,MODE_PRIVATE).edit();
		editors.putString("main", "main");
		editors.commit();
		Intent intent2=new Intent(MainActivity.this,MyService.class);
        startService(intent2);
        // Must run before filePath is built, because it sets packageName (before the version is
        // parsed, so a version that does not parse leaves it set).
        getCurrentVersion();
        aa = new AlphaAnimation(0, 1.0f);  
        aa.setDuration(3000);  
		image = (ImageView) findViewById(R.id.iv);
		image.setBackgroundDrawable(getResources().getDrawable(R.drawable.hyu_tp));
		filePath = Environment.getExternalStorageDirectory()+"/"+packageName+"/wta";
		File file_dir = new File(filePath);
		if (!file_dir.exists()) {
			file_dir.mkdirs();
		}
		   // listFiles returns null when the directory cannot be read and gives no set order, so
		   // files[0] is whichever entry the file system lists first.
		   files = file_dir.listFiles();
		  String FrontSliderState =  this.getResources().getString(R.string.FrontSliderState);
		   if (isFirst && FrontSliderState.equalsIgnoreCase("1")) {
			   Intent intent1 = new Intent();
			   intent1.setClass(this, TopicProductActivity.class);
			   startActivity(intent1);
			   finish();
		}else {
			if(files != null && files.length!=0){
				img_sd_path = files[0].getAbsolutePath();
				if(Utils.IsImage(img_sd_path)){
					  Bitmap bitmap = BitmapFactory.decodeFile(img_sd_path);
					  image.setImageBitmap(bitmap);
						myTimer = new Timer();
				        myTimerTask = new TimerTask() {
				            public void run() {
				            	Intent  intent = new Intent();
					            intent.putExtra("First", "First");
					            intent.putExtra("Init", "init");
					            intent.setClass(MainActivity.this, ZitianNewsActivity.class);
					            startActivity(intent);
					            finish();
				            }
				        };
				       // The 4 s delay shows the image first. onPause cancels the task, so leaving
				       // this screen earlier stops the redirect; onResume starts the wait again.
				       myTimer.schedule(myTimerTask,4*1000);
				} else {
					// A first file that is not an image skips the delay.
					Intent  intent = new Intent();
			        intent.putExtra("First", "First");
			        intent.putExtra("Init", "init");
			        intent.setClass(MainActivity.this, ZitianNewsActivity.class);
			        startActivity(intent);
			        finish();
				}
			} else {
				// An empty or unreadable directory also goes straight on.
				Intent  intent = new Intent();
		        intent.putExtra("First", "First");
		        intent.putExtra("Init", "init");
		        intent.setClass(MainActivity.this, ZitianNewsActivity.class);
		        startActivity(intent);
		        finish();
			}
		}
		
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * Sets the static packageName, version name and numeric version; any failure, including a
	 * version that does not parse, is only printed.
	 */
	public void getCurrentVersion() {
  		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			packageName = info.packageName;
			local_version_name = info.versionName;
			local_version = ToVersion(local_version_name);
		} catch (Exception e) {
			e.printStackTrace();
		}
  	}
	
	/**
	 * Joins the numeric parts, two digits each, after a leading "0", then parses the result, so a
	 * later version gives a larger number. Example: "1.2.3" gives "0010203", which is 10203, the
	 * same number that ZitianNewsActivity.ToVersion gives for the server's version. "1.2" gives 102.
	 * A non-numeric part throws NumberFormatException, which getCurrentVersion catches.
	 */
	private float ToVersion(String version) {
		String temp = "0";
		String[] array = version.split("\\.");
		int[] intarray = new int[array.length];
		for (int i = 0; i < array.length; i++) {
			intarray[i] = Integer.parseInt(array[i]);
			temp += (intarray[i] < 10 ? "0" : "") + intarray[i];
		}
		return Float.parseFloat(temp);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process by its own id; other keys are reported unhandled without the
		// superclass handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			android.os.Process.killProcess(android.os.Process.myPid());
            finish();
		}
		return false;
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (myTimerTask != null) {
			// TimerTask.cancel is true only when the redirect was scheduled and had not yet run,
			// so the flag records a pending redirect; if it already ran, onResume does nothing.
			// The cancelled timer cannot take new tasks, so onResume creates another.
			redirectCancelled = myTimerTask.cancel();
			myTimer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (redirectCancelled) {
			redirectCancelled = false;
			final TimerTask redirect = myTimerTask;
			// A cancelled TimerTask cannot be scheduled again, so a new task wraps the old one's
			// run. Example: leaving at 3 s and coming back gives a fresh 4 s wait, not the 1 s
			// left.
			myTimerTask = new TimerTask() {
				public void run() {
					redirect.run();
				}
			};
			myTimer = new Timer();
			myTimer.schedule(myTimerTask, 4*1000);
		}
	}
	
	/**
	 * Asks the launcher by broadcast for a home-screen shortcut named by appname with the zitian
	 * icon; onCreate calls it only on a first launch.
	 */
	public void createDeskShortCut() {  
        Log.i("coder", "------createShortCut--------");  
        // 创建快捷方式的Intent  
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
        // 不允许重复创建  
        shortcutIntent.putExtra("duplicate", false);                 
        // 需要显示的名称  
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,  
                    getString(R.string.appname));  
        // 快捷图片  
        Parcelable icon = Intent.ShortcutIconResource.fromContext(  
                getApplicationContext(), R.drawable.zitian);  
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);           
        // 点击快捷图片，运行的程序主入口  
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);  
        // The shortcut starts MainActivity as a main launcher entry, so it opens this splash
        // screen.
        intent.setAction(Intent.ACTION_MAIN);    
        intent.addCategory(Intent.CATEGORY_LAUNCHER);    
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);  
  
        // 发送广播
        sendBroadcast(shortcutIntent);  
               
    }  
}
