/*
 * Lists the user's favorite videos. onCreate binds the title bar and list, then starts
 * GetHobbyTask, which loads entries from HobbyDao off the UI thread. When the task finishes, it
 * fills vList, attaches a HobbyAdapter, shows the count and enables the edit/done toggle. vList is
 * the list behind the adapter, and removeFavoritesItem deletes from both the store and vList by
 * position before rebuilding the adapter.
 */
package com.rallerel.imgo.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.adapter.HobbyAdapter;
import com.rallerel.imgo.dao.HobbyDao;
import com.rallerel.imgo.util.HobbyListView;
import com.rallerel.imgo.vo.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我的收藏视频
 * 
 */
public class HobbyActivity extends BaseActivity {

	private TextView ttitle;
	private Button treturn;
	private Button tfilter;

	private String TAG = "HobbyActivity";
	private HobbyDao hdao;
	HobbyListView hobbyLv;
	HobbyAdapter adapter;
	/**
	 * 数据容器
	 */
	List<Video> vList;

	TextView footview;
	private TextView tv_bar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hobby);
		tv_bar = (TextView) findViewById(R.id.tv_bar);
		ttitle = (TextView) findViewById(R.id.tv_title);
		treturn = (Button) findViewById(R.id.titleLeft);
		
		ttitle.setText(getString(R.string.common_my_favorite));
		
		treturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tfilter = (Button) findViewById(R.id.titleRight);

		tfilter.setText(getString(R.string.common_edit));
		
		hobbyLv = (HobbyListView) findViewById(R.id.lv_hobby);

		hdao = new HobbyDao(this);
		initList();
		GetHobbyTask task = new GetHobbyTask();
		// The empty string ends up in partInfoUrl, and the DAO query does not use it.
		task.execute("");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void setRemoveIcon(boolean isShow) {
		int showNum = View.GONE;

		if (isShow) {
			showNum = View.VISIBLE;
		} else {
			showNum = View.GONE;
		}
		// Only rows that are current children of the list are updated, so rows created later keep
		// whatever visibility the adapter gives them.
		for (int i = 0; i < hobbyLv.getChildCount(); i++) {
			ImageView iconRemove = (ImageView) hobbyLv.getChildAt(i)
					.findViewById(R.id.icon_remove);
			iconRemove.setVisibility(showNum);
		}

	}

	private void initList() {
		vList = new ArrayList<Video>();

	}

	/**
	 * The argument is a position in vList, not a video id. Its vid is sent to the DAO before the
	 * entry is removed, because removing it first would point the position at a different video.
	 */
	public void removeFavoritesItem(final int id) {
		hdao.remove(new Integer[] { vList.get(id).getVid() });
		vList.remove(id);
		hobbyLv.removeAllViews();
		
		adapter = new HobbyAdapter(this, vList,swidth,sheight,densityDpi);
		hobbyLv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		setRemoveIcon(true);
		
		tv_bar.setText(getString(R.string.dialog_total_favorite)+vList.size()+getString(R.string.dialog_total_favorite2));
	}

	class GetHobbyTask extends AsyncTask {

		List<Video> vListTemp;
		String partInfoUrl;

		@Override
		protected Object doInBackground(Object... params) {

			partInfoUrl = (String) params[0];

			// Runs off the UI thread and passes 0 and 50 to the DAO as given; the list it returns
			// is both kept and returned as the task result.
			vListTemp = hdao.getAllData(0, 50);
			return vListTemp;
		}

		@Override
		protected void onPostExecute(Object result) {

			if (result != null) {

				// Entries are copied into the existing vList rather than replacing it, so
				// removeFavoritesItem later works on this same list.
				vList.clear();
				for (int i = 0; i < vListTemp.size(); i++) {
					vList.add(vListTemp.get(i));
				}
				adapter = new HobbyAdapter(HobbyActivity.this, vList,swidth,sheight,densityDpi);
				hobbyLv.setAdapter(adapter);
				hobbyLv.setActivity(HobbyActivity.this);
				adapter.notifyDataSetChanged();
				tv_bar.setText(getString(R.string.dialog_total_favorite)+vList.size()+getString(R.string.dialog_total_favorite2));
				progressDialog.dismiss();

				// toggles between edit mode (remove icons shown) and done
				tfilter.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The mode is read from the button's label, so a label matching neither
						// string resource makes a click do nothing.
						if (tfilter.getText().equals((getString(R.string.common_edit)))) {
							setRemoveIcon(true);
							tfilter.setText(getString(R.string.common_done));

						} else if (tfilter.getText().equals((getString(R.string.common_done)))) {
							setRemoveIcon(false);
							tfilter.setText(getString(R.string.common_edit));
						}

					}
				});

			} else {
				showDialog(getString(R.string.common_remind), getString(R.string.error_neterror_retry));
			}
		}

	}

}
