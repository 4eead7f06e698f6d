/*
 * Hosts a two-tab screen for one first-level category: a part listing and a search page, switched
 * through radio buttons. onCreate sets up the title bar and search box from the tv_tab layout,
 * adds PartActivity at index 0 and SearchActivity at index 1, then selects tab 0. After every tab
 * switch, change() restyles the title bar from the current index. It must therefore run after
 * setCurrentTab.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class CatoonTabActivity extends BaseTabActivity {
    private RadioButton comtTab, partTab, searchTab;
    private  TextView ttitle;
    private  Button thome;
    private String city;
    private Button treturn;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(false);
		setContentView(R.layout.tv_tab);
		tabHost = getTabHost();    
		tabHost.setBackgroundColor(Color.WHITE);
        
		partTab = (RadioButton) findViewById(R.id.t_part);
		searchTab = (RadioButton) findViewById(R.id.t_search);
		
		ttitle=(TextView)this.findViewById(R.id.tv_title);
	    treturn=(Button)this.findViewById(R.id.titleLeft);
	    // tfilter, searchCondition, tabHost, mname and fstlvlId are inherited rather than declared
	    // here. The listeners attached below come from the base class as well.
	    tfilter=(Button)this.findViewById(R.id.titleRight);
	    
	    treturn.setOnClickListener(onClickEvent2);
		tfilter.setOnClickListener(onClickEventFilter);
		
		ttitle.setText(mname);
		
		searchCondition = (EditText)findViewById(R.id.search_condition);
		searchCondition.setOnEditorActionListener(mWriteListener);
		//以下是将文件和对应的tab相关联     
		Intent intent_tab3 = new Intent(this, PartActivity.class);
		// Only the part tab receives the category id; the search tab's intent carries no extras.
		intent_tab3.putExtra("FstlvlId", Integer.valueOf(fstlvlId));
		TabHost.TabSpec ts3 = tabHost.newTabSpec("tab_three");
		ts3.setIndicator("Tab3");
		ts3.setContent(intent_tab3);
		tabHost.addTab(ts3);
		
		// 设置搜索选项卡
        Intent intent_tab5 = new Intent(this, SearchActivity.class);
        TabHost.TabSpec ts5 = tabHost.newTabSpec("tab_five");
        ts5.setIndicator("Tab5");
        ts5.setContent(intent_tab5);
        tabHost.addTab(ts5);
		tabHost.setCurrentTab(0);
		this.change();
    }
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}


	/**
	 * Keeps the radio buttons and title bar in step with the selected tab. On tab 0 the title and
	 * back button show, and the right button reads filter with tag FILTER. On tab 1 the title and
	 * back button hide, the search box shows, and the button reads search with tag SEARCH. Any
	 * other index leaves the views unchanged.
	 */
	private void change(){
		 //得到当前界面的序号
       int num=tabHost.getCurrentTab();
       switch(num){
       case 0:
    	    partTab.setChecked(true);
    	    searchTab.setChecked(false);
    	    tfilter.setVisibility(View.VISIBLE);
    	    ttitle.setVisibility(View.VISIBLE);
    	    searchCondition.setVisibility(View.GONE);
    	    treturn.setVisibility(View.VISIBLE);
    	    tfilter.setText(getString(R.string.popu_filter));
    	    tfilter.setTag("FILTER");
       	    break;
       case 1:
    	    partTab.setChecked(false);
    	    searchTab.setChecked(true);
    	    treturn.setVisibility(View.GONE);
    	    ttitle.setVisibility(View.GONE);
    	    searchCondition.setVisibility(View.VISIBLE);
    	    tfilter.setVisibility(View.VISIBLE);
    	    searchCondition.setVisibility(View.VISIBLE);
    	    
    	    tfilter.setText(getString(R.string.search));
    	    tfilter.setTag("SEARCH");
    	    break;
       }
	}
	/**
	 * Maps a click on t_part or t_search to tab 0 or 1 and then restyles. Clicks from any other
	 * view are ignored.
	 */
	public void tabClickHandler(View target) {
        switch (target.getId()) {
        case R.id.t_part:
              tabHost.setCurrentTab(0);
              this.change();
              break;
        case R.id.t_search:
              tabHost.setCurrentTab(1);
              this.change();
              break;
        default:
              break;
        }
  }


}
