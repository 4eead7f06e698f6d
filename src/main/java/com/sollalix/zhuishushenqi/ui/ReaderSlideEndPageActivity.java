/*
 * Shows an end-of-book screen with related books as a row of pages in a CustomViewPager, and marks
 * a finished book. onCreate sizes the pager and, when the book_id extra is present, starts two
 * loads. RelateBooksManager answers through onRelateBooksLoaded, which converts each BookSummary
 * into a BookRankDetail for BookCommendAdapter. BookInfoLoader answers through onBookInfoLoaded.
 * The static helpers take the activity as a parameter: findTouchedPage maps a touch to a pager
 * child, and showMorePopup opens the overflow popup under the action bar icon and dims the window.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.BookCommendAdapter;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.reader.BookInfoLoader;
import com.sollalix.zhuishushenqi.util.RelateBooksManager;
import com.sollalix.zhuishushenqi.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ReaderSlideEndPageActivity extends BaseActivity implements View.OnClickListener,
        BookInfoLoader.BookInfoCallback, RelateBooksManager.RelateBooksCallback {

    // Returns the pager page lying under the touch point, or null if none does.
    static View findTouchedPage(ReaderSlideEndPageActivity activity, MotionEvent event) {
        // Walks the pager's children in child order and returns the first match. The horizontal
        // bounds come from the child's screen position and width, and the vertical bounds from the
        // pager's top and bottom; all bounds are exclusive. For example, a child at screen x 120
        // with width 360 matches x strictly between 120 and 480.
        int childCount = activity.viewPager.getChildCount();
        int[] location = new int[2];
        View child;
        for (int i = 0; i < childCount; i++) {
            child = activity.viewPager.getChildAt(i);
            child.getLocationOnScreen(location);
            int left = location[0];
            int top = activity.viewPager.getTop();
            int right = location[0] + child.getWidth();
            int bottom = activity.viewPager.getBottom();
            float x = event.getX();
            float y = event.getY();
            if (x > left && x < right && y > top && y < bottom) {
                return child;
            }
        }
        child = null;
        return child;
    }

    static void showMorePopup(ReaderSlideEndPageActivity activity) {
        // The popup is built once and reused for later taps. onDestroy dismisses it and clears the
        // field.
        if (activity.popupWindow == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.end_page_popupwindow, null);
            // The popup is created focusable. With outside touch enabled and a background drawable
            // set, a touch outside it dismisses it.
            activity.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            activity.popupWindow.setTouchable(true);
            activity.popupWindow.setOutsideTouchable(true);
            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.popupWindow.setOnDismissListener(new EndPagePopupDismissListener(activity));
            view.findViewById(R.id.back_toshelf_tv).setOnClickListener(new BackToShelfClickListener(activity));
        }
        // Requires an action bar with a custom view that contains actionbar_custom_right_icon;
        // otherwise this line throws.
        View anchor = activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_custom_right_icon);
        activity.popupWindow.setAnimationStyle(R.style.home_menu_anim);
        activity.popupWindow.showAsDropDown(anchor);
        // Dim the content behind the popup.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.3F;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(attributes);
    }

    public static Intent newIntent(Context context, String bookId) {
        return new IntentBuilder()
                .setClass(context, ReaderSlideEndPageActivity.class)
                .put("book_id", bookId)
                .build();
    }

    CustomViewPager viewPager;

    PopupWindow popupWindow;

    BookCommendAdapter mAdapter;
    private String bookId;
    private BookInfo bookInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_end_page_slide);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
        BusProvider.getInstance().register(this);
        bookId = getIntent().getStringExtra("book_id");

        // The listener is set before load is called, so the callback has a target when results
        // arrive.
        RelateBooksManager.getInstance().setListener(this);
        this.viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // A third of the screen width is split between the two side margins, and the height is
        // capped at half the screen. For example, a 1080 px wide screen gives sideWidth 360,
        // margins of 180 each and a 720 px pager.
        int sideWidth = this.getResources().getDisplayMetrics().widthPixels / 3;
        int heightPixels = this.getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.viewPager.getLayoutParams();
        layoutParams.leftMargin = sideWidth / 2;
        layoutParams.rightMargin = sideWidth / 2;
        this.viewPager.setMaxHeight(heightPixels / 2);
        this.viewPager.setLayoutParams(layoutParams);
        // Keeps up to three pages on each side of the current one built.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setPageMargin(25);
        ((ViewGroup) this.viewPager.getParent()).setOnTouchListener(new PagerParentTouchListener(this));
        this.findViewById(R.id.find_more_tv).setOnClickListener(this);
        this.setActionBarIconButtonText("", "", R.drawable.ic_action_overflow_red, new MoreMenuClickListener(this));
        // Without a book id, neither load runs and the pager stays without an adapter.
        if (bookId != null) {
            RelateBooksManager.getInstance().load(bookId);
            new BookInfoLoader(this, this).load(bookId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.find_more_tv) {
                startActivity(RelateBookListActivity.newIntent(this, null, "\u4f60\u53ef\u80fd\u611f\u5174\u8da3", this.bookId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBookInfoLoaded(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
        // The label changes only for a book with update info that is not serial; otherwise the
        // layout's default text stays.
        if (this.bookInfo != null && this.bookInfo.getUpdated() != null) {
            if (!this.bookInfo.getIsSerial()) {
                findViewById(R.id.chapter_update_iv).setVisibility(View.GONE);
                ((TextView) this.findViewById(R.id.chapter_update_tv)).setText(this.getResources().getString(R.string.end_chapter_end));
            }

        }
    }

    @Override
    public final void onRelateBooksLoaded(RelateBookRoot relateBookRoot, String[] extras) {
        try {
            // Only an ok response replaces the pager's adapter, and each ok response builds a new
            // one. A failure in the conversion is printed and leaves the previous adapter in
            // place.
            if (relateBookRoot != null && relateBookRoot.isOk()) {
                List<BookRankDetail> details = new ArrayList<>();
                for (BookSummary summary : relateBookRoot.getBooks()) {
                    details.add(toRankDetail(summary));
                }
                mAdapter = new BookCommendAdapter(this, details);
                viewPager.setAdapter(mAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the summary fields one by one and turns the retention ratio into a String with
     * String.valueOf. If any step throws, it returns null, and that null is still added to the
     * list.
     */
    private static BookRankDetail toRankDetail(BookSummary summary) {
        BookRankDetail detail = null;
        try {
            detail = new BookRankDetail();
            detail.set_id(summary.getId());
            detail.setAuthor(summary.getAuthor());
            detail.setCover(summary.getCover());
            detail.setLatelyFollower(summary.getLatelyFollower());
            detail.setRetentionRatio(String.valueOf(summary.getRetentionRatio()));
            detail.setShortIntro(summary.getShortIntro());
            detail.setTitle(summary.getTitle());
            detail.setCat(summary.getCat());
            return detail;
        } catch (Exception e) {
            e.printStackTrace();
            detail = null;
        }
        return detail;
    }
}
