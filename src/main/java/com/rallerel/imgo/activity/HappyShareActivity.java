/*
 * Builds a screen of share topics from a JSON array fetched from a fixed address, with one row per
 * topic that stacks down the container. The left title button acts as back, and the right one is
 * hidden. When the request succeeds, the response is parsed into HappyShareAdapter.Data items, and
 * the container is cleared and refilled with equal-height rows. Tapping a row with a non-zero
 * special id opens HappyShareDetailActivity with that item's fields; otherwise a toast is shown.
 * onResume and onPause report the screen's session to MobclickAgent.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.adapter.HappyShareAdapter;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.MyJSON;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HappyShareActivity extends Activity{

	private LinearLayout container;
	private HappyShareAdapter adapter;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(false);
		setContentView(R.layout.happy_share);
		
		((TextView) findViewById(R.id.tv_title)).setText("爱芒果乐分享");
		container = (LinearLayout) findViewById(R.id.container);
		Button btnTitleLeft = (Button) findViewById(R.id.titleLeft);
		btnTitleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title's left button behaves exactly like the system back key.
				onBackPressed();
			}
		});
		((Button) findViewById(R.id.titleRight)).setVisibility(View.INVISIBLE);
		
		String url = "http://m.video.example/json/phone/GetSpecial_amgafx.aspx";
		MgqRestClient.get(url, null, new MgqDataHandler(this, false, false) {
			@Override
			public void onSuccess(String s) {
				// The handler's own onSuccess runs before the rows are built.
				super.onSuccess(s);
				try {
					final List<HappyShareAdapter.Data> dataList = MyJSON.parseArray(s, HappyShareAdapter.Data.class);
					// A null parse result is reported as a network error, and the existing rows
					// are left in place.
					if (dataList == null) {
						Toast.makeText(HappyShareActivity.this, getString(R.string.error_neterror_checknet),
								Toast.LENGTH_SHORT).show();
						return;
					}
					container.removeAllViews();
					int w = container.getWidth();
					// Sizes are read when the response arrives; the height is split evenly, for
					// example, 900 pixels over 3 items gives 300 each. An empty list makes this
					// division throw, and the catch below handles it after the container has
					// already been cleared.
					int h = container.getHeight() / dataList.size();
					LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					for (final HappyShareAdapter.Data d : dataList) {
						View vv = vi.inflate(R.layout.happy_share_list_item, null);	
						RelativeLayout rlHappyShareClick = (RelativeLayout) vv.findViewById(R.id.rlHappyShareClick);
						ImageView ivHappyShare = (ImageView) vv.findViewById(R.id.iv_happy_share);
						TextView tvHappyShareName = (TextView) vv.findViewById(R.id.tv_happy_share_name);
						LinearLayout itemContainer = (LinearLayout) vv.findViewById(R.id.itemContainer);
						tvHappyShareName.setText(d.getSname()); 
						container.addView(vv);
						// Each row's inner container takes the full container width and its share
						// h of the height.
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemContainer.getLayoutParams();
						lp.width = w;
						lp.height = h;
						itemContainer.setLayoutParams(lp);
						ImageLoaderHelper.displayImage(R.drawable.commet_flash, ivHappyShare, d.getPic());
						rlHappyShareClick.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int result = d.getSpecialId();
								// A special id of 0 means there is no detail page to open, so only
								// a toast is shown.
								if(result!=0){
								Intent intent = new Intent();
								intent.setClass(HappyShareActivity.this, HappyShareDetailActivity.class);
								// These extra names, including the capitalised "Memo", are the
								// keys under which the detail screen receives the item's fields.
								intent.putExtra("specialId",result);
								intent.putExtra("voteId",d.getVoteId());
								intent.putExtra("activityName",d.getSname());
								intent.putExtra("Memo", d.getMemo());
								intent.putExtra("pic", d.getPic());							

								startActivity(intent);
								}else{
									Toast.makeText(HappyShareActivity.this, getString(R.string.common_no_show_channel),
											Toast.LENGTH_SHORT).show();
								}
								
							}
						});
					}

				} catch (Exception e) {
					// Any failure while parsing or building rows is only printed, and the rows
					// added before it stay on screen.
					e.printStackTrace();
				}
			}
		}, this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below so that the analytics library can time the visit to
		// this screen.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
