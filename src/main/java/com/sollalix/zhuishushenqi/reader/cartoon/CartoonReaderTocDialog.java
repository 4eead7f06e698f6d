/*
 * A left-side table-of-contents dialog for a cartoon that lists chapters in ascending or reversed
 * order, following the stored IsTocSortDown preference. The caller creates it with newInstance,
 * then passes in a CartoonManager, the cached chapter indexes and the selected index through
 * setData, and a click listener. Rows mark cached and locked chapters and highlight the selection,
 * and a clicked row is always reported as its ascending chapter index. The scroll, sort and seek
 * listeners are helper classes that read this dialog's fields. onCreateView uses dataSource
 * without a null check, so setData must be called before the dialog is shown.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.util.AppUtil;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.adapter.BaseListAdapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;

import java.util.LinkedList;

/**
 * 漫画目录对话框
 */
public class CartoonReaderTocDialog extends DialogFragment implements
		android.widget.AdapterView.OnItemClickListener {

	private TextView titleView;
	ListView tocList;
	ImageButton sortButton;
	VerticalSeekBar progressSeek;

	int selectedIndex;
	CartoonManager dataSource;
	ChapterAdapter adapter;
	private LinkedList<String> cachedIndexes;
	private DialogInterface.OnClickListener itemClickListener;
	private int themeRes;
	private boolean hideLockIcon;
	Boolean sortDown;

	// 是否正在滑动
	boolean scrollFlag = false;

	/**
	 * Only newInstance sets hideLockIcon. When the framework rebuilds the fragment through the
	 * public no-argument constructor, hideLockIcon is false and dataSource is null.
	 */
	@SuppressLint("ValidFragment")
	private CartoonReaderTocDialog(boolean hideLockIcon) {
		this.hideLockIcon = hideLockIcon;
	}

	public CartoonReaderTocDialog() {
	}

	public static CartoonReaderTocDialog newInstance(boolean hideLockIcon) {
		return new CartoonReaderTocDialog(hideLockIcon);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sort order comes from the stored IsTocSortDown value and defaults to ascending.
		sortDown = AppUtil.get(getActivity(),
				"IsTocSortDown", false);
		this.themeRes = R.style.TocDialog_EpubAndCartoon;
		this.setStyle(STYLE_NO_TITLE, themeRes);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View dialogView = null;
		// Any exception during setup is printed and null is returned, so the dialog has no content
		// view.
		try {
			dialogView = inflater.inflate(R.layout.epub_toc_dialog, container,
					false);

			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = getDialog().getWindow();

			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams params = window.getAttributes();
			int screenWidth = AppUtil.getScreenSize(ZSPlugin.getApp())[0];

			// The window takes 89.5% of the screen width; on a 1080-pixel screen, 966.6 truncates
			// to 966.
			params.width = (int) ((float) screenWidth * .895f);
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			params.gravity = Gravity.LEFT;
			params.windowAnimations = R.style.EpbTocDialogAnimation;
			window.setAttributes(params);
			window.setBackgroundDrawable(new ColorDrawable());

			titleView = (TextView) dialogView
					.findViewById(R.id.dialog_toc_title_2);
			dialogView.findViewById(R.id.dialog_toc_2);

			tocList = (ListView) dialogView.findViewById(R.id.dialog_toc_list_2);
			sortButton = (ImageButton) dialogView.findViewById(R.id.sort_toc);
			progressSeek = (VerticalSeekBar) dialogView
					.findViewById(R.id.progress_seek);

			// 处理滑动条显示
			if (dataSource.getChapterLinks().length > 50) {
				progressSeek.setVisibility(View.VISIBLE);
			} else {
				progressSeek.setVisibility(View.GONE);
			}

			if (sortDown) { // 倒序
				sortButton.setImageResource(R.drawable.toc_sort_down);
			} else { // 正序
				sortButton.setImageResource(R.drawable.toc_sort_up);
			}
			// The inflater is wrapped in the dialog theme so that row layouts pick up the theme
			// attributes.
			adapter = new ChapterAdapter(LayoutInflater
					.from(new ContextThemeWrapper(getActivity(), themeRes)));
			tocList.setAdapter(adapter);
			tocList.setOnItemClickListener(this);

			// 滑动显示进度
			tocList.setOnScrollListener(new TocScrollListener(this));
			// 改变目录排序
			sortButton.setOnClickListener(new SortButtonClickListener(this));

			progressSeek.setOnSeekBarChangeListener(new ProgressSeekListener(
					this));
		} catch (Exception e) {
			e.printStackTrace();
			dialogView = null;
		}
		return dialogView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (sortDown) {
			if (dataSource != null) {
				// The adapter gets either the reversed array or the plain array, matching
				// sortDown.
				adapter.setItems(getSortedChapters());
			}
		} else {
			if (dataSource != null) {
				adapter.setItems(getChapters());
			}
		}

	}

	final ChapterLink[] getChapters() {
		ChapterLink[] tempLinks = dataSource.getChapterArray();
		return tempLinks;
	}

	@Override
	public void onStart() {
		super.onStart();

		if (dataSource != null) {
			this.progressSeek.setMax(dataSource.getChapterLinks().length);
			titleView.setText(dataSource.getBookTitle());

			// The list is scrolled so the selected chapter sits four rows below the top, and a
			// selection of -1 scrolls to the top. With 100 chapters and selection 20 in ascending
			// order, the list goes to row 16 and the seek bar to 79. In reversed order, the list
			// goes to row 75 and the seek bar to 20.
			int selected = this.selectedIndex;
			if (selected == -1) {
				this.tocList.setSelection(0);
			} else if (sortDown) {
				this.tocList.setSelection(Math.max(reverseIndex(selected) - 4, 0));
				this.progressSeek.setProgress(Math.max(
						(selected), 0));
			} else {
				this.tocList.setSelection(Math.max(selected - 4, 0));
				this.progressSeek.setProgress(Math.max(
						reverseIndex(selected), 0));
			}
		}
	}

	/**
	 * 传递数据给弹窗
	 * 
	 * @param source
	 * @param savedIndexes
	 * @param selectedIndex
	 */
	public final void setData(CartoonManager source,
			LinkedList<String> savedIndexes, int selectedIndex) {
		dataSource = source;
		cachedIndexes = savedIndexes;
		this.selectedIndex = selectedIndex;

	}

	public final void setItemClickListener(
			DialogInterface.OnClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 章节操作
		if (itemClickListener != null) {
			// In reversed order the row is mapped back to its chapter; with 100 chapters, row 0 is
			// reported as 99.
			itemClickListener.onClick(getDialog(), sortDown ? reverseIndex(position) : position);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

	}

	/**
	 * Converts between an ascending index and a reversed row; n = 100 maps 0 to 99 and 99 to 0,
	 * and applying it twice gives back the same index.
	 */
	private int reverseIndex(int i) {
		int n = dataSource.getChapterLinks().length;
		return n - 1 - i;
	}

	/**
	 * 章节排序
	 */
	final ChapterLink[] getSortedChapters() {
		ChapterLink[] links = dataSource.getChapterArray();
		// AppUtil.reverse is applied to the array that getChapterArray returns.
		AppUtil.reverse(links);
		return links;
	}

	/**
	 * 非VIP章节或链接表中已有的VIP章节返回true
	 * 
	 * @param link
	 */
	private boolean isChapterAccessible(ChapterLink link, int pos) {
		if (link.isVip()) {
			try {
				link.getLink().substring(
						link.getLink().lastIndexOf("/") + 1);
				return dataSource.getLinkMap().containsKey(pos + 1);
			} catch (Exception localException) {
			}
		}
		return true;
	}

	/**
	 * The row views are stored in fields on each getView call, so bindItem always works on the row
	 * currently being bound.
	 */
	final class ChapterAdapter extends BaseListAdapter<ChapterLink> {
		private LayoutInflater inflater;
		private TextView titleView;
		private ImageView cacheIcon;
		private ImageView readableIcon;
		private int textColor;
		private int highlightColor;
		private ChapterLink currentChapter;
		private CartoonReaderTocDialog outer;

		public ChapterAdapter(LayoutInflater inflater) {
			super();
			outer = CartoonReaderTocDialog.this;
			this.inflater = inflater;
			this.textColor = AppUtil.getThemeColor(getActivity(), R.attr.dialog_text_color, CartoonReaderTocDialog.this.themeRes);
			this.highlightColor = AppUtil.getThemeColor(getActivity(), R.attr.dialog_text_color_highlight, CartoonReaderTocDialog.this.themeRes);
		}

		@Override
		public final View getView(int position, View convertView,
								  ViewGroup parent) {
			currentChapter = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.epub_list_item_toc,
						parent, false);
			}

			if (currentChapter != null) {
				titleView = (TextView) convertView.findViewById(R.id.tv_title_2);
				cacheIcon = (ImageView) convertView
						.findViewById(R.id.iv_chapter_cache_2);
				readableIcon = (ImageView) convertView
						.findViewById(R.id.iv_readable_2);
				// pd is this row's ascending chapter index when the list is reversed.
				int pd = reverseIndex(position);

				// 倒序处理缓存标识
				if (CartoonReaderTocDialog.this.sortDown) {
					// bindItem gets the ascending index, so its cache, selection and lock checks
					// share one numbering with selectedIndex and cachedIndexes.
					bindItem(pd);
				} else { // 正序时
					bindItem(position);
				}

			}
			return convertView;
		}

		private void bindItem(int pos) {
			try {
				titleView.setText(currentChapter.getTitle());
				// The cache icon shows only when the index, as a string, is in cachedIndexes and
				// the chapter is accessible.
				if (outer.cachedIndexes != null
						&& (outer.cachedIndexes
						.contains((pos + "")) && isChapterAccessible(
						currentChapter, pos))) {
					this.cacheIcon.setVisibility(View.VISIBLE);
				} else {
					this.cacheIcon.setVisibility(View.GONE);
				}
				if (pos == outer.selectedIndex) {
					titleView.setTextColor(this.highlightColor);
				} else {
					titleView.setTextColor(this.textColor);
				}

				// With hideLockIcon set, the lock icon is always hidden. Otherwise a locked
				// chapter that is not selected is drawn in grey 0xff999999.
				if (CartoonReaderTocDialog.this.hideLockIcon) {
					readableIcon.setVisibility(View.GONE);
					if (pos == CartoonReaderTocDialog.this.selectedIndex) {
						titleView.setTextColor(this.highlightColor);
					} else {
						titleView.setTextColor(this.textColor);
					}
				} else if (!isChapterAccessible(currentChapter, pos)) {
					readableIcon.setVisibility(View.VISIBLE);
					if (pos == selectedIndex) {
						titleView.setTextColor(this.highlightColor);
					} else {
						titleView.setTextColor(0xff999999);
					}
				} else {
					readableIcon.setVisibility(View.GONE);
					if (pos == selectedIndex) {
						titleView.setTextColor(this.highlightColor);
					} else {
						titleView.setTextColor(this.textColor);
					}
				}
			} catch (Exception localException) {
			}
		}
	}
}
