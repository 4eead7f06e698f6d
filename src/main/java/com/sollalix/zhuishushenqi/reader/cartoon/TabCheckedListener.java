package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;
import android.widget.RadioGroup;

import com.sollalix.zhuishushenqi.R;

/** The download page's tabs: the chapters to choose, or the downloads. */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final CartoonReaderDownLoadActivity activity;

	TabCheckedListener(CartoonReaderDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.tv_add_dn) {
			activity.showAddTab();
			return;
		}
		activity.allChapterGrid.setVisibility(View.GONE);
		activity.myDownloadGrid.setVisibility(View.VISIBLE);
		activity.view_add_dn.setVisibility(View.INVISIBLE);
		activity.view_my_dn.setVisibility(View.VISIBLE);
		CartoonReaderDownLoadActivity.requestStateRefresh(activity, false);
		activity.myDownloadAdapter.notifyDataSetChanged();
	}
}
