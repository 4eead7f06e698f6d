/*
 * Activity that fetches popular search keywords from the server and shows them as a grid of text
 * views, three to a row. The search field belongs to the parent tab activity. Tapping a keyword,
 * like the search-button listener, goes through searchByKey: it hides the keyboard, puts the key
 * in the field, remembers it, and opens SearchResultActivity with the key under the extra "key". A
 * focus listener on every keyword keeps one item highlighted at a time.
 */
package com.rallerel.imgo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.rallerel.imgo.adapter.FilterInterface;
import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements FilterInterface {

	private static final String TAG = "SearchActivity";

	private TableLayout tableLayout;

	private TextView tvResult;
	int currPage = 1;
	int pageCount = 1;

	private RelativeLayout videoList;
	
	private ImageButton choosImageBtn;
	private TextView chooseText;
	private EditText editText;
	private InputMethodManager imm;

	/**
	 * The last key passed to searchByKey; the search-button listener skips a value equal to it.
	 */
	private String curSearchKey = "";

	private List<TextView> textViews;
	private final String sSK = "?SearchKey=";

	/**
	 * Holds one empty keyword until a server reply replaces the whole array.
	 */
	private String[] values = new String[] { "" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);

		// The screen width chosen here selects the keyword row height in initHotkey.
		mWidth = this.getSwidth();
		init();
	}

	private void init() {
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		videoList = (RelativeLayout) findViewById(R.id.videoList);
		// The parent activity must be a BaseTabActivity; otherwise the cast throws a
		// ClassCastException, and with no parent at all a NullPointerException is thrown.
		editText = ((BaseTabActivity) getParent()).getSearchCondition();
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://m.videoportal.example/json/phone/GetHotSearchKey.aspx");
		MgqRestClient.get(buffer.toString(), null, new MgqDataHandler(SearchActivity.this, false,false) {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {

							if (response == null) {
								showDialog(getString(R.string.common_remind),getString(R.string.error_neterror_retry));
								return;
							}
							// The grid is built only after a successful parse, so the progress
							// dialog is also dismissed only on that path.
							values = JsonParse.toHotKey(response);
							initHotkey();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, this);
	}

	private int mWidth=0;

	private void initHotkey() {

		tableLayout = new TableLayout(this);
		TableRow tableRow = new TableRow(this);
		textViews = new ArrayList<TextView>();

		int current = 1;
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // Each keyword takes one third of the screen width minus 3 px; on a 720 px screen, for
	    // example, that is 720/3 - 3 = 237 px.
	    int view_w = dm.widthPixels/3 -3; 
		int textHeigth =0;
		// Rows are 40 px tall for widths up to 320 and 60 px for any wider screen.
		if(mWidth<=320){
			textHeigth =40;
		}else if(mWidth>320&&mWidth<=480){
			textHeigth =60;
		}else if(mWidth>480){
			textHeigth =60;
		}
		for (String itemKey : values) {
			TextView textView = new TextView(this);
			textView.setWidth(view_w);
			if (textHeigth > 0) {			
				textView.setHeight(textHeigth);	
			}        
			textView.setText(itemKey);
			textView.setTag(itemKey);
			textView.setTextColor(Color.parseColor("#5C6469"));

			textView.setOnFocusChangeListener(onFocusChange);
			textView.setOnTouchListener(onTouch);
			textView.setOnClickListener(textViewOnClick);

			textView.setFocusableInTouchMode(true);
			textView.setFocusable(true);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
			
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			
			textView.setPadding(0, DensityUtil.dip2px(this, 4), 0, DensityUtil.dip2px(this, 4));
			
			tableRow.setGravity(Gravity.CENTER_VERTICAL);
			tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			tableRow.setWeightSum(5);
			tableRow.addView(textView);

			// current counts keywords in the row being filled, starting at 1. After the third
			// keyword the row is added and a new one begun. With 7 keys, rows are added after keys
			// 3 and 6, and current ends at 2, so the check below adds the last partial row. With 6
			// keys, current ends at 1, so no empty row is added.
			if (current == 3) {
				current = 0;//每行放满三个后换行
				tableLayout.addView(tableRow);

				tableRow = new TableRow(this);
			}
			current++;

			textViews.add(textView);
		}
		if (current != 1) {
			tableLayout.addView(tableRow);
		}
		videoList.addView(tableLayout);
		progressDialog.dismiss();
	}

	private View.OnClickListener textViewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView view = (TextView) v;
			// The tag holds the keyword text set when the grid was built.
			String key = (String) v.getTag();
			searchByKey(key);
		}
	};

	private View.OnTouchListener onTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touching a keyword focuses it, so the focus listener highlights it. Returning false
			// leaves the touch to the view's own handling, so the click listener still runs.
			v.requestFocus();
			return false;
		}
	};

	private View.OnFocusChangeListener onFocusChange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			TextView textView = (TextView) v;

			// Every keyword is reset to the plain style first, so at most one item stays
			// highlighted.
			for (TextView t : textViews) {
				t.setBackgroundColor(0x00000000);
				t.setTextColor(Color.parseColor("#5C6469"));
			}

			if (hasFocus == true) {
				textView.setBackgroundColor(getResources().getColor(R.color.orange));
				textView.setTextColor(Color.WHITE);
			} else {
				textView.setBackgroundColor(0x00000000);
				textView.setTextColor(Color.parseColor("#5C6469"));
			}
		}
	};

	private View.OnClickListener searchBtnOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Blank input is ignored, as is a value whose trimmed form equals the last key
			// searched. A new value is passed on untrimmed.
			String value = editText.getText().toString();
			if("".equals(value.trim())){
			}else if(!curSearchKey.equals(value.trim())){
				String videoType = chooseText.getText().toString();
				searchByKey(value);
			}
		}
	};

	@Override
	/** 显示对话框*/
	protected void showDialog(String title, String message) {
		// 创建对话框
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// The OK button finishes this activity, so any error reported through this dialog closes
		// the search screen.
		dialog.setTitle(title).setIcon(R.drawable.logo).setMessage(message);
		dialog.setPositiveButton(getString(R.string.common_btn_ok),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						finish();
					}
				});
		dialog.show();
	}

	@Override
	public void searchVideo(String filterString) {
	}

	@Override
	public void searchByKey(String key) {
        // The soft keyboard is hidden before the results screen opens; the key is written to the
        // shared search field so it stays shown there.
        if(imm.isActive()){
            imm.hideSoftInputFromWindow (editText.getWindowToken(), 0);
        }

		editText.setText(key);
		curSearchKey = key;
		Intent intent = new Intent(this,SearchResultActivity.class);
		intent.putExtra("key", key);
		startActivity(intent);

    }


	
}
