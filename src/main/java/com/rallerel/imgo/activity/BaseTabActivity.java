/*
 * Base for tab screens that share a search box, a VIP button and a pop-up filter panel, and
 * forward the resulting queries to the activity the tab host currently shows. onCreate reads the
 * category id from the launching intent and looks up the Category whose filter list drives the
 * panel. Clicks routed through onClickEventFilter run a keyword search, open the VIP or login
 * page, or build the panel. The panel's radio buttons write the chosen values into filterStItem,
 * which the OK button joins and passes on. The current tab activity must implement
 * FilterInterface, because both search paths cast it.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.adapter.FilterInterface;
import com.rallerel.imgo.sys.CommonConst;
import com.rallerel.imgo.sys.ImgoApp;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.util.UserUtil;
import com.rallerel.imgo.vo.Category;
import com.rallerel.imgo.vo.SearchFilter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity  extends  TabActivity implements CommonConst{
	
	private String TAG="BaseTabActivity";
	
	ProgressDialog progressDialog;
	Button treturn;
	TextView ttitle;
	Button tfilter;	
	TabHost tabHost;
	
	ImgoApp app;
	/**
	 * Category id from the "cat" intent extra; stays null when the extra is absent.
	 */
	String fstlvlId;
	String mname;

	EditText searchCondition;
	
	Category category;
	/**
	 * One entry per filter of category, in the same order, holding the value currently chosen for
	 * it; rebuilt each time the panel opens and read by the OK button.
	 */
	List<SearchFilter> filterStItem; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (ImgoApp)getApplicationContext();
		app.addActivity(this);
		
		Intent intent = this.getIntent();
		fstlvlId = intent.getStringExtra("cat");
		mname = intent.getStringExtra("mname");
		
		filterStItem = new ArrayList<SearchFilter>();
		
		// Without an id, category stays null, and the filter panel reads category, so it needs
		// one.
		if(fstlvlId != null){
			category = app.getCategoryById(fstlvlId);
		}
		
	}
	
	//返回点击事件
	View.OnClickListener onClickEvent2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();		
		}
		
	};
	
	protected void showDialog(String title,String message){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setIcon(R.drawable.logo);
		dialog.setMessage(message);
		dialog.setPositiveButton(getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {   
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {     		  
				// Confirming closes this activity, not only the dialog.
				BaseTabActivity.this.finish();
			}
		});
		dialog.show();		
	}
	
	protected void showToast(String mes){
		Toast.makeText(getApplicationContext(), mes, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 搜索、开通VIP，其余按钮弹出筛选面板
	 */
	protected View.OnClickListener onClickEventFilter = new View.OnClickListener() {
		@Override
		public void onClick(View v) {	
			// The clicked view's tag selects the action: "SEARCH", "VIP", or anything else,
			// including no tag, which opens the filter panel.
			String buttonvalue=(String)v.getTag();
			
			if(buttonvalue != null && buttonvalue.equals("SEARCH")){
				String searchText=searchCondition.getText().toString();
				// Blank or whitespace-only text is ignored, so no empty search is sent.
				if(!"".equals(searchText.trim())){
					search(searchText);
				}
			}else if("VIP".equals(buttonvalue)){
				TLog.i("dev", "==== vip  kaitong ===");
				Intent intent=new Intent();
				// An empty ticket sends the user to LoginPage instead of BeVipActivity.
				if(!UserUtil.getTicket(BaseTabActivity.this).equals("")){
					intent.setClass(BaseTabActivity.this, BeVipActivity.class);
				}else{
					intent.setClass(BaseTabActivity.this, LoginPage.class);
				}
				
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); //不保留在历史栈中
				BaseTabActivity.this.startActivity(intent);
				MobclickAgent.onEvent(BaseTabActivity.this, "OrderPage");//统计
			}else{
				popWindow(v);
			}
			
		}
	};	

	protected void popWindow(View v){
		// 获取自定义布局文件popup_filter.xml的视图
        View music_popunwindwow = ((LayoutInflater) getSystemService(
        		 LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_filter, null); 

        // The popup fills the whole screen; initPopUi fills its content before it is shown.
        final PopupWindow mPopupWindow = new PopupWindow(music_popunwindwow,
        		LayoutParams.MATCH_PARENT  ,LayoutParams.MATCH_PARENT );

        // 自定义view添加点击事件
        
        initPopUi(music_popunwindwow, mPopupWindow,category);
        
        // Color 0 is fully transparent; with setFocusable the popup takes focus while shown.
        ColorDrawable dw = new ColorDrawable(0); 
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.anim.anim1);
        // Centred over the parent of the clicked view, so v must have a parent.
        mPopupWindow.showAtLocation((View)v.getParent(), Gravity.CENTER, 0, 0);
        
        mPopupWindow.update();
        
	}
	
	public void initSearchFilter(Category category){
		// Requires a non-null category. Every filter starts at the common_all text; initPopUi then
		// overwrites an entry when its first button holds a value.
		List<SearchFilter> list=category.getFilter();
		filterStItem.clear();
		for(int i=0;i<list.size();i++){
			SearchFilter sf=list.get(i);
			SearchFilter temp=new SearchFilter();
			temp.setFilterName(sf.getFilterName());
			temp.setFilterValue(getString(R.string.common_all));
			filterStItem.add(temp);
		}
	}
	
	public void initPopUi(View view,final PopupWindow pw,Category category){
		TextView tv_sxr=(TextView)view.findViewById(R.id.sx_r);
		tv_sxr.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		
		TextView tv_sxok=(TextView)view.findViewById(R.id.sx_ok);
		tv_sxok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the chosen values in filter order with "|", e.g. values A, B, C give
				// "A|B|C"; with no filters the string stays empty.
				String filterString = "";
				for (int i=0; i<filterStItem.size(); i++) {
					TLog.i("dev", "-----"+filterStItem.get(i).getFilterName()+"=="+filterStItem.get(i).getFilterValue());
					if (i == 0) {
						filterString = filterStItem.get(i).getFilterValue();
					} else {
						filterString = filterString + "|" + filterStItem.get(i).getFilterValue();
					}
				}
				
				// getCurrentActivity returns the selected tab's activity, which must implement
				// FilterInterface for the cast to succeed.
				Activity currentActivity = BaseTabActivity.this.getCurrentActivity();
				FilterInterface fif = (FilterInterface)currentActivity;
				fif.searchVideo(filterString);
				
				pw.dismiss();
			}
		});
		
		LinearLayout sx_ly=(LinearLayout)view.findViewById(R.id.sx_ly);
		sx_ly.removeAllViews();
		
		// Resets filterStItem before any radio button writes into it, so the index stored in each
		// button's tag matches its entry.
		initSearchFilter(category);
		
		List<SearchFilter> list=category.getFilter();
		LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		layoutparams.weight=1;
		
		// A 1-pixel-high divider placed between each filter's heading and its buttons.
		LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,1);
		lpLine.setMargins(0, 5, 0, 8);
		
		for(int i=0;i<list.size();i++){
			SearchFilter sf=list.get(i);
			TextView catename=(TextView)LayoutInflater.from(this).inflate(R.layout.filter_tv,null);
			catename.setText(getString(R.string.common_by)+sf.getFilterName());
			sx_ly.addView(catename);
			
			TextView dl1=(TextView)LayoutInflater.from(this).inflate(R.layout.filter_tv,null);
			dl1.setBackgroundResource(R.drawable.filter_line);
			sx_ly.addView(dl1,lpLine);
			
			RadioGroup mRadioGroup=new RadioGroup(this);
			mRadioGroup.setOrientation(RadioGroup.VERTICAL);
			
			// The filter_all text is put in front of the filter's own option list, and the
			// combined string is split on '|'.
			String filterValues=getString(R.string.filter_all)+sf.getFilterValue();
			
			String[] values=filterValues.split("\\|");
			// 补齐为每行4个
			int num=4-values.length%4;
			// Pads toward a multiple of four so rows of four fill up: num is 4 minus the
			// remainder, e.g. 5 entries give 5%4=1, num=3, so filter_no is appended three times; a
			// count already divisible by four gives num=4 and nothing is added.
			if(num==3){
				filterValues=filterValues+getString(R.string.filter_no)+
				getString(R.string.filter_no)+getString(R.string.filter_no);
			}else if(num==2){
				filterValues=filterValues+getString(R.string.filter_no)+getString(R.string.filter_no);
			}else if(num==1){
				filterValues=filterValues+getString(R.string.filter_no);
			}
			values=filterValues.split("\\|");
			// values.length/4+1 rows are created, e.g. 8 entries give 3 rows.
			LinearLayout ll[]=new LinearLayout[values.length/4+1];
			final RadioButton rbArr[]=new RadioButton[values.length];
			
			for(int k=0;k<values.length/4+1;k++){
				ll[k]=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.lt,null);
				mRadioGroup.addView(ll[k],layoutparams);
			}
			
			for(int j=0;j<values.length;j++){
				rbArr[j] = (RadioButton)LayoutInflater.from(this).inflate(R.layout.rb,null);
				// The part after '#' is the label shown; the whole entry is what gets stored as
				// the filter's value.
				String temp[]=values[j].split("#");
				// Entries without a '#' part are skipped and never added to a row.
				if(temp.length<2){
					continue;
				}else{
					String title = temp[1];
					// Entries whose label equals filter_no_string get no text, background or
					// listener but still take a grid slot to keep rows aligned.
					if (!title.equals(getString(R.string.filter_no_string))) {
						rbArr[j].setText(temp[1]);
						// tag_first holds the filter's index in filterStItem, tag_second the raw
						// entry.
						rbArr[j].setTag(R.id.tag_first, new Integer(i));
						rbArr[j].setTag(R.id.tag_second, values[j]);
						// The first entry starts checked and becomes the filter's value at once,
						// so pressing OK without touching a filter still sends it.
						if(j == 0){
							rbArr[j].setChecked(true);
							
							Integer stag = (Integer)rbArr[j].getTag(R.id.tag_first);
							String value = (String)rbArr[j].getTag(R.id.tag_second);
							filterStItem.get(stag).setFilterValue(value);
						}
						
						rbArr[j].setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The buttons sit inside row LinearLayouts, and a RadioGroup only
								// keeps exclusive selection among its direct RadioButton children,
								// so every button of this filter is unchecked by hand first.
								for (int i = 0; i < rbArr.length; i++) {
									rbArr[i].setChecked(false);
								}
								
								RadioButton temp = (RadioButton)v;
								temp.setChecked(true);
								
								Integer stag = (Integer)temp.getTag(R.id.tag_first);
								String value = (String)temp.getTag(R.id.tag_second);
								
								filterStItem.get(stag).setFilterValue(value);
									
							}
						});
					}else{
						rbArr[j].setBackgroundDrawable(null);
					}
					// j/4 picks the row: entries 0–3 go to row 0, 4–7 to row 1.
					ll[j/4].addView(rbArr[j],layoutparams);
				}
			}
			sx_ly.addView(mRadioGroup);
		}
	}
	
	//检索
		public TextView.OnEditorActionListener mWriteListener =
		        new TextView.OnEditorActionListener() {
		            @Override
		            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		                	//虚拟键盘的搜索键
		                	if(actionId == EditorInfo.IME_ACTION_SEARCH ){
		                		if(searchCondition != null){
		                			String searchText = searchCondition.getText().toString();
		                			if(!"".equals(searchText.trim())){
		                				search(searchText);
		                			}
		                		}
		                	}
		                // Returns true for every action, so the editor treats all of them as
		                // handled, not only search.
		                return true;
		            }
		        };	
	
	public EditText getSearchCondition() {
		return searchCondition;
	}
	
	public void search(String key){
		// The selected tab's activity must implement FilterInterface or the cast throws.
		Activity currentActivity = getCurrentActivity();
		FilterInterface fif = (FilterInterface)currentActivity;
		fif.searchByKey(key);
	}
	
}
