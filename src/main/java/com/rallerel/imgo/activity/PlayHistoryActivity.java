/*
 * Hosts the play-history list fragment and one title-bar button that toggles the fragment's edit
 * mode. Outside edit mode the button is a 24dp delete icon; in edit mode it is a wrap-content text
 * button. The click handler keeps its size, background, text and the editMode field in step.
 * disableEdit turns a tap into a toast, and going back returns RESULT_OK when the fragment has a
 * pending delete.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.rallerel.imgo.fragment.PlayHistoryListFragment;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtils;

public class PlayHistoryActivity extends BaseActivity implements OnClickListener {
	private Button editButton;
	private boolean editMode = false;
	private PlayHistoryListFragment listFragment;
	boolean editDisabled = false;//是否禁用编辑

	/**
	 * The button's parent must be a RelativeLayout, or the cast throws. Despite the parameter
	 * name, true gives the fixed 24dp square used for the icon, which callers pass when outside
	 * edit mode. False gives the wrap-content text style.
	 */
	public static void setButtonSize(Button myButton, boolean isEditMode) {
		LayoutParams params = (LayoutParams) myButton.getLayoutParams();
		if (isEditMode) {
			params.width = ScreenUtil.dp2px(24.0F);
			params.height = ScreenUtil.dp2px(24.0F);
		} else {
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			myButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		myButton.setLayoutParams(params);
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_goback_title);
		titleView.setText(R.string.app_name_history);

		editButton = (Button) findViewById(R.id.edit_btn);
		setButtonSize(editButton, true);

		// When started with "isEdit" true, the button's visibility is left as the layout sets it.
		editMode = getIntent().getBooleanExtra("isEdit", false);
		if (!editMode) {
			editButton.setVisibility(View.VISIBLE);
		}

		editButton.setBackgroundResource(R.drawable.history_delete_icon);
		editButton.setText("");
		editButton.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		listFragment = (PlayHistoryListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.history_fragment);
		
		listFragment.setSource(getIntent().getStringExtra("enterPath"));

		listFragment.setEditMode(editMode);
	}

	public void disableEdit() {
		editDisabled = true;	
	}

	/**
	 * Only records the flag and resets the button to its icon look; it does not change the
	 * fragment.
	 */
	public void setEditMode(boolean edit) {
		this.editMode = edit;
		
		setButtonSize(editButton, true);
		editButton.setBackgroundResource(R.drawable.history_delete_icon);
		editButton.setText("");
	}
	
	@Override
	public void onBackPressed() {
		if (listFragment.hasPendingDelete()) {
			setResult(Activity.RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.edit_btn:
			// The disabled check comes first, so toggling is blocked in either mode.
			if (editDisabled) {
				ToastUtils.showToast(R.string.history_disable_edit);
			} else if (editMode) {
				listFragment.exitEditMode();
				setButtonSize(editButton, true);
				editButton.setBackgroundResource(R.drawable.history_delete_icon);
				editButton.setText("");
				editMode = false;
			} else {
				listFragment.enterEditMode();
				setButtonSize(editButton, false);
				editButton.setText(R.string.history_delete_off);
				editButton.setBackgroundResource(R.drawable.bg_page_button);
				editMode = true;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.am_history_list);

		initViews();
	}
}
