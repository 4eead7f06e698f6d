/*
 * Shows a search screen with a text box, a search button, a voice-input button and a three-column
 * grid of hot search keys. getData draws the grid at once from a locally saved response, then
 * fetches the list from the server and redraws and resaves only when the answer differs. Voice
 * input appends recognised text to the box. Pressing search or tapping a key goes through
 * searchByKey, which hides the keyboard, records the key with the statistics SDK and opens
 * SearchResultActivity with the key as the "key" extra.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.rallerel.imgo.sys.Constants;
import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.UserUtil;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechUser;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.manguo.statistic.www.DataStatisticsSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchPage extends BaseView{
	
	public static final String TAG = "SearchPage" ;
	
	private ScrollView mLayoutVideoList ;
	private Button mSearch ;
	private ImageButton mChoose;
	private EditText mEditText;
	private ImageView ivSearchVoice ;
	private InputMethodManager mInputMannager ;
	/**
	 * Last key passed to searchByKey.
	 */
	private String mCurSearchKey = "" ;
	int mCurrPage = 1 ;	// 当前页码 
	int mPageCount = 1 ; // 总页码
	private TableLayout tableLayout;
	private RecognizerDialog iatDialog;	
	// 语音， 初始化条件
	private String mInitParams;	
	
	/**
	 * Keys drawn by initHotkey; replaced as a whole each time processHotKeyLogic parses a
	 * response.
	 */
	private String[] values = {""};
	
	/** 动态添加的
	 * 
	 */

	private List<TextView> mTextList ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		progressDialog.dismiss();
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MobclickAgent.setDebugMode(false);
		setContentView(R.layout.search_page);
		// Read before getData, because a cached response makes getData build the grid right away,
		// and initHotkey picks the row height from sWidth.
		sWidth = super.getsWidth();
		// Views must be bound before getData, since drawing the grid fills mLayoutVideoList.
		bindControls();
		getData();
		if (Constants.adSwitchData.searchAd) {
			initMogoBannerAd();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void bindControls() {	
		mInputMannager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE) ;
		mLayoutVideoList = (ScrollView) findViewById(R.id.videoList);
		mEditText = (EditText) findViewById(R.id.search_condition);
		mSearch = (Button) findViewById(R.id.search_btn_searchpage);		
		ivSearchVoice = (ImageView) findViewById(R.id.ivSearchVoice);
		mSearch.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String value = mEditText.getText().toString() ;
				// Blank or whitespace-only text is ignored, but the untrimmed text is what gets
				// searched.
				if(!"".equals(value.trim()))
					searchByKey(value);
			}			
		});
		
		ivSearchVoice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchVoice();
				
			}
		});
		
	}
	
	/**
	 * 语音搜索
	 */
	private void searchVoice() {
		// Cleared first because onResults appends to the box rather than replacing its text.
		mEditText.setText("");
		mInitParams = "appid=YOUR_APP_ID";
		SpeechUser.getUser().login(this, null, null, mInitParams, null);
		// 初始化识别对话框
		iatDialog = new RecognizerDialog(this, mInitParams);
		// 设置引擎类型
		iatDialog.setEngine("sms", "asr_ptt=0", null);
		// 采样率
		iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		// 设置回调接口
		iatDialog.setListener(new RecognizerDialogListener() {
			// May be called several times per session; each batch is joined and appended, and the
			// cursor is moved to the end so later batches follow it.
			public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {

				StringBuilder builder = new StringBuilder();

				for (RecognizerResult recognizerResult : results) {
					System.out.println(results.toString());
					builder.append(recognizerResult.text);
				}
				mEditText.append(builder);

				mEditText.setSelection(mEditText.length());
			}

			public void onEnd(SpeechError error) {
				if (null == error && "".equals(mEditText.getText().toString().trim())) {
				}
			}
		});

		// 弹出识别框
		iatDialog.show();
	}
	
	public void getData() {
		boolean isLoadingShow = true;
		// When a non-blank saved response exists, the grid is drawn from it now and the handler is
		// built with isLoadingShow false.
		final String hotKeyResponse = UserUtil.getSavedResponse(SearchPage.this,12);
		if(!"".equals(hotKeyResponse.trim()) ) {
			processHotKeyLogic(hotKeyResponse);
			isLoadingShow = false;
		}
		MgqRestClient.get("http://api.videosite.example/json/phone/GetHotSearchKey.aspx", null,
				new MgqDataHandler(this, isLoadingShow, false) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						// An answer identical to the cached text causes no redraw or resave.
						if(!hotKeyResponse.equals(response)) 
							processHotKeyLogic(response);
					}
				}, this);
	}

	private void processHotKeyLogic(String response) {
		try {
			values = JsonParse.toHotKey(response);
			if (response == null) {
				showDialog(getString(R.string.common_remind), getString(R.string.error_neterror_retry));
			} else {				
				// The grid is redrawn before the response is saved, so it is stored only after it
				// was drawn without an exception. A cached response passing through here is saved
				// again unchanged.
				initHotkey();
				UserUtil.saveResponse(SearchPage.this,response,12);
			}
		} catch (Exception e) {
			// Parse or drawing errors are printed and swallowed, leaving whatever grid was already
			// shown.
			e.printStackTrace();
		}
	}

	/**
	 * Touching a key moves focus to it so the focus listener highlights it. It returns false so
	 * the click listener still runs.
	 */
	private View.OnTouchListener onTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			v.requestFocus();
			return false;
		}
	};	
	private View.OnClickListener textViewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tv = (TextView)v;
			String key = (String) v.getTag();
			searchByKey(key);
		}
	};
	
	/**
	 * Resets every key to the default colours, then paints the key gaining focus orange with white
	 * text, so at most one key is highlighted.
	 */
	private View.OnFocusChangeListener onFocusChange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			TextView tv = (TextView) v;

			for (TextView t : mTextList) {
				t.setBackgroundColor(Color.TRANSPARENT);
				t.setTextColor(Color.parseColor("#5C6469"));
			}

			if (hasFocus) {
				tv.setBackgroundColor(getResources().getColor(R.color.orange));
				tv.setTextColor(Color.WHITE);
			} else {
				tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setTextColor(Color.parseColor("#5C6469"));
			}
		}
	};
	
	private void initHotkey() {
		mLayoutVideoList.removeAllViews();

		tableLayout = new TableLayout(this);
		tableLayout.setBackgroundColor(Color.TRANSPARENT); 
		TableRow tableRow = new TableRow(this);

		mTextList = new ArrayList<TextView>();
		
		int column = 3; //搜索热键排列的列数
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Division binds before subtraction: on a 720-pixel screen each key is 720/3 - 3 = 237
		// pixels wide.
		int vWidth = dm.widthPixels/column-3; //设置到屏幕上的宽度

		int vHeight = 0;
		// Screens up to 320 wide get 40-pixel keys and wider ones get 60, so vHeight is always
		// positive for an int width.
		if(sWidth <= 320) {
			vHeight = 40;
		} else if(sWidth > 320 && sWidth <=480) {
			vHeight = 60;
		} else if(sWidth > 480) {
			vHeight = 60;
		}

		int s = 0;
		for (String value : values) {
			TextView view = new TextView(this);	
			view.setWidth(vWidth);
			if (vHeight > 0)
				view.setHeight(vHeight);
			
			view.setText(value);
			view.setTag(value);
			view.setTextColor(Color.parseColor("#5C6469"));
			view.setOnFocusChangeListener(onFocusChange);
			view.setOnTouchListener(onTouch);
			view.setOnClickListener(textViewOnClick);
			// 获得焦点
			view.setFocusableInTouchMode(true);
			view.setFocusable(true);
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			view.setSingleLine(true);
			view.setEllipsize(TextUtils.TruncateAt.END);
			view.setPadding(0, DensityUtil.dip2px(this, 4), 0, DensityUtil.dip2px(this, 4));
			tableRow.setGravity(Gravity.CENTER_VERTICAL);
			tableRow.setBackgroundColor(Color.TRANSPARENT);			
			tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			tableRow.setWeightSum(5);
			tableRow.addView(view);
			// A row is closed after every third key: keys 0–2 fill the first row and 3–5 the
			// second. With 7 keys, the seventh stays in an open row that is added after the loop.
			if (s % column == column - 1) {
				tableLayout.addView(tableRow);
				tableRow = new TableRow(this);
			}

			s++;
			mTextList.add(view);
		}
		// 最后一行未满时也要显示
		if (tableRow.getChildCount() > 0) {
			tableLayout.addView(tableRow);
		}
		mLayoutVideoList.addView(tableLayout);
	}
	
	
	public void searchByKey(String key){
		// Hides the keyboard so it does not stay open over the result screen.
		if (mInputMannager.isActive()) {
			mInputMannager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0) ;
		}
		// Fills the box so a key tapped in the grid also appears as the current query when the
		// user comes back.
		mEditText.setText(key);
		mCurSearchKey = key ;
		DataStatisticsSDK.getInstance().commitEvent(1, key,"");
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra("key", key);
		this.startActivity(intent);	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    //如果按下返回键
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	    	showExitDialog();            
	        return true;
	    }	   
	    return super.onKeyDown(keyCode, event);
	}
	
}
