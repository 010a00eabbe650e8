/*
 * Base screen that hosts other activities' windows: it turns the rows of res/xml/myxml into up to
 * ten labelled menu radio buttons and embeds AboutActivity pages in a content area. The content
 * view must be set before initeViews, since getMenu resolves every menu view with findViewById.
 * initeViews loads the rows into the static infosorts and an instance copy, then getMenu looks up
 * the views and calls getview to fill the parallel lists and set texts and visibility. onClick
 * here is empty, so clicks on the buttons getMenu registers do nothing unless a subclass overrides
 * it.
 */
package com.oblarel.newcloudapp.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.newcloudapp.appbywta.R;
import com.oblarel.newcloudapp.utility.InfoSort;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseActivity  extends ActivityGroup implements View.OnClickListener{
	public RadioButton radio_eight,radio_five,radio_six,radio_seven;
	TextView textviewfirst,textviewtwo,textviewthree,textviewfour,textviewmore,textviewfive,textviewsix,textviewseven,textvieweight,textviewnine,textviewten;
	public RadioButton qipaofirst,qipaotwo,qipaothree,qipaofour,qipaofive,qipaosix;
	public RadioGroup radiogroup;
	public RadioButton radio_about;
	public RadioButton radio_first;
	public RadioButton radio_more;
	public RadioButton radio_news;
	public RadioButton radio_nine;
	public RadioButton radio_produce;
	public RadioGroup radiogroups;
	public RadioButton radio_ten;
	List<RadioButton> radiobuttons ;
	List<RadioButton> qipaoradiobuttons ;
	public View viewfirst,viewtwo,viewthree,viewfour,viewfive;
	List<View> views ;
	RelativeLayout releativefirst,releativetwo,releativethree,releativefour,releativemore,releativemores,releativefive,releativesix,releativeseven,releativeeight,releativenine,releativeten,releative;
	/**
	 * Static, so every instance shares these two lists; each getMenu call replaces them with new
	 * empty lists.
	 */
	public static List<RelativeLayout> releatives ;
	public static List<TextView> textviews ;
	/**
	 * Static row list shared across instances; getview trims it to ten rows, while newinfosorts
	 * keeps the untrimmed parse of the same file.
	 */
	static List<InfoSort> infosorts = new ArrayList<InfoSort>();
	protected List<InfoSort> newinfosorts = new ArrayList<InfoSort>();
	public static String positions = "0";
	InfoSort infoSort;
	ImageView iv_title;
	Intent intent1 = new Intent();
	int arg = 1;
	public static String News_Blocks_id;
	static String Slide_Blocks_id;
	public static RelativeLayout releativeivset;
	public static ImageView iv_set;
	public RelativeLayout rlNewsMain = null;
	public LinearLayout.LayoutParams params = null;
	public Intent intent = null;
	public View vNewsMain = null;
    public ArrayList<Activity> allActivity = new ArrayList<Activity>();
    public Boolean myflag = true;
    RelativeLayout layout_middle_top;
    RelativeLayout share_app;
    String userid;
    String SentTime;
    String SentCost;
    ImageView back_image;
    TextView maintitle;
    String telephone;
    public String url;
    public static Boolean isExit = false;
    String notice = null;
    public static Boolean hasTask = false;
    Timer tExit = new Timer();
    /**
     * When tExit runs it, clears the static isExit and sets the static hasTask.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };
    boolean loadflag = false;
    int num = 0;
    int poses = 0;
    static int pos;
    static String Weburl;
    Intent getintent;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers each created instance with the shared SysApplication object.
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer keeps a pending run of task from changing the static flags after this
		// screen is destroyed.
		tExit.cancel();
		super.onDestroy();
	}
	
	public void initeViews() {
		// Parsed twice so that getview can trim infosorts while newinfosorts keeps the full row
		// count it uses as the trim bound.
		infosorts = getXmlInfo(R.xml.myxml);
		newinfosorts = getXmlInfo(R.xml.myxml);
		getMenu();
	}
	
	public void getview() {
		releatives.add(releativefirst);
		releatives.add(releativetwo);
		releatives.add(releativethree);
		releatives.add(releativefour);
		releatives.add(releativemores);
		releatives.add(releativefive);
		releatives.add(releativesix);
		releatives.add(releativeseven);
		releatives.add(releativeeight);
		releatives.add(releativenine);
		releatives.add(releativeten);
		
		radiobuttons.add(radio_first);
		radiobuttons.add(radio_news);
		radiobuttons.add(radio_produce);
		radiobuttons.add(radio_about);
		radiobuttons.add(radio_more);
		radiobuttons.add(radio_five);
		radiobuttons.add(radio_six);
		radiobuttons.add(radio_seven);
		radiobuttons.add(radio_eight);
		radiobuttons.add(radio_nine);
		radiobuttons.add(radio_ten);
		
		textviews.add(textviewfirst);
		textviews.add(textviewtwo);
		textviews.add(textviewthree);
		textviews.add(textviewfour);
		textviews.add(textviewmore);
		textviews.add(textviewfive);
		textviews.add(textviewsix);
		textviews.add(textviewseven);
		textviews.add(textvieweight);
		textviews.add(textviewnine);
		textviews.add(textviewten);
		
		qipaoradiobuttons.add(qipaofirst);
		qipaoradiobuttons.add(qipaotwo);
		qipaoradiobuttons.add(qipaothree);
		qipaoradiobuttons.add(qipaofour);
		qipaoradiobuttons.add(qipaofive);
		qipaoradiobuttons.add(qipaosix);
		//竖线
		views.add(viewfive);
		views.add(viewfour);
		views.add(viewthree);
		views.add(viewtwo);
		views.add(viewfirst);
		// Keeps at most ten rows. Example: with 12 rows, i runs 0 and 1 and removes indices 11
		// then 10, leaving 10.
		if (infosorts.size()>10) {
			for(int i=0;i<newinfosorts.size()-10;i++) {
				infosorts.remove(newinfosorts.size()-1-i);
			}
		}
		// With five rows or fewer, row i goes to button i; with more, rows 0 to 3 go to buttons 0
		// to 3, button 4 gets the fixed label "更多", and rows from 4 on go to button i + 1.
		// Example: seven rows fill buttons 0 to 3 and 5 to 7. Only row 0's image address and name
		// are checked, and the result applies to every button.
		for (int i = 0; i < infosorts.size(); i++) {
			//判断图标
			if (infosorts.get(0).getImgurl().length()==0) {
				// An empty image address on row 0 removes the icon and sets text size 16; the
				// bubble buttons exist only for the first six indices, hence the bound.
				radiobuttons.get(i).setCompoundDrawables(null, null, null, null);
				radiobuttons.get(i).setTextSize(16);
				if (i<qipaoradiobuttons.size()) {
					qipaoradiobuttons.get(i).setCompoundDrawables(null, null, null, null);
				}
			}
			if (infosorts.size()>5) {
				//判断图标
				if (infosorts.get(0).getImgurl().length()==0) {
					radiobuttons.get(i+1).setCompoundDrawables(null, null, null, null);
					radiobuttons.get(i+1).setTextSize(16);
				}
				// A text size of 0 takes the place of a label when row 0 has no name.
				if (i>3) {
					//判断名称
					if (infosorts.get(0).getName().length()==0) {
						radiobuttons.get(i+1).setTextSize(0);
					}else {
						radiobuttons.get(i+1).setText(infosorts.get(i).getName());
					}
					radiobuttons.get(i+1).setVisibility(View.VISIBLE);
				}else {
					//判断名称
					if (infosorts.get(0).getName().length()==0) {
						radiobuttons.get(i).setTextSize(0);
					}else {
						radiobuttons.get(i).setText(infosorts.get(i).getName());
					}
					radiobuttons.get(i).setVisibility(View.VISIBLE);
				}
				//判断名称
				if (infosorts.get(0).getName().length()==0) {
					radiobuttons.get(4).setTextSize(0);
				}else {
					radiobuttons.get(4).setText("更多");
				}
				radiobuttons.get(4).setVisibility(View.VISIBLE);
			}else {
				// With five rows or fewer, the layout entry at each used index and the releative
				// view are set to GONE while the button is shown.
				releatives.get(i).setVisibility(View.GONE);
				//判断名称
				if (infosorts.get(0).getName().length()==0) {
					radiobuttons.get(i).setTextSize(0);
				}else {
					radiobuttons.get(i).setText(infosorts.get(i).getName());
				}
				radiobuttons.get(i).setVisibility(View.VISIBLE);
				releative.setVisibility(View.GONE);
			}
		}
		// Hides unused buttons from index 10 down. Example: seven rows give 11 - 7 - 1 = 3 passes,
		// hiding buttons and layouts 10, 9 and 8 and views entries 2, 1 and 0; views holds
		// separators in reverse order, so these are viewthree, viewfour and viewfive. Ten rows
		// give no passes.
		if (infosorts.size()>5) {
			for (int i = 0; i < radiobuttons.size()-infosorts.size()-1; i++) {
				radiobuttons.get(radiobuttons.size()-1-i).setVisibility(View.GONE);
				views.get(radiobuttons.size()-infosorts.size()-i-2).setVisibility(View.GONE);
				releatives.get(radiobuttons.size()-1-i).setVisibility(View.GONE);
			}
		}
	}
	
	public void getMenu() {
		// New lists on each call, so calling getMenu again does not duplicate entries.
		radiobuttons = new ArrayList<RadioButton>();
		views = new ArrayList<View>();
		qipaoradiobuttons = new ArrayList<RadioButton>();
		releatives = new ArrayList<RelativeLayout>();
		textviews = new ArrayList<TextView>();
		//获取菜单 
		textviewfirst = (TextView) findViewById(R.id.textviewfirst);
		textviewtwo = (TextView) findViewById(R.id.textviewtwo);
		textviewthree = (TextView) findViewById(R.id.textviewthree);
		textviewfour = (TextView) findViewById(R.id.textviewfour);
		textviewmore = (TextView) findViewById(R.id.textviewmore);
		textviewfive = (TextView) findViewById(R.id.textviewfive);
		textviewsix = (TextView) findViewById(R.id.textviewsix);
		textviewseven = (TextView) findViewById(R.id.textviewseven);
		textvieweight = (TextView) findViewById(R.id.textvieweight);
		textviewnine = (TextView) findViewById(R.id.textviewnine);
		textviewten = (TextView) findViewById(R.id.textviewten);
		
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radio_first = (RadioButton) findViewById(R.id.radio_first);
		radio_news = (RadioButton) findViewById(R.id.radio_news);
		radio_produce = (RadioButton) findViewById(R.id.radio_produce);
		radio_about = (RadioButton) findViewById(R.id.radio_about);
		radio_more = (RadioButton) findViewById(R.id.radio_more);
		radio_five = (RadioButton) findViewById(R.id.radio_five);
		radio_six = (RadioButton) findViewById(R.id.radio_six);
		radio_seven = (RadioButton) findViewById(R.id.radio_seven);
		radio_eight = (RadioButton) findViewById(R.id.radio_eight);
		radio_nine = (RadioButton) findViewById(R.id.radio_nine); 
		radio_ten = (RadioButton) findViewById(R.id.radio_ten); 
		
		qipaofirst = (RadioButton) findViewById(R.id.qipaofirst);
		qipaotwo = (RadioButton) findViewById(R.id.qipaotwo);
		qipaothree = (RadioButton) findViewById(R.id.qipaothree);
		qipaofour = (RadioButton) findViewById(R.id.qipaofour);
		qipaofive = (RadioButton) findViewById(R.id.qipaofive);
		qipaosix = (RadioButton) findViewById(R.id.qipaosix);
		
		releativefirst = (RelativeLayout) findViewById(R.id.releativefirst);
		releativetwo = (RelativeLayout) findViewById(R.id.releativetwo);
		releativethree = (RelativeLayout) findViewById(R.id.releativethree);
		releativefour = (RelativeLayout) findViewById(R.id.releativefour);
		releativemores = (RelativeLayout) findViewById(R.id.releativemores);
		releativefive = (RelativeLayout) findViewById(R.id.releativefive);
		releativesix = (RelativeLayout) findViewById(R.id.releativesix);
		releativeseven = (RelativeLayout) findViewById(R.id.releativeseven);
		releativeeight = (RelativeLayout) findViewById(R.id.releativeeight);
		releativenine = (RelativeLayout) findViewById(R.id.releativenine);
		releativeten = (RelativeLayout) findViewById(R.id.releativeten);
		
		viewfirst = findViewById(R.id.viewfirst);
		viewtwo = findViewById(R.id.viewtwo);
		viewthree = findViewById(R.id.viewthree);
		viewfour = findViewById(R.id.viewfour);
		viewfive = findViewById(R.id.viewfive);
		releativemore = (RelativeLayout) findViewById(R.id.releativemore);
		releative = (RelativeLayout) findViewById(R.id.releative);
		// getview runs after all lookups because it reads the fields just assigned; an id missing
		// from the layout leaves null, which fails when getview uses it.
		getview();
		radio_first.setOnClickListener(this);
		radio_news.setOnClickListener(this);
		radio_produce.setOnClickListener(this);
		radio_about.setOnClickListener(this);
		radio_more.setOnClickListener(this);
		radio_five.setOnClickListener(this);
		radio_six.setOnClickListener(this);
		radio_seven.setOnClickListener(this);
		radio_eight.setOnClickListener(this);
		radio_nine.setOnClickListener(this);
		radio_ten.setOnClickListener(this);
		releative.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returns false for every key without calling super, so this class handles no keys itself.
		return false;
	}
	
	@Override
	public void onClick(View v) {

	}
	
	/**
	 * This and getScreenHeight read the default display's size in pixels on each call.
	 */
	public int getScreenWidth() {
		WindowManager wm = getWindowManager(); 
		Display display = wm.getDefaultDisplay(); 
		int screenWidth = display.getWidth();
		return screenWidth;
	}
	
	public int getScreenHeight() {
		WindowManager wm = getWindowManager(); 
		Display display = wm.getDefaultDisplay(); 
		int screenHeight = display.getHeight();
		return screenHeight;
	}
	
	/**
	 * Reads a compiled XML resource with a pull parser and returns one InfoSort per "row" element,
	 * in document order; other elements and text are skipped.
	 */
	public  List<InfoSort> getXmlInfo(int xml) {
		List<InfoSort> infosortes = new ArrayList<InfoSort>();
		//获取该文件的Resources  
		Resources res = getResources();  
	 	// 调用xml  
		XmlResourceParser xml_res = res.getXml(xml);  	
		try {  
	        // 返回第1事件类型  
	        int eventType = xml_res.getEventType();  
	        while (eventType != XmlPullParser.END_DOCUMENT) {  
	            switch (eventType) {  
	                //开始节点  
	                case XmlPullParser.START_TAG: 
	                	if (xml_res.getName().equals("row")) {
	                		// The field infoSort is reused, so after parsing it holds the last
	                		// row.
	                		infoSort = new InfoSort();
	                		// Attributes are read by position, not by name: 0 is the name, 1 the
	                		// image address for myxml and the type for any other file, 2 the web
	                		// address.
	                		infoSort.setName(xml_res.getAttributeValue(0));
	            			if (xml == R.xml.myxml) {
	            				infoSort.setImgurl(xml_res.getAttributeValue(1));
							}else {
								infoSort.setType(xml_res.getAttributeValue(1));
							}
	            			infoSort.setWeburl(xml_res.getAttributeValue(2));
	            			infosortes.add(infoSort);
	                	}
	                    break;  
	                    //结束节点              
	                case XmlPullParser.END_TAG: 
	                    break;  
	                    //文本 
	                case XmlPullParser.TEXT:  
	                    break;
	            }  
	            // 返回进行下一个事件  
	            xml_res.next();  
	            // next advances before the type is read again, so the loop ends at END_DOCUMENT.
	            eventType = xml_res.getEventType(); 
	        }  
		}catch (XmlPullParserException e) {  
	        // A parse or read error stops the loop after printing the trace; the rows read so far
	        // are still returned.
	        e.printStackTrace();  
	    }catch (IOException e) {  
	        // 捕获输入流异常  
	        e.printStackTrace();  
	    }
		// Reached on both the normal and error paths, since the catches fall through.
		xml_res.close();
		return infosortes;
	}

	/**
	 * Whether the address is on one of the app's own sites: a host of the addresses in res/xml/myxml
	 * and topmenu, or a subdomain of it (a leading "www." aside). Only these stay in the pages, which
	 * carry the JavaScript bridge; other sites open in the browser.
	 */
	public boolean isOwnSite(String url) {
		String host = Uri.parse(url).getHost();
		// Both files are parsed again on every call.
		List<InfoSort> rows = getXmlInfo(R.xml.myxml);
		rows.addAll(getXmlInfo(R.xml.topmenu));
		for (InfoSort row : rows) {
			String own = Uri.parse(row.getWeburl()).getHost();
			// A URL with no host, or a row whose address has none, never matches.
			if (host != null && own != null) {
				own = own.toLowerCase().replaceFirst("^www\\.", "");
				if (host.toLowerCase().equals(own) || host.toLowerCase().endsWith("." + own)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The text as it may stand inside a quoted string of the pages' "javascript:" callbacks: quotes,
	 * backslashes and line breaks are escaped, and "%" too, which the address would otherwise decode.
	 */
	public static String jsText(String text) {
		// Backslashes are doubled first; done later, it would also double the backslashes added
		// for quotes and line breaks. Example: a'b gives a\'b and 50% gives 50\x25. A null text
		// throws NullPointerException.
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
				.replace("%", "\\x25");
	}
	
	public void jumpToPage(String newsId, String packageName, String weburl) {
		try {
			// If decoding fails, for example on a malformed % sequence, the address is used as
			// passed in.
			weburl = URLDecoder.decode(weburl,"utf-8");
		} catch (Exception e) {
		}
		Intent intent = new Intent();
	 	rlNewsMain = (RelativeLayout) findViewById(R.id.layout_news_main);
	 	// back_image, iv_title, maintitle and the static releativeivset must already hold views,
	 	// since nothing here looks them up.
	 	back_image.setVisibility(View.GONE);
	 	releativeivset.setVisibility(View.VISIBLE);
		iv_title.setVisibility(View.VISIBLE);
		maintitle.setVisibility(View.GONE);
		intent.putExtra("weburl", weburl);
		intent.setClass(this, AboutActivity.class);
		// Key under which the local activity manager keeps the embedded AboutActivity; the same
		// package name and id give the same key.
		String pageName = packageName + newsId;
		// Only the embedded activity's decor view is kept; it replaces whatever layout_news_main
		// showed and fills its width and height.
		vNewsMain = getLocalActivityManager().startActivity(pageName,  intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView();
		rlNewsMain.removeAllViews();	
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.FILL_PARENT);
		rlNewsMain.addView(vNewsMain, params);
	}
}
