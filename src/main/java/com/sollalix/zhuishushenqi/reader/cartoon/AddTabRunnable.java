package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

/** Shows the tab of the chapters to choose. */
class AddTabRunnable implements Runnable {

	private final CartoonReaderDownLoadActivity activity;

	AddTabRunnable(CartoonReaderDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.allChapterGrid.setVisibility(View.VISIBLE);
		activity.myDownloadGrid.setVisibility(View.GONE);
		activity.view_add_dn.setVisibility(View.VISIBLE);
		activity.view_my_dn.setVisibility(View.INVISIBLE);
		activity.allChapterAdapter.notifyDataSetChanged();
	}
}
