/*
 * Hosts FavoriteHistoryListFragment and uses the title-bar action button as an edit toggle. Each
 * tap flips editing, tells the fragment to enter or exit edit mode and switches the button between
 * an icon-only look and an OK label; after lockSelection, taps only show a toast. Leaving reports
 * RESULT_OK when the fragment says its data has loaded.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerel.imgo.fragment.FavoriteHistoryListFragment;
import com.rallerel.imgo.util.ToastUtils;

public class FavoriteHistoryActivity extends BaseActivity implements View.OnClickListener {

	private FavoriteHistoryListFragment listFragment;
	
	private Button actionButton;

	/**
	 * Mirrors the fragment's edit state so the next tap knows whether to enter or exit.
	 */
	private boolean editing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_playhistory);
        initViews();
    }
    
	private void initViews() {
		((TextView) findViewById(R.id.title)).setText(R.string.title_favorite_history);
		actionButton = (Button) findViewById(R.id.action);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setBackgroundResource(R.drawable.bt_compile_state);
		PlayHistoryActivity.setButtonSize(actionButton, true);
		actionButton.setText("");
		actionButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		
		// The fragment comes from the layout and starts with edit mode off.
		listFragment = (FavoriteHistoryListFragment) getSupportFragmentManager().findFragmentById(R.id.history_fragment);
		listFragment.setEditMode(editing);
	}
	
	/**
	 * Once set by lockSelection it is never cleared here, so every later action tap only toasts.
	 */
	private boolean locked = false;
	
	public void lockSelection(){
		locked = true;
	}
	
	/**
	 * Stores the flag and resets the button to its idle look (size flag true, compile-state
	 * background, no text), whatever value is passed.
	 */
	public void setEditMode(boolean editing){
		this.editing = editing;
		PlayHistoryActivity.setButtonSize(actionButton, true);
		actionButton.setBackgroundResource(R.drawable.bt_compile_state);
		actionButton.setText("");
	}
    
    @Override
    public void onBackPressed() {
    	// The result is set only when the fragment reports its data loaded; otherwise the default
    	// result stays.
    	if (listFragment.isDataLoaded()){
    		setResult(RESULT_OK);
    	} 
    	super.onBackPressed();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The title-bar back goes through onBackPressed so it sets the same result as the
			// hardware key.
			onBackPressed();
			break;
		case R.id.action:
			if(locked){
				ToastUtils.showToast(R.string.locked);
				return;
			}
			// Leaving edit mode restores the icon look; entering it shows the OK label with a
			// different size flag and background.
			if(editing){
				listFragment.exitEditMode();
				actionButton.setText("");
				actionButton.setBackgroundResource(R.drawable.bt_compile_state);
				PlayHistoryActivity.setButtonSize(actionButton, true);
				editing = false;
			}else{
				listFragment.enterEditMode();
				PlayHistoryActivity.setButtonSize(actionButton, false);
				actionButton.setText(R.string.ok);
				actionButton.setBackgroundResource(2131230748);
				editing = true;
			}
			break;
		default:
			break;
		}
	}
}
