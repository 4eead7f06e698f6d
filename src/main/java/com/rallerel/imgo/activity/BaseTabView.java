/*
 * Base tab container that registers itself with the application object on creation. Its editor
 * listener sends non-blank search text from searchCondition to whichever tab activity is current.
 * The current tab activity must implement FilterInterface, because search casts it to that type
 * without checking.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.rallerel.imgo.adapter.FilterInterface;
import com.rallerel.imgo.sys.CommonConst;
import com.rallerel.imgo.sys.ImgoApp;

/**
 * 基本的TabHost容器
 *
 */
public class BaseTabView extends TabActivity implements CommonConst{
	
	public static final String TAG = "BaseTabView";
	
	protected TabHost tabHost;
	ImgoApp app;
	EditText searchCondition;
	Button tfilter;
	Button treturn;
	TextView ttitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ImgoApp) getApplicationContext();
		app.addActivity(this);
	}
	
	public TextView.OnEditorActionListener mWriteListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Nothing is searched until searchCondition has been assigned, since it starts out
            // null here.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && searchCondition != null) {
            	String condition = searchCondition.getText().toString();
            	// Text that is blank after trimming is ignored, but non-blank text is passed on
            	// untrimmed.
            	if (!"".equals(condition.trim()))	search(condition);
            }
            // Returns true for every action, including ones other than search, so the editor
            // treats each one as handled.
            return true;
        }
    };
    
    /**
     * 按照关键字过滤(搜索)
     */
    public void search(String key){
    	Activity currentActivity = getCurrentActivity();
    	FilterInterface fif = (FilterInterface)currentActivity;
    	fif.searchByKey(key);
    }
    public EditText getSearchCondition(){
    	return searchCondition;
    }
    
    public void bindControls(){};
    
    public void getData(){};

}
