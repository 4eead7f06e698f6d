/*
 * Shows an EPUB book's table of contents in a dialog anchored to the left. Rows are indented by
 * title level, coloured by the chosen reader background, and marked with cache and VIP-lock icons.
 * Chapters are listed in book order or reversed. setData has to run before the dialog is shown,
 * because onCreateView reads the book's chapter count and any failure there leaves the dialog
 * without a view. The sort flag read in onCreate decides, across onResume, onStart, onItemClick
 * and the adapter, whether list positions are book indices or their mirror through reverseIndex. A
 * tapped row is reported to the listener from setOnChapterClickListener as a book chapter index.
 */
package com.sollalix.zhuishushenqi.reader.epub;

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
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;

import java.util.LinkedList;

/**
 * The lint check is suppressed because the class keeps a non-default constructor. An instance the
 * system recreates through the no-arg constructor has hideLocks false and no book, since neither
 * is saved in arguments or state.
 */
@SuppressLint({"ValidFragment"})
public class EpubReaderTocDialog extends DialogFragment implements AdapterView.OnItemClickListener
{
  EpubBook book;
  // File names of chapters already cached, compared in bind with the link key plus ".epub". When
  // this is null, no cache icons are shown.
  private LinkedList<String> cachedFiles;
  ListView listView;
  private DialogInterface.OnClickListener itemClickListener;
  // When true, every row hides its lock icon and locked chapters keep the normal colour.
  private boolean hideLocks;
  TocAdapter adapter;
  // Style picked in onCreate. It stays 0 when no case matches, and it also themes the adapter's
  // inflater and colours.
  private int styleRes;
  ImageButton sortButton;
  // Loaded from the IsTocSortDown preference, defaulting to false. True lists chapters last to
  // first.
  Boolean isSortDown;
  VerticalSeekBar progressSeek;
  private TextView titleView;
  boolean scrollFlag;

  private EpubReaderTocDialog(boolean hideVipLocks)
  {
    this.hideLocks = hideVipLocks;
  }

  public EpubReaderTocDialog() {
  }

  public static EpubReaderTocDialog newInstance(boolean hideVipLocks) {
    return new EpubReaderTocDialog( hideVipLocks);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.isSortDown = AppUtil.get(getActivity(), "IsTocSortDown", false);
    // Night mode overrides the background preference, which defaults to 6. Values 6, 2, 3 and 10
    // each pick a style, and any other value leaves styleRes unchanged.
    if (AccountUtil.isNightMode(getActivity()))
      this.styleRes = R.style.TocDialogYJ_EpubAndCartoon;
    else
      switch (AppUtil.get(ZSPlugin.getApp(), "pref_key_bg_mode", 6)) {
      case 6:
        this.styleRes = R.style.TocDialogDZ_EpubAndCartoon;
        break;
      case 2:
        this.styleRes = R.style.TocDialogSS_EpubAndCartoon;
        break;
      case 3:
        this.styleRes = R.style.TocDialogLDS_EpubAndCartoon;
        break;
      case 10:
        this.styleRes = R.style.TocDialogTH_EpubAndCartoon;
        break;
      default:
        break;
      }

    setStyle(DialogFragment.STYLE_NO_TITLE, this.styleRes);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = null;
    try {
      rootView = inflater.inflate(R.layout.epub_toc_dialog, container, false);
      // 这里将绑定layout xml文件
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      Window dialog_window = getDialog().getWindow();
      dialog_window.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams lp = dialog_window.getAttributes();
      // The dialog fills about 89.5% of the screen width and the full height, anchored left.
      lp.width = ((int) (0.895F * AppUtil.getScreenSize(ZSPlugin.getApp())[0]));
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      lp.gravity = Gravity.LEFT;
      lp.windowAnimations = R.style.EpbTocDialogAnimation;
      dialog_window.setAttributes(lp);
      // A ColorDrawable built with no colour is transparent, so only the layout's own background
      // shows.
      dialog_window.setBackgroundDrawable(new ColorDrawable());
      this.titleView = ((TextView) rootView.findViewById(R.id.dialog_toc_title_2));
      rootView.findViewById(R.id.dialog_toc_2);

      this.listView = ((ListView) rootView.findViewById(R.id.dialog_toc_list_2));
      this.sortButton = ((ImageButton) rootView.findViewById(R.id.sort_toc));
      this.progressSeek = ((VerticalSeekBar) rootView.findViewById(R.id.progress_seek));
      // The seek bar shows only for books with more than 50 chapters. Without a book this line
      // throws, and the catch turns that into a null view.
      if (this.book.getChapterCount() > 50)
        this.progressSeek.setVisibility(View.VISIBLE);
      else {
        this.progressSeek.setVisibility(View.GONE);
      }
      if (this.isSortDown.booleanValue())
        this.sortButton.setImageResource(R.drawable.toc_sort_down);
      else {
        this.sortButton.setImageResource(R.drawable.toc_sort_up);
      }

      // Rows are inflated through the dialog's style, so their theme attributes match the chosen
      // background.
      this.adapter = new TocAdapter(LayoutInflater.from(new ContextThemeWrapper(getActivity(), this.styleRes)));
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(this);
      this.listView.setOnScrollListener(new TocScrollListener(this));
      this.sortButton.setOnClickListener(new SortButtonClickListener(this));

      this.progressSeek.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    } catch (Exception e) {
      e.printStackTrace();
      rootView = null;
    }

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Items are reloaded on every resume in the order set by the sort flag. Without a book the
    // adapter keeps what it had.
    if (this.isSortDown.booleanValue()) {
      if (this.book != null)
        this.adapter.setItems(getSortedChapterLinks());
    }
    else if (this.book != null) {
      this.adapter.setItems(getChapterLinks());
    }
  }

  final ChapterLink[] getChapterLinks()
  {
    return this.book.getChapterLinks();
  }

  public void onStart()
  {
    super.onStart();
    if (this.book != null) {
      this.progressSeek.setMax(this.book.getChapterCount());
      this.titleView.setText(this.book.getBookTitle());
      int bookChapterIndex = this.book.getCurrentChapterIndex();
      // -1 means there is no current chapter, so the list starts at the top and the seek bar keeps
      // its progress.
      if (bookChapterIndex == -1) {
        this.listView.setSelection(0);
      } else if (this.isSortDown.booleanValue()) {
        // The current row is placed four rows below the top, clamped at 0. With 100 chapters and
        // current index 10, ascending order selects row 6 and sets progress 89. Descending order
        // selects row 85 (the mirror 89 minus 4) and sets progress 10.
        this.listView.setSelection(Math.max(reverseIndex(bookChapterIndex) - 4, 0));
        this.progressSeek.setProgress(Math.max(bookChapterIndex, 0));
      } else {
        this.listView.setSelection(Math.max(bookChapterIndex - 4, 0));
        this.progressSeek.setProgress(Math.max(reverseIndex(bookChapterIndex), 0));
      }
    }
  }

  // Call this before showing the dialog; the given references are read on every view build, resume
  // and row bind.
  public final void setData(EpubBook book, LinkedList<String> cachedFiles) {
    this.book = book;
    this.cachedFiles = cachedFiles;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // In descending order the list position is mirrored back, so with 10 chapters row 0 reports
    // chapter 9. The dialog itself is passed as the DialogInterface.
    if (this.itemClickListener != null)
      this.itemClickListener.onClick(getDialog(), this.isSortDown.booleanValue() ? reverseIndex(position) : position);
  }

  public void onCancel(DialogInterface dialog)
  {
    super.onCancel(dialog);
  }

  public void onDismiss(DialogInterface dialog)
  {
    super.onDismiss(dialog);
  }

  private int reverseIndex(int index)
  {
    // Maps between a book index and its place in the reversed list. The mapping is its own
    // inverse: with 10 chapters, index 0 maps to 9 and 9 maps back to 0.
    return this.book.getChapterCount() - 1 - index;
  }

  final ChapterLink[] getSortedChapterLinks() {
    ChapterLink[] sortedChapterLinks = this.book.getChapterLinks();
    // Used instead of getChapterLinks when the sort flag is set. The array handed to
    // AppUtil.reverse is the one returned.
    AppUtil.reverse(sortedChapterLinks);
    return sortedChapterLinks;
  }

  // Non-VIP chapters are always readable; VIP chapters only when unlocked.
  private boolean isChapterReadable(ChapterLink chapterLink, int position) {
    boolean isReadable = true;
    if (chapterLink.isVip()) {
      try {
        chapterLink.getLink().substring(chapterLink.getLink().lastIndexOf("/") + 1);
        // Unlocked chapters are keyed by a 1-based number, so chapter index 4 is looked up as 5.
        // Any exception in this block keeps the default true.
        isReadable = this.book.getUnlockedChapters().containsKey(position + 1);
      } catch (Exception localException) {
      }
    }
    return isReadable;
  }

  public final void setOnChapterClickListener(DialogInterface.OnClickListener listener)
  {
    this.itemClickListener = listener;
  }

  // One row is bound at a time. getView stores the row's chapter and views in fields and bind then
  // reads them, so bind is only valid right after getView has set them.
  final class TocAdapter extends BaseListAdapter<ChapterLink> {
    private LayoutInflater inflater;
    private TextView titleView;
    private ImageView cacheIcon;
    private ImageView readableIcon;
    private ChapterLink chapter;
    /**
     * These colours are read once from the dialog's style when the adapter is built.
     */
    private int normalColor = AppUtil.getThemeColor(EpubReaderTocDialog.this.getActivity(), R.attr.dialog_text_color, EpubReaderTocDialog.this.styleRes);
    private int highlightColor = AppUtil.getThemeColor(EpubReaderTocDialog.this.getActivity(), R.attr.dialog_text_color_highlight, EpubReaderTocDialog.this.styleRes);
    private int disableColor = AppUtil.getThemeColor(EpubReaderTocDialog.this.getActivity(), R.attr.dialog_text_color_disable, EpubReaderTocDialog.this.styleRes);

    public TocAdapter(LayoutInflater inflater) {
      super();
      this.inflater = inflater;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
      this.chapter = ((ChapterLink)getItem(position));
      if (convertView== null) {
        convertView = this.inflater.inflate(R.layout.epub_list_item_toc, parent, false);
      }
      if (this.chapter != null) {
        this.titleView = ((TextView)convertView.findViewById(R.id.tv_title_2));
        this.cacheIcon = ((ImageView)convertView.findViewById(R.id.iv_chapter_cache_2));
        this.readableIcon = ((ImageView)convertView.findViewById(R.id.iv_readable_2));

        // bind expects a book chapter index. In descending order the row position is mirrored, so
        // the highlight, cache and lock checks refer to the same chapter the row shows.
        int bindPosition = reverseIndex(position);
        if (EpubReaderTocDialog.this.isSortDown.booleanValue())
          bind(bindPosition);
        else {
          bind(position);
        }
      }
      return convertView;
    }

    private void bind(int position)
    {
      try {
        TextView textView = this.titleView;
        String title = this.chapter.getTitle();
        // Title parts are separated by "_"; the last part is the text, the others give the nesting level.
        String[] title2 = title.split("_");
        // length is the part count minus 2. "a_b_0_Intro" has 4 parts, so length is 2; part 2 is
        // "0", so it shows "Intro" unindented. "a_b_1_Sec" shows " - Sec" indented by 25 px. A
        // title without "_" gives length -1 and falls to the default, which shows the whole title.
        int length = title2.length - 2;
        String titleText = null;
        this.titleView.setPadding(0, 0, 0, 0);
        switch (length) {
          case 2:
            if ("0".equals(title2[2])) {
              titleText =  title2[(title2.length - 1)];
            }
            else {
              // Padding is reset before the switch and set only on the indented branches.
              this.titleView.setPadding(25, 0, 0, 0);
              titleText = " - " + title2[(title2.length - 1)];
            }
            break;
          // With five parts, part 3 chooses between a dash entry at 25 px and a space-led entry at
          // 35 px.
          case 3:
            if ("0".equals(title2[3])) {
              this.titleView.setPadding(25, 0, 0, 0);
              titleText = " - "+ title2[(title2.length - 1)];
            }
            else {
              this.titleView.setPadding(35, 0, 0, 0);
              titleText = "   "+ title2[(title2.length - 1)];
            }
            break;
          case 1:
            titleText = title2[(title2.length - 1)];
            break;
          default:
            titleText =title2[(title2.length - 1)];
            break;
        }

        textView.setText(titleText);

        // The current chapter is highlighted; every row shows the cache icon only when the cached
        // file exists and the chapter is readable.
        // Cached chapter files are named from the link plus ".epub", matched against the list
        // passed to setData.
        String cacheFileName = AccountUtil.toLinkKey(this.chapter.getLink()) + ".epub";
        if (EpubReaderTocDialog.this.cachedFiles != null && EpubReaderTocDialog.this.cachedFiles
                .contains(cacheFileName) && EpubReaderTocDialog.this.isChapterReadable(this.chapter, position))
        {
          this.cacheIcon.setVisibility(View.VISIBLE);

        }
        else {
          this.cacheIcon.setVisibility(View.GONE);
        }
        if (position == EpubReaderTocDialog.this.book.getCurrentChapterIndex()) {
          this.titleView.setTextColor(this.highlightColor);
        } else {
          this.titleView.setTextColor(this.normalColor);
        }

        // In every branch the current chapter stays highlighted. Otherwise a locked chapter gets
        // the disabled colour and a lock icon, unless hideLocks is set, in which case it looks
        // like any readable chapter.
        if (EpubReaderTocDialog.this.hideLocks) {
          this.readableIcon.setVisibility(View.GONE);

          if (position == EpubReaderTocDialog.this.book.getCurrentChapterIndex())
            this.titleView.setTextColor(this.highlightColor);
          else {
            this.titleView.setTextColor(this.normalColor);
          }
        }
        else if (!EpubReaderTocDialog.this.isChapterReadable(this.chapter, position))
        {
         this.readableIcon.setVisibility(View.VISIBLE);


          if (position == EpubReaderTocDialog.this.book.getCurrentChapterIndex())
            this.titleView.setTextColor(this.highlightColor);
          else {
            this.titleView.setTextColor(this.disableColor);
          }
        }
        else {
          this.readableIcon.setVisibility(View.GONE);

          if (position == EpubReaderTocDialog.this.book.getCurrentChapterIndex())
            this.titleView.setTextColor(this.highlightColor);
          else
            this.titleView.setTextColor(this.normalColor);
        }
      }
      catch (Exception localException) {
      }
    }
  }
}
