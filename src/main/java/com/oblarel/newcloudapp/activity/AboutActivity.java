/*
 * Shows one web page inside a pull-to-refresh WebView and links the page to native features.
 * onCreate reads the "weburl" extra, applies WebView settings, strips any "YDBSet" options from
 * the URL and loads it. From there the WebViewClient and WebChromeClient drive the page lifecycle:
 * a 20 s load timer, the error overlay, file upload and geolocation prompts. A tap on a same-site
 * link opens a new NewAboutActivity, while other schemes or hosts go to an external ACTION_VIEW
 * intent. Page scripts call the JavascriptInterface bridge for sharing, scanning, GPS, speech,
 * badges and top/bottom bar visibility. Results from scan and speech screens reach the page in
 * onResume through named JavaScript callbacks, and shared settings persist in SharedPreferences.
 */
package com.oblarel.newcloudapp.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.oblarel.newcloudapp.appbywta.R;
import com.oblarel.newcloudapp.utility.Detail;
import com.oblarel.newcloudapp.utility.HttpDataUtils;
import com.oblarel.newcloudapp.utility.MyListener;
import com.oblarel.newcloudapp.utility.NetUtil;
import com.oblarel.newcloudapp.utility.PullToRefreshLayout;
import com.oblarel.newcloudapp.voice.Config;
import com.oblarel.newcloudapp.voice.SpeechActivity;
import com.zf.myzxing.CaptureActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most state is kept in fields rather than passed between methods: the clients, the bridge and the
 * touch handler all read and write the same flags (isback, loadflag, pos, iserror, isrefresh and
 * the bar flags).
 */
public class AboutActivity extends BaseActivity {
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	/** 本地相册 选取图片上传 请求值 */
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/** 存储图片的key */
	public static final String KEY_PHOTO_PATH = "photo_path";
	/**
	 * Preferences file that getGps writes the GPS on/off state to before starting MyService.
	 */
	private static final String FILENAME = "filename";
	/**
	 * Preferences file holding the SetGlobal values and the badge index/count lists that getMap
	 * writes; onResume reads HeadBars back from it.
	 */
	private static final String FILENAMES = "headbar";
	/** 当前选择的主题 */
	private int mCurrentTheme = Config.DIALOG_THEME;
	/** 图片pic路径 */
	private String picPath;
	private String mypicPath;
	private Intent lastIntent;
	private Uri photoUri;
	private String photoUrl;
	/** 拍照或选取相册图片view */
	RelativeLayout dialogLayout;
	/** 拍照按钮 */
	private RelativeLayout takePhotoBtn;
	/** 选取相册图片按钮 */
	private RelativeLayout pickPhotoBtn;
	/** 取消按钮 */
	private RelativeLayout cancelBtn;
	WebSettings settings;
	/**
	 * Static, so every instance shares one reference; onCreate, onResume and the refresh listener
	 * each reassign it to this activity's view before using it.
	 */
	static PullableWebView webView;
	static boolean flag = true;
	private FileOutputStream fos;
	/**
	 * Last known page title; Share falls back to it when the page passes no title.
	 */
	static String myPageTitle = null;
	private Animation animHide;
	RelativeLayout save, cancel, releative;
	/**
	 * Milliseconds onPageStarted waits before checking whether the page is still loading.
	 */
	private long timeout = 20000; // 超时
	private final int MSG_PAGE_TIMEOUT = 1;// 超时消息
	private Timer mTimer;
	/**
	 * The timeout TimerTask runs on the Timer's own thread, so it posts here, and the dialog and
	 * view changes run on the thread that created this Handler, the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAGE_TIMEOUT:// 页面加载超时
				// Dialog 3 is the reload/continue prompt whose buttons are handled in onClick.
				showDialog(AboutActivity.this, 3);
				// isrefresh true means pull-to-refresh is turned off, so there is no refresh
				// animation to finish.
				if (!isrefresh) {
					linearlayout.refreshFinish(0);
				}
				// Lets the next onPageStarted show back_layout again.
				isback = true;
				break;
			default:
				break;
			}
		}
	};
	boolean isshown = true;
	RelativeLayout back_layout;
	RelativeLayout releativeselect;
	PullToRefreshLayout linearlayout;
	/**
	 * True when the page turned drag refresh off (value "0" from YDBSet, SetDragRefresh or
	 * SetGlobal); when true, onRefresh does not reload and refreshFinish is skipped.
	 */
	public static boolean isrefresh = false;
	public static boolean isOpenGps = false;
	public static boolean isRefreshtype = false;
	public LocationClient mLocationClient;
	/** 404页面布局 */
	RelativeLayout releativeview;
	ImageView imageView;
	/** 浏览器加载出错布局 */
	RelativeLayout releativeerror;

	/* 卡通和进度造型 */
	RelativeLayout releativecloud, releativeprogress, progressimage;
	TextView tv_title;
	float x;
	float y;
	/**
	 * When false (set during a pull refresh), onPageStarted and shouldOverrideUrlLoading hide
	 * back_layout instead of showing it.
	 */
	boolean isback = true;
	boolean ispause;
	ValueCallback<Uri> mUploadMessage;
	String path, DoWithScans, DoWithGPSes, DoWithSpeechRecognitions;
	String imgurl = "", mainurl;
	String resolution;
	RelativeLayout layout_top;
	int kk = 0;
	/**
	 * Counts new screens opened since the last onResume, so one tap opens at most one
	 * NewAboutActivity even if the link redirects.
	 */
	int pos = 0;
	/**
	 * Set by dispatchTouchEvent on ACTION_UP: true for a tap (finger moved under 50 px), false for
	 * a swipe; cleared again whenever a load settles.
	 */
	boolean loadflag = false;
	AlertDialog build, buildreload;
	public MyListener listener = new MyListener() {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			super.onRefresh(pullToRefreshLayout);
			// Keeps the error state when refreshing from the error layout, so onPageStarted shows
			// that layout again until a page finishes.
			if (releativeerror.isShown()) {
				iserror = true;
			}
			// The reload starts a new timer in onPageStarted, so the old one is cancelled first.
			if (mTimer != null) {
				mTimer.cancel();
			}
			if (!isrefresh) {
				webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
				isback = false;
				webView.reload();
				// The cache mode is set after reload() has been issued, so it applies to loads
				// that come after it.
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
		}
	};
	File file;
	String fileName;

	/** 停止头部菜单和尾部菜单出现的标记 */
	boolean ismenuautos = false;
	/** 尾部菜单出现标记 */
	boolean ismenubar = true;
	/** 头部菜单出现标记 */
	boolean isheadbar = true;
	/** 根据JS头部生命周期状态 */
	boolean isbarcheck = false;
	boolean isbarchecked = false;
	Intent myintent;
	String HeadBars = "1";
	String DrageRefreshs = "1";
	String HeadBarExceptionLists = "";
	String DragRefreshExceptionLists = "";
	String menubar = "1";
	String headbar = "1";
	String morebutton = "1";
	private SharedPreferences sharedPrefrences;
	int poses = 0;
	String[] temp = null;
	boolean isYDBSet = false;
	boolean isSetGlobal = false;
	boolean isbar = true;
	boolean barcheck = false;
	String CashTimes = "15";
	String CashTimeUnits = "m";
	String times = "";
	boolean iserror = false;// 是否出错标记
	String BackKeyUseTypes = "0";// 返回键
	boolean imageviewstate = false;
	public WebViewClient myclient = new WebViewClient() {
		// Returning false lets the WebView load the URL itself; returning true means this method
		// handled it. A same-site http(s) URL loads in place, unless it came from a tap (loadflag)
		// and no screen has opened since onResume (pos 0): then it opens in NewAboutActivity and
		// true is returned. Any other URL goes to an external intent and true is returned. For
		// example, a tap on a same-site link opens a new screen, while a redirect during load
		// (loadflag false) stays in this view.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = true;
			try {
				if (iserror) {
					releativeerror.setVisibility(View.VISIBLE);
				}
				if (!isback || releativeview.isShown()) {
					back_layout.setVisibility(View.GONE);
				} else {
					back_layout.setVisibility(View.VISIBLE);
				}
				String u = url;
				if ((url.startsWith("http") || url.startsWith("https")) && isOwnSite(url)) {
					flag = false;
					// pos goes to 1 here and stays there until onResume, which blocks further new
					// screens from the same tap.
					if (loadflag && pos == 0) {
						pos++;
						view.stopLoading();
						loadflag = false;
						Intent intent = new Intent();
						intent.putExtra("weburl", url);
						// The global values travel with the intent only after the page has called
						// SetGlobal.
						if (isSetGlobal) {
							intent.putExtra("HeadBars", HeadBars);
							intent.putExtra("DrageRefreshs", DrageRefreshs);
							intent.putExtra("DragRefreshExceptionLists",
									DragRefreshExceptionLists);
							intent.putExtra("HeadBarExceptionLists",
									HeadBarExceptionLists);
						}
						intent.setClass(AboutActivity.this,
								NewAboutActivity.class);
						startActivity(intent);
						flag = true;
					}

				} else {
					loadflag = false;
					try {
						back_layout.setVisibility(View.GONE);
						// Covers other schemes and other hosts; if no app can handle the URI, the
						// exception is swallowed and true is still returned, so nothing loads.
						Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
						startActivity(in);
					} catch (Exception ex) {

					}
				}

			} catch (Exception ex) {
			}
			return flag;
		}

		// Closes any timeout prompt still open, because the 404 overlay replaces it as the
		// recovery path.
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if (buildreload != null) {
				if (buildreload.isShowing()) {
					buildreload.dismiss();
				}
			}
			iserror = true;
			releativeerror.setVisibility(View.VISIBLE);
			Load404Page();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try {
				webView.getSettings().setBlockNetworkImage(false);
				if (!webView.getSettings().getLoadsImagesAutomatically()) {
					webView.getSettings().setLoadsImagesAutomatically(true);
				}
				// Stops the pending timeout so a finished page never triggers the reload dialog.
				if (mTimer != null) {
					mTimer.cancel();
					mTimer.purge();
				}
				releativeerror.setVisibility(View.GONE);
				back_layout.setVisibility(View.GONE);
				if (!isrefresh) {
					linearlayout.refreshFinish(0);
				}
				isback = true;
				loadflag = false;
				iserror = false;
				// Rewrites every target="_blank" link to _self, so those links also pass through
				// shouldOverrideUrlLoading instead of asking for a new window.
				view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');}}}");

			} catch (Exception ex) {
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try {
				if (!isback || releativeview.isShown()) {
					back_layout.setVisibility(View.GONE);
				} else {
					back_layout.setVisibility(View.VISIBLE);
				}
				if (iserror) {
					releativeerror.setVisibility(View.VISIBLE);
				}
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageStarted(view, url, favicon);
				if (mTimer != null) {
					mTimer.cancel();
				}
				mTimer = new Timer();
				TimerTask tt = new TimerTask() {// 用handler发送个消息通知UI主现线程已经超时
					@Override
					public void run() {
						// 80 is the progress that onProgressChanged treats as loaded, so a page at
						// 80 or more when the 20 s elapse is not reported.
						if (webView.getProgress() < 80) {
							Message m = new Message();
							m.what = MSG_PAGE_TIMEOUT;
							mHandler.sendMessage(m);
							mTimer.cancel();
							mTimer.purge();

						}
					}
				};
				mTimer.schedule(tt, timeout); // 给一个延时的时间让tt这个新线程开始。
			} catch (Exception ex) {
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_topic);
		ShareSDK.initSDK(this);
		try {
			SysApplication.getInstance().addActivity(this);
			getview();
			initAnim();
			// Navigation entries from R.xml.myxml; their count is the upper bound for badge
			// indexes in Ydbset and PopUp.
			infosorts = getXmlInfo(R.xml.myxml);
			webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
			init();
			getwebsetting();
			path = getIntent().getStringExtra("weburl");
			// Offline, cached pages are used first; online, getcache decides.
			if (NetUtil.isNetworkConnected(this)) {
				getcache();
			} else {
				webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			// A URL that carries YDBSet options is loaded without them, after Ydbset has applied
			// them.
			if (path.contains("YDBSet")) {
				isYDBSet = true;
				Ydbset(path);
			} else {
				webView.loadUrl(path);
			}
			webView.setWebViewClient(myclient);
			webView.setWebChromeClient(mychrome);
			webView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// 只对图片的长按记录图片地址并弹出保存菜单
					WebView.HitTestResult result = webView.getHitTestResult();
					if (null != result) {
						int type = result.getType();
						switch (type) {
						case WebView.HitTestResult.IMAGE_TYPE:
						case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
							imgurl = result.getExtra();
							break;
						default:
							return false;
						}
					}
					releative.setVisibility(View.VISIBLE);
					releative.clearAnimation();
					releative.startAnimation(animShow);

					return false;
				}
			});
		} catch (Exception ex) {

		}
	}

	/**
	 * JavaScript, DOM storage, database and geolocation storage (in the app's private "database"
	 * dir), zoom and file access are enabled. Network images stay blocked until onPageFinished.
	 * The same bridge class is bound under two names, and " CK 2.0" is appended to the user agent.
	 */
	public void getwebsetting() {
		webView.getSettings().setDatabaseEnabled(true);// /设置本地存储
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		settings = webView.getSettings();
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabasePath(dir);
		webView.getSettings().setGeolocationEnabled(true);// /是否使用地理位置
		webView.getSettings().setGeolocationDatabasePath(dir);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setBlockNetworkImage(true);
		settings.setAllowFileAccess(true);// 允许访问文件
		settings.setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setPluginsEnabled(true); // 启用插件支持
		// "imagelistner" is the name that the script from addImageClickListner calls as
		// window.imagelistner.openImage.
		webView.addJavascriptInterface(new JavascriptInterface(this),
				"imagelistner"); // JS调用
		webView.addJavascriptInterface(new JavascriptInterface(this), "App9vCom");
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		String mUserAgent = webView.getSettings().getUserAgentString()
				.toString();
		String myuseragent = mUserAgent + " CK 2.0";
		webView.getSettings().setUserAgentString(myuseragent);
		webView.getSettings().setAppCacheEnabled(true);// /设置缓存
	}

	/** 缓存 */
	public void getcache() {
		try {
			if (ZitianNewsActivity.isgetcache) {
				webView.getSettings().setCacheMode(
						WebSettings.LOAD_NO_CACHE);
			} else {
				webView.getSettings().setCacheMode(
						WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}

		} catch (Exception ex) {
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
		}

	}

	@Override
	public void getview() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		releativecloud = (RelativeLayout) findViewById(R.id.releativecloud);
		releativeprogress = (RelativeLayout) findViewById(R.id.releativeprogress);
		releativeselect = (RelativeLayout) findViewById(R.id.releativeselect);
		dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
		takePhotoBtn = (RelativeLayout) findViewById(R.id.btn_take_photo);
		pickPhotoBtn = (RelativeLayout) findViewById(R.id.btn_pick_photo);
		cancelBtn = (RelativeLayout) findViewById(R.id.btn_cancel);
		save = (RelativeLayout) findViewById(R.id.save);
		cancel = (RelativeLayout) findViewById(R.id.cancel);
		releative = (RelativeLayout) findViewById(R.id.releativesave);
		linearlayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		releativeview = (RelativeLayout) findViewById(R.id.releativeview);
		imageView = (ImageView) findViewById(R.id.imageView);
		releativeerror = (RelativeLayout) findViewById(R.id.releativeerror);
		imageView.setOnClickListener(this);
		back_layout.setVisibility(View.VISIBLE);
		releativeview.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		releativeerror.setVisibility(View.GONE);
		cancel.setOnClickListener(this);
		save.setOnClickListener(this);
		releative.setOnClickListener(this);
		linearlayout.setOnRefreshListener(listener);
		cancelBtn.setOnClickListener(this);
		pickPhotoBtn.setOnClickListener(this);
		takePhotoBtn.setOnClickListener(this);
		releativeselect.setOnClickListener(this);
		if (getResources().getString(R.string.RefresImageType)
				.equalsIgnoreCase("0")) {
			isRefreshtype = false;
		} else {
			isRefreshtype = true;
		}
		if (getResources().getString(R.string.LoaderImageType)
				.equalsIgnoreCase("0")) {
			releativecloud.setVisibility(View.VISIBLE);
			releativeprogress.setVisibility(View.GONE);
		} else {
			releativecloud.setVisibility(View.GONE);
			releativeprogress.setVisibility(View.VISIBLE);
		}
		if (getResources().getString(R.string.RightMenuIsShow)
				.equalsIgnoreCase("0")) {
			morebutton = "0";
		} else {
			morebutton = "1";
		}
		if (getResources().getString(R.string.TitleBarIsShow)
				.equalsIgnoreCase("0")) {
			isheadbar = false;
		} else {
			isheadbar = true;
		}
	}

	/** 加载404页面 */
	private void Load404Page() {
		releativeview = (RelativeLayout) findViewById(R.id.releativeview);
		imageView = (ImageView) findViewById(R.id.imageView);
		back_layout.setVisibility(View.GONE);
		releativeview.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * KitKat and later load images as they arrive; older versions wait until onPageFinished turns
	 * automatic loading back on.
	 */
	public void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
	}

	public WebChromeClient mychrome = new WebChromeClient() {
		private View xprogressvideo;

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) // 设置定位的权限
		{
			// Location is granted only to origins that isOwnSite accepts, and the answer is not
			// retained (third argument false), so the prompt is decided again on later requests.
			callback.invoke(origin, isOwnSite(origin), false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setTitle("提示").setMessage(message)
					.setPositiveButton("关闭", null);
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			dialog.show();
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress of exactly 80 counts as loaded: overlays are hidden, the refresh animation
			// ends and a later tap may again open a new screen.
			if (newProgress == 80) {
				releativeview.setVisibility(View.GONE);
				imageView.setVisibility(View.GONE);
				back_layout.setVisibility(View.GONE);
				if (!isrefresh) {
					linearlayout.refreshFinish(0);
				}
				loadflag = false;
				isback = true;
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// A title set through YDBSetTitle takes precedence; the page's own title is used only
			// when none was given.
			if ((YDBtitle == null || YDBtitle.length() == 0) && title != null) {
				myPageTitle = title;
				setTitle(title);

			}
		}

		// These overloads are not WebChromeClient overrides, but older WebViews call them for
		// <input type=file>. The callback is kept until it is answered, with a file URI or null,
		// by onActivityResult, the chooser's cancel clicks or onPause.
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			mUploadMessage = uploadMsg;
			releativeselect.setVisibility(View.VISIBLE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = ev.getX();
			y = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float y1 = ev.getY();
			float offset2 = Math.abs(y1 - y);
			if (ismenuautos) {
				if (!webView.canPullDown() && !webView.canPullUp()) {
					if (y1 - y < 0) {// 上滑
						if (menubar.equalsIgnoreCase("1")) {
							ZitianNewsActivity.getBottom();
						}
					} else {
						if (getResources().getString(R.string.TitleBarIsShow)
								.equalsIgnoreCase("1")) {
							ZitianNewsActivity.getTop();
						}
						if (isbarchecked) {
							if (isheadbar)
								ZitianNewsActivity.getTop();
						}
						if (isSetGlobal) {
							if (isbar)
								ZitianNewsActivity.getTop();
						}
						if (isbarcheck) {
							if (isheadbar) {
								ZitianNewsActivity.getTop();
							}
						}

						ZitianNewsActivity.getBottomvisible("0");
					}
				} else {
					ZitianNewsActivity.getTopvisible(isheadbar);
					if (isbarchecked) {
						ZitianNewsActivity.getTopvisible(isheadbar);
					}
					if (isSetGlobal) {
						ZitianNewsActivity.getTopvisible(isbar);
					}
					if (isbarcheck) {
						ZitianNewsActivity.getTopvisible(isheadbar);
					}
					ZitianNewsActivity.getBottomvisible(menubar);

				}
			}
			if (offset2 >= 50) {
				loadflag = false;
			} else {
				loadflag = true;
			}
			break;
		}
		// The event is always passed on, so scrolling and clicks still reach the WebView.
		return super.dispatchTouchEvent(ev);
	}

	String YDBtitle = "";

	/**
	 * Options after "YDBSet" are split on '&' and removed from the URL before loading. For
	 * "page?a=1&YDBSetTitle=News&YDBPopUp=2,5", the page loads as "page?a=1&", the title becomes
	 * "News" and badge index "2" gets count "5".
	 */
	public void Ydbset(String url) {
		if (url.contains("YDBSet")) {
			int num = url.indexOf("YDBSet");
			String mynum = url.substring(num);
			url = url.substring(0, num);
			temp = mynum.split("&");
			for (int i = 0; i < temp.length; i++) {

				if (temp[i].contains("YDBPopUp=") && temp[i].contains(",")) {
					int p = temp[i].indexOf("=");
					int end = temp[i].indexOf(",");
					String index = temp[i].substring(p + 1, end);
					String count = temp[i].substring(end + 1);
					getMap(index, count);
					// The index must be numeric. A NumberFormatException here ends Ydbset before
					// loadUrl and is swallowed by onCreate's catch.
					int qipao = Integer.parseInt(index);
					if (qipao < infosorts.size()) {
						ZitianNewsActivity.getqipao(index, count);
					} else {
						Toast.makeText(
								AboutActivity.this,
								"请跟据您添加的导航数填写相应的索引值",
								Toast.LENGTH_SHORT).show();
					}
				} else if (temp[i].contains("YDBSetTitle=")) {
					int titlenum = temp[i].indexOf("=");
					YDBtitle = temp[i].substring(titlenum + 1);
					if (YDBtitle != null && YDBtitle.length() != 0) {
						try {
							myPageTitle = new String(YDBtitle.getBytes(),
									"UTF-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// These checks search the whole option string, so "YDBSetHeadBar=0" anywhere hides the
			// bar and any other value shows it; the same rule holds for DragRefresh and
			// MoreButton.
			if (mynum.contains("YDBSetHeadBar")) {
				isbarchecked = true;
				if (mynum.contains("YDBSetHeadBar=0")) {
					isheadbar = false;
					ZitianNewsActivity.getTopvisible(isheadbar);
				} else {
					isheadbar = true;
					ZitianNewsActivity.getTopvisible(isheadbar);
				}
			}
			if (mynum.contains("YDBSetDragRefresh")) {
				if (mynum.contains("YDBSetDragRefresh=0")) {
					isrefresh = true;
				} else {
					isrefresh = false;
				}
			}
			if (mynum.contains("YDBSetMoreButton")) {
				if (mynum.contains("YDBSetMoreButton=0")) {
					ZitianNewsActivity.getimageset(morebutton = "0");
				} else {
					ZitianNewsActivity.getimageset(morebutton = "1");
				}
			}
		}

		webView.loadUrl(url);
	}

	/**
	 * Methods here are called by page scripts through the names bound in getwebsetting. Callback
	 * names passed in are later used to build "javascript:" URLs that hand results back to the
	 * page.
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Opens ShowWebImageActivity with the image list string built by addImageClickListner and
		 * the clicked image's src.
		 */
		public void openImage(String img, String imgurl) {
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.putExtra("imgurl", imgurl);
			intent.setClass(this.context, ShowWebImageActivity.class);
			this.context.startActivity(intent);
		}

		public void PushMsgConfig(String username) {
			HttpDataUtils.PushMsgConnection(username, AboutActivity.this);
		}

		/**
		 * The page names its own callback. With DoWithDeviceInformation "f", the page receives
		 * "javascript:f( '<id> ');", with a space before the closing quote.
		 */
		public void GetDeviceInformation(String DoWithDeviceInformation) {
			TelephonyManager tm = (TelephonyManager) this.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String DeviceID = tm.getDeviceId();
			webView.loadUrl("javascript:" + DoWithDeviceInformation + "( '"
					+ DeviceID + " ');");
		}

		/**
		 * An empty url shares the current page and an empty title uses myPageTitle. While the
		 * wechats resource still holds its placeholder value, a plain system share chooser is used
		 * instead of the one-key share panel.
		 */
		public void Share(String title, String conabstract, String imageurl,
				String url) {
			try {
				if (url == null || url.equalsIgnoreCase("")) {
					url = webView.getUrl();
				}
				if (title != null && !title.equalsIgnoreCase("")) {
					title = new String(title.getBytes(), "UTF-8");
				} else {
					title = AboutActivity.myPageTitle;
				}
				if (conabstract.length() != 0) {
					conabstract = new String(conabstract.getBytes(), "UTF-8");
				}
				if (getResources().getString(R.string.wechats)
						.equalsIgnoreCase("YOUR_WECHAT_APP_ID")) {
					showshare(title, url);
				} else {
					showShare(title, imageurl, conabstract, url, false, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Asks for confirmation first; the clearing itself happens in the dialog's positive
		 * button.
		 */
		public void ClearCache() {
			showDialog(AboutActivity.this, 2);
		}

		public void Scan() {
			Intent intent = new Intent(AboutActivity.this, CaptureActivity.class);
			startActivity(intent);
		}

		/**
		 * Keeps the callback name; onResume calls it with CaptureActivity.results after the
		 * scanner sets its flag.
		 */
		public void GetScan(String DoWithScan) {
			DoWithScans = DoWithScan;
			Intent intent = new Intent(AboutActivity.this, CaptureActivity.class);
			intent.putExtra("DoWithScan", DoWithScan);
			startActivity(intent);
		}

		/**
		 * Setting isbarcheck makes dispatchTouchEvent and onResume keep reapplying this choice.
		 */
		public void SetHeadBar(String IsVisiable) {
			headbar = IsVisiable;
			isbarcheck = true;
			if (IsVisiable.equalsIgnoreCase("0")) {
				isheadbar = false;
				ZitianNewsActivity.getTopvisible(isheadbar);
			} else {
				isheadbar = true;
				ZitianNewsActivity.getTopvisible(isheadbar);
			}
		}

		/**
		 * Any value other than "0" injects the image click script into the current page.
		 */
		public void ImageViewState(String state) {
			if (state.equalsIgnoreCase("0")) {
				imageviewstate = false;
			} else {
				imageviewstate = true;
				addImageClickListner();
			}

		}

		public void SetMenuBar(String IsBottomVisiable) {
			menubar = IsBottomVisiable;
			ZitianNewsActivity.getBottomvisible(menubar);
		}

		public void SetMoreButton(String IsMoreVisiable) {
			morebutton = IsMoreVisiable;
			ZitianNewsActivity.getimageset(morebutton);
		}

		/**
		 * "0" turns auto-hide off and shows the bars at once from the saved flags; any other value
		 * lets dispatchTouchEvent hide and show them on swipes.
		 */
		public void MenuBarAutoHide(String ismenuauto) {
			if (ismenuauto.equalsIgnoreCase("0")) {
				ismenuautos = false;
				ZitianNewsActivity.getTopvisible(isheadbar);
				if (isbarchecked) {
					ZitianNewsActivity.getTopvisible(isheadbar);
				}
				if (isSetGlobal) {
					ZitianNewsActivity.getTopvisible(isbar);
				}
				if (isbarcheck) {
					ZitianNewsActivity.getTopvisible(isheadbar);
				}
				ZitianNewsActivity.getBottomvisible(menubar);
			} else {
				ismenuautos = true;
			}
		}

		/**
		 * "0" disables pull-to-refresh (isrefresh true); any other value enables it.
		 */
		public void SetDragRefresh(String IsRefresh) {
			if (IsRefresh.equalsIgnoreCase("0")) {
				isrefresh = true;
			} else {
				isrefresh = false;
			}
		}

		/**
		 * 全局设置头部栏、下拉刷新等，并保存到本地
		 */
		public void SetGlobal(String HeadBar, String DrageRefresh,
				String HeadBarExceptionList, String DragRefreshExceptionList,
				String CashTime, String CashTimeUnit, String BackKeyUseType,
				String ShowCloseButton) {
			BackKeyUseTypes = BackKeyUseType;
			isSetGlobal = true;
			HeadBars = HeadBar;
			DrageRefreshs = DrageRefresh;
			HeadBarExceptionLists = HeadBarExceptionList;
			DragRefreshExceptionLists = DragRefreshExceptionList;
			if (HeadBars.equalsIgnoreCase("0")) {
				isbar = false;
				ZitianNewsActivity.getTopvisible(isbar);
			} else {
				isbar = true;
				ZitianNewsActivity.getTopvisible(isbar);
			}
			SharedPreferences.Editor editor = context.getSharedPreferences(
					FILENAMES, Context.MODE_PRIVATE).edit();
			editor.putString("HeadBars", HeadBars);
			editor.putString("CashTimes", CashTime);
			editor.putString("CashTimeUnits", CashTimeUnit);
			editor.putString("BackKeyUseTypes", BackKeyUseTypes);
			editor.putString("ShowCloseButton", ShowCloseButton);
			editor.commit();
			if (DrageRefreshs.equalsIgnoreCase("0")) {
				isrefresh = true;
			} else {
				isrefresh = false;
			}
		}

		public void SpeechRecognition(String DoWithSpeechRecognition) {
			DoWithSpeechRecognitions = DoWithSpeechRecognition;
			getSpecch();
		}

		/**
		 * Resets the fix counter so that the first location after this call is delivered to
		 * DoWithGPS.
		 */
		public void GetGPS(String DoWithGPS) {
			poses = 0;
			DoWithGPSes = DoWithGPS;
			InitLocation();
		}

		/**
		 * Takes parallel comma-separated lists, so index "0,3" with count "5,1" sets two badges.
		 * Indexes at or beyond the number of nav entries are skipped, with the toast shown only
		 * for the first of them in each call.
		 */
		public void PopUp(String index, String count) {
			String[] indexes = index.split(",");
			String[] countes = count.split(",");
			int pos = 0;
			for (int i = 0; i < indexes.length; i++) {
				getMap(indexes[i], countes[i]);
				int qipao = Integer.parseInt(indexes[i]);
				if (qipao < infosorts.size()) {
					ZitianNewsActivity.getqipao(indexes[i], countes[i]);
				} else {

					pos++;
					if (pos == 1) {
						Toast.makeText(
								AboutActivity.this,
								"请跟据您添加的导航数填写相应的索引值",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

		/**
		 * Requires a non-empty GpsPostUrl resource; getGps then records the state and starts
		 * MyService.
		 */
		public void OpenGPS() {
			if (getResources().getString(R.string.GpsPostUrl).length() != 0) {
				isOpenGps = true;
				getGps();
			} else {
				Toast.makeText(AboutActivity.this, "请输入提交服务器地址",
						Toast.LENGTH_SHORT).show();
			}
		}

		public void CloseGPS() {
			if (getResources().getString(R.string.GpsPostUrl).length() != 0) {
				isOpenGps = false;
				getGps();
			}
		}
	}

	String id;
	List<Map<String, String>> receiveDates = new ArrayList<Map<String, String>>();

	/**
	 * Adds the entry to the Detail cache, collapses duplicate indexes, and saves the whole list as
	 * comma-terminated strings: entries (2,5) and (4,1) give index "2,4," and countes "5,1,".
	 */
	public void getMap(String index, String count) {
		HashMap<String, String> receiveData = new HashMap<String, String>();
		receiveData.put("index", index);
		receiveData.put("count", count);
		Detail.setCache(receiveData);
		receiveDates = Detail.getCache(null);
		getList(receiveDates);
		String indexes = "";
		String countes = "";
		for (int i = 0; i < receiveDates.size(); i++) {
			String itemIndex = receiveDates.get(i).get("index");
			String itemCount = receiveDates.get(i).get("count");
			indexes += itemIndex + ",";
			countes += itemCount + ",";
		}
		SharedPreferences.Editor editor = getSharedPreferences(FILENAMES, Context.MODE_PRIVATE).edit();
		editor.putString("index", indexes);
		editor.putString("countes", countes);
		editor.commit();
	}

	/**
	 * Edits the list in place: a later entry with an index already seen is removed, and its count
	 * is copied onto the earlier one. For [(2,5),(2,7)], the second is removed and the first
	 * becomes (2,7), so the newest count wins.
	 */
	public void getList(List<Map<String, String>> receiveDates) {
		List<String> list = new ArrayList<String>();
		List<Map<String, String>> listcount = new ArrayList<Map<String, String>>();
		for (int j = 0; j < receiveDates.size(); j++) {
			Map<String, String> map = receiveDates.get(j);
			String index = map.get("index");
			if (!list.contains(index)) {
				list.add(index);
			} else {
				receiveDates.remove(j);
				listcount.add(map);
			}
		}
		for (int i = 0; i < receiveDates.size(); i++) {
			Map<String, String> map = receiveDates.get(i);
			String index = map.get("index");
			for (int m = 0; m < listcount.size(); m++) {
				String indexes = listcount.get(m).get("index");
				String count = listcount.get(m).get("count");
				if (index.equals(indexes)) {
					map.put("index", indexes);
					map.put("count", count);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialogcancel:
			build.dismiss();
			break;
		case R.id.dialogconfirm:
			build.dismiss();
			// Downloads imgurl, recorded by the long-press listener, on a background thread.
			new SaveImage().execute();
			break;
		// "Reload" in the timeout dialog.
		case R.id.releativereload:
			releativeview.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			back_layout.setVisibility(View.VISIBLE);
			loadflag = false;
			isback = true;
			webView.reload();
			buildreload.dismiss();
			break;
		// "Continue" only closes the dialog and lets the slow page keep loading.
		case R.id.releativego:
			buildreload.dismiss();
			loadflag = false;
			isback = true;
			break;
		case R.id.cancel:
			animHide.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					releative.setVisibility(View.GONE);
				}
			});
			releative.clearAnimation();
			releative.startAnimation(animHide);
			break;
		case R.id.save:
			releative.setVisibility(View.GONE);
			showDialog(this, 1);
			break;
		// Any id without its own case, such as the chooser's cancel button, closes the chooser and
		// answers the pending upload with null.
		default:
			releativeselect.setVisibility(View.GONE);
			mUploadMessage.onReceiveValue(null);
			break;
		case R.id.imageView:
			releativeview.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			back_layout.setVisibility(View.VISIBLE);
			loadflag = false;
			isback = true;
			// Makes the error layout reappear on each page start until a page finishes.
			iserror = true;
			releativeerror.setVisibility(View.VISIBLE);
			webView.reload();
			break;
		case R.id.releativeselect:
			releativeselect.setVisibility(View.GONE);
			mUploadMessage.onReceiveValue(null);
			break;
		case R.id.releativesave:
			animHide.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					releative.setVisibility(View.GONE);
				}
			});
			releative.clearAnimation();
			releative.startAnimation(animHide);
			break;
		case R.id.btn_take_photo:
			// 照相
			releativeselect.setVisibility(View.GONE);
			takePhoto();
			break;
		case R.id.btn_pick_photo:
			// 本地相册
			releativeselect.setVisibility(View.GONE);
			pickPhoto();
			break;

		}
	}

	/**
	 * Id 1 confirms saving an image, 2 confirms clearing the cache and 3 offers to reload after a
	 * timeout. Custom layouts are set after show() so that they replace the dialog's own content;
	 * build and buildreload are kept so onClick can dismiss them.
	 */
	public void showDialog(Context context, int id) {
		switch (id) {

		case 1:
			LayoutInflater factory = LayoutInflater.from(this);
			RelativeLayout layout = (RelativeLayout) factory.inflate(
					R.layout.layout_dialog, null);
			build = new AlertDialog.Builder(context).create();
			build.show();
			build.getWindow().setContentView(layout);
			RelativeLayout dialogcancel = (RelativeLayout) build
					.findViewById(R.id.dialogcancel);
			RelativeLayout dialogconfirm = (RelativeLayout) build
					.findViewById(R.id.dialogconfirm);
			dialogcancel.setOnClickListener(this);
			dialogconfirm.setOnClickListener(this);
			break;
		case 2:
			AlertDialog.Builder builds = new AlertDialog.Builder(context);
			builds.setMessage("您确定清除缓存");
			builds.setCancelable(false);
			builds.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ZitianNewsActivity.clearsize(AboutActivity.this, MainActivity.packageName);
					dialog.dismiss();
				}
			});
			builds.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			builds.show();
			break;
		case 3:
			LayoutInflater factorys = LayoutInflater.from(this);
			RelativeLayout layoutreload = (RelativeLayout) factorys.inflate(
					R.layout.layout_reloaddialog, null);
			buildreload = new AlertDialog.Builder(context).create();
			buildreload.setCancelable(false);
			buildreload.show();
			buildreload.getWindow().setContentView(layoutreload);
			RelativeLayout releativereload = (RelativeLayout) buildreload
					.findViewById(R.id.releativereload);
			RelativeLayout releativego = (RelativeLayout) buildreload
					.findViewById(R.id.releativego);
			releativereload.setOnClickListener(this);
			releativego.setOnClickListener(this);
			break;
		}
	}

	/**
	 * 手机拍照上传
	 */
	String filepath;

	/**
	 * Asks the camera to write to a timestamped JPEG in DCIM and keeps its path in filepath, which
	 * onActivityResult uses for request code 110. If storage is not mounted, no output file is
	 * named.
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 照片的存储目录
			String sdcardDir = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).getAbsolutePath();
			File dir = new File(sdcardDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// 文件路径
			filepath = sdcardDir + "/" + System.currentTimeMillis() + ".jpg";
			File files = new File(filepath);
			Uri uri = Uri.fromFile(files);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		this.startActivityForResult(intent, 110);
	}

	/**
	 * 打开本地相册选择图片
	 */
	private void pickPhoto() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 根据选择的拍照或本地相册选取图片的返回值进行请求处理
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_PIC_BY_PICK_PHOTO:
				try {
					ContentResolver resolver = getContentResolver();
					Uri originalUri = data.getData(); // 获得图片的uri
					Cursor cursor = resolver.query(originalUri, null, null,
							null, null);
					try {
						if (cursor.moveToFirst()) {
							picPath = cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
						}
					} finally {
						cursor.close();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "只能上传图片", Toast.LENGTH_SHORT).show();
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
					break;
				}

				break;
			default:
				picPath = filepath;
				break;
			}

			if (picPath != null) {
				File f = new File(picPath);
				Uri uri1 = Uri.fromFile(f);
				if (mUploadMessage != null) {
					releativeselect.setVisibility(View.GONE);
					mUploadMessage.onReceiveValue(uri1);
					mUploadMessage = null;
				}

			} else {
				Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
				}
			}
		} else {
			Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
			mUploadMessage.onReceiveValue(null);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (null != webView) {
				if (releativeselect.isShown()) {
					releativeselect.setVisibility(View.GONE);
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Collects every img outside a link whose Is9VImg attribute is "true" into a string shaped
	 * like "{root:[{title:'t',url:\"src\"},...]}", dropping the last comma. It then gives each
	 * such image a click handler that passes that string and its own src to openImage.
	 */
	private void addImageClickListner() {
		String myUrl = "javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var mydata=\"{root:[\";"
				+ "for(var j=0;j<objs.length;j++){if(objs[j].parentElement.tagName=='A'||objs[j].attributes['Is9VImg']==undefined||objs[j].attributes['Is9VImg'].nodeValue.toLowerCase()!='true') continue; "
				+ "mydata+=\"{title:'\"+objs[j].title+\"',url:\\\"\"+objs[j].src+\"\\\"},\";}"
				+ "var lastIndDot = mydata.lastIndexOf(',');"
				+ "if((lastIndDot+1)== mydata.length) mydata = mydata.substring(0,lastIndDot);"
				+ "mydata+=\"]}\";"
				+ "for(var i=0;i<objs.length;i++)  " + "{" + "objs[i].onclick=function(){ " +
				"if(this.parentElement.tagName!='A'&&(this.attributes['Is9VImg']!=undefined&&this.attributes['Is9VImg'].nodeValue.toLowerCase()=='true')) window.imagelistner.openImage(mydata,this.src);  "
				+ "} }"
				+ "})()";
		webView.loadUrl(myUrl.toString());

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			iserror = false;
			webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
			if (isbarchecked) {
				ZitianNewsActivity.getTopvisible(isheadbar);
			}
			sharedPrefrences = getSharedPreferences(FILENAMES,
					Context.MODE_PRIVATE);
			HeadBars = sharedPrefrences.getString("HeadBars", "");
			if (HeadBars.length() != 0) {
				isSetGlobal = true;
				if (HeadBars.equalsIgnoreCase("0")) {
					isbar = false;
					ZitianNewsActivity.getTopvisible(isbar);
				} else {
					isbar = true;
					ZitianNewsActivity.getTopvisible(isbar);
				}
			}
			if (isbarcheck) {
				ZitianNewsActivity.getTopvisible(isheadbar);
			}
			ZitianNewsActivity.getimageset(morebutton);
			pos = 0;
			loadflag = false;
			back_layout.setVisibility(View.GONE);
			releativeselect.setVisibility(View.GONE);
			// Static flag set by the scanner; it is cleared before use so the result is delivered
			// only once.
			if (CaptureActivity.flag) {
				CaptureActivity.flag = false;
				webView.loadUrl("javascript:" + DoWithScans + "( '"
						+ jsText(CaptureActivity.results) + " ');");
			}
			getSpeechResult();
		} catch (Exception ex) {
		}
	}

	private Animation animShow;

	/**
	 * 初始化动画
	 */
	private void initAnim() {

		// animShow slides the save sheet up from one own height below its place into position;
		// animHide slides it back down. Both take 300 ms.
		animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		animShow.setDuration(300);

		animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		animHide.setDuration(300);
	}

	/**
	 * Stops any earlier client before creating a new one. It asks for high-accuracy fixes every
	 * 500 ms in gcj02 coordinates with address data; the listener keeps only the first fix.
	 */
	private void InitLocation() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this.getApplicationContext());
		MyLocationListener mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02"); // 设置坐标类型
		option.setScanSpan(500); // 设置定位请求的间隔时间
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option); // 设置定位参数
		mLocationClient.start();
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// poses was reset by GetGPS. Only the first fix stops the client and calls the page:
			// with callback "g", latitude 30.5 and longitude 120.1, it runs "javascript:g(
			// '30.5','120.1 ');".
			poses++;
			String latitude = location.getLatitude() + "";
			String longitude = location.getLongitude() + "";
			if (latitude != null && latitude.length() != 0) {
				if (poses == 1) {
					mLocationClient.stop();
					webView.loadUrl("javascript:" + DoWithGPSes + "( '"
							+ latitude + "','" + longitude + " ');");
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Saves the GPS state as "true"/"false" and marks the caller as "about" before starting
	 * MyService.
	 */
	public void getGps() {
		SharedPreferences.Editor editor = getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
				.edit();
		editor.putString("isOpenGps", isOpenGps + "");
		editor.putString("main", "about");
		editor.commit();
		Intent intent = new Intent(this, MyService.class);
		startService(intent);
	}

	/**
	 * Sends the title and the URL on two lines as plain text through the system chooser titled
	 * with the app name.
	 */
	public void showshare(String title, String url) {
		String weburl = url;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain"); // 纯文本
		intent.putExtra(Intent.EXTRA_TEXT, title + "\r\n" + weburl);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent,
				getResources().getString(R.string.appname)));
	}

	/**
	 * Fills the one-key share panel with the title, URL, image URL and a text of title, abstract
	 * and app name. silent is false from Share; a null platform lets the user pick the target.
	 */
	private void showShare(String title, String imagelurl,
			String conabstract, String url, boolean silent, String platform) {
		String weburl = url;
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.appname));
		oks.setAddress("12345678901");
		oks.setTitle(title);
		oks.setTitleUrl(weburl);
		oks.setText(title + "\r\n" + conabstract + "---"
				+ getString(R.string.appname) + weburl);
		oks.setImageUrl(imagelurl);
		oks.setUrl(weburl);
		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.appname));
		oks.setSiteUrl("http://www.appmaker.example");
		oks.setVenueName("appmaker.example");
		oks.setVenueDescription("www.appmaker.example");
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setCallback(new OneKeyShareCallback());
		oks.show(this);
	}

	/**
	 * The flag is cleared only once a non-empty result exists, so an empty result stays pending
	 * for a later onResume.
	 */
	public void getSpeechResult() {
		if (SpeechActivity.flag) {
			if (SpeechActivity.resultses.length() != 0) {
				SpeechActivity.flag = false;
				webView.loadUrl("javascript:" + DoWithSpeechRecognitions
						+ "( '" + jsText(SpeechActivity.resultses) + " ');");
			}
		}
	}

	/**
	 * The speech screen receives the callback name under the "DoWithScan" key.
	 */
	public void getSpecch() {
		Intent intent = new Intent();
		intent.putExtra("DoWithScan", DoWithSpeechRecognitions);
		intent.setClass(AboutActivity.this, SpeechActivity.class);
		startActivity(intent);
	}

	/**
	 * Saves the long-pressed image under DCIM in a folder named after the app. The extension is
	 * taken from the last '.' of imgurl, so ".../b.png" becomes "<millis>.png". A partly written
	 * file is deleted on a read error. The returned message is also the success flag that
	 * onPostExecute checks.
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				String SDState = Environment.getExternalStorageState();
				String foldname = getResources().getString(R.string.appname)
						+ "图片";
				if (SDState.equals(Environment.MEDIA_MOUNTED)) {
					String sdcard = Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DCIM).getAbsolutePath();
					file = new File(sdcard + "/" + foldname);
					if (!file.exists()) {
						file.mkdirs();// 创建文件夹
					}
					int idx = imgurl.lastIndexOf(".");
					String ext = imgurl.substring(idx);
					fileName = System.currentTimeMillis() + ext;
					file = new File(sdcard + "/" + foldname + "/" + fileName);
					URL url = new URL(imgurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(20 * 1000);
					InputStream inputStream = null;
					if (conn.getResponseCode() == 200) {
						inputStream = conn.getInputStream();
					}
					byte[] buffer = new byte[1024 * 4];
					int len = 0;
					FileOutputStream outStream = new FileOutputStream(file);
					try {
						while ((len = inputStream.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
					} catch (Exception e) {
						file.delete();
						throw e;
					} finally {
						outStream.close();
						conn.disconnect();
					}
					result = "图片已保存至：" + file.getAbsolutePath();
				}
			} catch (Exception e) {
				result = "保存失败！";
			}
			return result;
		}

		/**
		 * On success, the file is inserted into MediaStore and a media-scan broadcast is sent so
		 * galleries list it; the message is shown as a toast in every case.
		 */
		@Override
		protected void onPostExecute(String result) {
			if (result.startsWith("图片已保存至：")) {
				try {
					MediaStore.Images.Media.insertImage(getContentResolver(),
							file.getAbsolutePath(), fileName, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				AboutActivity.this.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
								+ file.getAbsolutePath())));
			}
			Toast.makeText(AboutActivity.this, result, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
