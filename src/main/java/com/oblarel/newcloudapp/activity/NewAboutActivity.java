/*
 * Shows one web page in a pull-to-refresh WebView, framed by a title bar, a right-side slide-out
 * menu, bottom sheets for saving images and picking upload photos, and a JavaScript bridge that
 * pages use to change this frame and call native features. Page URLs can carry YDBSet pieces,
 * which are parsed on every page start to set the head bar, drag refresh, more button, title and
 * badge counts. A global configuration from the launching intent can then override these per URL
 * through exception lists. Scanner and speech results come back through static flags checked in
 * onResume and are handed to the page by loading javascript: URLs that call callback names saved
 * earlier. A Timer armed in each onPageStarted posts a timeout message when progress is still
 * under 80 after 20 seconds; page finish, page error and pull refresh cancel it.
 */
package com.oblarel.newcloudapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.oblarel.newcloudapp.appbywta.R;
import com.oblarel.newcloudapp.utility.Detail;
import com.oblarel.newcloudapp.utility.HttpDataUtils;
import com.oblarel.newcloudapp.utility.InfoSort;
import com.oblarel.newcloudapp.utility.NetUtil;
import com.oblarel.newcloudapp.utility.NewMyListener;
import com.oblarel.newcloudapp.utility.NewPullToRefreshLayout;
import com.oblarel.newcloudapp.voice.SpeechActivity;
import com.zf.myzxing.CaptureActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;

@SuppressWarnings("all")
public class NewAboutActivity extends BaseActivity {

	/**
	 * FILENAME names the preferences file getGps writes; FILENAMES names the file onCreate reads
	 * for the back-key and close-button settings and getMap writes badge data to.
	 */
	private static final String FILENAME = "filename";
	private static final String FILENAMES = "headbar";
	static boolean flag = true;
	/**
	 * Static and inverted: true turns pull-to-refresh reloads off. A YDBSetDragRefresh=0 piece, a
	 * global DrageRefreshs of "0" or SetDragRefresh("0") sets it.
	 */
	public static boolean isrefresh = false;
	public static boolean isRefreshtype = false;
	WebSettings settings;
	ImageView image,imageView;
	RelativeLayout releativecloud,releativeerror,releativeview,releativeprogress;
	private RelativeLayout dialogLayout;
	RelativeLayout releativeselect;
	String DoWithScans,DoWithSpeechRecognitions;
	/**
	 * Runs view changes on the main thread for callers on other threads, such as the bridge
	 * methods WebView calls off the main thread. what 1 and 2 hide and show the head bar, 3 and 4
	 * hide and show the more button, and 5 copies myPageTitle into the title view.
	 */
	Handler mHandlers = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				layout_top.setVisibility(View.GONE);
				break;
			case 2:
				layout_top.setVisibility(View.VISIBLE);
				break;
			case 3:
				image_set.setVisibility(View.GONE);
				break;
			case 4:
				image_set.setVisibility(View.VISIBLE);
				break;
			case 5:
				iv_title.setText(myPageTitle);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * isheadbar keeps whether the head bar is meant to be shown, so auto-hide and leaving
	 * full-screen video bring it back only when allowed. isSetGlobal becomes true when the intent
	 * carries HeadBars, and turns on setYDB for each page start.
	 */
	boolean isheadbar = true, isSetGlobal = false;
	String[] temp = null;
	boolean isYDBSet = false,imageviewstate=false;
	private SharedPreferences sharedPrefrences;
	/**
	 * Static, so it is shared by every instance of this activity; the refresh listener looks it up
	 * again before reloading.
	 */
	static PullableWebView webView;
	String DoWithGPSes,myPageTitle = "";
	/**
	 * Holds the URL of the page being loaded, updated in every onPageStarted. It is handed back to
	 * ZitianNewsActivity when the back button or GoBack leaves a page opened with the notice
	 * extra.
	 */
	static String path;
	boolean isshown = true;
	/**
	 * MAX_WIDTH is the measured width of the right menu and the distance the slide tasks move the
	 * middle panel. It stays 0 until the first pre-draw pass in getMAX_WIDTH, and a slide started
	 * before that moves zero steps.
	 */
	private int MAX_WIDTH = 0, window_width;
	LinearLayout layout_right;
	private RelativeLayout layout_middle;
	RelativeLayout layout_top,image_set,layout_middle_top,closetextview;
	TextView tv_title;
	int poses=0;
	public LocationClient mLocationClient;
	String times = "",id,CashTimes = "15",CashTimeUnits = "m",media,headbar = "1";
	/**
	 * Cache size in bytes, filled in asynchronously by PkgSizeObserver. A value of 0 counts as not
	 * yet known, so opening the menu queries it again.
	 */
	private long cachesize;
	boolean isOpenGps=false;
	BitmapUtils bitmapUtils;
	BitmapDisplayConfig bigPicDisplayConfig;
	private boolean hasMeasured = false;
	NewPullToRefreshLayout linearlayout;
	String imgurl = "";
	boolean isblack = true;
	String YDBtitle = "";
	String BackKeyUseTypes = "0";
	String ShowCloseButton = "0";
	List<Map<String, String>> receiveDates = new ArrayList<Map<String, String>>();
	JSONArray array = new JSONArray();
	boolean isConntentvisible;
	private FileOutputStream fos;
	private Intent lastIntent;
	Intent myintent;
	private String mypicPath;
	private String photoUrl;
	RelativeLayout progressimage;
	String resolution;


	//侧面菜单
	private float xDown, xMove, xUp;
	private float ydown, yup;
	protected List<InfoSort> mData = new ArrayList<InfoSort>();
	RelativeLayout back_layout;
	ListView right_listview;




	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Each slide step waits sleep_time milliseconds and moves SPEED pixels.
	 */
	private static final int sleep_time = 5;
	private static final int SPEED = 30;
	private int mTouchSlop;

	Activity activity = this;
	TextView iv_title;
	private boolean isread = false;



	private FrameLayout frameLayout = null;
	public boolean issliding;
	/**
	 * Event time of the last single-finger press on the title bar, used to spot a double tap
	 * within 300 ms.
	 */
	long lastClickTime = 0L;


	/**
	 * Adds a pre-draw listener that, on the first pass only, fixes the middle panel to the window
	 * width and gives it a right margin of minus the menu width, so the menu sits beside the
	 * panel. It also stores that width in MAX_WIDTH. The listener is never removed and returns
	 * true, so later frames draw normally and skip the guarded block.
	 */
	public void getMAX_WIDTH() {
		ViewTreeObserver viewTreeObserver = layout_middle.getViewTreeObserver();
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					window_width = getWindowManager().getDefaultDisplay().getWidth();
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle.getLayoutParams();
					layoutParams.width = window_width;
					layout_middle.setLayoutParams(layoutParams);
					// The menu width is only known after layout; read earlier it would be 0.
					MAX_WIDTH = layout_right.getWidth();
					ViewGroup.LayoutParams rightParams = layout_right.getLayoutParams();
					layoutParams.width= window_width;
					layoutParams.rightMargin= -MAX_WIDTH;
					layout_middle.setLayoutParams(layoutParams);
					rightParams.width = MAX_WIDTH;
					layout_right.setLayoutParams(rightParams);
					hasMeasured = true;
				}
				return true;
			}
		});
	}


	/**
	 * Records raw coordinates for each gesture before the views see it, and on finger-up decides
	 * whether to open or close the side menu or to auto-hide the head bar. super receives every
	 * event, yet the method returns true, so the activity reports each event handled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			xDown = ev.getRawX();
			ydown = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			xMove = ev.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			xUp = ev.getRawX();
			// An edge swipe opens the menu: a leftward swipe while isMenuVisible, starting within
			// 50 px of the right edge. Example: window 1080, xDown 1050, xUp 700 gives 30 < 50, so
			// issliding is set.
			if (layoutrightshown()) {
				if ((window_width - xDown) < 50) {
					issliding = true;
				}
			}
			// A rightward swipe while the menu is showing clears isMenuVisible, which sends
			// control into the close branch below.
			if (xUp - xDown > 0 && layout_right.isShown()) {
				isMenuVisible = false;
			}

			int y = (int) ev.getRawY();
            if(issliding==true){
            	// Asks for the cache size before the menu can offer the clear-cache item, because
            	// the dialog formats cachesize.
            	if(cachesize==0){
        			try {
        				queryPacakgeSize(MainActivity.packageName);
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
            	issliding=false;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle.getLayoutParams();
				layout_right.setVisibility(View.VISIBLE);
					// A left margin of 0 or more means the menu is closed. Opening slides left and
					// attaches the item listener; closing slides back and detaches it, so taps
					// during the slide open nothing.
					if (layoutParams.leftMargin >= 0) {
						right_listview.setOnItemClickListener(listeners);
						new AsynMove().execute(-SPEED);
					} else {
						right_listview.setOnItemClickListener(null);
							new AsynMove().execute(SPEED);
					}

            }
            else{
            	// Auto-hide runs only after MenuBarAutoHide turned it on. When canPullDown or
            	// canPullUp is true, the head bar simply follows isheadbar. Otherwise an upward
            	// finger move (y below ydown) hides it and a downward one shows it again, but only
            	// when isheadbar allows it.
            	if(ismenuautos==true){
            		if(webView.canPullDown()||webView.canPullUp()){
            			if(isheadbar==false){
        					mHandlers.sendEmptyMessage(1);
        				}
        				else{
        					mHandlers.sendEmptyMessage(2);
        				}
            		}
            		else{
            			if(y-ydown<0){
       					mHandlers.sendEmptyMessage(1);
            			}
            			else if(isheadbar==true){
           				mHandlers.sendEmptyMessage(2);
            			}
            		}
            	}
            }

				// Once a rightward swipe has cleared isMenuVisible, this sets it back to true,
				// hides the overlay and slides the panel home. The case has no break and falls
				// into ACTION_CANCEL, which only breaks.
				if (layoutmiddleshown()) {
					isMenuVisible = true;
					layout_middle_top.setVisibility(View.GONE);
					new AsynMoveBack().execute(-SPEED);
					layout_right.setVisibility(View.GONE);
				}
		case MotionEvent.ACTION_CANCEL:
			break;

		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * True for a leftward swipe (xUp below xDown) while isMenuVisible is set.
	 */
	public boolean layoutrightshown() {
		if (xUp - xDown < 0 && isMenuVisible) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only after a rightward swipe cleared isMenuVisible.
	 */
	public boolean layoutmiddleshown() {
		if (!isMenuVisible) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Handles right-menu taps by the item's type string, compared ignoring case. "3" closes the
	 * menu and shares the page, "1" opens GuanyuActivity, "4" the scanner, "2" the version check,
	 * and "5" the clear-cache dialog. Any other type closes the menu and loads the item's weburl
	 * in this WebView.
	 */
	AdapterView.OnItemClickListener listeners = new AdapterView.OnItemClickListener() {


		public void onItemClick(AdapterView<?> parent, View view, int idx,
				long rowId) {
			if(mData.get(idx).getType().equalsIgnoreCase("3")){
				layout_right.setVisibility(View.INVISIBLE);
				new AsynMove().execute(SPEED);
				// Sharing runs 100 ms later through delayToStartPlay, after the closing slide has
				// been started.
				delayToStartPlay.sendEmptyMessageDelayed(0, 100);
			}
			else if(mData.get(idx).getType().equalsIgnoreCase("1")){
				Intent intent = new Intent(NewAboutActivity.this, GuanyuActivity.class);
				startActivity(intent);
			}
			else if(mData.get(idx).getType().equalsIgnoreCase("4")){
				   Intent intent = new Intent(NewAboutActivity.this, CaptureActivity.class);
				   startActivity(intent);
			}
			else if(mData.get(idx).getType().equalsIgnoreCase("2")){

				checkVersion("title");
			}
			else if(mData.get(idx).getType().equalsIgnoreCase("5")){
					// showController shows the cache dialog one second later, and cachesize is
					// read at that point, so a size queried when the menu opened can arrive first.
					showController.sendEmptyMessageDelayed(0, 1000);				
			}else{
				layout_right.setVisibility(View.INVISIBLE);
				new AsynMove().execute(SPEED);
				webView.loadUrl(mData.get(idx).getWeburl());
			}
		}
	};

	


	private Handler showController = new Handler(){
		public void handleMessage(Message msg) {
			showDialog(NewAboutActivity.this, 1);
		}
	};

	/**
	 * Shares the current URL with the page title. When the wechats resource equals the literal
	 * compared here, the plain system chooser is used; otherwise the OnekeyShare panel is used.
	 */
	private Handler delayToStartPlay = new Handler() {
		public void handleMessage(Message msg) {
			String url = webView.getUrl();
			if(getResources().getString(R.string.wechats).equalsIgnoreCase("your_wechat_app_id")){
				showShare(myPageTitle, url);
			}else{
				showShare(myPageTitle, "", "", url, false, null);
			}
		}
	};

	/**
	 * Collapses entries that share an "index" value, changing src in place. The first entry for
	 * each index stays; later ones are removed and their counts copied onto the kept entry.
	 * Example: [{1,2},{2,5},{1,7}] becomes [{1,7},{2,5}]. Each kept entry's index must not be
	 * null, because equals is called on it.
	 */
	public void getList(List<Map<String, String>> src) {
		List<String> dest = new ArrayList<String>();
		List<Map<String, String>> mapreduce = new ArrayList<Map<String, String>>();
		for (int i = 0; i < src.size(); i++) {
			Map<String, String> maptemp = src.get(i);
			String tempindex = maptemp.get("index");
			boolean bl = dest.contains(tempindex);
			if (bl == false) {
				dest.add(tempindex);
			} else {
				mapreduce.add(maptemp);
				src.remove(i);
			}
		}
		for (int i = 0; i < src.size(); i++) {
			Map<String, String> mapindex = src.get(i);
			String indextemp = mapindex.get("index");
			for (int j = 0; j < mapreduce.size(); j++) {
				String reduceindex = mapreduce.get(j).get("index");
				String raducecount = mapreduce.get(j).get("count");
				if (indextemp.equals(reduceindex)) {
					mapindex.put("index", reduceindex);
					mapindex.put("count", raducecount);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		setContentView(R.layout.newpage_topic);
		SysApplication.getInstance().addActivity(this);

		// infosorts holds the navigation entries used to range-check badge indexes; mData fills
		// the right menu.
		infosorts = getXmlInfo(R.xml.myxml);
		mData = getXmlInfo(R.xml.topmenu);
		sharedPrefrences =getSharedPreferences(FILENAMES, Context.MODE_PRIVATE);
		// Missing keys read as empty strings and are mapped to "0" just below.
		BackKeyUseTypes=sharedPrefrences.getString("BackKeyUseTypes", "");
		ShowCloseButton=sharedPrefrences.getString("ShowCloseButton", "");
		if(BackKeyUseTypes.length()==0){
			BackKeyUseTypes="0";
		}
		if(ShowCloseButton.length()==0){
			ShowCloseButton="0";
		}
		// getview has to run here: it reads ShowCloseButton, and it binds the views that Ydbset
		// and the WebView setup use.
		getview();
		mTimer = new Timer();//倒计时
		mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

		// weburl must be present, because contains is called on path below.
		path = getIntent().getStringExtra("weburl");
		// The global head-bar and drag-refresh configuration is taken only when the intent carries
		// HeadBars; its presence enables setYDB on every page start.
		if (getIntent().hasExtra("HeadBars")) {
			isSetGlobal = true;
			HeadBars = getIntent().getStringExtra("HeadBars");
			DrageRefreshs = getIntent().getStringExtra("DrageRefreshs");
			HeadBarExceptionLists = getIntent().getStringExtra(
					"HeadBarExceptionLists");
			DragRefreshExceptionLists = getIntent().getStringExtra(
					"DragRefreshExceptionLists");

		}

		webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
		getsettings();

		/**
		 * 初始化图片是否自动加载：版本不低于4.4时自动加载图片，否则默认屏蔽图片
		 */
		init();
		/**
		 * 判断网络状态：有网络时按配置设置缓存模式，没有网络时优先使用缓存
		 */
		if (NetUtil.isNetworkConnected(this)) {
			getcache();
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		
		// YDBSet settings in the first URL are applied before loading, so the frame is right from
		// the start; onPageStarted applies them again. Both branches load the same path.
		if (path.contains("YDBSet")) {
			isYDBSet = true;
			Ydbset(path);
			webView.loadUrl(path);
		} else {
			webView.loadUrl(path);

		}

		webView.setWebViewClient(myclient);
		webView.setWebChromeClient(mychrome);
		webView.setDownloadListener(new MyWebViewDownLoadListener()); 
		// A long press on an image, or on a linked image, stores its URL in imgurl and slides up
		// the save sheet. Other hit types return false without showing it.
		webView.setOnLongClickListener(new View.OnLongClickListener() {			
			public boolean onLongClick(View v) {
				// 利用getHitTestResult()获取所点击的区域类型
				WebView.HitTestResult result = webView.getHitTestResult();
				if (result != null) {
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

		// Restores the saved back/forward history that onSaveInstanceState stored, replacing the
		// load started above.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
	}

	/**
	 * Parses everything from "YDBSet" on, split at &. Example: "page?YDBSetHeadBar=0&YDBPopUp=2,5"
	 * gives the pieces "YDBSetHeadBar=0" and "YDBPopUp=2,5". The second stores badge index 2 with
	 * count 5 and, if 2 is below the navigation count, forwards it to ZitianNewsActivity.
	 */
	public void Ydbset(String path) {

		if (path.contains("YDBSet")) {
			int pos = path.indexOf("YDBSet");
			String YDBset = path.substring(pos);
			String url = path.substring(0, pos);
			temp = YDBset.split("&");
			for (int i = 0; i < temp.length; i++) {
				if (temp[i].contains("YDBPopUp=") && temp[i].contains(",")) {
					int posi = temp[i].indexOf("=");
					// Only the first comma splits index from count, so "YDBPopUp=2,3,4" gives
					// index "2" and count "3,4".
					int posin = temp[i].indexOf(",");
					String index = temp[i].substring(posi + 1, posin);
					String countes = temp[i].substring(posin + 1);
					getMap(index, countes);
					// Integer.parseInt throws NumberFormatException for a non-numeric index.
					int qipao= Integer.parseInt(index);
					if(qipao<infosorts.size()){
						ZitianNewsActivity.getqipao(index, countes);
					}else{
						Toast.makeText(NewAboutActivity.this,"请跟据您添加的导航数填写相应的索引值", Toast.LENGTH_SHORT).show();
					}
					
				}else if(temp[i].contains("YDBSetTitle=")){
						int poss = temp[i].indexOf("=");
						// The title is everything after the first '=' in its piece, up to the next
						// &; an empty title changes nothing.
						YDBtitle= temp[i].substring(poss + 1);
						if(YDBtitle==null||YDBtitle.length()==0){							
						}else{
							try {
								myPageTitle = new String(YDBtitle.getBytes(), "UTF-8");
								iv_title.setText(myPageTitle);
							} catch (Exception e) {
                            			e.printStackTrace();
							}							
						}						
					}

				}
			// Each flag is matched with contains on the whole YDBSet text: "=0" after the name
			// hides or disables, and any other value shows or enables.
			if (YDBset.contains("YDBSetHeadBar")) {
				if(YDBset.contains("YDBSetHeadBar=0")){
					isheadbar = false;
					layout_top.setVisibility(View.GONE);
				}
				else{
					isheadbar = true;
					layout_top.setVisibility(View.VISIBLE);
				}

				
				
			}
			if (YDBset.contains("YDBSetDragRefresh")) {
				if(YDBset.contains("YDBSetDragRefresh=0")){
					// Inverted: YDBSetDragRefresh=0 sets isrefresh to true, which turns pull
					// refresh off.
					isrefresh = true;
				}
				else{
				  isrefresh = false;
				}
			}
			if (YDBset.contains("YDBSetMoreButton")) {
				if(YDBset.contains("YDBSetMoreButton=0")){
					image_set.setVisibility(View.GONE);
				}else{
					image_set.setVisibility(View.VISIBLE);
				}
				
			}
		}
	}

	/**
	 * Applies the global defaults from the intent to one URL. HeadBars "0" hides the head bar
	 * except on URLs in the exception list, and any other value shows it except on those URLs. A
	 * URL matches when the list string contains it, so with "a.html,b.html" the path "b.html"
	 * matches. Because onPageStarted runs this after Ydbset, these results replace the URL's own
	 * head-bar and drag-refresh pieces.
	 */
	public void setYDB(String path) {

			if (HeadBars.equalsIgnoreCase("0")) {
				if (HeadBarExceptionLists.length() != 0
						&& HeadBarExceptionLists.contains(path)) {
					isheadbar = true;
					layout_top.setVisibility(View.VISIBLE);
				} else {
					isheadbar = false;
					layout_top.setVisibility(View.GONE);
				}
			} else {
				if (HeadBarExceptionLists.length() != 0
						&& HeadBarExceptionLists.contains(path)) {
					isheadbar = false;
					layout_top.setVisibility(View.GONE);
				} else {
					isheadbar = true;
					layout_top.setVisibility(View.VISIBLE);
				}
			}
			// DrageRefreshs "0" sets isrefresh to true, which turns refresh off, except on listed
			// URLs; other values do the reverse.
			if (DrageRefreshs.equalsIgnoreCase("0")) {
				if (DragRefreshExceptionLists.length() != 0
						&& DragRefreshExceptionLists.contains(path)) {
					isrefresh = false;
				} else {
					isrefresh = true;
				}
			} else {
				if (DragRefreshExceptionLists.length() != 0
						&& DragRefreshExceptionLists.contains(path)) {
					isrefresh = true;
				} else {
					isrefresh = false;
				}
			}
	}



		@Override	
		protected void onSaveInstanceState(Bundle outState) {
			// Stores the WebView history in the bundle that onCreate later passes to restoreState.
			webView.saveState(outState);
		}


		@SuppressLint("JavascriptInterface")
		public void addJavaScriptMap(Object obj, String objName) {
			// Makes obj reachable from page JavaScript as window.objName.
			webView.addJavascriptInterface(obj, objName);
		}


	/**
	 * Turns on JavaScript, DOM storage, the web database, geolocation and the app cache, keeping
	 * their files in the app's private "database" directory. One bridge class is added under two
	 * names; the injected image and title scripts call the "imagelistner" one. Pages see the
	 * default user agent with " CK 2.0" added.
	 */
	public void getsettings() {
		settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		String dir = this.getApplicationContext()
				.getDir("database", MODE_PRIVATE).getPath();
		webView.getSettings().setDatabasePath(dir);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setGeolocationDatabasePath(dir);
		webView.getSettings().setDomStorageEnabled(true);
		// Network images stay blocked until onPageFinished lifts the block.
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.addJavascriptInterface(new JavascriptInterface(this),"imagelistner");
		webView.addJavascriptInterface(new JavascriptInterface(this),"App9vCom");
		String mUserAgent = webView.getSettings().getUserAgentString();
		String myuseragent = mUserAgent + " CK 2.0";
		webView.getSettings().setUserAgentString(myuseragent);
		webView.getSettings().setAppCachePath(dir);// 设置缓存路径
		webView.getSettings().setAppCacheEnabled(true);
}

    /**
     * Called only when the device is online. ZitianNewsActivity.isgetcache picks between no cache
     * and cache-first, and any exception falls back to no cache.
     */
    public void getcache() {
    	try {
			if(ZitianNewsActivity.isgetcache){
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			}else{
				webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
		} catch (Exception e) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
    }


	RelativeLayout cancel,save,releative;
	private Animation animShow;
	private Animation animHide;

	/**
	 * Binds the frame views, routes their clicks to onClick and sets the first visibility of each
	 * part. The close button follows the ShowCloseButton preference; the more button, head bar,
	 * refresh image type and loader style follow string resources, where "0" means hide or the
	 * first style.
	 */
	public void getview() {
		image = (ImageView) findViewById(R.id.image);
		image_set = (RelativeLayout) findViewById(R.id.image_set); // 按钮
		layout_top = (RelativeLayout) findViewById(R.id.layout_top); // 顶部
		iv_title = (TextView) findViewById(R.id.iv_title); // 顶部标题
		back_layout=(RelativeLayout) findViewById(R.id.back_layout); // 加载图片
		back_layout.setVisibility(View.VISIBLE);
		releativecloud=(RelativeLayout) findViewById(R.id.releativecloud);
		releativeprogress=(RelativeLayout) findViewById(R.id.releativeprogress);
		releativeselect=(RelativeLayout) findViewById(R.id.releativeselect);
		dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
		releativeselect.setOnClickListener(this);
		takePhotoBtn = (RelativeLayout) findViewById(R.id.btn_take_photo);
		takePhotoBtn.setOnClickListener(this);
		pickPhotoBtn = (RelativeLayout) findViewById(R.id.btn_pick_photo);
		pickPhotoBtn.setOnClickListener(this);
		cancelBtn = (RelativeLayout) findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(this);
		closetextview=(RelativeLayout) findViewById(R.id.closetextview);
		closetextview.setOnClickListener(this);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		save = (RelativeLayout)findViewById(R.id.save);
	    cancel = (RelativeLayout)findViewById(R.id.cancel);
	    releative = (RelativeLayout)findViewById(R.id.releativesave);
	    releativeview = (RelativeLayout)findViewById(R.id.releativeview);
	    imageView=(ImageView) findViewById(R.id.imageView);
	    releativeerror=(RelativeLayout) findViewById(R.id.releativeerror);
	    releativeview.setVisibility(View.GONE);
		releativeerror.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		imageView.setOnClickListener(this);
		// Both sheet animations must exist before the sheet's buttons can be tapped.
		initAnim();
	    cancel.setOnClickListener(this);
	    save.setOnClickListener(this);
		getdata();
		if(ShowCloseButton.equalsIgnoreCase("0")){
			closetextview.setVisibility(View.GONE);
		}else{
			closetextview.setVisibility(View.VISIBLE);
		}
		
		if (getResources().getString(R.string.RightMenuIsShow).equalsIgnoreCase("0")) {
			image_set.setVisibility(View.GONE);
		} else {
			image_set.setVisibility(View.VISIBLE);
		}
		if (getResources().getString(R.string.TitleBarIsShow).equalsIgnoreCase(
				"0")) {
			
			isheadbar = false;
			layout_top.setVisibility(View.GONE);
		} else {
			isheadbar = true;
			layout_top.setVisibility(View.VISIBLE);
		}
		linearlayout = (NewPullToRefreshLayout) findViewById(R.id.refresh_view);
		linearlayout.setOnRefreshListener(listener);

		image_set.setOnClickListener(this);
		image.setOnClickListener(this);
		
		// Finishing a sliding gesture on the refresh layout closes the activity, loading
		// about:blank into the page first.
		linearlayout.setOnSildingFinishListener(new NewPullToRefreshLayout.OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				if(webView!=null&&webView.isShown()){
		    		webView.loadUrl("about:blank");		    		
				}
				finish();
			}
		});

		linearlayout.setTouchView(linearlayout);
		if (getResources().getString(R.string.RefresImageType).equalsIgnoreCase(
				"0")) {
			isRefreshtype = false;
		} else {
			isRefreshtype = true;
		}
		
		if (getResources().getString(R.string.LoaderImageType).equalsIgnoreCase(
				"0")) {			
			releativecloud.setVisibility(View.VISIBLE);
			releativeprogress.setVisibility(View.GONE);
		} else {
			releativecloud.setVisibility(View.GONE);
			releativeprogress.setVisibility(View.VISIBLE);		
		}
	}

	public void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Below KITKAT, onPageFinished turns automatic image loading on once the page has
			// finished.
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}

	}


	/**
	 * Binds the side-menu views and fills the list from mData. A double tap on the title bar
	 * scrolls the page to the top, the menu width is measured, and a tap on the dim overlay closes
	 * the menu.
	 */
	public void getdata() {
		layout_middle_top = (RelativeLayout) findViewById(R.id.layout_middle_top);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		layout_middle = (RelativeLayout) findViewById(R.id.layout_middle);
		right_listview = (ListView) findViewById(R.id.right_listview);
		MyAdapter adapter = new MyAdapter(NewAboutActivity.this, mData);
		right_listview.setAdapter(adapter);

		layout_top.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					if (event.getPointerCount() == 1) {
						// Two single-finger presses under 300 ms apart scroll to the top; for
						// example presses at 1000 and 1250 differ by 250. Returning false lets the
						// title bar's own buttons still get the touch.
						if (event.getEventTime() - lastClickTime < 300) {
							webView.scrollTo(0,0);
						}
					}
					lastClickTime = event.getEventTime();
					break;
				}
				return false;
			}
		});
		getMAX_WIDTH();
		layout_middle_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_middle_top.setVisibility(View.GONE);
				// AsynMoveBack with a negative step walks the left margin back to 0, the closed
				// position.
				new AsynMoveBack().execute(-SPEED);
				layout_right.setVisibility(View.GONE);
				
			}
		});
	}
	/**
	 * Runs the page timeout on the main thread: it shows the reload dialog, ends a running refresh
	 * animation unless refresh is off, and lets loading overlays show again. The timeout case
	 * falls through to default, which only breaks.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAGE_TIMEOUT:
				showDialog(NewAboutActivity.this, 3);
					if(isrefresh==false){						 
						linearlayout.refreshFinish(0);
					}
					isblack=true;
				
			default:
				break;
			}
		}

	};

	/** 刷新监听器 */
	public NewMyListener listener = new NewMyListener() {
		// Cancels the pending timeout, and unless isrefresh turns refresh off, reloads with the
		// cache bypassed. isblack is cleared first so the full-screen loading overlay stays hidden
		// during a pull refresh; onPageFinished sets it back.
		@Override
		public void onRefresh(final NewPullToRefreshLayout pullToRefreshLayout) {
			super.onRefresh(pullToRefreshLayout);
			// 下拉刷新操作
			
			if(mTimer!=null){
				mTimer.cancel();
			}
			
			if(isrefresh==false){
				webView =(PullableWebView) findViewById(R.id.pull_refresh_webview);
				isblack=false;
				webView.reload();
				/**
				 * 不使用缓存
				 */
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
		}

	};

	/**
	 * 侧边菜单滑动
	 */
	class AsynMoveBack extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			// The step count is MAX_WIDTH divided by the step size, rounded up. Example: MAX_WIDTH
			// 400 and step 30 leave remainder 10, so 13 + 1 = 14 steps. Each step is published to
			// the main thread, then the worker sleeps 5 ms.
			int times;
			if (MAX_WIDTH % Math.abs(params[0]) == 0)// 整除
				times = MAX_WIDTH / Math.abs(params[0]); // 移动的次数
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;// 有余数的情况下+1

			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					Thread.sleep(sleep_time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle.getLayoutParams();
			// 滚动
			if (values[0] > 0) {
				// Positive steps grow the left margin up to half the menu width and show the
				// overlay; negative steps bring it down to 0. Callers here pass -SPEED, which
				// returns the panel to its closed place.
				layoutParams.leftMargin = Math.min(layoutParams.leftMargin + values[0], MAX_WIDTH / 2);
				layout_middle_top.setVisibility(View.VISIBLE);
			} else {
				layoutParams.leftMargin = Math.max(layoutParams.leftMargin + values[0], 0);
			}

			layout_middle.setLayoutParams(layoutParams);
			// The overlay gets the same params object, so it covers the panel at its new place.
			layout_middle_top.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Opens and closes the menu. A negative step moves the left margin toward -MAX_WIDTH and shows
	 * the overlay; a positive step moves it back toward 0. The step count is worked out as in
	 * AsynMoveBack.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			if (MAX_WIDTH % Math.abs(params[0]) == 0)// 整除
				times = MAX_WIDTH / Math.abs(params[0]); // 移动的次数
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;// 有余数的情况下+1

			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					Thread.sleep(sleep_time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle.getLayoutParams();
			// 滚动
			if (values[0] > 0) {
				// Example opening with MAX_WIDTH 400: the margin goes 0, -30, ..., -390, and the
				// fourteenth step is clamped from -420 to -400.
				layoutParams.leftMargin = Math.min(layoutParams.leftMargin + values[0], 0);
			} else {
				layoutParams.leftMargin = Math.max(layoutParams.leftMargin + values[0], -MAX_WIDTH);
				layout_middle_top.setVisibility(View.VISIBLE);
			}
			layout_middle.setLayoutParams(layoutParams);
			layout_middle_top.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Receives the package statistics asynchronously and keeps only the cache size, which the
	 * clear-cache dialog shows.
	 */
	public class PkgSizeObserver extends IPackageStatsObserver.Stub {
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
				throws RemoteException {
			cachesize=pStats.cacheSize;
		}
	}

	/** 查询应用的缓存大小 */
	public void queryPacakgeSize(String PackName) throws Exception {
		// A null package name does nothing. If getPackageSizeInfo is missing or the call fails,
		// the stack trace is printed and cachesize keeps its old value.
		if (PackName != null) {
			PackageManager pManager = getPackageManager();
			// 使用反射机制得到PackageManager类的隐藏函数getPackageSizeInfo
			try {
				Method getPackageSizeInfo = pManager.getClass().getMethod(
						"getPackageSizeInfo", String.class,
						IPackageStatsObserver.class);
				// 调用 getPackageSizeInfo 得到 cacheSize datasize codesize
				getPackageSizeInfo.invoke(pManager, PackName,
						new PkgSizeObserver());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Turns a byte count into short text with a unit for the cache dialog.
	 */
	private String formateFileSize(long size) {
		return Formatter.formatFileSize(NewAboutActivity.this, size);
	}

	/**
	 * Stops the timeout timer, hides the loading layer and shows the error view, whose image can
	 * be tapped to reload.
	 */
	private void Load404Page() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
		}
		back_layout.setVisibility(View.GONE);
		releativeview.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one of three dialogs by id: 1 asks to clear the cache and shows its current size; 2
	 * asks to save the long-pressed image; 3 is the page-timeout dialog offering reload or dismiss
	 * and cannot be cancelled. Dialogs 2 and 3 are kept in fields and route their buttons to
	 * onClick, which dismisses them.
	 */
	public void showDialog(Context context, int id) {
		switch (id) {
		case 1:
			AlertDialog.Builder build = new AlertDialog.Builder(context);
			build.setMessage("您确定清除 "+"("+formateFileSize(cachesize)+")"+"缓存");
			build.setCancelable(false);
			build.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ZitianNewsActivity.clearsize(NewAboutActivity.this,
									MainActivity.packageName);
							dialog.dismiss();
						}

					});

			build.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			build.show();
			break;
		case 2:
				RelativeLayout layout= (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
 				builds = new AlertDialog.Builder(context).create();
				builds.show();
				// The custom layout is put into the dialog's window after show(), taking the place
				// of the standard alert content.
				builds.getWindow().setContentView(layout);
				RelativeLayout dialogcancel = (RelativeLayout) builds.findViewById(R.id.dialogcancel);
				RelativeLayout dialogconfirm = (RelativeLayout) builds
						.findViewById(R.id.dialogconfirm);
				dialogcancel.setOnClickListener(this);
				dialogconfirm.setOnClickListener(this);
				break;
		case 3:
			RelativeLayout layoutreload = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_reloaddialog, null);
			buildreload = new AlertDialog.Builder(context).create();
			buildreload.setCancelable(false);
			buildreload.show();
			buildreload.getWindow().setContentView(layoutreload);
			RelativeLayout releativereload = (RelativeLayout) buildreload.findViewById(R.id.releativereload);
			RelativeLayout releativego = (RelativeLayout) buildreload.findViewById(R.id.releativego);
			releativereload.setOnClickListener(this);
			releativego.setOnClickListener(this);
			break;
		default:
			break;
		}
	}

	/**
	 * When the upload sheet is still showing as the activity leaves the screen, it is hidden and
	 * the pending upload callback gets null, which cancels the page's file request.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (releativeselect.isShown()) {
			releativeselect.setVisibility(View.GONE);
			mUploadMessage.onReceiveValue(null);
		}
	}

	/**
	 * A scan result is delivered once: the scanner's static flag is cleared and the page callback
	 * saved by GetScan is called with the jsText form of the result. Example: callback "onScan"
	 * and result "ABC" give "javascript:onScan( 'ABC ');". A speech result is then checked the
	 * same way.
	 */
	protected void onResume() {
		super.onResume();
		releativeselect.setVisibility(View.GONE);
		if(CaptureActivity.newflag){
			CaptureActivity.newflag=false;
			webView.loadUrl("javascript:" + DoWithScans
					+ "( '" + jsText(CaptureActivity.results) + " ');");
		}
		getSpeechResult();
	}

	/**
	 * Defaults used when the intent has no global configuration: "1" shows the head bar and
	 * enables refresh, and the exception lists are empty.
	 */
	String HeadBars = "1", DrageRefreshs = "1", HeadBarExceptionLists = "", DragRefreshExceptionLists = "";
	/**
	 * isMenuVisible true means the next leftward edge swipe may open the menu; ismenuautos turns
	 * on head-bar auto-hide in dispatchTouchEvent.
	 */
	boolean isMenuVisible = true,ismenuautos=false;
	AlertDialog builds = null,buildreload=null;
	/**
	 * Time in milliseconds the timeout timer waits after each page start.
	 */
	private long timeout = 20000;
	private final int MSG_PAGE_TIMEOUT = 1;
	public static final String KEY_PHOTO_PATH = "photo_path";
	/**
	 * takePhoto starts the camera with request code 110; onActivityResult treats any code other
	 * than SELECT_PIC_BY_PICK_PHOTO as a camera result.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1; // 拍照
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2; // 本地相册
	private RelativeLayout cancelBtn;
	/**
	 * The pending file-chooser callback from the page. WebView expects one onReceiveValue call per
	 * request, either with a Uri or with null.
	 */
	ValueCallback<Uri> mUploadMessage;
	private View myView = null;
	private WebChromeClient.CustomViewCallback myCallBack = null;
	private RelativeLayout takePhotoBtn;
	private RelativeLayout pickPhotoBtn;
	private String picPath;
	private Uri photoUri;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens or closes the menu in the same way as an edge swipe, first asking for the cache
		// size if it is not yet known.
		case R.id.image_set:
			if(cachesize==0){
    			try {
    				queryPacakgeSize(MainActivity.packageName);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle.getLayoutParams();
			layout_right.setVisibility(View.VISIBLE);
				if (layoutParams.leftMargin >= 0) {					
					right_listview.setOnItemClickListener(listeners);
					new AsynMove().execute(-SPEED);
				} else {
					right_listview.setOnItemClickListener(null);
					new AsynMove().execute(SPEED);
				}	
			break;

		// The back button works in order: leave full-screen video, else close the menu, else step
		// back in history, else leave the activity. A page opened with the notice extra returns to
		// ZitianNewsActivity with First "onepage", Second "0" and the current path.
		case R.id.image:
			if (inCustomView()) {
				hideCustomView();
			} else {
					if (layout_right.isShown()) {
						layout_right.setVisibility(View.INVISIBLE);
						new AsynMove().execute(SPEED);
					} else {
						if (webView.canGoBack()) {
							webView.goBack();
						} else {
							if(getIntent().hasExtra("notice")){
								Intent intent1 = new Intent();
								intent1.putExtra("path", path);
								intent1.putExtra("First","onepage");
								intent1.putExtra("Second", "0");
								intent1.setClass(this, ZitianNewsActivity.class);
								startActivity(intent1);
								if(webView!=null&&webView.isShown()){
						    		webView.loadUrl("about:blank");		    		
								}
								finish();
							}else{			
								if(webView!=null&&webView.isShown()){
						    		webView.loadUrl("about:blank");		    		
								}
								finish();
							}
						}
					}
			}
			break;
		// The close button skips history and leaves the activity at once, or closes the menu first
		// if it is showing. Unlike the back button, it passes no path to ZitianNewsActivity.
		case R.id.closetextview:
			if (layout_right.isShown()) {
				layout_right.setVisibility(View.INVISIBLE);
				new AsynMove().execute(SPEED);
			} else {
			if(getIntent().hasExtra("notice")){
				Intent intent1 = new Intent();
				intent1.putExtra("First","onepage");
				intent1.putExtra("Second", "0");
				intent1.setClass(this, ZitianNewsActivity.class);
				startActivity(intent1);
				if(webView!=null&&webView.isShown()){
		    		webView.loadUrl("about:blank");		    		
				}
				finish();
			}else{			
				if(webView!=null&&webView.isShown()){
		    		webView.loadUrl("about:blank");		    		
				}
				finish();
			}
			}
			break;
		case R.id.dialogcancel:
			builds.dismiss();
			break;
		case R.id.dialogconfirm:
			builds.dismiss();
			// Downloads the image whose URL the last long press stored.
			new SaveImage().execute();
			break;
		// The timeout dialog's reload button: hide the error view, show the loading layer and
		// reload.
		case R.id.releativereload:
			buildreload.dismiss();
			releativeview.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			back_layout.setVisibility(View.VISIBLE);
			webView.reload();
			break;
		case R.id.releativego:
			buildreload.dismiss();
			break;
		// Tapping the error image reloads with iserror set, so the error layer stays up over the
		// reload until onPageFinished clears it.
		case R.id.imageView:
			releativeview.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			back_layout.setVisibility(View.VISIBLE);
			iserror=true;
			releativeerror.setVisibility(View.VISIBLE);
			webView.reload();
			break;
		case R.id.releativeselect:
			releativeselect.setVisibility(View.GONE);
			// A tap on the dim area around the photo sheet cancels the upload with null.
			mUploadMessage.onReceiveValue(null);
			break;
		case R.id.cancel:
			// The hide animation is shared, so its listener is set again here to hide the sheet
			// only when the slide-down ends.
			animHide.setAnimationListener(new Animation.AnimationListener() {
			        @Override
			        public void onAnimationStart(Animation animation) {
			 
			        }
			        @Override
			        public void onAnimationRepeat(Animation animation) {
			 
			        }
			        @Override
			        public void onAnimationEnd(Animation animation) {
			        	releative.setVisibility(View.GONE);
			 
			        }
			 
			    });
			releative.clearAnimation();
			releative.startAnimation(animHide);
			break;
		case R.id.save:
			releative.setVisibility(View.GONE);
			showDialog(NewAboutActivity.this, 2);
			break;
		case R.id.releativesave:
			animHide.setAnimationListener(new Animation.AnimationListener() {
			        @Override
			        public void onAnimationStart(Animation animation) {
			 
			        }
			        @Override
			        public void onAnimationRepeat(Animation animation) {
			 
			        }
			        @Override
			        public void onAnimationEnd(Animation animation) {
			        	releative.setVisibility(View.GONE);
			 
			        }
			 
			    });
			releative.clearAnimation();
			releative.startAnimation(animHide);
			break;
		case R.id.btn_take_photo:
			releativeselect.setVisibility(View.GONE);
			takePhoto();
			break;
		case R.id.btn_pick_photo:
			releativeselect.setVisibility(View.GONE);
			pickPhoto();
			break;
		// Any other id, including btn_cancel, which has no case of its own, hides the photo sheet
		// and cancels the upload with null; mUploadMessage must be set when this runs.
		default:
			releativeselect.setVisibility(View.GONE);
			mUploadMessage.onReceiveValue(null);
			break;
		}
	}

	/**
	 * A full-screen view from the page is showing while myView holds it.
	 */
	public boolean inCustomView() {
		return myView!=null;
	}

	public void hideCustomView() {
		mychrome.onHideCustomView();
	}

	/**
	 * Plays page video full screen: the screen turns to landscape, and the head bar and WebView
	 * are hidden while the view handed over is placed in frameLayout. A second request while one
	 * is showing is refused through its callback.
	 */
	public WebChromeClient mychrome = new WebChromeClient() {
		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			layout_top.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			if (myView != null) {
				callback.onCustomViewHidden();
			} else {
				frameLayout.addView(view);
				myView = view;
				myCallBack = callback;
				frameLayout.setVisibility(View.VISIBLE);
			}
		}



		@Override
		public void onHideCustomView() {
			// Turns back to portrait before the guard, so the orientation resets even with no
			// custom view showing. The head bar comes back only when isheadbar says so.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (myView == null)
				return;
			myView.setVisibility(View.GONE);
			frameLayout.removeView(myView);
			myView = null;
			frameLayout.setVisibility(View.GONE);
			myCallBack.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE); 
			if(isheadbar){
				layout_top.setVisibility(View.VISIBLE);
			}
		}
		
		  @Override
	      public boolean onJsAlert(WebView view, String url, String message,
	              final JsResult result) {
	          AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
	          b.setTitle("提示").setMessage(message).setPositiveButton("关闭", null);
	          b.setCancelable(false);
	          AlertDialog dialog=b.create();
	          dialog.show();
	          // result.confirm() runs at once, so the page's script goes on without waiting for
	          // the dialog to close.
	          result.confirm();
	          return true;
		  }
          /*处理console
           * @see android.webkit.WebChromeClient#onConsoleMessage(android.webkit.ConsoleMessage)
          */
          @Override
          public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			
			// Sends page console output to the debug log with its source and line.
			Log.d("ZR", consoleMessage.message() + " at " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
			
			return super.onConsoleMessage(consoleMessage);
		  }
          

		  private View xprogressvideo;
          
          @Override    
          public View getVideoLoadingProgressView() {    
               
              // The loading view is inflated once and reused for later videos.
              if (xprogressvideo == null) {    
            	  xprogressvideo = LayoutInflater.from(NewAboutActivity.this).inflate(    
                          R.layout.video_loading_progress, null);    
              }    
              return xprogressvideo;    
          }
		  @Override
		  public void onProgressChanged(WebView view, int newProgress) {
			  // Loading layers are cleared when progress reports exactly 80; onPageFinished clears
			  // the same views. The timeout task uses the same threshold of 80.
			  if (newProgress == 80) {
				  back_layout.setVisibility(View.GONE);
				  releativeerror.setVisibility(View.GONE);
				  if(isrefresh==false){
						linearlayout.refreshFinish(0);
					}
					isblack=true;
			  }
		  }
		  

		  
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The page title is used only when no YDBSetTitle value is set; the not-found
				// title is shown as the error title instead.
				if (YDBtitle==null||YDBtitle.length() == 0) {
					myPageTitle = title;
					if (myPageTitle.equalsIgnoreCase("找不到网页")) {
						myPageTitle = "出错啦";
					}
					iv_title.setText(myPageTitle);
					activity.setTitle(title);
				}

			}
			
			// For Android  > 4.1
		  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			  // These openFileChooser overloads have no @Override and are reached by name on
			  // different platform versions. Each ends up storing the callback and showing the
			  // photo sheet; acceptType and capture are not used.
			  openFileChooser(uploadMsg, acceptType);
		  }

		  // For Android 3.0+
		  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			  mUploadMessage = uploadMsg;
			  releativeselect.setVisibility(View.VISIBLE);
		  }

		  // For Android 3.0+
		  public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			  openFileChooser(uploadMsg, "");

		  }
		  
	};
	
	/**
	 * Set on a load error or a tap on the error image, and cleared in onPageFinished. While set,
	 * the error layer comes back on each navigation and the back key leaves instead of stepping
	 * back.
	 */
	boolean iserror=false;
	/**
	 * Keeps in the WebView only http or https URLs for which isOwnSite is true, by returning false
	 * for them. Everything else goes to an ACTION_VIEW intent and is not loaded here. Example:
	 * "tel:123" opens the phone app. An exception while deciding also returns true, so nothing
	 * loads.
	 */
	public WebViewClient myclient = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					boolean flag = true;
					if (iserror) {
						releativeerror.setVisibility(View.VISIBLE);
					}

							// The full-screen loading layer shows only while isblack is set, which
							// is false during a pull refresh, and while the error view is hidden.
							if (isblack&&!releativeview.isShown()) {
								back_layout.setVisibility(View.VISIBLE);
							} else {
								back_layout.setVisibility(View.GONE);
							}
							if ((!url.startsWith("http") && !url.startsWith("https")) || !isOwnSite(url)) {
								try {
									back_layout.setVisibility(View.GONE);
									Intent in = new Intent(Intent.ACTION_VIEW,
											Uri.parse(url));
									startActivity(in);
								} catch (Exception e) {
									
								}
							} else {
									flag = false;
							}
					return flag;
				} catch (Exception e) {
					return true;
				}

			}
			
			// Closes any timeout dialog and stops the timer, so no second dialog appears over the
			// error view that Load404Page shows.
			@SuppressWarnings("deprecation")
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				try {
					if (buildreload != null && buildreload.isShowing()) {
						buildreload.dismiss();					
					}
					if (mTimer != null) {					
						mTimer.cancel();
						mTimer.purge();
					}
					/**
					 * 收到Error显示错误页面
					 */
					iserror = true;
					releativeerror.setVisibility(View.VISIBLE);
					Load404Page();
				} catch (Exception e) {

				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				try {
					// Lifts the image block set in getsettings, and turns automatic image loading
					// on for versions where init left it off.
					webView.getSettings().setBlockNetworkImage(false);
					if (!webView.getSettings().getLoadsImagesAutomatically()) {
						webView.getSettings().setLoadsImagesAutomatically(true);
					}
					// Injects the title script; its answer comes back through getTitleContent on a
					// bridge thread.
					getTitleListner();
					if (mTimer != null) {
						mTimer.cancel();
						mTimer.purge();
					}
					releativeerror.setVisibility(View.GONE);
					back_layout.setVisibility(View.GONE);					
					if(isrefresh==false){						 
						linearlayout.refreshFinish(0);
					}
					isblack=true;
					iserror = false;
				} catch (Exception e) {

				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				try {
					if (iserror) {
						releativeerror.setVisibility(View.VISIBLE);
					}
					// URL settings are applied on every navigation. setYDB runs after Ydbset, so
					// with a global configuration its head-bar and refresh choices win.
					Ydbset(url);
					
					if(isSetGlobal){						
						setYDB(url);
					}
					path = url;

					if (isblack&&!releativeview.isShown()) {
						back_layout.setVisibility(View.VISIBLE);
					} else {
						back_layout.setVisibility(View.GONE);
					}
					view.getSettings().setJavaScriptEnabled(true);
					super.onPageStarted(view, url, favicon);
					/** 页面加载超时处理 */
					if (mTimer != null) {
						mTimer.cancel();
					}
					mTimer = new Timer();
					TimerTask tt = new TimerTask() {
						@Override
						public void run() {
							if (webView.getProgress() < 80) {
								Message m = new Message();
								m.what = MSG_PAGE_TIMEOUT;
								mHandler.sendMessage(m);
								mTimer.cancel();
								mTimer.purge();
							}
						}
					};
					mTimer.schedule(tt, timeout);
				} catch (Exception e) {
				}

			}
		};


	/**
	 * With external storage mounted, the camera is told to write DCIM/<millis>.jpg, and filepath
	 * keeps that path for onActivityResult. Without it no output file is given and filepath keeps
	 * its old value.
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String sdcardir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
		   	File path = new File(sdcardir);
		   	if(!path.exists()){
		   		path.mkdirs();
		   	}
			filepath = sdcardir + "/" + System.currentTimeMillis() + ".jpg";
			File files = new File(filepath);
			Uri uri = Uri.fromFile(files);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
	
		startActivityForResult(intent, 110);
	}

	/**
	 * Picks one image from the gallery under SELECT_PIC_BY_PICK_PHOTO.
	 */
	private void pickPhoto() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	File file;
	String fileName;
			
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Turns a picked or captured image into a file Uri for the pending upload. A gallery
		// result is resolved to a file path through its DATA column; a camera result uses
		// filepath. A cancelled activity, a missing path or a failed query sends null and shows a
		// toast.
		if (resultCode == RESULT_OK) {
			Uri result = null;
			if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {

				try {
					// Any failure here, such as a null data intent or a row without a DATA column,
					// is caught and sends null to the upload.
					Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
					try {
						if (cursor.moveToFirst()) {
							picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						}
					} finally {
						cursor.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(NewAboutActivity.this, "只能上传图片", Toast.LENGTH_SHORT).show();
					mUploadMessage.onReceiveValue(null);

					mUploadMessage = null;
					return;
				}
			} else {
				// With EXTRA_OUTPUT given, the camera result carries no image, so the path set in
				// takePhoto is used.
				picPath = filepath;
			}

			if (picPath != null) {
				File file = new File(picPath);
				result = Uri.fromFile(file);
				if (mUploadMessage != null) {	
					releativeselect.setVisibility(View.GONE);
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				}
			} else {
				Toast.makeText(NewAboutActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				mUploadMessage.onReceiveValue(null);
				return;
			}
		} else {
			Toast.makeText(NewAboutActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
			mUploadMessage.onReceiveValue(null);
			return;
		}
	}

	String filepath;
	private Timer mTimer;


	/**
	 * Passes each download to an ACTION_VIEW intent, then steps the WebView back, or closes the
	 * activity when there is no history. If no app takes the intent, a toast asks the user to
	 * check for a browser.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			} catch (Exception e) {
				Toast.makeText(NewAboutActivity.this, "请检查您手机是否安装有浏览器", Toast.LENGTH_SHORT).show();
			}

		}

	}

	
	/**
	 * 遍历页面中标记了Is9VImg的img节点并添加onclick函数，点击时调用本地接口传递图片地址
	 */
	private void addImageClickListner() {
          // The script collects every img not inside an <a> element and marked Is9VImg="true" into
          // text such as {root:[{title:'a',url:"u1"},{title:'b',url:"u2"}]}, dropping the last
          // comma. It then gives every img an onclick that, for marked images only, calls
          // openImage with that text and the clicked src. ImageViewState runs it when given any
          // value other than "0".
          String myUrl = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var mydata=\"{root:[\";for(var j=0;j<objs.length;j++){if(objs[j].parentElement.tagName=='A'||objs[j].attributes['Is9VImg']==undefined||objs[j].attributes['Is9VImg'].nodeValue.toLowerCase()!='true') continue; mydata+=\"{title:'\"+objs[j].title+\"',url:\\\"\"+objs[j].src+\"\\\"},\";}var lastIndDot = mydata.lastIndexOf(',');if((lastIndDot+1)== mydata.length) mydata = mydata.substring(0,lastIndDot);mydata+=\"]}\";for(var i=0;i<objs.length;i++)  {objs[i].onclick=function(){ if(this.parentElement.tagName!='A'&&(this.attributes['Is9VImg']!=undefined&&this.attributes['Is9VImg'].nodeValue.toLowerCase()=='true')) window.imagelistner.openImage(mydata,this.src);  } }})()";
	webView.loadUrl(myUrl.toString());
	}
	
	/** 获取页面标题*/
		private void  getTitleListner() {
			// An empty document.title is sent as a marker text, which getTitleContent ignores, so
			// the current title stays.
			String getTieleUrl = "javascript:(function(){pageTitle = document.title; if(pageTitle==\"\") {pageTitle=\"页面标题为空\"; } window.imagelistner.getTitleContent(pageTitle);    } )()";

			webView.loadUrl(getTieleUrl.toString());
		}
			
		/**
		 * Each public method here is callable from page JavaScript under both bridge names. Work
		 * that touches views goes through mHandlers; page callbacks are answered by loading
		 * javascript: URLs into the WebView.
		 */
		public class JavascriptInterface {
			private Context context;

			public JavascriptInterface(Context context) {
				this.context = context;
			}

			/**
			 * Opens ShowWebImageActivity with the list of marked images and the URL of the one
			 * tapped.
			 */
			public void openImage(String img,String imgurl) {
				Intent Intent = new Intent();
				Intent.putExtra("image", img);
				Intent.putExtra("imgurl", imgurl);
				Intent.setClass(context, ShowWebImageActivity.class);
				// 调用显示图片大图的Activity
				context.startActivity(Intent);
			}
			
			/**
			 * Ignored while a YDBSetTitle value is set. Otherwise the title is stored and the view
			 * is updated through mHandlers what 5, with the empty-title marker skipped and the
			 * not-found title replaced.
			 */
			public void getTitleContent(String title) {
				if (YDBtitle==null||YDBtitle.length() == 0) {
					myPageTitle = title;
					if (myPageTitle == null|| myPageTitle.equalsIgnoreCase("页面标题为空")) {

					} else {
						if (myPageTitle.equalsIgnoreCase("找不到网页")) {
							myPageTitle = "出错啦";
						}
						mHandlers.sendEmptyMessage(5);
					}
				}
			}
			
			public void PushMsgConfig(String username){
				HttpDataUtils.PushMsgConnection(username,NewAboutActivity.this);
			}
			
			/**
			 * An empty share link falls back to the current URL and an empty title to the page
			 * title. conabstract must not be null, because its length is read.
			 */
			public void Share(String title,String conabstract,String imageurl,String sharelink){
				try {
					if(sharelink==null||sharelink.equalsIgnoreCase("")){								 
						sharelink=webView.getUrl();
					}
					String stitle="";
					if(title!=null&&!title.equalsIgnoreCase("")){
						 stitle = new String(title.getBytes(),"UTF-8");
					}else{
						 stitle=myPageTitle;
					}
					if(conabstract.length()!=0){
						conabstract = new String(conabstract.getBytes(),"UTF-8");
					}
					if(getResources().getString(R.string.wechats).equalsIgnoreCase("your_wechat_app_id")){
		    			showShare(stitle,sharelink);
		    		}else{
		    			showShare(stitle, imageurl, conabstract, sharelink, false, null);
		    		}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			public void ClearCache() {
				showDialog(NewAboutActivity.this, 1);
			}

			public void Scan() {
				Intent intent = new Intent(NewAboutActivity.this, CaptureActivity.class);
				startActivity(intent);
			}
			
			/**
			 * The callback name is saved so onResume can call it with the scan result; it is also
			 * passed to the scanner.
			 */
			public void GetScan(String DoWithScan) {
				DoWithScans=DoWithScan;
				Intent intent = new Intent(NewAboutActivity.this, CaptureActivity.class);
				intent.putExtra("NewDoWithScan", DoWithScan);
				startActivity(intent);
			}

			/**
			 * "0" hides the head bar and any other value shows it; isheadbar keeps the choice for
			 * auto-hide and for leaving video.
			 */
			public void SetHeadBar(String IsVisiable) {
				headbar = IsVisiable;
				if (headbar.equalsIgnoreCase("0")) {
					isheadbar = false;
					mHandlers.sendEmptyMessage(1);
				}else {
					isheadbar = true;
					mHandlers.sendEmptyMessage(2);
				}

			}

			public void ImageViewState(String state) {

				if (state.equalsIgnoreCase("0")) {
					imageviewstate = false;
				} else {
					imageviewstate = true;
					addImageClickListner();
				}

			}

			/**
			 * "0" turns auto-hide off and brings the head bar back if allowed; any other value
			 * lets dispatchTouchEvent hide the head bar on upward swipes.
			 */
			public void MenuBarAutoHide(String ismenuauto) {
				if (ismenuauto.equalsIgnoreCase("0")) {

					ismenuautos = false;
					if (isheadbar) {
	    				mHandlers.sendEmptyMessage(2);
					}
				} else {

					ismenuautos = true;
				}

			}

			public void SetMoreButton(String IsMoreVisiable) {
				if (IsMoreVisiable.equalsIgnoreCase("0")) {
					mHandlers.sendEmptyMessage(3);
				} else {
					mHandlers.sendEmptyMessage(4);
				}

			}

			public void SetDragRefresh(String IsRefresh) {
				// Inverted like isrefresh: "0" turns pull refresh off.
				if (IsRefresh.equalsIgnoreCase("0")) {
					isrefresh = true;
				} else {
					isrefresh = false;
				}

			}
			
			public void SpeechRecognition(String DoWithSpeechRecognition){
				DoWithSpeechRecognitions=DoWithSpeechRecognition;
				getSpeech();
			}
			/**
			 * count and countes are comma lists paired by position, as in getqipao.
			 */
			public void PopUp(String count, String countes) {
				getqipao(count, countes);

			}
			public void GetGPS(String DoWithGPS) {
					// poses is reset so the listener sends the next first fix to the new callback.
					poses = 0;
					DoWithGPSes = DoWithGPS;
					InitLocation();
			}
			/**
			 * The device id from TelephonyManager goes to the named page callback, in the same
			 * quoted form as scan results.
			 */
			public void GetDeviceInformation(String DoWithDeviceInformation) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String DeviceID = tm.getDeviceId();
				webView.loadUrl("javascript:" + DoWithDeviceInformation
						+ "( '" + DeviceID + " ');");
				
			}
			/**
			 * Works only when the GpsPostUrl resource is set. The running check reads
			 * AboutActivity.isOpenGps; if that is false, this activity's flag is set and getGps
			 * starts the service.
			 */
			public void OpenGPS() {
				if (getResources().getString(R.string.GpsPostUrl).length() != 0) {
					if (AboutActivity.isOpenGps) {
						Toast.makeText(NewAboutActivity.this, "您已开启实时定位", Toast.LENGTH_SHORT).show();
					} else {
						isOpenGps = true;
						getGps();
					}
				} else {

					Toast.makeText(NewAboutActivity.this, "请输入提交服务器地址", Toast.LENGTH_SHORT).show();
				}
			}
			public void CloseGPS() {
				if (getResources().getString(R.string.GpsPostUrl).length() != 0) {
					isOpenGps = false;
					getGps();
				}
			}

			/**
			 * Same as the back button after its video and menu steps: step back in history, else
			 * leave the activity.
			 */
			public void GoBack() {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					if(getIntent().hasExtra("notice")){
						Intent intent1 = new Intent();
						intent1.putExtra("path", path);
						intent1.putExtra("First","onepage");
						intent1.putExtra("Second", "0");
						intent1.setClass(NewAboutActivity.this, ZitianNewsActivity.class);
						startActivity(intent1);
						if(webView!=null&&webView.isShown()){
				    		webView.loadUrl("about:blank");		    		
						}
						finish();
					}else{			
						if(webView!=null&&webView.isShown()){
				    		webView.loadUrl("about:blank");		    		
						}
						finish();
					}
			}

			}

			/**
			 * Leaves the activity whatever the history, returning to ZitianNewsActivity when
			 * opened with the notice extra.
			 */
			public void GoTop() {
				if(getIntent().hasExtra("notice")){
					Intent intent1 = new Intent();
					intent1.putExtra("First","onepage");
					intent1.putExtra("Second", "0");
					intent1.setClass(NewAboutActivity.this, ZitianNewsActivity.class);
					startActivity(intent1);
					if(webView!=null&&webView.isShown()){
			    		webView.loadUrl("about:blank");		    		
					}
					finish();
				}else{			
					if(webView!=null&&webView.isShown()){
			    		webView.loadUrl("about:blank");		    		
					}
					finish();
				}
			}
		}
		
		/**
		 * 保存图片的功能
		 */

		private class SaveImage extends AsyncTask<String, Void, String> {
			/**
			 * Saves imgurl into a DCIM folder named from the appname resource, using the current
			 * milliseconds plus the URL's text from its last dot as the file name. Example:
			 * ".../a.png" becomes "<millis>.png". A URL with no dot, a response other than 200 or
			 * a failed read ends as the failure message, and a partly written file is deleted.
			 * With storage not mounted the result stays empty.
			 */
			@Override
			protected String doInBackground(String... params) {
				String result = "";

				try {
					String SDState = Environment.getExternalStorageState();
					String foldname=getResources().getString(R.string.appname)+"图片";
					if (SDState.equals(Environment.MEDIA_MOUNTED)) {

						String sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
						file = new File(sdcard + "/"+foldname);
						if (!file.exists()) {
							file.mkdirs();
						}


						 int idx = imgurl.lastIndexOf(".");
					     String ext = imgurl.substring(idx);
						 fileName = System.currentTimeMillis() + ext;
						 file = new File(sdcard + "/"+foldname+ "/"+ fileName);
						InputStream inputStream = null;
						URL url = new URL(imgurl);
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.setRequestMethod("GET");
						conn.setConnectTimeout(20 * 1000);
						int code = conn.getResponseCode();
						if (code == 200) {
							inputStream = conn.getInputStream();
						}
						byte buffer[] = new byte[1024 * 4];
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
			

			@Override
			protected void onPostExecute(String result) {
				// Only a success result adds the file to MediaStore and broadcasts a scan request
				// so the gallery lists it; every result is shown as a toast.
				if (result.startsWith("图片已保存至：")) {
					try {
						MediaStore.Images.Media.insertImage(getContentResolver(),file.getAbsolutePath(), fileName, null);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					// 最后通知图库更新
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + file.getAbsolutePath())));
				}
				Toast.makeText(NewAboutActivity.this, result, Toast.LENGTH_SHORT).show();
			}
		}


		/*
		 * 返回键处理
		 * 
		 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back key: leave full-screen video and consume the key, else close the menu, else
			// step back only when BackKeyUseTypes is "0" and no error is showing, else leave the
			// activity. Except in the video case, the method returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
					/**
					 * 如果正在全屏播放视频，先退出全屏
					 */
					if (inCustomView()) {
						hideCustomView();
						return true;
					}

					if (layout_right.isShown()) {
						layout_right.setVisibility(View.INVISIBLE);
						new AsynMove().execute(SPEED);
					} else {
						/**
						 * 如果页面可以返回并且为内部返回，则后退，否则关闭页面
						 */
						if (webView.canGoBack()&&BackKeyUseTypes.equalsIgnoreCase("0")&&!iserror) {
							webView.goBack();
						} else {
							if (getIntent().hasExtra("notice")) {
								Intent intent1 = new Intent();
								intent1.putExtra("First", "onepage");
								intent1.putExtra("Second", "0");
								intent1.setClass(NewAboutActivity.this,
										ZitianNewsActivity.class);
								startActivity(intent1);
								if (webView != null && webView.isShown()) {
									webView.loadUrl("about:blank");
								}
								finish();
							} else {
								if (webView != null && webView.isShown()) {
									webView.loadUrl("about:blank");
								}
								finish();
							}
						}
					}
			}
			return false;
		}

		/**
		 * Splits both comma lists and pairs them by position, so countes needs at least as many
		 * items as count. Each pair is cached through getMap; indexes below the navigation count
		 * go to ZitianNewsActivity, and the first one out of range shows a single toast. Example:
		 * with 5 entries, "0,9" and "3,1" forward index 0 with 3 and report 9.
		 */
		public void getqipao(String count, String countes) {
			String[] temps = count.split(",");
			String[] tempes = countes.split(",");
			int qipao = 0;
			for (int i = 0; i < temps.length; i++) {
				getMap(temps[i], tempes[i]);
				int tye= Integer.parseInt(temps[i]);
				if(tye<infosorts.size()){
					ZitianNewsActivity.getqipao(temps[i], tempes[i]);
				}else{
					qipao = qipao + 1;
					if (qipao == 1) {
						Toast.makeText(NewAboutActivity.this,"请跟据您添加的导航数填写相应的索引值", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		
		/**
		 * Adds one index/count pair to the Detail cache, folds duplicates with getList, and saves
		 * the result as comma-ended lists. Example: cache [{1,2},{2,5}] saves index "1,2," and
		 * countes "2,5,".
		 */
		public void getMap(String index, String counter) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("index", index);
			map.put("count", counter);
			Detail.setCache(map);
			receiveDates = Detail.getCache(null);
			getList(receiveDates);
			String countes = "";
			String count = "";
			for (int i = 0; i < receiveDates.size(); i++) {
				countes = countes + receiveDates.get(i).get("index")
						+ ",";
				count = count + receiveDates.get(i).get("count") + ",";
			}
			SharedPreferences preferences = NewAboutActivity.this.getSharedPreferences(
					FILENAMES, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("index", countes);
			editor.putString("countes", count);
			editor.commit();

		}
		
private void initAnim(){
        
        // The show animation slides the sheet up from one full height below; the hide animation
        // slides it down by the same amount, each over 300 ms.
        animShow = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f, 
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF,0.0f);
        animShow.setDuration(300);
        animHide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f, 
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,1.0f);
        animHide.setDuration(300);
    }
//定位功能实现
private void InitLocation(){
        // Any earlier client is stopped before a new one starts, so only one listener reports. The
        // options ask for high accuracy, gcj02 coordinates, updates every 500 ms and address data.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(
    			getApplicationContext());     //声明LocationClient类
    	MyLocationListener mMyLocationListener = new MyLocationListener();
    	
    	mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数

    	LocationClientOption option = new LocationClientOption();
    	option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
    	option.setCoorType("gcj02");
    	option.setScanSpan(500);    
        option.setIsNeedAddress(true); //设置需要地址信息
    	mLocationClient.setLocOption(option);
    	mLocationClient.start();
    }

/**
 * Counts fixes and acts only on the first: the client is stopped and the saved page callback is
 * called with latitude and longitude. Example: "javascript:cb( '31.2','121.4 ');". The text built
 * from the numbers is never null.
 */
public class MyLocationListener implements BDLocationListener { 
    public void onReceiveLocation(BDLocation location) {
    	poses = poses + 1;
        String latitude = "" + location.getLatitude();
    	String longitude = "" + location.getLongitude();
    	if (latitude != null && latitude.length() != 0) {
    		if(poses==1){
    			mLocationClient.stop();
    			webView.loadUrl("javascript:" + DoWithGPSes
    					+ "( '" + latitude + "','" + longitude + " ');");   
    		}
    		}
     }
}
@Override
protected void onDestroy() {
	// Stops location updates so the client does not outlive the activity.
	if (mLocationClient != null) {
		mLocationClient.stop();
	}
	super.onDestroy();
}
/**
 * Opens the speech screen, passing the page callback name under the same extra key the scanner
 * uses.
 */
public void getSpeech(){
	Intent intent = new Intent();
	intent.putExtra("NewDoWithScan", DoWithSpeechRecognitions );
	intent.setClass(NewAboutActivity.this, SpeechActivity.class);
	startActivity(intent);
}
/**
 * Delivers a speech result once: the static flag is cleared only when the result is non-empty, and
 * the result passes through jsText before the saved callback is called.
 */
public void getSpeechResult(){
	if(SpeechActivity.newflag){
		if(SpeechActivity.resultses.length()!=0){
			SpeechActivity.newflag=false;
			webView.loadUrl("javascript:" + DoWithSpeechRecognitions
					+ "( '" + jsText(SpeechActivity.resultses) + " ');");
		}
		
	}
	
}

/**
 * Saves the wanted GPS state as "true" or "false", together with "about" under main, in the
 * filename preferences, then starts MyService.
 */
public void getGps(){
	
	SharedPreferences preferences = NewAboutActivity.this.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = preferences.edit();
	editor.putString("isOpenGps", isOpenGps+"");
	editor.putString("main", "about");	
	editor.commit();
	
	Intent intent = new Intent(NewAboutActivity.this,MyService.class);  
	startService(intent);	
}


/**
 * Compares the installed version with the minimum and latest versions held by ZitianNewsActivity.
 * Below the minimum, the server's upgrade text is shown; below the latest, a fixed update message;
 * otherwise a toast shows only when isauto is not null, as with the menu's "title".
 */
public void checkVersion(String isauto) {
		if (MainActivity.local_version<ZitianNewsActivity.low_version) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("软件升级").setMessage(ZitianNewsActivity.upgraderemindinfos)
					.setPositiveButton("升级", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Uri uri = Uri.parse(ZitianNewsActivity.app_update_url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					dialog.dismiss();
				}
			}).setNegativeButton("下次提醒", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.create().show();
		}

		else if (MainActivity.local_version < ZitianNewsActivity.app_version) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("软件升级")
					.setMessage("发现新版本,建议立即更新使用.")
					.setPositiveButton("更新", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri.parse(ZitianNewsActivity.app_update_url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss(); // 将Dialog消失
						}
					});
			alert.create().show();
		}else{
			if(isauto!=null){
				Toast.makeText(this, R.string.isnewversion, Toast.LENGTH_LONG).show();
			}
			
		}
	
}

/**
 * Fills a OnekeyShare panel from ShareSDK: the title, the page URL as link, and text made of
 * title, abstract, "---", app name and URL. silent is passed through, and a null platform leaves
 * the choice to the user.
 */
private void showShare(String title,String imagelurl,String conabstract,String url,boolean silent,String platform) {
    String info = url;
      OnekeyShare oks = new OnekeyShare();
      oks.setNotification(R.drawable.ic_launcher, getString(R.string.appname));
    // address是接收短信的地址
	oks.setAddress("12345678901");
     // title标题，微信、QQ空间等平台使用
     oks.setTitle(title);
     // titleUrl QQ和QQ空间跳转链接
     oks.setTitleUrl(info);
     // text是分享文本
     oks.setText(title+"\r\n" +conabstract+"---"+getString(R.string.appname)+ info);
     // imageUrl为网络上的图片路径
     oks.setImageUrl(imagelurl);
     // url仅在微信（包括好友和朋友圈）中使用
     oks.setUrl(info);
     // comment是我对这条分享的评论，仅在人人网和QQ空间使用
     oks.setComment(getString(R.string.share));
     // site是分享此内容的网站名称，仅在QQ空间使用
     oks.setSite(getString(R.string.appname));
     // siteUrl是分享此内容的网站地址，仅在QQ空间使用
     oks.setSiteUrl("http://www.appmaker.example");
     // venueName是分享社区名称，仅在Foursquare使用
     oks.setVenueName("appmaker.example");
     // venueDescription是分享社区描述，仅在Foursquare使用
     oks.setVenueDescription("www.appmaker.example");
     oks.setSilent(silent);
     if (platform != null) {
     oks.setPlatform(platform);
     }
     oks.setCallback(new OneKeyShareCallback());
     oks.show(this);
}
/**
 * Sends title and link as one plain-text ACTION_SEND through the system chooser, titled with the
 * app name.
 */
private void showShare(String title,String info) {
	Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain"); // 纯文本
    intent.putExtra(Intent.EXTRA_TEXT,title+"\r\n"+info);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(Intent.createChooser(intent, getResources().getString(R.string.appname)));
}

}
