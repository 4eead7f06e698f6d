package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lianyou.comicsreader.reader.setting.Setting;

import java.util.LinkedList;
import java.util.List;

/**
 * The comic reader's menu over the pages: a top bar (back, the book's title) and a bottom bar (the
 * chapter's page seek bar, the table of contents).
 */
public class MenuLayout implements SeekBar.OnSeekBarChangeListener {

	/** The menu's items, as told to the item listener. */
	public static final int ITEM_BACK = 0;
	public static final int ITEM_TOC = 1;

	/** Told which menu item was tapped. */
	public interface OnItemClickListener {
		void onItemClick(int item);
	}

	private final CartoonReaderActivity activity;
	private final LinearLayout topBar;
	private final LinearLayout bottomBar;
	private final TextView titleView;
	private final SeekBar seekBar;
	private RelativeLayout rootView;
	private OnItemClickListener itemClickListener;
	private DialogInterface.OnClickListener tocClickListener;
	private Setting setting;
	private boolean monthly;
	private int chapterIndex;
	private boolean showing;

	public MenuLayout(CartoonReaderActivity activity) {
		this.activity = activity;
		topBar = new LinearLayout(activity);
		topBar.setBackgroundColor(0xCC000000);
		TextView backView = newItem("返回", ITEM_BACK);
		topBar.addView(backView);
		titleView = new TextView(activity);
		titleView.setTextColor(Color.WHITE);
		topBar.addView(titleView);

		bottomBar = new LinearLayout(activity);
		bottomBar.setBackgroundColor(0xCC000000);
		seekBar = new SeekBar(activity);
		seekBar.setOnSeekBarChangeListener(this);
		bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		bottomBar.addView(newItem("目录", ITEM_TOC));
	}

	private TextView newItem(String text, final int item) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setPadding(30, 30, 30, 30);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(item);
				}
			}
		});
		return view;
	}

	public void setCartoonOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setTocOnItemClickListener(DialogInterface.OnClickListener listener) {
		this.tocClickListener = listener;
	}

	/** The book shown; monthly: the user reads the book on the monthly plan (no lock icons). */
	public void setParam(String bookId, String tocId, String bookTitle, boolean monthly) {
		titleView.setText(bookTitle);
		this.monthly = monthly;
	}

	public void setSetting(Setting setting) {
		this.setting = setting;
	}

	public void setRootView(RelativeLayout rootView) {
		this.rootView = rootView;
	}

	public boolean isShowing() {
		return showing;
	}

	public void showMenu() {
		if (showing || rootView == null) {
			return;
		}
		RelativeLayout.LayoutParams top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		top.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootView.addView(topBar, top);
		RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootView.addView(bottomBar, bottom);
		showing = true;
	}

	public void hideMenu() {
		if (showing) {
			rootView.removeView(topBar);
			rootView.removeView(bottomBar);
			showing = false;
		}
	}

	/** The seek bar follows the page shown (pagerIndex of pageCount) of the chapter. */
	public void setSeekBarChangeChapter(int pagerIndex, int pageCount, int chapterIndex) {
		this.chapterIndex = chapterIndex;
		seekBar.setMax(Math.max(pageCount - 1, 0));
		seekBar.setProgress(pagerIndex);
	}

	/** Opens the table of contents at the chapter read; a chosen chapter goes to the toc listener. */
	public void showToc() {
		hideMenu();
		CartoonReaderTocDialog dialog = CartoonReaderTocDialog.newInstance(monthly);
		List<String> cached = CartoonManager.getInstance().getCachedChapterIds();
		dialog.setData(CartoonManager.getInstance(),
				cached == null ? new LinkedList<String>() : new LinkedList<String>(cached), chapterIndex);
		dialog.setItemClickListener(tocClickListener);
		dialog.show(activity.getFragmentManager(), "cartoon_toc");
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			activity.setCurrentPager(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
