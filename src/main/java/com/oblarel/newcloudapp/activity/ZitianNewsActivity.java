/*
 * Drives the app's main screen: on a fresh start it inflates the layout, loads the side-menu
 * entries from an XML resource, applies bar visibility from string resources, restores badge
 * counts saved in preferences, decides whether cached content is stale, opens the first tab and,
 * when the launch intent carries "Init" and the network is up, checks the server version in the
 * background. A right-hand menu is revealed by shifting the middle layout's left margin in
 * SPEED-pixel steps from AsyncTasks, started by the settings button or an edge swipe caught in
 * dispatchTouchEvent, and undone by back, a tap on the overlay or a rightward swipe. Static
 * helpers post numbered messages to the static mHandler so other code can toggle the bars and
 * badges on the handler's thread. Menu taps route by item type to sharing, other screens, a
 * version check, a cache-clearing dialog or a tab jump, and the back key walks a fixed order that
 * ends in a double-press exit.
 */
package com.oblarel.newcloudapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.oblarel.newcloudapp.appbywta.R;
import com.oblarel.newcloudapp.utility.Detail;
import com.oblarel.newcloudapp.utility.HttpDataUtils;
import com.oblarel.newcloudapp.utility.InfoSort;
import com.oblarel.newcloudapp.utility.NetUtil;
import com.zf.myzxing.CaptureActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZitianNewsActivity extends BaseActivity 
{
	 /**
	  * A static initializer runs once, when the class is first loaded, so this holds whatever
	  * MainActivity.Apps_id was at that moment; it goes into the version query and the update
	  * download path.
	  */
	 static String apps_id=MainActivity.Apps_id;
	 /**
	  * Preference file that holds the last cache-refresh "time", the interval
	  * "CashTimes"/"CashTimeUnits" and the comma-separated badge lists "index"/"countes".
	  */
	 private static final String FILENAMES = "headbar";
	 /**
	  * Separate preference file, read in onKeyDown for the "isOpenGps" flag that decides whether
	  * the background service is stopped on exit.
	  */
	 private static final String FILENAME = "filename";
	 /**
	  * Both versions are floats built by ToVersion and compared against MainActivity.local_version
	  * in checkVersion.
	  */
	 public static float app_version;
	 public static float low_version;
	 public static String upgraderemindinfos;
	 public static boolean isResume=true;
	 /**
	  * Set by getcache: true when no refresh time is stored yet or the configured interval has
	  * passed since the stored time.
	  */
	 public static boolean isgetcache=false;
	 public static String app_update_url ;
	 SimpleAdapter adapter;
	 SimpleAdapter simpleadapter;
	 private int mTouchSlop;
	 private SharedPreferences sharedPrefrences;
	 /**
	  * Pixels moved per animation step; its sign picks the slide direction in AsynMove and
	  * AsynMoveBack.
	  */
	 private static final int SPEED = 30;
	 BitmapUtils bitmapUtils;
	 /**
	  * Filled asynchronously by PkgSizeObserver; 0 means not known yet, so both menu-opening paths
	  * start a query when they see 0.
	  */
	 private long cachesize;
	 GestureDetector gesture;   //定义一个识别触屏姿势   
	 /**
	  * Milliseconds the background loop sleeps between steps; with MAX_WIDTH 200 and SPEED 30 a
	  * slide takes 7 steps, about 35 ms plus scheduling.
	  */
	 private static final int sleep_time = 5;
	 public static RelativeLayout layout_top,layout_bottom;
	 private RelativeLayout layout_middle;
	 private LinearLayout layout_right;
	 RelativeLayout relativelayout,releativezxing,releativeguanyu,releativeupdate,releativedelte;
	 private float xDown;
	 private float xMove;
	 private float xUp;
	 List<Map<String, Object>> infosource;
	 ListView right_listview;
     private float ydown,yup;//定义两个下标表示手指的起始坐标和终点坐标 
	 boolean isConntentvisible;
	 /**
	  * Guards the pre-draw listener in getMAX_WIDTH so the widths are measured and applied only on
	  * the first pass.
	  */
	 private boolean hasMeasured = false;
	 private int window_width;
	 /**
	  * Set in dispatchTouchEvent when an edge swipe qualifies and cleared in the same ACTION_UP
	  * once the menu toggle has started.
	  */
	 public boolean issliding;
	 BitmapDisplayConfig bigPicDisplayConfig;
	 /**
	  * Width of the right menu in pixels, 0 until the first pre-draw; the slide tasks derive their
	  * step count from it, so a slide started before measurement runs zero steps.
	  */
	 private int MAX_WIDTH = 0;
	 private String TAG="jj";
	 int nums;
	 String nickName;
	 TextView nick,titledelte;
	 /**
	  * Created during class initialization and bound to that thread's looper; layout_top and
	  * layout_bottom are static and reassigned by each getSet, so messages act on the views of the
	  * most recent instance.
	  */
	 public static Handler mHandler=new Handler()
	 {
			public void handleMessage(android.os.Message msg) {
				// arg1 carries the tab index and obj the badge text; only codes 8 and 9 use them.
				int num = msg.arg1;
				String counts = (String) msg.obj;
				switch(msg.what)
				{
				  case 0:
			    	  layout_top.setVisibility(View.GONE);
			    	  break;
			                                                                                                                                                                                                                                                                                                                                                                                                                                                                            
				  case 1:
					  layout_top.setVisibility(View.VISIBLE);
			    	  break;
			    	  
				  case 2:
			    	  layout_bottom.setVisibility(View.GONE);
			    	  break;
			    	  
				  case 3:
			    	   // Code 3 shows the bottom bar only when there is more than one tab, the
			    	   // same rule getSet applies at startup.
			    	   if(infosorts.size()>1)
			    	   {
			    	    layout_bottom.setVisibility(View.VISIBLE);
			    	   }else
			    	   {
			    	    layout_bottom.setVisibility(View.GONE);
			    	   }
			    	  break; 
			    	 
				  case 4:
					  releativeivset.setVisibility(View.GONE);
					  break;
				  case 5:
					  releativeivset.setVisibility(View.VISIBLE);
					  break;
				  case 6:
					  layout_top.setVisibility(View.VISIBLE);
					  layout_bottom.setVisibility(View.GONE);
					  break; 
					  
				  case 7:
					  layout_top.setVisibility(View.GONE);
					  if(infosorts.size()>1)
				    	   {
				    	    layout_bottom.setVisibility(View.VISIBLE);
				    	   }else
				    	   {
				    	    layout_bottom.setVisibility(View.GONE);
				    	   }
					  break;
				  case 8:
					  // Code 8 comes from getqipao for an index above 3 when there are more than
					  // five tabs and writes one slot further on, so index 4 updates slot 5; an
					  // empty or "0" count hides the badge with INVISIBLE, keeping its space.
					  textviews.get(num+1).setText(counts);
					  if(counts.length()>0&&!counts.equalsIgnoreCase("0"))
					  {
					  releatives.get(num+1).setVisibility(View.VISIBLE);
					  }
					  else
					  {
						  releatives.get(num+1).setVisibility(View.INVISIBLE); 
					  }
					  break;
				  case 9:
					  // Code 9 writes to the slot equal to the index; an empty or "0" count hides
					  // the badge with GONE.
					  textviews.get(num).setText(counts);
					  if(counts.length()>0&&!counts.equalsIgnoreCase("0"))
					  {
					  releatives.get(num).setVisibility(View.VISIBLE);
					  }
					  else
					  {
						  releatives.get(num).setVisibility(View.GONE);
					  }
					  break;
				   
				  default:
					break;
				}
				
			};
		};
	 String userHeadImg ; 

	
	 List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
	 Map<String, Object> data=new HashMap<String, Object>();
	 boolean isMenuVisible=true;
	
	 private int mEvents;
	   /**
	    * Timer behind the double-back exit; onDestroy cancels it.
	    */
	   Timer tExit= new Timer();
	   /**
	    * After a 2 s delay the task clears isExit, so a second back press must land within that
	    * window; hasTask is set because java.util.Timer refuses to schedule the same TimerTask
	    * twice.
	    */
	   TimerTask task = new TimerTask() {
			@Override
			public void run() {
				isExit=false;//取消退出
				hasTask=true;
			}
		};
		List<Map<String, String>> receiveDate = new ArrayList<Map<String,String>>();
	/**
	 * "1" from the server makes GetVersionTask show the blocking expiry dialog; it stays "0" if
	 * the response lacks the field.
	 */
	String isTimeOut="0";
	/**
	 * Event time of the previous ACTION_DOWN on the top bar, used to detect a double tap under 300
	 * ms.
	 */
	long lastClickTime=0;


	 protected List<InfoSort> mData=new ArrayList<InfoSort>();
	 List<Map<String, String>> receiveDates = new ArrayList<Map<String,String>>();
	 /**
	  * Defaults are overwritten in getcache by the stored values, which fall back to "" rather
	  * than to these.
	  */
	 String CashTimes="15";
	 static String counts;
	 String CashTimeUnits="m";
	 String times="";
	 /**
	  * Shared by the static getqipao; the message carries its own copy in arg1, so later calls
	  * don't change queued messages.
	  */
	 static int num=0;
	 
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        ShareSDK.initSDK(this);
	        
	        //被系统重建时，重新打开主界面并结束当前进程
	        if (null != savedInstanceState) {
	           	Intent intent = new Intent();
	        	intent.setClass(getBaseContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//栈头部
	        	startActivity(intent);
	        	// The app is shut down and the process killed right after asking MainActivity to
	        	// start, so the fresh launch takes place in a new process.
	        	SysApplication.getInstance().exit();
	        	android.os.Process.killProcess(android.os.Process.myPid());
                finish();
	        }else
	        {
	       try {
	        	// setContentView must precede every findViewById, and mData is loaded before
	        	// getSet because getSet hands it to the menu adapter.
	        	setContentView(R.layout.main);
	        
	    		intent=new Intent();
	    		initeViews();
	    		mData = getXmlInfo(R.xml.topmenu);
	    	    getSet();
	    	    
	    		 // Fallback upgrade text; GetVersionTask replaces it when the server sends a
	    		 // non-empty UpgradeRemindInfo.
	    		 upgraderemindinfos="您的软件低于最新版本，请及时升级";
	    	
	    		mTouchSlop=ViewConfiguration.get(this).getScaledTouchSlop();  		
	    	  	getMap();
	            // Runs on every fresh create, so the refresh decision is taken once per launch.
	            getcache();
	    	  	
	    		// If infosorts is empty, get(0) throws and the surrounding catch swallows it, so
	    		// the version check and the overlay listener below are never set up.
	    		jumpToPage("0", infosorts.get(0).getName(),infosorts.get(0).getWeburl());
	    		
	    	// The remote check runs only when the network is connected and the launching intent
	    	// has the "Init" extra.
	    	if (NetUtil.isNetworkConnected(this)&&getIntent().hasExtra("Init")){
	    		
		    			    GetVersionTask gsk = new GetVersionTask();   
		  	                gsk.execute(); 
		    	}
	    	
	    	
	        // The overlay covers the shifted content while the menu is open; tapping it hides the
	        // overlay, slides the content back and hides the menu.
	        layout_middle_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_middle_top.setVisibility(View.GONE);
				new AsynMoveBack().execute(-SPEED);
        		layout_right.setVisibility(View.GONE);	
			}
		});
	    	}
	        catch (Exception e) {}
	    } 
}
	 
	 
	 
	 
	 	 /**
	 	  * The interval is counted from the last refresh, not the last check, because the time is
	 	  * rewritten only when a refresh is due. Example with unit "m" and 15: stored 10:00, now
	 	  * 10:20 gives 20 > 15, so isgetcache is true and 10:20 is stored; now 10:10 gives 10, so
	 	  * it is false and 10:00 stays.
	 	  */
	 	 public void getcache()
	 	 {
		try {
			//获取当前时间
			Date curDate =new Date(System.currentTimeMillis());
			// Times round-trip through this second-precision string, so sub-second differences are
			// lost.
			SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = dfs.format(curDate);
            
            sharedPrefrences =getSharedPreferences(FILENAMES, Context.MODE_PRIVATE);
            CashTimes=sharedPrefrences.getString("CashTimes", "");
            CashTimeUnits=sharedPrefrences.getString("CashTimeUnits", "");
            times=sharedPrefrences.getString("time", "");
            
            
            // An empty stored time, as on the first launch, goes to the else branch: refresh and
            // store now.
            if(!times.equalsIgnoreCase(""))
            {
            	// Only a missing interval restores 15 minutes; a stored interval with an empty
            	// unit falls through to the minutes branch.
            	if(CashTimes.equalsIgnoreCase(""))
                {
                	CashTimes="15";
                	CashTimeUnits="m";
                }
            	
            	//上次时间为开始时间，当前时间为结束时间
            	Date begin = dfs.parse(times);
                Date end = dfs.parse(time);
                //转换为毫秒
                long between = (end.getTime() - begin.getTime());
                // A non-numeric interval throws here; the catch only logs, and isgetcache keeps
                // its previous value.
                float crashtime=Float.parseFloat(CashTimes);
               //转化为天数和小时
                long day1 = between / (24 * 3600 * 1000);
                long hour1 = between / (3600 * 1000) - day1 * 24;
                //当间隔为天数是 
                if(CashTimeUnits.equalsIgnoreCase("d"))
                {
                	// day1 counts whole days, so with an interval of 1 a 47-hour gap gives 1,
                	// which is not greater than 1; a refresh needs 48 hours.
                	if(day1>crashtime)
                	{
                		isgetcache=true;
                		SharedPreferences.Editor sharedata = getSharedPreferences(FILENAMES, Context.MODE_PRIVATE).edit();
	        			sharedata.putString("time",time);
	        			sharedata.commit();
                	}
                	else
                	{
                		isgetcache=false;
                	}
                	
                }
                //当间隔为小时是
                else if(CashTimeUnits.equalsIgnoreCase("h"))
                {
                	long day24 = between / (24 * 3600 * 1000);
                	// The day terms cancel, leaving total whole hours: a gap of 26 h 30 min gives
                	// 26.
                	long hour2=between/ (3600 * 1000) - day24 * 24+day24*24;
                	
                	if(hour2>crashtime)
                	{
                		isgetcache=true;
                		SharedPreferences.Editor sharedata = getSharedPreferences(FILENAMES, Context.MODE_PRIVATE).edit();
	        			sharedata.putString("time",time);
	        			sharedata.commit();
                	}
                	else
                	{
                		isgetcache=false;
                	}
                	
                }
                //当间隔为分钟是
                else
                {
                	//一天有多少分钟
                	long day1440=24*day1*60;
                	//有多少分钟
                	long minute1=between / (60 * 1000) - day1 * 1440 - hour1 * 60+hour1*60+day1440;
                	
                	if(minute1>crashtime)
                	{
                		isgetcache=true;
                		SharedPreferences.Editor sharedata = getSharedPreferences(FILENAMES, Context.MODE_PRIVATE).edit();
	        			sharedata.putString("time",time);
	        			sharedata.commit();
                	}
                	else
                	{
                		isgetcache=false;
                	}
                	
                }
                
                
            }
        	
    		else
    		{
    			isgetcache=true;
    			SharedPreferences.Editor sharedata = getSharedPreferences(FILENAMES, Context.MODE_PRIVATE).edit();
    			sharedata.putString("time",time);
    			sharedata.commit();
    		}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	 
	 }
	 
	 
	 	 
	 /**
	  * Restores the badge counts saved as two parallel comma lists; each pair is passed to
	  * Detail.setCache and, when the index is below the tab count, written into its badge slot
	  * with the same mapping as handler codes 8 and 9. The counts list needs at least as many
	  * entries as the indexes or indexing throws.
	  */
	 public void getMap()
	 {
		 sharedPrefrences =getSharedPreferences(FILENAMES, Context.MODE_PRIVATE);
		 String  index=sharedPrefrences.getString("index", "");
		 String  count=sharedPrefrences.getString("countes", "");
		
		
		if(index.length()>0)
		{
		 String []indexes=index.split(",");
		 String []countes=count.split(",");
		 for(int i=0;i<indexes.length;i++)
		 {
		 // Each pair is cached even when its index is past the tab count; only the view update
		 // below is skipped.
		 getMap(indexes[i],(countes[i]));
		 // Local num shadows the static field of the same name, while counts below is the static
		 // field.
		 int num=Integer.parseInt(indexes[i]);
		 counts=countes[i];
		 if(num<infosorts.size())
		 {

			 // With more than five tabs, indexes above 3 are written one slot further on, as in
			 // handler code 8; with five or fewer, index and slot match.
			 if(infosorts.size()>5)
			 {
				if(num>3)
				{
					textviews.get(num+1).setText(counts);
					if(counts.length()>0&&!counts.equalsIgnoreCase("0"))
					{
					releatives.get(num+1).setVisibility(View.VISIBLE);
					}
					else
					{
						releatives.get(num+1).setVisibility(View.INVISIBLE); 
					}
				}
				else
				{
					textviews.get(num).setText(counts);
					if(counts.length()>0&&!counts.equalsIgnoreCase("0"))
					{
					releatives.get(num).setVisibility(View.VISIBLE);
					}
					else
					{
						releatives.get(num).setVisibility(View.GONE); 
					}
				}
			 }else
			 {
					textviews.get(num).setText(counts);
					if(counts.length()>0&&!counts.equalsIgnoreCase("0"))
					{
					 releatives.get(num).setVisibility(View.VISIBLE);
					}
					else
					{
					  releatives.get(num).setVisibility(View.GONE);
					}   
			 }
		  }
		}
		}
		 
	 }
	 
	/**
	 	 * 存数据 
	 	 * @param indexes 下标
	 	 * @param countes 数量
	 	 */
	 	 	public void getMap(String indexes,String countes)
	 	 	{
	 	 	 // Each call builds a fresh map with keys "index" and "count" for one tab.
	 	 	 HashMap<String, String> cacheMap=new HashMap<String, String>();
	 	 	 cacheMap.put("index", indexes);
	 	 	 cacheMap.put("count", countes);
	 	 	 Detail.setCache(cacheMap);
	 		}
	  
	 	 	
	 	 	@Override
	 	 	public void onSaveInstanceState(Bundle outState) {
	 	 		// On recreation onCreate only tests the bundle for null, not this key, and takes
	 	 		// the restart branch.
	 	 		outState.putBoolean("isSave", true);
	 	 		super.onSaveInstanceState(outState);
	 	 	}
	    
	    
	    /**
	     * Binds the frame views, applies visibility from the tab count and resources, schedules
	     * the menu measurement, fills the menu list and attaches the top-bar and settings
	     * listeners.
	     */
	    public void getSet()
	    {
	    	layout_top=(RelativeLayout) findViewById(R.id.layout_top);
	    	layout_bottom=(RelativeLayout) findViewById(R.id.layout_bottom);
	    	back_image=(ImageView) findViewById(R.id.image);
	    	layout_middle_top=(RelativeLayout) findViewById(R.id.layout_middle_top);
	    	layout_middle=(RelativeLayout) findViewById(R.id.layout_middle);
	    	layout_right=(LinearLayout) findViewById(R.id.layout_right);
	    	right_listview=(ListView) findViewById(R.id.right_listview);
	    	releativeivset=(RelativeLayout) findViewById(R.id.releativeivset);
	    	iv_title=(ImageView) findViewById(R.id.iv_title);
	    		 
	    	if(infosorts.size()>1)
    	        {
	    		 layout_bottom.setVisibility(View.VISIBLE);
	    		}else
    	        {
    	        	layout_bottom.setVisibility(View.GONE);
    	        } 
	    	// A resource value of "0" hides the settings button; any other value shows it.
	    	// TitleBarIsShow below works the same way for the top bar.
	    	if(getResources().getString(R.string.RightMenuIsShow).equalsIgnoreCase("0"))
	    	{	
	    		releativeivset.setVisibility(View.GONE);
	    	}
	    	else
	    	{
	    		releativeivset.setVisibility(View.VISIBLE);
	    	}
	    	
	    	
	    	if(getResources().getString(R.string.TitleBarIsShow).equalsIgnoreCase("0"))
	    	{
	    		layout_top.setVisibility(View.GONE);
	    	}
	    	else
	    	{
	    		layout_top.setVisibility(View.VISIBLE);
	    	}
	    	
	    		maintitle=(TextView) findViewById(R.id.maintitle);
	    		
	     	    // Widths aren't known yet here; this only registers a pre-draw listener that
	     	    // measures on the first draw.
	     	    getMAX_WIDTH();
	     	   
	     	    MyAdapter adapter = new MyAdapter(this, mData);
	    		right_listview.setAdapter(adapter);	
	    		
	    		layout_top.setOnTouchListener(new View.OnTouchListener()
		    	 {
		    		@Override
		    		public boolean onTouch(View v, MotionEvent event) 
		    		{
		    			// Two single-pointer downs under 300 ms apart scroll the shared web view
		    			// to the top; returning false lets the event reach other handlers.
		    			switch(event.getAction() & MotionEvent.ACTION_MASK) 
		    			{
		    				case MotionEvent.ACTION_DOWN:
                            if(event.getPointerCount()==1)  
                	        {
                	           long thisTime=event.getEventTime();  
                	           if(thisTime-lastClickTime<300) 
                	           {  
                	        	   AboutActivity.webView.scrollTo(0, 0);
                	           }   
                	        }
                	        // Updated on every down, including multi-pointer ones, so only
                	        // consecutive downs are compared.
                	        lastClickTime=event.getEventTime();
		    			break;
		    			}
		    			return false;
		    		}
		    	 });
	    		
	    		
	    	releativeivset.setOnClickListener(new View.OnClickListener()
		    	 {
		    		@Override
		    		public void onClick(View v) 
		    		{
		    			// Queries the cache size once so the clear-cache dialog can show it; the
		    			// answer arrives later, so an early dialog can still show 0.
		    			if(cachesize==0)
		    			{
		    				try {
		    					queryPacakgeSize(MainActivity.packageName);
							} catch (Exception e) {
								e.printStackTrace();
							}
		    			}
		    		
		    			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle.getLayoutParams();
		    			layout_right.setVisibility(View.VISIBLE);

		    			// A left margin of 0 or more means the menu is closed: item clicks are
		    			// enabled and the content slides left; otherwise clicks are disabled and
		    			// it slides back.
		    			if (layoutParams.leftMargin >= 0)
		    			{
		    		
		    				right_listview.setOnItemClickListener(listener);	
		    				new AsynMove().execute(-SPEED);
		    			}
		    			else
		    			{
		    				right_listview.setOnItemClickListener(null);
		    				new AsynMove().execute(SPEED);
		    			}
		    			
		    		}
		    	 });
	    			    		
	    	}
	    
	    
	   public static void getTop()
	    {
         // These static helpers only post message codes, so they can be called from any thread;
         // the handler applies them on its own looper.
         mHandler.sendEmptyMessage(6);	
	    }
	    
	    public static void getBottom()
	    {
	    	 mHandler.sendEmptyMessage(7);	
	    }
	    
	    
	  public static void getTopvisible(boolean IsVisiable)
	   {
			 if(!IsVisiable)
			 {
				 mHandler.sendEmptyMessage(0); 
			 }
			 else
			 {
				 mHandler.sendEmptyMessage(1);	 
			 }
	    }
	    
	    public static void getimageset(String IsMoreVisiable)
	   {
			 // "0" hides the settings button (code 4); any other string shows it (code 5).
			 // getBottomvisible uses the same test with codes 2 and 3.
			 if(IsMoreVisiable.equalsIgnoreCase("0"))
			 {
				 mHandler.sendEmptyMessage(4); 
			 }
			 else
			 {
				 mHandler.sendEmptyMessage(5);	 
			 }
	    }
		    
	   public static void getBottomvisible(String IsVisiable)
	    {
			 if(IsVisiable.equalsIgnoreCase("0"))
			 {
				 mHandler.sendEmptyMessage(2); 
			 }
			 else
			 {
				 mHandler.sendEmptyMessage(3);	 
			 }
	    }
	    
	    
	  
	  

	@ Override  
	    protected void onDestroy() 
	    {    
	       	// Cancelling stops the timer thread and drops a pending exit-reset task.
	       	tExit.cancel();
	       	super.onDestroy();
	    }
   
	  /**
	   * Calls the hidden PackageManager.freeStorageAndNotify through reflection, asking for the
	   * data partition's total size minus one byte to be free, more than can ever be free, so the
	   * platform clears as much cached data as it can. Any reflection or permission failure is
	   * only logged.
	   */
	  public static  void clearsize(Context context, String packagename) 
	  {  
		  PackageManager  pm=context.getPackageManager();  
		  Method freeStorageMethod = null;  
		 try {
			freeStorageMethod = pm.getClass().getMethod("freeStorageAndNotify", long.class,  
			  IPackageDataObserver.class);
			 Long freeSize=getEnvironmentSize()-1;  
			 freeStorageMethod.invoke(pm,freeSize, new IPackageDataObserver.Stub()  
			 { 
				 public void onRemoveCompleted(String packageName,  
						boolean succeeded)throws RemoteException {  
					}   
				 });
		} catch (Exception e) {
				e.printStackTrace();
		}     	
	      } 
	  
	  /**
	   * Calls the hidden getPackageSizeInfo through reflection; the result comes back later on
	   * PkgSizeObserver. A null name does nothing, and reflection failures are logged, not thrown.
	   */
	  public void queryPacakgeSize(String pkgName) throws Exception { 
	        if (pkgName != null) {  
	        	PackageManager pm = getPackageManager();
	         
	            try {  
	                Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);   
	                method.invoke(pm, pkgName, new PkgSizeObserver()); 
	            }  
	            catch (Exception ex) {  
	            	ex.printStackTrace();
	            	}
	            
	        }  
	    }  
	     public class PkgSizeObserver extends IPackageStatsObserver.Stub {  
	        
			@Override
			public void onGetStatsCompleted(PackageStats stats, boolean succeeded)
					throws RemoteException {
			// Runs on a binder thread after the query, so cachesize changes asynchronously from
			// the UI thread's point of view.
			cachesize=stats.cacheSize;	
			
				}  
	     }  

	 	
	    /**
	     * Total bytes of the data partition, not free bytes: 1,000,000 blocks of 4096 bytes give
	     * 4,096,000,000.
	     */
	    private static long getEnvironmentSize() 
	    {  
	    	File dataDirectory = Environment.getDataDirectory();  
	    	String path = dataDirectory.getPath();  
	    	StatFs statFs = new StatFs(path);  
	    	long blockSize = statFs.getBlockSize();  
	    	// The block count is multiplied by a long, so the product is computed in long and
	    	// doesn't overflow int.
	    	long totalSize = statFs.getBlockCount() * blockSize;  
	    	return totalSize;  
	      } 
	
	 public void showDialog(Context context,int id)
	 {
		 // Only id 1, the clear-cache confirmation, exists; other ids show nothing.
		 switch (id) 
		 {
		 case 1:
		 AlertDialog.Builder build=new AlertDialog.Builder(context);
		 // The size comes from the last completed query and is formatted for display by
		 // formateFileSize.
		 build.setMessage("您确定清除 ("+formateFileSize(cachesize)+")缓存");
		 build.setCancelable(false);
		 build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
					clearsize(ZitianNewsActivity.this,MainActivity.packageName);
					   dialog.dismiss();
			}
		});
		  build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		 build.show();
		break;

		 default:
		 break;
		 }
	 }
	 
	 
	 private String formateFileSize(long size) 
	 {
		 // Uses the platform Formatter, which scales the byte count to a unit such as KB or MB for
		 // the current locale.
		 return Formatter.formatFileSize(ZitianNewsActivity.this, size);
	 }
	 
	
	 public static void getqipao(String i,String count)
	 {
		 // parseInt throws on a non-numeric index; the index travels in arg1 and the text in obj
		 // to handler code 8 or 9.
		 num=Integer.parseInt(i);
		 counts=count;
		 // Same slot rule as getMap: more than five tabs and an index above 3 selects code 8, the
		 // shifted slot.
		 if(infosorts.size()>5)
		 {
			 if(num>3)
			 {
				   mHandler.obtainMessage(8, num, 0, count).sendToTarget();
			 }
			 else
			 {
				   mHandler.obtainMessage(9, num, 0, count).sendToTarget();
			 }
		 }
		 else
		 {
		   mHandler.obtainMessage(9, num, 0, count).sendToTarget();
		 }
		
	 }
	 
	
    /**
     * Takes the same parallel comma lists as the stored badges; indexes at or above the tab count
     * are skipped, and a counts list shorter than the indexes throws.
     */
    public void getqipaos(String index,String count)
    {
    	String[] indexes=index.split(",");
   	    String[] countes=count.split(",");
   	    for(int i=0;i<indexes.length;i++)
   	    {
   		  int num=Integer.parseInt(indexes[i]);
   		  if(num<infosorts.size())
   		  {
   			 getqipao(indexes[i], countes[i]);
   		  }
   	     }
    }
    
    
    
	/**
	 * Slides the content back toward margin 0. The step count is the ceiling of MAX_WIDTH /
	 * |speed|: 200 / 30 gives 6 with remainder 20, so 7 steps, each published to the UI thread
	 * after a short sleep.
	 */
	class AsynMoveBack extends AsyncTask<Integer, Integer, Void>
	{
		@Override
		protected Void doInBackground(Integer... params) 
		{
			// 总共移动的次数
			int times;
			// Only ±SPEED is passed, so the divisor is never 0; MAX_WIDTH 0 gives zero steps and
			// no movement.
			if (MAX_WIDTH % Math.abs(params[0])==0)
			{
			    times = MAX_WIDTH/Math.abs(params[0]);
			} 
			else 
			{
				times = MAX_WIDTH/Math.abs(params[0])+1;
			}
			for (int i = 0; i < times; i ++)
			{
				
				publishProgress(params[0]);
				try 
				{
					Thread.sleep(sleep_time);
				} catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				
				
			}
			
			return null;
		}

		protected void onProgressUpdate(Integer... values) 
    	{  	
    		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle.getLayoutParams();

    		//向右滑到一半的位置时，不再滑动
			if (values[0] > 0)
			{
				layoutParams.leftMargin = Math.min((layoutParams.leftMargin + values[0]), MAX_WIDTH/2);
				layout_middle_top.setVisibility(View.VISIBLE);

			} 
			else
			{
				layoutParams.leftMargin = Math.max((layoutParams.leftMargin + values[0]), 0);
			}
			
			layout_middle.setLayoutParams(layoutParams);
			// The overlay gets the same LayoutParams object as the content, so it moves with it.
			layout_middle_top.setLayoutParams(layoutParams);

    	}
	 }
	  
	/**
	 * Opens or closes the menu: a negative speed moves the margin down to -MAX_WIDTH and shows the
	 * overlay, a positive one moves it back up to 0. Example with MAX_WIDTH 200: 0, -30, ... -180,
	 * then -200 after 7 steps.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void>
	{
			@Override
			protected Void doInBackground(Integer... params) 
			{
				// 总共移动的次数
				int times;
				if (MAX_WIDTH % Math.abs(params[0])==0)
				{
				    times = MAX_WIDTH/Math.abs(params[0]);
				} 
				else 
				{
					times = MAX_WIDTH/Math.abs(params[0])+1;
				}
				for (int i = 0; i < times; i ++)
				{
					
					publishProgress(params[0]);
					try 
					{
						Thread.sleep(sleep_time);
					} catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
					
					
				}
				
				return null;
			}

			protected void onProgressUpdate(Integer... values) 
	    	{  	
	    		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle.getLayoutParams();

	    		//向右滑到原位置，向左滑出右侧菜单的宽度
				if (values[0] > 0)
				{
					layoutParams.leftMargin = Math.min((layoutParams.leftMargin + values[0]), 0);
				} 
				else
				{
					layoutParams.leftMargin = Math.max((layoutParams.leftMargin + values[0]), -MAX_WIDTH);
					layout_middle_top.setVisibility(View.VISIBLE);
				}
				
				layout_middle.setLayoutParams(layoutParams);
				layout_middle_top.setLayoutParams(layoutParams);

	    	}
		}
	   

   //获取右侧弹出的布局的宽度
	public void getMAX_WIDTH()
	{
		ViewTreeObserver viewTreeObserver = layout_middle.getViewTreeObserver();
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {

					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle.getLayoutParams();
					// Fixing the content to the screen width keeps it full-width while its margin
					// shifts it sideways.
					layoutParams.width = window_width;
					layout_middle.setLayoutParams(layoutParams);

					// If the menu has no width at the first pre-draw, MAX_WIDTH stays 0 and, with
					// hasMeasured set, is never measured again.
					MAX_WIDTH = layout_right.getWidth();
					ViewGroup.LayoutParams rightParams = layout_right.getLayoutParams();
					// for right
					layoutParams.width = window_width;
					
					// The negative right margin offsets the fixed-width content by the menu's
					// width on its right side.
					layoutParams.rightMargin = - MAX_WIDTH;
					layout_middle.setLayoutParams(layoutParams);
					rightParams.width = MAX_WIDTH;
					layout_right.setLayoutParams(rightParams);

					hasMeasured = true;
				}
				return true;
			}
		});
		}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
		
				// Back is handled in priority order: close the open menu, close the extra-tab
				// panel, step back in the web view, return to the first tab, then on the first tab
				// require a second press to exit.
				if(keyCode== KeyEvent.KEYCODE_BACK)
				{
					sharedPrefrences = getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		 		 	String isOpenGps=sharedPrefrences.getString("isOpenGps", "");
					if(layout_right.isShown())
		 	    {
		 	    	isMenuVisible=true;
		 	    	 layout_middle_top.setVisibility(View.GONE);
					new AsynMoveBack().execute(-SPEED);
		     	    layout_right.setVisibility(View.GONE);
		        } 
		    	else if(releative.isShown())
		    	{
		    		releative.setVisibility(View.GONE);
		    		poses=0;
		    	}
		    	else
		    	{
		    	// A null current id means no child page is active, so the activity simply
		    	// finishes.
		    	String name=getLocalActivityManager().getCurrentId();
		    	if(name==null)
		    	{
		    		ZitianNewsActivity.this.finish();
		    	}
		    	else
		    	{
				  	if(AboutActivity.webView!=null&&AboutActivity.webView.canGoBack())
		    		{
		    			AboutActivity.webView.goBack();			
		    		}
		    		else
		    		{
		    			// The first tab is recognized by a child id equal to its name followed by
		    			// "0".
		    			if(name.equalsIgnoreCase(infosorts.get(0).getName()+0))
			    		{
			    		if(!isExit)
				    	{
				    	 	 // The first press arms the exit and schedules the 2 s reset; a press
				    	 	 // within that window reaches the else branch.
				    	 	 isExit = true;
				    	 	Toast.makeText(ZitianNewsActivity.this, "再按一次返回键退出程序！", Toast.LENGTH_SHORT).show();
				    	 	Log.i("zitian1", "zitian1");
				    	 	 if(!hasTask)
				    	 	 {
				    	 		 tExit.schedule(task, 2000);
				    	 	     Log.i("zitian2", "zitian2");
		    	    		 }
				    	 	   
		    	    	}
				    	else
				    	{
				    		// The service keeps running after exit only when the stored
				    		// "isOpenGps" flag is "true".
				    		if(!isOpenGps.equalsIgnoreCase("true"))
				    		{
					    	Intent intent=new Intent(ZitianNewsActivity.this,MyService.class);
					    	ZitianNewsActivity.this.stopService(intent);
				    		}
				    		SysApplication.getInstance().exit();
				    		android.os.Process.killProcess(android.os.Process.myPid());
					    	 ZitianNewsActivity.this.finish(); 
		    	    	  }
		    		  }else
		    		  {
		    			// From any other tab, back checks the first radio button and opens the
		    			// first tab instead of exiting.
		    			radiogroup.check(R.id.radio_first);
		    			jumpToPage("0", infosorts.get(0).getName(),infosorts.get(0).getWeburl());
		    		  }
		    		}		
		    	}
		    	}
		       		
		       }
		       // Reached for every key, back included.
		       return false;
	   }
	 

	 

	    
	  /**
	   * Set on the menu list only while the menu is opening; the item's type string picks the
	   * action: "3" share, "1" about screen, "4" code scanner, "2" version check, "5" clear-cache
	   * dialog, anything else opens the entry as a page using its position as the index.
	   */
	  AdapterView.OnItemClickListener listener=new  AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) 
		{

		   	if(mData.get(position).getType().equalsIgnoreCase("3"))
	    	{
		   		layout_right.setVisibility(View.INVISIBLE);
	    		new AsynMove().execute(SPEED);
	    		// Closes the menu first, then triggers sharing through delayToStartPlay after 100
	    		// ms.
	    		delayToStartPlay.sendEmptyMessageDelayed(0, 100);
	         }	
	    	else if(mData.get(position).getType().equalsIgnoreCase("1"))
	    	{
	    		
	    		Intent intent=new Intent(ZitianNewsActivity.this,GuanyuActivity.class);
	    		startActivity(intent);

	    	}
		   	else if(mData.get(position).getType().equalsIgnoreCase("4"))//二维码扫描
	    	{
		   		
		   		Intent intent=new Intent(ZitianNewsActivity.this, CaptureActivity.class);  		
	    		ZitianNewsActivity.this.startActivity(intent);
	    		
	    	}
	    	else if(mData.get(position).getType().equalsIgnoreCase("2"))//检测更新
	    	{
	    	    
	    	   // A non-null title makes checkVersion show a toast when no update is found; the
	    	   // values it compares are the ones last stored by GetVersionTask or getVersion.
	    	   checkVersion("title");
	    	}
	    	else if(mData.get(position).getType().equalsIgnoreCase("5"))
	    	{
	    		// The dialog opens after a 1 s delay, leaving time for a cache-size query started
	    		// when the menu opened.
	    		showController.sendEmptyMessageDelayed(0, 1000);
	    	 }
	    	
	    	else 
	    	{
	    		jumpToPage(position+"", mData.get(position).getName(),mData.get(position).getWeburl());	
	    		layout_right.setVisibility(View.INVISIBLE);
    		    new AsynMove().execute(SPEED);
	    	  }
		 	
		}
		 };
	 
		 /**
		  * Any message opens dialog id 1, the clear-cache confirmation.
		  */
		 private Handler showController = new Handler(){

				@Override
				public void handleMessage(Message msg) 
				{
					showDialog(ZitianNewsActivity.this,1);
					
					
				}
				
				
			};
	  
	@Override
	public void onClick(View v) {
		// Each radio id maps to a fixed tab index, so infosorts must hold an entry for every
		// button that can be pressed.
		switch (v.getId()) {
		case R.id.radio_first:
			jumpToPage("0", infosorts.get(0).getName(),infosorts.get(0).getWeburl());
			break;
		case R.id.radio_news:
			jumpToPage("1", infosorts.get(1).getName(),infosorts.get(1).getWeburl());
			break;
		case R.id.radio_produce:
			jumpToPage("2", infosorts.get(2).getName(),infosorts.get(2).getWeburl());
			break;
		case R.id.radio_about:
			jumpToPage("3", infosorts.get(3).getName(),infosorts.get(3).getWeburl());
			break;
		case R.id.radio_more:	
			// With more than five tabs, "more" toggles the extra-tab panel: poses counts presses,
			// odd shows and even hides. With five or fewer it opens tab 4 directly.
			if(infosorts.size()>5)
			{
			poses++;
			if(poses%2==0)
			{
			 releative.setVisibility(View.GONE);
			}
			else
			{
			releative.setVisibility(View.VISIBLE);
			}
			}
			else
			{
				jumpToPage("4",infosorts.get(4).getName(),infosorts.get(4).getWeburl());
			}
			break;
			
		case R.id.radio_five:
			releative.setVisibility(View.GONE);
			// Picking an extra tab hides the panel and resets poses so the next "more" press shows
			// it again.
			poses=0;
			jumpToPage("4", infosorts.get(4).getName(),infosorts.get(4).getWeburl());
			break;

		case R.id.radio_six:
			releative.setVisibility(View.GONE);
			poses=0;
		    jumpToPage("5", infosorts.get(5).getName(),infosorts.get(5).getWeburl());
		   break;
		   
		case R.id.radio_seven:
			releative.setVisibility(View.GONE);
			poses=0;
			jumpToPage("6", infosorts.get(6).getName(),infosorts.get(6).getWeburl());
			break;
		    
		case R.id.radio_eight:
			releative.setVisibility(View.GONE);
			poses=0;
			jumpToPage("7", infosorts.get(7).getName(),infosorts.get(7).getWeburl());
            break;
			
		case R.id.radio_nine:
			releative.setVisibility(View.GONE);
			poses=0;
			jumpToPage("8", infosorts.get(8).getName(),infosorts.get(8).getWeburl());
			break;		
		
	    case R.id.radio_ten:
	    	releative.setVisibility(View.GONE);
		    poses=0;
		    jumpToPage("9", infosorts.get(9).getName(),infosorts.get(9).getWeburl());
	        break;
	        
	    case R.id.releative:
	    	 releative.setVisibility(View.GONE);
	    	 poses=0;
	    	 break;
	    	 
		default:
			break;
		}
	
	}
	

	private Handler delayToStartPlay = new Handler(){

		@Override
		public void handleMessage(Message msg) 
		{		  
			
			 // A null title would be concatenated as the text "null" in the share message, so it
			 // becomes empty.
			 if(AboutActivity.myPageTitle==null)
			 {
			 AboutActivity.myPageTitle="";
			 } 
			  // While the "wechats" resource still holds the placeholder value, the system share
			  // chooser is used; otherwise the one-key share dialog.
			  if(getResources().getString(R.string.wechats).equalsIgnoreCase("YOUR_WECHAT_APP_ID"))
			  {
	          showshare();
			  }
			  else
			  {
			  showShare(false, null);
			  }
			
		}
			
		};
		
		
	public void showshare()
	{
		// Shares the current URL of the shared web view, preceded by the page title and a CRLF.
		String info=AboutActivity.webView.getUrl(); 
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);  
        intent.setType("text/plain"); // 分享发送的数据类型  
        String message = AboutActivity.myPageTitle+"\r\n"+info; // 分享的内容  
       
        intent.putExtra(android.content.Intent.EXTRA_TEXT, message);  
        // NEW_TASK is set on the inner intent; createChooser wraps it in a chooser intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.appname)));
	}
	

	
	// 一键分享
	private void showShare(boolean silent, String platform) 
	{ 
		// Builds a one-key share of the current page title and URL; with platform null the user
		// picks the target in the dialog.
		String info=AboutActivity.webView.getUrl();
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.appname));
		oks.setAddress("12345678901");
		// title标题
		oks.setTitle(AboutActivity.myPageTitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(info);
		// text是分享文本
		oks.setText(AboutActivity.myPageTitle+"-"+getString(R.string.appname)+info);
		oks.setUrl(info);
		// comment是对这条分享的评论
		oks.setComment(getString(R.string.share));
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.appname)); 
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.appbuilder.example");
		oks.setVenueName("appbuilder.example");
		oks.setVenueDescription("www.appbuilder.example");
		
		// 是否直接分享
		oks.setSilent(silent);
		// 指定分享平台，和slient一起使用可以直接分享到指定的平台
		if (platform != null) {
			oks.setPlatform(platform);
		}

		// 将快捷分享的操作结果将通过OneKeyShareCallback回调
		oks.setCallback(new OneKeyShareCallback());

		oks.show(this);
	}
	
	/**
	 * Fetches and parses the version record on the calling thread; a null response or any
	 * exception falls back to the local version and a null download URL. Unlike GetVersionTask it
	 * doesn't touch the remind text or isTimeOut.
	 */
	public void   getVersion (int id)
	  {
		    
			try {
				
                 String   url = "http://pack.appbuild.example:8181/Default.aspx?type=app&id="+ id ;
			
                 String json = HttpDataUtils.getJsonData(url); 
                 
                if (null != json)
				{
                	
                 JSONObject jsonObject = new JSONObject(json);			
				 JSONArray jsonArray = new JSONArray(
							jsonObject.getString("Table")); 
				 // The "Table" field holds a JSON array as a string; only its first record is
				 // read.
				 JSONObject json_data = jsonArray.getJSONObject(0);
				 app_version=ToVersion(json_data.getString("version"));
				 low_version=ToVersion(json_data.getString("version"));
				 app_update_url="http://www.appbuilder-dl.example/DownLoad/"+apps_id+"/apk";
				 Log.i("version",app_version+"");
                }
               else
               {
               app_version=MainActivity.local_version;
               app_update_url=null;
               }

			  } catch (Exception e) {
				   e.printStackTrace();
				   app_version=MainActivity.local_version;
                   app_update_url=null;
				}
			
	  }
   

	   /**
	    * Each dotted part is appended to "0" zero-padded to two digits, and the digits are read as
	    * one number: "1.2.10" becomes "0010210", i.e. 10210.0, and "2.0" becomes 200.0. Results
	    * compare correctly only for versions with the same number of parts, and a non-numeric part
	    * throws.
	    */
	   private float ToVersion(String version)
		{
		    String temp="0";
			String[] array = version.split("\\.");
			int[] intarray = new int[array.length];
			for (int i = 0; i < array.length; i++) {
				intarray[i] = Integer.parseInt(array[i]);
				temp+=(intarray[i]<10?"0":"")+intarray[i];
			}
		  return Float.parseFloat(temp);
		}

	  public void checkVersion(String title)
	  {
		    Log.i("app_version","app_version"+app_version);
			// Below low_version the dialog uses the server's remind text; otherwise a newer
			// app_version offers a cancellable update.
			if(MainActivity.local_version<low_version)
			{
				 new AlertDialog.Builder(this)
                 .setTitle("软件升级")
                 .setMessage(upgraderemindinfos)
                 .setPositiveButton("升级", new DialogInterface.OnClickListener(){
	      		   public void onClick(DialogInterface dialog, int whichButton){

                     // The upgrade button opens app_update_url in a viewer via ACTION_VIEW.
                     Uri uri = Uri.parse(app_update_url);
	      			 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	      			 startActivity(intent);
	      			 dialog.dismiss(); 

	      		  }})
	      		 .setNegativeButton("下次提醒", new DialogInterface.OnClickListener(){
		      		   public void onClick(DialogInterface dialog, int whichButton){
				         dialog.dismiss();
			          }})
			     .show();
				
			}else
			{
				Log.i("app_version",app_version+"");
			if(MainActivity.local_version<app_version)
	    	{
	    				
	    	 	   AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    	        alert.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.").setPositiveButton("更新", new DialogInterface.OnClickListener(){
	    	        	   public void onClick(DialogInterface dialog, int whichButton){
	    	        		 
	    	        		   Uri uri = Uri.parse(app_update_url);
		      			      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      			       startActivity(intent);
		      			       dialog.dismiss(); 

		      		           }})
		      		.setNegativeButton("取消", new DialogInterface.OnClickListener(){
			      		   public void onClick(DialogInterface dialog, int whichButton){
			      			 dialog.dismiss();
				         }
				        });
				        
				 alert.create().show();
	    	}
			else if(title!=null)
	    		{
	    		// The "already newest" toast appears only for a non-null title, so the background
	    		// check in GetVersionTask stays silent.
	    		Toast.makeText(this, R.string.isnewversion, Toast.LENGTH_LONG).show();
	    		}
			
			}	
	  }
	
	  /**
	   * Sees every touch before the child views do. A down records the start point and resets
	   * mEvents; lifting a second finger sets it to -1, so multi-touch gestures skip the swipe
	   * tests on ACTION_UP.
	   */
	  @Override
	  public  boolean dispatchTouchEvent(MotionEvent event) {

		  switch (event.getActionMasked())
		  {
		  case MotionEvent.ACTION_DOWN:
	    		xDown = event.getRawX();
	    		ydown=event.getRawY();
	    		mEvents=0;
		  break;
		  case MotionEvent.ACTION_MOVE:
           
		  break;
		  case MotionEvent.ACTION_POINTER_UP:
	    		mEvents=-1;
		  break;
		
		  case MotionEvent.ACTION_UP:
			  xUp = event.getRawX();
			  if(mEvents==0)
			  {
		      // A leftward swipe that starts within 50 px of the right edge while the menu counts
		      // as closed opens it: with width 1080, a down at 1050 (30 px from the edge) and an
		      // up at 700 qualifies.
		      if(layoutrightshown()&&window_width-xDown<50)
		      { 
                layout_middle_top.setVisibility(View.VISIBLE);
                issliding=true;
		      }
			 // A rightward swipe while the menu is visible clears isMenuVisible, which makes
			 // layoutmiddleshown true further down in the same event and closes the menu.
			 if(xUp-xDown>0&&layout_right.isShown())
			 {
				  layout_middle_top.setVisibility(View.GONE);
				  isMenuVisible=false;
			 } 
			  }
		 if(issliding)
		 {
		 	if(cachesize==0)
  			{
  				try {
  					queryPacakgeSize(MainActivity.packageName);
					} 
  					catch (Exception e) 
  					{
					e.printStackTrace();
					}
  			}
		 	issliding=false;
  			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_middle.getLayoutParams();
  			layout_right.setVisibility(View.VISIBLE);
  			// Same open/close toggle as the settings button, keyed on the current left margin.
  			if (layoutParams.leftMargin >= 0)
  			{
  				right_listview.setOnItemClickListener(listener);	
  				new AsynMove().execute(-SPEED);
  			}
  			else
  			{
  				right_listview.setOnItemClickListener(null);
  				new AsynMove().execute(SPEED);
  			}  
		    }

		  // After closing, isMenuVisible is set back to true so the next edge swipe can open the
		  // menu again.
		  if(layoutmiddleshown())
		  {
		  	isMenuVisible=true;
	 	 	layout_middle_top.setVisibility(View.GONE);
		 	new AsynMoveBack().execute(-SPEED);
	    	layout_right.setVisibility(View.GONE);	
	    	}				

			break;
		  }		  

		  // Every event is passed on to the children, and the method returns true for every event.
		  super.dispatchTouchEvent(event);
		  return true;

	  }
	  

	  
		 public boolean layoutrightshown()
		 {
	         // True for a leftward movement while isMenuVisible is set; compares the last recorded
	         // down and up positions.
	         return (xUp-xDown<0&& isMenuVisible);
		 }

		 public boolean layoutmiddleshown()
		 {		
	    	return (!isMenuVisible);	
	      }

	//获取服务器上的版本信息，过期则提示续费，否则检查更新
	class GetVersionTask extends AsyncTask<Integer, Integer, String>
	{
		/**
		 * Parses the response on the UI thread in onPostExecute after the fetch in doInBackground;
		 * apps_id must parse as an integer to build the query.
		 */
		private String jsonData;
		private JSONObject jsonObject;

		@Override
		protected String doInBackground(Integer... params) 
		{
			jsonData = HttpDataUtils.getJsonData("http://pack.appbuild.example:8181/Default.aspx?type=app&id="
					+ Integer.parseInt(apps_id));
			return jsonData;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			try {
				jsonData = result;
				if (jsonData != null)
				{
					jsonObject = new JSONObject(jsonData);
					JSONObject json_data = new JSONArray(jsonObject.getString("Table")).getJSONObject(0);
					app_version = ToVersion(json_data.getString("version"));
					low_version = ToVersion(json_data.getString("version"));
					// A missing key makes getString throw, which jumps to the catch: the local
					// version and a null URL are used, and isTimeOut keeps its previous value.
					if (json_data.getString("UpgradeRemindInfo") != null
							&& json_data.getString("UpgradeRemindInfo").length() != 0)
					{
						upgraderemindinfos = json_data.getString("UpgradeRemindInfo");
					}
					isTimeOut = json_data.getString("isTimeOut");
					app_update_url = "http://www.appbuilder-dl.example/DownLoad/" + apps_id + "/apk";
				}
				else
				{
					app_version = MainActivity.local_version;
					app_update_url = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				app_version = MainActivity.local_version;
				app_update_url = null;
			}
			// Runs even after a parse failure, using isTimeOut's earlier value, "0" by default,
			// which leads to the silent version check.
			if (isTimeOut.equalsIgnoreCase("1"))
			{
				AlertDialog.Builder build = new AlertDialog.Builder(ZitianNewsActivity.this);
				build.setMessage("您的应用已过期，请登录网站后台进行续费！");
				// The expiry dialog can't be dismissed by back or an outside tap; its only button
				// shuts the app down and kills the process.
				build.setCancelable(false);
				build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SysApplication.getInstance().exit();
						ZitianNewsActivity.this.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				build.show();
			}
			else
			{
				checkVersion(null);
			}
			super.onPostExecute(result);
		}
	}

}
