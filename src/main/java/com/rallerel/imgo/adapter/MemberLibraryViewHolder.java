/*
 * Caches the poster, badge and title views of a row's three cells, so that
 * MemberLibraryAdapter.getView skips findViewById on recycled rows.
 */
package com.rallerel.imgo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MemberLibraryViewHolder {

	public ImageView firstCover;
	public ImageView firstBadge;
	public TextView firstTitle;
	public ImageView secondCover;
	public ImageView secondBadge;
	public TextView secondTitle;
	public ImageView thirdCover;
	public ImageView thirdBadge;
	public TextView thirdTitle;
}
