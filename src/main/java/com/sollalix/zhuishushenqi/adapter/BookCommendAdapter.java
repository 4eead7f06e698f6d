/*
 * Shows ranked books as pages of a pager, each with cover, title, author and follower count. A
 * page view is inflated the first time its position is requested and then kept in an array.
 * destroyItem only detaches that view, and instantiateItem re-adds it, rebinding data and a new
 * click listener each time. getPosition maps a page view back to its index.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.List;

public class BookCommendAdapter extends PagerAdapter implements View.OnClickListener {

	Context context;
	private List<BookRankDetail> books;
	private View[] views;

	public BookCommendAdapter(Context context, List<BookRankDetail> data) {
		this.context = context;
		this.books = data;
		if (this.books != null) {
			// The cache gets one slot per book at construction, so the list must keep that size
			// while the adapter is in use.
			this.views = new View[this.books.size()];
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays cached, so a later instantiateItem for this position re-adds it without
		// inflating.
		container.removeView(views[position]);
	}

	@Override
	public int getCount() {
		return books.size();
	}

	/**
	 * These fields are overwritten on every instantiateItem, so they only refer to the page being
	 * bound in that call.
	 */
	private CoverView coverView;
	private TextView titleView;
	private TextView authorView;
	private TextView latelyFollowerView;

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (views[position] == null) {
			// Inflated with no parent because the view is added to the container further down.
			View view = View.inflate(container.getContext(), R.layout.commend_books_layout,
					null);
			view.findViewById(R.id.state_tv);

			views[position] = view;
		}
		// bind the views of this page, not of the last inflated one
		coverView = (CoverView) views[position].findViewById(R.id.book_cover);
		titleView = (TextView) views[position].findViewById(R.id.title_tv);
		authorView = (TextView) views[position].findViewById(R.id.auther_tv);
		latelyFollowerView = (TextView) views[position].findViewById(R.id.latelyFollower_tv);

		BookRankDetail book = this.books.get(position);

		// The cover path is appended to the API image base, with cover_default passed as the
		// fallback image.
		coverView.setImageUrl(ApiService.IMAGE_BASE_URL + book.getCover(),
				R.drawable.cover_default);
		titleView.setText(book.getTitle());
		authorView.setText(book.getAuthor());
		latelyFollowerView.setText(String.valueOf(book.getLatelyFollower()));

		views[position].setOnClickListener(new BookClickListener(this,book));
		container.addView(views[position]);
		return views[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This matches because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public void onClick(View v) {

	}
	public final int getPosition(View v){
		// Linear search by equals. Positions not yet inflated are skipped, and -1 means the view
		// belongs to no page.
		for(int i=0;i<views.length;i++){
			if(views[i]!=null&&views[i].equals(v)){
				return i;
			}
		}
		return -1;
	}
}
